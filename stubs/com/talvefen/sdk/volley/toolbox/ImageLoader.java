// Stand-in for the maker's SDK (not served): loads an image address into an ImageView. The stand-in
// cloud hands out file: addresses (avatars kept on the phone); those it decodes, others it leaves.
package com.talvefen.sdk.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoader {
    /** Shows the image; false when the address is empty or not a readable picture. */
    public boolean load(String url, ImageView view) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme())) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            return false;
        }
        view.setImageBitmap(bitmap);
        return true;
    }
}
