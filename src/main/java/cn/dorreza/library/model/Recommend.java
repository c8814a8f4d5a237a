/*
 * Base class for recommendation entries, holding a package title, an id, a URL and three picture
 * lists. RecommendArticleEntity, RecommendBookEntity, RecommendCommodity and RecommendOperation
 * extend it. Some of them declare private fields with the same names and override the matching
 * accessors, so on those objects the accessors use the subclass field and leave this class's copy
 * untouched.
 */
package cn.dorreza.library.model;

import java.util.List;

public class Recommend {

    private String PackageTitle;
    private String Id;
    private List<String> PackagePictures;
    private List<String> TopPictures;
    private List<String> RecommendPictures;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Declared below its accessors; Java instance fields can be used by methods regardless of
     * where they appear in the class.
     */
    private String Url;

    public List<String> getRecommendPictures() {
        return RecommendPictures;
    }

    public void setRecommendPictures(List<String> recommendPictures) {
        RecommendPictures = recommendPictures;
    }

    public String getPackageTitle() {
        return PackageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        PackageTitle = packageTitle;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public List<String> getPackagePictures() {
        return PackagePictures;
    }

    public void setPackagePictures(List<String> packagePictures) {
        PackagePictures = packagePictures;
    }

    public List<String> getTopPictures() {
        return TopPictures;
    }

    public void setTopPictures(List<String> topPictures) {
        TopPictures = topPictures;
    }
}
