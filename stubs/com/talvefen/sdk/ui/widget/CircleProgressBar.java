// Stand-in for the maker's SDK (not served): a ring that fills with the progress and shows it in
// its middle, as a percentage (mode 0) or as a time h:mm:ss of that many seconds (mode 1).
// setProgress may come from any thread.
package com.talvefen.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class CircleProgressBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private volatile int max = 100;
    private volatile int progress;
    private int mode;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(20 * density);
        text.setColor(Color.DKGRAY);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        postInvalidate();
    }

    /** What the middle shows. */
    String label() {
        if (mode == 1) {
            return String.format(Locale.US, "%d:%02d:%02d", progress / 3600, progress / 60 % 60, progress % 60);
        }
        return (max == 0 ? 0 : progress * 100 / max) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        canvas.drawArc(bounds, -90, max == 0 ? 0 : 360f * progress / max, false, ring);
        canvas.drawText(label(), size / 2, size / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
