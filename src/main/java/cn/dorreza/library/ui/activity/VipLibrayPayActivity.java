/*
 * Lets the user top up a wallet for the library given by the eduSysNo extra. onCreate reads the
 * intent extras, builds the amount form and prepares the payment-method popup. The pay button
 * posts the amount to the recharge apply endpoint only after the agreement box is checked, the
 * amount is non-blank and non-zero, and RechargeType is not 2. The reply sets resultObj,
 * zfbChannel and wxChannel, which the popup callbacks then read, and payment is handed to
 * PayUtils.selectPostPay with payListener and payCallBack, which report through toasts and the
 * shared request dialog.
 */
package cn.dorreza.library.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.AgreementDeatilActivity;
import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/*充值钱包*/
public class VipLibrayPayActivity extends Activity implements View.OnClickListener{
	private RelativeLayout top;
	private TextView library_title;
	private EditText payAmount;
	private LinearLayout agreement_ll;
	private LinearLayout agreement_detail;
	private CheckBox agreement_cb;
	private Button pay_method;
	/**
	 * Library identifier taken from the intent; sent as EduSysNo on apply and passed on to the
	 * agreement detail screen.
	 */
	private String eduSysNo;
	private String library_name;
	/**
	 * Holds the decimal string of the parsed integer, or null when the extra is absent; null hides
	 * the prompt and presets the amount to 100.
	 */
	private String LimitDisposit;		//首次充值最低限制
	private TextView prompt;
	private final static String mName = "TransactionFlow";
	/**
	 * Relative path that postPay sends through ApiClient.postBusinessWithToken.
	 */
	private final static String APPLY_URL = "wallet/recharge/apply";		
	/**
	 * Shared progress dialog: shown by postPay and onPayDialogShow, dismissed by the HTTP
	 * callbacks and by payListener.
	 */
	private Dialog mDialog = null;
	/**
	 * Replaced in onCreate only when the extra is present and differs from 2; the pay click
	 * refuses to post while it is 2.
	 */
	private int RechargeType=2;			//为2时表示不支持线上充值
	private PopupWindowPay mPopup;		//支付方式弹框
	private Channel zfbChannel;			//支付宝
	private Channel wxChannel;			//微信
	/**
	 * Result object from the last successful apply reply; it goes unchanged to PayUtils with the
	 * chosen channel, so it must be set before a popup choice runs.
	 */
	private JSONObject resultObj;
	/**
	 * Built in initPupopWindow; turns the payment SDK outcome into a success, failure or cancel
	 * toast.
	 */
	PayCallBack payCallBack;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_librarypay);
		initDialog();
		eduSysNo = getIntent().getStringExtra("eduSysNo");
		library_name = getIntent().getStringExtra("Name");
		// A present LimitDisposit extra is parsed as an integer and turned back into text, so for
		// example "050" is stored as "50".
		if(getIntent().getStringExtra("LimitDisposit")!=null){
			LimitDisposit = ""+ Integer.parseInt(getIntent().getStringExtra("LimitDisposit"));
		}else{
			LimitDisposit = null;
		}
		
		// The default of 2 means a missing extra keeps the offline-only value.
		if(getIntent().getIntExtra("RechargeType",2)!=2){
			RechargeType = getIntent().getIntExtra("RechargeType",2);
		}
		// initView reads library_name and LimitDisposit, so the extras above have to be read
		// first.
		initView();
		initPupopWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	private void initDialog() {
		// Creates the dialog once; later calls keep the existing instance.
		if (mDialog == null)
			mDialog = DialogFactory.creatRequestDialog(this, "正在获取支付信息");
	}
	
	
	/**
	 * 
	* @Title: initPupopWindow 
	* @Description: 初始化支付方式选择 
	 */
	private void initPupopWindow() {
		payCallBack = new PayCallBack(){
			@Override
			public void paySuccess() {
				ToastUtils.showTextToast(VipLibrayPayActivity.this, "支付成功");
			}
			@Override
			public void payFaild(String message) {
				ToastUtils.showTextToast(VipLibrayPayActivity.this, "支付失败");
			}
			@Override
			public void payCancle() {
				ToastUtils.showTextToast(VipLibrayPayActivity.this, "取消支付");
			}
		};
		// Both popup choices pass the same resultObj to PayUtils and differ only in the channel,
		// which stays null until an apply reply lists it.
		mPopup=new PopupWindowPay(this);
		mPopup.setListen(new PopupWindowPay.PayListen() {
			
			@Override
			public void WXListen() {
				PayUtils.getInstance().selectPostPay(VipLibrayPayActivity.this, resultObj, wxChannel, payListener,payCallBack);
				
			}
			
			@Override
			public void ZFBListen() {
				PayUtils.getInstance().selectPostPay(VipLibrayPayActivity.this, resultObj, zfbChannel, payListener,payCallBack);
			}
		});
	}
	
    /*
	 *
	 * 提交充值信息
	 * */
	public void postPay(String eduSysNo,String aequestAmount) {

		// The dialog stays up until onSuccess or onFailure dismisses it.
		if (mDialog != null)
			mDialog.show();
				
		// The same timestamp is put in the params and also passed on its own to
		// postBusinessWithToken, so both describe one request.
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<String, String>();
		// 添加基本参数
		params.put("time", time);
		params.put("EduSysNo", eduSysNo);
		// The amount is sent as the raw text of the amount field.
		params.put("RequestAmount",aequestAmount);
		JsonObject js = RequestUtil.generateRequestJson(params);
		
		ApiClient.postBusinessWithToken(this, APPLY_URL,RequestUtil.generateRequestNameValuePair(params), js, time, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// The dialog is dismissed before parsing, so a bad response body still does not
				// leave it on screen.
				if (mDialog != null) mDialog.dismiss();
				try {
					JSONObject result = new JSONObject(responseString);
					String Code = result.getString("Code");
					String Message = result.getString("Message");

					if (Code.equals("OK")) {
						// Channels is a JSON array string inside Result, parsed with fastjson into
						// Channel objects.
						ArrayList<Channel> list = (ArrayList<Channel>) JSON.parseArray(result.getJSONObject("Result").getString("Channels"),Channel.class);
						resultObj=result.getJSONObject("Result");
						// Both channels are reset so a channel from an earlier apply reply cannot
						// carry over into this one.
						zfbChannel=null;
						wxChannel=null;
						for(Channel channel :list){
							// Only entries with type 1 count: category 0 fills zfbChannel and
							// category 1 fills wxChannel, and each match also enables that option
							// in the popup; a later duplicate replaces an earlier one.
							if(channel.type==1&&channel.category==0){
								zfbChannel=channel;
								mPopup.setZFBShow();
							}else if(channel.type==1&&channel.category==1){
								wxChannel=channel;
								mPopup.setWXShow();
							}
						}
						// With both channels the user chooses in the popup; with exactly one,
						// payment starts on it at once; with none, an error toast is shown.
						if(zfbChannel!=null&&wxChannel!=null){
							//两种支付方式
							mPopup.isShow(findViewById(R.id.rootView));
						}else if(zfbChannel!=null){
							//支付宝支付
							PayUtils.getInstance().selectPostPay(VipLibrayPayActivity.this, resultObj, zfbChannel, payListener,payCallBack);
						}else if(wxChannel!=null){
							//微信支付
							PayUtils.getInstance().selectPostPay(VipLibrayPayActivity.this, resultObj, wxChannel, payListener,payCallBack);
						}else{
							Utils.ToastError(VipLibrayPayActivity.this, "暂无可用支付方式");
						}

					} else {
						Utils.ToastError(VipLibrayPayActivity.this,Message);
					}
				} catch (Exception e) {
					// A reply missing Code, Message or Result, or a body that is not JSON, ends
					// here with the generic failure toast.
					e.printStackTrace();
					Utils.ToastError(VipLibrayPayActivity.this, "支付失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On a network or HTTP failure the dialog is dismissed and failure is reported.
				if (mDialog != null) mDialog.dismiss();
				Utils.ToastError(VipLibrayPayActivity.this, "支付失败");
			}
		});
	}

	private void initView() {
		top = (RelativeLayout) findViewById(R.id.top);
		Utils.AddTittle(VipLibrayPayActivity.this, top, "充值");
		library_title = (TextView) findViewById(R.id.library_name);
		library_title.setText(library_name);
		
		agreement_cb = (CheckBox) findViewById(R.id.agreement_cb);  		//免责协议选择框    
		// The pay button colour follows the checkbox: checking sets the orange drawable whatever
		// the amount text, unchecking sets grey; the click handler still checks the box itself.
		agreement_cb.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					pay_method.setBackgroundResource(R.drawable.common_fe6000_button);
				}else{
					pay_method.setBackgroundResource(R.drawable.common_c8c8c8_button);
				}
			}
		});
		prompt = (TextView) findViewById(R.id.prompt);  										//温馨提示	
		pay_method = (Button) findViewById(R.id.pay_method);  								//付款
		pay_method.setOnClickListener(this);
		payAmount = (EditText) findViewById(R.id.payAmount);     //充值金额总额
		// Without a minimum the prompt is hidden but keeps its space and 100 is prefilled; with a
		// minimum of 50, the prompt ends in 50元 and the field is prefilled with 50.
		if(LimitDisposit==null){
			prompt.setVisibility(View.INVISIBLE);
			payAmount.setText("100");
		}else{
			StringBuilder info=new StringBuilder();
			info.append("温馨提示：首次充值金额不得低于"+LimitDisposit+"元");
			// The MyWallet-Recharge option tip is appended on its own line only when it is
			// non-empty.
			if(!Utils.getOptionTip("MyWallet-Recharge").equals("")){
				info.append(	"\n");
				info.append(	Utils.getOptionTip("MyWallet-Recharge")	);
			}
			prompt.setText(info.toString());
			payAmount.setText(""+LimitDisposit);
		}
		
		payAmount.addTextChangedListener(new  TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Recolours only while the agreement is checked: "0.00" has signum 0 and turns the
				// button grey, while "0.5" turns it orange.
				if(agreement_cb.isChecked()){
					if(Utils.isBlank(s.toString())||new BigDecimal(s.toString()).signum()==0){
						pay_method.setBackgroundResource(R.drawable.common_c8c8c8_button);
					}else{
						pay_method.setBackgroundResource(R.drawable.common_fe6000_button);
					}
				}
			}
		});
		
		agreement_ll = (LinearLayout) findViewById(R.id.agreement_ll);
		agreement_ll.setOnClickListener(this);
		agreement_detail = (LinearLayout) findViewById(R.id.agreement_detail);
		agreement_detail.setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		super.finish();
        // Each call to finish reloads the library data through LibraryManager and then opens
        // MyVipActivity.
        LibraryManager.getInstance().getLibrary(this,false);
    	Intent i = new Intent(this, MyVipActivity.class);
    	startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.agreement_ll: 	//免责协议复选框选择
			// Tapping the agreement row toggles the checkbox, which fires the colour listener set
			// in initView.
			if(agreement_cb.isChecked() == true){
				agreement_cb.setChecked(false);
			}else{
				agreement_cb.setChecked(true);
			}
			break;
		case R.id.agreement_detail: 	//免责协议详情
			Intent intent = new Intent(VipLibrayPayActivity.this, AgreementDeatilActivity.class);
			intent.putExtra("eduSysNo", eduSysNo);
			startActivity(intent);
			break;
		case R.id.pay_method: 	//付款
			// Checks run in order (agreement, then amount, then RechargeType), and each failure
			// shows its toast and stops before any request.
			if(agreement_cb.isChecked() == false){
				ToastUtils.showTextToast(this, "请先同意付款协议");
				break;
			}
			// Uses the same blank-or-zero test as the text watcher, so a grey button and a refused
			// click agree on the amount.
			if(Utils.isBlank(payAmount.getText().toString())||new BigDecimal(payAmount.getText().toString()).signum()==0){
				ToastUtils.showTextToast(this, "请输入金额");
				break;
			}

			if(RechargeType == 2){
				ToastUtils.showTextToast(this, "此机构无法通过线上进行充值，请线下联系相关人员充值");
				break;
			}
			postPay(eduSysNo,payAmount.getText().toString());
			break;
		}
	}

	//支付回调
	PayUtils.OnAliPayListener payListener=new PayUtils.OnAliPayListener() {
		@Override
		public void onError(String msg) {
			// onError and onPayDialogMiss both dismiss the shared dialog, so an error while paying
			// does not leave the progress dialog open.
			if (mDialog != null) mDialog.dismiss();
			Utils.ToastSuccess(VipLibrayPayActivity.this,msg);
		}
		@Override
		public void onPaying() {
			Utils.ToastSuccess(VipLibrayPayActivity.this,"正在支付");
		}
		@Override
		public void onPaySuccess() {
			Utils.ToastSuccess(VipLibrayPayActivity.this,"成功");
		}
		@Override
		public void onPayFailed() {
			Utils.ToastSuccess(VipLibrayPayActivity.this,"支付失败,用户中途取消");
		}
		@Override
		public void onPayDialogMiss() {
			if (mDialog != null) mDialog.dismiss();
		}
		@Override
		public void onPayDialogShow() {
			// Reuses the dialog that postPay shows when the pay flow asks for one.
			if (mDialog != null) mDialog.show();
		}
	};

}
