/*
 * Describes one block of a page and the content shown in it. Its fields fall into two groups. The
 * display settings are a name, icons, a style, a maximum record count and a vip flag. The content
 * is held in three separate places: a list of ChannelRecommendDetailVOsBean items, a map from
 * string keys to AdDataBean.AdvertBean, and a list of Discover. Nothing here chooses between these
 * three or fills one from another, so a block may carry any mix of them, each null until set.
 * Getters return the stored references, so collections are shared with whoever set them.
 */
package cn.dorreza.library.model;

import java.util.List;
import java.util.Map;

/**
 * One block of a channel page: its style, title and the items it recommends.
 */
public class LibraryDataBean {

    private String id;
    private String name;
    private String bizCode;
    private String nameIcon;
    private String otherIcon;
    /**
     * Style is free text. No code here maps it to a layout, so callers must agree on its values.
     */
    private String style;
    /**
     * Kept as a string and not applied to the item list: setting it to "3" does not trim a list of
     * five items.
     */
    private String maxRecord;
    /**
     * A primitive boolean, so a block whose setter never runs reads as false, not null.
     */
    private boolean vip;
    private List<ChannelRecommendDetailVOsBean> channelRecommendDetailVOs;
    /**
     * Keyed by plain strings. This class sets no rule on which keys appear, so check lookups for
     * null.
     */
    private Map<String, AdDataBean.AdvertBean> bannerMap;
    private List<Discover> discoverList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getNameIcon() {
        return nameIcon;
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public String getOtherIcon() {
        return otherIcon;
    }

    public void setOtherIcon(String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMaxRecord() {
        return maxRecord;
    }

    public void setMaxRecord(String maxRecord) {
        this.maxRecord = maxRecord;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<ChannelRecommendDetailVOsBean> getChannelRecommendDetailVOs() {
        return channelRecommendDetailVOs;
    }

    public void setChannelRecommendDetailVOs(List<ChannelRecommendDetailVOsBean> channelRecommendDetailVOs) {
        this.channelRecommendDetailVOs = channelRecommendDetailVOs;
    }

    public Map<String, AdDataBean.AdvertBean> getBannerMap() {
        return bannerMap;
    }

    public void setBannerMap(Map<String, AdDataBean.AdvertBean> bannerMap) {
        this.bannerMap = bannerMap;
    }

    public List<Discover> getDiscoverList() {
        return discoverList;
    }

    public void setDiscoverList(List<Discover> discoverList) {
        this.discoverList = discoverList;
    }

    /**
     * One recommended item of a block. Besides its identity and cover, it carries optional
     * descriptors (isbn, fancyId, html, remarks, level) and a redirect triple. Every field is a
     * string except canPlay.
     */
    public static class ChannelRecommendDetailVOsBean {

        private String entityId;
        private String entityName;
        private String entityIntro;
        /**
         * Extra data kept as opaque text that nothing here parses.
         */
        private String entityExt;
        private String coverImg;
        private String isbn;
        private String fancyId;
        /**
         * Raw markup text, stored without any change.
         */
        private String html;
        private String remarks;
        /**
         * Unlike the int level in DubThemeBean, this level is a string, so the two cannot be
         * compared without parsing.
         */
        private String level;
        /**
         * Play count and play time are both strings whose units and format are not fixed here, so
         * parse them with care.
         */
        private String playNum;
        private String playTime;
        /**
         * As in DubThemeBean, the redirect flag, type and URL are set independently, and no code
         * here checks that they agree.
         */
        private String redirectFlag;
        private String redirectType;
        private String redirectUrl;
        /**
         * A primitive, so an item whose setter never ran reads as not playable.
         */
        private boolean canPlay;

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public String getEntityIntro() {
            return entityIntro;
        }

        public void setEntityIntro(String entityIntro) {
            this.entityIntro = entityIntro;
        }

        public String getEntityExt() {
            return entityExt;
        }

        public void setEntityExt(String entityExt) {
            this.entityExt = entityExt;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getFancyId() {
            return fancyId;
        }

        public void setFancyId(String fancyId) {
            this.fancyId = fancyId;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getRedirectFlag() {
            return redirectFlag;
        }

        public void setRedirectFlag(String redirectFlag) {
            this.redirectFlag = redirectFlag;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public boolean isCanPlay() {
            return canPlay;
        }

        public void setCanPlay(boolean canPlay) {
            this.canPlay = canPlay;
        }
    }
}
