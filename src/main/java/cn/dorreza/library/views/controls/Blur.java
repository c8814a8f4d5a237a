/*
 * Blurs a bitmap with a separable box blur. The pixels are copied out, each row is averaged into a
 * scratch array, and each column of that array is averaged back into the first array. A new
 * ARGB_8888 bitmap is built from the result.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture: a box blur of the given radius, across and then down.
 */
public class Blur {

    public static Bitmap apply(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass runs along rows: rows are w long, pixels are 1 apart and rows start w
        // apart. The second pass reads tmp with the roles swapped, walking columns h long with
        // pixels w apart and columns starting 1 apart.
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with the radius pixels on either side along one direction. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            // The window slides from k = -radius to fill up before any output is written. With
            // radius 1 and length 4, out[0] averages pixels 0 and 1, out[1] averages 0 to 2,
            // out[2] averages 1 to 3, and out[3] averages 2 and 3. At the edges n counts only the
            // pixels inside the line.
            for (int k = -radius; k < length; k++) {
                int add = k + radius;
                if (add < length) {
                    int p = in[base + add * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int drop = k - radius - 1;
                if (drop >= 0) {
                    int p = in[base + drop * step];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    n--;
                }
                if (k >= 0) {
                    // Each channel is the integer average, truncated, of the n pixels now in the
                    // window, packed back as ARGB.
                    out[base + k * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }
    }
}
