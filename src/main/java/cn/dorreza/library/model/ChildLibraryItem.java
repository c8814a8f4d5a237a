/*
 * Describes one row of up to three books, each given by an image URL and an ISBN, plus a label and
 * a flag for showing it.
 */
package cn.dorreza.library.model;

public class ChildLibraryItem {

    private String BookLabel;
    private boolean IsShowBookLabel;
    private String FirstBookImageUrl;
    private String FirstBookISBN;
    private String SecondBookImageUrl;
    private String SecondBookISBN;
    private String ThirdBookImageUrl;
    private String ThirdBookISBN;

    public boolean isShowBookLabel() {
        return IsShowBookLabel;
    }

    public void setIsShowBookLabel(boolean isShowBookLabel) {
        this.IsShowBookLabel = isShowBookLabel;
    }

    public String getBookLabel() {
        return BookLabel;
    }

    public void setBookLabel(String bookLabel) {
        this.BookLabel = bookLabel;
    }

    public String getFirstBookImageUrl() {
        return FirstBookImageUrl;
    }

    /**
     * The image setters prepend a fixed image-host prefix when the value is written, so the
     * getters return the full address. For example, setFirstBookImageUrl with covers/1.jpg stores
     * the prefix followed by covers/1.jpg.
     */
    public void setFirstBookImageUrl(String firstBookImageUrl) {
        this.FirstBookImageUrl = "http://image.bookclub.example/" + firstBookImageUrl;
    }

    public String getFirstBookISBN() {
        return FirstBookISBN;
    }

    public void setFirstBookISBN(String firstBookISBN) {
        this.FirstBookISBN = firstBookISBN;
    }

    public String getSecondBookImageUrl() {
        return SecondBookImageUrl;
    }

    /**
     * This uses the same prefixing as the first slot, so passing an address that already starts
     * with the prefix would store the prefix twice.
     */
    public void setSecondBookImageUrl(String secondBookImageUrl) {
        this.SecondBookImageUrl = "http://image.bookclub.example/" + secondBookImageUrl;
    }

    public String getSecondBookISBN() {
        return SecondBookISBN;
    }

    public void setSecondBookISBN(String secondBookISBN) {
        this.SecondBookISBN = secondBookISBN;
    }

    public String getThirdBookImageUrl() {
        return ThirdBookImageUrl;
    }

    /**
     * The third slot follows the same rule, whereas the ISBN setters store their argument
     * unchanged.
     */
    public void setThirdBookImageUrl(String thirdBookImageUrl) {
        this.ThirdBookImageUrl = "http://image.bookclub.example/" + thirdBookImageUrl;
    }

    public String getThirdBookISBN() {
        return ThirdBookISBN;
    }

    public void setThirdBookISBN(String thirdBookISBN) {
        this.ThirdBookISBN = thirdBookISBN;
    }
}
