/*
 * PopupWindow base that keeps its Activity in mContext for subclasses and makes the window
 * focusable before it is shown.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 描述：弹出窗基类，子类填好内容后在showPopupWindow里决定显示的位置
 */
public class BasedPopupWindow extends PopupWindow {

    protected Activity mContext;

    public BasedPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 说明：显示前的准备：可获取焦点（弹窗里的输入框能弹出键盘，返回键能关闭弹窗）
     */
    public void showPopupWindow() {
        // Only sets focusability; nothing here displays the window.
        setFocusable(true);
    }
}
