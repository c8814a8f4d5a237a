/*
 * A WebView subclass that adds only the two standard constructors and no behaviour of its own.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 描述：单词释义弹窗里的网页控件
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
