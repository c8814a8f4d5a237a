/*
 * Holds one item of several kinds in a single flat type: ids, type codes, texts, counts, picture
 * lists, prices and mall categories. Which fields carry data depends on the item, and nothing here
 * enforces that; unused fields stay null, 0 or false. Every field has a getter and setter that
 * store and return the value as given, with lists kept by reference.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the discovery and advice lists (article, activity, goods or the mall's categories).
 */
public class Discover {

    /**
     * sysNo is a boxed Long and may be null, while id is a primitive long that reads 0 when unset.
     * Unboxing a null sysNo into a long, as in long n = item.getSysNo(), throws
     * NullPointerException.
     */
    private Long sysNo;
    private long id;
    private int resourceSysNo;
    /**
     * resourceType and type are separate int codes; both default to 0, and no mapping from code to
     * kind is held here.
     */
    private int resourceType;
    private int type;
    private String title;
    private String description;
    private String url;
    private String createDate;
    /**
     * The count fields are ints that read 0 when absent, so a missing count and a real zero look
     * the same.
     */
    private int readCount;
    private int praiseCount;
    /**
     * Three picture lists, each null until set and each kept as the caller's own list.
     */
    private List<String> discoverPictures;
    private List<String> sponsorPictures;
    private List<String> contentPictures;
    private String actionAddress;
    private String actionDate;
    private String packageTitle;
    private int holdCount;
    private int appliedCount;
    private int boughtCount;
    /**
     * The two prices are boxed Doubles that may be null. Arithmetic on them, such as currentPrice
     * / originalPrice, unboxes and throws NullPointerException when either is missing. Being
     * binary floating point, sums can drift; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double originalPrice;
    private Double currentPrice;
    /**
     * showDiscount is stored on its own and is not derived from the two prices.
     */
    private boolean showDiscount;
    private String sellingPoints;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
     * subclass of it.
     */
    private ArrayList<MallCategory> mallCategories;

    public Long getSysNo() {
        return sysNo;
    }

    public void setSysNo(Long sysNo) {
        this.sysNo = sysNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getResourceSysNo() {
        return resourceSysNo;
    }

    public void setResourceSysNo(int resourceSysNo) {
        this.resourceSysNo = resourceSysNo;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public List<String> getDiscoverPictures() {
        return discoverPictures;
    }

    public void setDiscoverPictures(List<String> discoverPictures) {
        this.discoverPictures = discoverPictures;
    }

    public List<String> getSponsorPictures() {
        return sponsorPictures;
    }

    public void setSponsorPictures(List<String> sponsorPictures) {
        this.sponsorPictures = sponsorPictures;
    }

    public List<String> getContentPictures() {
        return contentPictures;
    }

    public void setContentPictures(List<String> contentPictures) {
        this.contentPictures = contentPictures;
    }

    public String getActionAddress() {
        return actionAddress;
    }

    public void setActionAddress(String actionAddress) {
        this.actionAddress = actionAddress;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public int getHoldCount() {
        return holdCount;
    }

    public void setHoldCount(int holdCount) {
        this.holdCount = holdCount;
    }

    public int getAppliedCount() {
        return appliedCount;
    }

    public void setAppliedCount(int appliedCount) {
        this.appliedCount = appliedCount;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }

    public String getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public ArrayList<MallCategory> getMallCategories() {
        return mallCategories;
    }

    public void setMallCategories(ArrayList<MallCategory> mallCategories) {
        this.mallCategories = mallCategories;
    }
}
