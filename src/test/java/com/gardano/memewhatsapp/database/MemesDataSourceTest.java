/*
 * Stores three favourites in Robolectric's database, two of them named Derp with different links,
 * and checks that lookup and delete go by name alone and that getAllMemes keeps insertion order.
 */
package com.gardano.memewhatsapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardano.memewhatsapp.beans.MemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemesDataSourceTest {

    private static MemeBean meme(String name, String imageLink) {
        MemeBean meme = new MemeBean();
        meme.setName(name);
        meme.setImageLink(imageLink);
        return meme;
    }

    @Test
    public void favouritesAreMatchedAndRemovedByName() {
        MemesDataSource store = new MemesDataSource(RuntimeEnvironment.getApplication());
        store.open();
        store.createMeme(meme("Derp", "http://a/1.png"));
        store.createMeme(meme("Derp", "http://a/2.png"));
        store.createMeme(meme("Genius", "http://a/3.png"));
        // A null link still matches, since only the name is compared.
        assertTrue(store.existMeme(meme("Derp", null)));
        assertEquals("http://a/3.png", store.getAllMemes().get(2).getImageLink());

        // Removes both Derp rows, leaving only Genius.
        store.deleteMeme(meme("Derp", null));
        assertFalse(store.existMeme(meme("Derp", "http://a/1.png")));
        assertEquals(1, store.getAllMemes().size());
        store.close();
    }
}
