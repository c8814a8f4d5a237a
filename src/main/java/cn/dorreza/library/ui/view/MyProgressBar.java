/*
 * A custom View that draws a horizontal progress bar from styled attributes. The constructor reads
 * the thickness and colours, and init builds one Paint per line. onMeasure records the exact width
 * as proMaxW, and onDraw draws both lines across the vertical centre. The setters move fillWidth
 * in pixels and queue a redraw, so nothing visible changes until measurement has set proMaxW.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.brarovik.library.R;

/**
 * Horizontal bar drawn as two lines: a full-width track and a fill fillWidth pixels long. currentPro
 * is stored but not used for drawing.
 */
public class MyProgressBar extends View {

    private Paint bottomPaint, proBarPaint;
    //当前进度
    private int currentPro = 0;
    //    临时进度值
    private int fillWidth = 0;
    //    总进度值
    private int maxPro;
    /**
     * Track length and full fill width, in pixels. It stays 0 until a width spec in EXACTLY mode
     * arrives, so an unmeasured or wrap_content bar draws nothing.
     */
    private int proMaxW = 0;
    private int bottomColor, proBarColor;
    private int bottomHeight;

    public int getMaxPro() {
        return maxPro;
    }

    /**
     * maxPro starts at 0 and setProgreeBar divides by it. It must be set before a nonzero progress
     * arrives, or that call throws ArithmeticException.
     */
    public void setMaxPro(int maxPro) {
        this.maxPro = maxPro;
    }

    public int getCurrentPro() {
        return currentPro;
    }

    public void setCurrentPro(int currentPro) {
        this.currentPro = currentPro;
    }

    private int proBarHeight;


    public MyProgressBar(Context context) {
        this(context, null);

    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray taa = context.obtainStyledAttributes(attrs, R.styleable.myprogressbar);
        // indices into R.styleable.myprogressbar
        bottomHeight = taa.getInt(1, 10);
        // Like bottomHeight, this is read as a plain int and becomes a stroke width in pixels. The
        // defaults are 10 for the track and 20 for the fill.
        proBarHeight = taa.getInt(3, 20);
        bottomColor = taa.getColor(0, Color.parseColor("#80ffffff"));
        proBarColor = taa.getColor(2, Color.parseColor("#FFC300"));
        taa.recycle();
        init();
    }

    /**
     * Width follows the parent only in EXACTLY mode; any other mode measures 0. Height is a fixed
     * 40 px in EXACTLY mode, whatever size was offered, and 0 otherwise.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wisth = 0, height = 0;
        if (modeWidth == MeasureSpec.EXACTLY) {
            wisth = sizeWidth;
            proMaxW = sizeWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = 40;
        }
        setMeasuredDimension(wisth, height);
    }

    //    初始化
    private void init() {
        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setColor(bottomColor);
        bottomPaint.setStrokeWidth(bottomHeight);
        bottomPaint.setStyle(Paint.Style.FILL);

        proBarPaint = new Paint();
        proBarPaint.setAntiAlias(true);
        proBarPaint.setColor(proBarColor);
        proBarPaint.setStrokeWidth(proBarHeight);
        proBarPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lines share y = height/2, which is 20 for the 40 px measured height. The thicker
        // fill is drawn second, so it covers the track.
        canvas.drawLine(0, this.getHeight() / 2, proMaxW, this.getHeight() / 2, bottomPaint);
        canvas.drawLine(0, this.getHeight() / 2, fillWidth, this.getHeight() / 2, proBarPaint);
    }

    /**
     * Maps progress to pixels by multiplying before dividing: proMaxW 600, maxPro 100 and progress
     * 25 give 15000/100 = 150. Once the fill has reached proMaxW, the next call resets it to 0 and
     * drops the given progress, so the bar wraps. While proMaxW is still 0, every call takes that
     * reset branch.
     */
    public void setProgreeBar(int progress) {
        if (fillWidth >= proMaxW) {
            fillWidth = 0;
            postInvalidateOnAnimation();
            return;
        }
        // A progress of 0 keeps the current width rather than clearing it.
        if (progress == 0) {
            return;
        }
        fillWidth = proMaxW * progress / getMaxPro();
        postInvalidateOnAnimation();
    }

    /**
     * Subtracts pixels, not progress units. The floor check runs before the subtraction, so
     * fillWidth can drop below 0. The next call then clamps it to 0 without a redraw.
     */
    public void minus(int progress) {
        if (fillWidth <= 0) {
            fillWidth = 0;
            return;
        }
        fillWidth = fillWidth - progress;
        postInvalidateOnAnimation();
    }

    public void setProgressBarover() {
        fillWidth = proMaxW;
        // postInvalidateOnAnimation exists from API 16, so on older devices the new width shows
        // only at a later redraw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        }
    }

    public void setStartProgreeBar() {
        fillWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        }
    }
}
