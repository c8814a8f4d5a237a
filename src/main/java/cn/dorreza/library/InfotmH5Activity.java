/*
 * Hosts a web page in a WebView and links it to native screens, sharing and payment. onCreate
 * reads the url, an optional POST body and a flag from the launching Intent. initView binds the
 * views and picks the title bar's right-hand action by matching the url, and loadData sets up the
 * WebView, exposes this activity to page script under several names and loads the page. Once the
 * first page has finished loading, the WebViewClient sends each further link to a new instance of
 * this activity or to a native screen instead of loading it in place. Page scripts call the
 * @JavascriptInterface methods to set the title, open screens, share or start a payment, and the
 * results come back through callbacks that open result pages or, on the next resume, report a
 * share to the server. File-upload requests from the page wait in mUploadMsg or mUploadMsg5 until
 * a picker or camera result, or a cancel, answers them.
 */
package cn.dorreza.library;

import android.Manifest;
import android.annotation.SuppressLint;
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
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.RedDotBean;
import cn.dorreza.library.model.TelBean;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.controls.DialogShare;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import fancy.hyypaysdk.pay.PayCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfotmH5Activity extends Activity implements DialogShare.ShareCallback, ReWebChomeClient.OpenFileChooserCallBack {

    /**
     * Bundled page shown when a load fails; onReceivedError loads the same path written out as a
     * literal.
     */
    public static final String ERROR_URL = "file:///android_asset/weberror.html";
    /**
     * Order number of the payment started by sendOrderMes. It is static so it outlives this
     * instance, it is reset in each onCreate, and the pay callbacks send it as "orderNo=<value>"
     * to the result pages they open.
     */
    public static String mallOrderNo = "";
    private static final String TAG = InfotmH5Activity.class.getSimpleName();
    /**
     * Picker and camera results go to the file-upload path in onActivityResult; REQUEST_LOAD_URL
     * results only reload the page.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOAD_URL = 3;
    LinearLayout toolbar_ll;
    private DialogShare dialogShare;
    Intent intent;
    /**
     * Share payload built by processShare; nativeShare adds the local image path, and shareType
     * hands the payload to MallWeiXinUtils.
     */
    private MallWXShare mMallWXShare;
    //WebView
    private WebView mWebView;
    /**
     * Upload callback for the single-Uri chooser path. onActivityResult answers at most one of
     * this and mUploadMsg5 per result, and sets each to null once answered so it is never called
     * twice.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Upload callback for the chooser path that takes an array of Uris; it follows the same
     * answer-once rule as mUploadMsg.
     */
    private ValueCallback<Uri[]> mUploadMsg5;
    /**
     * Intent that started the gallery or camera; ImageUtil.retrievePath combines it with the
     * result data to find the chosen file.
     */
    private Intent mSourceIntent;
    /**
     * URL the WebView treats as its own page. loadData sets it, navigation in place replaces it
     * while goH5 is true, onPageFinished compares against it, and refresh() reloads it.
     */
    private String initURL = "";
    /**
     * True while navigation may stay inside this WebView. It starts true so the first load and its
     * redirects are not intercepted, and onPageFinished clears it once the finished URL matches
     * initURL.
     */
    private boolean goH5 = true;
    /**
     * Set when the app-detail scheme could not be opened, so the matching web page is then let
     * through instead of being dropped.
     */
    private boolean downYYB = false;
    private RelativeLayout topLayout;
    private TextView mallCommonH5TxtTitle;
    private String url;
    /**
     * When not blank, the page is fetched by POST with this text as the body instead of by GET.
     */
    private String urlParam;
    private ImageButton mallCommonH5BackBtn;
    private ImageButton mallCommonRightBtn;
    private TextView tvMallCommonRight;
    /**
     * Read only for course-pack pages in initView and used by rightTextListener to build the share
     * title and image.
     */
    private String courseShareText;
    private String courseSharePicture;

    private View redDot;
    private PopupWindowPay mPopupWindowPay;
    private JSONObject payJson;
    /**
     * Shown by refresh() while the page reloads and dismissed by onPageFinished.
     */
    public Dialog errorDialog;
    /**
     * Kind of the pending payment, chosen by sendOrderMes from payJson. payCallBack checks goods
     * order, then activity, then recorded payment to pick the result page.
     */
    private boolean isPayActivity = false;
    private boolean isPayOrder = false;
    private boolean isPayRecorded = false;
    /**
     * Progress dialog created lazily in payGoods and shown or hidden by the OnAliPayListener
     * events.
     */
    private Dialog mDialog = null;
    String hideToolBar = "";

    /**
     * Title set by the page through fslTitle. Once it is non-empty, onPageFinished no longer
     * replaces the bar text with the document title.
     */
    private String h5Title="";

    private String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/Fancy/FancyShare/";

    /**
     * Resets shared flags, reads the launch extras, binds the views and loads the page. The order
     * matters, because initView needs url and loadData needs the mWebView that initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_informh5);
        // Clear the static order number and the app-wide share and pay flags, so state left by an
        // earlier page cannot trigger a share report or a pay result here.
        mallOrderNo = "";
        FFApp.shareBack = false;
        FFApp.H5Share = false;
        FFApp.payBack = false;
        toolbar_ll = (LinearLayout) findViewById(R.id.toolbar_ll);
        intent = getIntent();
        url = intent.getStringExtra("url");
        urlParam = intent.getStringExtra("urlParam");
        hideToolBar = intent.getStringExtra("flag");
        initView();

        // Without a url nothing is loaded and the WebView stays empty, although the title bar is
        // still set up.
        if (!Utils.isBlank(url)) {
            loadData(url);
        }
    }


    /**
     * Runs on every resume, including the one right after onCreate, so the pages matched here load
     * once from onCreate and again from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.isBlank(url)) {


            // These pages are reloaded from scratch each time the screen returns, so they show
            // changes made in the screens opened from them. The help pages only refresh the
            // unread-reply dot instead.
            if (url.contains("http://pages.example/help/leave?") || url.contains("/record/user/lecturer/index?")) {
                loadData(url);
            } else if (url.contains("/rct/teacherDay/sharePage") || url.contains("/rct/teacherDay/index")) {
                loadData(url);
            } else if (url.contains("http://pages.example/help?") || url.contains("http://pages.example/help/messageform")
                    || url.contains("http://pages.example/help/question") || url.contains("http://pages.example/help/question/detail")) {
                isShowRedDot();
            }
        }

        // shareType sets H5Share when a share target is picked, and shareBack comes from FFApp.
        // The share is reported only when both are set and processShare has built params, and both
        // flags are cleared before the request so it is sent once. When either flag is false, both
        // are cleared so a later resume cannot report a stale share.
        if (FFApp.H5Share && FFApp.shareBack) {
            if(params != null){
                FFApp.H5Share = false;
                FFApp.shareBack = false;
                // Posts shareId and customerId to the share-callback endpoint; the outcome is only
                // logged.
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
        }else{
            FFApp.H5Share = false;
            FFApp.shareBack = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the final URL, configures the WebView and its bridge, loads the page, then installs
     * the clients that control later navigation. It runs again on some resumes, so each setting
     * here must be safe to apply more than once.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void loadData(final String url) {
        // Ensures the URL carries keyFrom=fsl. "/p" becomes "/p?keyFrom=fsl", "/p?a=1" becomes
        // "/p?a=1&keyFrom=fsl", and a query that already holds it is left as is.
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (builder.toString().contains("?")) {
            if (!builder.toString().contains("keyFrom=fsl")) {
                builder.append("&keyFrom=fsl");
            }

        } else {
            builder.append("?keyFrom=fsl");
        }


        // Identity is added only for app pages, only with a stored FID, and only if the text "fid"
        // appears nowhere in the URL; any parameter or path containing those letters also blocks
        // it. The "&" is safe because the step above always leaves a query.
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getUcToken();

        if (fid != null && !builder.toString().contains("fid") && Utils.isAppPage(url)) {
            builder.append("&fid=" + fid + "&token=" + token);
        }

        // Tags requests as coming from the app by adding a suffix to the user agent; the contains
        // check stops repeated loadData calls from stacking it.
        String userAgent = mWebView.getSettings().getUserAgentString();
        if (userAgent == null || !userAgent.contains("fancy1001")) {
            mWebView.getSettings().setUserAgentString(userAgent + "fancy1001");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // No HTTP cache, so each load fetches fresh content; DOM storage and the app cache remain
        // on.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置缓存路径
        String appCaceDir = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCaceDir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, lets a secure page load some insecure resources in the WebView's
            // compatibility mode.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        // The same activity object is exposed under every name, so a script can reach any
        // @JavascriptInterface method through any of them, as onPageFinished does with
        // window.mall.processHTML. Bridge methods run off the UI thread, which is why those that
        // touch views post to runOnUiThread.
        mWebView.addJavascriptInterface(this, "hideTitleBar");
        mWebView.addJavascriptInterface(this, "mall");
        mWebView.addJavascriptInterface(this, "processShare");
        mWebView.addJavascriptInterface(this, "sendOrderMes");
        mWebView.addJavascriptInterface(this, "fslTitle");
        mWebView.addJavascriptInterface(this, "isShowHead");
        mWebView.addJavascriptInterface(this, "callNative");
        mWebView.addJavascriptInterface(this, "back");
        mWebView.addJavascriptInterface(this, "getAppVersion");
        // Any download is handed to another app through ACTION_VIEW, and this screen closes.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        mWebView.addJavascriptInterface(this, "toExchange");
        initURL = builder.toString();
        Utils.MyLog("MYH5URL", urlParam + "=========initURL======" + initURL);

        // A blank urlParam means a plain GET. Otherwise the text is POSTed, as the pay result
        // pages do with "orderNo=<value>".
        if (Utils.isBlank(urlParam)) {
            mWebView.loadUrl(initURL);

        } else {
            postUrl(initURL, urlParam);
        }
        // The chrome client is given this activity, which implements its OpenFileChooserCallBack,
        // so page file inputs reach the two chooser methods below.
        mWebView.setWebChromeClient(new ReWebChomeClient(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A certificate error cancels that load, so such a page never displays.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the shared loading dialog; onPageFinished and
                // onReceivedError hide it.
                dialogShow();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.MyLog("MYH5URL", "=========shouldOverrideUrlLoading======" + url);
                // While goH5 is true, links load in place and become the new initURL. Example: A
                // redirects to B, initURL becomes B, B finishes and matches, and goH5 turns false.
                // A later tap on C then opens a new screen for C.
                if (goH5) {
                    initURL = url;
                    return false;
                }
                if (!Utils.isBlank(url)) {
                    // From here on the rules run in order and the first match wins. Every branch
                    // with a non-blank URL consumes the navigation by returning true, even after
                    // starting a screen.
                    String h5 = url;
                    try {
                        // If decoding fails the raw URL is kept; the decoded form is what gets
                        // matched and passed on.
                        h5 = URLDecoder.decode(url, "UTF-8");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //拦截跳转到活动列表页面的URL
                    if (h5.contains("/activity/myActivity.html")) {
                        // The activity-list page is not shown here: a flag is set for MainActivity
                        // and MainActivity is opened instead.
                        FFApp.myActivity = true;
                        Intent intent = new Intent(InfotmH5Activity.this, MainActivity.class);
                        startActivity(intent);

                    } else if (FFApp.myOrder && h5.contains("/order/myOrder.html")) {
                        // The order page goes to MainActivity only while FFApp.myOrder is already
                        // true; otherwise it falls through to the later rules.
                        FFApp.myOrder = true;
                        Intent intent = new Intent(InfotmH5Activity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (h5.startsWith("tmast://appdetails")) {
                        // The app-detail scheme goes to whichever app handles it. If none does,
                        // downYYB is set so the next rule lets the web fallback through instead of
                        // dropping it.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            downYYB = false;
                        } catch (Exception e) {
                            downYYB = true;
                            Utils.ToastSuccess(InfotmH5Activity.this, "请先下载应用宝");
                        }
                        return true;
                    } else if (!downYYB && h5.startsWith("http://saweb.3g.qq.com/")) {
                        // Pages on this host are dropped silently unless the scheme above has just
                        // failed.
                        Utils.MyLog("MYH5URL", "=====杀死本次链接====");
                        return true;
                    } else {
                        // Any other link opens in a new instance of this activity with the decoded
                        // URL, and this page stays as it was.
                        Intent intent = new Intent();
                        intent.setClass(InfotmH5Activity.this, InfotmH5Activity.class);
                        intent.putExtra("url", h5);
                        startActivity(intent);
                    }
                    return true;
                } else {
                    // Only reached for a blank URL, which is passed back to the WebView.
                    mWebView.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Utils.MyLog("MYH5URL", "=====onLoadResource====加载资源======" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Utils.MyLog("MYH5URL", "=====加载错误页面=====");
                // Replaces the failed page with the bundled error page. That URL differs from
                // initURL, so its onPageFinished sets goH5 true again and the next navigation
                // loads in place.
                view.loadUrl("file:///android_asset/weberror.html");
                dialogDismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                dialogDismiss();

                // The document title goes to the bar only when it is not about:blank, holds no
                // "http", is not part of the URL, and the page has not set its own title through
                // fslTitle.
                String title = view.getTitle();
                if (title != null && !title.equals("about:blank")) {
                    if (!title.contains("http") && !url.contains(title)) {
                        Utils.MyLog("title", "=========title======" + title);
                        if (TextUtils.isEmpty(h5Title)) {
                            mallCommonH5TxtTitle.setText(title);
                        }
                    }
                }

                try {
                    // The finished URL is decoded before the comparison. When it equals initURL
                    // the first page is complete and later links get intercepted; any other page,
                    // such as the error page, lets navigation stay in place.
                    if (initURL.equals(URLDecoder.decode(url, "utf-8"))) {
                        goH5 = false;
                    } else {
                        Utils.MyLog("MYH5URL", URLDecoder.decode(url, "utf-8") + "=========加载完成======" + initURL);
                        goH5 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Closes the refresh dialog opened by refresh().
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }

                // Runs two scripts through the "mall" name. The first calls isInFsl and its result
                // is discarded; the second reads the J-fsl-title element and passes its value to
                // processHTML.
                mWebView.loadUrl("javascript:window.mall.isInFsl()");
                mWebView.loadUrl("javascript:window.mall.processHTML(document.getElementById('J-fsl-title').value);");

            }


        });

    }

    /**
     * Sets the bar title and stores it in h5Title, so later page loads keep it instead of the
     * document title.
     */
    @JavascriptInterface
    public void fslTitle(final String title) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                h5Title=title;
                mallCommonH5TxtTitle.setText(title);
            }
        });

    }


    /**
     * Hides the title bar with GONE, so the WebView can take its space; the message is only
     * logged.
     */
    @JavascriptInterface
    public void hideTitleBar(String messageString) {//webView隐藏头部
        Utils.MyLog("title", "=========hideTitleBar======" + messageString);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * This overload with no argument uses INVISIBLE, which keeps the bar's space but shows nothing
     * there.
     */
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

    /**
     * Same as the no-argument hideTitleBar, under another name for scripts.
     */
    @JavascriptInterface
    public void hideTitleBar1() {//webView隐藏头部
        Utils.MyLog("title", "=========hideTitleBar======");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Expects JSON that Gson maps to TelBean, and opens the dialer with its mobile number filled
     * in; ACTION_DIAL does not place the call.
     */
    @JavascriptInterface
    public void tel(final String html) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TelBean telBean = new Gson().fromJson(html, TelBean.class);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + telBean.getMobile()));
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the J-fsl-title value from onPageFinished. Blank values leave the title unchanged,
     * but unlike onPageFinished this replaces the text even when h5Title is set.
     */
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

    /**
     * Opens login and closes this page, so returning from login does not come back to it.
     */
    @JavascriptInterface
    public void fslLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(InfotmH5Activity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Records a refund analytics event tagged with the user's FID, then opens the refund screen;
     * the argument is not used.
     */
    @JavascriptInterface
    public void goRefundNative(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Properties properties = new Properties();
                properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(InfotmH5Activity.this, "MyWallet-Refund", properties);
                Intent intent = new Intent();
                intent.setClass(InfotmH5Activity.this, RefundTabActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads initURL rather than the WebView's current URL, under a refresh dialog that is
     * created once and closed by onPageFinished.
     */
    @JavascriptInterface
    public void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorDialog == null) {
                    errorDialog = DialogFactory.creatRequestDialog(InfotmH5Activity.this, "正在刷新，请稍等");
                }
                if (!errorDialog.isShowing()) {
                    errorDialog.show();
                }
                mWebView.loadUrl(initURL);
            }
        });
    }


    /**
     * Lets page script detect that it runs inside this app; it always returns true.
     */
    @JavascriptInterface
    public boolean isInFsl() {
        return true;
    }

    /**
     * Returns the app's version name straight to the script; it touches no views, so it needs no
     * UI-thread hop.
     */
    @JavascriptInterface
    public String getAppVersion() {
        return FFApp.getInstance().getVersionName();
    }

    /**
     * Expects JSON whose pageName holds a full class name plus optional extras. The text after the
     * last dot picks the branch, so "x.y.VIPActivity" selects VIPActivity.
     */
    @JavascriptInterface
    public void gotoAppPage(final String html) {
        Utils.MyLog("MYH5URL", "=========html======" + html);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(html);
                    String className = jsonObject.get("pageName").toString();
                    String type = className.split("\\.")[className.split("\\.").length - 1];
                    Intent intent;
                    Intent intent1;
                    // Names with no case do nothing. A pageName that Class.forName cannot load, or
                    // any JSON error, throws inside the try and is only logged, so nothing opens.
                    switch (type) {
                        // For these four pages the target Intent is not started here. It is stored
                        // in mallInitIntent, and MainActivity is opened with UserFragment set.
                        case "MyWalletActivity":
                            intent = new Intent(InfotmH5Activity.this, Class.forName(className));
                            FFApp.getInstance().mallInitIntent = intent;
                            intent1 = new Intent(InfotmH5Activity.this, MainActivity.class);
                            intent1.putExtra("UserFragment", true);
                            startActivity(intent1);
                            break;
                        case "ExchangeActivity":
                            intent = new Intent(InfotmH5Activity.this, Class.forName(className));
                            FFApp.getInstance().mallInitIntent = intent;
                            intent1 = new Intent(InfotmH5Activity.this, MainActivity.class);
                            intent1.putExtra("UserFragment", true);
                            startActivity(intent1);
                            break;
                        case "VIPActivity":
                            intent = new Intent(InfotmH5Activity.this, Class.forName(className));
                            FFApp.getInstance().mallInitIntent = intent;
                            intent1 = new Intent(InfotmH5Activity.this, MainActivity.class);
                            intent1.putExtra("UserFragment", true);
                            startActivity(intent1);
                            break;
                        case "EditBabyActivity":
                            intent = new Intent(InfotmH5Activity.this, Class.forName(className));
                            FFApp.getInstance().mallInitIntent = intent;
                            intent1 = new Intent(InfotmH5Activity.this, MainActivity.class);
                            intent1.putExtra("UserFragment", true);
                            startActivity(intent1);
                            break;
                        case "RecordActivity":
                            // Copies isbn, bookCover as picurl and bookName as name when present,
                            // then stores the Intent the same way as the pages above.
                            intent = new Intent(InfotmH5Activity.this, Class.forName(className));
                            if (!jsonObject.isNull("isbn")) {
                                intent.putExtra("isbn", jsonObject.get("isbn").toString());
                            }

                            if (!jsonObject.isNull("bookCover")) {
                                intent.putExtra("picurl", jsonObject.get("bookCover").toString());
                            }

                            if (!jsonObject.isNull("bookName")) {
                                intent.putExtra("name", jsonObject.get("bookName").toString());
                            }
                            FFApp.getInstance().mallInitIntent = intent;
                            intent1 = new Intent(InfotmH5Activity.this, MainActivity.class);
                            intent1.putExtra("UserFragment", true);
                            startActivity(intent1);
                            break;
                        // The class name is ignored here; AnchorCenterActivity opens with the
                        // page's fid passed as "Fid".
                        case "FNCGoldTeacherlHomePageTableViewController":
                            KLog.d("pageName" + className);
                            intent = new Intent(InfotmH5Activity.this, AnchorCenterActivity.class);
                            if (!jsonObject.isNull("fid")) {
                                intent.putExtra("Fid", jsonObject.get("fid").toString());
                            }

                            startActivity(intent);
                            break;

                        // Opens MarkFlowerActivity at position 0 and closes this page.
                        case "MyIntegrationPage":

                            Intent intent3 = new Intent(InfotmH5Activity.this, MarkFlowerActivity.class);

                            intent3.putExtra("position", 0);

                            startActivity(intent3);
                            InfotmH5Activity.this.finish();
                            break;

                        // Needs a logged-in user. postId opens a post with is_post_comment false
                        // and boardId opens a board with true; if both keys are present, both are
                        // started. Each uses REQUEST_LOAD_URL, so a RESULT_OK return reloads this
                        // page.
                        case "FNCPostingViewController":
                            if (Utils.checkLogin()) {
                                Intent intent4 = new Intent(InfotmH5Activity.this, CommunityActivity.class);

                                if (!jsonObject.isNull("postId")) {
                                    intent4.putExtra("community_comment_id", jsonObject.getString("postId"));
                                    intent4.putExtra("is_post_comment", false);
                                    InfotmH5Activity.this.startActivityForResult(intent4, REQUEST_LOAD_URL);

                                }

                                if (!jsonObject.isNull("boardId")) {
                                    intent4.putExtra("community_comment_id", jsonObject.getString("boardId"));
                                    intent4.putExtra("is_post_comment", true);
                                    InfotmH5Activity.this.startActivityForResult(intent4, REQUEST_LOAD_URL);

                                }
                            } else {
                                Utils.goToLoginActivity(InfotmH5Activity.this);
                            }
                            break;

                        // Needs replayId plus replayToUserName and replayToUserId. getString
                        // throws if either of the last two is missing, which ends the branch
                        // before anything starts.
                        case "FNCCommunityReplyViewController":

                            if (Utils.checkLogin()) {
                                Intent intent5 = new Intent(InfotmH5Activity.this, CommunityReplyActivity.class);



                                if (!jsonObject.isNull("replayId")) {
                                    intent5.putExtra("community_reply_id", jsonObject.getString("replayId"));
                                    intent5.putExtra("reply_to_user_name", jsonObject.getString("replayToUserName"));
                                    intent5.putExtra("reply_to_user_id", jsonObject.getString("replayToUserId"));
                                    intent5.putExtra("is_post_comment", false);

                                    InfotmH5Activity.this.startActivityForResult(intent5, REQUEST_LOAD_URL);
                                }



                            } else {
                                Utils.goToLoginActivity(InfotmH5Activity.this);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only the exact text "true" shows the bar; any other value hides it with GONE.
     */
    @JavascriptInterface
    public void isShowHead(final String isShowHead) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowHead.equals("true")) {
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Parses the order JSON on the bridge thread. payBack is set before parsing, so it stays true
     * even when the text is not JSON or lacks orderNo; in that case the method returns without
     * paying.
     */
    @JavascriptInterface
    public void sendOrderMes(String html) {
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
                // payType present marks a recorded payment. Otherwise an absent or null isActivity
                // means a goods order, and any other value means an activity payment.
                if (!payJson.isNull("payType")) {
                    isPayRecorded = true;
                } else {
                    if (payJson.isNull("isActivity")) {
                        Utils.MyLog("sendOrderMes", "=======商品支付======");
                        isPayOrder = true;
                    } else {
                        Utils.MyLog("myActivity", "我的活动");
                        Utils.MyLog("sendOrderMes", "=======活动支付======");
                        isPayActivity = true;
                    }
                }
                // Opens the channel popup, fetching the available channels first if none are
                // saved.
                payGoods();
            }
        });
    }


    /**
     * Sets readerBack and opens MainActivity on its user section; the Intent is started directly
     * from the bridge call.
     */
    @JavascriptInterface
    public void toExchange() {
        FFApp.readerBack = true;

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("UserFragment", true);
        startActivity(mainIntent);
    }

    /**
     * Calls while a share dialog is already open are ignored, so repeated taps do not stack
     * dialogs.
     */
    @JavascriptInterface
    public void processShare(String html) {
        if (dialogShare != null && dialogShare.isShowing()) {
            return;
        }


        Utils.MyLog("MYH5URL", "=========sendOrderMes======" + html);
        MallWeiXinUtils.getInstance().init(this);
        mMallWXShare = new MallWXShare();
        try {
            final JSONObject jsonObject = new JSONObject(html);


            // Stored in the field that onResume reads to report the share. It is built before the
            // share fields are read, so it exists even if a later getString fails; missing ids are
            // sent as empty strings.
            params = new RequestParams();
            if(!jsonObject.isNull("shareId")){
                params.put("shareId",jsonObject.getString("shareId"));
            }else{
                params.put("shareId","");
            }
            if(!jsonObject.isNull("customerId")){
                params.put("customerId",jsonObject.getString("customerId"));
            }else{
                params.put("customerId","");
            }



            // shareType, shareURL, shareTitle, shareSubTitle and shareImageURL are all required. A
            // missing one throws JSONException, which is logged, and no dialog opens.
            mMallWXShare.shareType = jsonObject.getString("shareType");
            mMallWXShare.webpageUrl = jsonObject.getString("shareURL");
            mMallWXShare.title = jsonObject.getString("shareTitle");
            mMallWXShare.content = jsonObject.getString("shareSubTitle");
            final String imgUrl = jsonObject.getString("shareImageURL");
            Utils.MyLog("share", "=====share======" + html);
            nativeShare(imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both overloads only close the page; the String one lets a script pass an argument, which is
     * ignored.
     */
    @JavascriptInterface
    public void back(){
        finish();
    }
    @JavascriptInterface
    public void back(String s){
        finish();
    }

  /**
   * Opens NgKidsDetailsActivity with RESULT set to RESULT_OK, then finishes the two activities
   * held in static fields and this one.
   */
  @JavascriptInterface
    public void callNative(){
      startActivity(new Intent(this,NgKidsDetailsActivity.class).putExtra("RESULT", RESULT_OK));
      NgMediaActivity.ngMediaActivity.finish();
      NgMediaEditActivity.ngMediaEditActivity.finish();
      finish();
  }

    /**
     * Acts only while the current page is an app page. The argument is
     * "className&k=key,value&...": the first part names the class, and in each later part only the
     * text after "=" is used, split on "," into an extra's name and value.
     */
    @JavascriptInterface
    public void goToNative(final String result){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.MyLog("goToNative","===result===="+result);
                if (!Utils.isAppPage(mWebView.getUrl())) {
                    return;
                }
                Intent intent=new Intent();
                // Example: "a.B&x=id,42&y=n,7" starts a.B with string extras id="42" and n="7";
                // the "x" and "y" before "=" are not used.
                String[] expressions=result.split("&");
                String classExpression=expressions[0];
                String extraExpression;
                intent.setClassName(InfotmH5Activity.this,classExpression);
                for(int i=0;i<expressions.length-1;i++){
                    extraExpression=expressions[i+1].split("=")[1];
                    intent.putExtra(extraExpression.split(",")[0],
                            extraExpression.split(",")[1]);
                }
                startActivity(intent);
            }
        });
    }
   /**
    * A type of "system" opens the system dubbing detail, "user" opens the user dubbing detail,
    * both with dubbingId; any other type opens nothing.
    */
   @JavascriptInterface
    public void goDubbingNative(final String json){
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               try {
                   JSONObject jsonObject=new JSONObject(json);
                   if(jsonObject.getString("type").equals("system")){
                       Intent intent=new Intent(InfotmH5Activity.this,DubShowDetailSystemInfo.class);
                       intent.putExtra(DubShowHotAdatpter.ID,jsonObject.getString("dubbingId"));
                       startActivity(intent);
                   }else if (jsonObject.getString("type").equals("user")){
                       Intent intent=new Intent(InfotmH5Activity.this,DubDetailInfoActivity.class);
                       intent.putExtra(DubDetailInfoActivity.DUB_ID,jsonObject.getString("dubbingId"));
                       startActivity(intent);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }

           }
       });
   }

    /**
     * Share report body built by processShare and posted by onResume; it is separate from the
     * local params in isShowRedDot.
     */
    private RequestParams params;





    /**
     * Asks the server for new replies on the help board. bizCode 501 sends the user to login, a
     * positive newReplyNum shows the dot and zero hides it; a reply without data leaves the dot as
     * it was.
     */
    private void isShowRedDot() {
        RequestParams params = new RequestParams();
        params.put("appNo", "1001");
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("token", FFApp.getInstance().getSharePreference().getTonken());

        ApiClient.getChangeBusinessWithToken(this, "api/mAMessageBoardSubject/read/findNewReplyNum", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RedDotBean bean = new Gson().fromJson(responseString, RedDotBean.class);
                if (bean != null) {
                    if (bean.getBizCode() == 501) {
                        Utils.goToLoginActivity(InfotmH5Activity.this);
                    } else if (bean.getData() != null) {
                        if (bean.getData().getNewReplyNum() > 0) {
                            redDot.setVisibility(View.VISIBLE);
                        } else {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showTextToast(InfotmH5Activity.this, "网络异常");
            }
        });
    }

    /**
     * Picks the page to open from the activity's url field, testing in order. The activity pages
     * switch between the hot and personal lists, the channel page opens the cart, and help pages
     * open the leave-message form; each opens in a new instance of this activity.
     */
    View.OnClickListener rightBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!Utils.isBlank(url) && url.contains("/activity/myActivity.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            }else if (!Utils.isBlank(url) && url.contains("/activity/hotActivity.html")) {
                startMallActivity(ApiClient.getMallActivity());
            } else if (!Utils.isBlank(url) && url.contains("/activity/activityDetail.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            } else if (!Utils.isBlank(url) && url.contains("/activity/signup.html")) {
                startMallActivity(ApiClient.getMallHotActivity());
            } else if (!Utils.isBlank(url) && url.contains("/channel/index.html")) {
                startMallActivity(ApiClient.getMallShopCart());
            } else if (!Utils.isBlank(url) && (url.contains("http://pages.example/help") ||
                    url.contains("http://pages.example/help/messageform")
                    || url.contains("http://pages.example/help/question")
                    || url.contains("http://pages.example/help/question/detail"))) {
                // This local name hides the url field only inside this branch; it carries the
                // current token and FID into the form's query.
                String url = "http://pages.example/help/leave?appNo=1001&token="
                        + FFApp.getInstance().getSharePreference().getTonken() + "&fid=" + FFApp.getInstance().getSharePreference().getFID();
                startMallActivity(url);
            }
        }
    };

    /**
     * Shares the finished course. The title names the baby only when exactly one local baby
     * exists; zero or several give the general wording.
     */
    View.OnClickListener rightTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = "";
            ArrayList<Baby> babies = BabyManager.getInstance().getLocalBaby();
            if (babies.size() == 0 || babies.size() > 1) {
                title = "我完成了：" + courseShareText + "，快来加入我们吧！";
            } else if (babies.size() == 1) {
                title = "我和" + babies.get(0).babyName + "完成了：" + courseShareText + "，快来加入我们吧！";
            }

            // The image URL puts courseSharePicture between a fixed host and a fixed size suffix.
            String imgUrl = "http://img.example/" + courseSharePicture + "/sscc_h120_w120";
            WeiXinUtils.getInstance().courseShare(InfotmH5Activity.this, title, "来小小阅读家和孩子一起完成亲子项目，培养孩子想象力、表达力和创造力。", imgUrl, url);
        }
    };


    /**
     * Binds the views and sets the right-hand action from the launch url, so url must already be
     * set when this runs.
     */
    private void initView() {
        findViewById(R.id.tv_readOver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfotmH5Activity.this.finish();
            }
        });
        mallCommonH5BackBtn = (ImageButton) findViewById(R.id.mall_common_h5_back_btn);
        mallCommonRightBtn = (ImageButton) findViewById(R.id.mall_right_btn);
        TextView mallRightWord = (TextView) findViewById(R.id.mall_right_word);
        mallCommonH5TxtTitle = (TextView) findViewById(R.id.mall_common_h5_txt_title);
        tvMallCommonRight = (TextView) findViewById(R.id.tv_mall_right);
        mWebView = (WebView) findViewById(R.id.webView);
        redDot = findViewById(R.id.red_dot);

        //控制标题栏显隐
        topLayout = (RelativeLayout) findViewById(R.id.mall_common_h5_title_bar_layout);
        // Tested in order, and the first matching substring wins; if none matches, the right-hand
        // controls keep their layout state.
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
        } else if (!Utils.isBlank(url) && url.contains("http://mobile.example/coursepack")) {
            courseShareText = getIntent().getStringExtra("courseShareText");
            courseSharePicture = getIntent().getStringExtra("courseSharePicture");
            tvMallCommonRight.setVisibility(View.VISIBLE);
            tvMallCommonRight.setOnClickListener(rightTextListener);
        } else if (!Utils.isBlank(url) && (url.contains("http://pages.example/help?") || url.contains("http://pages.example/help/messageform") ||
                url.contains("http://pages.example/help/question") || url.contains("http://pages.example/help/question/detail"))) {

            // The leave-message and message-list pages do not get the message-record entry or the
            // dot request.
            if (!url.contains("http://pages.example/help/leave") && !url.contains("http://pages.example/help/messagelist")) {
                tvMallCommonRight.setText("留言记录");
                tvMallCommonRight.setVisibility(View.VISIBLE);
                tvMallCommonRight.setOnClickListener(rightBtnListener);
                isShowRedDot();
            }
        }

        // The order page first reopens MainActivity on its order view; then every path sets result
        // code 2 and closes.
        mallCommonH5BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url.contains("/order/myOrder.html")) {
                    Intent mainIntent = new Intent(InfotmH5Activity.this, MainActivity.class);
                    mainIntent.putExtra("my_order", true);
                    startActivity(mainIntent);
                    finish();
                }
                Intent intent = new Intent(InfotmH5Activity.this, MainActivity.class);
                setResult(2, intent);
                finish();
            }
        });

    }

    /**
     * Posts a blank page load so the content is replaced after this call returns, and clears
     * FFApp.myOrder. Every finish() call in this class passes through here.
     */
    @Override
    public void finish() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("about:blank");
            }
        });
        FFApp.myOrder = false;
        super.finish();
    }

    /**
     * Back never moves through WebView history. The order page returns to MainActivity's order
     * view and any other page goes to the main screen; other keys return false without calling
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && url.contains("/order/myOrder.html")) {
            Intent mainIntent = new Intent(InfotmH5Activity.this, MainActivity.class);
            mainIntent.putExtra("my_order", true);
            startActivity(mainIntent);
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.goToMainActivity(this);
            return true;
        } else {
            return false;
        }
    }

    //postURL
    private void postUrl(String url, String param) {
        // POSTs param as the request body; any exception is logged and nothing loads.
        try {
            mWebView.postUrl(url, EncodingUtils.getBytes(param, "BASE64"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading dialog shared by every page start; it is created on first use and reused after that.
     */
    Dialog dialog;

    /**
     * Skipped while the activity is finishing, so no dialog is shown for a screen that is closing.
     */
    public void dialogShow() {
        if (isFinishing()) {

        } else {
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
     * Opens url in a new instance of this activity, leaving this one in the back stack.
     */
    private void startMallActivity(String url) {
        Intent intent = new Intent(this, InfotmH5Activity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * shareType "2" opens the share dialog without an image. Any other type first downloads the
     * image into Constants.SHARE_PATH under the last segment of its URL, so ".../img/a.png" is
     * saved as "a.png".
     */
    private void nativeShare(final String imgURL) {
        if (mMallWXShare.shareType.equals("2")) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogShare = new DialogShare(InfotmH5Activity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(InfotmH5Activity.this);
                }
            });

        } else {

            File file = new File(Constants.SHARE_PATH + imgURL.split("/")[imgURL.split("/").length - 1]);
            if (!file.exists()) {
                // The share folder is created when the file is new, and createSDFile then creates
                // an empty file for the download handler to write into.
                file.getParentFile().mkdirs();
            }
            file = createSDFile(file);
            ApiClient.downLoadImg(imgURL, file, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // On failure the dialog still opens with the same local path, which may hold
                    // an empty or partial file.
                    mMallWXShare.picture = file.getPath();

                    dialogShare = new DialogShare(InfotmH5Activity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(InfotmH5Activity.this);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(InfotmH5Activity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(InfotmH5Activity.this);
                }
            });

        }
    }

    /**
     * Creates the file if it is absent. An IOException is only logged and the same File is
     * returned, so the caller always goes on.
     */
    private File createSDFile(File file) {


        try {

            file.createNewFile();
        } catch (IOException e) {



            e.printStackTrace();
        }
        return file;
    }

    /**
     * DialogShare calls this with the chosen target. H5Share is set first in every case, values 1
     * and 2 go to sendMallToWeiXin, and other values send nothing.
     */
    @Override
    public void shareType(int shareType) {
        FFApp.H5Share = true;
        switch (shareType) {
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
     * Saved channels open the popup at once; without them getPayType fetches them and then opens
     * it.
     */
    private void payGoods() {
        if (mDialog == null) {
            mDialog = DialogFactory.creatRequestDialog(this, "正在获取支付信息");
        }

        if (FFApp.getInstance().getMallSharePreferenceUtils().isPay()) {
            initPayPopup();
        } else {
            getPayType();
        }
    }

    /**
     * The popup is built once per activity, and channel visibility is fixed at that moment from
     * saved settings; later fetches do not change an existing popup.
     */
    private void initPayPopup() {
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
                    // Each choice reads its channel id and category from saved settings, gives
                    // payJson to MallPayUtils with both result listeners, and closes the popup.
                    Channel channel = new Channel();
                    channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getWXChannelId();
                    channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getWXCategory();
                    channel.description = "微信";
                    MallPayUtils.getInstance().selectPostPay(InfotmH5Activity.this, payJson, channel, listener, payCallBack);
                    mPopupWindowPay.dismiss();
                }

                @Override
                public void ZFBListen() {
                    Channel channel = new Channel();
                    channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getAiChannelId();
                    channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getAiCategory();
                    channel.description = "支付宝";
                    MallPayUtils.getInstance().selectPostPay(InfotmH5Activity.this, payJson, channel, listener, payCallBack);
                    mPopupWindowPay.dismiss();
                }
            });
        }

        // Shown anchored to rootView, whether newly built or reused.
        mPopupWindowPay.isShow(findViewById(R.id.rootView));
    }

    /**
     * Clears the saved pay settings, then requests the available channels with a request stamped
     * with the current time.
     */
    private void getPayType() {
        FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> maps = new HashMap<>();
        maps.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(maps);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(maps);

        ApiClient.postPayWithToken(this, ApiClient.getPayType(), nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    JSONArray jsonArray = object.getJSONArray("Result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        // Only entries with Type 1 count, and each marks payment as available.
                        // Category 0 enables the ZFB channel and 1 the WX channel with their
                        // ChannelId; for example [{Type:1,Category:1,ChannelId:"c"}] enables only
                        // WX.
                        if (obj.getInt("Type") == 1) {
                            FFApp.getInstance().getMallSharePreferenceUtils().setPay(true);
                            if (obj.getInt("Category") == 0) {
                                FFApp.getInstance().getMallSharePreferenceUtils().setAiPay(true);
                                FFApp.getInstance().getMallSharePreferenceUtils().setAiChannelId(obj.getString("ChannelId"));
                            } else if (obj.getInt("Category") == 1) {
                                FFApp.getInstance().getMallSharePreferenceUtils().setWXPay(true);
                                FFApp.getInstance().getMallSharePreferenceUtils().setWXChannelId(obj.getString("ChannelId"));
                            }
                        }
                    }
                    initPayPopup();
                } catch (Exception e) {
                    // A reply without a Result array, or with malformed entries, shows an error
                    // toast and opens no popup.
                    e.printStackTrace();
                    Utils.ToastSuccess(InfotmH5Activity.this, "服务器异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastSuccess(InfotmH5Activity.this, "服务器异常");
            }
        });
    }

    /**
     * 支付后的回调
     */
    PayCallBack payCallBack = new PayCallBack() {
        // Reloads the current page, then opens the success page for the payment kind with orderNo
        // POSTed. A goods order also sets FFApp.myOrder and an activity payment sets
        // FFApp.myActivity, and each clears its own flag.
        @Override
        public void paySuccess() {
            mWebView.reload();
            if (isPayOrder) {
                FFApp.myOrder = true;
                isPayOrder = false;
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            } else if (isPayActivity) {
                FFApp.myActivity = true;
                isPayActivity = false;
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            } else if (isPayRecorded) {
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getRecordedSuccessURL());
                intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
                startActivity(intent);
            }
        }

        // Reloads and opens the failure page for the payment kind, without orderNo, then clears
        // all three kind flags.
        @Override
        public void payFaild(String msg) {
            mWebView.reload();
            if (isPayOrder) {
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getFalseURL());
                startActivity(intent);
            } else if (isPayActivity) {
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getFalseURL());
                startActivity(intent);
            } else if (isPayRecorded) {
                Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
                intent.putExtra("url", ApiClient.getRecordedFalseURL());
                startActivity(intent);
            }
            isPayOrder = false;
            isPayActivity = false;
            isPayRecorded = false;
        }

        // Only shows a toast; the kind flags stay as they were.
        @Override
        public void payCancle() {
            ToastUtils.showTextToast(InfotmH5Activity.this, "取消支付");
        }
    };

    /**
     * 支付返回值
     */
    MallPayUtils.OnAliPayListener listener = new MallPayUtils.OnAliPayListener() {

        // Success here opens the goods success page with orderNo, whatever kind the payment was.
        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(InfotmH5Activity.this, "成功");
            Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
            intent.putExtra("url", ApiClient.getSuccessURL());
            intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
            startActivity(intent);
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(InfotmH5Activity.this, "支付失败,用户中途取消");
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(InfotmH5Activity.this, "正在支付");
        }

        // Closes the progress dialog, shows the error text, and opens the failure page with
        // orderNo.
        @Override
        public void onError(String error) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Utils.ToastSuccess(InfotmH5Activity.this, error);
            Intent intent = new Intent(InfotmH5Activity.this, InfotmH5Activity.class);
            intent.putExtra("url", ApiClient.getFalseURL());
            intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
            startActivity(intent);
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

    /**
     * Any non-OK result answers the pending upload with null, checking the single-Uri callback
     * first, and returns. Because of that early return, REQUEST_LOAD_URL reloads only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            } else if (mUploadMsg5 != null) {
                mUploadMsg5.onReceiveValue(null);
                mUploadMsg5 = null;
            }
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            Uri result = null;

            try {
                // With no pending upload there is nothing to deliver, although the finally block
                // still runs.
                if (mUploadMsg == null && mUploadMsg5 == null) {
                    return;
                }
                // An empty path or a file that does not exist returns early, leaving the answer to
                // the finally block.
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                    Log.w(TAG, "sourcePath empty or not exists.");
                    return;
                }

                // The chosen file goes to the page as a file Uri, wrapped in an array for the
                // newer callback.
                result = Uri.fromFile(new File(sourcePath));
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(result);
                    mUploadMsg = null;
                } else if (mUploadMsg5 != null) {
                    mUploadMsg5.onReceiveValue(new Uri[]{result});
                    mUploadMsg5 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after the early returns above and answers any callback still pending
                // with null, so no upload request is left without an answer.
                new ReOnCancelListener().onCancel(null);
            }
        } else if (requestCode == REQUEST_LOAD_URL) {
            mWebView.reload();
        }
    }

    /**
     * Stores the callback and asks the user for a source; acceptType is not used.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    /**
     * Array form of the chooser request; the rest of the flow is the same as for the single-Uri
     * form.
     */
    @Override
    public void openAndroid5FileChooserCallBack(ValueCallback<Uri[]> valueCallback) {
        mUploadMsg5 = valueCallback;
        showOptions();
    }

    /**
     * Item 0 picks from the gallery and needs storage permission; any other item takes a photo and
     * needs both camera and storage permission. A missing permission, like cancelling the dialog,
     * answers the upload with null.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InfotmH5Activity.this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("选择");
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (i == 0) {
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mSourceIntent = ImageUtil.choosePhoto();
                        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                    } else {
                        new ReOnCancelListener().onCancel(dialogInterface);
                    }
                } else {
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA)) {
                        if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            mSourceIntent = ImageUtil.takeBigPicture();
                            startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                        } else {
                            new ReOnCancelListener().onCancel(dialogInterface);
                        }
                    } else {
                        new ReOnCancelListener().onCancel(dialogInterface);
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Answers any upload callback still pending with null and clears it. Callbacks already cleared
     * are skipped, so running this after a delivery never calls one twice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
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
}
