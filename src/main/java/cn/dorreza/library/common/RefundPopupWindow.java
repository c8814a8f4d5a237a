/*
 * Full-screen popup that lists refund details supplied as a string map and reports taps on the
 * confirm button through OnConfirmClickListenr. The constructor inflates the layout, binds every
 * field and wires the buttons, so setData can be called any time after construction. isShow then
 * displays the popup centered over the given view.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovik.library.R;

import java.util.Map;

public class RefundPopupWindow extends PopupWindow {

    private TextView refundAccount,refundNum,refundName,refundBank,refundReson,refundNote,refundOrgan;
    private Map<String, String> map;
    private Button  confirm;
    private Context context;

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
    }

    public RefundPopupWindow(Context context){
        super();
        this.context=context;


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View   view = inflater.inflate(R.layout.popupwindow_refund,null);

        // A background drawable, together with outside touch and focus enabled, lets touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The back image only closes the popup; no listener is told.
                dismiss();
            }
        });


        // Fields are bound by id as the layout names them: refundNum to account2 and refundAccount
        // to numm2.
        refundOrgan = (TextView)view.findViewById(R.id.jg);

        refundNum=(TextView)view.findViewById(R.id.account2);
        refundBank=(TextView)view.findViewById(R.id.bank2);
        refundAccount=(TextView)view.findViewById(R.id.numm2);
        refundName=(TextView)view.findViewById(R.id.name2);
        refundReson=(TextView)view.findViewById(R.id.reason2);
        refundNote=(TextView)view.findViewById(R.id.beiz2);
        confirm=(Button)view.findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss the popup, so the listener must do that if needed. With
                // no listener, the tap does nothing.
                if(mConfirmOnClickListenr!=null)
                {
                    mConfirmOnClickListenr.Confirm();
                }
            }
        });

        this.setContentView(view);

    }

    public void isShow(View view){
        showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * Keys must match exactly, including refundReson. A missing key yields null, which TextView
     * shows as empty text.
     */
    public void setData(Map<String, String> map){
        this.map=map;
        refundAccount.setText(map.get("refundAccount"));
        refundName.setText(map.get("refundName"));
        refundReson.setText(map.get("refundReson"));
        refundNote.setText(map.get("refundNote"));
        refundNum.setText(map.get("refundNum"));
        refundBank.setText(map.get("refundBank"));
        refundOrgan.setText(map.get("refundOrgan"));
    }

    /**
     * Null until set; the confirm handler checks it before calling.
     */
    private OnConfirmClickListenr  mConfirmOnClickListenr;

    public void setOnConfirmClickListenr(OnConfirmClickListenr  mConfirmOnClickListenr) {
        this.mConfirmOnClickListenr = mConfirmOnClickListenr;
    }

    public interface  OnConfirmClickListenr {
        void Confirm();
    }
}
