package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarovik.library.R;

/**
 * Shows a special topic's H5 page. LibrarySpecialAdapter passes the page address (the topic's html
 * value) under the "title" extra; the toolbar then shows the title of the page itself.
 */
public class ShowH5TileActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_h5_tile);
        initToolbar("专题");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links of the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                initTopTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("title"));
    }
}
