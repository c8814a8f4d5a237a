/*
 * Describes one row of up to three classification slots, named One, Two and Three, each with an
 * image URL, an int id and a name, plus a row label and a flag for showing it. Every accessor
 * stores or returns its field unchanged.
 */
package cn.dorreza.library.model;

public class ClassifyItem {

    private String ClassifyLabel;
    private boolean IsShowClassifyLabel;
    /**
     * Unlike the image setters of ChildLibraryItem, these image URL setters add no prefix, so
     * whatever string is passed in is returned as it is.
     */
    private String OneClassifyImageUrl;
    /**
     * The slot ids are int primitives, so an unset slot reads as 0 rather than null, while its
     * image URL and name read as null.
     */
    private int OneClassifyId;
    private String OneClassifyName;
    private String TwoClassifyImageUrl;
    private int TwoClassifyId;
    private String TwoClassifyName;
    private String ThreeClassifyImageUrl;
    private int ThreeClassifyId;
    private String ThreeClassifyName;

    /**
     * The flag defaults to false and reports false until setIsShowClassifyLabel(true) is called.
     */
    public boolean isShowClassifyLabel() {
        return IsShowClassifyLabel;
    }

    public void setIsShowClassifyLabel(boolean isShowClassifyLabel) {
        this.IsShowClassifyLabel = isShowClassifyLabel;
    }

    public String getClassifyLabel() {
        return ClassifyLabel;
    }

    public void setClassifyLabel(String classifyLabel) {
        this.ClassifyLabel = classifyLabel;
    }

    public String getOneClassifyImageUrl() {
        return OneClassifyImageUrl;
    }

    public void setOneClassifyImageUrl(String oneClassifyImageUrl) {
        this.OneClassifyImageUrl = oneClassifyImageUrl;
    }

    public int getOneClassifyId() {
        return OneClassifyId;
    }

    public void setOneClassifyId(int oneClassifyId) {
        this.OneClassifyId = oneClassifyId;
    }

    public String getOneClassifyName() {
        return OneClassifyName;
    }

    public void setOneClassifyName(String oneClassifyName) {
        this.OneClassifyName = oneClassifyName;
    }

    public String getTwoClassifyImageUrl() {
        return TwoClassifyImageUrl;
    }

    public void setTwoClassifyImageUrl(String twoClassifyImageUrl) {
        this.TwoClassifyImageUrl = twoClassifyImageUrl;
    }

    public int getTwoClassifyId() {
        return TwoClassifyId;
    }

    public void setTwoClassifyId(int twoClassifyId) {
        this.TwoClassifyId = twoClassifyId;
    }

    public String getTwoClassifyName() {
        return TwoClassifyName;
    }

    public void setTwoClassifyName(String twoClassifyName) {
        this.TwoClassifyName = twoClassifyName;
    }

    public String getThreeClassifyImageUrl() {
        return ThreeClassifyImageUrl;
    }

    public void setThreeClassifyImageUrl(String threeClassifyImageUrl) {
        this.ThreeClassifyImageUrl = threeClassifyImageUrl;
    }

    /**
     * The third-slot accessors mirror the first two, and a row with fewer than three entries can
     * leave this slot's fields at their defaults.
     */
    public int getThreeClassifyId() {
        return ThreeClassifyId;
    }

    public void setThreeClassifyId(int threeClassifyId) {
        this.ThreeClassifyId = threeClassifyId;
    }

    public String getThreeClassifyName() {
        return ThreeClassifyName;
    }

    public void setThreeClassifyName(String threeClassifyName) {
        this.ThreeClassifyName = threeClassifyName;
    }
}
