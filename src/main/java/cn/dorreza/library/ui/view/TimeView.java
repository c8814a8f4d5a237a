/*
 * Shows a round stopwatch while running and a play image while idle. setInvalidate(true) resets
 * the count and starts a background thread that adds 10 ms per loop and posts redraws, and
 * setInvalidate(false) resets and stops it. The volatile fields pass this state between that
 * thread and the UI thread. Clicks reach the callback only while idle.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarovik.library.R;

public class TimeView extends View {

    private OnTimerViewCallBack mOnTimerViewCallBack;

    private Paint mPaintCircle;
    private Paint mPaintText;

    /**
     * Holds elapsed milliseconds. It counts loop iterations times 10 rather than measured clock
     * time.
     */
    private volatile long timeUsedInsec;
    private volatile boolean isInvalidate = false;
    private volatile Thread mTimerThread;
    private Bitmap bitmap = null;
    private  Context context;
    private  boolean issetBackground = false;

    public boolean issetBackground() {
        return issetBackground;
    }

    public void setIssetBackground(boolean issetBackground) {
        this.issetBackground = issetBackground;
    }

    public OnTimerViewCallBack getmOnTimerViewCallBack() {
        return mOnTimerViewCallBack;
    }

    public void setmOnTimerViewCallBack(OnTimerViewCallBack mOnTimerViewCallBack) {
        this.mOnTimerViewCallBack = mOnTimerViewCallBack;
    }

    public boolean isInvalidate() {
        return isInvalidate;
    }

    /**
     * Each call resets the count to 0. Calling it again with true replaces mTimerThread, so the
     * previous thread fails its identity check and exits.
     */
    public void setInvalidate(final boolean isInvalidates) {
        timeUsedInsec = 0;
        isInvalidate = isInvalidates;
        this.postInvalidate();
        if (isInvalidate) {
            mTimerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isInvalidate && mTimerThread == Thread.currentThread()) {
                        // Example: 753 loops give 7530 ms, drawn as "07.5".
                        timeUsedInsec += 10;
                        postInvalidate();
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            mTimerThread.start();
        }
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.item_play);

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(Color.parseColor("#f7b62d"));
        mPaintCircle.setStyle(Paint.Style.FILL);

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.parseColor("#FFFFFF"));
        mPaintText.setTextSize(30f);


        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInvalidate) {
                    if (mOnTimerViewCallBack != null)
                        mOnTimerViewCallBack.onTimerViewClick(v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        // AT_MOST gives 30px and EXACTLY gives the parent's size. UNSPECIFIED leaves 0.
        if (widthMode == MeasureSpec.AT_MOST)
            width = 30;
        else if (widthMode == MeasureSpec.EXACTLY)
            width = View.MeasureSpec.getSize(widthMeasureSpec);

        int height = 0;
        if (heightMode == MeasureSpec.AT_MOST)
            height = 30;
        else if (heightMode == MeasureSpec.EXACTLY)
            height = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (isInvalidate) {
            // Centre and radius both come from the width, so the circle fits only when the height
            // is at least the width.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mPaintCircle);

            String text = getSec() + "." + getLongMill();
            float textWidth = mPaintText.measureText(text, 0, text.length());
            // Subtracting half of ascent plus descent centres the text vertically on y = width/2.
            float textY = (getWidth() / 2) - (mPaintText.descent() + mPaintText.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2 - textWidth / 2, textY, mPaintText);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Seconds wrap at 60 and are padded to two digits. Example: 65,300 ms gives 65 % 60 = 5, shown
     * as "05".
     */
    public String getSec() {
        long seconds = (timeUsedInsec / 1000) % 60;
        if (seconds < 10) {
            return "0" + seconds;
        }
        return seconds + "";
    }

    public String getLongMill() {
        // Tenths of a second. Example: 65,300 / 100 = 653, and 653 % 10 = 3.
        long tenths = (timeUsedInsec / 100) % 10;
        return tenths + "";
    }

    public interface OnTimerViewCallBack {
        void onTimerViewClick(View view);
    }

    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest whole sp. Example: 45px at scaledDensity 2 gives 22.5 + 0.5, which
        // becomes 23.
        return (int) (pxValue / scaledDensity + 0.5F);
    }

}
