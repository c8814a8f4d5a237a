package cn.dorreza.library.views.wheel;

/**
 * Told when the finger starts turning a wheel and when the wheel has come to rest.
 */
public interface OnBirthdayWheelScrollListener {
    void onScrollingStarted(BirthdayWheelView wheel);

    void onScrollingFinished(BirthdayWheelView wheel);
}
