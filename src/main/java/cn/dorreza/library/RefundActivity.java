/*
 * Refund registration form. onCreate binds the views and loads from Wallet/GetUserBalance the
 * entries the user may pick from. Tapping the selector opens SelectBabyActivity with that list,
 * and its result fills babyId and the shown name. Save copies the text fields into member fields
 * and validates them in checkSaveRefundParams; only if every check passes are they posted to
 * record/RecordRefund. An OK reply toasts success and closes the form, and any other code toasts
 * the server message.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BabyModel;

import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends Activity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final String mPageName = "RefundRegister";
	/**
	 * Extra keys shared with SelectBabyActivity for passing the list and returning the chosen name
	 * and id.
	 */
	public static final String BABY_ID = "babyId";

	public static final String BABY_NAME = "babyName";
	public static final String BABY_BALANCE = "babyBalance";
	public static final String BABY_MODEL_LIST = "babyModelList";

	private static final String SAVE_REFUND_URL = "record/RecordRefund";
	private static final int REQUEST_SELECT_BABY = 1;
	/**
	 * Starts empty and is replaced when the fetch succeeds; while it is empty the selector refuses
	 * to open.
	 */
	private List<BabyModel.ResultEntity> babyIdList = new ArrayList<BabyModel.ResultEntity>();
	private ImageButton btnCancelRefund;
	private Button btnSaveRefund;
	private RelativeLayout rlSelectedBaby;
	private TextView selectedBabyTextView;
	private EditText phoneNumberEditText;
	private EditText refundAccountEditText;
	private EditText refundAccountNameEditText;
	private EditText refundRemarkEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);

		initView();

		getChildren();
	}

	private BabyModel babyModel;
	private String babyName = "";
	/**
	 * Stays "" until a selection returns, so validation stops at its first check until then.
	 */
	private String babyId = "";
	private String selectedBaby;
	private String phoneNumber;
	private String refundAccount;
	private String refundAccountName;
	private String refundRemark;

	private void initView() {

		btnCancelRefund = (ImageButton) findViewById(R.id.btn_refund_back);
		btnCancelRefund.setOnClickListener(this);

		btnSaveRefund = (Button) findViewById(R.id.btn_save_refund);
		btnSaveRefund.setOnClickListener(this);

		selectedBabyTextView = (TextView) findViewById(R.id.selected_baby_txt);

		phoneNumberEditText = (EditText) findViewById(R.id.phone_number_edit_text);

		refundAccountEditText = (EditText) findViewById(R.id.refund_account_edit_text);

		refundAccountNameEditText = (EditText) findViewById(R.id.refund_account_name_edit_text);

		refundRemarkEditText = (EditText) findViewById(R.id.refund_remark_edit_text);

		rlSelectedBaby = (RelativeLayout) findViewById(R.id.rl_select_baby);
		rlSelectedBaby.setOnClickListener(this);

	}

	/**
	 * 获取所有和自己绑定过的小孩信息接口
	 */
	private final String GET_EDU_BY_USER_URL = "Wallet/GetUserBalance";

	/**
	 * Sends only a timestamp on the token GET. On an OK code the whole reply is parsed with Gson
	 * into BabyModel; any other code toasts the server message, and a network failure is only
	 * logged.
	 */
	private void getChildren() {
		String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("time", timeStamp);
		JsonObject jsonObject = RequestUtil.generateRequestJson(parameter);
		ApiClient.getBusinessWithToken(this, GET_EDU_BY_USER_URL, jsonObject,
				timeStamp, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String x) {
						JSONObject json;
						try {
							json = new JSONObject(x);
							String code = json.getString("Code");
							// getString throws when Code or Message is absent, which lands in the
							// catch below and shows the load-failed toast.
							String message = json.getString("Message");

							KLog.d("babyModel", x);

							if (code.equals("OK")) {

								Gson gson = new Gson();
								babyModel = gson.fromJson(x, BabyModel.class);

								// The list is replaced only when Gson produced a model.
								if (babyModel != null)
									babyIdList = babyModel.getResult();

							} else {
								Utils.ToastError(RefundActivity.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Utils.ToastError(RefundActivity.this, "学校列表加载失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String x,
							Throwable throwable) {
						Utils.TLog("refund", x);
					}
				});
	}

	private void postSaveRefund() {

		String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());

		HashMap<String, String> parameter = new HashMap<String, String>();
		// The id chosen in SelectBabyActivity is sent as KindergartenId.
		parameter.put("KindergartenId", selectedBaby);
		parameter.put("Mobile", phoneNumber);
		parameter.put("AccountName", refundAccountName);
		parameter.put("AccountNum", refundAccount);
		parameter.put("Remark", refundRemark);
		parameter.put("time", timeStamp);

		JsonObject jsonObject = RequestUtil.generateRequestJson(parameter);
		List<NameValuePair> nameValuePairs = RequestUtil
				.generateRequestNameValuePair(parameter);
		Utils.MyLog("babyModel", jsonObject.toString());

		ApiClient.postBusinessWithToken(this, SAVE_REFUND_URL, nameValuePairs,
				jsonObject, timeStamp, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String x) {
						Utils.MyLog("babyModel", x);
						JSONObject json;
						try {
							json = new JSONObject(x);
							String code = json.getString("Code");
							// optString gives "" when Message is absent, so a non-OK reply without
							// one toasts empty text.
							String message = json.optString("Message");

							if (code.equals("OK")) {
								Utils.ToastSuccess(RefundActivity.this, "退款登记成功");
								finish();
							} else {
								Utils.ToastError(RefundActivity.this, message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// The reply arrived but could not be read, so the user is told to
							// check the result later rather than retry at once.
							Utils.ToastError(RefundActivity.this, "无法确认退款登记结果，请稍后查看");
						}

					}

					@Override
					public void onFailure(int i, Header[] headers, String x,
							Throwable throwable) {
						// Network failures are only logged; the user gets no toast and the form
						// stays open.
						Utils.TLog("refund", x);
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure, so at most one toast shows. The phone
	 * number must be non-empty and pass Utils.isMobileNO, the account must be 1 to 50 characters,
	 * the name 1 to 20, and the remark is optional but at most 100. Input is not trimmed, so a
	 * single space passes the empty checks; for example, a 51-character account fails with the
	 * 50-character message.
	 */
	private boolean checkSaveRefundParams(String selectedBaby,
			String phoneNumber, String refundAccount, String refundAccountName,
			String refundRemark) {
		if (selectedBaby.equals("")) {
			Utils.ToastError(this, "请选择学校");
			return false;
		}
		if (phoneNumber.equals("")) {
			Utils.ToastError(this, "请输入您的手机号");
			return false;
		} else if (!Utils.isMobileNO(phoneNumber)) {
			Utils.ToastError(this, "请输入有效的手机号码");
			return false;
		}
		if (refundAccount.equals("")) {
			Utils.ToastError(this, "请输入您的退款账号");
			return false;
		} else if (refundAccount.length() > 50) {
			Utils.ToastError(this, "退款账号的长度不能超过50位");
			return false;
		}
		if (refundAccountName.equals("")) {
			Utils.ToastError(this, "请输入您的退款账号姓名");
			return false;
		} else if (refundAccountName.length() > 20) {
			Utils.ToastError(this, "退款账号姓名的长度不能超过20位");
			return false;
		}
		if (refundRemark.length() > 100) {
			Utils.ToastError(this, "备注不能超过100字");
			return false;
		}
		return true;
	}

	private void saveRefund() {
		// Values are copied into fields because postSaveRefund reads the fields, not the views.
		selectedBaby = babyId;
		phoneNumber = phoneNumberEditText.getText().toString();
		refundAccount = refundAccountEditText.getText().toString();
		refundAccountName = refundAccountNameEditText.getText().toString();
		refundRemark = refundRemarkEditText.getText().toString();

		if (checkSaveRefundParams(selectedBaby, phoneNumber, refundAccount,
				refundAccountName, refundRemark)) {
			postSaveRefund();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves the earlier selection and its shown name untouched.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_SELECT_BABY:
				babyName = data.getStringExtra(BABY_NAME);
				babyId = data.getStringExtra(BABY_ID);

				selectedBabyTextView.setText(babyName);
				break;
			default:
				break;
			}
			break;
		case RESULT_CANCELED:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refund_back:
			finish();
			break;
		case R.id.btn_save_refund:
			saveRefund();
			break;
		case R.id.rl_select_baby:
			// Blocks the picker when the fetch has not returned, failed, or found no entries.
			if (babyIdList.size() == 0) {
				Utils.ToastError(this, "您的账号下没有绑定相关可选择的学校");
			} else {
				Intent intent = new Intent();
				intent.putExtra(BABY_MODEL_LIST, (Serializable) babyIdList);
				// Passes the name currently shown so the picker can mark the current choice.
				intent.putExtra(BABY_NAME, selectedBabyTextView.getText()
						.equals("") ? "" : selectedBabyTextView.getText()
						.toString());
				intent.setClass(this, SelectBabyActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_BABY);

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
