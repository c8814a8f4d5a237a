/*
 * Slides a view in or out with a loaded animation resource and sets its visibility once the
 * animation ends. Both methods share one interpolator and a 250 ms duration, which override
 * whatever the resource defines.
 */
package cn.dorreza.library.common;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.brarovik.library.R;

public class AnimationUtil {

    public AnimationUtil() {
    }

    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    private static final int ANIMATION_DURATION = 250;


    /**
     * The view becomes VISIBLE only in onAnimationEnd, after the 250 ms run has finished.
     */
    public static void animateViewIn(final View mView) {
        Animation anim = AnimationUtils.loadAnimation(mView.getContext(), R.anim.push_down_out);
        anim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        anim.setDuration(ANIMATION_DURATION);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView.startAnimation(anim);
    }

    /**
     * The view is set GONE only in onAnimationEnd, so it keeps its layout space until the
     * animation finishes and then gives it up.
     */
    public static void animateViewOut(final View mView) {
        Animation anim = AnimationUtils.loadAnimation(mView.getContext(), R.anim.push_up_in);
        anim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        anim.setDuration(ANIMATION_DURATION);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView.startAnimation(anim);

    }
}
