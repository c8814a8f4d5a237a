/*
 * Holds one section of book details: an int type plus text fields and a tag list. Every instance
 * carries all the fields whatever its type, so a section may leave some of them null.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * One section of a book's details.
 */
public class BookInfoBean {

    /**
     * The int type is stored as given; no mapping from type to the fields that apply is kept here.
     */
    private int type;
    private String awardsSuggest;
    /**
     * The setter keeps the caller's list itself, so later edits to that list show through
     * getTagList.
     */
    private List<String> tagList;
    private String adviceReason;
    private String bookNotice;
    private String authorIntro;
    private String contentIntro;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAwardsSuggest() {
        return awardsSuggest;
    }

    public void setAwardsSuggest(String awardsSuggest) {
        this.awardsSuggest = awardsSuggest;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getAdviceReason() {
        return adviceReason;
    }

    public void setAdviceReason(String adviceReason) {
        this.adviceReason = adviceReason;
    }

    public String getBookNotice() {
        return bookNotice;
    }

    public void setBookNotice(String bookNotice) {
        this.bookNotice = bookNotice;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public String getContentIntro() {
        return contentIntro;
    }

    public void setContentIntro(String contentIntro) {
        this.contentIntro = contentIntro;
    }
}
