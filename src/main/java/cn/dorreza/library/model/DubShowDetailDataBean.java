/*
 * Holds the detail of one dub show: flags, share data, cover and resource information, a list of
 * resource detail records and a list of slice details. Every accessor only reads or writes its
 * field with no checks or copies, so lists are shared with the caller and start null. Neither this
 * class nor ResourceDetailsBean implements Serializable, so they cannot go through Java
 * serialization as they stand.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;
import java.util.List;

public class DubShowDetailDataBean {

    private String copyrightInfo;
    private String shareCoverImg;
    /**
     * isHaveSubtitle, isFavorites, isHot and isRecommend are ints, not booleans; they start at 0
     * and any int is accepted, so callers compare values rather than test truth.
     */
    private int isHaveSubtitle;
    private int playResourceType;
    /**
     * coverResourceId and description are typed Object, so they hold whatever value was set;
     * callers must check the runtime type before casting, or a ClassCastException follows.
     */
    private Object coverResourceId;
    private int isFavorites;
    private int isHot;
    private String shareUrl;
    private String intro;
    /**
     * id, level and playResourceType are ints here, while DubShowHotDataBean keeps the same names
     * as String, so copying between the two beans needs explicit conversion, which fails on text
     * that is not a number.
     */
    private int id;
    private String coverResourceUrl;
    private int level;
    private Object description;
    private String name;
    /**
     * resourceDuration is kept as text; nothing here parses or checks it.
     */
    private String resourceDuration;
    private int isRecommend;
    private List<ResourceDetailsBean> resourceDetails;
    private String shareDescription;// 分享简介
    private String shareTitle;// 分享标题
    /**
     * Typed ArrayList rather than List, so setSliceDetails accepts only an ArrayList; a caller
     * holding another List must copy it first.
     */
    private ArrayList<SlienceDetailBean> sliceDetails; // 关联的配音对象

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public String getShareCoverImg() {
        return shareCoverImg;
    }

    public void setShareCoverImg(String shareCoverImg) {
        this.shareCoverImg = shareCoverImg;
    }

    public int getIsHaveSubtitle() {
        return isHaveSubtitle;
    }

    public void setIsHaveSubtitle(int isHaveSubtitle) {
        this.isHaveSubtitle = isHaveSubtitle;
    }

    public int getPlayResourceType() {
        return playResourceType;
    }

    public void setPlayResourceType(int playResourceType) {
        this.playResourceType = playResourceType;
    }

    public Object getCoverResourceId() {
        return coverResourceId;
    }

    public void setCoverResourceId(Object coverResourceId) {
        this.coverResourceId = coverResourceId;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getIntro() {
        return intro;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverResourceUrl() {
        return coverResourceUrl;
    }

    public void setCoverResourceUrl(String coverResourceUrl) {
        this.coverResourceUrl = coverResourceUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceDuration() {
        return resourceDuration;
    }

    public void setResourceDuration(String resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public List<ResourceDetailsBean> getResourceDetails() {
        return resourceDetails;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up through
     * getResourceDetails.
     */
    public void setResourceDetails(List<ResourceDetailsBean> resourceDetails) {
        this.resourceDetails = resourceDetails;
    }

    public ArrayList<SlienceDetailBean> getSliceDetails() {
        return sliceDetails;
    }

    public void setSliceDetails(ArrayList<SlienceDetailBean> sliceDetails) {
        this.sliceDetails = sliceDetails;
    }

    /**
     * Static nested, so instances exist without a DubShowDetailDataBean. id, delFlag, isExternal
     * and modifyTime are typed Object while createTime is a String, so the two time fields must be
     * read differently.
     */
    public static class ResourceDetailsBean {

        private String bCategory;
        /**
         * attributeJson is held as a raw string; this class never parses it, so any structure
         * inside it is left for the caller to decode.
         */
        private String attributeJson;
        private String createTime;
        private Object delFlag;
        private Object id;
        private Object isExternal;
        private String keyword;
        private Object modifyTime;
        private String resourceName;
        /**
         * resourceUrl and url are separate fields; setting one leaves the other unchanged.
         */
        private String resourceUrl;
        /**
         * size and suffix are strings, stored without any parsing or check.
         */
        private String size;
        private String suffix;
        private int type;
        private String url;

        /**
         * getbCategory keeps the lower-case b after get, so anything that looks up this accessor
         * by name must use that exact spelling.
         */
        public String getbCategory() {
            return bCategory;
        }

        public void setbCategory(String bCategory) {
            this.bCategory = bCategory;
        }

        public String getAttributeJson() {
            return attributeJson;
        }

        public void setAttributeJson(String attributeJson) {
            this.attributeJson = attributeJson;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Object delFlag) {
            this.delFlag = delFlag;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getIsExternal() {
            return isExternal;
        }

        public void setIsExternal(Object isExternal) {
            this.isExternal = isExternal;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
