/*
 * Parcelable book record passed between Android components. The protected Parcel constructor and
 * writeToParcel handle the same fields in the same order, and CREATOR calls that constructor. The
 * two field lists must therefore change together, or later fields read misaligned data. Several
 * String getters turn the literal text "null" into an empty string, and getBookPicUrl builds a
 * full image URL unless type is nonzero.
 */
package cn.dorreza.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses BookReserved and BookSearchResult add fields that this class's Parcel code does not
 * write or read.
 */
public class BookInfo implements Parcelable {

    private boolean IsCollect;
    private boolean IsExistStrategy;
    private boolean IsPreBorrow;
    private boolean IsAutoRead;
    private boolean HasAudio;
    private List<String> VideoUrlList;
    private List<String> AudioUrlList;
    private String BookName;
    private String Author;
    private String ISBN;
    private String BookPicUrl;
    private String BookIntroduction;
    private int CommentScore;
    private int CommentNum;
    private List<String> BookTagList;
    private int BookReadNum;
    private int MallOnSale;
    private boolean IsExistGuideRead;
    private String RecommendWord;
    private String AboutAuthor;
    private String PraiseReason;
    /**
     * Boxed so it can be null; the Parcel format writes a flag byte before it to mark whether a
     * value follows.
     */
    private Double Price;
    private String LibraryName;
    /**
     * bookStoryRadios is not written to the Parcel. An instance read back from one
     * therefore has bookStoryRadios null.
     */
    private int type = 0;
    private String ReadingTypeView;
    private ArrayList<BookStoryRadio> bookStoryRadios;
    public BookInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean comes back true
     * for any nonzero byte, and each list is created new from the Parcel.
     */
    protected BookInfo(Parcel in) {
        IsCollect = in.readByte() != 0;
        IsExistStrategy = in.readByte() != 0;
        IsPreBorrow = in.readByte() != 0;
        IsAutoRead = in.readByte() != 0;
        HasAudio = in.readByte() != 0;
        VideoUrlList = in.createStringArrayList();
        AudioUrlList = in.createStringArrayList();
        BookName = in.readString();
        Author = in.readString();
        ISBN = in.readString();
        BookPicUrl = in.readString();
        BookIntroduction = in.readString();
        CommentScore = in.readInt();
        CommentNum = in.readInt();
        BookTagList = in.createStringArrayList();
        BookReadNum = in.readInt();
        MallOnSale = in.readInt();
        IsExistGuideRead = in.readByte() != 0;
        RecommendWord = in.readString();
        AboutAuthor = in.readString();
        PraiseReason = in.readString();
        // A 0 flag byte means writeToParcel saw a null Price and wrote no double, so none is read
        // here; otherwise the next value is the double.
        if (in.readByte() == 0) {
            Price = null;
        } else {
            Price = in.readDouble();
        }
        LibraryName = in.readString();
        ReadingTypeView = in.readString();
        type = in.readInt();
    }

    /**
     * Android uses this to rebuild instances. It always builds a BookInfo, so a subclass instance
     * written to a Parcel comes back as a plain BookInfo.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public String getReadingTypeView(){
        return ReadingTypeView;
    }
    public void setReadingTypeView(String readingTypeView) {
        ReadingTypeView = readingTypeView;
    }
    public boolean isCollect() {
        return IsCollect;
    }

    public void setIsCollect(boolean isCollect) {
        IsCollect = isCollect;
    }

    public boolean isExistStrategy() {
        return IsExistStrategy;
    }

    public void setIsExistStrategy(boolean isExistStrategy) {
        IsExistStrategy = isExistStrategy;
    }

    public boolean isPreBorrow() {
        return IsPreBorrow;
    }

    public void setIsPreBorrow(boolean isPreBorrow) {
        IsPreBorrow = isPreBorrow;
    }

    public boolean isAutoRead() {
        return IsAutoRead;
    }

    public void setIsAutoRead(boolean isAutoRead) {
        IsAutoRead = isAutoRead;
    }

    public boolean isHasAudio() {
        return HasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        HasAudio = hasAudio;
    }

    public List<String> getVideoUrlList() {
        return VideoUrlList;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        VideoUrlList = videoUrlList;
    }

    public List<String> getAudioUrlList() {
        return AudioUrlList;
    }

    public void setAudioUrlList(List<String> audioUrlList) {
        AudioUrlList = audioUrlList;
    }

    /**
     * Maps the literal text "null" to an empty string but returns a real null reference as null:
     * for example, "null" gives "" and "Tales" gives "Tales". The getters for Author,
     * BookIntroduction, RecommendWord, AboutAuthor and PraiseReason do the same.
     */
    public String getBookName() {
        return "null".equals(BookName)?"":BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getAuthor() {
        return "null".equals(Author)?"":Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    /**
     * Unlike the name getters, returns the stored value with no "null" text check.
     */
    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    /**
     * With type 0, the stored value is wrapped in a fixed image host prefix and size suffix, so a
     * stored "abc" comes back as prefix, "abc", suffix; with any other type, "abc" is returned as
     * is. A null BookPicUrl with type 0 puts the text "null" inside the URL, because string
     * concatenation writes null that way.
     */
    public String getBookPicUrl() {
        if (type != 0){
            return BookPicUrl;
        }
        return "http://image.bookstore.example/" + BookPicUrl + "/sscc_h350_w280";
    }

    public void setBookPicUrl(String bookPicUrl) {
        BookPicUrl = bookPicUrl;
    }

    public String getBookIntroduction() {
        return "null".equals(BookIntroduction) ? "" : BookIntroduction;
    }

    public void setBookIntroduction(String bookIntroduction) {
        BookIntroduction = bookIntroduction;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public List<String> getBookTagList() {
        return BookTagList;
    }

    public void setBookTagList(List<String> bookTagList) {
        BookTagList = bookTagList;
    }

    public int getBookReadNum() {
        return BookReadNum;
    }

    public void setBookReadNum(int bookReadNum) {
        BookReadNum = bookReadNum;
    }

    public int getMallOnSale() {
        return MallOnSale;
    }

    public void setMallOnSale(int mallOnSale) {
        MallOnSale = mallOnSale;
    }

    public boolean isExistGuideRead() {
        return IsExistGuideRead;
    }

    public void setIsExistGuideRead(boolean isExistGuideRead) {
        IsExistGuideRead = isExistGuideRead;
    }

    public String getRecommendWord() {
        return "null".equals(RecommendWord)?"":RecommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        RecommendWord = recommendWord;
    }

    public String getAboutAuthor() {
        return "null".equals(AboutAuthor)?"":AboutAuthor;
    }

    public void setAboutAuthor(String aboutAuthor) {
        AboutAuthor = aboutAuthor;
    }

    public String getPraiseReason() {
        return "null".equals(PraiseReason)?"":PraiseReason;
    }

    public void setPraiseReason(String praiseReason) {
        PraiseReason = praiseReason;
    }

    /**
     * Unboxes Price, so it throws NullPointerException when Price is null. That is the state
     * before setPrice is called, or after reading a Parcel that held a null price.
     */
    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getLibraryName() {
        return LibraryName;
    }

    public void setLibraryName(String libraryName) {
        LibraryName = libraryName;
    }

    public ArrayList<BookStoryRadio> getBookStoryRadios() {
        return bookStoryRadios;
    }

    public void setBookStoryRadios(ArrayList<BookStoryRadio> bookStoryRadios) {
        this.bookStoryRadios = bookStoryRadios;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (IsCollect ? 1 : 0));
        dest.writeByte((byte) (IsExistStrategy ? 1 : 0));
        dest.writeByte((byte) (IsPreBorrow ? 1 : 0));
        dest.writeByte((byte) (IsAutoRead ? 1 : 0));
        dest.writeByte((byte) (HasAudio ? 1 : 0));
        dest.writeStringList(VideoUrlList);
        dest.writeStringList(AudioUrlList);
        dest.writeString(BookName);
        dest.writeString(Author);
        dest.writeString(ISBN);
        dest.writeString(BookPicUrl);
        dest.writeString(BookIntroduction);
        dest.writeInt(CommentScore);
        dest.writeInt(CommentNum);
        dest.writeStringList(BookTagList);
        dest.writeInt(BookReadNum);
        dest.writeInt(MallOnSale);
        dest.writeByte((byte) (IsExistGuideRead ? 1 : 0));
        dest.writeString(RecommendWord);
        dest.writeString(AboutAuthor);
        dest.writeString(PraiseReason);
        if (Price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(Price);
        }
        dest.writeString(LibraryName);
        dest.writeString(ReadingTypeView);
        dest.writeInt(type);
    }
}
