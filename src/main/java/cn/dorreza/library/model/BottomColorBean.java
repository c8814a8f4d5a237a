/*
 * Holds three display strings: a font colour, a selected-state font colour and a background image
 * value. The accessors keep the underscored field names in their own names and pass the values
 * through without parsing or validation.
 */
package cn.dorreza.library.model;

public class BottomColorBean {

    private String display_font_color;
    private String display_font_selected_color;
    private String diaplay_bg_img;

    public String getDisplay_font_color() {
        return display_font_color;
    }

    public void setDisplay_font_color(String display_font_color) {
        this.display_font_color = display_font_color;
    }

    public String getDisplay_font_selected_color() {
        return display_font_selected_color;
    }

    public void setDisplay_font_selected_color(String display_font_selected_color) {
        this.display_font_selected_color = display_font_selected_color;
    }

    public String getDiaplay_bg_img() {
        return diaplay_bg_img;
    }

    public void setDiaplay_bg_img(String diaplay_bg_img) {
        this.diaplay_bg_img = diaplay_bg_img;
    }
}
