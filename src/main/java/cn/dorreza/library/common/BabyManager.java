/*
 * Fetches the family's baby list from the server, caches it in shared preferences as a JSON
 * string, and keeps a default baby next to it. getBabyList posts a request with a timestamp. On an
 * OK code, the Result array is parsed into the shared babyArrayList field. saveBabyList then
 * compares that list with the previously cached string and rewrites the cache and the default.
 * jsonToList and listToJson convert between Baby lists and the stored {"LocalBaby": [...]} form,
 * and getLocalBaby and getLocalBabyPortraitId read the cache through that form.
 */
package cn.dorreza.library.common;

import android.content.Context;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.net.bean.Baby;

import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * baby管理类
 */

public class BabyManager {

    private static final String TIME = "time";
    /**
     * Relative endpoint path handed to ApiClient for the baby list request.
     */
    private static final String GET_BABY_URL = "Family/GetKiddies";
    private static final String TAG = "BabyManager";
    /**
     * Holds the most recent server parse. It is cleared at the start of each parse and then passed
     * to saveBabyList, so it reflects only the last successful response.
     */
    private ArrayList<Baby> babyArrayList = new ArrayList<>();
    /**
     * These three keys are shared by the server response and the locally cached format, so parsing
     * and caching read the same fields.
     */
    private static final String BABY_NO = "SysNo";
    private static final String BABY_NAME = "RealName";
    private static final String BABY_PORTRAITID = "PortraitId";
    /**
     * Marks "no cache": clearLocalBaby writes it, and saveBabyList and jsonToList test for it.
     */
    private static final String EMPTY = "";
    private static final String LOCAL_BABY = "LocalBaby";
    private static BabyManager babyManager;

    /**
     * Builds the single instance on the first call and returns that same object afterwards.
     */
    public static BabyManager getInstance() {
        if (babyManager == null) {
            babyManager = new BabyManager();
        }
        return babyManager;
    }

    private BabyManager() {
    }

    /**
     * baby接口
     *
     * @param activity
     */
    public void getBabyList(final Context activity, final boolean canGetBabyAgain) {
        // The same millisecond timestamp goes into the request parameters and is also passed
        // separately to postBusinessWithToken, so both carry one value.
        String longTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TIME, longTime);
        JsonObject postObject = RequestUtil.generateRequestJson(params);
        List<NameValuePair> postPairs = RequestUtil.generateRequestNameValuePair(params);
        try {
            ApiClient.postBusinessWithToken(activity, GET_BABY_URL, postPairs,
                    postObject, longTime, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            KLog.json(responseString);
                            try {
                                JSONObject responseJson = new JSONObject(responseString);
                                String code = responseJson.getString("Code");
                                String msg = responseJson.getString("Message");
                                if (code.equals("OK")) {
                                    JSONArray resultJsonArray = responseJson.getJSONArray("Result");
                                    parseResponseJson(resultJsonArray);
                                    // The old cache string must be read before saveBabyList
                                    // overwrites it, because saveBabyList chooses whether to keep
                                    // or reset the default by looking at this prior value.
                                    String old = FFApp.getInstance().getSharePreference().getLocalBaby();
                                    saveBabyList(babyArrayList, old);
                                    // When the caller asks for a follow-up, the freshly saved
                                    // cache is read back. An empty list shows a prompt to add a
                                    // baby; otherwise the registered listener, if any, is
                                    // notified.
                                    if (canGetBabyAgain) {
                                        ArrayList<Baby> localBaby = getLocalBaby();
                                        if (localBaby != null && localBaby.size() == 0) {
                                            Utils.warnMessage(activity, "提示", "暂无宝宝信息，无法获取阅读报告，请先添加宝宝信息", "添加宝宝信息");
                                        } else {
                                            if (mOnGetSecondBabyListener != null)
                                                mOnGetSecondBabyListener.OnGetSecondBaby();
                                        }

                                    }
                                } else {
                                    // A non-OK code shows the server's Message as a toast and
                                    // leaves the cache untouched.
                                    Utils.ToastError(activity, msg);
                                }
                            } catch (JSONException e) {
                                // A missing Code, Message or Result key lands here, so the cache
                                // stays as it was.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Network or HTTP failure is only logged; callers get no callback.
                            Utils.TLog(TAG, responseString);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single listener slot. Setting a new one replaces the old, and null turns the follow-up
     * callback off.
     */
    OnGetSecondBabyListener mOnGetSecondBabyListener;

    public interface OnGetSecondBabyListener {
        public void OnGetSecondBaby();
    }

    public void setOnGetSecondBabyListener(OnGetSecondBabyListener onGetSecondBabyListener) {
        this.mOnGetSecondBabyListener = onGetSecondBabyListener;
    }

    /**
     * 解析json数据
     *
     * @param responseJsonArray
     */
    private void parseResponseJson(JSONArray responseJsonArray) {
        try {
            // Cleared first so entries from an earlier response never mix with this one. A
            // malformed element ends the loop and keeps only the babies parsed before it.
            babyArrayList.clear();
            for (int i = 0; i < responseJsonArray.length(); i++) {
                Baby baby = new Baby();
                JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                // optString yields an empty string for a missing key instead of throwing.
                baby.babyId = jsonObject.optString(BABY_NO);
                baby.babyName = jsonObject.optString(BABY_NAME);
                baby.headUrl = jsonObject.optString(BABY_PORTRAITID);
                babyArrayList.add(baby);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据保存至本地
     *
     * @param responseList
     * @param local
     */
    public void saveBabyList(ArrayList<Baby> responseList, String local) {
        // Cases: an empty server list with an existing cache wipes both cache and default; an
        // empty list with no cache does nothing. A non-empty list with no cache is stored and its
        // first baby becomes default. A non-empty list with a cache keeps the old default if that
        // baby is still present (by Baby.equals); otherwise it resets the default to the first
        // entry.
        if (responseList.size() == 0 && !local.equals(EMPTY))
            clearLocalBaby();
        if (responseList.size() > 0) {
            if (local.equals(EMPTY))
                setFirstDefault(responseList);
            else if (!local.equals(EMPTY)) {
                // The stored default is a one-element list in the same JSON form, so element 0 is
                // the default baby.
                String oldDef = FFApp.getInstance().getSharePreference().getDefaultBaby();
                //判断上次保留的是否仍在数据中，在则更新数据源
                //否则从数据源中获取第一个数据设置为默认
                if (!responseList.contains(jsonToList(oldDef).get(0))) {
                    setFirstDefault(responseList);
                } else {
                    FFApp.getInstance().getSharePreference().setLocalBaby(listToJson(responseList));
                }
            }
        }

    }

    /**
     * 取第一个设置为默认
     *
     * @param responseList
     */
    private void setFirstDefault(ArrayList<Baby> responseList) {
        // The default is stored as a one-element list so it shares the cache's JSON form and
        // parser. For example, babies A, B, C store {"LocalBaby":[A]} as default and
        // {"LocalBaby":[A,B,C]} as the cache.
        ArrayList<Baby> babylist = new ArrayList<>();
        babylist.clear();
        babylist.add(responseList.get(0));
        FFApp.getInstance().getSharePreference().setDefaultBaby(listToJson(babylist));
        FFApp.getInstance().getSharePreference().setLocalBaby(listToJson(responseList));
    }

    /**
     * 获取本地baby
     *
     * @return ArrayList<Baby>
     */
    public ArrayList<Baby> getLocalBaby() {
        // Never returns null: an empty or unparseable cache gives an empty list.
        return jsonToList(FFApp.getInstance().getSharePreference().getLocalBaby());
    }

    /**
     * 获取默认baby名称
     *
     * @return String
     */
    public String getDefaultBaby() {
        // Reads the separately stored default name. saveBabyList and clearLocalBaby never touch
        // it; only setDefaultBaby writes it.
        return FFApp.getInstance().getSharePreference().getDefaultName();
    }

    public void setDefaultBaby(String defaultName) {
        FFApp.getInstance().getSharePreference().setDefaultName(defaultName);
    }

    /**
     * 根据所传id获取本地baby
     *
     * @return Baby
     */
    public Baby getLocalBabyPortraitId(String recordBabyId) {
        // Scans the whole cached list without stopping early, so with repeated ids the last match
        // wins. No match returns null, and recordBabyId must be non-null because equals is called
        // on it.
        String localBaby = FFApp.getInstance().getSharePreference().getLocalBaby();
        KLog.d(localBaby);
        ArrayList<Baby> babyArrayList = jsonToList(localBaby);
        Baby match = null;
        for (Baby baby : babyArrayList) {
            if (recordBabyId.equals(baby.babyId)) {
                match = baby;
            }
        }
        return match;
    }

    /**
     * baby数据删除
     */
    public void clearLocalBaby() {
        // Empties both the cached list and the default baby JSON, but not the default name.
        FFApp.getInstance().getSharePreference().setLocalBaby(EMPTY);
        FFApp.getInstance().getSharePreference().setDefaultBaby(EMPTY);
    }

    /****************************数据转换*********************************/
    /**
     * json转换为list
     *
     * @param json
     * @return ArrayList<Baby>
     */
    private ArrayList<Baby> jsonToList(String json) {
        ArrayList<Baby> babyArrayList = new ArrayList<>();
        // Null or empty input returns an empty list without attempting to parse.
        if (json == null || json.equals(EMPTY))
            return babyArrayList;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A string without a LocalBaby array throws here; the exception is caught and the
            // still-empty list is returned.
            JSONArray jsonArray = jsonObject.getJSONArray(LOCAL_BABY);
            for (int i = 0; i < jsonArray.length(); i++) {
                Baby baby = new Baby();
                JSONObject babyObject = jsonArray.getJSONObject(i);
                KLog.json(babyObject.toString());
                baby.babyName = babyObject.optString(BABY_NAME);
                baby.babyId = babyObject.optString(BABY_NO);
                baby.headUrl = babyObject.optString(BABY_PORTRAITID);
                babyArrayList.add(baby);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return babyArrayList;
    }

    /**
     * list转换为json
     *
     * @param list
     * @return String
     */
    public String listToJson(ArrayList<Baby> list) {
        // Writes the same three keys jsonToList reads, wrapped under LocalBaby, so the two
        // round-trip these fields. An empty list gives {"LocalBaby":[]}. A null field is dropped
        // by JSONObject.put and reads back as an empty string.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject babyObject = new JSONObject();
                babyObject.put(BABY_NO, list.get(i).babyId);
                babyObject.put(BABY_NAME, list.get(i).babyName);
                babyObject.put(BABY_PORTRAITID, list.get(i).headUrl);
                jsonArray.put(babyObject);
            }
            jsonObject.put(LOCAL_BABY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
