/*
 * Holds one Volley request queue and an ImageLoader on it, both built on the application context
 * so every screen shares them. getInstance creates the holder lazily and rebuilds it when the
 * application context differs from the stored one. The loader keeps decoded bitmaps in an
 * in-memory LRU cache keyed by the strings the loader passes in.
 */
package mipl.aapptec;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the one Volley queue that the app's requests go through, and an image loader on it with an
 * in-memory bitmap cache for the product pictures.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private final Context context;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache with the default sizeOf counts entries, so this holds at most 20 bitmaps
            // whatever their size, and the least recently used one goes first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * One instance for the running application.
     */
    public static synchronized CustomVolleyRequest getInstance(Context context) {
        // Storing the application context, never the passed activity, keeps the static field from
        // holding an activity and gives every screen the same queue.
        Context application = context.getApplicationContext();
        // A rebuild happens only when none exists yet or the application context has changed, and
        // it starts a new queue and an empty cache.
        if (customVolleyRequest == null || customVolleyRequest.context != application) {
            customVolleyRequest = new CustomVolleyRequest(application);
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
