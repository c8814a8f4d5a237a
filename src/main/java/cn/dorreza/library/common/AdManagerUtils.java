/*
 * Fetches advert lists for a business code, reports advert clicks, and opens the screen an advert
 * points to. Fetch and click requests both send the business code, the library id and the app-wide
 * city, longitude and latitude; click reports add the advert id and tracking key. Navigation
 * parses the advert's param string of '&'-joined key=value pairs. It takes the value of the first
 * pair as the target type and builds an Intent for the matching activity, passing later pairs as
 * extras where that target needs them.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MaiTaoActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.RecommendDetailsActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.model.RecommendPackageEntity;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.DubShowActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AdManagerUtils {

    Activity activity;

    public AdCallBack adCallBack;

    /**
     * Separator between key and value inside each '&'-delimited pair of an advert param string.
     */
    private static final String paramKey = "=";

    /**
     * Returns a new object on every call rather than a shared one, so the activity and callback
     * set by one getAdlist call stay with that call's observer.
     */
    public static AdManagerUtils getInstance() {
        return new AdManagerUtils();
    }

    /**
     * Requests the adverts for bizCode and reports through ad. getAdSuccessCallBack receives the
     * bean only when its advert list has at least one entry. getAdFalseCallBack covers a null or
     * empty list, as well as any onSuccessCallBack(false) raised by the observer. The activity and
     * callback are stored on this instance before the request starts because the anonymous
     * observer reads adCallBack from the field.
     */
    public void getAdlist(Activity context, String bizCode, final AdCallBack ad) {
        this.activity = context;
        this.adCallBack = ad;
        // Region and location are read from FFApp's static fields at call time, so they carry
        // whatever was last stored there.
        Map<String, Object> map = new HashMap<>();
        map.put("bizCode", bizCode);
        map.put("libraryNo", StringUtil.getLibraryId());
        map.put("regionId", FFApp.cityid);
        map.put("longitude", FFApp.longitude);
        map.put("latitude", FFApp.latitude);

        HttpClientUtil.getInstance().getAdList(map, new CustomObserver<AdDataBean>(activity) {
            @Override
            public void onNextCallBack(AdDataBean adDataBean) {
                Utils.MyLog("onReceiveLocation", "==getAdSuccessCallBack=="
                        + (adDataBean.getAdvert() == null ? 0 : adDataBean.getAdvert().size()));
                // A null or empty list is treated as a failure and routed through
                // onSuccessCallBack(false), so both failure paths end in the same callback.
                if (adDataBean.getAdvert() == null || adDataBean.getAdvert().size() == 0) {
                    onSuccessCallBack(false);
                } else {
                    adCallBack.getAdSuccessCallBack(adDataBean);
                }
            }

            @Override
            public void onSuccessCallBack(boolean b) {
                // Only false triggers the failure callback; true leaves the success path to
                // onNextCallBack.
                if (!b) {
                    Utils.MyLog("onReceiveLocation", "==getAdFalseCallBack==");
                    adCallBack.getAdFalseCallBack();
                }
            }
        });
    }

    /**
     * Reports a click on advertBean to the server with the same fields as getAdlist plus the
     * advert id and tracking key. The observer discards the response and any error, so the caller
     * gets no result and a failed report has no visible effect.
     */
    public static void adClick(String bizCode, AdDataBean.AdvertBean advertBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizCode", bizCode);
        map.put("libraryNo", StringUtil.getLibraryId());
        map.put("regionId", FFApp.cityid);
        map.put("longitude", FFApp.longitude);
        map.put("latitude", FFApp.latitude);
        map.put("advertId", advertBean.getAdvertInfoId());
        map.put("trackingKey", advertBean.getTrackingKey());
        HttpClientUtil.getInstance().adClick(map, new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ResponseBody> voidResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Opens the target of a banner entry, dispatching exactly like goToAd but reading from
     * MainLibBean.BannerVoListBean. A null or empty param string returns without doing anything,
     * and an unrecognised type leaves the Intent null, so nothing is started. Every pair read
     * needs an '=', since values are taken from index 1 of the split.
     */
    public static void goToAdNew(Context context, String bizCode, MainLibBean.BannerVoListBean advertBean) {
        Intent i = null;

        if (TextUtils.isEmpty(advertBean.getParam())) {
            return;
        } else {
            // For example 'type=Mall&url=page?a=b' gives params ['type=Mall', 'url=page?a=b'] and
            // key 'Mall'.
            String[] params = advertBean.getParam().split("&");
            Log.e("tag", "advertBean =" + JSON.toJSONString(advertBean));
            Utils.MyLog("goToAd", "==params==" + advertBean.getParam());
            // The target type is the text after the first '=' of the first pair; that pair's own
            // key name is ignored.
            String key = params[0].split(paramKey)[1];
            switch (key) {
                case "Book":
                    Utils.MyLog("goToAd", "==BOOK:" + advertBean.getParam());
                    i = new Intent(context, BookInfoActivity.class);
                    // Book, DubbingResourceIndex, Info and Package add FLAG_ACTIVITY_NEW_TASK,
                    // which Android requires when context is not an Activity; the other cases
                    // start without it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Every pair after the first becomes a String extra, e.g. 'bookId=42' becomes
                    // extra bookId = "42".
                    getParams(params, i);
                    break;
                case "NGKidsIndex":
                    i = new Intent(context, NGDiscoveryActivity.class);
                    break;
                case "SmallReadingIndex":
                    // This target takes no values from the param string; all its extras are fixed.
                    i = new Intent(context, NGLoadMoreActivity.class);
                    i.putExtra("FloorType", "Course");
                    i.putExtra("FloorID", "xxydj");
                    i.putExtra("FloorName", "小小阅读家");
                    i.putExtra("FloorDateShow", "Month");
                    i.putExtra("SelectClass", "small");
                    i.putExtra("MemberName", "小小阅读家会员");
                    i.putExtra("MemberProductURL", "http://mall.library-shop.example/goods/detail.html?goodsId=10000019013");
                    i.putExtra("IsShowSelectClass", true);
                    break;
                case "PersonIndex":
                    i = new Intent(context, AnchorCenterActivity.class);
                    // PersonIndex expects the id as the value of the second pair; any later pairs
                    // are ignored.
                    i.putExtra("Fid", params[1].split(paramKey)[1]);
                    break;
                case "OurWorldIndex":
                    i = new Intent(context, OurWorldActivity.class);
                    i.putExtra("floor_id", "ourworld");
                    i.putExtra("select_level", "OWLevel1");
                    break;
                case "DubbingResourceIndex":
                    i = new Intent(context, DubShowActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "StoryRadioIndex":
                    i = new Intent(context, StoryRadioSetActivity.class);
                    break;
                case "DubbingResourceDetail":
                    i = new Intent(context, DubShowDetailSystemInfo.class);
                    i.putExtra(DubShowHotAdatpter.ID, params[1].split(paramKey)[1]);
                    break;
                case "MaiTao":
                    i = new Intent(context, MaiTaoActivity.class);
                    // The limit of 2 keeps any further '=' inside the value, so a URL with query
                    // parameters survives whole: 'url=page?a=b' yields 'page?a=b', where an
                    // unlimited split would yield 'page?a'.
                    i.putExtra("MAITAO_URL", params[1].split(paramKey, 2)[1]);
                    break;
                case "Info":
                    Utils.MyLog("goToAd", "==INFO:" + advertBean.getParam());
                    i = new Intent(context, IMInfoActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getParams(params, i);
                    break;
                case "Mall":
                    i = new Intent(context, MallCommonH5Activity.class);
                    i.putExtra("url", params[1].split(paramKey, 2)[1]);
                    i.putExtra("titleShare", advertBean.getTitle());
                    break;
                case "Package":
                    Utils.MyLog("goToAd", "==PACKAGE:" + advertBean.getParam());
                    i = new Intent(context, RecommendDetailsActivity.class);
                    RecommendPackageEntity entity = new RecommendPackageEntity();
                    // Scans every pair after the first by substring. A pair containing Sysno sets
                    // the numeric id, whose value must parse as an int, and each picture pair sets
                    // a one-element list. The checks run in that order, so a pair matching several
                    // names counts only for the first. A later pair of the same kind replaces the
                    // earlier list.
                    for (int j = 0; j < params.length - 1; j++) {
                        if (params[j + 1].contains("Sysno")) {
                            entity.setSysNo(Integer.parseInt(params[j + 1].split(paramKey)[1]));
                        } else if (params[j + 1].contains("PackageBackGround")) {
                            List<String> backgroundPictures = new ArrayList<>();
                            backgroundPictures.add(params[j + 1].split(paramKey)[1]);
                            entity.setBackgroundPictures(backgroundPictures);
                        } else if (params[j + 1].contains("homePictures")) {
                            List<String> backgroundPictures = new ArrayList<>();
                            backgroundPictures.add(params[j + 1].split(paramKey)[1]);
                            entity.setHomePictures(backgroundPictures);
                        }
                    }
                    i.putExtra("package", entity);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
            if (i != null)
                context.startActivity(i);
        }
    }


    /**
     * Same dispatch as goToAdNew, applied to an advert from getAdlist's AdDataBean; the two switch
     * statements must be kept in step when a target type is added or changed.
     */
    public static void goToAd(Context context, String bizCode, AdDataBean.AdvertBean advertBean) {
        Intent i = null;

        if (TextUtils.isEmpty(advertBean.getParam())) {
            return;
        } else {
            String[] params = advertBean.getParam().split("&");
            Log.e("tag", "advertBean 11=" + JSON.toJSONString(advertBean));
            Utils.MyLog("goToAd", "==params==" + advertBean.getParam());
            String key = params[0].split(paramKey)[1];
            switch (key) {
                case "Book":
                    Utils.MyLog("goToAd", "==BOOK:" + advertBean.getParam());
                    i = new Intent(context, BookInfoActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getParams(params, i);
                    break;
                case "NGKidsIndex":
                    i = new Intent(context, NGDiscoveryActivity.class);
                    break;
                case "SmallReadingIndex":
                    i = new Intent(context, NGLoadMoreActivity.class);
                    i.putExtra("FloorType", "Course");
                    i.putExtra("FloorID", "xxydj");
                    i.putExtra("FloorName", "小小阅读家");
                    i.putExtra("FloorDateShow", "Month");
                    i.putExtra("SelectClass", "small");
                    i.putExtra("MemberName", "小小阅读家会员");
                    i.putExtra("MemberProductURL", "http://mall.library-shop.example/goods/detail.html?goodsId=10000019013");
                    i.putExtra("IsShowSelectClass", true);
                    break;
                case "PersonIndex":
                    i = new Intent(context, AnchorCenterActivity.class);
                    i.putExtra("Fid", params[1].split(paramKey)[1]);
                    break;
                case "OurWorldIndex":
                    i = new Intent(context, OurWorldActivity.class);
                    i.putExtra("floor_id", "ourworld");
                    i.putExtra("select_level", "OWLevel1");
                    break;
                case "DubbingResourceIndex":
                    i = new Intent(context, DubShowActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "StoryRadioIndex":
                    i = new Intent(context, StoryRadioSetActivity.class);
                    break;
                case "DubbingResourceDetail":
                    i = new Intent(context, DubShowDetailSystemInfo.class);
                    i.putExtra(DubShowHotAdatpter.ID, params[1].split(paramKey)[1]);
                    break;
                case "MaiTao":
                    i = new Intent(context, MaiTaoActivity.class);
                    i.putExtra("MAITAO_URL", params[1].split(paramKey, 2)[1]);
                    break;
                case "Info":
                    Utils.MyLog("goToAd", "==INFO:" + advertBean.getParam());
                    i = new Intent(context, IMInfoActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getParams(params, i);
                    break;
                case "Mall":
                    i = new Intent(context, MallCommonH5Activity.class);
                    i.putExtra("url", params[1].split(paramKey, 2)[1]);
                    i.putExtra("titleShare", advertBean.getTitle());
                    break;
                case "Package":
                    Utils.MyLog("goToAd", "==PACKAGE:" + advertBean.getParam());
                    i = new Intent(context, RecommendDetailsActivity.class);
                    RecommendPackageEntity entity = new RecommendPackageEntity();
                    for (int j = 0; j < params.length - 1; j++) {
                        if (params[j + 1].contains("Sysno")) {
                            entity.setSysNo(Integer.parseInt(params[j + 1].split(paramKey)[1]));
                        } else if (params[j + 1].contains("PackageBackGround")) {
                            List<String> backgroundPictures = new ArrayList<>();
                            backgroundPictures.add(params[j + 1].split(paramKey)[1]);
                            entity.setBackgroundPictures(backgroundPictures);
                        } else if (params[j + 1].contains("homePictures")) {
                            List<String> backgroundPictures = new ArrayList<>();
                            backgroundPictures.add(params[j + 1].split(paramKey)[1]);
                            entity.setHomePictures(backgroundPictures);
                        }
                    }
                    i.putExtra("package", entity);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
            if (i != null)
                context.startActivity(i);
        }
    }

    /**
     * Result channel for getAdlist: each onNextCallBack ends in exactly one of these two methods,
     * and the failure one is also reached through onSuccessCallBack(false).
     */
    public interface AdCallBack {
        void getAdSuccessCallBack(AdDataBean adDataBean);

        void getAdFalseCallBack();
    }

    /**
     * Copies every key=value pair after the first into i as String extras. Each extra is keyed by
     * the text before the first '=' and takes the text between the first and second '=' as its
     * value. A null argument returns without change, and a one-element params array adds nothing.
     */
    private static void getParams(String[] params, Intent i) {
        if (params == null) return;
        if (i == null) return;
        for (int j = 0; j < params.length - 1; j++) {
            i.putExtra(params[j + 1].split(paramKey)[0],
                    params[j + 1].split(paramKey)[1] + "");
        }
    }

    public static void trackCustomKVEvent(Context context, String event_id,
                                          Properties properties) {
    }

}
