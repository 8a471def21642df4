/*
 * ImageView that paints its image clipped to a circle, with a stroked ring in borderColor around
 * it. Every image setter turns the drawable into a Bitmap and calls setup, which builds a clamped
 * BitmapShader, derives both radii from the view size and border width, and fits a center-crop
 * matrix; onDraw then only draws two circles. The initialized and setupPending flags defer setup
 * when an image arrives during ImageView's own constructor, before this class's constructor body
 * has run. The scale type is fixed to CENTER_CROP.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvefen.dongyuan.bigualu.R;

public class CircleImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_FLAG = 1;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private final RectF drawableRect = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float circleRadius;
    private float borderRadius;

    /**
     * Stays false while ImageView's constructor runs, so setup only records a pending request
     * until this class's constructor sets it.
     */
    private boolean initialized;

    private boolean setupPending;

    public CircleImageView(Context context) {
        super(context);
        initialized = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The setScaleType override only validates and never forwards, so the constructor calls
        // the superclass directly to apply CENTER_CROP.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // Border width comes from index 1 of the CircleImageView styleable array and border color
        // from index 0, with 0 px and black as defaults.
        borderWidth = typedArray.getDimensionPixelSize(DEFAULT_BORDER_FLAG, DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
        typedArray.recycle();

        initialized = true;
        // Completes a setup requested by an image set during the superclass constructor.
        if (setupPending) {
            setup();
            setupPending = false;
        }
    }

    private void setup() {
        if (!initialized) {
            setupPending = true;
            return;
        }

        // Without a bitmap there is nothing to draw, and all geometry waits until one is set.
        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // Before the first layout the size is 0, so the radii come out zero or negative until
        // onSizeChanged reruns setup.
        viewBounds.set(0, 0, getWidth(), getHeight());
        // A stroke is centered on its path, so shrinking the diameter by borderWidth keeps the
        // ring inside the view. For a 100x80 view with border 4, borderRadius is min(38, 48) = 38,
        // drawableRect runs from 4,4 to 96,76 (92x72) and circleRadius is 36, so the ring spans
        // radius 36 to 40 and meets the image edge.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);
        drawableRect.set(borderWidth, borderWidth,
                viewBounds.width() - borderWidth,
                viewBounds.height() - borderWidth);
        circleRadius = Math.min(drawableRect.height() / 2.0f,
                drawableRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        // Resets to identity so the scale and translate do not pile onto those of the previous
        // setup.
        shaderMatrix.set(null);

        // Compares aspect ratios without dividing: true when the bitmap is relatively wider than
        // drawableRect, so its height is matched and its width cropped evenly; otherwise its width
        // is matched. For a 200x100 bitmap in 92x72, 14400 > 9200, so scale is 0.72, the scaled
        // width 144 and dx -26.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            //原始图片的高、宽乘以比例得到处理过之后的宽、高
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating toward zero, then shifted by
        // borderWidth to drawableRect's origin; dx -26 gives (int)(-25.5) = -25, so with border 4
        // the translate is (-21, 4).
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // Centers use integer division, so an odd width or height puts the center half a pixel
        // left or up.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);

        // With the default borderWidth 0 the stroke is drawn in Paint's hairline mode, so a
        // one-pixel ring still appears.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and matrix depend on the view size, so they are rebuilt whenever it changes.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads getDrawable() after the superclass has resolved the resource, so the bitmap
        // matches what ImageView holds.
        this.bitmap = toBitmap(getDrawable());
        setup();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public void setBorderColor(int borderColor) {
        // Color does not change geometry, so only the paint is updated and a redraw requested.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // Width changes both radii and the inset of drawableRect, so the full setup reruns.
        setup();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // Bitmap drawables are used as they are, with no redraw into a new bitmap.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A ColorDrawable, or any drawable without an intrinsic size, is painted into a 1x1
            // bitmap that the shader stretches.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(DEFAULT_BORDER_FLAG, DEFAULT_BORDER_FLAG, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
