/*
 * The constructor moves the target into a new FrameLayout. That frame takes the target's old place
 * and layout params, and holds both the target and this badge. The badge's corner comes from the
 * FrameLayout gravity and margins set in applyPosition, which runs at build time and again
 * whenever the corner or margin changes. The target must already be in a ViewGroup when the badge
 * is made.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count in a corner of another view: the target is wrapped in a frame that holds both.
 * Hidden until show().
 */
public class BadgeView extends TextView {
    /**
     * Corner codes for setBadgePosition; any other value falls back to top right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4 dp of padding on left and right only; the height comes from the text.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // The radius is 8 × the padding, about 32 dp, which rounds the ends of a badge of usual
        // text height.
        bg.setCornerRadius(8 * pad);
        setBackground(bg);
        setVisibility(GONE);

        // Fails if the target has no parent, since the frame must take its place.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The params are saved before removal, so the frame fills the target's exact slot and
        // index. Inside the frame the target wraps its content instead.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, lp);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after the badge is added to the frame, because only then are its layout params
        // FrameLayout.LayoutParams.
        applyPosition();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        applyPosition();
    }

    private void applyPosition() {
        // This cast holds only while the badge stays in the frame built by the constructor.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // The same margin is put on all four sides, but only the sides at the chosen edges move
        // the badge.
        lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        // Setting the params back makes the frame lay the badge out again.
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
