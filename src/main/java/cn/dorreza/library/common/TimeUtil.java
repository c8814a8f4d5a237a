package cn.dorreza.library.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread (one at a time), and the date part of a time.
 */
public class TimeUtil {

    public interface TimeCallBack {
        /** Each second: the seconds left, from the start value down to 1. */
        void nextCallBack(long time);

        /** When the countdown reaches 0. */
        void completeCallBack();

        /** When the countdown starts. */
        default void startCallBack() {
        }
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable tick;

    /** Counts down from seconds, replacing a countdown that runs. */
    public static void interval(final long seconds, final TimeCallBack callBack) {
        cancleTime();
        callBack.startCallBack();
        tick = new Runnable() {
            long left = seconds;

            @Override
            public void run() {
                if (left <= 0) {
                    tick = null;
                    callBack.completeCallBack();
                    return;
                }
                callBack.nextCallBack(left--);
                HANDLER.postDelayed(this, 1000);
            }
        };
        HANDLER.post(tick);
    }

    public static void cancleTime() {
        if (tick != null) {
            HANDLER.removeCallbacks(tick);
            tick = null;
        }
    }

    /** The date part of a time written "yyyy-MM-dd HH:mm:ss"; "" for none. */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        int space = time.indexOf(' ');
        return space < 0 ? time : time.substring(0, space);
    }
}
