/*
 * Holds a silent part's audio address and an attribute JSON string, and can travel between Android
 * components as a Parcelable.
 */
package cn.dorreza.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A silent part of a material: its audio and attributes.
 */
public class SlienceDetailBean implements Parcelable {

    private String resourceUrl;
    private String attributeJson;

    public SlienceDetailBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order alone
     * swaps the two strings.
     */
    protected SlienceDetailBean(Parcel in) {
        resourceUrl = in.readString();
        attributeJson = in.readString();
    }

    /**
     * Android uses this creator to rebuild the object from a parcel and to size arrays of it.
     */
    public static final Creator<SlienceDetailBean> CREATOR = new Creator<SlienceDetailBean>() {
        @Override
        public SlienceDetailBean createFromParcel(Parcel in) {
            return new SlienceDetailBean(in);
        }

        @Override
        public SlienceDetailBean[] newArray(int size) {
            return new SlienceDetailBean[size];
        }
    };

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getAttributeJson() {
        return attributeJson;
    }

    public void setAttributeJson(String attributeJson) {
        this.attributeJson = attributeJson;
    }

    @Override
    public int describeContents() {
        // A value of 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceUrl);
        dest.writeString(attributeJson);
    }
}
