/*
 * Reads the share title, description, picture and URL from the NGShareConfig object inside the
 * stored club configuration JSON and forwards them as a WeChat share. The singleton is created on
 * first use through the holder class.
 */
package cn.dorreza.library.common;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.WXShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NG 分享管理类
 */
public class NgShareManager {

    private NgShareManager() {
    }

    public static NgShareManager getInstance() {
        return NgShareManager.SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        static NgShareManager sInstance = new NgShareManager();
    }

    /**
     * Does nothing if NGShareConfig is missing, and unparsable configuration is only logged.
     * optString turns absent keys into empty strings, so a partial config still sends a share.
     */
    public void generateNgShare(int style) {
        String ngClubConfig = FFApp.getInstance().getSharePreference().getNGClubConfiguration();
        try {
            JSONObject jsonObject = new JSONObject(ngClubConfig);
            JSONObject ngShareObject = jsonObject.optJSONObject("NGShareConfig");
            if (ngShareObject == null) {
                return;
            }
            String shareTitle = ngShareObject.optString("NGShareTitle");
            String shareDesc = ngShareObject.optString("NGShareDesc");
            String sharePic = ngShareObject.optString("NGSharePic");
            String shareUrl = ngShareObject.optString("NGShareURL");//这里没有进行拼接

            sendToWeiXin(shareTitle, shareDesc, sharePic, shareUrl, style);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信分享
     */
    private void sendToWeiXin(String shareTitle, String shareDesc, String sharePic, String shareUrl, int style) {
        WXShare wxShare = new WXShare();
        wxShare.title = shareTitle;
        wxShare.content = shareDesc;
        wxShare.picture = sharePic;
        wxShare.webpageUrl = shareUrl;
        // style is passed through unchanged and picks the share target inside WeiXinUtils.
        WeiXinUtils.getInstance().sendToWeiXin(style, wxShare, false);
    }

}
