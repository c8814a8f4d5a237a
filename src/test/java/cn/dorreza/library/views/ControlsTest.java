/*
 * Tests three controls on their own inside a bare Robolectric activity: the pull-to-refresh list,
 * the tip dialog and the list that asks for more pages. Each listener writes a word into the
 * shared calls list, so the assertions check both which callbacks ran and how many times. The
 * lists are measured and laid out by hand before gestures or scroll calls reach them.
 */
package cn.dorreza.library.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.views.controls.CustomListView;
import cn.dorreza.library.views.controls.DialogTip;

import com.brarovik.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The controls that the lists and dialogs of the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * setup and visible run the activity through its start and attach its window, so views set as
     * content can take touches.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
    /**
     * A new list per test instance, so calls from one test never reach another.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshListView pullList(PullToRefreshBase.Mode mode) {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setMode(mode);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(list);
        // Without this measure and layout the list has no size, and the drags below would hit
        // nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 600);
        return list;
    }

    /**
     * The move is split into five equal steps; from 100 to 500 the moves land at 180, 260, 340,
     * 420 and 500.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullsCallTheListenerOfTheirEdgeWhileTheModeAllowsIt() {
        PullToRefreshListView list = pullList(PullToRefreshBase.Mode.PULL_FROM_START);
        // A 400-pixel drag down from near the top pulls from the start edge, which this mode
        // allows.
        drag(list, 100, 500);
        assertEquals(Arrays.asList("down"), calls);
        // Refreshing: no second call until the data has come.
        drag(list, 100, 500);
        assertEquals(1, calls.size());
        // onRefreshComplete ends the refresh state so later pulls count again.
        list.onRefreshComplete();
        // An upward pull is not allowed in PULL_FROM_START, and the 30-pixel pull after it is too
        // short to refresh.
        drag(list, 500, 100);
        drag(list, 100, 130);
        assertEquals("a pull up, or a short pull, refreshes nothing here", 1, calls.size());

        // BOTH allows the end edge as well, so the same upward pull now calls onPullUpToRefresh.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        drag(list, 500, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
        list.onRefreshComplete();
        // The up refresh is completed before DISABLED is set, so the final pull is refused by the
        // mode and not by an ongoing refresh.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(list, 100, 500);
        assertEquals(2, calls.size());
    }

    @Test
    public void aTipWithoutMessageAsksItsFirstTextUnderTheTitleSetLater() {
        // The tip is built with a null message, so its first text becomes the content, while
        // setTitle afterwards fills the title.
        DialogTip question = new DialogTip(activity, "确定取消收藏?", null);
        question.setTitle("提示");
        assertEquals("确定取消收藏?", ((TextView) question.findViewById(R.id.dialog_tip_content)).getText().toString());
        assertEquals("提示", ((TextView) question.findViewById(R.id.dialog_tip_title)).getText().toString());
    }

    @Test
    public void theListAsksForOneMorePageAtATimeUntilTheLastHasCome() {
        CustomListView list = new CustomListView(activity);
        // Both flags are needed for a scroll to ask for more.
        list.setAutoLoadMore(true);
        list.setCanLoadMore(true);
        list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 600);
        // First row 0, three rows visible out of three, so the last row is on screen; the first
        // call asks once, and the second is ignored while that load is still running.
        list.onScroll(list, 0, 3, 3);
        list.onScroll(list, 0, 3, 3);
        assertEquals(1, calls.size());
        // onLoadMoreComplete ends the running load so the next scroll may ask again.
        list.onLoadMoreComplete();
        list.setAutoLoadMoreDisappear(true);
        // With setAutoLoadMoreDisappear(true) the same scroll at the end asks nothing.
        list.onScroll(list, 0, 3, 3);
        assertEquals(1, calls.size());
        // Setting it back to false lets the same scroll ask for more again, so the count goes up
        // to two.
        list.setAutoLoadMoreDisappear(false);
        list.onScroll(list, 0, 3, 3);
        assertEquals(2, calls.size());
    }
}
