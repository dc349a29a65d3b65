/*
 * Asks a fresh ImageLoader to show a MemeSite image in a new ImageView, waits for the placeholder
 * to be replaced, and checks the shown bitmap and the cached file.
 */
package com.gardano.memewhatsapp.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.gardano.memewhatsapp.util.CacheObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import memesite.MemeSite;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void showsTheDownloadedImageAndNamesTheFileThatHoldsIt() throws Exception {
        MemeSite.start();
        CacheObject.clearMemory();
        ImageLoader loader = CacheObject.imageLoader(RuntimeEnvironment.getApplication());
        String url = "http://alltheragefaces.com/images/trollface.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        loader.DisplayImage(url, view);
        Drawable placeholder = view.getDrawable();
        // Polls for up to 200 × 50 ms, 10 seconds: the sleep lets a pool thread download, and idle
        // runs the update it posted to the main looper.
        for (int i = 0; i < 200 && view.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // MemeSite images are 16 by 16.
        assertEquals(16, shown.getWidth());
        try (InputStream site = new URL(url).openStream()) {
            // The file must hold the bytes served at the url unchanged.
            assertArrayEquals(site.readAllBytes(), Files.readAllBytes(Paths.get(loader.getFilePathByUrl(url))));
        }
    }
}
