package lib.base.common.service.image;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * How the app's images are loaded: avatars change under the same address, so none is cached on
 * disk.
 */
public class ImageOptionsProvider {
    private static final ImageOptionsProvider INSTANCE = new ImageOptionsProvider();

    public static ImageOptionsProvider getInstance(Context context) {
        return INSTANCE;
    }

    public DiskCacheStrategy getOptions() {
        return DiskCacheStrategy.NONE;
    }
}
