// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): date and time wheels kept within the given range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheelOf = new NumberPicker[FIELDS.length];
    private Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                if (TimePickerView.this.options.timeSelectChangeListener != null) {
                    TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
                }
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                wheelOf[i] = addWheel();
                wheelOf[i].setOnValueChangedListener(onChange);
            }
        }
        showDate();
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }

    /** The date that the wheels show, a day past the month's end taken as its last day. */
    private void readWheels() {
        Calendar read = (Calendar) date.clone();
        read.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheelOf[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                read.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? wheelOf[i].getValue() - 1 : wheelOf[i].getValue());
            }
        }
        int day = wheelOf[2] != null ? wheelOf[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        read.set(Calendar.DAY_OF_MONTH, Math.min(day, read.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = read;
        showDate();
    }

    /** Keeps the date within the range and sets each wheel's bounds and value from it. */
    private void showDate() {
        if (options.startDate != null && date.before(options.startDate)) {
            date = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && date.after(options.endDate)) {
            date = (Calendar) options.endDate.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheelOf[i];
            if (wheel == null) {
                continue;
            }
            // The library narrows the month and day wheels in the range's first and last year and
            // month; here they always span the whole year and month, so a pick past the range
            // snaps back to its start or end date in showDate.
            int min = FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = FIELDS[i] == Calendar.MONTH ? 12 : date.getActualMaximum(FIELDS[i]);
            if (FIELDS[i] == Calendar.YEAR) {
                min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
                max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(FIELDS[i] == Calendar.MONTH ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[i]));
        }
    }
}
