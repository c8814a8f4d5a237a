/*
 * A confirmation dialog, 80% of the screen wide, that asks the user to retype the text shown in a
 * TextView. Tapping that text swaps in a new value from StringUtil.getTwoChineseChar(). The
 * confirm button compares the typed text with whatever is currently shown. On an exact match it
 * reports true to the OnConfirmListener and closes; otherwise it shows an error toast. The close
 * image just dismisses.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

public class DialogMissBook extends Dialog implements
        android.view.View.OnClickListener{
	private Context mContext;
	private EditText edConfirmMsg;
	private TextView tvConfirmMag;
	private Button btnConfirm;
	private ImageView closeImg;
	private String confirmMsg;
	public DialogMissBook(Activity context, String confirmMsg) {
		super(context, R.style.dialog);
		this.setContentView(R.layout.layout_miss_book_tip);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(metrics);
		p.width = (int)(metrics.widthPixels*0.8);
		mContext = context;
		closeImg = (ImageView)findViewById(R.id.close_img);
		closeImg.setOnClickListener(this);
        edConfirmMsg = (EditText)findViewById(R.id.et_confirm_msg);
		tvConfirmMag = (TextView)findViewById(R.id.tv_confirm_msg);
		tvConfirmMag.setOnClickListener(this);
		btnConfirm = (Button)findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		// Holds only the initial text; later taps change the TextView, and matching always reads
		// the TextView.
		this.confirmMsg=confirmMsg;
		tvConfirmMag.setText(this.confirmMsg);
	}
	private void confirmMessage(){
		String msg = String.valueOf(edConfirmMsg.getText());
		// Exact, case- and whitespace-sensitive String comparison; if it matches but no listener
		// is set, the dialog stays open and nothing is shown.
		if(msg.equals(String.valueOf(tvConfirmMag.getText()))){
			if(mOnConfirmListener != null){
				mOnConfirmListener.ChooseResult(true);
				dismiss();
			}
		}else{
			Utils.ToastError(mContext, "您输入的文字不正确");
		}
	}
	OnConfirmListener mOnConfirmListener;
	public void setOnConfirmListener(OnConfirmListener listensr){
		mOnConfirmListener = listensr;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.close_img:
				dismiss();
				break;
			case R.id.tv_confirm_msg:
				tvConfirmMag.setText(StringUtil.getTwoChineseChar());
                break;
			case R.id.btn_confirm:
				confirmMessage();
				break;
		}
	}
	/**
	 * ChooseResult is called only with true, after a successful match.
	 */
	public interface OnConfirmListener {
		void ChooseResult(Boolean b);
	}
}
