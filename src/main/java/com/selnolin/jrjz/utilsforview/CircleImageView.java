/*
 * Clips the picture to a circle. ImageView first draws into an off-screen layer, then a CLEAR
 * paint erases everything outside a circle fitted inside the padding. The paint, path and bounds
 * are allocated once and reused on every draw. Only the XML constructor exists, so the view is
 * created by inflation.
 */
package com.selnolin.jrjz.utilsforview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture as a circle: the largest circle centred in the view, with
 * everything outside it left transparent.
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private final RectF bounds = new RectF();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // A picture fitted inside would show straight edges within the circle.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // The layer is required because CLEAR applied straight to the window's canvas would also
        // wipe whatever was drawn beneath the view.
        int layer = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: a 100×80 view with padding 10 on each side gives radius 30 and centre (50, 40).
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        outside.reset();
        outside.addCircle(cx, cy, Math.max(radius, 0), Path.Direction.CW);
        // The inverse fill makes the path cover everything except the circle, and that area is
        // what the CLEAR paint erases.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(layer);
    }
}
