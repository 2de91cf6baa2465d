/*
 * Paints a filled rounded rectangle with a shadow by giving one paint a shadow layer;
 * onBoundsChange shrinks the shape so the blur and offset fit in the bounds, and draw paints the
 * shape twice.
 */
package com.weldemex.kuozhi.clean.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A background of a rounded rectangle (the only shape its callers ask for) in the first of bgColor,
 * with a blurred shadow of shadowColor around it, moved by offsetX/offsetY. Needs a software layer
 * to draw the shadow.
 */
public class ShadowDrawable extends Drawable {

    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect;

    public ShadowDrawable(int shape, int[] bgColor, int shapeRadius, int shadowColor, int shadowRadius,
                          int offsetX, int offsetY) {
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mShadowPaint.setColor(bgColor[0]);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mBgPaint.setColor(bgColor[0]);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by the shadow radius and shifts against the offset so the shifted blur ends at
        // the bounds: bounds 0,0,100,50 with radius 8 and offset 0,4 give a shape of 8,4,92,38,
        // whose shadow spans 8..92 by 8..42 before blurring 8 more to fill 0..100 by 0..50.
        mRect = new RectF(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // No bounds have been set yet, so there is nothing to draw.
        if (mRect == null) {
            return;
        }
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        // Painted after the shadow pass so the shape's own fill sits on top of it.
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
