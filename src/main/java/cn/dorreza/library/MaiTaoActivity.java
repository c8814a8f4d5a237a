/*
 * Shows a mall web page in a WebView, loading either a URL passed in the intent or one built from
 * the result of an authorize request. The activity itself is exposed to page scripts as
 * fncTudeJSObj. Its bridge methods answer only while onMallPage is true, which onPageStarted sets
 * when the loading page's host equals mallHost as recorded by loadData. getLocation picks a
 * location provider, stores the last known fix as "longitude|latitude" in mLocationStringBuilder
 * and records mProviderName, which onResume registers with the listener and onPause removes.
 * Bridge calls arrive on a WebView thread, so the location methods are synchronized on the
 * activity.
 */
package cn.dorreza.library;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.baidu.location.LocationClient;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

public class MaiTaoActivity extends BaseFragmentActivity {
    private WebView mWebView;
    private ImageButton mallCommonH5BackBtn;
    private ImageButton mallCommonRightBtn;
    private TextView mallCommonH5TxtTitle;
    private TextView tvMallCommonRight;
    /**
     * Relative path handed to ApiClient.postBusinessWithToken by enterMaiTaoPage.
     */
    private static final String MAI_TAO_AUTHORIZE_URL = "maitao/authorize";
    public static final String MAI_TAO_FORWARD_TYPE = "mai_tao_forward_type";
    public static final String MAITAO_URL = "MAITAO_URL";
    private String maiTaoForwardType;
    /**
     * Local asset that replaces any page whose load fails, both here and in onReceivedError.
     */
    public static final String ERROR_URL = "file:///android_asset/weberror.html";
    private LocationManager mLocationManager;
    private String mProviderName;
    private LocationListener mLocationListener;
    /**
     * Empty until a last known fix is found; callFncLatitudeAndlongitude treats empty as "no fix
     * yet" and asks getLocation again.
     */
    private StringBuilder mLocationStringBuilder = new StringBuilder();
    private LocationClient locationClient = null;
    StringBuilder locations = new StringBuilder();
    public Dialog errorDialog;
    // 只有打开的麦淘页面所在的 host 上的页面可以调用 fncTudeJSObj
    private String mallHost;
    /**
     * Written on the UI thread in onPageStarted and read on the bridge thread, hence volatile.
     */
    private volatile boolean onMallPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallcommonh5);
        // May be null; it is sent as the ForwordType value of the authorize request.
        maiTaoForwardType = getIntent().getStringExtra(MAI_TAO_FORWARD_TYPE);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Every callback is empty, so fixes delivered here are dropped; the stored string comes
        // only from getLastKnownLocation.
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }
            @Override
            public void onProviderEnabled(String s) {
            }
            @Override
            public void onProviderDisabled(String s) {
            }
        };
        // initView must run first because initWebView and the load below use mWebView, which it
        // finds.
        initView();
        initWebView();
        // A URL extra takes precedence; without one the page URL comes from the server through
        // enterMaiTaoPage.
        if (getIntent().getStringExtra(MAITAO_URL) != null) {
            loadData(getIntent().getStringExtra(MAITAO_URL));
        } else {
            enterMaiTaoPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before onResume, so mProviderName is normally chosen by the time
        // onResume registers the listener.
        getLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays empty when permission is missing or neither provider is enabled, and then no
        // updates are requested.
        if (!TextUtils.isEmpty(mProviderName)) {
            mLocationManager.requestLocationUpdates(mProviderName, 1000, 0, mLocationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationManager != null) {
            // Removes the listener registered in getLocation and onResume, so no updates arrive
            // while the activity is paused.
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private void initView() {

        mallCommonH5BackBtn = (ImageButton) findViewById(R.id.mall_common_h5_back_btn);
        mallCommonRightBtn = (ImageButton) findViewById(R.id.mall_right_btn);
        mallCommonH5TxtTitle = (TextView) findViewById(R.id.mall_common_h5_txt_title);
        tvMallCommonRight = (TextView) findViewById(R.id.tv_mall_right);
        mWebView = (WebView) findViewById(R.id.webView);
        // The image button on the right is replaced by a text button that closes the whole
        // activity, whatever the WebView history holds.
        mallCommonRightBtn.setVisibility(View.GONE);
        tvMallCommonRight.setVisibility(View.VISIBLE);
        tvMallCommonRight.setText("关闭");
        tvMallCommonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mallCommonH5BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first and leaves the activity only when no
                // history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        String agent = mWebView.getSettings().getUserAgentString();
        // Adds a fixed marker to the WebView's default user agent, which pages can read to detect
        // this app.
        mWebView.getSettings().setUserAgentString(agent + "fancy1001");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every resource load go to the network rather than the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only on API 21 and up, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /**
         * 远程调试
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Scripts can reach only the methods marked @JavascriptInterface under this name, and each
        // of them checks onMallPage first.
        mWebView.addJavascriptInterface(this, "fncTudeJSObj");

        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The host is compared for every page start, so moving to another host, the error
                // asset or about:blank clears the flag, and returning to the mall host sets it
                // again.
                onMallPage = mallHost != null && mallHost.equals(Uri.parse(url).getHost());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading the error asset also fires onPageStarted, and since that URL has no
                // matching host, bridge calls on the error page return empty.
                view.loadUrl(ERROR_URL);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // The title is shown only when the page appears to have a real one, not
                // about:blank, not text containing "http" and not a piece of the URL, which
                // WebView can report when a page sets no title.
                if (title != null && !title.equals("about:blank") && !title.contains("http") && !url.contains(title)) {
                    mallCommonH5TxtTitle.setText(title);
                }
                // errorDialog is a public field filled from outside this class; any finished page
                // load closes it.
                if (null != errorDialog && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            }
        });
    }

    public void loadData(final String url) {
        // The host is stored before the load starts, so onPageStarted for this URL already finds a
        // match and enables the bridge.
        mallHost = Uri.parse(url).getHost();
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public synchronized String callFncLatitudeAndlongitude() {
        // Pages outside the mall host get an empty string, the same value returned when no fix
        // exists.
        if (!onMallPage) {
            return "";
        }
        if (mLocationStringBuilder.toString().equals("")) {
            // A synchronous retry; if the providers still have no last known fix, the result stays
            // "".
            getLocation();
        }
        // Example: longitude 116.4 and latitude 39.9 come back as "116.4|39.9", with longitude
        // first.
        return mLocationStringBuilder.toString();
    }

    private synchronized void getLocation() {
        // Without the permission nothing changes, so an earlier fix and provider stay in place.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Location location = null;
            // GPS only: use GPS.
            if (isGPSAvailable() && !isWIFIAvailable()) {
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                mProviderName = LocationManager.GPS_PROVIDER;
            } else if (!isGPSAvailable() && isWIFIAvailable()) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                mProviderName = LocationManager.NETWORK_PROVIDER;
            } else if (isGPSAvailable() && isWIFIAvailable()) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                mProviderName = LocationManager.NETWORK_PROVIDER;
                if (location == null) {
                    location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    mProviderName = LocationManager.GPS_PROVIDER;
                }
            }
            if (!TextUtils.isEmpty(mProviderName)) {
                mLocationManager.requestLocationUpdates(mProviderName, 1000, 0, mLocationListener);
            }
            if (location != null) {
                // The string is replaced only when a fix exists, so a null fix leaves the last
                // good value readable.
                mLocationStringBuilder.setLength(0);
                mLocationStringBuilder.append(String.valueOf(location.getLongitude())).append("|").append(String.valueOf(location.getLatitude()));
            }
        }

    }

    /**
     * True when the system reports the GPS provider as enabled, whether or not a fix is available.
     */
    private boolean isGPSAvailable() {
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the network location provider is enabled, not the state of any Wi-Fi
     * connection.
     */
    private boolean isWIFIAvailable() {
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void setMaiTaoCookie(String value) {
        // Calls from pages outside the mall host are ignored.
        if (!onMallPage) {
            return;
        }
        // The value goes to FFApp's preference wrapper, so getMaiTaoCookie can return it on a
        // later page.
        FFApp.getInstance().getSharePreference().setMaiTaoCookie(value);
    }

    @JavascriptInterface
    public String getMaiTaoCookie() {
        // Pages outside the mall host get an empty string instead of the stored value.
        if (!onMallPage) {
            return "";
        }
        return FFApp.getInstance().getSharePreference().getMaiTaoCookie();
    }

    private void enterMaiTaoPage() {
        FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();
        // The same timestamp goes into the request fields and is also passed separately to
        // postBusinessWithToken.
        String currentTimeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("time", currentTimeStamp);
        hashMap.put("ForwordType", maiTaoForwardType);
        JsonObject requestJsonobject = RequestUtil.generateRequestJson(hashMap);
        ApiClient.postBusinessWithToken(this, MAI_TAO_AUTHORIZE_URL, RequestUtil.generateRequestNameValuePair(hashMap), requestJsonobject, currentTimeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any Code other than "OK" ends in the same toast as a network failure.
                    if (jsonObject.optString("Code").equals("OK")) {
                        JSONObject result = jsonObject.optJSONObject("Result");
                        StringBuilder stringBuilder = new StringBuilder();
                        // The base URL comes from www_test or www_online according to the stored
                        // test address setting; for any other value no base is added and the URL
                        // starts with "?".
                        if (FFApp.getInstance().getSharePreference().getTestAddress() == 249) {
                            stringBuilder.append(result.optString("www_test"));
                        } else if (FFApp.getInstance().getSharePreference().getTestAddress() == 888) {
                            stringBuilder.append(result.optString("www_online"));
                        }
                        // Param is appended as is after "?". Every other key is appended as
                        // "&key=value" without encoding. Example: with setting 888 and Result
                        // {"www_online":"U","Param":"a=1","k":"v"}, the URL is "U?a=1&k=v".
                        stringBuilder.append("?").append(result.optString("Param"));
                        Iterator<String> iterator = result.keys();
                        while (iterator.hasNext()) {
                            String key = String.valueOf(iterator.next());
                            if (key.equals("www_test")) {
                                continue;
                            } else if (key.equals("www_online")) {
                                continue;
                            } else if (key.equals("Param")) {
                                continue;
                            } else {
                                stringBuilder.append("&").append(key).append("=").append(result.optString(key));
                            }
                        }
                        // loadData records this URL's host, so the mall page gets the bridge.
                        loadData(stringBuilder.toString());
                    } else {
                        Utils.ToastSuccess(MaiTaoActivity.this, "服务器异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastSuccess(MaiTaoActivity.this, "服务器异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastSuccess(MaiTaoActivity.this, "服务器异常");
            }
        });
    }

    @Override
    public void finish() {
        // The blank load is posted to the WebView's queue and replaces the current page;
        // about:blank has no host, so later bridge calls return empty.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("about:blank");
            }
        });
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks WebView history before it falls through to the default,
        // which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case FFApp.REQUEST_SINGLE_PERMISSION_CODE:
                // When permission is granted, the location is refreshed and the same page choice
                // as in onCreate runs again, either the intent URL or a new authorize request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                    if (getIntent().getStringExtra(MAITAO_URL) != null) {
                        loadData(getIntent().getStringExtra(MAITAO_URL));
                    } else {
                        enterMaiTaoPage();
                    }
                } else {
                    // A denial only shows a toast; the page already loaded stays as it is.
                    Toast.makeText(this, "权限授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
