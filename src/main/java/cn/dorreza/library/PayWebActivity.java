/*
 * Runs a web checkout for a wallet recharge. onCreate makes the status bar translucent and tinted,
 * then initRes configures the WebView and immediately calls postpay with the wallet's amount and
 * EduSysNo. postpay shows a progress dialog and posts the apply request. On an OK reply it builds
 * query parameters from the returned order and its first channel, and loads the returned PayUrl
 * with them appended. When a page finishes loading, the page's javacalljs function is invoked and
 * the dialog is dismissed. Pages can close the screen through finishActivity, which is exposed to
 * scripts as "wst".
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SystemBarTintManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Wallet;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayWebActivity extends Activity implements View.OnClickListener {
    private ImageButton btn_back;
    private WebView pay_web;
    /**
     * Created lazily by showDialog and then reused. back() sets it to null after dismissing it.
     */
    private Dialog mDialog = null;
    private final String APPLY_URL = "wallet/recharge/apply";
    private Wallet mWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_webpay);
        // Must carry requestAmount and eduSysNo, because initRes reads both as soon as the WebView
        // is set up.
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.ff_orange);
        initRes();
        initEvent();
    }

    private void initRes() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        pay_web = (WebView) findViewById(R.id.pay_web);
        pay_web.getSettings().setJavaScriptEnabled(true);
        pay_web.getSettings().setSupportZoom(true);
        pay_web.getSettings().setBuiltInZoomControls(true);
        pay_web.getSettings().setUseWideViewPort(true);
        pay_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        pay_web.getSettings().setLoadWithOverviewMode(true);
        // Makes finishActivity callable from page scripts as wst; this works because JavaScript is
        // enabled above.
        pay_web.addJavascriptInterface(new JavascriptFinishMethodClass(), "wst");
        pay_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including redirects within the checkout, loads inside this
                // WebView. Returning true stops the system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails validation,
                // instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, redirects included, and is also what closes the
                // progress dialog opened by postpay.
                pay_web.loadUrl("javascript:javacalljs()");
                dismissDialog();
            }
        });
        // Posted after the client is installed, so the first checkout page already goes through
        // the handlers above.
        postpay(this, mWallet.requestAmount, mWallet.eduSysNo);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because true is returned unconditionally. Back closes the screen,
        // and any other key is simply swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }

        return true;
    }

    private void back() {
        // Dismissed before finish so the dialog does not remain tied to a closing window.
        if (mDialog != null) {
            dismissDialog();
            mDialog = null;
        }

        finish();
    }

    private void initEvent() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            back();
        }
    }

    private void postpay(final Activity context, String requestAmount, String eduSysNo) {
        showDialog();
        // One timestamp is shared by the body parameters and the separate time argument of the
        // call.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("EduSysNo", eduSysNo);
        params.put("RequestAmount", requestAmount);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(this, APPLY_URL, RequestUtil.generateRequestNameValuePair(params), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(APPLY_URL, responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    String code = json.getString("Code");
                    String message = json.getString("Message");
                    if (code.equals("OK")) {
                        // Result must hold AccountNo, OrderNo, OrderSubject, OrderAmount,
                        // BizCallbackUrl, PayUrl and a non-empty Channels array. Any missing piece
                        // throws and is handled by the catch below.
                        JSONObject jsonObject1 = json.getJSONObject("Result");
                        RequestParams params = new RequestParams();
                        JSONArray jsonArray = jsonObject1.getJSONArray("Channels");
                        // Only the first channel is used, and its ChannelId is sent as channelId.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        params.put("channelId", jsonObject.getString("ChannelId"));
                        params.put("accountNo", jsonObject1.getString("AccountNo"));
                        params.put("orderNo", jsonObject1.getString("OrderNo"));
                        params.put("subject", jsonObject1.getString("OrderSubject"));
                        params.put("amount", jsonObject1.getString("OrderAmount"));
                        params.put("callbackurl", jsonObject1.getString("BizCallbackUrl"));

                        //放置收银台地址
                        String payUrl = jsonObject1.getString("PayUrl");
                        // The dialog stays open here and is dismissed by onPageFinished once the
                        // checkout page loads.
                        pay_web.loadUrl(getUrlWithQueryString(payUrl, params));
                    } else {
                        dismissDialog();
                        Utils.ToastError(PayWebActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    Utils.ToastError(PayWebActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissDialog();
                // Any transport failure or non-success status ends here with a generic network
                // message, and no page is loaded.
                Utils.ToastError(context, "网络不通，请检查网络");
            }
        });
    }

    private void showDialog() {
        // Reuses an existing dialog, so repeated calls do not stack new ones.
        if (mDialog == null) {
            mDialog = DialogFactory.creatRequestDialog(this, "正在提交请求");
        }
        mDialog.show();
    }

    private void dismissDialog() {
        // Guarded so that calls from onPageFinished, made after the dialog is already hidden or
        // cleared, do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Adds the output of params.getParamString() to the URL with the right separator. For example,
     * "pay?x=1" plus a=1 gives "pay?x=1&a=1", while "pay" gives "pay?a=1". An empty string or a
     * lone "?" leaves the URL unchanged.
     */
    public String getUrlWithQueryString(String url, RequestParams params) {
        if (params != null) {
            String paramString = params.getParamString().trim();
            if (!paramString.equals("") && !paramString.equals("?")) {
                url += url.contains("?") ? "&" : "?";
                url += paramString;
            }
        }
        return url;
    }

    /**
     * 定义JavaScript方法
     */
    public final class JavascriptFinishMethodClass {

        @JavascriptInterface
        public void finishActivity() {
            // 给JavaScript调用，关闭
            PayWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }


}
