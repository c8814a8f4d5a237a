/*
 * Holds a photo's display URL, a real URL and an add flag.
 */
package cn.dorreza.library.model;

import cn.dorreza.library.common.ApiClient;

public class CommunityPhoto {

    private String PhotoUrl;
    private String RealPhotoUrl;
    private boolean IsAddFlag;

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    /**
     * Only this getter transforms its value: the stored RealPhotoUrl is passed through
     * ApiClient.getCommunityPhotoUrl on every read, while getPhotoUrl returns its field unchanged.
     */
    public String getRealPhotoUrl() {
        return ApiClient.getCommunityPhotoUrl(RealPhotoUrl);
    }

    public void setRealPhotoUrl(String realPhotoUrl) {
        RealPhotoUrl = realPhotoUrl;
    }

    public boolean isAddFlag() {
        return IsAddFlag;
    }

    public void setIsAddFlag(boolean isAddFlag) {
        this.IsAddFlag = isAddFlag;
    }
}
