package com.gardano.memewhatsapp.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.gardano.memewhatsapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows meme images: a placeholder first, then the image fetched off the UI thread over HTTP GET,
 * kept as a file (in the external cache, so that the app it is handed to can read it) and in
 * memory.
 */
public class ImageLoader {

    /**
     * With the default sizeOf this counts entries, so at most 40 bitmaps stay in memory.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(40);
    // The url each view was last given; rows are recycled, so a late image must not land on a
    // view that now shows another meme.
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once, and the others wait in the queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Views may only be touched on the main thread, so results are posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public ImageLoader(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is not available. The app cache keeps
        // loading working, though another app may not be able to read files there.
        cacheDir = dir != null ? dir : context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // The url is recorded before the cache check, so a load still running for an earlier url
        // of this view is dropped.
        imageViews.put(imageView, url);
        Bitmap bitmap = url != null ? memoryCache.get(url) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The placeholder replaces what a recycled view showed before. A null url keeps only the
        // placeholder.
        imageView.setImageResource(R.drawable.image_placeholder);
        if (url == null) {
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the view was given another url meanwhile. A
                        // failed load leaves the placeholder.
                        if (loaded != null && url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * The file that holds (or will hold) the image of that url.
     */
    public String getFilePathByUrl(String url) {
        return fileFor(url).getAbsolutePath();
    }

    private File fileFor(String url) {
        // String.hashCode is fixed by the language, so a url names the same file in every run. The
        // name can be negative, e.g. "-1234".
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    private Bitmap load(String url) {
        File file = fileFor(url);
        try {
            // A file that already exists is taken as the image and is never fetched again.
            if (!file.exists()) {
                download(url, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // This gives null when the file is not a decodable image. Only decoded bitmaps enter the
        // memory cache.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    // Written to a side file of its own first, so that a broken or concurrent download never
    // stands as the cached image.
    private static void download(String url, File file) throws IOException {
        // The temp file is created in the target's own directory, so renameTo stays on one file
        // system.
        File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // An error status makes getInputStream throw, so an error page is never stored.
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot store " + file);
        }
    }
}
