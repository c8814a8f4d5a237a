/*
 * A drop-down popup shown under an anchor view and sized to its content. A tap on its root closes
 * it, while a tap on refundable_layout goes to the caller's listener and leaves it open. The two
 * constructors differ only in which layout they inflate, and both layouts need a refundable_layout
 * view, or initPopuWindow throws.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarovik.library.R;

public class MyGuanteePopu extends BasedPopupWindow {
    private View popuView;
    private View locationView;
    private RelativeLayout refundable_layout;
    private View.OnClickListener listener;

    public MyGuanteePopu(Activity mContext, ViewGroup viewGroup, View locationView, View.OnClickListener listener) {
        super(mContext);
        // Inflated against viewGroup with attachToRoot false. viewGroup only supplies layout
        // params, and the view is attached later by setContentView.
        popuView = LayoutInflater.from(mContext).inflate(R.layout.my_gurantee_popu_layout, viewGroup, false);
        this.locationView = locationView;
        this.listener = listener;
        initPopuWindow();
    }

    public MyGuanteePopu(Activity mContext, ViewGroup viewGroup, View locationView, View.OnClickListener listener, String type) {
        super(mContext);
        popuView = LayoutInflater.from(mContext).inflate(R.layout.my_viphistory_popu_layout, viewGroup, false);
        this.locationView = locationView;
        this.listener = listener;
        initPopuWindow();
    }

    private void initPopuWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setContentView(popuView);
        refundable_layout = (RelativeLayout) popuView.findViewById(R.id.refundable_layout);
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

       // A null listener makes this tap do nothing, and the popup stays open either way.
       refundable_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(listener!=null){
                   listener.onClick(v);
               }
           }
       });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Runs the base-class step first, then places the popup under locationView's bottom-left
        // edge.
        showAsDropDown(locationView);
    }


}
