/*
 * Holds one card's number, ISBN, text and page data. Two getters rewrite the stored value when it
 * is read, while the setters store input as given.
 */
package cn.dorreza.library.model;

public class GuideCard {
    private int CardNo;
    private String ISBN,CardContent,CardDes,CardPageNum,CardImg;
    private int CardPageIndex;

    public int getCardNo() {
        return CardNo;
    }

    public void setCardNo(int cardNo) {
        CardNo = cardNo;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getCardContent() {
        return CardContent;
    }

    public void setCardContent(String cardContent) {
        CardContent = cardContent;
    }

    public String getCardDes() {
        return CardDes;
    }

    public void setCardDes(String cardDes) {
        CardDes = cardDes;
    }

    public int getCardPageIndex() {
        return CardPageIndex;
    }

    public void setCardPageIndex(int cardPageIndex) {
        CardPageIndex = cardPageIndex;
    }

    public String getCardPageNum() {
        // Maps the literal text "null" to an empty string, so "null" gives "" and "12" gives "12";
        // a real null field throws NullPointerException.
        return CardPageNum.equals("null")?"":CardPageNum;
    }

    public void setCardPageNum(String cardPageNum) {
        CardPageNum = cardPageNum;
    }

    public String getCardImg() {
        // Prepends a fixed image-host prefix to the stored value, so the setter expects a relative
        // path; a null field yields the prefix followed by "null".
        return "http://image.picturebooks.example/"+CardImg;
    }

    public void setCardImg(String cardImg) {
        CardImg = cardImg;
    }
}
