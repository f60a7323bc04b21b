package mipl.aapptec;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the one Volley queue and image loader, with an in-memory bitmap cache, that the product
 * pictures are loaded through.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private final Context context;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        this.context = context;
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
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
        Context application = context.getApplicationContext();
        if (customVolleyRequest == null || customVolleyRequest.context != application) {
            customVolleyRequest = new CustomVolleyRequest(application);
        }
        return customVolleyRequest;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
