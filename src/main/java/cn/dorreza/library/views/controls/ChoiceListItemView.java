/*
 * Builds a single-choice list row in code: a radio button and a text label side by side, centred
 * vertically. Its Checkable state is handed to the radio button, so a ListView in choice mode can
 * check or clear the row.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A row of a single-choice list: a round mark and the choice's name; the list checks the row
 * tapped.
 */
public class ChoiceListItemView extends LinearLayout implements Checkable {
    private final RadioButton radio;
    private final TextView name;

    public ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        radio = new RadioButton(context);
        // The radio button takes neither clicks nor focus, so a tap goes to the row and its list,
        // and the list then calls setChecked.
        radio.setClickable(false);
        radio.setFocusable(false);
        name = new TextView(context);
        addView(radio);
        addView(name);
    }

    public void setName(String text) {
        name.setText(text);
    }

    @Override
    public void setChecked(boolean checked) {
        radio.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radio.isChecked();
    }

    @Override
    public void toggle() {
        radio.toggle();
    }
}
