/*
 * Extends Recommend with praise and read counts, a description, a title and a creation timestamp
 * held as a long. It declares its own PackageTitle and overrides both accessors, so through an
 * article object getPackageTitle and setPackageTitle reach this field, even from a Recommend-typed
 * reference. Id, Url and the three picture lists are inherited unchanged.
 */
package cn.dorreza.library.model;

/**
 * 推荐文章实体类。
 */
public class RecommendArticleEntity extends Recommend {
    /**
     * 赞扬计数
     */
    private int PraiseCount;

    /**
     * 内容补充说明
     */
    private String Description;

    /**
     * 标题
     */
    private String Title;

    /**
     * 包裹标题
     */
    private String PackageTitle;

    /**
     * 阅读单击量
     */
    private int ReadCount;

    /**
     * 创建时间
     */
    private long TsCreateDate;

    /**
     * The creation time is a long here, while RecommendBookEntity and RecommendCommodity keep
     * CreateDate as an unparsed String.
     */
    public long getTsCreateDate() {
        return TsCreateDate;
    }

    public void setTsCreateDate(long tsCreateDate) {
        TsCreateDate = tsCreateDate;
    }

    public int getPraiseCount() {
	    return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
	    PraiseCount = praiseCount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Overrides the base getter, so dynamic dispatch returns this class's field; the inherited
     * PackageTitle in Recommend is not read through this object.
     */
    @Override
    public String getPackageTitle() {
        return PackageTitle;
    }

    @Override
    public void setPackageTitle(String packageTitle) {
        PackageTitle = packageTitle;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }
}
