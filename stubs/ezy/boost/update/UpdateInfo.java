// Stand-in for the update library's UpdateInfo (ezy.boost.update, not served): a release that the app's parser read from the update answer.
package ezy.boost.update;

public class UpdateInfo {

    public boolean hasUpdate;
    public boolean isSilent;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    /** Where the release's apk is downloaded from. */
    public String url;
    public String md5;
    public long size;
}
