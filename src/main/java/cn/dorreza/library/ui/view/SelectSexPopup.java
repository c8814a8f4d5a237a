/*
 * Shows a full-screen popup below an anchor view where the user picks one of two sex options. Each
 * option's tap updates strSelectSex and swaps both icons so only the chosen one looks selected.
 * The confirm button passes the stored value to SuccessClickCallBack, when one is set, and then
 * closes the popup. Background taps are consumed and don't close it.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovik.library.R;

public class SelectSexPopup extends BasedPopupWindow {

    private LinearLayout ll_man;
    private LinearLayout ll_woman;
    private View         popuView;
    private View         locationView;
    private TextView     tv_confirm;
    private ImageView    img_woman;
    private ImageView    img_man;
    /**
     * Starts as "男", so confirming without tapping an option reports that value, whatever icons
     * the layout shows at first.
     */
    private String       strSelectSex = "男";

    public SelectSexPopup(final Activity mContext, View locationView) {
        super(mContext);
        popuView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_sex, null);
        this.locationView = locationView;
        initPopuWindow();
    }

    private void initPopuWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setContentView(popuView);
        ll_man = popuView.findViewById(R.id.ll_man);
        ll_woman = popuView.findViewById(R.id.ll_woman);
        img_woman = popuView.findViewById(R.id.img_woman);
        img_man = popuView.findViewById(R.id.img_man);

        // Each handler sets both icons, not only its own, so switching back and forth always
        // leaves exactly one shown as selected.
        ll_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectSex = "女";
                img_woman.setImageResource(R.mipmap.icon_selected_woman);
                img_man.setImageResource(R.mipmap.icon_default_man);
            }
        });

        ll_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectSex = "男";
                img_woman.setImageResource(R.mipmap.icon_default_woman);
                img_man.setImageResource(R.mipmap.icon_selected_man);

            }
        });

        tv_confirm = popuView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the choice is discarded and the popup still closes.
                if (clickCallBack != null) {
                    clickCallBack.onSuccessClickCallBack(strSelectSex);
                }
                dismiss();
            }
        });

        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background clicks are consumed without closing the popup
            }
        });

    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Anchors the popup below locationView rather than centring it like the other popups.
        showAsDropDown(locationView);
    }

    private SuccessClickCallBack clickCallBack;

    public SuccessClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setSuccessClickCallBack(SuccessClickCallBack callBack) {
        this.clickCallBack = callBack;
    }


    /**
     * The parameter carries strSelectSex, either "男" or "女".
     */
    public interface SuccessClickCallBack {

        void onSuccessClickCallBack(String strHeight);
    }
}
