/*
 * Pairs a book category number and name with a list of ChildLibraryItemBook entries.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class ChildLibraryItemBookCategory {

    private long BookCategoryNo;
    private String BookCategoryName;

    public long getBookCategoryNo() {
        return BookCategoryNo;
    }

    public void setBookCategoryNo(long bookCategoryNo) {
        this.BookCategoryNo = bookCategoryNo;
    }

    public String getBookCategoryName() {
        return BookCategoryName;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.BookCategoryName = bookCategoryName;
    }

    /**
     * This field is declared after the category accessors but is an ordinary field. It stays null
     * until the setter is called, and the setter keeps the given list itself, so later changes to
     * that list show through the getter.
     */
    private ArrayList<ChildLibraryItemBook> childLibraryItemBookArrayList;

    public ArrayList<ChildLibraryItemBook> getChildLibraryItemBookArrayList() {
        return childLibraryItemBookArrayList;
    }

    public void setChildLibraryItemBookArrayList(ArrayList<ChildLibraryItemBook> childLibraryItemBookArrayList) {
        this.childLibraryItemBookArrayList = childLibraryItemBookArrayList;
    }
}
