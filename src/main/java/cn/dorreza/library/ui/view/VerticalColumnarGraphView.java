/*
 * Draws one rounded bar per item across the width, with each bar's height set by the item's ratio
 * clamped to 0..1. Each label is spelled one character per line under its bar. The height kept
 * under the bars depends on the longest label, so setItems, which copies the list and redraws,
 * also changes the bar area. With no items nothing is drawn.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：竖向柱状图，柱子等宽排开，高度按比例，标签竖排在柱子下方
 */
public class VerticalColumnarGraphView extends View {

    private final List<ColumnarItem> items = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public VerticalColumnarGraphView(Context context) {
        this(context, null);
    }

    public VerticalColumnarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<ColumnarItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        invalidate();
    }

    /** 标签最多几个字，决定下方留出的高度 */
    private int maxLabelChars() {
        int max = 0;
        for (ColumnarItem item : items) {
            if (item.getLabel() != null) {
                max = Math.max(max, item.getLabel().length());
            }
        }
        return max;
    }

    /** wrap_content时取200dp高 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses an exact spec as given, caps the 200 dp default at an AT_MOST limit,
        // and takes the default when unspecified; the width uses View's default sizing.
        int height = resolveSize((int) (200 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float lineHeight = textPaint.getFontSpacing();
        // Example: longest label 3 characters, font spacing 13 px, density 1: 3 × 13 + 4 = 43 px
        // kept for labels.
        float labelArea = maxLabelChars() * lineHeight + 4 * density;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - labelArea;
        // Each item gets an equal slot and a bar half the slot wide, centred in it. Example: 400
        // px inner width and 4 items give slots of 100, bars of 50, centred at 50, 150, 250 and
        // 350.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) items.size();
        float barWidth = slot / 2;
        float bottom = getPaddingTop() + chartHeight;
        for (int i = 0; i < items.size(); i++) {
            ColumnarItem item = items.get(i);
            // Clamping keeps a bar from dropping below the baseline or rising above the top of the
            // chart.
            float ratio = Math.max(0f, Math.min(1f, item.getRatio()));
            float centerX = getPaddingLeft() + slot * i + slot / 2;
            barPaint.setColor(item.getColor());
            canvas.drawRoundRect(new RectF(centerX - barWidth / 2, bottom - chartHeight * ratio, centerX + barWidth / 2, bottom),
                    3 * density, 3 * density, barPaint);
            String label = item.getLabel();
            if (label != null) {
                for (int c = 0; c < label.length(); c++) {
                    // Character c sits on line c+1 below the bar, 2 dp down, with its baseline
                    // lifted by the descent so the glyph stays inside its line.
                    canvas.drawText(label.substring(c, c + 1), centerX, bottom + 2 * density + lineHeight * (c + 1) - textPaint.descent(), textPaint);
                }
            }
        }
    }
}
