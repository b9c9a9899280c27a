// Stand-in for the afinal library's FinalBitmap, which no registry serves: loads an image over
// HTTP off the main thread, scaled down to the screen's size, keeps recent ones in memory and sets
// it on its ImageView on the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps images only in an 8 MB memory cache and shows no loading or failure image, unlike afinal's
 * FinalBitmap, which also caches on disk and can be configured with both images.
 */
public class FinalBitmap {
    private static final int TIMEOUT = 10 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "FinalBitmap");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /** The last url asked for each view, so a reused list row shows only its latest image. */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private final int maxWidth;
    private final int maxHeight;

    private FinalBitmap(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxWidth = Math.max(metrics.widthPixels, 1);
        maxHeight = Math.max(metrics.heightPixels, 1);
    }

    /**
     * Makes a new instance, with its own memory cache, on every call, whereas afinal's create
     * returns one shared instance.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Call on the main thread. A failed load leaves the view as it is. */
    public void display(final ImageView imageView, final String url) {
        if (imageView == null || url == null) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            wanted.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        wanted.put(imageView, url);
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = load(url);
            mainHandler.post(() -> {
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                if (url.equals(wanted.get(imageView))) {
                    wanted.remove(imageView);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        });
    }

    private Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            }
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    || options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
