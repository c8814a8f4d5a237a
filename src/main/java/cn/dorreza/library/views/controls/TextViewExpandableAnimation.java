/*
 * Shows a text cut to three lines with an ellipsis, and on each tap toggles between that and its
 * full line count, animating the line limit over 300 ms.
 */
package cn.dorreza.library.views.controls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and opens to all of them when tapped (and closes on the next
 * tap), growing smoothly.
 */
public class TextViewExpandableAnimation extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // The full line count comes from laying the text out at the view's content width with the
        // same paint and spacing; the value is at least 3, so opening a short text never shrinks
        // it.
        int lines = expanded ? Math.max(new StaticLayout(getText(), getPaint(),
                Math.max(0, getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(),
                getIncludeFontPadding()).getLineCount(), COLLAPSED_LINES) : COLLAPSED_LINES;
        // The animator steps setMaxLines through whole numbers, so the view grows or shrinks line
        // by line.
        ObjectAnimator.ofInt(this, "maxLines", lines).setDuration(300).start();
    }
}
