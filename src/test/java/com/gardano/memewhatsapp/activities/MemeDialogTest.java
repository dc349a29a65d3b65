/*
 * Drives the meme dialog from a started app: a tap on a grid gives the intent, the dialog is built
 * from it, and its result is fed back to the tabs activity with receiveResult where the flow needs
 * it. It covers the favourite labels, reloading after a removal, a dialog recreated with nothing
 * to show, and publishing, whose result the tabs activity turns into its own.
 */
package com.gardano.memewhatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memewhatsapp.App;
import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.database.MemesDataSource;
import com.gardano.memewhatsapp.util.CacheObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Open a meme, toggle it as a favourite, send it back. */
@RunWith(RobolectricTestRunner.class)
public class MemeDialogTest {

    /**
     * Robolectric's setup runs the dialog through create, start and resume, so its views are
     * filled in when this returns.
     */
    private static MemeDialogActivity dialog(Intent intent) {
        return Robolectric.buildActivity(MemeDialogActivity.class, intent).setup().get();
    }

    private static String favouriteLabel(Activity dialog) {
        return ((TextView) dialog.findViewById(R.id.buttonFavorite)).getText().toString();
    }

    @Test
    public void aTappedMemeOpensWithItsNameImageAndAddLabel() throws Exception {
        MemeDialogActivity dialog = dialog(App.openMeme(App.start(), 0, 1));
        assertEquals("Forever Alone", ((TextView) dialog.findViewById(R.id.memeName)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.memeImage)).getDrawable());
        assertEquals(dialog.getString(R.string.txt_context_addfavorite), favouriteLabel(dialog));
    }

    @Test
    public void aDialogRestoredWithNoMemeFinishesInsteadOfCrashing() {
        // With CacheObject.meme cleared and an empty intent the dialog has no meme to show and
        // must finish at once.
        CacheObject.meme = null;
        assertTrue(dialog(new Intent()).isFinishing());
    }

    @Test
    public void theFavouriteButtonAddsThenRemovesAndTheFavouritesTabReloads() throws Exception {
        FragmentTabsPager app = App.start();
        MemeDialogActivity add = dialog(App.openMeme(app, 0, 0));
        // The add answers RESULT_OK, but that result is not passed to the tabs activity here, so
        // the favourites tab is reloaded by its refresh button instead.
        add.findViewById(R.id.buttonFavorite).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        GridView favourites = (GridView) App.tab(app, 1).findViewById(R.id.gridview);
        App.tab(app, 1).findViewById(R.id.buttonRefresh).performClick();
        App.settle();
        assertEquals(1, favourites.getAdapter().getCount());

        Intent open = App.openMeme(app, 1, 0);
        MemeDialogActivity remove = dialog(open);
        assertEquals(remove.getString(R.string.txt_context_removefavorite), favouriteLabel(remove));
        remove.findViewById(R.id.buttonFavorite).performClick();
        // This delivery, unlike after the add above, is what makes the favourites tab reload on
        // its own; settle waits for that load.
        shadowOf(app).receiveResult(open, shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        App.settle();
        assertEquals(0, favourites.getAdapter().getCount());
        assertEquals(View.VISIBLE, App.tab(app, 1).findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void publishHandsTheCachedFileBackFromEitherTab() throws Exception {
        // Round 0 opens the first meme of the memes tab, round 1 the first favourite, which the
        // round stores and refreshes first; each round starts a new activity.
        for (int tab = 0; tab < 2; tab++) {
            FragmentTabsPager app = App.start();
            if (tab == 1) {
                MemesDataSource store = new MemesDataSource(app);
                store.open();
                store.createMeme((MemeBean) ((GridView) App.tab(app, 0).findViewById(R.id.gridview)).getAdapter().getItem(0));
                App.tab(app, 1).findViewById(R.id.buttonRefresh).performClick();
                App.settle();
            }
            Intent open = App.openMeme(app, tab, 0);
            MemeDialogActivity dialog = dialog(open);
            dialog.findViewById(R.id.buttonPublish).performClick();
            ShadowActivity result = shadowOf(dialog);
            // 10 is the code the dialog answers for publish, with the file path in the
            // tempFilename extra.
            assertEquals(10, result.getResultCode());
            // Computed by the same loader from the image link, so it must equal the file the
            // dialog named.
            String path = CacheObject.imageLoader(app).getFilePathByUrl(CacheObject.meme.getImageLink());
            assertEquals(path, result.getResultIntent().getStringExtra("tempFilename"));

            // Given that result, the tabs activity ends with RESULT_OK and a file URI of the same
            // path, which is what returnImage sets.
            shadowOf(app).receiveResult(open, result.getResultCode(), result.getResultIntent());
            assertTrue(app.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
            assertEquals(path, shadowOf(app).getResultIntent().getData().getPath());
        }
    }
}
