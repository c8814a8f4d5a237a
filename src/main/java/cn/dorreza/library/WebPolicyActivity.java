/*
 * Opens a web page passed in the intent, with an optional title bar, in a WebView that has
 * JavaScript enabled and cancels any page with an SSL error. Navigation to URLs with a special
 * share prefix is caught: the rest of the URL is decoded as JSON, copied into a share model, and
 * its image is downloaded to a local file. When the download finishes, whether or not it succeeds,
 * a share dialog appears, and the type picked there is sent through MallWeiXinUtils with that
 * model.
 */
package cn.dorreza.library;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.MallWXShare1;
import cn.dorreza.library.views.controls.DialogShare;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

//用户协议界面
// 用于显示网页
public class WebPolicyActivity extends AppCompatActivity implements View.OnClickListener, DialogShare.ShareCallback {

    /**
     * Prefix marking a share request; everything after it is URL-encoded JSON that decodes into
     * MallWXShare1.
     */
    private static final String SHARE_WEIXIN_TITLE = "weixinshare://wap/share?";
    private WebView webView;
    private ImageButton back;
    private LinearLayout titleLayout;
    private TextView title;
    private String titleStr;
    private String url;
    /**
     * Rebuilt for each intercepted share URL, then filled in by the download callbacks and read by
     * shareType.
     */
    private MallWXShare mMallWXShare;
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_policy);
        // The views must exist before initData, and the intent extras must be read before it,
        // because it loads the URL and sets the title.
        initView();
        initIntent();
        initData();
    }

    private void initData() {
        // 如果传递过来了链接地址
        if (null != url) {
            // With no URL extra the WebView stays blank.
            webView.loadUrl(url);
        }

        //传递过来了标题
        if (null == titleStr) {
            // A missing title extra hides the whole toolbar, including the back button.
            titleLayout.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
        }
    }

    private void initIntent() {
        url = getIntent().getStringExtra("URL_H5");
        titleStr = getIntent().getStringExtra("titleStr");
    }

    private void initView() {
        titleLayout = (LinearLayout)findViewById(R.id.toolbar_ll);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.shehuan.niv.R.id.title);
        webView = (WebView) findViewById(R.id.wv_policy);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below consumes the share URL so the WebView never navigates to
                // it.
                if (url.startsWith(SHARE_WEIXIN_TITLE)) {

                    //拦截到有前缀的自定义url
                    String arg = null;
                    try {
                        // A malformed escape sequence throws IllegalArgumentException, which is
                        // caught and leaves arg null.
                        arg = java.net.URLDecoder.decode(url.substring(SHARE_WEIXIN_TITLE.length()), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    MallWeiXinUtils.getInstance().init(WebPolicyActivity.this);
                    mMallWXShare = new MallWXShare();

                    //fromJson 反序列
                    MallWXShare1 mallWXShare1 = null;
                    try {
                        mallWXShare1 = JSON.parseObject(arg, MallWXShare1.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (mallWXShare1 != null) {
                        try {
                            mMallWXShare.shareType = mallWXShare1.getShareType();
                            mMallWXShare.webpageUrl = mallWXShare1.getShareURL();
                            // Title and subtitle are decoded a second time, since their JSON
                            // values are still URL-encoded after the whole string was decoded
                            // once.
                            mMallWXShare.title = java.net.URLDecoder.decode(mallWXShare1.getShareTitle(), "UTF-8");
                            mMallWXShare.content = java.net.URLDecoder.decode(mallWXShare1.getShareSubTitle(), "UTF-8");
                            String shareImageURL = mallWXShare1.getShareImageURL();

                            // 获取本地分享图片
                            nativeShare(shareImageURL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                // Any other URL goes back to the WebView to load as usual.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than letting the page go on.
                handler.cancel();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void nativeShare(String imgURL) {
        // The local name is the last path segment of the image URL, so "a/b/pic.png" maps to
        // SHARE_PATH plus "pic.png"; images with the same name share one file.
        File file = new File(Constants.SHARE_PATH + imgURL.split("/")[imgURL.split("/").length - 1]);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // Creates an empty target file before the download; an IOException here is ignored.
        file = createSDFile(file);
        ApiClient.downLoadImg(imgURL, file, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // 无论下载成功与否都弹出分享框
                mMallWXShare.picture = file.getPath();
                dialogShare = new DialogShare(WebPolicyActivity.this);
                dialogShare.show();
                dialogShare.setShareCallback(WebPolicyActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // On success, as on failure, the dialog shows the downloaded file's path, and the
                // callback is attached just after show.
                mMallWXShare.picture = file.getPath();
                dialogShare = new DialogShare(WebPolicyActivity.this);
                dialogShare.show();
                dialogShare.setShareCallback(WebPolicyActivity.this);
            }
        });
    }

    private File createSDFile(File file){
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void shareType(int type) {
        // The flag is set before dispatch, even for a type other than 1 or 2, which sends nothing.
        FFApp.H5Share = true;
        switch (type) {
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;
        }
    }
}
