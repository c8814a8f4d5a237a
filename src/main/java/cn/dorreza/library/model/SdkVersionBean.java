/*
 * Describes an available app update: two flags, version strings, the package address, its checksum
 * and size, a description and an intent type, all stored as passed.
 */
package cn.dorreza.library.model;

/**
 * The newest version of the app.
 */
public class SdkVersionBean {

    /**
     * The two flags are independent fields: nothing here makes forceUpdate imply update, and both
     * read false until set.
     */
    private boolean update;
    private boolean forceUpdate;
    private String versionName;
    private String newVersion;
    private String apkUrl;
    /**
     * A checksum string kept as received; comparing it with a downloaded file is left to callers.
     */
    private String md5;
    /**
     * Size as a long with no unit fixed here; it reads 0 when unset.
     */
    private long apkSize;
    private String updateDescription;
    /**
     * Held as free text; this class defines no allowed values.
     */
    private String intentType;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getIntentType() {
        return intentType;
    }

    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }
}
