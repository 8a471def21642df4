/*
 * Loads a picture from an address into the round image with Glide. The resource set by
 * setDefaultImage shows while the picture loads, when loading fails, and when no address is given.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A round image that loads the picture at an address, showing its default image while there is
 * none.
 */
public class CircleImageView_SDK extends CircleImageView {
    /**
     * Resource id of the fallback picture; it stays 0 until setDefaultImage is called.
     */
    private int defaultImage;

    public CircleImageView_SDK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(int resId) {
        defaultImage = resId;
        setImageResource(resId);
    }

    public void loadImage(String url, DiskCacheStrategy cacheStrategy) {
        if (TextUtils.isEmpty(url)) {
            // With an empty or null address Glide is not asked at all, and the fallback resource
            // is shown directly.
            setImageResource(defaultImage);
            return;
        }
        Glide.with(getContext()).load(url).diskCacheStrategy(cacheStrategy).placeholder(defaultImage)
                .error(defaultImage).dontAnimate().into(this);
    }
}
