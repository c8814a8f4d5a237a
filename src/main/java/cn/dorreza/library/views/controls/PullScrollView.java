package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header picture stretches when the page is pulled down at its top; let go,
 * it springs back, and a pull past a third of the header's height tells the OnTurnListener.
 */
public class PullScrollView extends ScrollView {

    /**
     * Told when a pull was long enough.
     */
    public interface OnTurnListener {
        void onTurn();
    }

    private static final float DAMPING = 0.5f;
    private View header;
    private OnTurnListener turnListener;
    private float startY = -1;
    private float pulled;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        this.turnListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getScrollY() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getScrollY() == 0) {
                        startY = ev.getY();
                    }
                    float dy = startY < 0 ? 0 : (ev.getY() - startY) * DAMPING;
                    if (dy > 0) {
                        pull(dy);
                        return true;
                    }
                    pull(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean turn = header.getHeight() > 0 && pulled > header.getHeight() / 3f;
                    pull(0);
                    startY = -1;
                    if (turn && turnListener != null) {
                        turnListener.onTurn();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Stretches the header by dy from its top, and moves the page down with it. */
    private void pull(float dy) {
        pulled = dy;
        float scale = header.getHeight() > 0 ? 1 + dy / header.getHeight() : 1;
        header.setPivotY(0);
        header.setScaleX(scale);
        header.setScaleY(scale);
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(dy);
        }
    }
}
