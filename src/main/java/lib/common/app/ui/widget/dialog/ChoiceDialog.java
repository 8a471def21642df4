package lib.common.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;

/**
 * Asks where a picture comes from: the camera (type 1) or the gallery (type 2). Each choice's view
 * carries its Option as tag and goes to the listener given.
 */
public class ChoiceDialog extends Dialog {

    public static class Option {
        public final int type;

        Option(int type) {
            this.type = type;
        }
    }

    public ChoiceDialog(Context context, View.OnClickListener listener) {
        super(context);
        setTitle(R.string.avatar_choose);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(choice(context, R.string.avatar_camera, 1, listener));
        layout.addView(choice(context, R.string.avatar_gallery, 2, listener));
        setContentView(layout);
    }

    private static View choice(Context context, int text, int type, View.OnClickListener listener) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTag(new Option(type));
        view.setOnClickListener(listener);
        return view;
    }
}
