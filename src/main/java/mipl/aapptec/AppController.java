package mipl.aapptec;

import android.app.Application;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's Application, named in the manifest; getInstance hands out the running one.
 */
public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The same loader as CustomVolleyRequest's, so all pictures share one queue and cache.
     */
    public ImageLoader getImageLoader() {
        return CustomVolleyRequest.getInstance(this).getImageLoader();
    }
}
