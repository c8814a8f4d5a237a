/*
 * Draws a circular progress ring: a light grey full circle with an orange arc over it. The arc
 * starts at the top and sweeps progress/max of 360 degrees clockwise.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (100 unless set).
 */
public class CircleProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..max, using the max set at the time of the call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, at least 2 px. The oval is inset by half a
        // stroke so the ring stays inside the view. A 100x100 view gets a 10 px stroke on the oval
        // from (5, 5) to (95, 95).
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        // -90 degrees is the top. Progress 25 of 100 sweeps 90 degrees. A max of 0 or less draws
        // no arc.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
