/*
 * pick opens ConfirmBabyActivity with a starting birthday, opens the date dialog, drags one wheel
 * by whole items, confirms and returns the date the field then shows. A positive itemsDown moves
 * to earlier values, a negative one to later. The tests check plain moves on the month and year
 * wheels and that the day drops to the last day of a shorter month.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.ConfirmBabyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The baby's birthday, picked on the wheels of the dialog that ConfirmBabyActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayDialogTest {

    private final AppHost host = new AppHost();

    private String pick(String birthday, String wheel, int itemsDown) throws Exception {
        // A settle time of 0 is enough here, so the dialog opens and the wheels react without
        // waiting for back-end replies.
        host.open(ConfirmBabyActivity.class, new Intent().putExtra("baby_birthday", birthday), 0);
        host.click("tv_baby_birthday", 0);
        View view = host.view(wheel);
        // One item is 36dp; a drag down brings the earlier values to the middle.
        float item = 36 * view.getResources().getDisplayMetrics().density;
        // Move and release share the same position and follow within 20 milliseconds, so the wheel
        // is dragged by exactly itemsDown items.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + item * itemsDown, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + item * itemsDown, 0));
        host.click("btn_ok", 0);
        return ((TextView) host.view("tv_baby_birthday")).getText().toString();
    }

    @Test
    public void theWheelsHandOnTheDateTheyStopAt() throws Exception {
        // One item down on the month wheel turns March into February; year and day stay.
        assertEquals("2012-02-15", pick("2012-03-15", "month", 1));
        // Two items up on the year wheel moves 2012 to 2014.
        assertEquals("2014-03-15", pick("2012-03-15", "year", -2));
    }

    @Test
    public void aShorterMonthEndsTheDayAtItsLast() throws Exception {
        // March 31 moved to February gives day 29, the last day of February in the leap year 2012.
        assertEquals("2012-02-29", pick("2012-03-31", "month", 1));
        // February 29 moved to 2013 gives day 28, since 2013 is not a leap year.
        assertEquals("2013-02-28", pick("2012-02-29", "year", -1));
    }
}
