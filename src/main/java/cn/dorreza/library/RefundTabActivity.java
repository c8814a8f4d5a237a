/*
 * Runs a two-tab refund screen: the first tab is a registration form and the second is a paged
 * list of past refund requests. On start it fills the fixed bank and reason lists, then
 * asynchronously fetches institution balances and the first page of records. Picker rows start
 * selection activities, and their results fill the form through onActivityResult. Saving validates
 * the fields, shows a confirmation popup, and posts the application. On success it clears the
 * form, reloads both data sets and switches to the record tab. The balance list, record list and
 * page counter are shared fields that these callbacks mutate on the main thread.
 */
package cn.dorreza.library;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RefundPopupWindow;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BabyModel;
import cn.dorreza.library.model.Refund;
import cn.dorreza.library.views.adapter.RefundAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundTabActivity extends BaseTabActivity implements View.OnClickListener {

	/**
	 * Anchor view that the confirmation popup is shown against in saveRefund.
	 */
	private ScrollView rootView;
	private EditText moneyNumberEditText;
	private EditText refundAccountEditText;
	private EditText refundAccountNameEditText;
	private EditText refundRemarkEditText;
	private RelativeLayout rlEditMoney;
	private RelativeLayout rlReason;
	private RelativeLayout rlSelectedPay;
	private TextView selectedMaxPayTextView;
	private TextView selectedPayTextView;

	/**
	 * Intent extra keys shared with the picker activities: BABY_* go to and come back from
	 * SelectBabyActivity, and ACCOUNT_TYPE is the result key for both the bank picker and the
	 * reason picker.
	 */
	public static final String BABY_NAME = "babyName";

	public static final String BABY_ID = "babyId";

	public static final String BABY_BALANCE = "babyBalance";

	public static final String ACCOUNT_TYPE = "account";

	public static final String BABY_MODEL_LIST = "babyModelList";

	private RelativeLayout rlSelectedBaby;

	/**
	 * Only entries with a positive balance, filled by getChildren and cleared by cleanRefund; the
	 * whole list is passed as a Serializable extra to the institution picker.
	 */
	private List<BabyModel.ResultEntity> babyIdList = new ArrayList<BabyModel.ResultEntity>();

	/**
	 * An empty babyId means no institution is selected, which is what checkSaveRefundParams tests
	 * with equals("").
	 */
	private String babyName = "";
	private String babyId = "";
	private String moenyNumber;
	private String refundAccount;
	private String refundAccountName;
	/**
	 * Upper bound for the refund amount, taken from the institution picker's result and reset to 0
	 * by cleanRefund.
	 */
	private double babyBalance;
	/**
	 * Snapshots taken in saveRefund at validation time; postSaveRefund reads them later, after the
	 * user confirms in the popup.
	 */
	private String selectedBaby;
	private TextView selectedBabyTextView;
	private TextView selectedReasonTextView;
	private RelativeLayout rlGuideLayer;
	private ImageView guideLayer01;
	private ImageView guideLayer02;
	private BabyModel babyModel;
	private Button btnSaveRefund;
	private String refundRemark;
	private static final int REQUEST_SELECT_BABY = 1;
	private static final int REQUEST_SELECT_PAY = 2;
	private static final int REQUEST_SELECT_REASON = 3;
	private String selectedPay;

	private static final String GET_REFUND_LIST_URL = "wallet/refund/getlist";

	private PullToRefreshListView refundListView;
	private RefundAdapter refundAdapter;
	/**
	 * One-based index of the last requested record page; getRefundList moves it before the request
	 * and rolls it back when a load-more fails.
	 */
	private int refundPageNo = 1;

	private ArrayList<Refund> refundArrayList = new ArrayList<Refund>();
	/**
	 * Created lazily on first display and reused afterwards.
	 */
	private PopupWindow guideLayerPop;


	@Override
	protected void initViews() {
		super.initViews();
		rightTv.setText("帮助");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);
		// The bank and reason lists must be filled before either picker can be opened; loadData
		// then starts the two network requests.
		getBankData();
		getReasonData();
		loadData();
	}

	/**
	 * Both calls are asynchronous and return at once; this also runs again after a successful
	 * application to refresh balances and records.
	 */
	private void loadData(){
		getChildren();
		getRefundList(false);
	}

	@Override
	protected void initTab1View() {
		btnSaveRefund = (Button) tabView1.findViewById(R.id.btn_save_refund_registration);
		selectedBabyTextView = (TextView) tabView1.findViewById(R.id.selected_baby_txt);
		selectedReasonTextView = (TextView) tabView1.findViewById(R.id.selected_method_of_reason_txt);
		moneyNumberEditText = (EditText) tabView1.findViewById(R.id.money_number_edit_text);
		refundAccountEditText = (EditText) tabView1.findViewById(R.id.refund_account_edit_text);
		refundAccountNameEditText = (EditText) tabView1.findViewById(R.id.refund_account_name_edit_text);
		refundRemarkEditText = (EditText) tabView1.findViewById(R.id.refund_remark_edit_text);
		rlSelectedBaby = (RelativeLayout) tabView1.findViewById(R.id.rl_select_baby);
		rlSelectedPay = (RelativeLayout) tabView1.findViewById(R.id.rl_method_of_payment);
		selectedPayTextView = (TextView) tabView1.findViewById(R.id.selected_method_of_payment_txt);
		selectedMaxPayTextView = (TextView) tabView1.findViewById(R.id.refund_max_money_text);
		rlEditMoney = (RelativeLayout) tabView1.findViewById(R.id.money_number_edit_layout);
		rlReason = (RelativeLayout) tabView1.findViewById(R.id.rl_method_of_reason);
		rootView = (ScrollView) tabView1.findViewById(R.id.rootView);
		rlReason.setOnClickListener(this);
		Utils.setPricePoint(moneyNumberEditText);
		rlEditMoney.setFocusable(true);
		rlEditMoney.setFocusableInTouchMode(true);
		rlSelectedBaby.setOnClickListener(this);
		btnSaveRefund.setOnClickListener(this);
		rlSelectedPay.setOnClickListener(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Waits for window focus because a PopupWindow cannot be shown before the activity's
		// window is attached; the preference flag limits the guide to a single display.
		if (hasFocus) {
			if (!FFApp.getInstance().getSharePreference().getIsGuideLayerHelpShow()) {
				showGuideLayerPopupWindow(this.getWindow().getDecorView());
			}
		}
	}
	/**
	 * Inflates the guide layout only on the first call, then resets it to show the first image.
	 * The second image stays hidden until the first tap on the layer (see onClick).
	 */
	private void showGuideLayerPopupWindow(View view) {
		if (guideLayerPop == null) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.layout_guide_page, null);
			rlGuideLayer = (RelativeLayout) layout.findViewById(R.id.rl_guide_layer);
			rlGuideLayer.setOnClickListener(this);
			guideLayer01 = (ImageView) layout.findViewById(R.id.guide_layer_img);
			guideLayer02 = (ImageView) layout.findViewById(R.id.guide_layer_one_img);
			guideLayerPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		guideLayer01.setImageResource(R.drawable.wallet_refund_guide);
		guideLayer02.setVisibility(View.GONE);
		// Focusable so the popup takes touches and the back key while the guide covers the screen.
		guideLayerPop.setFocusable(true);
		guideLayerPop.setAnimationStyle(R.style.PopupFadeAnimation);
		guideLayerPop.showAtLocation(view, Gravity.CENTER, 0, 0);
		guideLayerPop.update();
		// The flag is stored as soon as the guide appears, so it is not shown again even if the
		// user never taps through it.
		FFApp.getInstance().getSharePreference().setIsGuideLayerHelpShow(true);
	}

	@Override
	protected void initTab2View() {
		refundListView = (PullToRefreshListView) tabView2.findViewById(R.id.pull_refresh_list);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
		refundListView.setMode(PullToRefreshBase.Mode.BOTH);
		refundListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getRefundList(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getRefundList(true);
			}
		});
		// The adapter holds the same refundArrayList instance, so getRefundList mutates that list
		// in place and then calls notifyDataSetChanged instead of creating a new adapter.
		refundAdapter = new RefundAdapter(this, refundArrayList);
		refundListView.getRefreshableView().setAdapter(refundAdapter);
	}

	@Override
	public void onSwipeOutAtStart() {

	}

	private ArrayList<String> bankData = new ArrayList<String>();

	/**
	 * Bank names shown by SelectBankActivity; the chosen name comes back as the ACCOUNT_TYPE extra
	 * and is later sent as BankName.
	 */
	private void getBankData() {
		bankData.add("中国工商银行");
		bankData.add("中国农业银行");
		bankData.add("中国银行");
		bankData.add("中国建设银行");
		bankData.add("交通银行");
		bankData.add("中信银行");
		bankData.add("中国光大银行");
		bankData.add("华夏银行");
		bankData.add("中国民生银行");
		bankData.add("广发银行股份有限公司");
		bankData.add("平安银行（原深圳发展银行）");
		bankData.add("招商银行");
		bankData.add("兴业银行");
		bankData.add("上海浦东发展银行");
		bankData.add("恒丰银行");
		bankData.add("浙商银行");
		bankData.add("渤海银行");
		bankData.add("徽商银行");
		bankData.add("上海银行");
		bankData.add("中国邮政储蓄银行");
	}

	private ArrayList<String> reasonData = new ArrayList<String>();

	/**
	 * Reason choices for the same picker activity; the chosen text is sent as RefundDescription.
	 */
	private void getReasonData() {
		reasonData.add("毕业");
		reasonData.add("转学");
		reasonData.add("误充值");
		reasonData.add("多次充值");
		reasonData.add("不再使用");
		reasonData.add("其他");
	}

	private final String GET_EDU_BY_USER_URL = "Wallet/GetUserBalance";

	/**
	 * Requests per-institution balances. On Code "OK" it parses the whole response with Gson into
	 * babyModel and appends only entries whose balance is above 0. For example, balances 0, 12.5
	 * and -1 keep just the 12.5 entry. It appends without clearing, so cleanRefund must empty the
	 * list before loadData runs again.
	 */
	private void getChildren() {
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("time", time);
		ApiClient.getBusinessWithToken(RefundTabActivity.this, GET_EDU_BY_USER_URL, RequestUtil.generateRequestJson(params), time, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					KLog.json(responseString);
					JSONObject json = new JSONObject(responseString);
					// getString throws if Code or Message is absent; the catch below only logs, so
					// the user sees nothing.
					String code = json.getString("Code");
					String message = json.getString("Message");
					if (code.equals("OK")) {
						Gson gson = new Gson();
						babyModel = gson.fromJson(responseString, BabyModel.class);
						if (babyModel != null) {
							for (BabyModel.ResultEntity baby : babyModel.getResult()) {
								if (baby.getBalance() > 0) {
									babyIdList.add(baby);
								}
							}
						}
					} else {
						Utils.ToastError(RefundTabActivity.this, message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.TLog("refund", responseString);
			}
		});
	}

	private static final String SAVE_REFUND_URL = "wallet/refund/apply";

	private RefundPopupWindow mRefundPopupWindow;

	/**
	 * Sends the application after popup confirmation. Most fields come from the snapshots saved by
	 * saveRefund, but the bank and reason are read from their text views at send time. The same
	 * params and timestamp are sent both as name-value pairs and as JSON.
	 */
	private void postSaveRefund() {
		if (mRefundPopupWindow != null && mRefundPopupWindow.isShowing()) {
			mRefundPopupWindow.dismiss();
		}

		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EduSysNo", selectedBaby);
		params.put("RequestAmount", moenyNumber);
		params.put("ReceiptAccountNo", refundAccount);
		params.put("ReceiptAccountName", refundAccountName);
		params.put("Remark", refundRemark);
		params.put("AccountType", "银行卡");
		params.put("BankName", selectedPayTextView.getText().toString());
		params.put("RefundDescription", selectedReasonTextView.getText().toString());
		params.put("time", time);
		JsonObject requestJsonParam = RequestUtil.generateRequestJson(params);
		ApiClient.postBusinessWithToken(RefundTabActivity.this, SAVE_REFUND_URL, RequestUtil.generateRequestNameValuePair(params), requestJsonParam, time, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Utils.MyLog("babyModel", responseString);
				try {
					JSONObject json = new JSONObject(responseString);
					String code = json.getString("Code");
					String message = json.getString("Message");
					// Order matters: cleanRefund empties babyIdList before loadData refetches
					// balances, and then the pager moves to the record tab at index 1.
					if (code.equals("OK")) {
						Utils.ToastSuccess(RefundTabActivity.this, "退款登记成功");
						cleanRefund();
						loadData();
						query_vPager.setCurrentItem(1);

					} else {
						Utils.ToastError(RefundTabActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Network or HTTP failure; the form is left intact so the user can retry.
				Utils.TLog("refund", responseString);
				Utils.ToastError(RefundTabActivity.this, "退款登记失败，请稍后重试");
			}
		});
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing its toast and
	 * returning false. For example, with babyBalance 100, an amount of "150" is rejected and "100"
	 * passes. An unparsable amount becomes 0 through the default, so it passes this bound check.
	 */
	private boolean checkSaveRefundParams(String selectedBaby, String moenyNumber, String selectedPay, String refundAccount, String refundAccountName, String refundRemark) {
		if (selectedBaby.equals("")) {
			Utils.ToastError(RefundTabActivity.this, "请选择机构");
			return false;
		}

		if (moenyNumber.equals("")) {
			Utils.ToastError(RefundTabActivity.this, "请输入退款金额");
			return false;
		}

		if(Utils.toDouble(moenyNumber,0) > babyBalance){
			Utils.ToastError(RefundTabActivity.this, "退款金额不能大于余额");
			return false;
		}

		if (selectedPay.equals("")) {
			Utils.ToastError(RefundTabActivity.this, "请选择银行类型");
			return false;
		}

		if (refundAccount.equals("")) {
			Utils.ToastError(RefundTabActivity.this, "请输入您的银行卡号");
			return false;
		}
		// Account length must be between 10 and 50 characters inclusive; this reads the EditText
		// itself, which holds the same text saveRefund just copied into refundAccount.
		if (refundAccountEditText.getText().length() < 10) {
			Utils.ToastError(RefundTabActivity.this, "请核对您的银行卡号");
			return false;
		}
		if (refundAccountEditText.getText().length() > 50) {
			Utils.ToastError(RefundTabActivity.this, "退款账号的长度不能超过50位");
			return false;
		}
		if (refundAccountName.equals("")) {
			Utils.ToastError(RefundTabActivity.this, "请输入您的退款账号姓名");
			return false;
		}
		if (refundAccountName.length() > 20) {
			Utils.ToastError(RefundTabActivity.this, "退款账号姓名的长度不能超过20位");
			return false;
		}
		// The reason has no snapshot parameter and is checked straight from its label; a
		// whitespace-only value also fails here.
		if (Utils.isBlank(selectedReasonTextView.getText().toString())) {
			Utils.ToastError(RefundTabActivity.this, "请选择退款原因");
			return false;
		}
		if (refundRemark.length() > 100) {
			Utils.ToastError(RefundTabActivity.this, "备注不能超过100字");
			return false;
		}
		return true;
	}

	/**
	 * Copies the form into the snapshot fields and validates them, then fills a display map for
	 * the confirmation popup. The popup and its confirm listener are created once; later calls
	 * only replace the data before showing it again.
	 */
	private void saveRefund() {
		selectedBaby = babyId;
		moenyNumber = moneyNumberEditText.getText().toString();
		refundAccount = refundAccountEditText.getText().toString();
		refundAccountName = refundAccountNameEditText.getText().toString();
		refundRemark = refundRemarkEditText.getText().toString();
		selectedPay = selectedPayTextView.getText().toString();
		if (checkSaveRefundParams(selectedBaby, moenyNumber, selectedPay, refundAccount, refundAccountName, refundRemark)) {
			Map<String, String> refundData = new HashMap<String, String>();

			refundData.put("refundOrgan", selectedBabyTextView.getText().toString());
			// Display value only, with the currency sign prefixed; the request sends the raw
			// moenyNumber.
			refundData.put("refundNum", "￥" + moneyNumberEditText.getText().toString());
			refundData.put("refundBank", selectedPayTextView.getText().toString());
			refundData.put("refundAccount", refundAccountEditText.getText().toString());
			refundData.put("refundName", refundAccountNameEditText.getText().toString());
			refundData.put("refundReson", selectedReasonTextView.getText().toString());
			// A whitespace-only remark is shown as empty in the popup, but the raw text is still
			// what gets sent.
			if (Utils.isBlank(refundRemarkEditText.getText().toString())) {
				refundData.put("refundNote", "");
			} else {
				refundData.put("refundNote", refundRemarkEditText.getText().toString());
			}
			if (mRefundPopupWindow == null) {
				mRefundPopupWindow = new RefundPopupWindow(RefundTabActivity.this);
				mRefundPopupWindow.setOnConfirmClickListenr(new RefundPopupWindow.OnConfirmClickListenr() {
					@Override
					public void Confirm() {
						postSaveRefund();
					}
				});
				mRefundPopupWindow.setData(refundData);
			} else {
				mRefundPopupWindow.setData(refundData);
			}
			mRefundPopupWindow.isShow(rootView);
		}
	}

	/**
	 * Resets every form field and the selection state; clearing babyIdList is required because
	 * getChildren appends.
	 */
	private void cleanRefund() {
		selectedBabyTextView.setText("");
		moneyNumberEditText.setText("");
		refundAccountEditText.setText("");
		refundAccountNameEditText.setText("");
		refundRemarkEditText.setText("");
		selectedPayTextView.setText("");
		selectedMaxPayTextView.setVisibility(View.GONE);
		selectedMaxPayTextView.setText("");
		selectedReasonTextView.setText("");
		babyName = "";
		babyId = "";
		babyBalance = 0;
		babyIdList.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the form unchanged.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == REQUEST_SELECT_BABY) { //选择宝宝
			selectedMaxPayTextView.setVisibility(View.VISIBLE);
			babyName = data.getStringExtra(BABY_NAME);
			babyId = data.getStringExtra(BABY_ID);
			babyBalance = data.getDoubleExtra(BABY_BALANCE,0);
			if(babyModel != null){
				// Institutions whose recharge type is neither 1 nor 3 cannot be refunded online
				for(BabyModel.ResultEntity baby:babyModel.getResult()){
					// Example: if the selected institution has recharge type 2, the dialog appears
					// and closing it finishes the activity. The label updates below still run.
					if(babyId.equals(baby.getEduSysNo()) && baby.getRechargeType() != 1 && baby.getRechargeType() != 3){
						showWarnMessage();
						break;
					}
				}
			}
			// With a balance of 100, the hint reads the maximum as the formatted value of 100,
			// between the fixed prefix and suffix.
			selectedMaxPayTextView.setText("最多退" + Utils.doubleFormat(babyBalance) + "元");
			selectedBabyTextView.setText(babyName);
		} else if (requestCode == REQUEST_SELECT_PAY) { //选择付费类型
			// The bank and reason pickers are the same activity, so both return their choice under
			// ACCOUNT_TYPE and only requestCode tells them apart.
			selectedPay = data.getStringExtra(ACCOUNT_TYPE);
			selectedPayTextView.setText(selectedPay);
		} else if (requestCode == REQUEST_SELECT_REASON) { //选择退款原因
			selectedReasonTextView.setText(data.getStringExtra(ACCOUNT_TYPE));
		}
	}

	/**
	 * Not cancelable, so the only way out is the button, which also closes this activity.
	 */
	public void showWarnMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("此机构无法通过线上提交退款申请，请线下联系相关人员进行退款")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}

				});
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_save_refund_registration:
				saveRefund();
				break;
			case R.id.right_tv:
				// The help page gets the stored token and FID as query parameters and opens in the
				// in-app H5 activity.
				String helpUrl = "https://static.help.example/help/question?parentId=2&appNo=1001&token=" + FFApp.getInstance().getSharePreference().getTonken() + "&fid=" + FFApp.getInstance().getSharePreference().getFID();
				Intent helpIntent = new Intent(this, MallCommonH5Activity.class);
				helpIntent.putExtra("url", helpUrl);
				startActivity(helpIntent);
				break;
			case R.id.rl_guide_layer:
				// The guide has two steps: the first tap swaps the first image for the second, and
				// the next tap dismisses the popup.
				if (guideLayer02.getVisibility() == View.VISIBLE) {
					if (guideLayerPop != null) {
						guideLayerPop.dismiss();
					}
				} else {
					guideLayer01.setVisibility(View.GONE);
					guideLayer02.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_method_of_payment:
				Intent selectedPayIntent = new Intent(this, SelectBankActivity.class);
				selectedPayIntent.putStringArrayListExtra("Data", bankData);
				selectedPayIntent.putExtra("REQUEST_SELECT", REQUEST_SELECT_PAY);
				startActivityForResult(selectedPayIntent, REQUEST_SELECT_PAY);
				break;
			case R.id.rl_select_baby:
				// The list is empty when every institution has a zero balance, or when getChildren
				// has not returned yet.
				if (babyIdList.size() == 0) {
					Utils.ToastError(RefundTabActivity.this, "您的账号下没有可退款的机构");
					return;
				}
				Intent intent = new Intent();
				// 往Intent中存放学生数据
				intent.putExtra(BABY_MODEL_LIST, (Serializable) babyIdList);
				// Passes the current selection so the picker can show it; an empty string means
				// nothing has been chosen yet.
				intent.putExtra(BABY_NAME, !selectedBabyTextView.getText().equals("") ? selectedBabyTextView.getText().toString() : "");
				intent.setClass(RefundTabActivity.this, SelectBabyActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_BABY);
				break;
			case R.id.rl_method_of_reason:
				Intent selectedReasonIntent = new Intent(this, SelectBankActivity.class);
				selectedReasonIntent.putStringArrayListExtra("Data", reasonData);
				selectedReasonIntent.putExtra("REQUEST_SELECT", REQUEST_SELECT_REASON);
				startActivityForResult(selectedReasonIntent, REQUEST_SELECT_REASON);
				break;
		}
	}

	/**
	 * Load-more increments the page and refresh resets it to 1, always requesting 10 items. For
	 * example, if page 3 is loaded and the user pulls up, page 4 is requested, and a failure
	 * restores 3. A refresh replaces the list, while load-more appends to it.
	 */
	private void getRefundList(final boolean getMore) {
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("time", time);
		if (getMore) {
			refundPageNo += 1;
		} else {
			refundPageNo = 1;
		}
		params.put("PageIndex", String.valueOf(refundPageNo));
		params.put("PageSize", String.valueOf(10));

		JsonObject requestJsonParam = RequestUtil.generateRequestJson(params);
		ApiClient.postBusinessWithToken(RefundTabActivity.this, GET_REFUND_LIST_URL, RequestUtil.generateRequestNameValuePair(params), requestJsonParam, time, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Utils.MyLog("Refund", "=======responseString退款=======" + responseString);
				try {
					KLog.json(responseString);
					// Stops the pull indicator before parsing, so a malformed body cannot leave
					// the spinner running.
					refundListView.onRefreshComplete();
					JSONObject json = new JSONObject(responseString);
					String code = json.getString("Code");
					if (code.equals("OK")) {
						// Records are read from Result.TValues with fastjson; a missing array
						// yields null, which is turned into an empty list so the clear and append
						// below still run.
						ArrayList<Refund> refundList = (ArrayList<Refund>) JSON.parseArray(json.getJSONObject("Result").optString("TValues"), Refund.class);
						if (refundList == null) {
							refundList = new ArrayList<Refund>();
						}
						if (!getMore) {// 第一次加载或刷新
							refundArrayList.clear();
							refundArrayList.addAll(refundList);
						} else {
							refundArrayList.addAll(refundList);
						}

						refundAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Undo the increment so the next pull-up requests the same page again.
				if (getMore) {
					refundPageNo -= 1;
				}
				refundListView.onRefreshComplete();
			}
		});
	}


	@Override
	protected String getTabTitle() {
		return "退款";
	}

	@Override
	protected String getPageName() {
		return "RefundRecord";
	}

	@Override
	protected String getTab1Name() {
		return "退款登记";
	}

	@Override
	protected int getTab1View() {
		return R.layout.include_refund_registration;
	}

	@Override
	protected String getTab2Name() {
		return "退款记录";
	}

	/**
	 * The record tab's layout must contain pull_refresh_list, which initTab2View looks up.
	 */
	@Override
	protected int getTab2View() {
		return R.layout.channel_bookshelf_borrowed;
	}
}
