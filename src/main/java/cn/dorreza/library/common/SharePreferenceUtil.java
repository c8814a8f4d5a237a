/*
 * Wraps a single SharedPreferences file, opened in private mode under the name given to the
 * constructor, behind typed getters and setters that each use a fixed key. Reads go through sp
 * with a default for each key. Writes go through one editor created once and reused. Most values
 * are plain strings, ints, longs or booleans, but the chosen class and the new kindergarten are
 * turned into JSON here with Gson. Other JSON values arrive already serialized from callers. Some
 * keys are built by appending a video id, business code or banner name to a prefix, giving one
 * entry per item.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dorreza.library.model.Parent;
import cn.dorreza.library.model.AddrClass;

import com.google.gson.Gson;

/**
 * The app's settings and the signed-in user's data, kept in one preferences file. Every setter
 * commits at once on the calling thread.
 */
public class SharePreferenceUtil {

    /**
     * The preferences every getter reads; its defaults decide what a key that was never written
     * looks like.
     */
    private SharedPreferences sp;
    /**
     * Created once in the constructor and shared by every write method; each of them commits
     * straight after putting, so no edit is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * The name picks the preferences file; two instances made with the same name read and write
     * the same stored values.
     */
    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * An absent key yields "", so getters built on this helper return "" rather than null for
     * anything never stored.
     */
    private String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * commit writes to disk synchronously before returning, so each string setter blocks its
     * calling thread for one write.
     */
    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same put-then-commit pattern as putString; ints and longs below are stored with their own
     * type and must be read back with the matching getter.
     */
    private void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    // The signed-in user.

    public String getFID() {
        return getString("FID");
    }

    public void setFID(String fid) {
        putString("FID", fid);
    }

    /**
     * The stored key is spelled "tonken"; renaming it would make tokens saved under the old key
     * unreadable.
     */
    public String getTonken() {
        return getString("tonken");
    }

    public void setTonken(String tonken) {
        putString("tonken", tonken);
    }

    public String getUcToken() {
        return getString("ucToken");
    }

    public void setUcToken(String ucToken) {
        putString("ucToken", ucToken);
    }

    public String getAccount() {
        return getString("account");
    }

    public void setAccount(String account) {
        putString("account", account);
    }

    public void setAccountName(String accountName) {
        putString("accountName", accountName);
    }

    public String getUserPW() {
        return getString("userPW");
    }

    public void setUserPW(String password) {
        putString("userPW", password);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        putString("phone", phone);
    }

    /** The user's nickname, portrait and phone, as a guardian of the family lists them. */
    public Parent getUserData() {
        // A new Parent is built on every call; the mobile comes from the "phone" key, so setPhone
        // changes it too.
        Parent user = new Parent();
        user.setNickName(getString("nickName"));
        user.setPortrait(getString("portrait"));
        user.setMobile(getPhone());
        return user;
    }

    /**
     * Both values are put before a single commit, so they are written together in one write.
     */
    public void setUserData(String nickName, String portrait) {
        editor.putString("nickName", nickName);
        editor.putString("portrait", portrait);
        editor.commit();
    }

    public boolean getLoginStatus() {
        // Defaults to false, so a fresh install reads as signed out until setLoginStatus(true).
        return sp.getBoolean("loginStatus", false);
    }

    public void setLoginStatus(boolean status) {
        putBoolean("loginStatus", status);
    }

    /** The phones (separated by ',') whose accounts asked to be closed. */
    public String getLogoutPhone() {
        return getString("logoutPhone");
    }

    /** Adds the user's phone to those whose accounts asked to be closed. */
    public void setLogoutPhone() {
        // Appends the phone and a comma to what is there, with no duplicate check: "138," and
        // phone "139" give "138,139,", and calling again adds "139," a second time.
        putString("logoutPhone", getLogoutPhone() + getPhone() + ",");
    }

    public String getCookie() {
        return getString("cookie");
    }

    public void setCookie(String cookie) {
        putString("cookie", cookie);
    }

    public String getDomain() {
        return getString("domain");
    }

    public void setDomain(String domain) {
        putString("domain", domain);
    }

    public String getMaiTaoCookie() {
        return getString("maiTaoCookie");
    }

    public void setMaiTaoCookie(String cookie) {
        putString("maiTaoCookie", cookie);
    }

    /** The server's clock minus the local one, in seconds, as the start screen measured it. */
    public long getTime() {
        // Defaults to 0 when never stored, meaning no difference between the clocks.
        return sp.getLong("time", 0);
    }

    public void setTime(long time) {
        putLong("time", time);
    }

    // Versions and first start.

    public boolean getisFirst() {
        // Defaults to true, so a fresh install reads as a first start until setIsFirst(false) is
        // called.
        return sp.getBoolean("isFirst", true);
    }

    public void setIsFirst(boolean isFirst) {
        putBoolean("isFirst", isFirst);
    }

    /** The version code of the last start. */
    public int getPreVersion() {
        // Defaults to 0 before any version code has been saved.
        return sp.getInt("preVersion", 0);
    }

    public void setNowVersionCode(int versionCode) {
        // Written under "preVersion", the same key getPreVersion reads, so the code saved now is
        // what the next start sees as the previous one.
        putInt("preVersion", versionCode);
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        putString("version", version);
    }

    public int getTestAddress() {
        // Returns 888 until setTestAddress stores another value.
        return sp.getInt("testAddress", 888);
    }

    public void setTestAddress(int address) {
        putInt("testAddress", address);
    }

    // The configuration that the start screen loads.

    public String getActivitiesDesImgUrl() {
        return getString("activitiesDesImgUrl");
    }

    public void setActivitiesDesImgUrl(String url) {
        putString("activitiesDesImgUrl", url);
    }

    public String getNGClubConfiguration() {
        return getString("NGClubConfiguration");
    }

    public void setNGClubConfiguration(String configuration) {
        putString("NGClubConfiguration", configuration);
    }

    public void setAppVersionCheck(String check) {
        putString("appVersionCheck", check);
    }

    public String getEducationListInfo() {
        return getString("educationListInfo");
    }

    public void setEducationListInfo(String info) {
        putString("educationListInfo", info);
    }

    public String getSendFlowerOption() {
        return getString("sendFlowerOption");
    }

    public void setSendFlowerOption(String option) {
        putString("sendFlowerOption", option);
    }

    /** The operation tips: a JSON object from key to text. */
    public String getOperationTips() {
        return getString("operationTips");
    }

    public void setOperationTips(String tips) {
        putString("operationTips", tips);
    }

    /** The page addresses: a JSON object from key to address. */
    public String getUrlConfig() {
        return getString("urlConfig");
    }

    public void setUrlConfig(String config) {
        putString("urlConfig", config);
    }

    public void setNavigationMallSwitch(int value) {
        putInt("navigationMallSwitch", value);
    }

    public int getMaiTaoSwitch() {
        // Defaults to 0 when the start screen has not stored a value.
        return sp.getInt("maiTaoSwitch", 0);
    }

    public void setMaiTaoSwitch(int value) {
        putInt("maiTaoSwitch", value);
    }

    public String getRefundSwitch() {
        // Unlike the other string getters, an absent value reads as "off" rather than "".
        return sp.getString("refundSwitch", "off");
    }

    public void setRefundSwitch(String value) {
        putString("refundSwitch", value);
    }

    public String getMallCategory() {
        return getString("mallCategory");
    }

    public void setMallCategory(String category) {
        putString("mallCategory", category);
    }

    public String getArticleshareurl() {
        // Reads "articleShareUrl", a key that no method of this class writes, so through this
        // class alone it yields "".
        return getString("articleShareUrl");
    }

    public int getLastCommunityNo() {
        // Defaults to 0 when no community number has been stored.
        return sp.getInt("lastCommunityNo", 0);
    }

    public void setLastCommunityNo(int no) {
        putInt("lastCommunityNo", no);
    }

    public void setIsReadNewCommunity(boolean read) {
        putBoolean("isReadNewCommunity", read);
    }

    public void setIsMallShow(boolean show) {
        putBoolean("isMallShow", show);
    }

    public void setIsShow(boolean show) {
        putBoolean("isShow", show);
    }

    // Where the user is, and the libraries, babies and classes chosen.

    public String getCity() {
        // Like getLocate, only read here: no method of this class writes "city".
        return getString("city");
    }

    public String getLocate() {
        return getString("locate");
    }

    public String getLocalLibrary() {
        return getString("localLibrary");
    }

    public void setLocalLibrary(String json) {
        // The caller passes the JSON text; unlike setAClass, nothing is serialized here.
        putString("localLibrary", json);
    }

    public String getDefaultLibrary() {
        return getString("defaultLibrary");
    }

    public void setDefaultLibrary(String json) {
        putString("defaultLibrary", json);
    }

    public String getLocalBaby() {
        return getString("localBaby");
    }

    public void setLocalBaby(String json) {
        putString("localBaby", json);
    }

    public String getDefaultBaby() {
        return getString("defaultBaby");
    }

    public void setDefaultBaby(String json) {
        putString("defaultBaby", json);
    }

    public String getDefaultName() {
        return getString("defaultName");
    }

    public void setDefaultName(String name) {
        putString("defaultName", name);
    }

    /** The kindergarten chosen for a baby, as "name-number". */
    public String getKinName() {
        return getString("kinName");
    }

    public void setKinName(String kinName) {
        putString("kinName", kinName);
    }

    public void setNewKindergartenClass(ListLibDataBean kindergarten) {
        // Stored as Gson JSON under "newKindergarten", which no getter of this class reads; a null
        // argument is stored as the text "null".
        putString("newKindergarten", new Gson().toJson(kindergarten));
    }

    /** The class chosen for a baby, null if none. */
    public AddrClass getAClass() {
        String json = getString("aClass");
        // "" (never stored, or after cleanAClass) means no class; any other text is parsed with
        // Gson, and the text "null" left by setAClass(null) also parses to null.
        return json.length() == 0 ? null : new Gson().fromJson(json, AddrClass.class);
    }

    public void setAClass(AddrClass aClass) {
        // Gson turns the class into JSON here, so callers pass the object, not text.
        putString("aClass", new Gson().toJson(aClass));
    }

    public void cleanAClass() {
        // Stores "" rather than removing the key; getAClass's length check treats that as no
        // class.
        putString("aClass", "");
    }

    /** The name of the class chosen, "" if none. */
    public String getClassName() {
        AddrClass aClass = getAClass();
        // Guards both a missing class and a class whose ClassName is null, so callers always get a
        // string.
        return aClass == null || aClass.ClassName == null ? "" : aClass.ClassName;
    }

    public String getNGSelectedClass() {
        return getString("NGSelectedClass");
    }

    public void setNGSelectedClass(String selectedClass) {
        putString("NGSelectedClass", selectedClass);
    }

    public String getNGSelectedLevel() {
        return getString("NGSelectedLevel");
    }

    public void setNGSelectedLevel(String level) {
        putString("NGSelectedLevel", level);
    }

    public void setHistory(String history) {
        putString("history", history);
    }

    public String getHistory() {
        return getString("history");
    }

    public String getDubSearchHistory(String bizCode) {
        // One entry per business code: bizCode "7" reads the key "dubSearchHistory7", and a null
        // bizCode reads "dubSearchHistorynull".
        return getString("dubSearchHistory" + bizCode);
    }

    public void setDubSearchHistory(String bizCode, String history) {
        putString("dubSearchHistory" + bizCode, history);
    }

    public String getRecommendSwitchBook() {
        return getString("recommendSwitchBook");
    }

    public void setRecommendSwitchBook(String phones) {
        putString("recommendSwitchBook", phones);
    }

    public String getRecommendSwitchFriend() {
        return getString("recommendSwitchFriend");
    }

    public void setRecommendSwitchFriend(String phones) {
        putString("recommendSwitchFriend", phones);
    }

    /** When a banner was closed (0: never). */
    public long getBannerDate(String name) {
        // One entry per banner: name "home" reads the key "bannerDatehome".
        return sp.getLong("bannerDate" + name, 0);
    }

    public void setBannerDate(String name, long time) {
        putLong("bannerDate" + name, time);
    }

    // Dubbing.

    public String getDubShowChannelId() {
        return getString("dubShowChannelId");
    }

    public void setDubShowChannelId(String id) {
        putString("dubShowChannelId", id);
    }

    /** The silent points of a video's dubbing. */
    public String getDubSilence(String videoId) {
        // One entry per video, keyed "dubSilence" plus the video id; "" when that video has none
        // stored.
        return getString("dubSilence" + videoId);
    }

    public void setDubSilence(String videoId, String silence) {
        putString("dubSilence" + videoId, silence);
    }

    public void deleteDubSilence(String videoId) {
        // The silence and its flag are removed in one commit, so both getters for that video read
        // "" afterwards.
        editor.remove("dubSilence" + videoId);
        editor.remove("dubSilenceFlag" + videoId);
        editor.commit();
    }

    public String getDubSilenceFlag(String videoId) {
        return getString("dubSilenceFlag" + videoId);
    }

    public void setDubSilenceFlag(String videoId, String flag) {
        putString("dubSilenceFlag" + videoId, flag);
    }

    // Sharing.

    public boolean getNGShareToMoment() {
        // These sharing flags all default to false until set.
        return sp.getBoolean("NGShareToMoment", false);
    }

    public void setNGShareToMoment(boolean value) {
        putBoolean("NGShareToMoment", value);
    }

    public boolean getLittleReaderShareToMoment() {
        return sp.getBoolean("littleReaderShareToMoment", false);
    }

    public void setLittleReaderShareToMoment(boolean value) {
        putBoolean("littleReaderShareToMoment", value);
    }

    public boolean getNGAndLittleReaderShareSuccess() {
        return sp.getBoolean("NGAndLittleReaderShareSuccess", false);
    }

    public void setNGAndLittleReaderShareSuccess(boolean value) {
        putBoolean("NGAndLittleReaderShareSuccess", value);
    }

    public boolean getNGAndLittleReaderShareToFriend() {
        return sp.getBoolean("NGAndLittleReaderShareToFriend", false);
    }

    public void setNGAndLittleReaderShareToFriend(boolean value) {
        putBoolean("NGAndLittleReaderShareToFriend", value);
    }

    // Guide layers. The first four are true while their guide is still to show (a new version
    // sets them); the others are true once their guide has been shown.

    public void setIsGuideLayerShow(boolean show) {
        putBoolean("isGuideLayerShow", show);
    }

    public boolean getIsMineGuideLayerShow() {
        // Defaults to false when never set, so this guide counts as not due until a setter stores
        // true.
        return sp.getBoolean("isMineGuideLayerShow", false);
    }

    public void setIsMineGuideLayerShow(boolean show) {
        putBoolean("isMineGuideLayerShow", show);
    }

    public boolean getIsNGGuideLayerShow() {
        return sp.getBoolean("isNGGuideLayerShow", false);
    }

    public void setIsNGGuideLayerShow(boolean show) {
        putBoolean("isNGGuideLayerShow", show);
    }

    public boolean getIsCommunityGuideLayerShow() {
        return sp.getBoolean("isCommunityGuideLayerShow", false);
    }

    public void setIsCommunityGuideLayerShow(boolean show) {
        putBoolean("isCommunityGuideLayerShow", show);
    }

    /**
     * Nothing in this class writes this key or the two after it, so through this class they stay
     * at false.
     */
    public boolean getIsGuideLayerClubShow() {
        return sp.getBoolean("isGuideLayerClubShow", false);
    }

    public boolean getIsGuideLayerLibraryShow() {
        return sp.getBoolean("isGuideLayerLibraryShow", false);
    }

    public boolean getIsGuideLayerUserShow() {
        return sp.getBoolean("isGuideLayerUserShow", false);
    }

    public boolean getIsGuideLayerHelpShow() {
        return sp.getBoolean("isGuideLayerHelpShow", false);
    }

    public void setIsGuideLayerHelpShow(boolean shown) {
        putBoolean("isGuideLayerHelpShow", shown);
    }

    public boolean getIsDubGuideLayerShow() {
        return sp.getBoolean("isDubGuideLayerShow", false);
    }

    public void setIsDubGuideLayerShow(boolean shown) {
        putBoolean("isDubGuideLayerShow", shown);
    }

    public boolean getIsDubWordGuideLayoutShow() {
        // Reads "isDubWordGuideLayerShow", the same key setIsDubWordGuideLayerShow writes, even
        // though this method's name says Layout.
        return sp.getBoolean("isDubWordGuideLayerShow", false);
    }

    public void setIsDubWordGuideLayerShow(boolean shown) {
        putBoolean("isDubWordGuideLayerShow", shown);
    }
}
