/*
 * Starts the app with no favourites, stores one straight through MemesDataSource, and checks that
 * the grid and its empty view follow only after the refresh button and App.settle; a cancelled
 * dialog result then leaves the activity and the grid as they were.
 */
package com.gardano.memewhatsapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.gardano.memewhatsapp.App;
import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.activities.FragmentTabsPager;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.database.MemesDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites tab, its empty view and refresh button, and a cancelled dialog. */
@RunWith(RobolectricTestRunner.class)
public class MemeFavoriteFragmentTest {

    @Test
    public void listsWhatIsStoredAfterRefreshAndShowsTheEmptyViewWhenNone() throws Exception {
        FragmentTabsPager app = App.start();
        View favourites = App.tab(app, 1);
        GridView grid = (GridView) favourites.findViewById(R.id.gridview);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.emptyView).getVisibility());

        // Only the name is set; the image link stays null, which storing accepts.
        MemeBean meme = new MemeBean();
        meme.setName("Trollface");
        MemesDataSource store = new MemesDataSource(app);
        store.open();
        store.createMeme(meme);
        // Storing alone does not update the grid; the refresh click queues a reload, which settle
        // waits for.
        favourites.findViewById(R.id.buttonRefresh).performClick();
        App.settle();
        assertEquals("Trollface", ((MemeBean) grid.getAdapter().getItem(0)).getName());
        assertEquals(View.GONE, favourites.findViewById(R.id.emptyView).getVisibility());

        // A dialog closed without an answer brings no data: nothing changes.
        Intent open = App.openMeme(app, 1, 0);
        shadowOf(app).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertFalse(app.isFinishing());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
