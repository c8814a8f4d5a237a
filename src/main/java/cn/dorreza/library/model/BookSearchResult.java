/*
 * BookInfo with one extra int, BorrowCount, which the inherited Parcel code neither writes nor
 * reads.
 */
package cn.dorreza.library.model;

/**
 * 书籍搜索搜索返回结果
 */
public class BookSearchResult extends BookInfo {

    private int BorrowCount;

    public int getBorrowCount() {
        return BorrowCount;
    }

    public void setBorrowCount(int borrowCount) {
        BorrowCount = borrowCount;
    }
}
