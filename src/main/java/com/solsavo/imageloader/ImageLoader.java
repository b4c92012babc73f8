package com.solsavo.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.solsavo.scm_mobile.imageedit.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs in ImageViews. Each image is fetched once on a background thread, kept
 * in memory and as a file in FileCache, and set on the view back on the UI thread.
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private final Activity activity;
    private final FileCache fileCache;
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    // The URL each view should show now; a recycled row view takes its newest URL.
    private final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    // One lock per cache file name, so a file is fetched and written by one thread at a time.
    private final ConcurrentHashMap<String, Object> fileLocks = new ConcurrentHashMap<String, Object>();

    public ImageLoader(Activity activity) {
        this.activity = activity;
        this.fileCache = new FileCache(activity);
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        if (url == null) {
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded;
                synchronized (lockFor(url)) {
                    loaded = getBitmap(url);
                }
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Object lockFor(String url) {
        String key = Integer.toHexString(url.hashCode());
        Object created = new Object();
        Object existing = fileLocks.putIfAbsent(key, created);
        return existing != null ? existing : created;
    }

    /**
     * The cached file if there is one, else the image downloaded into the cache file. Null when
     * the URL cannot be fetched or is not an image.
     */
    private Bitmap getBitmap(String url) {
        File file = fileCache.getFile(activity, "img_" + Integer.toHexString(url.hashCode()));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Image not loaded: " + url, e);
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
