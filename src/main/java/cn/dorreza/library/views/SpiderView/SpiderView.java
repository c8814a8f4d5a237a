/*
 * Draws a radar chart with one axis per entry of the longest of the three score arrays and four
 * grey rings at even fractions of the radius. Each score set is filled as a polygon whose points
 * lie at value/max of the radius, where max is the largest value in all three sets. Fewer than
 * three axes means nothing is drawn. shape reuses one Path, so each result must be drawn before
 * shape is called again.
 */
package cn.dorreza.library.views.SpiderView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar chart of the reading test: one axis per category, a web of rings, and three shapes
 * over it (the next goal, the child's scores, the average), all scaled to the largest score.
 */
public class SpiderView extends View {
    private static final int RINGS = 4;
    private static final int[] COLORS = {0x6642A5F5, 0x99FF7043, 0x6666BB6A};

    private float[][] scores = new float[0][];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SpiderView(Context context) {
        super(context);
    }

    public SpiderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScores(float[] nextScores, float[] personalScores, float[] averageScores) {
        scores = new float[][]{nextScores, personalScores, averageScores};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int axes = 0;
        float max = 0;
        for (float[] s : scores) {
            if (s != null) {
                axes = Math.max(axes, s.length);
                for (float v : s) {
                    max = Math.max(max, v);
                }
            }
        }
        // A polygon needs at least three axes; this also covers setScores never having been
        // called.
        if (axes < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of half the shorter side, which leaves a margin around the outer ring.
        float radius = Math.min(cx, cy) * 0.9f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        for (int ring = 1; ring <= RINGS; ring++) {
            float[] full = new float[axes];
            // Ring k lies at k/4 of the radius, giving 0.25, 0.5, 0.75 and 1.0; shape is called
            // with max 1 so these fractions are used as they are.
            java.util.Arrays.fill(full, ring / (float) RINGS);
            canvas.drawPath(shape(full, 1, axes, cx, cy, radius), paint);
        }
        for (int i = 0; i < axes; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, axes), y(cy, radius, i, axes), paint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < scores.length; k++) {
            // With max at 0 or below there is nothing to scale against, so no polygon is filled.
            if (scores[k] != null && max > 0) {
                // Sets are filled in the order next, personal, average, each with COLORS[k]; later
                // fills cover earlier ones.
                paint.setColor(COLORS[k]);
                canvas.drawPath(shape(scores[k], max, axes, cx, cy, radius), paint);
            }
        }
    }

    private Path shape(float[] values, float max, int axes, float cx, float cy, float radius) {
        path.reset();
        for (int i = 0; i < axes; i++) {
            // Axes beyond a shorter array collapse to the centre. Example: max 80, value 40,
            // radius 100 gives r 50.
            float r = radius * (i < values.length ? values[i] / max : 0);
            if (i == 0) {
                path.moveTo(x(cx, r, i, axes), y(cy, r, i, axes));
            } else {
                path.lineTo(x(cx, r, i, axes), y(cy, r, i, axes));
            }
        }
        path.close();
        return path;
    }

    private static float x(float cx, float r, int i, int axes) {
        // Axis 0 points straight up, and angles grow clockwise because y is subtracted. With 4
        // axes, i = 1 lands at (cx + r, cy), to the right.
        return cx + r * (float) Math.sin(2 * Math.PI * i / axes);
    }

    private static float y(float cy, float r, int i, int axes) {
        return cy - r * (float) Math.cos(2 * Math.PI * i / axes);
    }
}
