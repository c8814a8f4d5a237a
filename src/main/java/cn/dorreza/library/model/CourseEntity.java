/*
 * Holds the shared fields of a course card: titles, text, pictures, colours and a show-title flag,
 * all set and read through plain accessors. It is Serializable, and since its fields are only
 * Strings and a boolean, the whole card serialises without needing any further types.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

/**
 * What every card of a course has: title, texts, pictures and colours.
 */
public class CourseEntity implements Serializable {

    /**
     * Field names start with a capital letter, while JavaBeans naming turns getTitle and getTitle1
     * into the properties title and title1, which differ from these field names.
     */
    private String Title;
    private String Title1;
    private String Description;
    private String Category;
    private String BookCover;
    private String ContentPicture;
    private boolean ShowTitle;
    /**
     * Colours are kept as Strings; nothing here parses or checks their format.
     */
    private String TextColour;
    private String BackgroundColour;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle1() {
        return Title1;
    }

    public void setTitle1(String Title1) {
        this.Title1 = Title1;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public String getContentPicture() {
        return ContentPicture;
    }

    public void setContentPicture(String ContentPicture) {
        this.ContentPicture = ContentPicture;
    }

    public boolean isShowTitle() {
        return ShowTitle;
    }

    public void setShowTitle(boolean ShowTitle) {
        this.ShowTitle = ShowTitle;
    }

    public String getTextColour() {
        return TextColour;
    }

    public void setTextColour(String TextColour) {
        this.TextColour = TextColour;
    }

    public String getBackgroundColour() {
        return BackgroundColour;
    }

    public void setBackgroundColour(String BackgroundColour) {
        this.BackgroundColour = BackgroundColour;
    }
}
