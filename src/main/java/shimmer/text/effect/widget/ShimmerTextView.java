/*
 * Makes a light band sweep across the text by sliding a linear gradient shader set on the view's
 * own paint. onSizeChanged builds the gradient and matrix once, on the first size with a positive
 * width. Each onDraw then moves the matrix one step and posts another redraw 100 ms later. The
 * loop runs only while shimmerEnabled is set and the matrix exists.
 */
package shimmer.text.effect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView
{
    private LinearGradient shaderGradient;
    private Matrix shaderMatrix;
    private Paint textPaint;
    private int viewWidth = 0;
    /**
     * Current horizontal shift of the gradient in pixels. It wraps to 0 once it passes the text
     * width.
     */
    private int shiftOffset = 0;
    private boolean running = true;
    /**
     * Pixels moved per 100 ms frame. Text 300 px wide takes about 20 frames, or 2 s, per sweep.
     */
    private int shiftStep = 15;
    private boolean shimmerEnabled;
    private long lastFrameTime = 0L;
    
    public ShimmerTextView(final Context context) {
        this(context, null);
    }
    
    public ShimmerTextView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public void setShimmerEnabled(final boolean shimmerEnabled) {
        this.shimmerEnabled = shimmerEnabled;
        // The redraw starts the onDraw loop, which keeps itself going through
        // postInvalidateDelayed.
        this.invalidate();
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        // The text is drawn on every call; only the gradient shift is limited to once per 100 ms.
        // The new shift shows on the following draw.
        super.onDraw(canvas);
        // Moves the gradient at most once every 100 ms
        if (System.currentTimeMillis() - this.lastFrameTime < 100L) {
            return;
        }
        this.lastFrameTime = System.currentTimeMillis();
        if (this.running && this.shaderMatrix != null && this.shimmerEnabled) {
            final float measureText = this.getPaint().measureText(this.getText().toString());
            this.shiftOffset += this.shiftStep;
            // The check below 1 also resets a shift that overflowed or went negative.
            if (this.shiftOffset > measureText + 1.0f || this.shiftOffset < 1) {
                this.shiftOffset = 0;
            }
            this.shaderMatrix.setTranslate(this.shiftOffset, 0.0f);
            this.shaderGradient.setLocalMatrix(this.shaderMatrix);
            this.postInvalidateDelayed(100L);
        }
    }
    
    @Override
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // The gradient is built only once, on the first size with a width
        if (this.viewWidth == 0) {
            // While the measured width is still 0, later size changes retry. After a positive
            // width is stored, every later resize returns early and the gradient keeps its first
            // size.
            this.viewWidth = this.getMeasuredWidth();
        }
        else {
            return;
        }
        if (this.viewWidth <= 0) {
            return;
        }
        this.textPaint = this.getPaint();
        int viewWidth;
        if (this.getText().toString().length() > 0) {
            // With text, the bright band is half the view wide; otherwise it spans the full width.
            viewWidth = this.viewWidth / 2;
        }
        else {
            viewWidth = this.viewWidth;
        }
        // The gradient runs from -width to 0, from translucent white to opaque white (-1) and
        // back. It starts entirely left of the view, and CLAMP paints the rest of the text in the
        // translucent end colour until translation slides the band across.
        this.shaderGradient = new LinearGradient(-viewWidth, 0.0f, 0.0f, 0.0f, new int[] { Color.parseColor("#33ffffff"), -1, Color.parseColor("#33ffffff") }, new float[] { 0.0f, 0.5f, 1.0f }, Shader.TileMode.CLAMP);
        this.textPaint.setShader(this.shaderGradient);
        this.shaderMatrix = new Matrix();
    }
}
