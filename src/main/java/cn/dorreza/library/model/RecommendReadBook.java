/*
 * Carries one recommended book's type number and name, its ISBN, its title and its picture path,
 * with plain accessors except for the picture getter.
 */
package cn.dorreza.library.model;

public class RecommendReadBook {
	private int BookTypeNo;
	private String BookTypeName;
	private String BookISBN;
	private String BookName;
    private String BookPicUrl;



    public int getBookTypeNo() {
		return BookTypeNo;
	}

	public void setBookTypeNo(int bookTypeNo) {
		BookTypeNo = bookTypeNo;
	}

	public String getBookTypeName() {
		return BookTypeName;
	}

	public void setBookTypeName(String bookTypeName) {
		BookTypeName = bookTypeName;
	}

	public String getBookISBN() {
		return BookISBN;
	}

	public void setBookISBN(String bookISBN) {
		BookISBN = bookISBN;
	}

	public String getBookName() {
		return BookName;
	}

	public void setBookName(String bookName) {
		BookName = bookName;
	}

	/**
	 * Returns an absolute URL, not the stored value: a fixed host prefix, then the stored path,
	 * then a fixed suffix segment, so a stored "a/b" yields prefix + "a/b" + suffix. A null path
	 * becomes the text null inside the URL.
	 */
	public String getBookPicUrl() {
		return "http://image.bookshop.example/" + BookPicUrl + "/sscc_h350_w280";
	}

	public void setBookPicUrl(String bookPicUrl) {
		BookPicUrl = bookPicUrl;
	}

}
