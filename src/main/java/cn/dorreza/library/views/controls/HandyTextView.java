/*
 * A TextView subclass whose three constructors pass their arguments straight to TextView's
 * matching constructors, adding no behaviour of its own.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the book cards and story rows.
 */
public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
