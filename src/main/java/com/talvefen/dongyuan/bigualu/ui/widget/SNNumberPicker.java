package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The timer screens' number picker: a NumberPicker placed from their layouts.
 */
public class SNNumberPicker extends NumberPicker {
    public SNNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
