/*
 * Fetches an authorization result from the server, builds a mall URL from it, and shows that page
 * in a WebView that exposes this fragment to JavaScript as "fncTudeJSObj". On view creation, init
 * reads the forward type argument, prepares location access, configures the WebView and then posts
 * the authorize request; that request's success handler calls loadData. loadData stores the page
 * host in mallHost, and onPageStarted compares each new page's host with it to set onMallPage. All
 * three JavaScript-callable methods check onMallPage before they return or store location or
 * cookie data. getLocation reads the last known fix of the GPS or network provider into a cached
 * "longitude|latitude" string; it runs on start and on demand from JavaScript, and location
 * updates are registered on resume and removed on pause.
 */
package cn.dorreza.library.views;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.baidu.location.LocationClient;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class MaiTaoFragment extends Fragment {
    /**
     * Local page loaded in place of any page whose load reports an error; as a file: URL it has no
     * host, so onMallPage is false while it shows.
     */
    public static final String ERROR_URL = "file:///android_asset/weberror.html";
    private static final String MAI_TAO_AUTHORIZE_URL = "maitao/authorize";

    /**
     * Argument key whose value init sends as "ForwordType" in the authorize request. init calls
     * getArguments() without a null check, so the fragment must be created with an arguments
     * bundle.
     */
    public static final String MAI_TAO_FORWARD_TYPE = "mai_tao_forward_type";

    private ImageButton mallCommonH5BackBtn;
    private TextView mallCommonH5TxtTitle;
    private ImageButton mallCommonRightBtn;
    private TextView tvMallCommonRight;

    private WebView mWebView;
    public Dialog errorDialog;
    // 只有打开的麦淘页面所在的 host 上的页面可以调用 fncTudeJSObj
    private String mallHost;
    private volatile boolean onMallPage;
    /**
     * 定位
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private String mProviderName;
    /**
     * Cached "longitude|latitude" text from the last getLocation call that found a fix; for
     * example, longitude 116.4 and latitude 39.9 give "116.4|39.9". It stays empty until a fix is
     * found.
     */
    private StringBuilder mLocationStringBuilder = new StringBuilder();

    private LocationClient locationClient = null;
    StringBuilder locations = new StringBuilder();

    private String maiTaoForwardType;

    public MaiTaoFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maitao_fragment, container, false);
        init(view);
        return view;
    }

    private void init(View view){
        // Throws if the fragment has no arguments bundle; a missing key only yields null, which is
        // then sent as the forward type.
        maiTaoForwardType = this.getArguments().getString(MAI_TAO_FORWARD_TYPE);

        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The same listener object is passed to requestLocationUpdates and to removeUpdates, so
        // onPause can unregister what getLocation and onResume registered. Its callbacks are
        // empty, so only getLocation writes mLocationStringBuilder.
        mLocationListener=new LocationListener() {
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {

            }

            public void onProviderDisabled(String provider) {

            }

            public void onLocationChanged(Location location) {

            }
        };

        // Order matters: initView binds mWebView before initWebView configures it, and the WebView
        // is set up before enterMaiTaoPage's response can reach loadData.
        initView(view);
        initWebView();
        enterMaiTaoPage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the location cache and picks mProviderName before onResume, which follows onStart,
        // reads it.
        getLocation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // mProviderName stays null until getLocation picks a provider, so no updates are requested
        // when permission is missing or both providers are off.
        if(!TextUtils.isEmpty(mProviderName)) {
            mLocationManager.requestLocationUpdates(mProviderName, 1000, 0, mLocationListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mLocationManager!=null) {
            // Unregisters the listener for every provider it was registered with, whether the
            // registration came from onResume or from getLocation.
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private void initView(View view) {
        mallCommonH5BackBtn = (ImageButton) view.findViewById(R.id.mall_common_h5_back_btn);
        mallCommonRightBtn = (ImageButton) view.findViewById(R.id.mall_right_btn);
        mallCommonH5TxtTitle = (TextView) view.findViewById(R.id.mall_common_h5_txt_title);
        tvMallCommonRight = (TextView) view.findViewById(R.id.tv_mall_right);
        mWebView = (WebView) view.findViewById(R.id.webView);

        mallCommonRightBtn.setVisibility(View.GONE);
        tvMallCommonRight.setVisibility(View.GONE);

        mallCommonH5BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only within WebView history; on the first page the button does
                // nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    private void initWebView() {
        /******** webView ********/
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Appends the marker with no separator, so it is joined directly to the last token of the
        // default user agent.
        mWebView.getSettings().setUserAgentString(userAgent + "fancy1001");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Every load goes to the network rather than the HTTP cache, while DOM storage and app
        // cache stay enabled below.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Needed from Lollipop on, where the default blocks insecure content; compatibility
            // mode lets an HTTPS page load some HTTP resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //供js调用java
        mWebView.addJavascriptInterface(this, "fncTudeJSObj");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so such a page is not shown.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                // Returning false lets the WebView load every URL itself, including links to other
                // hosts; onPageStarted then clears onMallPage for those pages.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onMallPage = mallHost != null && mallHost.equals(Uri.parse(url).getHost());
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The error page's own load goes through this client again, and onPageStarted then
                // sets onMallPage to false for it.
                webView.loadUrl(ERROR_URL);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                //获取网页标题
                String title = view.getTitle();
                // Skips titles that look like addresses: null, about:blank, titles containing
                // "http", or titles that appear inside the page URL. In those cases the previous
                // title stays.
                if (title != null && !"about:blank".equals(title) && !title.contains("http")
                        && !url.contains(title)) {
                    mallCommonH5TxtTitle.setText(title);
                }

                // errorDialog is public and set elsewhere; it is closed as soon as any page
                // finishes loading.
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            }
        });
    }

    public void loadData(final String url) {
        // The host must be stored before loadUrl so that onPageStarted for this load compares
        // against it.
        mallHost = Uri.parse(url).getHost();
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public synchronized String callFncLatitudeAndlongitude() {
        // Non-mall pages get an empty string, the same as when no fix exists.
        if (!onMallPage) {
            return "";
        }
        // An empty cache triggers one fresh attempt, which may still leave it empty if permission
        // is missing, both providers are off, or neither has a last known fix. Both methods lock
        // this fragment, and Java locks are reentrant, so the nested call does not block.
        if (mLocationStringBuilder.toString().equals("")) {
            /**定位方式**/
            getLocation();
        }

        return mLocationStringBuilder.toString();
    }

    /**
     * 获取用户的地图信息
     * 1、注册地理位置信息的变化信息
     * 2、从LocationManager 中获取最后一次跟新的数据
     */
    private synchronized void getLocation() {
        // 没有定位权限时 getLastKnownLocation 会抛 SecurityException
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Stays null when both providers are off, and then the cache keeps its previous value.
        Location location = null;


        // GPS only uses GPS, network only uses network, and both prefer network and fall back to
        // GPS when network has no fix. When neither is on, mProviderName keeps whatever an earlier
        // call set.
        if (isGPSAvailable() && !isWIFIAvailable()) {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            mProviderName = LocationManager.GPS_PROVIDER;

        } else if (!isGPSAvailable() && isWIFIAvailable()) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            mProviderName = LocationManager.NETWORK_PROVIDER;

        } else if(isGPSAvailable() && isWIFIAvailable()) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            mProviderName = LocationManager.NETWORK_PROVIDER;

            if (location == null) {
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                mProviderName = LocationManager.GPS_PROVIDER;
            }
        }

        // Registers again on each call, so calls from JavaScript also start updates for the chosen
        // provider.
        if(!TextUtils.isEmpty(mProviderName)) {
            //绑定监听
            mLocationManager.requestLocationUpdates(mProviderName, 1000, 0, mLocationListener);
        }

        if (location != null) {
            // The cache is overwritten only when a fix exists; on a null fix the old text is kept.
            mLocationStringBuilder.setLength(0);
            mLocationStringBuilder.append(String.valueOf(location.getLongitude())).append("|").append(String.valueOf(location.getLatitude()));
        }
    }

    /**
     * @Description:GPS是否打开
     */
    private boolean isGPSAvailable() {
        // Reports whether the GPS provider is enabled in system settings.
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * @Description:wifi是否打开
     */
    private boolean isWIFIAvailable() {
        // Checks the network location provider, which can be backed by cell data as well as Wi-Fi,
        // not the Wi-Fi radio itself.
        boolean wifi = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (wifi) {
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public void setMaiTaoCookie(String cookie) {
        if (!onMallPage) {
            return;
        }
        // Calls from non-mall pages are ignored; otherwise the cookie text is stored through the
        // app's preference helper.
        FFApp.getInstance().getSharePreference().setMaiTaoCookie(cookie);
    }

    @JavascriptInterface
    public String getMaiTaoCookie() {
        if (!onMallPage) {
            return "";
        }
        // Returns what setMaiTaoCookie last stored; non-mall pages get "".
        return FFApp.getInstance().getSharePreference().getMaiTaoCookie();
    }

    private void enterMaiTaoPage() {
        FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();

        // The same timestamp goes into the parameter map and, as a separate argument, into
        // postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("time", time);
        maps.put("ForwordType", maiTaoForwardType);

        JsonObject paramObject = RequestUtil.generateRequestJson(maps);
        List<NameValuePair> requestURLParamsList = RequestUtil.generateRequestNameValuePair(maps);

        // The JSON body and the name-value list are both built from the same two-entry map.
        ApiClient.postBusinessWithToken(getActivity(), MAI_TAO_AUTHORIZE_URL, requestURLParamsList, paramObject, time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("Code");

                            // Any code other than "OK" shows the same toast as a network failure.
                            if (code.equals("OK")) {
                                JSONObject resultObject = jsonObject.optJSONObject("Result");

                                //MallURL
                                StringBuilder urlBuilder = new StringBuilder();
                                // The base URL is chosen by getTestAddress: 249 takes www_test and
                                // 888 takes www_online. Any other value adds no base, and the URL
                                // then begins with "?".
                                if (FFApp.getInstance().getSharePreference().getTestAddress() == 249) {
                                    urlBuilder.append(resultObject.optString("www_test"));
                                } else if (FFApp.getInstance().getSharePreference().getTestAddress() == 888) {
                                    urlBuilder.append(resultObject.optString("www_online"));
                                }

                                //Param
                                urlBuilder.append("?");
                                urlBuilder.append(resultObject.optString("Param"));

                                //other
                                Iterator<String> it = resultObject.keys();
                                while (it.hasNext()) {
                                    String name = String.valueOf(it.next());

                                    // Every key other than the three used above is appended as
                                    // name=value, as-is and in the order keys() returns them.
                                    if (!name.equals("www_test") && !name.equals("www_online") && !name.equals("Param")) {
                                        urlBuilder.append("&");
                                        urlBuilder.append(name).append("=").append(resultObject.optString(name));
                                    }
                                }

                                loadData(urlBuilder.toString());
                            } else {
                                Utils.ToastSuccess(getActivity(), "服务器异常");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.ToastSuccess(getActivity(), "服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // An HTTP or network failure leaves the WebView blank apart from the
                        // toast.
                        Utils.ToastSuccess(getActivity(), "服务器异常");
                    }
                });
    }
}
