/*
 * Builds, in code, a dialog that cannot be cancelled, showing an image above a message, and starts
 * the image's frame animation if it has one.
 */
package lib.common.app.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal progress dialog: a frame animation and a message.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String message, int animationRes) {
        super(context);
        // Back and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp in pixels; at density 2.0 this is 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView animation = new ImageView(context);
        animation.setImageResource(animationRes);
        layout.addView(animation);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // A resource that is not an AnimationDrawable just shows as a still image.
        if (animation.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) animation.getDrawable()).start();
        }
    }
}
