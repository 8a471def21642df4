/*
 * Holds one RequestManager for the whole process, made on the first getInstance call, so every
 * caller shares its single ImageLoader.
 */
package shared.lib.sdk.net.image;

import android.content.Context;

import com.talvefen.sdk.volley.toolbox.ImageLoader;

/**
 * The app's image loading, one for the application.
 */
public class RequestManager {
    private static RequestManager instance;

    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * Synchronized so that two threads calling for the first time at once still get the same
     * instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
