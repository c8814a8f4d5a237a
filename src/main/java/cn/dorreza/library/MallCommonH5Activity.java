/*
 * Shows mall, help and activity H5 pages in a WebView, loading the URL from the launching intent
 * with a source key appended and, on app pages, the stored family id and token. A WebViewClient
 * routes navigations: payment and share schemes are intercepted, links stay in the view until the
 * first page settles, and later links open new instances of this activity. The activity itself is
 * registered under eleven JavaScript object names, so page scripts can set the title, hide the
 * bar, log in, share, pay or open native screens. Payment runs from sendOrderMes through payGoods,
 * a channel popup and MallPayUtils, whose callbacks open result pages. State is shared through
 * static FFApp flags and the static mallOrderNo, which every onCreate resets.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.alipay.MallPayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.ImageUtil;
import cn.dorreza.library.common.LoginManager;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.ReWebChomeClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.MallWXShare1;
import cn.dorreza.library.model.RedDotBean;
import cn.dorreza.library.model.TelBean;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.controls.DialogShare;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;

import fancy.hyypaysdk.pay.PayCallBack;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallCommonH5Activity extends Activity implements DialogShare.ShareCallback, ReWebChomeClient.OpenFileChooserCallBack {

    /**
     * Created on first refresh() call and dismissed by onPageFinished once the reloaded page
     * completes.
     */
    public Dialog errorDialog;
    /**
     * Local asset page that onReceivedError loads in place of a failing URL.
     */
    public static final String ERROR_URL = "file:///android_asset/weberror.html"; //加载错误页面
    private static final String TAG = MallCommonH5Activity.class.getSimpleName();
    /**
     * Order number from the last sendOrderMes payload; it is static, so it is shared by every
     * instance, and a new instance clears it in onCreate. Result pages receive it as the POST body
     * "orderNo=<value>".
     */
    public static String mallOrderNo = "";
    private ImageButton mallCommonH5BackBtn, mallCommonRightBtn;
    private TextView mallCommonH5TxtTitle, tvMallCommonRight;
    private WebView mWebView;
    /**
     * URL the view is treated as showing. It is set by loadData and by in-view navigations,
     * compared in onPageFinished to flip goH5, and reloaded by refresh().
     */
    private String initURL = "", courseShareText;
    /**
     * While true, shouldOverrideUrlLoading keeps navigations in this WebView. onPageFinished sets
     * it false when the finished URL, decoded, equals initURL, so once the first page settles,
     * link taps open new activities. If a redirect makes the URLs differ, it stays true.
     */
    private boolean goH5 = true;
    private boolean downYYB = false;
    /**
     * Exactly one of these three flags is set by sendOrderMes for each order, and payCallBack
     * reads them to pick the result page.
     */
    private boolean isPayActivity = false;//判断是否是支付活动费用
    private boolean isPayOrder = false;//判断是否是支付商品费用
    private boolean isPayRecorded = false;//判断是否是从录音功能跳转过来的支付
    /**
     * Volatile because onPageStarted writes it on the UI thread while commonLoginInfo reads it on
     * the JavaScript bridge thread.
     */
    private volatile boolean onAppPage;//当前页面是否是应用自己的页面，只有它能取到登录信息
    private Dialog mDialog = null;
    /**
     * Prefix of share URLs; the rest of the URL is URL-encoded JSON that shouldOverrideUrlLoading
     * decodes.
     */
    private static final String SHARE_WEIXIN_TITLE = "weixinshare://wap/share?";
    /**
     * Holds the "flag" extra from the launching intent.
     */
    String hideToolBar = "";
    LinearLayout toolbar_ll;
    /**
     * contentShare is the page title captured at each onPageFinished and serves as fallback share
     * text; courseSharePicture is the image key for course-pack sharing.
     */
    private String contentShare, courseSharePicture;
    /**
     * Pick or capture intent from showOptions; ImageUtil.retrievePath needs it to resolve the
     * chosen file in onActivityResult.
     */
    private Intent mSourceIntent;

    private String url;
    private String urlParam;
    /**
     * Share payload that each share path fills in before nativeShare; the image download later
     * adds the picture path, and shareType sends it.
     */
    private MallWXShare mMallWXShare;
    private DialogShare dialogShare;
    private PopupWindowPay mPopupWindowPay;
    /**
     * Order JSON from sendOrderMes that is handed unchanged to MallPayUtils when a channel is
     * picked.
     */
    private JSONObject payJson;
    private View redDot;
    private IWXAPI api;
    /**
     * Built by processShare; onResume posts it to the share-callback API once both WeChat share
     * flags are true.
     */
    private RequestParams params;//微信分享成功后回调用
    private RelativeLayout topLayout;
    /**
     * Title set by page script; once it is non-empty, onPageFinished stops overwriting the title
     * bar with the document title.
     */
    private String h5Title = "";
    private String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/Fancy/FancyShare/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallcommonh5);
        // Clears static state left by an earlier instance, so an old order number or share/pay
        // flag is not applied to this page.
        mallOrderNo = "";
        FFApp.shareBack = false;
        FFApp.H5Share = false;
        FFApp.payBack = false;
        toolbar_ll = (LinearLayout) findViewById(R.id.toolbar_ll);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        urlParam = intent.getStringExtra("urlParam");
        hideToolBar = intent.getStringExtra("flag");
        initView();
        // Without a url extra, nothing is loaded and the view stays blank.
        if (!Utils.isBlank(url)) {
            loadData(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.isBlank(url)) {
            // Leave-message, lecturer and teacher-day pages are rebuilt by a full loadData on
            // every resume; the first resume follows onCreate's load, so they load twice at start.
            if (url.contains("http://help.shop.example/help/leave?") || url.contains("/record/user/lecturer/index?")) {
                loadData(url);
            } else if (url.contains("/rct/teacherDay/sharePage") || url.contains("/rct/teacherDay/index")) {
                loadData(url);
            } else if ((url.contains("http://help.shop.example/help?")
                    || url.contains("http://help.shop.example/help/messageform")
                    || url.contains("http://help.shop.example/help/question")
                    || url.contains("http://help.shop.example/help/question/detail"))
                    ) {
                isShowRedDot();
            }
        }
        // Reports a share only when shareType set H5Share and shareBack is also true. Both flags
        // are cleared before the request, so one share is reported at most once.
        if (FFApp.H5Share && FFApp.shareBack) {//判断微信分享成功，防止用户未分享返回分享成功情况
            if (params != null) {
                FFApp.H5Share = false;
                FFApp.shareBack = false;
                ApiClient.postRequest(this, ApiClient.getShareCallBack(), params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.MyLog("CALL", "失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Utils.MyLog("CALL", "成功");
                    }
                });
            }
        } else {
            FFApp.H5Share = false;
            FFApp.shareBack = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void loadData(final String url) {
        Log.e("tag", "wx - loaddata" + " - url = " + url);

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        //添加key值
        if (sb.toString().contains("?")) {
            if (!sb.toString().contains("keyFrom=fsl"))
                sb.append("&keyFrom=fsl");
        } else {
            sb.append("?keyFrom=fsl");
        }
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getUcToken();
        // Credentials go only into app pages, and only when "fid" appears nowhere in the URL. The
        // step above guarantees a "?", so "&" is always the right separator here.
        if (fid != null && Utils.isAppPage(url)) {
            if (!sb.toString().contains("fid"))
                sb.append("&" + "fid=" + fid + "&token=" + token);
        }
        String ua = mWebView.getSettings().getUserAgentString();
        // Marks requests as coming from the app; the endsWith check stops the suffix from piling
        // up when onResume calls loadData again.
        if (!ua.endsWith("fancy1001"))
            mWebView.getSettings().setUserAgentString(ua + "fancy1001");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Disables the HTTP cache for every load, even though application cache and DOM storage
        // are enabled below.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持扩展DomStorage
        mWebView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        //设置缓存路径
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //开启文件权限,Webview是否支持加载本地文件，缺省值为true
        mWebView.getSettings().setAllowFileAccess(true);
        // 开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);
        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A wide viewport together with overview mode fits the page to the screen width, and zoom
        // stays disabled.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);//设置webView是否支持android support zoom
        mWebView.getSettings().setDisplayZoomControls(false);//webVie是否显示缩放按钮，默认true
        // Registers the same object under each name, so every @JavascriptInterface method of this
        // activity is reachable through any of them, e.g. window.mall.isInFsl() below.
        mWebView.addJavascriptInterface(this, "hideTitleBar");
        mWebView.addJavascriptInterface(this, "mall");
        mWebView.addJavascriptInterface(this, "processShare");
        mWebView.addJavascriptInterface(this, "sendOrderMes");
        mWebView.addJavascriptInterface(this, "fslTitle");
        mWebView.addJavascriptInterface(this, "isShowHead");
        mWebView.addJavascriptInterface(this, "callNative");
        mWebView.addJavascriptInterface(this, "back");
        mWebView.addJavascriptInterface(this, "getAppVersion");
        mWebView.addJavascriptInterface(this, "android");
        // Downloads are not handled in place: the URL is handed to whatever app handles
        // ACTION_VIEW, and this activity finishes.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //通过外部浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                MallCommonH5Activity.this.finish();
            }
        });
        mWebView.addJavascriptInterface(this, "toExchange");
        // initURL holds the decorated URL, so the comparison in onPageFinished matches it.
        initURL = sb.toString();
        Utils.MyLog("MYH5URL", urlParam + "=========initURL======" + initURL);
        // Without urlParam the page is fetched by GET with an extra header named "Refer"; with
        // urlParam, postUrl sends it as the POST body.
        if (Utils.isBlank(urlParam)) {
            final Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Refer", "https://referer.shop.example");
            mWebView.loadUrl(initURL, extraHeaders);
        } else {
            postUrl(initURL, urlParam);
        }
        // The clients are replaced on each loadData call, so a reload from onResume installs fresh
        // instances.
        mWebView.setWebChromeClient(new ReWebChomeClient(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such pages stay
                // unloaded.
                handler.cancel();// 证书校验失败时取消加载
                Log.e("tag", "onReceivedSslError - error =" + error.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("tag", "onPageStarted - url =" + url);
                // Recomputed at every page start, so commonLoginInfo hands out credentials only
                // while the current navigation is an app page.
                onAppPage = Utils.isAppPage(url);
                // The loading dialog is hidden again in onPageFinished or onReceivedError.
                dialogShow();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.MyLog("MYH5URL", "=========shouldOverrideUrlLoading======" + url);
                Log.e("tag", "wx - shouldOverrideUrlLoading"  + " - url =" + url);
                //以下去执行外部协议跳转微信，按微信要求去做
                if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://referer.shop.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith(SHARE_WEIXIN_TITLE)) {//拦截微信分享，解码传给本地app分享
                    String params = null;
                    MallWXShare1 json = null;
                    try {
                        params = URLDecoder.decode(url.substring(SHARE_WEIXIN_TITLE.length()), "UTF-8");
                        json = JSON.parseObject(params, MallWXShare1.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MallWeiXinUtils.getInstance().init(MallCommonH5Activity.this);
                    mMallWXShare = new MallWXShare();
                    if (json != null) {
                        try {
                            mMallWXShare.shareType = json.getShareType();
                            mMallWXShare.webpageUrl = json.getShareURL();
                            // Title and subtitle are URL-encoded again inside the JSON, so they
                            // get a second decode.
                            mMallWXShare.title = URLDecoder.decode(json.getShareTitle(), "UTF-8");
                            mMallWXShare.content = URLDecoder.decode(json.getShareSubTitle(), "UTF-8");
                            String imgUrl = json.getShareImageURL();
                            nativeShare(imgUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                // Before the first page settles, links stay in this view: the URL becomes the new
                // initURL, and returning false lets WebView load it.
                if (goH5) {
                    initURL = url;
                    Log.e("tag", "false go h5");
                    return false;
                }
                if (!Utils.isBlank(url)) {
                    Log.e("tag", "true - 6");
                    Log.e("tag", "url = " + url);
                    String gourl = url;
                    try {
                        // Routing uses the decoded URL; if decoding fails, the raw URL is used.
                        gourl = URLDecoder.decode(url,"UTF-8");
                        Log.e("tag", "gourl = " + gourl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A my-activity link goes back to MainActivity with FFApp.myActivity set
                    // instead of opening as a page.
                    if (gourl.contains("/activity/myActivity.html")) {
                        FFApp.myActivity = true;
                        Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (FFApp.myOrder && gourl.contains("/order/myOrder.html")) {
                        FFApp.myOrder = true;
                        Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (gourl.startsWith("tmast://appdetails")) {//应用宝跳转
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            downYYB = false;
                        } catch (Exception e) {
                            downYYB = true;
                            Utils.ToastSuccess(MallCommonH5Activity.this, "请先下载应用宝");
                        }
                        return true;
                    } else if (!downYYB && gourl.startsWith("http://saweb.3g.qq.com/")) {
                        Utils.MyLog("MYH5URL", "=====杀死本次链接====");
                        return true;
                    } else {
                        Log.e("tag", "true - 2");
                        // Any other link opens a new instance of this activity with the decoded
                        // URL, so each page after the first gets its own screen.
                        Intent intent = new Intent();
                        intent.setClass(MallCommonH5Activity.this, MallCommonH5Activity.class);
                        intent.putExtra("url", gourl);
                        startActivity(intent);
                    }
                    Log.e("tag", "true - 0");
                    return true;
                } else {
                    // A blank URL is loaded in place with the extra header.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Refer", "https://referer.shop.example");
                    mWebView.loadUrl(url, extraHeaders);
                    Log.e("tag", "false - 0");
                    return false;
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.e("tag", "onLoadResource - url =" + url);

                Utils.MyLog("MYH5URL", "=====onLoadResource====加载资源======" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("tag", "onReceivedError - url =" + failingUrl);
                Utils.MyLog("MYH5URL", "=====加载错误页面=====");
                // Replaces the failing page with the local error asset; refresh() from that page
                // reloads initURL.
                view.loadUrl(ERROR_URL);
                dialogDismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("tag", "onPageFinished - url =" + url);
                dialogDismiss();
                // The document title fills the title bar unless it is null, "about:blank",
                // contains "http", or appears inside the URL (a page with no real title). A title
                // set by script via h5Title takes precedence.
                String title = view.getTitle();
                contentShare = view.getTitle();
                if (title != null && !title.equals("about:blank") && !title.contains("http") && !url.contains(title)) {
                    Utils.MyLog("title", "=========title======" + title);
                    if (TextUtils.isEmpty(h5Title))
                        mallCommonH5TxtTitle.setText(title);
                }
                try {
                    // Equality means the page recorded as initURL has finished, so later links
                    // open new activities. A malformed escape makes decode throw, and goH5 keeps
                    // its value.
                    if (initURL.equals(URLDecoder.decode(url, "utf-8"))) {
                        goH5 = false;
                    } else {
                        Utils.MyLog("MYH5URL", URLDecoder.decode(url, "utf-8") + "=========加载完成======" + initURL);
                        goH5 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                // After each load, the page is asked to call back into the bridge; processHTML
                // receives the value of the J-fsl-title element. If that element is missing, the
                // script throws, processHTML is not called, and the title is unchanged.
                mWebView.loadUrl("javascript:window.mall.isInFsl()");
                mWebView.loadUrl("javascript:window.mall.processHTML(document.getElementById('J-fsl-title').value);");
            }
        });
    }

    /**
     * Minimal alternate setup: each navigation is reloaded in the view with a Referer header, and
     * WeChat checkout URLs go to an external app via ACTION_VIEW.
     */
    private void test(String url) {
        WebSettings settings =mWebView.getSettings();
        mWebView.getSettings().setJavaScriptEnabled(true); // 如果访问的页面中有javaScript，则Webview必须设置支持javaScript
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tag", "shouldOverrideUrlLoading - url=" + url);
                if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    Log.e("tag", "pay");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://referer.shop.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时取消加载
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public void fslTitle(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h5Title = str;
                mallCommonH5TxtTitle.setText(str);
            }
        });
    }

    @JavascriptInterface
    public void hideTitleBar(String str) {
        Utils.MyLog("title", "=========hideTitleBar======" + str);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void hideTitleBar() {
        Utils.MyLog("title", "=========hideTitleBar======");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void hideTitleBar1() {
        Utils.MyLog("title", "=========hideTitleBar======");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void tel(final String html) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TelBean telBean = new Gson().fromJson(html, TelBean.class);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telBean.getMobile());
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void processHTML(final String html) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.MyLog("title", "=========processHTML======" + html);
                if (!Utils.isBlank(html)) {
                    mallCommonH5TxtTitle.setText(html);
                }
            }
        });
    }

    @JavascriptInterface
    public void fslLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(MallCommonH5Activity.this, LoginActivity.class);
                startActivity(intent);
                MallCommonH5Activity.this.finish();
            }
        });
    }

    @JavascriptInterface
    public void goRefundNative(final String sdax) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Properties pro = new Properties();
                pro.put("FID", FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(MallCommonH5Activity.this, "MyWallet-Refund", pro);
                Intent intent = new Intent();
                intent.setClass(MallCommonH5Activity.this, RefundTabActivity.class);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorDialog == null) {
                    errorDialog = DialogFactory.creatRequestDialog(MallCommonH5Activity.this, "正在刷新，请稍等");
                }
                if (!errorDialog.isShowing()) {
                    errorDialog.show();
                }
                mWebView.loadUrl(initURL);
            }
        });
    }

    @JavascriptInterface   // 必须添加  否则无法调用
    public boolean jScheckLogin() { // 供JS调用的方法  js可以根据返回来判断是否登录
        return Utils.checkLogin();
    }

    @JavascriptInterface   // 必须添加  否则无法调用
    public void jSgotoLogin() { // 供JS调用的方法  js可以跳转到登录页面
        Utils.goToLoginActivity(MallCommonH5Activity.this, true);
    }

    @JavascriptInterface   // 必须添加  否则无法调用
    public String commonLoginInfo() { // 供JS调用的方法  客户端向h5传递基础登录信息（userToken、FamilyId）
        if (!onAppPage) {
            return "{}";
        }
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getUcToken();
        return "{\"token\":"+JSONObject.quote(token)+",\"fid\":"+JSONObject.quote(fid)+"}";
    }

    @JavascriptInterface   // 必须添加  否则无法调用
    public void commonWXLogin() { // 供JS调用的方法 微信登录 成功后向h5传递信息
        WeiXinUtils.getInstance().init(this);
        WeiXinUtils.getInstance().weChatLogin();
        LoginManager.getInstance().setOnGetOpenIdListener(new LoginManager.OnGetOpenIdListener() {
            @Override
            public void mOnGetOpenId(String openid) {
                mWebView.evaluateJavascript("javascript: sendWXInfo(\"" + openid + "\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("tag", "s = ===============" + s);
                    }
                });
            }
        });
    }

    @JavascriptInterface   // 必须添加  否则无法调用
    public String getAppVersion() {
        return FFApp.getInstance().getVersionName();
    }

    @JavascriptInterface
    public void gotoAppPage(final String html) {
        Utils.MyLog("MYH5URL", "=========html======" + html);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(html);
                    String pageName = object.get("pageName").toString();
                    String[] pageArray = pageName.split("\\.");
                    String pageNameAfter = pageArray[pageArray.length - 1];
                    switch (pageNameAfter) {
                        case "RecordActivity":
                            // Builds the target from the given class name and parks it in
                            // FFApp.mallInitIntent while MainActivity is opened with
                            // UserFragment=true. The next four cases do the same without extras.
                            Intent intent1 = new Intent(MallCommonH5Activity.this, Class.forName(pageName));
                            if (!object.isNull("isbn"))
                                intent1.putExtra("isbn", object.get("isbn").toString());
                            if (!object.isNull("bookCover"))
                                intent1.putExtra("picurl", object.get("bookCover").toString());
                            if (!object.isNull("bookName"))
                                intent1.putExtra("name", object.get("bookName").toString());
                            FFApp.getInstance().mallInitIntent = intent1;
                            Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
                            intent.putExtra("UserFragment", true);
                            startActivity(intent);
                            break;
                        case "MyWalletActivity":
                            Intent intent2 = new Intent(MallCommonH5Activity.this, Class.forName(pageName));
                            FFApp.getInstance().mallInitIntent = intent2;
                            Intent intent5 = new Intent(MallCommonH5Activity.this, MainActivity.class);
                            intent5.putExtra("UserFragment", true);
                            startActivity(intent5);
                            break;
                        case "ExchangeActivity":
                            Intent intent3 = new Intent(MallCommonH5Activity.this, Class.forName(pageName));
                            FFApp.getInstance().mallInitIntent = intent3;
                            Intent intent6 = new Intent(MallCommonH5Activity.this, MainActivity.class);
                            intent6.putExtra("UserFragment", true);
                            startActivity(intent6);
                            break;
                        case "VIPActivity":
                            Intent intent4 = new Intent(MallCommonH5Activity.this, Class.forName(pageName));
                            FFApp.getInstance().mallInitIntent = intent4;
                            Intent intent7 = new Intent(MallCommonH5Activity.this, MainActivity.class);
                            intent7.putExtra("UserFragment", true);
                            startActivity(intent7);
                            break;
                        case "EditBabyActivity":
                            Intent intent8 = new Intent(MallCommonH5Activity.this, Class.forName(pageName));
                            FFApp.getInstance().mallInitIntent = intent8;
                            Intent intent9 = new Intent(MallCommonH5Activity.this, MainActivity.class);
                            intent9.putExtra("UserFragment", true);
                            startActivity(intent9);
                            break;
                        case "FNCGoldTeacherlHomePageTableViewController":
                            KLog.d("pageName" + pageName);
                            Intent intent0 = new Intent(MallCommonH5Activity.this, AnchorCenterActivity.class);
                            if (!object.isNull("fid"))
                                intent0.putExtra("Fid", object.get("fid").toString());
                            startActivity(intent0);
                            break;
                        // Requires login. A postId opens the post with is_post_comment false and a
                        // boardId opens with true. If both are present, two screens start. Results
                        // come back as REQUEST_LOAD_URL, which reloads the page.
                        case "FNCPostingViewController":

                            if (Utils.checkLogin()) {
                                Intent intent10 = new Intent(MallCommonH5Activity.this, CommunityActivity.class);
                                if (!object.isNull("postId")) {
                                    intent10.putExtra("community_comment_id", object.getString("postId"));
                                    intent10.putExtra("is_post_comment", false);
                                    startActivityForResult(intent10, REQUEST_LOAD_URL);
                                }
                                if (!object.isNull("boardId")) {
                                    intent10.putExtra("community_comment_id", object.getString("boardId"));
                                    intent10.putExtra("is_post_comment", true);
                                    startActivityForResult(intent10, REQUEST_LOAD_URL);
                                }
                            } else {
                                Utils.goToLoginActivity(MallCommonH5Activity.this);
                            }

                            break;
                        case "FNCCommunityReplyViewController":
                            if (Utils.checkLogin()) {
                                Intent intent11 = new Intent(MallCommonH5Activity.this, CommunityReplyActivity.class);
                                // Opens a reply screen only when replayId is present; missing name
                                // or id fields make getString throw, which the outer catch
                                // absorbs.
                                if (!object.isNull("replayId")) {
                                    intent11.putExtra("community_reply_id", object.getString("replayId"));
                                    intent11.putExtra("reply_to_user_name", object.getString("replayToUserName"));
                                    intent11.putExtra("reply_to_user_id", object.getString("replayToUserId"));
                                    intent11.putExtra("is_post_comment", false);
                                    startActivityForResult(intent11, REQUEST_LOAD_URL);
                                }
                            } else {
                                Utils.goToLoginActivity(MallCommonH5Activity.this);
                            }
                            break;
                        case "MyIntegrationPage":
                            // Opens the points screen on its first tab and closes this page.
                            Intent intent12 = new Intent(MallCommonH5Activity.this, MarkFlowerActivity.class);
                            intent12.putExtra("position", 0);
                            startActivity(intent12);
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * //h5是否显示head
     *
     * @param isShow
     */
    @JavascriptInterface
    public void isShowHead(final String isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "true" shows the bar; any other value, including "TRUE",
                // hides it with GONE.
                if (isShow.equals("true")) {
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void sendOrderMes(String html) {
        // Parsing runs on the bridge thread; payBack is set before parsing, so it stays true even
        // when the JSON is bad. A bad payload returns before any payment UI starts.
        try {
            FFApp.payBack = true;
            payJson = new JSONObject(html);
            mallOrderNo = payJson.get("orderNo").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Picks the payment mode. Example: {"orderNo":"9","payType":"x"} is recorded,
                // {"orderNo":"9"} is a goods order, and {"orderNo":"9","isActivity":1} is an
                // activity fee. Clearing all three first keeps a previous order's mode from
                // carrying over.
                isPayRecorded = isPayOrder = isPayActivity = false;
                if (!payJson.isNull("payType")) {
                    isPayRecorded = true;
                } else if (payJson.isNull("isActivity")) {
                    Utils.MyLog("sendOrderMes", "=======商品支付======");
                    isPayOrder = true;
                } else {
                    Utils.MyLog("myActivity", "我的活动");
                    Utils.MyLog("sendOrderMes", "=======活动支付======");
                    isPayActivity = true;
                }
                payGoods();
            }
        });
    }

    @JavascriptInterface
    public void toExchange() {
        // Sets FFApp.readerBack and returns to MainActivity with UserFragment=true.
        FFApp.readerBack = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("UserFragment", true);
        startActivity(intent);
    }

    @JavascriptInterface
    public void processShare(String html) {
        // Ignores the call while a share dialog is open, so repeated page calls don't stack
        // dialogs.
        if (dialogShare != null && dialogShare.isShowing()) return;
        Utils.MyLog("MYH5URL", "=========sendOrderMes======" + html);
        MallWeiXinUtils.getInstance().init(this);
        mMallWXShare = new MallWXShare();
        try {
            JSONObject jsonObject = new JSONObject(html);
            // shareId and customerId default to empty strings when absent or null. These params
            // are what onResume reports after a successful share.
            params = new RequestParams();
            if (!jsonObject.isNull("shareId")) {
                params.put("shareId", jsonObject.getString("shareId"));
            } else {
                params.put("shareId", "");
            }
            if (!jsonObject.isNull("customerId")) {
                params.put("customerId", jsonObject.getString("customerId"));
            } else {
                params.put("customerId", "");
            }
            // Missing share fields make getString throw, so no dialog appears, but params has
            // already been replaced.
            mMallWXShare.shareType = jsonObject.getString("shareType");
            mMallWXShare.webpageUrl = jsonObject.getString("shareURL");
            mMallWXShare.title = jsonObject.getString("shareTitle");
            mMallWXShare.content = jsonObject.getString("shareSubTitle");
            String imgUrl = jsonObject.getString("shareImageURL");
            Utils.MyLog("share", "=====share======" + html);
            nativeShare(imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void back() {// 供js调用的方法 关闭当前页面
        finish();
    }

    @JavascriptInterface
    public void back(String html) {// 供js调用的方法 关闭当前页面
        finish();
    }


    @JavascriptInterface
    public void callNative() {// 供js调用的方法
        // Opens NgKidsDetailsActivity with RESULT -1, finishes the activities held in the static
        // fields of NgMediaActivity and NgMediaEditActivity, then closes this page.
        Intent intent = new Intent(MallCommonH5Activity.this, NgKidsDetailsActivity.class).putExtra("RESULT", -1);
        startActivity(intent);
        NgMediaActivity.ngMediaActivity.finish();
        NgMediaEditActivity.ngMediaEditActivity.finish();
        finish();
    }

    /**
     * 跳转到你的界面
     *
     * @param result 目标界面
     */
    @JavascriptInterface
    public void goToNative(final String result) {// 供js调用的方法
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.MyLog("goToNative", "===result====" + result);
                // Ignored unless the current URL is an app page.
                if (!Utils.isAppPage(mWebView.getUrl())) {
                    return;
                }
                Intent intent = new Intent();//&key=name,value&key=name,value
                // Format is "ClassName&k=name,value&k=name,value"; the part before "=" is ignored.
                // Example: "x.Y&a=id,5&b=n,t" starts x.Y with extras id="5" and n="t".
                String string[] = result.split("&");
                intent.setClassName(MallCommonH5Activity.this, string[0]);
                for (int i = 0; i < string.length - 1; i++) {

                    String statregister = string[i + 1].split("=")[1];
                    intent.putExtra(statregister.split(",")[0], statregister.split(",")[1]);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 去参与的dub
     *
     * @param parms
     */
    @JavascriptInterface
    public void goDubbingNative(final String parms) {    // 供js调用的方法
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(parms);
                    // type "system" opens the system dubbing detail and "user" opens a user
                    // dubbing; any other type does nothing.
                    if (object.getString("type").equals("system")) {
                        Intent intent = new Intent(MallCommonH5Activity.this, DubShowDetailSystemInfo.class);
                        intent.putExtra(DubShowHotAdatpter.ID, object.getString("dubbingId"));
                        startActivity(intent);
                    } else if (object.getString("type").equals("user")) {
                        Intent intent = new Intent(MallCommonH5Activity.this, DubDetailInfoActivity.class);
                        intent.putExtra(DubDetailInfoActivity.DUB_ID, object.getString("dubbingId"));
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否显示未读红点
     */
    private void isShowRedDot() {
        // Asks the message-board API for the count of new replies. A bizCode of 501 sends the user
        // to login; otherwise the dot shows only when the count is above zero.
        RequestParams params = new RequestParams();
        params.put("appNo", "1001");
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("token", FFApp.getInstance().getSharePreference().getTonken());
        ApiClient.getChangeBusinessWithToken(this, "api/mAMessageBoardSubject/read/findNewReplyNum", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showTextToast(MallCommonH5Activity.this, "网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RedDotBean bean = new Gson().fromJson(responseString, RedDotBean.class);
                if (bean != null) {
                    if (bean.getBizCode() == 501) {
                        Utils.goToLoginActivity(MallCommonH5Activity.this);
                    } else {
                        if (bean.getData() != null) {
                            if (bean.getData().getNewReplyNum() > 0) {
                                redDot.setVisibility(View.VISIBLE);
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mallCommonH5BackBtn = (ImageButton) findViewById(R.id.mall_common_h5_back_btn);
        mallCommonRightBtn = (ImageButton) findViewById(R.id.mall_right_btn);
        TextView mallRightWord = (TextView) findViewById(R.id.mall_right_word);
        mallCommonH5TxtTitle = (TextView) findViewById(R.id.mall_common_h5_txt_title);
        tvMallCommonRight = (TextView) findViewById(R.id.tv_mall_right);
        mWebView = (WebView) findViewById(R.id.webView);
        redDot = findViewById(R.id.red_dot);
        topLayout = (RelativeLayout) findViewById(R.id.mall_common_h5_title_bar_layout);
        // The first matching URL fragment decides the right button's icon, label and target, so
        // the order of these checks matters; rightBtnListener repeats the same order.
        if (!Utils.isBlank(url) && url.contains("/activity/myActivity.html")) {
            mallCommonRightBtn.setVisibility(View.VISIBLE);
            mallCommonRightBtn.setImageResource(R.drawable.hot_activity);
            mallRightWord.setText("热门活动");
            mallCommonRightBtn.setOnClickListener(rightBtnListener);
        } else if (!Utils.isBlank(url) && url.contains("/activity/hotActivity.html")) {
            mallCommonRightBtn.setVisibility(View.VISIBLE);
            mallCommonRightBtn.setImageResource(R.drawable.my_activity);
            mallRightWord.setText("我的活动");
            mallCommonRightBtn.setOnClickListener(rightBtnListener);
        } else if (!Utils.isBlank(url) && url.contains("/activity/activityDetail.html")) {
            mallCommonRightBtn.setVisibility(View.VISIBLE);
            mallCommonRightBtn.setImageResource(R.drawable.hot_activity);
            mallRightWord.setText("热门活动");
            mallCommonRightBtn.setOnClickListener(rightBtnListener);
        } else if (!Utils.isBlank(url) && url.contains("/activity/signup.html")) {
            mallCommonRightBtn.setVisibility(View.VISIBLE);
            mallCommonRightBtn.setImageResource(R.drawable.hot_activity);
            mallRightWord.setText("热门活动");
            mallCommonRightBtn.setOnClickListener(rightBtnListener);
        } else if (!Utils.isBlank(url) && url.contains("/channel/index.html")) {
            mallCommonRightBtn.setVisibility(View.VISIBLE);
            mallCommonRightBtn.setImageResource(R.drawable.shop_car);
            mallRightWord.setText("购物车");
            mallCommonRightBtn.setOnClickListener(rightBtnListener);
        } else if (!Utils.isBlank(url) && url.contains("http://m.shop.example/coursepack")) {
            // Course-pack pages share through rightTextListener using text and picture key passed
            // as intent extras.
            courseShareText = getIntent().getStringExtra("courseShareText");
            courseSharePicture = getIntent().getStringExtra("courseSharePicture");
            tvMallCommonRight.setVisibility(View.VISIBLE);
            tvMallCommonRight.setOnClickListener(rightTextListener);
        } else if (!Utils.isBlank(url)) {//获取h5  app分享参数
            tvMallCommonRight.setVisibility(View.VISIBLE);
            tvMallCommonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogShare != null && dialogShare.isShowing()) return;
                    // evaluateJavascript exists only from API 19; on older devices tapping share
                    // does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript: JSShare()", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {
                                Log.e("tag", "onReceiveValue = " + value);
                                MallWeiXinUtils.getInstance().init(MallCommonH5Activity.this);
                                mMallWXShare = new MallWXShare();
                                // value arrives JSON-encoded; JSON.parse unwraps it once, and the
                                // result is parsed into a banner bean. That handles JSShare()
                                // returning either an object or a string containing JSON.
                                MainLibBean.BannerVoListBean bannerVoListBean = JSON.parseObject(String.valueOf(JSON.parse(value.toString())), MainLibBean.BannerVoListBean.class);
                                // customShare 1 means the page supplies the share data. Type 3
                                // shares a link, and type 1 shares an image whose URL is also sent
                                // as the webpage URL.
                                if (bannerVoListBean != null && bannerVoListBean.getCustomShare() == 1) {
                                    if (bannerVoListBean.getShareType() == 3) {
                                        String shareURL = "";
                                        try {
                                            shareURL = URLDecoder.decode(bannerVoListBean.getShareURL(), "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // Opens login when placeholders need credentials, but the
                                        // share still continues with whatever stored values exist.
                                        if (!Utils.checkLogin()) {
                                            if (shareURL.contains("#token#") || shareURL.contains("#fid#")) {
                                                Utils.goToLoginActivity(MallCommonH5Activity.this, true);
                                            }
                                        }
                                        // replaceAll takes a regex, but "#token#" and "#fid#"
                                        // contain no special characters, so they match literally.
                                        // Example: "a?f=#fid#" with fid 12 becomes "a?f=12".
                                        if (shareURL.contains("#token#")) {
                                            shareURL = shareURL.replaceAll("#token#", FFApp.getInstance().getSharePreference().getUcToken());
                                        }
                                        if (shareURL.contains("#fid#")) {
                                            Log.e("tag", "fidfidfid=" + FFApp.getInstance().getSharePreference().getFID());
                                            shareURL = shareURL.replaceAll("#fid#", FFApp.getInstance().getSharePreference().getFID());
                                            Log.e("tag", "shareURL=" + shareURL);
                                        }
                                        Log.e("tag", "fid - url = " + url);
                                        mMallWXShare.shareType = "3";
                                        mMallWXShare.webpageUrl = shareURL;
                                        mMallWXShare.title = bannerVoListBean.getShareTitle();
                                        mMallWXShare.content = bannerVoListBean.getShareSubTitle();
                                        String imgUrl = bannerVoListBean.getShareImageURL();
                                        nativeShare(imgUrl);
                                    } else if (bannerVoListBean.getShareType() == 1) {
                                        String shareURL = "";
                                        try {
                                            shareURL = URLDecoder.decode(bannerVoListBean.getShareImageURL(), "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        if (!Utils.checkLogin()) {
                                            if (shareURL.contains("#token#") || shareURL.contains("#fid#")) {
                                                Utils.goToLoginActivity(MallCommonH5Activity.this, true);
                                            }
                                        }
                                        if (shareURL.contains("#token#")) {
                                            shareURL = shareURL.replaceAll("#token#", FFApp.getInstance().getSharePreference().getUcToken());
                                        }
                                        if (shareURL.contains("#fid#")) {
                                            Log.e("tag", "fidfidfid=" + FFApp.getInstance().getSharePreference().getFID());
                                            shareURL = shareURL.replaceAll("#fid#", FFApp.getInstance().getSharePreference().getFID());
                                            Log.e("tag", "shareURL=" + shareURL);
                                        }
                                        mMallWXShare.shareType = "1";
                                        mMallWXShare.webpageUrl = shareURL;
                                        mMallWXShare.title = bannerVoListBean.getShareTitle();
                                        mMallWXShare.content = bannerVoListBean.getShareSubTitle();
                                        nativeShare(shareURL);
                                    }
                                } else {
                                    // Default share: the intent URL plus "?share=1", the
                                    // titleShare extra, the page title as content, and a fixed
                                    // image.
                                    mMallWXShare.shareType = "3";
                                    mMallWXShare.webpageUrl = getIntent().getStringExtra("url") + "?share=1";
                                    mMallWXShare.title = getIntent().getStringExtra("titleShare");
                                    mMallWXShare.content = contentShare;
                                    nativeShare("http://cdn.shop.example/fenxiang/77.png");
                                }

                            }
                        });
                    }
                }
            });
            // Help pages other than leave and message-list replace the share handler with a
            // message-record button, which opens the leave page through rightBtnListener, and
            // fetch the unread dot.
            if ((url.contains("http://help.shop.example/help?")
                    || url.contains("http://help.shop.example/help/messageform")
                    || url.contains("http://help.shop.example/help/question")
                    || url.contains("http://help.shop.example/help/question/detail"))
                    && !url.contains("http://help.shop.example/help/leave")
                    && !url.contains("http://help.shop.example/help/messagelist")
                    ) {
                tvMallCommonRight.setText("留言记录");
                tvMallCommonRight.setVisibility(View.VISIBLE);
                tvMallCommonRight.setOnClickListener(rightBtnListener);
                isShowRedDot();
            }
        }
        mallCommonH5BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the order list, MainActivity opens with my_order. With no return, execution
                // continues to setResult and finish below.
                if (!TextUtils.isEmpty(url) && url.contains("/order/myOrder.html")) {
                    Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
                    intent.putExtra("my_order", true);
                    startActivity(intent);
                    finish();
                }
                Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
                // Result code 2 is reported to a caller that started this page for a result.
                setResult(2, intent);
                MallCommonH5Activity.this.finish();
            }
        });
    }

    /**
     * 关闭页面前清空网页
     */
    @Override
    public void finish() {
        // Posting about:blank clears the page content as the activity closes.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("about:blank");
            }
        });
        // Clears the order flag set by payCallBack, so the order-list routing in
        // shouldOverrideUrlLoading stops applying.
        FFApp.myOrder = false;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never walks WebView history. The order list returns to MainActivity with my_order,
        // any other page goes to the main screen, and non-back keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(url) && url.contains("/order/myOrder.html")) {
            Intent intent = new Intent(MallCommonH5Activity.this, MainActivity.class);
            intent.putExtra("my_order", true);
            startActivity(intent);
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            Utils.goToMainActivity(MallCommonH5Activity.this);
            return true;
        }
        return false;
    }

    /**
     * 右侧按钮点击，根据当前页面跳转到对应的商城页面
     */
    View.OnClickListener rightBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The help branch checks only the host prefix, so every help URL, leave pages
            // included, reaches it when no earlier branch matches.
            if (!Utils.isBlank(url) && url.contains("/activity/myActivity.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            } else if (!Utils.isBlank(url) && url.contains("/activity/hotActivity.html")) {
                startMallActivity(ApiClient.getMallActivity());
            } else if (!Utils.isBlank(url) && url.contains("/activity/activityDetail.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            } else if (!Utils.isBlank(url) && url.contains("/activity/signup.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            } else if (!Utils.isBlank(url) && url.contains("/channel/index.html")) {
                startMallActivity(ApiClient.getMallShopCart());
            } else if (!Utils.isBlank(url) && (url.contains("http://help.shop.example/help")
                    || url.contains("http://help.shop.example/help/messageform")
                    || url.contains("http://help.shop.example/help/question")
                    || url.contains("http://help.shop.example/help/question/detail"))) {
                // The leave-message URL carries the stored token and FID as query parameters and
                // opens in a new instance.
                String messageLeaveUrl = "http://help.shop.example/help/leave?appNo=1001&token=" + FFApp.getInstance().getSharePreference().getTonken() + "&fid=" + FFApp.getInstance().getSharePreference().getFID();
                startMallActivity(messageLeaveUrl);
            }
        }
    };

    /**
     * 课程包分享到微信
     */
    View.OnClickListener rightTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList<Baby> localBaby = BabyManager.getInstance().getLocalBaby();
            String shareTitle;
            // The title names the child only when exactly one baby is stored locally; zero or
            // several give the generic sentence.
            if (localBaby.size() == 1) {
                shareTitle = "我和" + localBaby.get(0).babyName + "完成了：" + courseShareText + "，快来加入我们吧！";
            } else {
                shareTitle = "我完成了：" + courseShareText + "，快来加入我们吧！";
            }
            // The image URL is built from the picture key plus a fixed 120x120 size suffix.
            String sharePicture = "http://img.shop.example/" + courseSharePicture + "/sscc_h120_w120";
            String shareUrl = url;
            WeiXinUtils.getInstance().courseShare(MallCommonH5Activity.this, shareTitle,
                    "来快乐书屋和孩子一起完成亲子项目，培养孩子想象力、表达力和创造力。",
                    sharePicture, shareUrl);
        }
    };

    /**
     * 支付结果回调，跳转到支付成功或失败页面
     */
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            // Reloads the current page so it reflects the new order state, then opens the result
            // page as a POST carrying orderNo.
            mWebView.reload();
            if (isPayOrder) {
                // Setting FFApp.myOrder lets the result page's order-list link route back to
                // MainActivity; the mode flag is cleared so a later callback cannot reuse it.
                FFApp.myOrder = true;
                isPayOrder = false;
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            } else if (isPayActivity) {
                FFApp.myActivity = true;
                isPayActivity = false;
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            } else if (isPayRecorded) {
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getRecordedSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            }
        }

        @Override
        public void payFaild(String status) {
            // Failure pages are opened without the order number.
            mWebView.reload();
            if (isPayOrder) {
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getFalseURL());
                startActivity(intent);
            } else if (isPayActivity) {
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getFalseURL());
                startActivity(intent);
            } else if (isPayRecorded) {
                Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
                intent.putExtra("url", ApiClient.getRecordedFalseURL());
                startActivity(intent);
            }
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(MallCommonH5Activity.this, "取消支付");
        }
    };

    /**
     * 支付宝支付回调
     */
    MallPayUtils.OnAliPayListener listener = new MallPayUtils.OnAliPayListener() {
        @Override
        public void onError(String error) {
            // The Alipay error path dismisses the progress dialog, shows the message and opens the
            // failure page with orderNo.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Utils.ToastSuccess(MallCommonH5Activity.this, error);
            Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
            intent.putExtra("url", ApiClient.getFalseURL());
            intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
            startActivity(intent);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(MallCommonH5Activity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(MallCommonH5Activity.this, "成功");
            // The Alipay success path always opens the generic success page, whatever the payment
            // mode.
            Intent intent = new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class);
            intent.putExtra("url", ApiClient.getSuccessURL());
            intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
            startActivity(intent);
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(MallCommonH5Activity.this, "支付失败,用户中途取消");
        }

        @Override
        public void onPayDialogMiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onPayDialogShow() {
            if (mDialog != null) {
                mDialog.show();
            }
        }
    };

    private void startMallActivity(String url) {
        startActivity(new Intent(MallCommonH5Activity.this, MallCommonH5Activity.class).putExtra("url", url));
    }

    /**
     * 分享到app
     *
     * @param imgUrl
     */
    private void nativeShare(String imgUrl) {
        // Type "2" opens the share dialog at once with no image; other types first download the
        // image.
        if (mMallWXShare.shareType.equals("2")) {
            dialogShare = new DialogShare(MallCommonH5Activity.this);
            dialogShare.show();
            dialogShare.setShareCallback(this);
        } else {
            Log.e("tag", "imgURL = " + imgUrl);
            // The local name is the last path segment. Example: ".../img/a.png" is saved as
            // SHARE_PATH + "a.png"; its parent folders are created if needed.
            File path = new File(Constants.SHARE_PATH + imgUrl.split("/")[imgUrl.split("/").length - 1]);
            if (!path.exists()) {
                path.getParentFile().mkdirs();
            }
            File file = createSDFile(path);
            // The dialog opens whether the download succeeds or fails; on failure, picture points
            // at the empty file createSDFile made.
            ApiClient.downLoadImg(imgUrl, file, new FileAsyncHttpResponseHandler(file) {

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(MallCommonH5Activity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(MallCommonH5Activity.this);
                }

                @Override
                public void onSuccess(int i, Header[] headers, File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(MallCommonH5Activity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(MallCommonH5Activity.this);
                }
            });
        }
    }

    /**
     * Creates the file when it is missing; an IOException is only printed and the same path is
     * returned.
     */
    private File createSDFile(File imageFilePath) {
        try {
            imageFilePath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFilePath;
    }

    /**
     * 微信分享
     *
     * @param type
     */
    @Override
    public void shareType(int type) {
        // H5Share is set before dispatch so onResume can report the share. Targets 1 and 2 go to
        // MallWeiXinUtils; other values send nothing but still set the flag.
        FFApp.H5Share = true;
        switch (type) {
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;

            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;

            default:
                break;
        }

    }

    /**
     * 支付
     */
    private void payGoods() {
        // The progress dialog is created once and shown or hidden by the Alipay listener.
        if (mDialog == null) {
            mDialog = DialogFactory.creatRequestDialog(this, "正在获取支付信息");
        }
        // Channels cached by an earlier getPayType call let the popup open without a network round
        // trip.
        if (FFApp.getInstance().getMallSharePreferenceUtils().isPay()) {
            initPayPopup();
        } else {
            getPayType();
        }
    }

    /**
     * 显示支付方式弹窗
     */
    private void initPayPopup() {

        // The popup is built once. Channel visibility and listeners fixed at first build are
        // reused for later orders of this activity.
        if (mPopupWindowPay == null) {
            mPopupWindowPay = new PopupWindowPay(this);
            if (FFApp.getInstance().getMallSharePreferenceUtils().getAiPay()) {
                mPopupWindowPay.setZFBShow();
            }
            if (FFApp.getInstance().getMallSharePreferenceUtils().getWXPay()) {
                mPopupWindowPay.setWXShow();
            }
            mPopupWindowPay.setListen(new PopupWindowPay.PayListen() {
                @Override
                public void WXListen() {
                    // Each choice builds a Channel from the cached id and category and pays with
                    // the current payJson; listener and payCallBack receive the outcome.
                    Channel channel = new Channel();
                    channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getWXChannelId();
                    channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getWXCategory();
                    channel.description = "微信";
                    MallPayUtils.getInstance().selectPostPay(MallCommonH5Activity.this, payJson, channel, listener, payCallBack);
                    mPopupWindowPay.dismiss();
                }

                @Override
                public void ZFBListen() {
                    Channel channel = new Channel();
                    channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getAiChannelId();
                    channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getAiCategory();
                    channel.description = "支付宝";
                    MallPayUtils.getInstance().selectPostPay(MallCommonH5Activity.this, payJson, channel, listener, payCallBack);
                    mPopupWindowPay.dismiss();
                }
            });
        }
        mPopupWindowPay.isShow(findViewById(R.id.rootView));
    }

    /**
     * 获取支付方式判断是否显示
     */
    private void getPayType() {
        // Cached channels are cleared first, so only what this response enables survives.
        FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        List<NameValuePair> list = RequestUtil.generateRequestNameValuePair(map);
        // The request is signed with the current time in milliseconds, which is passed as a field
        // and as a separate argument.
        ApiClient.postPayWithToken(this, ApiClient.getPayType(), list, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.ToastSuccess(MallCommonH5Activity.this, "服务器异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONArray Array = new JSONObject(s).getJSONArray("Result");
                    // Only entries with Type 1 count. Category 0 enables Alipay and 1 enables
                    // WeChat, each with its ChannelId. Example:
                    // [{"Type":1,"Category":1,"ChannelId":"c"}] shows only WeChat.
                    for (int j = 0; j < Array.length(); j++) {
                        JSONObject jsonObject = (JSONObject) Array.get(j);
                        if (jsonObject.getInt("Type") == 1) {
                            FFApp.getInstance().getMallSharePreferenceUtils().setPay(true);
                            if (jsonObject.getInt("Category") == 0) {
                                FFApp.getInstance().getMallSharePreferenceUtils().setAiPay(true);
                                FFApp.getInstance().getMallSharePreferenceUtils().setAiChannelId(jsonObject.getString("ChannelId"));
                            } else if (jsonObject.getInt("Category") == 1) {
                                FFApp.getInstance().getMallSharePreferenceUtils().setWXPay(true);
                                FFApp.getInstance().getMallSharePreferenceUtils().setWXChannelId(jsonObject.getString("ChannelId"));
                            }
                        }
                    }
                    // The popup opens even when no entry was enabled.
                    initPayPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastSuccess(MallCommonH5Activity.this, "服务器异常");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // On any non-OK result, the pending chooser callback gets null; WebView waits for a value
        // before it allows another file chooser.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            } else if (mUploadMsg5 != null) {
                mUploadMsg5.onReceiveValue(null);
                mUploadMsg5 = null;
            }
            return ;
        }

        // Both pick and capture resolve the file path from the source intent and result, then
        // return a file Uri. The legacy callback takes one Uri and the API 21+ callback takes an
        // array.
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                if (mUploadMsg == null && mUploadMsg5 == null) {
                    return ;
                }
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(uri);
                    } else if (mUploadMsg5 != null) {
                        mUploadMsg5.onReceiveValue(new Uri[]{uri});
                    }
                } else {
                    Log.w(TAG, "sourcePath empty or not exists.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_LOAD_URL){
            mWebView.reload();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openAndroid5FileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        mUploadMsg5 = uploadMsg;
        showOptions();
    }

    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5;
    /**
     * Request codes for picking an image, capturing one, and returning from community screens.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOAD_URL = 3;


    /**
     * Item 0 picks from the gallery with storage permission, and other items capture with camera
     * and storage permission. Without permission, the cancel listener sends null so the page's
     * file input is released.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final ReOnCancelListener onCancelListener = new ReOnCancelListener();
        builder.setOnCancelListener( onCancelListener );
        builder.setTitle("选择");
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (0 == which) {
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mSourceIntent = ImageUtil.choosePhoto();
                        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                        return;
                    }
                } else {
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA)) {
                        if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            mSourceIntent = ImageUtil.takeBigPicture();
                            startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                            return;
                        }
                    }
                }
                // Reached only when the needed permission is missing; it runs the same cleanup as
                // canceling the dialog.
                onCancelListener.onCancel(dialog);
            }
        });
        builder.show();
    }

    /**
     * Sends null to whichever chooser callback is pending and clears it, so the page's file input
     * can be used again.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener
    {
        @Override
        public void onCancel( DialogInterface dialogInterface )
        {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5 != null) {
                mUploadMsg5.onReceiveValue(null);
                mUploadMsg5 = null;
            }
        }
    }

    private void postUrl(String url, String urlParam) {
        try {
            // urlParam such as "orderNo=9" becomes the POST body via EncodingUtils; any failure is
            // only printed.
            mWebView.postUrl(url, EncodingUtils.getBytes(urlParam, "BASE64"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading dialog shown at each page start and created once.
     */
    Dialog dialog;

    public void dialogShow() {
        // No dialog is shown once the activity is finishing, so no window is opened for a closing
        // activity.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = NetLoadinDialog.creatRequestDialog(this, R.layout.activity_mallh5_loading, "正在发送电波");
            }
            dialog.show();
        }
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 判断是否在Fsl应用中运行
     *
     * @return
     */
    @JavascriptInterface
    public boolean isInFsl() {
        return true;
    }

}
