/*
 * Return reminder for a borrowed book bag, sized to 80% of the screen width. setData shows either
 * a delay option with the remaining delay count or a tip when none remain, plus the expiry time
 * and bag number. The two click setters let the caller handle returning and delaying.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.model.BookExpireBean;

import com.brarovik.library.R;

public class BookReturnTipDialog extends Dialog {
    private TextView tv_book_return;
    private LinearLayout ll_book_return_delay;
    private TextView tv_book_return_delay_tip;
    private TextView tv_time;
    private TextView tv_number;
    private TextView tv_count;

    public BookReturnTipDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_return_tip, null);
        setContentView(view);
        tv_book_return = (TextView) view.findViewById(R.id.tv_book_return);
        ll_book_return_delay = (LinearLayout) view.findViewById(R.id.ll_book_return_delay);
        tv_book_return_delay_tip = (TextView) view.findViewById(R.id.tv_book_return_delay_tip);
        tv_time = (TextView) view.findViewById(R.id.tv_book_return_time);
        tv_number = (TextView) view.findViewById(R.id.tv_book_return_number);
        tv_count = (TextView) view.findViewById(R.id.tv_book_return_delay_count);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Point point = new Point();
        d.getSize(point);
        // For example, on a 1080-pixel-wide display the dialog becomes 864 pixels wide; the int
        // cast drops any fraction.
        p.width=(int) (point.x * 0.8);//宽度设置为屏幕的0.8
        getWindow().setAttributes(p);
    }

    /**
     * bean must be non-null; its count, expiry and bag number are written into the texts.
     */
    public void setData(BookExpireBean bean){
        // A count of 0 or less hides the delay row and shows the tip instead, so the delay
        // listener cannot be reached.
        if (bean.getCount()>0){
            ll_book_return_delay.setVisibility(View.VISIBLE);
            tv_book_return_delay_tip.setVisibility(View.GONE);
            tv_count.setText("（剩余"+bean.getCount()+"次延时机会）");
        }
        else{
            ll_book_return_delay.setVisibility(View.GONE);
            tv_book_return_delay_tip.setVisibility(View.VISIBLE);
        }
        tv_time.setText("时间："+bean.getExpire());
        tv_number.setText("编号："+bean.getBookBagNum());
    }
    public void setBookReturnListener(View.OnClickListener listener) {
        tv_book_return.setOnClickListener(listener);
    }
    public void setBookReturnDelayListener(View.OnClickListener listener) {
        // The listener is attached to the whole delay row, which is visible only after setData saw
        // a positive count.
        ll_book_return_delay.setOnClickListener(listener);
    }
}
