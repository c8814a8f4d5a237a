/*
 * Extends Recommend for a commodity entry with original and current prices, selling points, parent
 * and expert comments, tags, a double score and creator details. It also holds a package
 * description, title, description, expert name and borrow count. It redeclares both PackageTitle
 * and PackagePictures and overrides both accessor pairs, so those calls use this class's fields.
 * Id, Url, TopPictures and RecommendPictures stay inherited.
 */
package cn.dorreza.library.model;

import java.util.List;

public class RecommendCommodity extends Recommend {
    /**
     * 包裹标题
     */
    private String PackageTitle;
    /**
     * 原价
     */
    private double OriginalPrice;
    /**
     * 当前价格
     */
    private double CurrentPrice;
    /**
     * 商品描述（图片路径）
     */
    private List<String> PackagePictures;
    /**
     * 卖点
     */
    private String SellingPoints;
    /**
     *父母的话
     */
    private String PatriarchComment;
    /**
     * 专家说
     */
    private String ExpertComment;
    /**
     * 标签
     */
    private List<String> Tags;

    /**
     * 评分
     */
    private double Score;

    /**
     * 创建时间
     */
    private String CreateDate;
    /**
     * 创建人编号
     */
    private String CreateUserId;
    /**
     * 宝贝描述
     */
    private String PackageDesc;
    /**
     * 标题
     */
    private String Title;
    /**
     * 描述
     */
    private String Description;
    /**
     * 专家名
     */
    private String ExpertName;
    /**
     * 借阅次数
     */
    private int BorrowCount;
    
    /**
     * Score is a double here but a float in RecommendBookEntity, so code that handles both widens
     * or narrows it.
     */
    public double getScore() {
		return Score;
	}

	public void setScore(double score) {
		Score = score;
	}

	/**
	 * Both prices are doubles stored as given. Nothing relates them: no discount is derived, and
	 * CurrentPrice may exceed OriginalPrice.
	 */
	public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        CurrentPrice = currentPrice;
    }

    /**
     * Overrides the base getter, so any caller, even through a Recommend reference, gets this
     * class's list; Recommend's own PackagePictures is not returned here.
     */
    @Override
    public List<String> getPackagePictures() {
        return PackagePictures;
    }

    /**
     * Stores the reference in this class's field only; the base class's PackagePictures is left as
     * it was.
     */
    @Override
    public void setPackagePictures(List<String> packagePictures) {
        PackagePictures = packagePictures;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * A String with no parsing; the sibling CreateUserId is likewise a free-form String.
     */
    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getPackageDesc() {
        return PackageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        PackageDesc = packageDesc;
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
     * Like the picture accessors, these overrides route PackageTitle to this class's field rather
     * than Recommend's.
     */
    @Override
    public String getPackageTitle() {
        return PackageTitle;
    }
    @Override
    public void setPackageTitle(String packageTitle) {
        PackageTitle = packageTitle;
    }

    public String getSellingPoints() {
        return SellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        SellingPoints = sellingPoints;
    }

    public String getPatriarchComment() {
        return PatriarchComment;
    }

    public void setPatriarchComment(String patriarchComment) {
        PatriarchComment = patriarchComment;
    }

    public String getExpertComment() {
        return ExpertComment;
    }

    public void setExpertComment(String expertComment) {
        ExpertComment = expertComment;
    }

	public String getExpertName() {
		return ExpertName;
	}

	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}
	

	/**
	 * An int here, while Rank.ItemsEntity holds its BorrowCount as a String.
	 */
	public int getBorrowCount() {
		return BorrowCount;
	}

	public void setBorrowCount(int borrowCount) {
		BorrowCount = borrowCount;
	}
}
