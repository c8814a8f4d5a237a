/*
 * Shows the reader web page inside a fragment, loading the address from ApiClient.getReader with a
 * source tag appended. When an FID is stored, the FID and token are appended as query parameters
 * too. Links clicked inside the page are not followed here but opened in MallCommonH5Activity. The
 * page can call back into the app through a script bridge named "mall" to return to the main
 * screen.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.ApiClient;

import com.brarovik.library.R;

public class FancyrReaderFragment extends Fragment {
    WebView mWebView;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mallcommonh5, null);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        String url = ApiClient.getReader();
        loadData(url);
        return rootView;
    }

    /**
     * Builds the final address before loading. A URL without "?" gets "?keyFrom=fsl", and one with
     * "?" gets "&keyFrom=fsl" unless already present; for example, "r/home" becomes
     * "r/home?keyFrom=fsl". Because a "?" is always present after this step, the FID and token can
     * be appended with "&".
     */
    public void loadData(String url) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        if (urlBuilder.toString().contains("?")) {
            if (!urlBuilder.toString().contains("keyFrom=fsl"))
                urlBuilder.append("&keyFrom=fsl");
        } else {
            urlBuilder.append("?keyFrom=fsl");
        }
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getUcToken();
        if (fid != null) {
            //这是为了防止重复添加
            boolean hasFid = urlBuilder.toString().contains("fid");
            if (!hasFid)
                urlBuilder.append("&fid=" + fid +
                        "&token=" + token);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Exposes this fragment to page scripts as "mall", so the page can call toExchange below.
        mWebView.addJavascriptInterface(this, "mall");
        mWebView.loadUrl(urlBuilder.toString());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MallCommonH5Activity.class);
                intent.putExtra("url", url);
                // Returning true keeps this WebView on the reader page; every navigation the page
                // starts is handed to a new MallCommonH5Activity instead.
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


    }

    @JavascriptInterface
    public void toExchange() {
        FFApp.readerBack = true;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
    }
}
