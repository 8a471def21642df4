/*
 * Draws two drawables on top of each other in a centred square and crossfades them by an offset.
 * setIcons loads both pictures and setOffset moves the fade. Each call redraws the view.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bottom tab's icon: its normal and its selected picture, crossfaded by the pager's offset
 * (0 shows the selected picture, 1 the normal one).
 */
public class TabIcon extends View {
    private Drawable normal;
    private Drawable selected;
    /**
     * Starting at 1 means the normal picture shows fully before any offset arrives.
     */
    private float offset = 1f;

    public TabIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcons(int normalRes, int selectedRes) {
        normal = getContext().getDrawable(normalRes);
        selected = getContext().getDrawable(selectedRes);
        invalidate();
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until setIcons runs nothing is drawn; setIcons loads both drawables at once.
        if (normal == null) {
            return;
        }
        // The largest centred square is used, so a 100 by 60 view gets size 60, left 20 and top 0.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        normal.setBounds(left, top, left + size, top + size);
        selected.setBounds(left, top, left + size, top + size);
        // The two alphas add up to about 255; for example an offset of 0.25 gives the normal
        // picture 63 and the selected one 191.
        normal.setAlpha((int) (255 * offset));
        normal.draw(canvas);
        selected.setAlpha((int) (255 * (1 - offset)));
        selected.draw(canvas);
    }
}
