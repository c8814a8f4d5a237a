/*
 * Draws the adapter's strings as a vertical column around a shaded middle row and turns vertical
 * drags into changes of currentItem. A drag adds up a pixel offset; each whole item height of it
 * moves currentItem by one and leaves the remainder, which shifts the drawn rows so they follow
 * the finger. On release the remainder is rounded to the nearest item and cleared. Listeners get a
 * start call at the first move and a finish call on release. setCurrentItem keeps the index in
 * range by wrapping or clamping.
 */
package cn.dorreza.library.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values turned up and down by the finger: the value in the middle (with its label) is
 * the current item. Let go, it rests on the nearest value and tells its scrolling listeners.
 */
public class BirthdayWheelView extends View {
    /**
     * The rows the measured height holds; onDraw draws one more row past each edge so that rows
     * sliding in are not cut off.
     */
    private static final int VISIBLE_ITEMS = 5;

    private BirthdayNumericWheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    private final List<OnBirthdayWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 36 dp per row; drag distances and the measured height are both counted in this unit.
     */
    private final int itemHeight;
    private float lastY;
    /**
     * Pixels dragged but not yet turned into whole items; it stays under one item height between
     * moves and is 0 at rest.
     */
    private float offset;
    private boolean scrolling;

    public BirthdayWheelView(Context context) {
        this(context, null);
    }

    public BirthdayWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A shorter list keeps the current item if it has it, else stops at its last (31 -> 29). */
    public void setAdapter(BirthdayNumericWheelAdapter adapter) {
        this.adapter = adapter;
        // An empty adapter gives Math.max(0, -1), so the index becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range, the index wraps round on a cyclic wheel and stops at the ends of another. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count > 0) {
            // The double modulo handles negative indexes: with count 12, index -1 gives ((-1 % 12)
            // + 12) % 12 = 11. With no adapter, or an empty one, the index is stored as given.
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnBirthdayWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus vertical padding, and a width of five text sizes; resolveSize lets the
        // parent's spec limit or replace these.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (paint.getTextSize() * 5), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnBirthdayWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero in both directions: with 36-pixel rows, an offset
                // of 80 gives 2 steps and leaves 8, and -40 gives -1 and leaves -4.
                int steps = (int) (offset / itemHeight);
                if (steps != 0) {
                    // Dragging down brings the earlier values into the middle.
                    setCurrentItem(currentItem - steps);
                    offset -= steps * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounded rather than truncated: a leftover 20 of 36 pixels moves one more item,
                // while 10 moves none.
                int rest = Math.round(offset / itemHeight);
                offset = 0;
                setCurrentItem(currentItem - rest);
                // A tap with no movement never set scrolling, so the listeners get neither call.
                if (scrolling) {
                    scrolling = false;
                    for (OnBirthdayWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        // Moving the baseline by half of minus (ascent + descent) centres the text vertically on
        // the row's centre.
        float textShift = -(paint.descent() + paint.ascent()) / 2;
        paint.setColor(0x22000000);
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // With 5 visible rows, i runs from -3 to 3: the centre row, two on each side, and one
        // extra on each side.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            // The label shows only on the centre row at rest, so it does not ride along during a
            // drag.
            if (i == 0 && offset == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + offset + textShift, paint);
        }
    }
}
