package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A picker over a list of labels; its listener hears the label picked.
 */
public class PickerView extends NumberPicker {

    public interface ValueChangeListener {
        void onValueChange(String value);
    }

    private List<String> data;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<String> data) {
        this.data = data;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    /** Picks the label given; one not in the list leaves the choice as it is. */
    public void setSelectedValue(String value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            setValue(index);
        }
    }

    public void setOnValueChangeListener(final ValueChangeListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(data.get(newVal));
            }
        });
    }
}
