package cn.dorreza.library.views.controls;

import android.content.Context;
import android.view.View;

import com.brarovik.library.R;

/**
 * The question dialog of the older screens (such as "您尚未添加宝宝"): its confirm button runs the
 * given click listener; the other button only closes it.
 */
public class AddBabyDialog extends DialogTip {

    public AddBabyDialog(Context context, String title, String content) {
        this(context, title, content, true);
    }

    /** cancelable: whether a tap outside closes it. */
    public AddBabyDialog(Context context, String title, String content, boolean cancelable) {
        super(context, title, content);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnConfirmListener(final View.OnClickListener listener) {
        setListenser(new OnChooseDialog() {
            @Override
            public void ChooseResult(Boolean obj) {
                if (obj) {
                    listener.onClick(findViewById(R.id.dialog_tip_confirm));
                }
            }
        });
    }
}
