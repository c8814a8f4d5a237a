/*
 * A drop-down chooser popup anchored under a view, offering two options. Tapping customer reports
 * "1" and tapping library reports "2" to the ClickCallBack; tapping elsewhere on the root only
 * closes the popup. The callback is read at tap time, so it can be set or replaced after
 * construction.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovik.library.R;

public class MySelectCustomPopu extends BasedPopupWindow {
    private View popuView;
    private View locationView;
    private View.OnClickListener listener;
    TextView customer;
    TextView library;

    public ClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    private ClickCallBack clickCallBack;

    public MySelectCustomPopu(Activity mContext, ViewGroup viewGroup, View locationView) {
        super(mContext);
        popuView = LayoutInflater.from(mContext).inflate(R.layout.select_customer, viewGroup, false);
        this.locationView = locationView;
        initPopuWindow();
    }


    private void initPopuWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setContentView(popuView);
        customer = popuView.findViewById(R.id.customer);
        library = popuView.findViewById(R.id.library);

        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the callback, so the callback sees the popup already closed
                // and may open another one. With a null callback the tap only closes the popup.
                dismiss();
                if (clickCallBack != null) {
                    clickCallBack.clickCallBack("1");
                }

            }
        });

        library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (clickCallBack != null) {
                    clickCallBack.clickCallBack("2");
                }
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // showAsDropDown places the popup under locationView's bottom-left edge.
        showAsDropDown(locationView);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Receives the option code as a string: "1" for the customer view and "2" for the library
     * view.
     */
    public interface ClickCallBack {
        void clickCallBack(String str);
    }

}
