package com.gardano.memewhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardano.memewhatsapp.beans.MemeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2 to 4: the popular list, its pages, and the search, as the memes tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    View memes;

    @Before
    public void start() throws Exception {
        memes = App.tab(App.start(), 0);
    }

    private List<String> names() {
        ListAdapter grid = ((GridView) memes.findViewById(R.id.gridview)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((MemeBean) grid.getItem(i)).getName());
        }
        return names;
    }

    // The page bar as text: "[n]" for a button, "n" for the current page.
    private String pageBar() {
        ViewGroup pages = (ViewGroup) memes.findViewById(R.id.pages);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView page = (TextView) pages.getChildAt(i);
            bar.append(page.isClickable() ? "[" + page.getText() + "]" : page.getText()).append(' ');
        }
        return bar.toString().trim();
    }

    private void search(String words) throws Exception {
        ((EditText) memes.findViewById(R.id.textSearch)).setText(words);
        memes.findViewById(R.id.buttonGo).performClick();
        App.settle();
    }

    @Test
    public void showsTheMostPopularMemesFirst() {
        assertEquals(Arrays.asList("Trollface", "Forever Alone", "Y U NO", "Me Gusta", "Rage Face",
                "Challenge Accepted", "Poker Face", "Cereal Guy"), names());
        assertEquals("1 [2] [3] [4]", pageBar());
    }

    @Test
    public void aPageButtonShowsThatPage() throws Exception {
        ((ViewGroup) memes.findViewById(R.id.pages)).getChildAt(3).performClick();
        App.settle();
        assertEquals(Arrays.asList("Excited"), names());
        assertEquals("[1] [2] [3] 4", pageBar());
    }

    @Test
    public void searchShowsOnlyMatchesAndAnEmptyBoxTheListAgain() throws Exception {
        search("rage face");
        assertEquals(Arrays.asList("Rage Face", "Mega Rage Face"), names());
        assertEquals("1", pageBar());

        search("");
        assertEquals("Trollface", names().get(0));
        assertEquals(8, names().size());

        search("no such meme");
        assertTrue(names().isEmpty());
        assertFalse(pageBar().contains("1"));
    }
}
