/*
 * Lets the user replace the bound phone number after proving control of both numbers: a code sent
 * to the current number and a code sent to the new one, each by text message or by voice call.
 * onClick reads the trimmed number fields and routes to getPhoneCode, which validates the number
 * and then calls getIdentifyCode or getVoiceIdentifyCode; both start a 60-second countdown on the
 * matching send button before posting, and a failed or non-OK reply resets that button through
 * cancelTimer. The submit button passes changeMobile's checks to modifyPhone, which on an OK reply
 * hands the new number back under NEW_PHONE and finishes. Countdowns are kept per send button in
 * timers, so the text and voice requests for the same number share one countdown.
 */
package cn.dorreza.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends FragmentActivity implements View.OnClickListener{

	private static final String TAG = "ModifyPhoneActivity";
	/**
	 * Relative paths given to ApiClient.postUserRelated: the "change" paths serve the new number,
	 * the "unbind" paths serve the current one, and the voice paths request a spoken code instead
	 * of a text message.
	 */
	private static final String GET_NEW_PHONE_CODE_URL = "sms/send/user/vc/change";
	private static final String GET_EXIST_PHONE_CODE_URL = "sms/send/user/vc/unbind";
	private static final String GET_VOICE_NEW_PHONE_CODE_URL = "sms/send/user/vc/voice/change";
	private static final String GET_VOICE_EXIST_PHONE_CODE_URL = "sms/send/user/vc/voice/unbind";
	private static final String MODIFY_PHONE_URL = "User/ChangeMobile";
	/**
	 * Intent extra keys: the caller supplies EXIST_PHONE, and the result intent of a successful
	 * change carries NEW_PHONE.
	 */
	public static final String EXIST_PHONE = "exist_phone";
	public static final String NEW_PHONE = "new_phone";
	private ImageButton backImg;

	private EditText etExistPhone;
	private Button btnGetExistPhoneCode;
	private TextView tvGetVoiceExistPhoneCode;
	private EditText etExistPhoneCode;

	private EditText etNewPhone;
	private Button btnGetNewPhoneCode;
	private TextView tvGetVoiceNewPhoneCode;
	private EditText etNewPhoneCode;

	private Button btnModifyPhone;
	/**
	 * Holds the last Timer made by either request method; stopping a countdown goes through
	 * timers, not through this field.
	 */
	private Timer timer;
	/**
	 * Keyed by the two send buttons, so at most two countdowns run at once, one for each number.
	 */
	private final HashMap<Button, Timer> timers = new HashMap<Button, Timer>();

	private String existPhoneNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);

		// When the extra is absent this is null, setText leaves the field empty, and a request for
		// the current number's code stops at the empty-number toast.
		existPhoneNumber = getIntent().getStringExtra(EXIST_PHONE);

		initView();

	}

	private void initView() {
		backImg = (ImageButton) findViewById(R.id.back_img);
		backImg.setOnClickListener(this);

		etExistPhone = (EditText) findViewById(R.id.et_exist_phone_number);
		etExistPhone.setText(existPhoneNumber);
		btnGetExistPhoneCode = (Button) findViewById(R.id.btn_get_exist_code);
		etExistPhoneCode = (EditText) findViewById(R.id.et_exist_phone_code);
		tvGetVoiceExistPhoneCode = (TextView) findViewById(R.id.tv_get_voice_exist_code);
		btnGetExistPhoneCode.setOnClickListener(this);
		tvGetVoiceExistPhoneCode.setOnClickListener(this);

		etNewPhone = (EditText) findViewById(R.id.et_new_phone_number);
		btnGetNewPhoneCode = (Button) findViewById(R.id.btn_get_new_code);
		etNewPhoneCode = (EditText) findViewById(R.id.et_new_code);
		tvGetVoiceNewPhoneCode = (TextView) findViewById(R.id.tv_get_voice_new_code);
		btnGetNewPhoneCode.setOnClickListener(this);
		tvGetVoiceNewPhoneCode.setOnClickListener(this);

		btnModifyPhone = (Button) findViewById(R.id.btn_modify_phone);
		btnModifyPhone.setOnClickListener(this);
	}

	/**
	 * 修改手机号
	 */
	private void changeMobile(String existPhoneCode, String newPhone){
		// The checks run in order and the first one that fails shows its toast and stops.
		// modifyPhone reads every field again itself, so these arguments only decide whether the
		// request is sent.
		if (existPhoneCode.equals("")) {
			ToastUtils.showTextToast(ModifyPhoneActivity.this, "请输入原手机验证码");
		}else if (newPhone.equals(""))
		{
			ToastUtils.showTextToast(ModifyPhoneActivity.this, "请输入新手机号码");
		}else if (!Utils.isMobileNO(newPhone)) {
			ToastUtils.showTextToast(ModifyPhoneActivity.this, "新手机号码不合法,请重新输入");
		}else if (etNewPhoneCode.getText().toString().trim().equals("")) {
			ToastUtils.showTextToast(ModifyPhoneActivity.this, "请输入新手机验证码");
		}
		else {
			modifyPhone(ModifyPhoneActivity.this);
		}
	}

	/**
	 * 获取验证码
	 */
	private void getPhoneCode(String phoneNumber, boolean newNumber, boolean isGetVoiceCode){
		// Empty and invalid numbers get different toasts for the new and the current number; only
		// a number that passes Utils.isMobileNO reaches a request.
		if (phoneNumber.equals("")) {
			if (newNumber) {
				ToastUtils.showTextToast(ModifyPhoneActivity.this, "请输入新手机号码");
			}else {
				ToastUtils.showTextToast(ModifyPhoneActivity.this, "原手机号不存在");
			}
		}else if (!Utils.isMobileNO(phoneNumber)) {
			if (newNumber) {
				ToastUtils.showTextToast(ModifyPhoneActivity.this, "新手机号码不合法,请重新输入");
			}else {
				ToastUtils.showTextToast(ModifyPhoneActivity.this, "原手机号不合法");
			}
		}else {
			if (isGetVoiceCode) {
				getVoiceIdentifyCode(ModifyPhoneActivity.this, phoneNumber, newNumber);
			}else {
				getIdentifyCode(ModifyPhoneActivity.this, phoneNumber, newNumber);
			}
		}
	}

	/**
	 * 获取手机号验证码,发送短信
	 */
	private void getIdentifyCode(final Context context, String phoneNumber, final boolean newNumber) {
		// Each request stores a new Timer here and in timers, keyed by its send button. cancelTimer
		// stops the timer kept for the button it is given.
		timer = new Timer();
		// put returns any timer still counting for this button, for example from a second tap made
		// before the first tick disabled the controls; cancelling it keeps one countdown per
		// button.
		Timer previous = timers.put(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, timer);
		if (previous != null) previous.cancel();
		// The first tick comes after 1000 ms and then one every second. Starting from 60 the label
		// reads 59 s, 58 s and so on down to 0 s, when cancelTimer restores the button, about a
		// minute in all. The controls lock before the reply arrives.
		timer.schedule(newNumber ? new MyTimeTask(btnGetNewPhoneCode, tvGetVoiceNewPhoneCode, 60) : new MyTimeTask(btnGetExistPhoneCode, tvGetVoiceExistPhoneCode, 60), 1000, 1000);
		final String url = newNumber ? GET_NEW_PHONE_CODE_URL : GET_EXIST_PHONE_CODE_URL;
		// The same timestamp goes into the parameter map and is also passed separately to
		// postUserRelated.
		final String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", time);
		// Only the new-number request carries Mobile; the request for the current number sends
		// just the time.
		if (newNumber) {
			map.put("Mobile", phoneNumber);
		}

		JsonObject jsonObjectBody = RequestUtil.generateRequestJson(map);

		ApiClient.postUserRelated(context, url, RequestUtil.generateRequestNameValuePair(map), jsonObjectBody, time,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						Utils.TLog(url, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("Code");
							String message = jsonObject.getString("Message");
							// Any Code other than "OK" ends the countdown early so the user can
							// ask again, and the server's Message is shown. A reply that cannot be
							// parsed, or that lacks either key, is only printed and the countdown
							// keeps running.
							if (!code.equals("OK")) {
								cancelTimer(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, newNumber ? tvGetVoiceNewPhoneCode : tvGetVoiceExistPhoneCode);
								Utils.TLog(url, message);
								Utils.ToastError(context, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable arg3) {
						// A transport failure resets the button and the voice link and logs the
						// body, with no toast.
						cancelTimer(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, newNumber ? tvGetVoiceNewPhoneCode : tvGetVoiceExistPhoneCode);
						Utils.TLog(url, content);

					}

				});
	}

	/**
	 * 获取手机号验证码,语音提示
	 */
	private void getVoiceIdentifyCode(final Context context, String phoneNumber, final boolean newNumber) {
		// Works like getIdentifyCode and shares the same per-button timer, so a voice request
		// replaces any text countdown for that number; only the URLs differ.
		timer = new Timer();
		Timer previous = timers.put(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, timer);
		if (previous != null) previous.cancel();
		timer.schedule(newNumber ? new MyTimeTask(btnGetNewPhoneCode, tvGetVoiceNewPhoneCode, 60) : new MyTimeTask(btnGetExistPhoneCode, tvGetVoiceExistPhoneCode, 60), 1000, 1000);
		final String url = newNumber ? GET_VOICE_NEW_PHONE_CODE_URL : GET_VOICE_EXIST_PHONE_CODE_URL;
		final String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", time);
		if (newNumber) {
			map.put("Mobile", phoneNumber);
		}

		JsonObject jsonObjectBody = RequestUtil.generateRequestJson(map);

		ApiClient.postUserRelated(context, url, RequestUtil.generateRequestNameValuePair(map), jsonObjectBody, time,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						Utils.TLog(url, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("Code");
							String message = jsonObject.getString("Message");
							if (!code.equals("OK")) {
								cancelTimer(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, newNumber ? tvGetVoiceNewPhoneCode : tvGetVoiceExistPhoneCode);
								Utils.TLog(url, message);
								Utils.ToastError(context, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable arg3) {
						cancelTimer(newNumber ? btnGetNewPhoneCode : btnGetExistPhoneCode, newNumber ? tvGetVoiceNewPhoneCode : tvGetVoiceExistPhoneCode);
						Utils.TLog(url, content);

					}

				});
	}

	/**
	 * 重置手机号
	 */
	private void modifyPhone(final Context context) {

		final String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", time);
		// All three values are read from the fields at send time, untrimmed.
		map.put("Mobile", String.valueOf(etNewPhone.getText()));
		map.put("OrginalCheckCode", String.valueOf(etExistPhoneCode.getText()));
		map.put("NewCheckCode", String.valueOf(etNewPhoneCode.getText()));

		JsonObject jsonObjectBody = RequestUtil.generateRequestJson(map);

		ApiClient.postUserRelated(context, MODIFY_PHONE_URL, RequestUtil.generateRequestNameValuePair(map), jsonObjectBody, time,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						Utils.TLog(TAG, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("Code");
							String message = jsonObject.getString("Message");
							// On OK the new number goes back to the caller with RESULT_OK and the
							// screen closes; otherwise the server message is shown and the user
							// stays on the form.
							if (code.equals("OK")) {
								Utils.ToastSuccess(context, "手机修改成功");
								Intent intent = new Intent();
								intent.putExtra(NEW_PHONE, String.valueOf(etNewPhone.getText()));
								ModifyPhoneActivity.this.setResult(RESULT_OK, intent);
								ModifyPhoneActivity.this.finish();
							}else {
								Utils.ToastError(context, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable arg3) {
						// A transport failure is only logged; the form stays as it is.
						Utils.TLog(TAG, content);

					}

				});
	}

	/**
	 * 取消定时器
	 */
	private void cancelTimer(Button button, TextView tvVoice) {
		// remove returns null when the countdown has already ended, so a later call only resets
		// the controls again.
		Timer buttonTimer = timers.remove(button);
		if (buttonTimer != null) buttonTimer.cancel();
		button.setClickable(true);
		button.setText("发送验证码");
		// Orange marks the voice link as usable again, undoing the gray set on each tick.
		tvVoice.setTextColor(getResources().getColor(R.color.modify_phone_orange));
		tvVoice.setClickable(true);
	}
	@Override
	public void onClick(View v) {
		// Both numbers are read and trimmed on every click, including back.
		String existPhoneNumber = etExistPhone.getText().toString()
				.trim();
		String newPhoneNumber = etNewPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.btn_get_exist_code:
			getPhoneCode(existPhoneNumber, false, false);
			break;
		case R.id.btn_get_new_code:
			getPhoneCode(newPhoneNumber, true, false);
			break;
		case R.id.btn_modify_phone:
			// The current-number code is passed without trimming.
			changeMobile(String.valueOf(etExistPhoneCode.getText()), newPhoneNumber);
			break;
		case R.id.tv_get_voice_exist_code:
			getPhoneCode(existPhoneNumber, false, true);
			break;
		case R.id.tv_get_voice_new_code:
			getPhoneCode(newPhoneNumber, true, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Counts down one send button, decrementing time_time once per tick and ending through
	 * cancelTimer at zero.
	 */
	public class MyTimeTask extends TimerTask{
		private Button btnGetCode;
		private TextView tvGetVoiceCode;
		long time_time;

		public MyTimeTask(Button btnGetCode, TextView tvGetVoiceCode, long time) {
			this.btnGetCode = btnGetCode;
			this.tvGetVoiceCode = tvGetVoiceCode;
			time_time = time;
		}


		@Override
		public void run() {
			// Timer runs tasks on its own background thread, so the view changes and the decrement
			// of time_time are posted to the UI thread.
			runOnUiThread(new Runnable() {// UI thread
				@Override
				public void run() {
					// The button and the voice link are disabled again on every tick; they stay
					// usable until the first tick, one second after the request.
					btnGetCode.setClickable(false);
					time_time = time_time - 1;
					String codeText = time_time + " s";
					btnGetCode.setText(codeText);
					tvGetVoiceCode.setTextColor(getResources().getColor(R.color.ff_font_light_gray));
					tvGetVoiceCode.setClickable(false);

					// At zero cancelTimer removes and cancels this task's timer and restores the
					// controls, so no further ticks run.
					if (time_time <= 0) {
						cancelTimer(btnGetCode, tvGetVoiceCode);
					}
				}
			});
		}
	}
}
