/*
 * Draws a rounded bar whose length in pixels is held in current, with a level text after its end.
 * setCurrent sets both and shows the full length at once; setAnimation then grows the drawn
 * length, held apart in shown, from zero to current.
 */
package cn.dorreza.library.views.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level bar: setCurrent gives its length in pixels and the level it names, setAnimation grows
 * it from nothing to that length.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * The target length; setAnimation reads it when called, so setCurrent must come first.
     */
    private float current;
    private float shown;
    private String level;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(float current, String level) {
        this.current = current;
        this.level = level;
        this.shown = current;
        invalidate();
    }

    public void setAnimation() {
        // Animates the drawn length from 0 to current over 1000 ms, redrawing on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0, current);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(Color.rgb(0xFF, 0xB7, 0x4D));
        // The bar never runs past the view's width, whatever length was given.
        bar.set(0, 0, Math.min(shown, getWidth()), h);
        // A corner radius of half the height gives the bar round ends.
        canvas.drawRoundRect(bar, h / 2, h / 2, paint);
        if (level != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(h * 0.8f);
            // The text starts half a height past the bar's end, with its baseline at 0.8 of the
            // height: for a height of 20 and a length of 100, it starts at x 110 in size 16.
            canvas.drawText(level, Math.min(shown, getWidth()) + h / 2, h * 0.8f, paint);
        }
    }
}
