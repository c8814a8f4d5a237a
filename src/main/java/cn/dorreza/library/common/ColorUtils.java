/*
 * Blends two packed ARGB colors channel by channel and returns the result boxed as an Integer.
 */
package cn.dorreza.library.common;

public class ColorUtils {
    /**
     * Both values must be Integers or the casts throw. Each channel moves fraction of the way and
     * truncates, so 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F.
     */
    public static Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                (startB + (int) (fraction * (endB - startB)))
                ;    }
}
