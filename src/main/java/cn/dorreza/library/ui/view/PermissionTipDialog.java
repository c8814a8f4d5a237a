/*
 * Shows a permission notice dialog at 80% of the screen width, with the title, description and
 * action handler set by the caller.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovik.library.R;

public class PermissionTipDialog extends Dialog {
    private TextView tv_click;
    private TextView tv_des;
    private TextView tv_title;

    public PermissionTipDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater .from(getContext()).inflate(R.layout.dialog_permission_tip, null);
        setContentView(view);
        tv_title = view.findViewById(R.id.tv_dialog_permission_tip);
        tv_des = view.findViewById(R.id.tv_dialog_permission_des_tip);
        tv_click = view.findViewById(R.id.tv_dialog_permission_click_tip);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        d.getSize(size);
        // For example, a 1080-pixel-wide screen gives 864; the int cast drops any fraction.
        p.width = (int) (size.x * 0.8);    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument writes to the
     * layout's title view, not the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleAndDes(String title, String des) {
        tv_title.setText(title);
        tv_des.setText(des);
    }

    /**
     * The action view has no default handler and does not close the dialog itself, so the listener
     * must call dismiss if needed.
     */
    public void setPermissionClickListener(View.OnClickListener listener) {
        tv_click.setOnClickListener(listener);
    }

}
