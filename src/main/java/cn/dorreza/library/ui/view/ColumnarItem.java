/*
 * Plain data holder for one bar of a bar chart: a color int, a height ratio, and label and value
 * text. The setters do no checks, so the 0 to 1 ratio range holds only if callers keep it.
 */
package cn.dorreza.library.ui.view;

/**
 * 描述：柱状图的一根柱子：颜色、高度比例(0~1)、下方标签和数值
 */
public class ColumnarItem {
    private int color;
    private float ratio;
    private String label;
    private String value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
