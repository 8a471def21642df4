/*
 * A horizontal settings row that builds its own label, filled from the layout's android:text, and
 * a switch after it. Each change of the switch goes to the one listener set, until release clears
 * it.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: its label (android:text) and a switch.
 */
public class SwitchItemView extends LinearLayout {

    public interface SwitchChangeListener {
        void onSwitchChanged(SwitchItemView view, boolean isChecked);
    }

    private final Switch switchView;
    private SwitchChangeListener listener;

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is asked for, so it sits at index 0; the TypedArray is recycled as
        // soon as the label text is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 makes the label fill the space the switch leaves, which keeps
        // the switch at the row's end.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        addView(switchView);
        // CompoundButton fires this both for taps and for a setChecked call that changes the
        // state, so setChecked also reaches the listener.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The listener may not be set yet, or may have been cleared by release; the change
                // is then dropped.
                if (listener != null) {
                    listener.onSwitchChanged(SwitchItemView.this, isChecked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnSwitchChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener. */
    public void release() {
        listener = null;
    }
}
