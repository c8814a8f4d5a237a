/*
 * Holds the advertisements of one place as a plain list of AdvertBean records, each a set of
 * string fields with a getter and a setter apiece and no checks or conversion.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * Advertisements of one place in the app.
 */
public class AdDataBean {

    /**
     * Null until set; the getter returns this same list, so changes a caller makes show in the
     * bean.
     */
    private List<AdvertBean> advert;

    public List<AdvertBean> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertBean> advert) {
        this.advert = advert;
    }

    /**
     * Serializable, unlike the outer class; every field is a string, so an AdvertBean serializes
     * whole, while the list holder cannot be serialized as it is.
     */
    public static class AdvertBean implements Serializable {

        private String advertInfoId;
        private String trackingKey;
        private String title;
        private String type;
        private String coverImg;
        private String coverType;
        private String param;
        /**
         * Every field, type, coverType and param included, is kept as a raw string; nothing here
         * parses or checks it.
         */
        private String extraAttributes;

        public String getAdvertInfoId() {
            return advertInfoId;
        }

        public void setAdvertInfoId(String advertInfoId) {
            this.advertInfoId = advertInfoId;
        }

        public String getTrackingKey() {
            return trackingKey;
        }

        public void setTrackingKey(String trackingKey) {
            this.trackingKey = trackingKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCoverType() {
            return coverType;
        }

        public void setCoverType(String coverType) {
            this.coverType = coverType;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getExtraAttributes() {
            return extraAttributes;
        }

        public void setExtraAttributes(String extraAttributes) {
            this.extraAttributes = extraAttributes;
        }
    }
}
