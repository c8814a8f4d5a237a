/*
 * Extends Recommend for an operation entry with applied count, recommend text and sponsor, prices
 * as doubles, and apply and action dates kept as Strings. It also holds an action address, title,
 * description and creator details. It redeclares PackageTitle and Url and overrides both accessor
 * pairs, so those calls use this class's fields; Id and the picture lists stay inherited.
 */
package cn.dorreza.library.model;

public class RecommendOperation extends Recommend {

    /**
     * 包裹标题
     */
    private String PackageTitle;
    
    
    /**
     * A String, not a number, so counting or comparing it needs parsing first.
     */
    private String AppliedCount;
    
    /**
     * Inside this class the simple name Recommend used as an expression means this String field,
     * which hides the superclass's type name in that position.
     */
    private String Recommend;
    
    private String Sponsor;
    
    
	/**
     * 原价
     */
    private double OriginalPrice;
    /**
     * 现价
     */
    private double CurrentPrice;
    /**
     * 结束时间
     */
    private String ApplyEndDate;
    /**
     * 开始时间
     */
    private String ApplyStartDate;
    /**
     * 动作地址
     */
    private String ActionAddress;
    /**
     * 动作日期
     */
    private String ActionDate;
    /**
     * 标题
     */
    private String Title;
    /**
     * 描述
     */
    private String Description;
    /**
     * 创建人编号
     */
    private String CreateUserId;
    /**
     * 创建日期
     */
    private String CreateDate;
    
    /**
     * The overridden getUrl and setUrl use this field, so Recommend's own Url stays untouched on
     * these objects.
     */
    private String Url;

    public String getRecommend() {
		return Recommend;
	}

	public void setRecommend(String recommend) {
		Recommend = recommend;
	}

	public String getSponsor() {
		return Sponsor;
	}

	public void setSponsor(String sponsor) {
		Sponsor = sponsor;
	}

	public String getAppliedCount() {
		return AppliedCount;
	}

	public void setAppliedCount(String appliedCount) {
		AppliedCount = appliedCount;
	}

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

    @Override
    public String getPackageTitle() {
        return PackageTitle;
    }

    @Override
    public void setPackageTitle(String packageTitle) {
        PackageTitle = packageTitle;
    }

    /**
     * Dynamic dispatch sends calls through a Recommend reference here, returning this class's Url.
     */
    @Override
    public String getUrl() {
        return Url;
    }

    @Override
    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Both apply dates are Strings with no parsing, and nothing checks that the end follows the
     * start.
     */
    public String getApplyEndDate() {
        return ApplyEndDate;
    }
    public void setApplyEndDate(String applyEndDate) {
        ApplyEndDate = applyEndDate;
    }
    public String getApplyStartDate() {
        return ApplyStartDate;
    }
    public void setApplyStartDate(String applyStartDate) {
        ApplyStartDate = applyStartDate;
    }
    public String getActionAddress() {
        return ActionAddress;
    }
    public void setActionAddress(String actionAddress) {
        ActionAddress = actionAddress;
    }
    /**
     * A String here, while RankDetails' BorrowItemsEntity keeps ActionDate as a long.
     */
    public String getActionDate() {
        return ActionDate;
    }
    public void setActionDate(String actionDate) {
        ActionDate = actionDate;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }
}
