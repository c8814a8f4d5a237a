/*
 * Extends Recommend for a book recommendation: expert and parent comments, a float score, a borrow
 * count, title, description, a creation date kept as a String, tags, and a flag for whether the
 * book has parts. It redeclares PackageTitle and overrides both accessors, so those calls use this
 * class's field. Id, Url and the picture lists come from Recommend unchanged. No setter validates
 * its argument.
 */
package cn.dorreza.library.model;

import java.util.List;

public class RecommendBookEntity extends Recommend {


    /**
     * 专家Name
     */
    private String ExpertName;
    /**
     * 专家评语
     */
    private String ExpertComment;
    /**
     * 家长评语
     */
    private String PatriarchComment;
    /**
     * 包裹标题
     */
    private String PackageTitle;
    /**
     * 评分
     */
    private float Score;
    /**
     * 借阅次数
     */
    private int BorrowCount;
    /**
     * 标题
     */
    private String Title;
    /**
     * 描述
     */
    private String Description;
    /**
     * 创建时间
     */
    private String CreateDate;
    /**
     * 标签
     */
    private List<String> Tags;

    /**
     * 是否存在图书分段
     */
    private boolean IsExistBookPart;


    public void setExpertName(String ExpertName) {
	    this.ExpertName = ExpertName;
    }

    public void setExpertComment(String ExpertComment) {
	    this.ExpertComment = ExpertComment;
    }
    public void setPatriarchComment(String PatriarchComment) {
	    this.PatriarchComment = PatriarchComment;
    }

    /**
     * Writes only this class's PackageTitle; the same-named private field in Recommend keeps
     * whatever it had, null unless set through super.
     */
    @Override
    public void setPackageTitle(String PackageTitle) {
        this.PackageTitle = PackageTitle;
    }

    /**
     * Stores a float, while RecommendCommodity stores its Score as a double.
     */
    public void setScore(float Score) {
        this.Score = Score;
    }

    public void setBorrowCount(int BorrowCount) {
        this.BorrowCount = BorrowCount;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * Kept as a String with no parsing or format check, unlike RecommendArticleEntity's long
     * timestamp.
     */
    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }
	public String getExpertName() {
		return ExpertName;
	}
	public String getExpertComment() {
		return ExpertComment;
	}
	public String getPatriarchComment() {
		return PatriarchComment;
	}
	/**
	 * Overrides the base getter, so even a Recommend-typed reference to a book entry returns this
	 * class's field.
	 */
	@Override
	public String getPackageTitle() {
        return PackageTitle;
    }

    public float getScore() {
        return Score;
    }

    public int getBorrowCount() {
        return BorrowCount;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setIsExistBookPart(boolean IsExistBookPart) {
        this.IsExistBookPart = IsExistBookPart;
    }

    /**
     * Returns false until setIsExistBookPart has been called.
     */
    public boolean isIsExistBookPart() {
        return IsExistBookPart;
    }
}
