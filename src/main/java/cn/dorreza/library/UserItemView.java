/*
 * Builds a horizontal row in code: a fixed-size icon on the left, then a text that takes the rest
 * of the width, both centered vertically. Sizes are given in dp and turned into pixels by the
 * screen density.
 */
package cn.dorreza.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the user page: its icon and its name side by side.
 */
public class UserItemView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 2.0, the 12dp padding becomes 24px and the icon 48px square. The int cast
        // truncates, so at density 1.5 the padding is 18px and the icon 36px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(pad, pad, pad, pad);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        addView(mImage, new LayoutParams((int) (24 * density), (int) (24 * density)));
        // A width of 0 with weight 1 lets the text fill whatever the icon and paddings leave.
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }
}
