/*
 * Shows a mall page in a WebView, starting from ApiClient.getMallRedPacket(). loadData adds
 * keyFrom, fid and token parameters, exposes the fragment to scripts under eight names and loads
 * the page. goH5 decides where navigation goes: while it is true, links load in place and update
 * initURL. Once a finished page's decoded URL equals initURL, it turns false, and later links open
 * MainActivity or MallCommonH5Activity instead. Every finished page then calls two functions on
 * the page's window.mall object.
 */
package cn.dorreza.library;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

import java.net.URLDecoder;

public class MallCommonH5Fragment extends Fragment
{

    WebView mWebView;

    View rootView;

    /**
     * Starts true, so the first navigations and redirects stay inside this WebView.
     */
    private boolean goH5 = true;

    /**
     * Target page whose completion ends the in-place loading phase; loadData and
     * shouldOverrideUrlLoading overwrite it.
     */
    String initURL = "";

    public static final String ERROR_URL = "file:///android_asset/weberror.html";

    @Override
    public View onCreateView(
                             LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with no parent view, so the layout params of the root view are not taken from
        // the container.
        rootView = inflater.inflate(R.layout.fragment_mallcommonh5, null);
        mWebView = (WebView)rootView.findViewById(R.id.webView);
        initURL = ApiClient.getMallRedPacket();
        loadData(initURL);

        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadData(final String url) {

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // Example: "a?b=1" becomes "a?b=1&keyFrom=fsl", and "a" becomes "a?keyFrom=fsl". A URL
        // that already has keyFrom=fsl is left as it is.
        if (sb.toString().contains("?")) {
            if (!sb.toString().contains("keyFrom=fsl")) {
                sb.append("&keyFrom=fsl");
            }
        } else {
            sb.append("?keyFrom=fsl");
        }

        String fid = FFApp.getInstance().getSharePreference()
                .getFID();
        String ucToken = FFApp.getInstance().getSharePreference().getUcToken();
        // Any occurrence of "fid" in the URL skips this step. A null token is appended as the text
        // "null" by string concatenation.
        if (fid != null) {
            if (!sb.toString().contains("fid")) {
                sb.append("&fid=" + fid + "&token=" + ucToken);
            }
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Each of these names points to this same fragment object.
        mWebView.addJavascriptInterface(this, "mall");
        mWebView.addJavascriptInterface(this, "processShare");
        mWebView.addJavascriptInterface(this, "sendOrderMes");
        mWebView.addJavascriptInterface(this, "fslTitle");
        mWebView.addJavascriptInterface(this, "isShowHead");
        mWebView.addJavascriptInterface(this, "callNative");
        mWebView.addJavascriptInterface(this, "back");
        mWebView.addJavascriptInterface(this, "toExchange");

        // The final URL is stored so onPageFinished can tell when this page, rather than an
        // intermediate redirect, has finished.
        initURL = sb.toString();
        mWebView.loadUrl(sb.toString());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Utils.MyLog("MYH5URL", "=========shouldOverrideUrlLoading======" + url);
                // While goH5 is true, each new URL becomes the target, so a redirect chain keeps
                // moving the target until a page finishes at it.
                if (goH5) {
                    initURL = url;
                    return false;
                }
                // A blank URL is loaded in place and the method returns false.
                if (!Utils.isBlank(url)) {
                    String title = url;
                    try {
                        title = URLDecoder.decode(url, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Matching uses the URL-decoded text; if decoding fails, the raw URL is used.
                    if (title.contains("/activity/myActivity.html")) {
                        FFApp.myActivity = true;
                        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                        startActivity(mainIntent);
                    } else if (FFApp.myOrder && title.contains("/order/myOrder.html")) {
                        FFApp.myOrder = true;
                        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                        startActivity(mainIntent);
                    } else {

                        // Any other link opens a new MallCommonH5Activity with the decoded URL as
                        // its "url" extra, while this view stays on its page.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MallCommonH5Activity.class);
                        intent.putExtra("url", title);
                        startActivity(intent);
                    }
                } else {
                    mWebView.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Utils.MyLog("MYH5URL", "=====onLoadResource====加载资源======" + url);

            }

            @Override
            public void onReceivedError(
                                        WebView view,
                                        int errorCode,
                                        String description,
                                        String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Utils.MyLog("MYH5URL", "=====加载错误页面=====");
                view.loadUrl(ERROR_URL);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Utils.MyLog("MYH5URL", "=========加载完成======" + view.getTitle());

                try {

                    // Example: after loadData, a page finishing at the same URL sets goH5 false,
                    // while a finish at an intermediate redirect URL keeps it true. If decoding
                    // throws, goH5 keeps its previous value.
                    if (initURL.equals(URLDecoder.decode(url, "utf-8"))) {
                        goH5 = false;// 已加载完记录的页面，之后的跳转另开页面
                    } else {
                        goH5 = true;// 仍在重定向中，继续在当前页加载
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These script calls run after every finished page, including the error asset.
                mWebView.loadUrl("javascript:window.mall.isInFsl()");
                mWebView.loadUrl("javascript:window.mall.processHTML(document.getElementById('J-fsl-title').value);");
            }

        });

    }

}
