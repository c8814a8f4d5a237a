/*
 * Keeps the user's list of second-level libraries, each entry carrying child and membership
 * fields, and the chosen default library, both stored as JSON strings in the app's shared
 * preferences. The public fetch methods all call an initData overload, which requests the VIP list
 * for the stored fid, turns every VipDataBean into a Library in the shared libraryArrayList, and
 * hands it to saveLibrary together with the previously cached string. saveLibrary decides what to
 * store and serialises with listToJson, while getDefaultLibrary and getLocalLibrary read the
 * strings back through jsonToList. One initData overload also posts a SplashVipEntity carrying a
 * static counter that is 0 only when the very first result of the process is a success.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.text.TextUtils;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取二级馆和维护二级馆列表的manager**/
public class LibraryManager {

    private static final String EMPTY = "";
    private final static String TAG = "LibraryManager";
    /**获取图书馆名字的url**/
    private static final String GET_LIBRARY_URL = "library/get";
    /**获取由用户登录获得的住址附近的图书馆列表**/
    private static final String GET_ATTENTION_LIBRARY_URL = "library/getlibraryinfo/sysnolist";
    private static final String JSON_LIBRARY_NO = "SysNo";
    private static final String LIBRARY_NO = "LibraryNo";
    private static final String LIBRARY_NAME = "LibraryName";
    private static final String LIBRARY_ATTENTION = "Introduction";
    private static final String LOCAL_LIBRARY = "LocalLibrary";
    private static final String TIME = "time";

    private OnGetSecondLibraryListener mOnGetSecondLibraryListener;
    /**
     * Scratch list that is cleared before each VIP response or parse fills it, so it holds only
     * the latest result, and saveLibrary serialises it straight away.
     */
    private ArrayList<Library> libraryArrayList = new ArrayList<>();
    /**
     * Starts at 0, becomes 1 after the first successful event and grows by one on every error of
     * the event-posting request; the other initData overload never touches it, and being static it
     * keeps its value for the whole process.
     */
    private static  int isFristinitMainlib=0;
    // 私有构造器
    private LibraryManager() {
    }

    /**
     * Holder class idiom: the instance is built the first time getInstance touches
     * SingletonHolder, and JVM class initialisation makes that happen once.
     */
    private static class SingletonHolder {
        static LibraryManager sInstance = new LibraryManager();
    }

    public static LibraryManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 更新图书列表回调
     */
    public interface OnGetSecondLibraryListener {
        void OnGetSecondLibrary();
    }

    /**
     * 通过我的vip接口获取二级馆列表
     *
     * @param context            上下文
     * @param canGetLibraryAgain 未使用
     */
    public void getLibrary(final Activity context, final boolean canGetLibraryAgain) {
        // Runs the request path that posts a SplashVipEntity on success.
        initData(context);
    }

    /**
     * 获取二级馆列表
     *
     * @param context ctx
     * @param lng     lng
     */
    public void getAttentionLibrary(final Activity context, String lng) {
        // Same request and splash event as getLibrary.
        initData(context);
    }

    /**
     * 获取二级馆列表，不发送广告事件
     *
     * @param context
     * @param lng     VipTag
     */
    public void getAttentionLibrary(final Activity context, Boolean lng) {
        // The Boolean is unboxed into the overload that refreshes the cache without posting any
        // SplashVipEntity or changing the counter.
        initData(context,lng);
    }

    public void setOnGetSecondLibraryListener(OnGetSecondLibraryListener listener) {
        // Replaces any listener set earlier; only one is held at a time.
        mOnGetSecondLibraryListener = listener;
    }


    /**
     * 解析用户登录后返回的二级馆列表
     *
     * @param responseJsonArray json
     */
    private void parseResponseJson(JSONArray responseJsonArray) {
        // Server entries carry the number under SysNo rather than the LibraryNo key used in stored
        // JSON; opt getters give 0 or an empty string for missing keys, while a non-object element
        // throws and leaves the list filled only up to that index.
        try {
            libraryArrayList.clear();
            for (int i = 0; i < responseJsonArray.length(); i++) {
                Library library = new Library();
                JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                library.setLibraryNo(jsonObject.optLong(JSON_LIBRARY_NO));
                library.setLibraryName(jsonObject.optString(LIBRARY_NAME));
                library.setAttention(jsonObject.optString(LIBRARY_ATTENTION));
                libraryArrayList.add(library);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果馆列表缓存没有则重新缓存馆列表，有则判断是否需要更新
     *
     * @param responseList Library
     */
    private void saveLibrary(ArrayList<Library> responseList, String local) {
        // 为空的情况(如获取2级馆失败，或无)
        if (responseList.size() == 0 && !local.equals(EMPTY)) {
            // The server returned nothing but a cache exists, so both the list and the default are
            // wiped and readers get empty lists.
            clearLocalLibrary();
        }
        // Both branches below write the default and the whole list together; an empty response
        // with an empty cache reaches neither and stores nothing.
        if (responseList.size() > 0) {
            if (local.equals(EMPTY)) {
                // No cached list yet, so the first entry becomes the default.
                setFirstDefault(responseList);
            } else if (!local.equals(EMPTY)) {
                // Refresh case: the stored default is looked up so the same child stays selected
                // by matching kid ids. Example: stored default has kiddieId "7" and the response
                // is [kid "3", kid "7"]; index 1 matches, so the fresh kid "7" entry becomes the
                // default and the full response replaces the cached list.
                ArrayList<Library> defaultLibrary = jsonToList(FFApp.getInstance().getSharePreference().getDefaultLibrary());
                for (int i = 0; i < responseList.size(); i++) {
                    // 按kiddieId保留原默认馆，兼容多baby
                    if (responseList.get(i).getKidId().equals(defaultLibrary.get(0).getKidId())) {
                        ArrayList<Library> list = new ArrayList<>();
                        list.clear();
                        list.add(responseList.get(i));
                        FFApp.getInstance().getSharePreference().setDefaultLibrary(listToJson(list));
                        FFApp.getInstance().getSharePreference().setLocalLibrary(listToJson(responseList));
                        return;
                    }
                }
                // No entry matched the old default's kid id, so the first entry takes over.
                setFirstDefault(responseList);
            }
        }
    }

    /**
     * Stores a one-element list holding the first entry as the default and the whole list as the
     * cache; callers only reach it with a non-empty list.
     */
    private void setFirstDefault(ArrayList<Library> responseList) {
        //设置第一个馆为默认
        ArrayList<Library> list = new ArrayList<>();
        list.clear();
        list.add(responseList.get(0));
        FFApp.getInstance().getSharePreference().setDefaultLibrary(listToJson(list));
        FFApp.getInstance().getSharePreference().setLocalLibrary(listToJson(responseList));
    }

    /**
     * 获取默认图书馆
     */
    public ArrayList<Library> getDefaultLibrary() {
        // Deserialises on every call, so the returned list is a new object; it is empty when
        // nothing is stored or the string was cleared.
        return jsonToList(FFApp.getInstance().getSharePreference().getDefaultLibrary());
    }

    /**
     * 获取二级馆列表
     */
    public ArrayList<Library> getLocalLibrary() {
        return jsonToList(FFApp.getInstance().getSharePreference().getLocalLibrary());
    }

    /**
     * 清除二级馆列表
     */
    public void clearLocalLibrary() {
        // Empty strings are what jsonToList maps to empty lists and what saveLibrary treats as
        // having no cache.
        FFApp.getInstance().getSharePreference().setLocalLibrary("");
        FFApp.getInstance().getSharePreference().setDefaultLibrary("");
    }

    /**
     * Inverse of listToJson: expects an object whose LocalLibrary array holds entries keyed as
     * listToJson writes them. Null or empty input gives an empty list; malformed JSON or a missing
     * array is printed and yields only the entries read before the error.
     */
    private ArrayList<Library> jsonToList(String Json) {
        ArrayList<Library> list = new ArrayList<>();
        if (Json == null || Json.equals(""))
            return list;

        try {
            JSONObject jsonObject = new JSONObject(Json);
            JSONArray jsonArray = jsonObject.getJSONArray(LOCAL_LIBRARY);
            for (int i = 0; i < jsonArray.length(); i++) {
                Library library = new Library();
                JSONObject object = jsonArray.getJSONObject(i);
                library.setLibraryNo(object.optLong(LIBRARY_NO));
                library.setLibraryName(object.optString(LIBRARY_NAME));
                library.setAttention(object.optString(LIBRARY_ATTENTION));
                //baby 属性
                library.setKiddieName(object.optString("kiddieName"));
                library.setBirthday(object.optString("birthday"));
                library.setKiddieImage(object.optString("kiddieImage"));
                library.setIsExpired(object.optString("isExpired"));
                library.setHasMembership(object.optString("hasMembership"));
                library.setExpireDate(object.optString("expireDate"));
                library.setSex(object.optString("sex"));
                library.setIsLeaveEdu(object.optString("isLeaveEdu"));
                library.setLeaveEduDate(object.optString("leaveEduDate"));
                library.setEduId(object.optString("eduId"));
                library.setEduName(object.optString("eduName"));
                // The stored kiddieId becomes the kid id that saveLibrary compares when keeping
                // the default.
                library.setKidId(object.optString("kiddieId"));
                library.setFmaIsRead(object.optString("fmaIsRead"));
                library.setFmaStatus(object.optString("fmaStatus"));
                list.add(library);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Writes every field jsonToList reads back and wraps the array under LocalLibrary, so a list
     * survives a save and load round trip. If a JSONException is thrown the LocalLibrary key is
     * never added, the result is an empty object, and jsonToList turns that into an empty list.
     */
    public String listToJson(ArrayList<Library> list) {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object;
        try {
            for (int i = 0; i < list.size(); i++) {
                object = new JSONObject();
                object.put(LIBRARY_NO, list.get(i).getLibraryNo());
                object.put(LIBRARY_NAME, list.get(i).getLibraryName());
                object.put(LIBRARY_ATTENTION, list.get(i).getAttention());
                object.put("isExpired", list.get(i).getIsExpired());
                object.put("hasMembership", list.get(i).getHasMembership());
                object.put("expireDate", list.get(i).getExpireDate());
                object.put("kiddieName", list.get(i).getKiddieName());
                object.put("birthday", list.get(i).getBirthday());
                object.put("kiddieImage", list.get(i).getKiddieImage());
                object.put("eduId", list.get(i).getEduId());
                object.put("sex", list.get(i).getSex());
                object.put("isLeaveEdu", list.get(i).getIsLeaveEdu());
                object.put("leaveEduDate", list.get(i).getLeaveEduDate());
                object.put("eduName", list.get(i).getEduName());
                object.put("kiddieId", list.get(i).getKidId());
                object.put("fmaIsRead", list.get(i).getFmaIsRead());
                object.put("fmaStatus", list.get(i).getFmaStatus());
                array.put(object);
            }
            jsonObject.put(LOCAL_LIBRARY, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //初始化主图书馆
    private void initData(Activity context) {
        // The request sends only the stored fid.
        Map<String, Object> paramst = new HashMap<String, Object>();
        paramst.put("fid", FFApp.getInstance().getSharePreference().getFID());
        HttpClientUtil.getInstance().getListVip(paramst, new CustomObserver<List<VipDataBean>>(context) {
            @Override
            public void onSuccessCallBack(boolean isSuccess) {
            }

            @Override
            public void onNextCallBack(List<VipDataBean> vipDataBeans) {
                // Rebuilt from scratch so entries from an older response never survive.
                libraryArrayList.clear();
                for (int i = 0; i < vipDataBeans.size(); i++) {
                    Library mLibrary = new Library();
                    VipDataBean mVipDataBean = vipDataBeans.get(i);
                    // A blank library id leaves the number unset; a non-blank one is parsed as a
                    // decimal long.
                    if(!TextUtils.isEmpty(mVipDataBean.getLibraryId())){
                        mLibrary.setLibraryNo(Long.valueOf(mVipDataBean.getLibraryId()));
                    }
                    mLibrary.setKiddieName(mVipDataBean.getKiddieName());
                    mLibrary.setBirthday(mVipDataBean.getBirthday());
                    mLibrary.setKiddieImage(mVipDataBean.getKiddieImage());

                    mLibrary.setLibraryName(mVipDataBean.getLibraryName());
                    // Attention is always blank for entries built from VIP data.
                    mLibrary.setAttention("");

                    mLibrary.setHasMembership(mVipDataBean.getHasMembership());
                    mLibrary.setIsExpired(mVipDataBean.getIsExpired());
                    mLibrary.setExpireDate(mVipDataBean.getExpireDate());
                    mLibrary.setEduName(mVipDataBean.getEduName());
                    mLibrary.setEduId(mVipDataBean.getEduId());
                    mLibrary.setSex(mVipDataBean.getSex());
                    mLibrary.setIsLeaveEdu(mVipDataBean.getIsLeaveEdu());
                    mLibrary.setLeaveEduDate(mVipDataBean.getLeaveEduDate());
                    if(!TextUtils.isEmpty(mVipDataBean.getKiddieId())){ //服务端未返回kiddieId时置空
                        mLibrary.setKidId(mVipDataBean.getKiddieId());
                    }else {
                        // Empty rather than null, so saveLibrary can call equals on every kid id
                        // it compares.
                        mLibrary.setKidId("");
                    }
                    mLibrary.setFmaIsRead(mVipDataBean.getFmaIsRead());
                    mLibrary.setFmaStatus(mVipDataBean.getFmaStatus());
                    libraryArrayList.add(mLibrary);
                }
                // The cache is read before saving because saveLibrary uses it to tell a first run,
                // where it is empty, from a refresh.
                String LocalLibrary = FFApp.getInstance().getSharePreference().getLocalLibrary();
                saveLibrary(libraryArrayList, LocalLibrary);

                //事件带上初始化次数，只有初始化第一次才显示广告
                if(isFristinitMainlib==0){
                    // Posts 0 and moves the counter to 1, so only this first event carries 0.
                    EventBus.getDefault().post(new SplashVipEntity("success",isFristinitMainlib));
                    isFristinitMainlib++;

                }else{
                    // Every later success posts the current count, which is at least 1 from here
                    // on.
                    EventBus.getDefault().post(new SplashVipEntity("success",isFristinitMainlib));

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure also advances the counter, so a success after an error never posts 0.
                isFristinitMainlib++;
            }
        });
    }

    /**
     * Same conversion and save as the other overload, but it posts no event and leaves the counter
     * alone.
     */
    private void initData(Activity context, boolean vipTag) {
        Map<String, Object> paramst = new HashMap<String, Object>();
        paramst.put("fid", FFApp.getInstance().getSharePreference().getFID());
        HttpClientUtil.getInstance().getListVip(paramst, new CustomObserver<List<VipDataBean>>(context) {
            @Override
            public void onSuccessCallBack(boolean isSuccess) {
            }

            @Override
            public void onNextCallBack(List<VipDataBean> vipDataBeans) {
                libraryArrayList.clear();
                for (int i = 0; i < vipDataBeans.size(); i++) {
                    Library mLibrary = new Library();
                    VipDataBean mVipDataBean = vipDataBeans.get(i);
                    if(!TextUtils.isEmpty(mVipDataBean.getLibraryId())){
                        mLibrary.setLibraryNo(Long.valueOf(mVipDataBean.getLibraryId()));
                    }
                    mLibrary.setKiddieName(mVipDataBean.getKiddieName());
                    mLibrary.setBirthday(mVipDataBean.getBirthday());
                    mLibrary.setKiddieImage(mVipDataBean.getKiddieImage());

                    mLibrary.setLibraryName(mVipDataBean.getLibraryName());
                    mLibrary.setAttention("");

                    mLibrary.setHasMembership(mVipDataBean.getHasMembership());
                    mLibrary.setIsExpired(mVipDataBean.getIsExpired());
                    mLibrary.setExpireDate(mVipDataBean.getExpireDate());
                    mLibrary.setEduName(mVipDataBean.getEduName());
                    mLibrary.setEduId(mVipDataBean.getEduId());
                    mLibrary.setSex(mVipDataBean.getSex());
                    mLibrary.setIsLeaveEdu(mVipDataBean.getIsLeaveEdu());
                    mLibrary.setLeaveEduDate(mVipDataBean.getLeaveEduDate());
                    if(!TextUtils.isEmpty(mVipDataBean.getKiddieId())){ //服务端未返回kiddieId时置空
                        mLibrary.setKidId(mVipDataBean.getKiddieId());
                    }else {
                        mLibrary.setKidId("");
                    }
                    mLibrary.setFmaIsRead(mVipDataBean.getFmaIsRead());
                    mLibrary.setFmaStatus(mVipDataBean.getFmaStatus());
                    libraryArrayList.add(mLibrary);
                }
                String LocalLibrary = FFApp.getInstance().getSharePreference().getLocalLibrary();
                saveLibrary(libraryArrayList, LocalLibrary);
            }
        });
    }
}
