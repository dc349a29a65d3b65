/*
 * Each test starts the app and works on the memes tab, whose content comes from MemeSite at eight
 * memes a page, ordered by its popularity count.
 */
package com.gardano.memewhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The popular list, its pages, and the search, as the memes tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    View memes;

    @Before
    public void start() throws Exception {
        memes = App.tab(App.start(), 0);
    }

    /**
     * App.settle is needed because the click only queues the load; the grid and page bar change
     * after that task and its posted update run.
     */
    private void search(String words) throws Exception {
        ((EditText) memes.findViewById(R.id.textSearch)).setText(words);
        memes.findViewById(R.id.buttonGo).performClick();
        App.settle();
    }

    @Test
    public void showsTheMostPopularMemesFirst() {
        assertEquals(Arrays.asList("Trollface", "Forever Alone", "Y U NO", "Me Gusta", "Rage Face",
                "Challenge Accepted", "Poker Face", "Cereal Guy"), App.names(memes));
        // Page 1 is current and so not a button; four pages at eight per page means 25 to 32
        // memes, and the single meme on page 4 fixes it at 25.
        assertEquals("1 [2] [3] [4]", App.pageBar(memes));
    }

    @Test
    public void aPageButtonShowsThatPage() throws Exception {
        ((ViewGroup) memes.findViewById(R.id.pages)).getChildAt(3).performClick();
        App.settle();
        assertEquals(Arrays.asList("Excited"), App.names(memes));
        assertEquals("[1] [2] [3] 4", App.pageBar(memes));
    }

    @Test
    public void searchShowsOnlyMatchesAndAnEmptyBoxTheListAgain() throws Exception {
        search("rage face");
        assertEquals(Arrays.asList("Rage Face", "Mega Rage Face"), App.names(memes));
        assertEquals("1", App.pageBar(memes));

        search("");
        assertEquals("Trollface", App.names(memes).get(0));
        assertEquals(8, App.names(memes).size());

        // With no match MemeSite sends no page links, so the bar holds no page 1 either.
        search("no such meme");
        assertTrue(App.names(memes).isEmpty());
        assertFalse(App.pageBar(memes).contains("1"));
    }
}
