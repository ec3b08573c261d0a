/*
 * Paints a solid color over the view with a transparent circle cut out of its centre, and can
 * outline the view with a white ring. setState supplies the color and the ring flag and requests a
 * redraw. onSizeChanged records the size. onDraw draws nothing until a size is known and a color
 * other than Integer.MAX_VALUE is set. The hole is cut in an offscreen bitmap so that DST_OUT
 * clears only the fill, not what the view's canvas already holds.
 */
package com.melrinor.flashlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ads.ScreenUtils;

public class LightCameraCircle extends View {
    private Paint bitmapPaint;
    private Paint clearPaint;
    private Paint ringPaint;
    /**
     * Integer.MAX_VALUE marks "no color yet", so passing that exact value to setState also
     * suppresses drawing.
     */
    private int ringColor = Integer.MAX_VALUE;
    private boolean showRing;
    private int viewHeight;
    private int viewWidth;
    private final int RING_STROKE_WIDTH = ScreenUtils.dpToPx(3.0f);
    /**
     * A stroke is centred on its path, so an inset of half the 3 dp width keeps the ring inside
     * the view bounds.
     */
    private final int STROKE_INSET = RING_STROKE_WIDTH / 2;

    public LightCameraCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(RING_STROKE_WIDTH);
        // -1 is 0xFFFFFFFF, which is opaque white.
        ringPaint.setColor(-1);
        ringPaint.setStyle(Paint.Style.STROKE);

    }

    public LightCameraCircle(Context context) {
        this(context, null);
    }

    public void setState(int color, boolean showRing) {
        this.ringColor = color;
        this.showRing = showRing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth != 0 && viewHeight != 0 && ringColor != Integer.MAX_VALUE) {
            int viewWidth = this.viewWidth;
            int viewHeight = this.viewHeight;
            // A new bitmap the size of the view is allocated on every draw.
            Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);        
            this.clearPaint.setColor(this.ringColor);
            
            // Fill the view, then punch a transparent circle out of the middle
            clearPaint.setXfermode(null);
            canvas2.drawRect(0,0,viewWidth,viewHeight,clearPaint);
            // DST_OUT clears the pixels of the destination wherever the circle is drawn, leaving
            // alpha zero inside it.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The radius is half the width: a 200x300 view gets radius 100 at (100,150), so the
            // hole touches the sides; a view wider than tall has its hole cut off at the top and
            // bottom.
            canvas2.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, clearPaint);

            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            if (this.showRing) {
                int i = STROKE_INSET;
                // The oval spans the full width and height less the inset, so on a non-square view
                // the ring is an ellipse, unlike the hole.
                RectF oval = new RectF(i, i, (float)(viewWidth - i), (float)(viewHeight - i));
                canvas.drawArc(oval, 0, 360, false, ringPaint);
            }
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }
}
