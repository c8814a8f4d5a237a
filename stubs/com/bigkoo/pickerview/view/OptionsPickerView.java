// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): linked option wheels; the second wheel lists the options of the first wheel's choice.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * Only two linked levels exist here: the third index passed on submit is always 0, and both wheels
 * start at their first items whatever preset selection the library would apply.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> options2Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        fill(wheel1, options1Items);
        wheel2 = addWheel();
        fill(wheel2, linked(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, linked(newVal));
            }
        });
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null && wheel1 != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
        }
    }

    private List<T> linked(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : Collections.<T>emptyList();
    }

    /** Shows items in wheel, the first one chosen. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }
}
