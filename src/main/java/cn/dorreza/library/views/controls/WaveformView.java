package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sound being recorded: each buffer of samples handed to updateAudioData is drawn by
 * every renderer added.
 */
public class WaveformView extends View {
    private final List<BarGraphRenderer> renderers = new ArrayList<>();
    private final Rect rect = new Rect();
    private FFTData data;

    public WaveformView(Context context) {
        super(context);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(BarGraphRenderer renderer) {
        renderers.add(renderer);
    }

    /** The latest samples; may be called from the recording thread. */
    public void updateAudioData(short[] samples) {
        data = new FFTData(samples);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FFTData current = data;
        if (current == null) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        for (BarGraphRenderer renderer : renderers) {
            renderer.render(canvas, current, rect);
        }
    }
}
