/*
 * Shows a list of strings one at a time in a TextSwitcher, moving to the next one on a main-thread
 * handler every stillTime milliseconds. setText(float, int, int) or startAutoScroll installs this
 * class as the factory. makeView reads the size, padding and colour at that moment, so the style
 * must be set before then. Pending steps are dropped on detach and rescheduled on attach while
 * scrolling is on. A tap reports the index of the string being shown.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：竖向轮播的一行文字（公告栏），每条停留一段时间后向上滚出，点击回调当前条的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    /**
     * Moves currentId forward with wraparound and shows that string; for example, with 3 strings,
     * index 2 goes to 0. It reschedules itself only while scrolling and only with more than one
     * string, so a single string is shown once and stays.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            if (scrolling && textList.size() > 1) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 说明：文字大小(sp)、内边距(px)、颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.textColor = textColor;
        // setFactory adds views to the switcher, so it is installed only while there are no
        // children yet.
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // The click listener is set only here, so taps are reported only after this method has
        // been called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    /**
     * 说明：进入与退出动画的时长
     */
    public void setAnimTime(long animDuration) {
        // The new text slides in from one own-height below; the old text slides out to one
        // own-height above, which makes the upward scroll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        // Resetting to -1 makes the next step show index 0; a running timer is not restarted here.
        currentId = -1;
    }

    public void startAutoScroll() {
        scrolling = true;
        // Dropping a pending step keeps repeated calls from stacking several timers.
        handler.removeCallbacks(next);
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Runs at once: the next string is shown now and the following step is scheduled.
        next.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            // After attach, a full stillTime passes before the next string appears.
            handler.postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is dropped, but scrolling stays set, so attaching again resumes the
        // cycle.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        // The padding is applied in raw pixels, while the text size is in sp.
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
