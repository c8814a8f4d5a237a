/*
 * Shows a community board web page inside a WebView and links it to native screens. onCreateView
 * picks the production or test board address, copies the stored login cookie into the WebView and
 * loads the page. The WebViewClient then decides for each navigation whether the WebView follows a
 * link itself or hands it to a native activity, using the goH5 flag that onPageFinished
 * recomputes. Page script calls back through refresh and gotoAppPage, which post their work to the
 * UI thread. onResume and onActivityResult resync the cookie and reload the page after login or
 * posting screens return.
 */
package cn.dorreza.library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.CommunityActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;
import com.socks.library.KLog;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CommunityFragment extends Fragment {

    private View rootView;
    private WebView mWebView;
    /**
     * The address treated as the current home page. shouldOverrideUrlLoading overwrites it with
     * each link it lets load in place, and refresh reloads whatever it holds at that moment.
     */
    private String initURL = "";
    public Dialog errorDialog;
    private LayoutInflater mInflater;
    /**
     * It starts true, so the first navigations load inside the WebView. It is recomputed after
     * every finished page by comparing the decoded page URL with initURL.
     */
    private boolean goH5 = true;//进入需要判断地址是否是初始化地址，是的话不处理跳转，不是的话，则允许跳转

    private static final String COMMUNITY_URL="https://community.example/w/post/PostList?boardId=1";

    private static final String COMMUNITY_TEST_URL="http://test.community.example/w/post/PostList?boardId=1";//测试地址
    private static final String ERROR_URL="file:///android_asset/weberror.html";//错误地址
    private static final int REQUEST_LOAD_URL = 3;

    /**
     * Snapshot of the stored cookie taken at the last sync. onResume compares it with the stored
     * value to detect a login change made on another screen.
     */
    private String cookieStr;
    /**
     * Ensures the guide layer is shown only the first time the fragment becomes visible.
     */
    private boolean isFirst=true;

    public CommunityFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mallcommonh5, null);
        mInflater = inflater;
        // The cookie is read here to give onResume a baseline to compare against.
        cookieStr=FFApp.getInstance().getSharePreference().getCookie();
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        if (FFApp.getInstance().getSharePreference().getTestAddress() == 888) {        //888代表正式服务器
            initURL = COMMUNITY_URL;
        } else {
            initURL = COMMUNITY_TEST_URL;
        }
        // The cookie is synced before loadData so that the first request already carries the
        // session.
        Utils.syncCookie(getActivity(),FFApp.getInstance().getSharePreference().getDomain(),FFApp.getInstance().getSharePreference().getCookie());
        loadData(initURL);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden&&isFirst)
        {
            isFirst=false;
            PopupManager.getInstance().showCommunityGuideLayer(getActivity().getWindow().getDecorView(),mInflater,getResources().getDrawable(R.drawable.community_guide_one),getResources().getDrawable(R.drawable.community_guide_two));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cookie is resynced and the page reloaded only when the stored cookie differs from
        // the snapshot, so an ordinary resume keeps the page the user was on.
        if(mWebView!=null&&!cookieStr.equals(FFApp.getInstance().getSharePreference().getCookie())) {
            cookieStr=FFApp.getInstance().getSharePreference().getCookie();
            Utils.syncCookie(getActivity(),FFApp.getInstance().getSharePreference().getDomain(),cookieStr);
            mWebView.reload();
        }
    }

    /**
     * Configures the WebView, registers the JavaScript bridge and client, and then loads the url.
     * onCreateView calls it once with initURL.
     */
    public void loadData(final String url) {
        String UA = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(UA + "fancy1001");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Every load goes to the network instead of using cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21. Compatibility mode lets the HTTPS
            // page load some plain-HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.addJavascriptInterface(this, "mall");//注意这里 第二个参数是别名，页面中引用时使用
        // The same fragment object is registered under eight names, so page script can reach
        // refresh and gotoAppPage through any of them.
        mWebView.addJavascriptInterface(this, "processShare");
        mWebView.addJavascriptInterface(this, "sendOrderMes");
        mWebView.addJavascriptInterface(this, "fslTitle");
        mWebView.addJavascriptInterface(this, "isShowHead");
        mWebView.addJavascriptInterface(this, "callNative");
        mWebView.addJavascriptInterface(this, "back");
        mWebView.addJavascriptInterface(this, "toExchange");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate problem cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            //监听：点击页面链接的时候，如果是点击的当前页面跳转的URL则不进行跳转，否则客户端开启新的activity
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String wurl) {
                Utils.MyLog("MYH5URL", "=========shouldOverrideUrlLoading======" + wurl);
                // While goH5 is true, the link loads in this WebView and becomes the new initURL.
                // When that page finishes with the same decoded URL, goH5 turns false, so the next
                // tapped link opens a native screen instead.
                if (goH5) {           //不需要处理当前url
                    initURL = wurl;
                    return false;
                }
                // A non-blank link is decoded so that percent-encoded paths still match the checks
                // below. If decoding fails, the raw URL is used. Returning true stops the WebView
                // from loading the link itself.
                if (!Utils.isBlank(wurl)) {
                    String decode = wurl;
                    try {
                        decode = URLDecoder.decode(wurl, "UTF-8");
                    } catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (decode.contains("/activity/myActivity.html")) {
                        FFApp.myActivity = true;
                        Intent mainArchived = new Intent(getActivity(), MainActivity.class);
                        startActivity(mainArchived);
                    } else if (FFApp.myOrder && decode.contains("/order/myOrder.html")) {
                        FFApp.myOrder = true;
                        Intent mainArchived = new Intent(getActivity(), MainActivity.class);
                        startActivity(mainArchived);
                    } else {
                        // Any other link opens in MallCommonH5Activity, with the decoded address
                        // passed in the "url" extra.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MallCommonH5Activity.class);
                        intent.putExtra("url", decode);
                        startActivity(intent);
                    }
                    return true;
                }
                mWebView.loadUrl(wurl);
                return false;
            }

            // Low level WebView:即控件加载网页的时候，有连接或者关联到资源，WEBVIEW都会调用，举例：html页面包含3个图标，第一次将会打印出3个url请求，如果url是路径相同但是
//            最后参数值不同，也会打印出两个url请求。
//            该方法入参view：显示url的WebView，url：被加载的url。使用这个方法需要注意的是，如果raw是重定向url的话，该方法无法对重定向url做出修正。
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Utils.MyLog("MYH5URL", "=====onLoadResource====加载资源======" + url);
            }

            //页面加载失败
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Utils.MyLog("MYH5URL", "=====加载错误页面=====");
                // The bundled asset error page replaces the failed page. refresh reloads initURL,
                // not this error address.
                view.loadUrl(ERROR_URL);
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView webView, String murl) {
                super.onPageFinished(webView, murl);
                Utils.MyLog("MYH5URL", "=========加载完成======" + webView.getTitle());
                try {
                    // Example: initURL is the board list and the finished URL decodes to the same
                    // string, so goH5 becomes false. After a redirect, or after the error page
                    // loads, the strings differ, so goH5 stays true and links keep loading in
                    // place.
                    if (initURL.equals(URLDecoder.decode(murl, "utf-8")))
                        goH5 = false;//当页面的URL初始化URL吻合就不需要处理url
                    else
                        goH5 = true;//页面是指定页面，这些页面中url是已定好，所以需要处理url跳转动作
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the "refreshing" dialog that refresh showed, once any page finishes
                // loading.
                if(errorDialog!=null&&errorDialog.isShowing()){
                    errorDialog.dismiss();
                }
            }
        });

    }


    /**
     * Called from page script off the UI thread, so the dialog and the load are posted to the UI
     * thread. The dialog is created once and then reused.
     */
    @JavascriptInterface
    public void refresh() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (errorDialog == null) {
                    errorDialog = DialogFactory.creatRequestDialog(getActivity(), "正在刷新，请稍等");
                }
                if (!errorDialog.isShowing()) {
                    errorDialog.show();
                }
                mWebView.loadUrl(initURL);
            }
        });

    }


    //h5页面跳转app原生页面
    @JavascriptInterface
    public void gotoAppPage(final String html) {
        Utils.MyLog("MYH5URL", "=========html======" + html);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(html);
                    String pageName = jsonObject.get("pageName").toString();
                    String pageNameSmallstr = pageName.split("\\.")[pageName.split("\\.").length - 1];
                    switch (pageNameSmallstr) {
                        case "FNCGoldTeacherlHomePageTableViewController":            //导读专家主页
                            KLog.d("pageName" + pageName);
                            Intent intent = new Intent(getActivity(), AnchorCenterActivity.class);
                            // fid is optional; without it, AnchorCenterActivity starts with no Fid
                            // extra.
                            if (!jsonObject.isNull("fid")) {
                                intent.putExtra("Fid", jsonObject.get("fid").toString());
                            }
                            getActivity().startActivity(intent);
                            break;
                        case "FNCPostingViewController":                //评论或发帖
                            // Users who are not logged in are sent to the login screen instead.
                            // The postId and boardId checks are independent, and each key found
                            // starts its own CommunityActivity.
                            if(Utils.checkLogin()) {
                                Intent comment = new Intent(getActivity(), CommunityActivity.class);
                                if(!jsonObject.isNull("postId")){
                                    //是评论帖子
                                    comment.putExtra("community_comment_id", jsonObject.getString("postId"));
                                    comment.putExtra("is_post_comment", false);
                                    // The fragment's own startActivityForResult is used, so the
                                    // result comes back to this fragment's onActivityResult with
                                    // REQUEST_LOAD_URL.
                                    startActivityForResult(comment,REQUEST_LOAD_URL);
                                }
                                if(!jsonObject.isNull("boardId")){
                                    //是发帖子
                                    comment.putExtra("community_comment_id", jsonObject.getString("boardId"));
                                    comment.putExtra("is_post_comment", true);
                                    startActivityForResult(comment,REQUEST_LOAD_URL);
                                }
                            }
                            else{
                                Utils.goToLoginActivity(getActivity());
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the posting screen resyncs the cookie and reloads the
        // current page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_LOAD_URL:
                Utils.syncCookie(getActivity(),FFApp.getInstance().getSharePreference().getDomain(),FFApp.getInstance().getSharePreference().getCookie());
                mWebView.reload();
                break;
        }
    }


}
