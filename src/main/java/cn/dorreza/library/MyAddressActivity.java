/*
 * Edits the user's shipping address: the area (province, city, district) is picked in a
 * DialogChooseAddr and the street detail is typed. Starting values come from intent extras, the
 * dialog callback overwrites the three area fields, and the save button posts them with the detail
 * text after checkSaveParams passes. On an OK reply the activity sets RESULT_OK with no data and
 * finishes, so the caller learns only that the save succeeded.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.ShippingAddressVo;
import cn.dorreza.library.views.controls.DialogChooseAddr;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址的编辑
 */
public class MyAddressActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "MyAddressActivity";
	private static final String MODIFY_ADDRESS_URL = "User/ModifyAddress";
	private final String mPageName = "ModifyAddress";
	private ImageButton btnCancelSave;
	private Button btnSaveAddress;
	private EditText myAddressEditText;
	private EditText myDetailAddressEditText;

	private DialogChooseAddr dialogChooseAddr;
	private String province;
	private String city;
	private String district;
	private String detailAddress;

	/**
	 * Extra keys read in initData; the caller passes the current address under them.
	 */
	public static final String PROVINCE = "province";
	public static final String CITY = "city";
	public static final String DISTRICT = "district";
	public static final String DETAIL_ADDRESS = "detailAddress";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);

		initView();
		initData();
		// The dialog is built after initView because its callback writes to myAddressEditText.
		initChooseDistrictDialog();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		btnCancelSave = (ImageButton) findViewById(R.id.my_address_btn_back);
		btnCancelSave.setOnClickListener(this);
		btnSaveAddress = (Button) findViewById(R.id.btn_save_address);
		btnSaveAddress.setOnClickListener(this);
		myAddressEditText = (EditText) findViewById(R.id.ed_my_address);
		// The area field opens the chooser on click instead of taking typed input.
		myAddressEditText.setOnClickListener(this);
		myDetailAddressEditText = (EditText) findViewById(R.id.ed_detail_address);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		province = getIntent().getStringExtra(MyAddressActivity.PROVINCE);
		city = getIntent().getStringExtra(MyAddressActivity.CITY);
		district = getIntent().getStringExtra(MyAddressActivity.DISTRICT);
		detailAddress = getIntent().getStringExtra(MyAddressActivity.DETAIL_ADDRESS);
		// The three parts are joined with no separator. Only this text is shown, while the
		// separate fields are what gets saved.
		// With no address yet (no extras) the area stays empty.
		if (province != null) {
			myAddressEditText.setText(province+city+district);
		}
		// A missing extra gives null here, and setText(null) leaves the detail field empty.
		myDetailAddressEditText.setText(detailAddress);
	}

	/**
	 * 初始化dialog
	 */
	private void initChooseDistrictDialog() {
		dialogChooseAddr = new DialogChooseAddr(MyAddressActivity.this);
		dialogChooseAddr.setOnChooseResultListener(new DialogChooseAddr.OnCityResult() {
			@Override
			public void onCityResult(ShippingAddressVo shippingAddressVo) {
				// A null city or district is shown as nothing but still stored as null in the
				// fields. For example, a choice with only a province shows just the province name,
				// and city and district become null.
				String strAddress = shippingAddressVo.provinceName + (shippingAddressVo.cityName == null ? "" : shippingAddressVo.cityName)
						+ (shippingAddressVo.districtName == null ? "" : shippingAddressVo.districtName);
				myAddressEditText.setText(strAddress);
				province = shippingAddressVo.provinceName;
				city = shippingAddressVo.cityName;
				district = shippingAddressVo.districtName;

			}
		});
	}

	/**
	 * 保存用户地址
	 */
	private void saveUserAddress() {
		final String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", time);
		// Sends the separate fields, from the extras or from the latest dialog choice; the joined
		// area text is not sent.
		map.put("Province", province);
		map.put("City", city);
		map.put("District", district);
		map.put("Address", String.valueOf(myDetailAddressEditText.getText()));

		JsonObject jsonObjectBody = RequestUtil.generateRequestJson(map);
		ApiClient.postUserRelated(this, MODIFY_ADDRESS_URL, RequestUtil.generateRequestNameValuePair(map), jsonObjectBody, time,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						Utils.TLog(TAG, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("Code");
							String message = jsonObject.getString("Message");
							// On OK a toast is shown, RESULT_OK is set and the screen closes;
							// otherwise the server message is shown and the status code logged.
							if (code.equals("OK")) {
								Utils.ToastSuccess(MyAddressActivity.this, "地址修改成功");
								MyAddressActivity.this.setResult(RESULT_OK);
								MyAddressActivity.this.finish();
							} else {
								Utils.ToastError(MyAddressActivity.this, message);
								Utils.TLog(TAG, String.valueOf(statusCode));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable arg3) {
						// A transport failure is only logged, with no toast, and the form stays
						// open.
						Utils.TLog(TAG, content);

					}
				});
	}

	/**
	 * 检查地址信息是否有效
	 */
	private boolean checkSaveParams() {

		// The checks run in order and the first one that fails shows its toast and returns false.
		// An empty area text means neither the extras nor the dialog supplied a province.
		if (String.valueOf(myAddressEditText.getText()).equals("")) {
			Utils.ToastError(this, "请选择区域");
			return false;
		}
		if (String.valueOf(myDetailAddressEditText.getText()).equals("")) {
			Utils.ToastError(this, "请输入详细地址");
			return false;
		}
		// length() counts the characters of the text: 50 passes and 51 is rejected.
		if (myDetailAddressEditText.length() > 50) {
			Utils.ToastError(this, "详细地址过长（限50字），请重新输入");
			return false;
		}
		return true;
	}

	/* 点击事件监听器 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ed_my_address:
			dialogChooseAddr.show();
			break;
		case R.id.my_address_btn_back:
			finish();
			break;
		case R.id.btn_save_address:
			// The request is sent only when every check passes.
			if (checkSaveParams()) {
				saveUserAddress();
			}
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
