/*
 * Draws a scratch-off layer over a TextView's own text. beginScratchAndWin waits for the first
 * layout to learn the view's size, then paints an offscreen bitmap with the cover colour and a
 * centred hint. Touches build a smoothed path, an erasing paint cuts that path out of the bitmap,
 * and draw lays the bitmap over the text on every frame. Until setup finishes, isDraw stays false,
 * so draw shows plain text and touches are swallowed.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * @Description:刮刮乐TextView
 */
public class ScratchAndWin extends TextView {

    /**
     * Set only at the end of the layout callback, after all the fields below exist.
     */
    private boolean isDraw=false;
    public ScratchAndWin(Context context){
        super(context);
    }

    public ScratchAndWin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchAndWin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Path mPath;
    private Paint mPaint;
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private float mX,mY,TOUCH_TOLERANCE;//手指位置信息
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(isDraw){
            // The stroke in progress is burnt into the bitmap on each frame, so the erased area
            // shows while the finger is still moving.
            mCanvas.drawPath(mPath, mPaint);
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    /**
     * 开始绘制
     * @param surfaceColor 刮奖层颜色
     * @param strokeWidth 画笔宽度
     * @param tolerance 触摸移动容差
     */
    public void beginScratchAndWin(final int surfaceColor,final int strokeWidth,final float tolerance){
        ViewTreeObserver vto = getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the setup runs once, even if layout happens again; a later
                // resize does not rebuild the bitmap.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int h = getHeight();
                final int w = getWidth();
                TOUCH_TOLERANCE = tolerance;// 移动容差
                // 初始化
                mPaint = new Paint();
                mPaint.setAlpha(0);// 完全透明
                // setColor replaces the alpha set just above with 0xFF, so the stroke is opaque
                // and DST_OUT clears the layer fully wherever it passes.
                mPaint.setColor(0xFF000000);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));// 擦除刮奖层
                mPaint.setAntiAlias(true);// 抗锯齿
                mPaint.setDither(true);// 防抖动
                mPaint.setStyle(Paint.Style.STROKE);// 绘制空心圆或 空心矩形
                mPaint.setStrokeJoin(Paint.Join.ROUND);//描边
                mPaint.setStrokeCap(Paint.Cap.ROUND);//定义线段端点形状
                mPaint.setStrokeWidth(strokeWidth);//画笔宽度
                mPath = new Path();//路径
                // The view must have a non-zero size by now, since createBitmap throws on a zero
                // dimension.
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                mCanvas = new Canvas(mBitmap);
                mCanvas.drawColor(surfaceColor);// 刮奖层颜色
                Paint textPain = new Paint();
                textPain.setColor(0xffb8b8b8);
                textPain.setTextSize(40);
                textPain.setTextAlign(Paint.Align.CENTER);
                textPain.setTypeface(Typeface.SANS_SERIF);//字体
                Paint.FontMetrics fmi = textPain.getFontMetrics();//确定文字位置
                float fontHeight = fmi.bottom - fmi.top;
                // Centres the text block vertically: with h 100, top -40 and bottom 10, fontHeight
                // is 50 and the baseline is 100 - 25 - 10 = 65, so the glyphs span 25 to 75.
                float baseline = h - (h - fontHeight) / 2 - fmi.bottom;         // 求出文字的baseline
                mCanvas.drawText("刮 奖 区", w / 2, baseline, textPain);//绘制提示文字
                isDraw=true;
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isDraw){
            // Events are consumed even before setup, so the view never passes touches on.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp(x, y);
                invalidate();
                break;
        }
        return true;
    }

    private void touchDown(float x, float y) {
        // Each stroke starts a new path, because earlier strokes already live in the bitmap.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under the tolerance on both axes are ignored and mX, mY stay put, so small moves
        // add up until one axis reaches it. With tolerance 4, a step of 3 followed by 3 more along
        // x gives one curve segment.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The last point is the control and the midpoint is the end, which rounds the corners
            // between samples.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp(float x, float y) {
        // Completes the stroke to the lift point and commits it to the bitmap before clearing the
        // path.
        mPath.quadTo(mX, mY, x, y);
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
    }
}
