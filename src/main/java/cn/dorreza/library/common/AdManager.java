/*
 * Fetches advertising banners for three screen slots (recommend banner, book detail, QR page),
 * caches each slot's raw server response in a file, and turns the entries into maps that drive
 * navigation on click. getADVData posts the request, and both the success and failure callbacks go
 * through dealData and generateData. On success the fresh response is written to the cache and
 * parsed; on failure the last cached response is parsed instead. Parsing fills the shared advData
 * scratch list, which is then copied into the slot's own list and handed to the registered
 * listener. getADVData must run before the instance itemClick or trackBannerAdClickEvent, because
 * it is the only place mContext is set.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.RecommendDetailsActivity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.RecommendPackageEntity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdManager
 */
public class AdManager {

    /**
     * Path relative to the business API base that ApiClient posts to.
     */
    private static final String GET_TOP_BANNER_URL = "advert/get-list";   //请求获取广告banner url
    /**
     * File names under which FileCache keeps the last successful raw response per slot, so a
     * failed request can still show the previous banners.
     */
    private static final String RECOMMEND_BANNER_CACHE = "recommend_banner_cache";
    private static final String BOOK_AD_CACHE = "book_ad_cache";
    private static final String QR_ADR_CACHE = "qr_ad_cache";
    /**
     * Scratch list shared by every request; parseAdResponse clears and refills it, and
     * generateData copies it into one of the three slot lists below.
     */
    private List<Map> advData = new ArrayList<>();
    private List<Map> adRecommendData = new ArrayList<>();
    private List<Map> adBookData = new ArrayList<>();
    private List<Map> adQrData = new ArrayList<>();
    /**
     * Holds the application context captured in getADVData, so activities started from here need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    /**
     * Without a listener, dealData ignores every response, so it must be set before getADVData for
     * any slot list to be filled.
     */
    private OnLoadImageListener mOnLoadImageListener;

    private AdManager() {
    }

    /**
     * The holder class is only loaded on first call, which creates the single instance lazily and
     * thread-safely through JVM class initialization.
     */
    public static AdManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        mOnLoadImageListener = onLoadImageListener;
    }

    /**
     * These getters return the live lists, which are cleared and refilled in place on each load,
     * so callers see later updates.
     */
    public List<Map> getAdRecommendData() {
        return adRecommendData;
    }

    public List<Map> getAdBookData() {
        return adBookData;
    }

    public List<Map> getAdQrData() {
        return adQrData;
    }

    /**
     * Builds the request from the current time and the slot name, adding FancyId and RegionId only
     * when the stored preference values are not blank. The same time string is passed to ApiClient
     * along with the params.
     */
    public void getADVData(Context context, final String classify) {
        mContext = context.getApplicationContext();
        final FileCache fileCache = new FileCache(mContext);
        String timespan = String.valueOf(Utils.getCurrentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put("time", timespan);
        params.put("Classify", classify);

        if (!Utils.isBlank(FFApp.getInstance().getSharePreference().getFID())) {
            params.put("FancyId", FFApp.getInstance().getSharePreference().getFID());
        }

        if (!Utils.isBlank(FFApp.getInstance().getSharePreference().getLocate())) {
            params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        }

        JsonObject json = RequestUtil.generateRequestJson(params);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(mContext, GET_TOP_BANNER_URL, nameValuePairs, json, timespan, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Success and failure share one path; the boolean tells generateData whether to
                // refresh the cache or fall back to it.
                dealData(fileCache, responseString, classify, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dealData(fileCache, responseString, classify, false);
            }
        });
    }

    /**
     * Routes by slot name: "RecommendBanner", "Bookdetail" and "MyQR" each map to their own list
     * and cache file. Any other classify value, or a missing listener, drops the response
     * silently.
     */
    private void dealData(FileCache fileCache, String responseString, String classify, boolean status) {
        if (mOnLoadImageListener != null && classify.equals("RecommendBanner")) {
            generateData(adRecommendData, fileCache, responseString, classify, RECOMMEND_BANNER_CACHE, status);
        } else if (mOnLoadImageListener != null && classify.equals("Bookdetail")) {
            generateData(adBookData, fileCache, responseString, classify, BOOK_AD_CACHE, status);
        } else if (mOnLoadImageListener != null && classify.equals("MyQR")) {
            generateData(adQrData, fileCache, responseString, classify, QR_ADR_CACHE, status);
        }
    }

    /**
     * The adResponse variable only carries the chosen string into parseAdResponse; the cache is
     * written only on success, so a failed call never overwrites good cached data. The target list
     * is refilled and the listener notified in both branches, even if parsing produced no entries.
     */
    private void generateData(List<Map> adData, FileCache fileCache, String responseString, String classify, String cacheName, boolean status) {
        String adResponse;
        if (status) {
            fileCache.writeJsonFile(cacheName, adResponse = responseString);
            parseAdResponse(adResponse, classify);
        } else {
            parseAdResponse(adResponse = fileCache.readJsonFile(cacheName), classify);
        }
        adData.clear();
        adData.addAll(advData);
        mOnLoadImageListener.OnLoadImage(adData);
    }

    /**
     * Expects a JSON object whose Result is not the literal text "null" and whose Code is "OK";
     * otherwise advData stays empty. A JSONException leaves advData holding whatever entries were
     * added before the error.
     */
    private void parseAdResponse(String adResponse, String classify) {
        try {
            advData.clear();
            JSONObject jo = new JSONObject(adResponse);
            if (!jo.getString("Result").equals("null")) {
                if (jo.get("Code").toString().equals("OK")) {
                    JSONArray adArray = jo.getJSONArray("Result");

                    // Caps the banner at ten entries; for example a Result array of 14 items
                    // yields only the first 10 maps.
                    int length = (adArray.length() > 10) ? 10 : adArray.length();
                    for (int i = 0; i < length; i++) {
                        Map<String, String> map = new HashMap<>();
                        JSONObject adObject = (JSONObject) adArray.get(i);

                        // Each Introduction is classified by the first matching marker, in this
                        // order: Info=1, Book=2, Package=3, Mall=4, PersonIndex=5. An entry
                        // matching none gets no Type or Introduction key, which itemClick treats
                        // as type 0 and ignores.
                        String infoSysNo = "";
                        String introduction = adObject.get("Introduction").toString();
                        if (introduction.contains("type=Info")) {
                            // Keeps only the second &-separated segment, for example
                            // "type=Info&SysNo=42" gives "SysNo=42", which itemClick later splits
                            // on "=".
                            infoSysNo = introduction.split("&")[1];

                            map.put("Type", "1");
                            map.put("Introduction", infoSysNo);
                        } else if (introduction.contains("type=Book")) {
                            String isbnNo = introduction.split("&")[1];

                            map.put("Type", "2");
                            map.put("Introduction", isbnNo);
                        } else if (introduction.contains("type=Package")) {
                            // "type=Package&" is 13 characters, so substring(13) keeps the
                            // &-joined key=value pairs that follow it for itemClick case 3.
                            String packageNo = introduction.substring(13);

                            map.put("Type", "3");
                            map.put("Introduction", packageNo);
                        } else if (introduction.contains("type=Mall")) {
                            // "type=Mall&" is 10 characters, so substring(10) drops that prefix
                            // and keeps the rest.
                            String mallNo = introduction.substring(10);

                            map.put("Type", "4");
                            map.put("Introduction", mallNo);
                        } else if (introduction.contains("type=PersonIndex")) {
                            String mallNo = introduction.split("&")[1];
                            map.put("Type", "5");
                            map.put("Introduction", mallNo);
                        }

                        map.put("PictureUrl", adObject.get("PictureUrl").toString());
                        map.put("Title", adObject.get("Title").toString());
                        map.put("SysNo", adObject.get("SysNo").toString());
                        advData.add(map);
                        // Each recommend-banner entry is reported as shown as soon as it is added.
                        // Index i is the last position in advData, so i % size equals i.
                        if (classify.equals("RecommendBanner")) {
                            trackBannerAdClickEvent(advData, "AD-Show", i);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the screen for the clicked banner entry. The position is taken modulo the list size so
     * that looping banner positions wrap; for example position 7 in a 3-item list selects index 1.
     */
    public void itemClick(List<Map> dataMapList, int position) {

        Map<String, String> dataMap = dataMapList.get(position % dataMapList.size());

        // A missing or empty Type gives 0, which falls to default and opens nothing, but the click
        // is still tracked below.
        int type = TextUtils.isEmpty(dataMap.get("Type")) ? 0 : Integer.parseInt(dataMap.get("Type").toString());
        Intent intent;
        switch (type) {
            case 1:
                intent = new Intent(mContext, IMInfoActivity.class);
                // Types 1 and 2 take the text after the first "=" of the stored segment, for
                // example "ISBN=9787" gives "9787".
                intent.putExtra("infoSysNo", dataMap.get("Introduction").toString().split("=")[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case 2:
                intent = new Intent(mContext, BookInfoActivity.class);
                intent.putExtra("ISBN", dataMap.get("Introduction").toString().split("=")[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case 3:
                // The package string is split into key=value pairs, and each pair containing
                // Sysno, PackageBackGround or homePictures fills one field of the entity. Image
                // lists get a single element, and a later matching pair replaces an earlier one.
                String[] strings = dataMap.get("Introduction").toString().split("&");
                RecommendPackageEntity packageEntity = new RecommendPackageEntity();
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].contains("Sysno")) {
                        packageEntity.setSysNo(Integer.parseInt(strings[i].split("=")[1]));
                    } else if (strings[i].contains("PackageBackGround")) {
                        List<String> images = new ArrayList();
                        images.add(strings[i].split("=")[1]);
                        packageEntity.setBackgroundPictures(images);
                    } else if (strings[i].contains("homePictures")) {
                        List<String> images = new ArrayList();
                        images.add(strings[i].split("=")[1]);
                        packageEntity.setHomePictures(images);
                    }
                }
                intent = new Intent(mContext, RecommendDetailsActivity.class);
                intent.putExtra("package", packageEntity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case 4://mall
                intent = new Intent(mContext, MallCommonH5Activity.class);
                // Types 4 and 5 drop the first four characters of the stored Introduction and pass
                // the rest on.
                intent.putExtra("url", dataMap.get("Introduction").toString().substring(4));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case 5:
                intent = new Intent(mContext, AnchorCenterActivity.class);
                intent.putExtra("Fid", dataMap.get("Introduction").toString().substring(4));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }

        // Records the click with the same modulo position, so a wrapped position reports the entry
        // that was actually opened.
        trackBannerAdClickEvent(dataMapList, "AD-Click", position);
    }

    /**
     * Same type dispatch as the instance itemClick, but uses the caller's context instead of
     * mContext and records no tracking event, so it can be used without calling getADVData first.
     */
    public static void itemClick(Context context, Map<String, String> introductionMap) {

        Intent intent;
        int type = TextUtils.isEmpty(introductionMap.get("Type")) ? 0 : Integer.parseInt(introductionMap.get("Type").toString());
        switch (type) {
            case 1:
                intent = new Intent(context, IMInfoActivity.class);
                intent.putExtra("infoSysNo", introductionMap.get("Introduction").toString().split("=")[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2://绘本
                intent = new Intent(context, BookInfoActivity.class);
                intent.putExtra("ISBN", introductionMap.get("Introduction").toString().split("=")[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 3://推荐包
                String[] strings = introductionMap.get("Introduction").toString().split("&");
                RecommendPackageEntity packageEntity = new RecommendPackageEntity();
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].contains("Sysno")) {
                        packageEntity.setSysNo(Integer.parseInt(strings[i].split("=")[1]));
                    } else if (strings[i].contains("PackageBackGround")) {
                        List<String> images = new ArrayList();
                        images.add(strings[i].split("=")[1]);
                        packageEntity.setBackgroundPictures(images);
                    } else if (strings[i].contains("homePictures")) {
                        List<String> images = new ArrayList();
                        images.add(strings[i].split("=")[1]);
                        packageEntity.setHomePictures(images);
                    }
                }
                intent = new Intent(context, RecommendDetailsActivity.class);
                intent.putExtra("package", packageEntity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 4://mall
                intent = new Intent(context, MallCommonH5Activity.class);
                intent.putExtra("url", introductionMap.get("Introduction").toString().substring(4));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 5://主播
                intent = new Intent(context, AnchorCenterActivity.class);
                intent.putExtra("Fid", introductionMap.get("Introduction").toString().substring(4));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a custom key-value event with the entry's SysNo and Title and the stored FID. The
     * position is reduced modulo the list size, the same way as in itemClick.
     */
    public void trackBannerAdClickEvent(List<Map> dataList, String label, int position) {
        Properties p = new Properties();
        p.put("Sysno", dataList.get(position % dataList.size()).get("SysNo"));
        p.put("Title", dataList.get(position % dataList.size()).get("Title"));
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());

        Utils.trackCustomKVEvent(mContext, label, p);
    }

    /**
     * Called from generateData with the refreshed slot list after every request, whether it
     * succeeded or not.
     */
    public interface OnLoadImageListener {
        void OnLoadImage(List<Map> data);
    }

    /**
     * 把广告数据放入一个list
     */
    public static List getADData(String responseString) {
        // Unlike parseAdResponse, this builds a fresh list with no ten-item cap and no SysNo key,
        // and catches any exception. A parse error therefore returns the entries read so far, and
        // an unusable response returns an empty list.
        List list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(responseString);
            // Only the Code field is checked here; there is no guard against a Result of "null",
            // so getJSONArray throws in that case and the catch below returns an empty list.
            if (jo.getString("Code").equals("OK")) {
                JSONArray adArray = jo.getJSONArray("Result");
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adObject = (JSONObject) adArray.get(i);
                    Map map = new HashMap<>();

                    map.put("PictureUrl", adObject.getString("PictureUrl"));
                    map.put("Title", adObject.getString("Title"));
                    String introduction = adObject.get("Introduction").toString();
                    if (introduction.contains("type=Info")) {
                        // The Introduction values use the same per-type cuts as parseAdResponse,
                        // so maps from here work with the static itemClick.
                        String sysNo = introduction.split("&")[1];

                        map.put("Type", "1");
                        map.put("Introduction", sysNo);
                    } else if (introduction.contains("type=Book")) {
                        String isbn = introduction.split("&")[1];

                        map.put("Type", "2");
                        map.put("Introduction", isbn);
                    } else if (introduction.contains("type=Package")) {
                        String packageNo = introduction.substring(13);

                        map.put("Type", "3");
                        map.put("Introduction", packageNo);
                    } else if (introduction.contains("type=Mall")) {
                        String mallUrl = introduction.substring(10);

                        map.put("Type", "4");
                        map.put("Introduction", mallUrl);
                    } else if (introduction.contains("type=PersonIndex")) {
                        String anchorPersonNo = introduction.split("&")[1];
                        map.put("Type", "5");
                        map.put("Introduction", anchorPersonNo);
                    }

                    list.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Static nested holder that backs getInstance's lazy singleton.
     */
    private static class SingletonHolder {
        static AdManager sInstance = new AdManager();
    }
}
