/*
 * Computes how far a test-result progress bar should advance and animates it, through one shared
 * instance reached by getInstance. Callers first hand over three progress-bar layouts with
 * setProgress, which holds them weakly, and the two section fractions with setProgressPercent.
 * initProgressView then reads the level, stores the pixel distance in moveLength and shows one of
 * the layouts. startAnimation uses that stored moveLength to drive the ProgressView, a flying
 * figure and a marker line. The calls must come in that order, since each later step reads fields
 * the earlier ones set and nothing resets them.
 */
package cn.dorreza.library.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.views.controls.ProgressView;

public class ProgressManager {
    /**
     * Held weakly so the static instance does not keep the layouts alive. setProgressViewVisible
     * dereferences them without a null check, so they must still be reachable when
     * initProgressView runs.
     */
    private WeakReference<RelativeLayout> noneProgressRef, unCommonProgressRef, excellentProgressRef;
    /**
     * firstPercent and secondPercent are fractions of the bar width. moveLength is the pixel
     * distance set by initProgressView and read by every animation and by BezierEvaluator.
     */
    private float firstPercent, secondPercent, moveLength;
    /**
     * Kept between calls, so an earlier record's level is reused when obj is not a UserTestRecord.
     */
    private String level;

    private ProgressManager() {
    }

    private static class SingletonHolder {
        static ProgressManager sInstance = new ProgressManager();
    }

    public static ProgressManager getInstance() {
        return SingletonHolder.sInstance;
    }


    /**
     * 初始化进度条的显示
     *
     * @param obj
     * @param percent
     * @param width
     */
    public void initProgressView(Object obj, float percent, int width) {
        // Only a UserTestRecord updates level. While level is still null, the String switch below
        // throws NullPointerException.
        if (obj instanceof UserTestRecord) {
            this.level = ((UserTestRecord) obj).getLevel();
        }
        // Example with firstPercent 0.3, secondPercent 0.4, width 1000 and percent 0.5: the first
        // case gives 300 + 200 = 500, the second 600 + 200 = 800, the third a fixed 980 and the
        // empty level 200. A level that matches no case leaves moveLength and visibility as the
        // previous call set them.
        switch (this.level) {
            case "非凡":
                moveLength = firstPercent * width + secondPercent * width * percent;
                setProgressViewVisible(false, true, false);
                break;
            case "优秀":
                moveLength = 2 * firstPercent * width + secondPercent * width * percent;
                setProgressViewVisible(false, false, true);
                break;
            case "卓越":
                // Fixed near the full width, whatever percent is.
                moveLength = 0.98f * width;
                setProgressViewVisible(false, false, true);
                break;
            case "":
                // Empty level: only the second section scaled by percent, shown on the first
                // layout.
                moveLength = secondPercent * width * percent;
                setProgressViewVisible(true, false, false);
                break;
        }
    }

    /**
     * 百分比
     *
     * @param first  第一部分占整个柱状图的百分比
     * @param second 第二部分占整个柱状图的百分比
     */
    public void setProgressPercent(float first, float second) {
        this.firstPercent = first;
        this.secondPercent = second;
    }

    /**
     * 设置三个不同进度条
     *
     * @param none
     * @param commen
     * @param excellent
     */
    public void setProgress(RelativeLayout none, RelativeLayout commen, RelativeLayout excellent) {
        this.noneProgressRef = new WeakReference<>(none);
        this.unCommonProgressRef = new WeakReference<>(commen);
        this.excellentProgressRef = new WeakReference<>(excellent);
    }

    /**
     * The layout whose flag is true is shown. The others are set to GONE, so they also take no
     * space.
     */
    private void setProgressViewVisible(boolean none, boolean unCommon, boolean excellent) {
        noneProgressRef.get().setVisibility(none ? View.VISIBLE : View.GONE);
        unCommonProgressRef.get().setVisibility(unCommon ? View.VISIBLE : View.GONE);
        excellentProgressRef.get().setVisibility(excellent ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始执行动画
     *
     * @param context
     * @param progressView
     * @param img
     * @param pointImg
     * @param level
     */
    public void startAnimation(Context context, ProgressView progressView, ImageView img, ImageView pointImg, String level, int drawableFly, int drawable) {
        // moveLength must already be set by initProgressView. The level argument goes straight to
        // the ProgressView and is separate from the level field.
        progressView.setCurrent(moveLength, level);
        progressView.setAnimation();
        // The figure and the marker both run for 1000 ms from x 0 to moveLength, so they move in
        // step.
        birdAnimation(context, img, drawableFly, drawable);
        pointAnimation(pointImg);
    }

    /**
     * 小人飞行动画
     *
     * @param context
     * @param img
     */
    private void birdAnimation(Context context, final View img, final int drawableFly, final int drawable) {
        // The two branches differ only in the x offset. A distance of 10 px or less, after
        // truncation to int, shifts the figure 5 px right; a longer one shifts it 25 px left.
        if ((int)moveLength <= 10){
            // Start and end share the y of 30 dp converted to pixels. The evaluator bends the path
            // upward between them.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(0, Utils.dip2pix(context, 30)), new PointF(moveLength, Utils.dip2pix(context, 30)));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                    img.setX(pointF.x + 5);
                    // Subtracts 30 raw pixels, not dp, from the curve's y.
                    img.setY(pointF.y - 30);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The flying drawable is shown while the figure moves and swapped for the
                    // resting one when the animation ends. A cancel leaves the flying one in
                    // place.
                    img.setBackgroundResource(drawableFly);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    img.setBackgroundResource(drawable);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setTarget(img);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setDuration(1000);
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(0, Utils.dip2pix(context, 30)), new PointF(moveLength, Utils.dip2pix(context, 30)));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                    img.setX(pointF.x - 25);
                    img.setY(pointF.y - 30);
                }
            });

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    img.setBackgroundResource(drawableFly);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    img.setBackgroundResource(drawable);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setTarget(img);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setDuration(1000);
            valueAnimator.start();
        }
    }

    /**
     * 线动画
     *
     * @param img
     */
    private void pointAnimation(final View img) {
        // Animates translationX, so the distance is relative to the marker's laid-out position.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(img, "translationX", 0, moveLength);
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * A non-static inner class, so it reads the enclosing manager's current moveLength on each
     * evaluation.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float fraction, PointF pointF, PointF pointF2) {
            // Quadratic Bezier with control point (moveLength / 2, 0). At fraction 0.5 with a
            // start y of 60 px, x is half of moveLength and y is 0.25*60 + 0 + 0.25*60 = 30, the
            // top of the arc.
            float t = 1 - fraction;
            PointF point = new PointF();
            PointF point1 = new PointF();
            point1.set(moveLength / 2, 0);
            point.x = t * t * (pointF.x) + 2 * t * fraction * (point1.x) + fraction * fraction * (pointF2.x);
            point.y = t * t * (pointF.y) + 2 * t * fraction * (point1.y) + fraction * fraction * (pointF2.y);
            return point;
        }
    }
}
