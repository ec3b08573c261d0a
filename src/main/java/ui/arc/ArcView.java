package ui.arc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ads.DimenUtils;

/**
 * Draws a one-pixel-wide circle (1 dp) in a fixed blue, inscribed in the view's bounds.
 */
public class ArcView extends View {

    private Paint paint;
    private static final int strokeWidth = DimenUtils.dpToPx(1.0F);
    // half the stroke, so the circle is drawn fully inside the view
    private static final int inset = (strokeWidth + 1) / 2;
    private int width;
    private int height;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#61a6f2"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first onSizeChanged the size is 0 by 0, so nothing is drawn.
        if(width != 0 && height != 0) {
            // For a 100 by 100 view with a 2 px stroke, inset is 1 and the oval spans 1..99, so
            // the stroke's outer edge stays inside the bounds.
            RectF rectf = new RectF(inset, inset, width - inset, height - inset);
            // A sweep of 360 degrees from 0 gives a closed ring; useCenter false avoids lines to
            // the centre.
            canvas.drawArc(rectf, 0, 360, false, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached here so onDraw can skip the size check on getWidth and getHeight.
        width = w;
        height = h;
    }
}
