package cn.dorreza.library.views.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws samples as bars, one bar per `divisions` samples, rising from the bottom edge (or
 * hanging from the top) as tall as the sample is loud.
 */
public class BarGraphRenderer {
    private final int divisions;
    private final Paint paint;
    private final boolean top;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    public void render(Canvas canvas, FFTData data, Rect rect) {
        short[] samples = data.bytes;
        if (samples == null || samples.length == 0) {
            return;
        }
        int bars = Math.max(1, samples.length / divisions);
        for (int i = 0; i < bars; i++) {
            float x = rect.left + rect.width() * (i + 0.5f) / bars;
            float level = Math.abs((float) samples[i * divisions] / Short.MAX_VALUE);
            float height = Math.min(1f, level) * rect.height();
            if (top) {
                canvas.drawLine(x, rect.top, x, rect.top + height, paint);
            } else {
                canvas.drawLine(x, rect.bottom, x, rect.bottom - height, paint);
            }
        }
    }
}
