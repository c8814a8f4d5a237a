/*
 * Popup built from include_dialog_otherfeedlist with two text options; it reports the tapped
 * option to an optional listener as an index and then closes. A tap on the scan option reports 0
 * and a tap on edit reports 1. The popup dismisses after every click, whether or not a listener is
 * set.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovik.library.R;

public class OtherFeedListPopupWindow extends BasePopupWindow implements
        View.OnClickListener {

    private TextView mHtvScan;
    private TextView mEdit;

    private OnOtherFeedListPopupItemClickListner mOnOtherFeedListPopupItemClickListner;

    /**
     * The width and height arguments are ignored; the popup always wraps its content.
     */
    public OtherFeedListPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(
                R.layout.include_dialog_otherfeedlist, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.Popup_Animation_Alpha);
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        mHtvScan = (TextView) findViewById(R.id.dialog_otherfeedlist_htv_scan);
        mEdit = (TextView) findViewById(R.id.dialog_otherfeedlist_edit);
    }

    @Override
    public void initEvents() {
        mHtvScan.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_otherfeedlist_htv_scan:
                if (mOnOtherFeedListPopupItemClickListner != null) {
                    mOnOtherFeedListPopupItemClickListner.onItemClickListner(0);
                }
                break;

            case R.id.dialog_otherfeedlist_edit:// 编辑
                if (mOnOtherFeedListPopupItemClickListner != null) {
                    mOnOtherFeedListPopupItemClickListner.onItemClickListner(1);
                }
                break;
            default:
                break;
        }

        // Runs for every click, including ids that match neither option.
        this.dismiss();
    }

    public void setOnOtherFeedListPopupItemClickListner(
            OnOtherFeedListPopupItemClickListner listner) {
        mOnOtherFeedListPopupItemClickListner = listner;
    }

    /**
     * scan_edit is 0 for the scan item and 1 for the edit item.
     */
    public interface OnOtherFeedListPopupItemClickListner {
        void onItemClickListner(int scan_edit);
    }
}
