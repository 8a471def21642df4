// Stand-in for the maker's SDK (not served): an ImageView that shows the image at an address.
package com.talvefen.sdk.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader loader) {
        loader.load(url, this);
    }
}
