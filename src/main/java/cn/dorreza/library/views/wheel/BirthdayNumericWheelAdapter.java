package cn.dorreza.library.views.wheel;

/**
 * The numbers from min to max, each written with the given format (plain when none is given).
 */
public class BirthdayNumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public BirthdayNumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public BirthdayNumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
