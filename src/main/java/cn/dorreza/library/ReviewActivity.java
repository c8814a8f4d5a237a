/*
 * Runs a quiz over the Question list passed in the launching Intent, one question at a time, on a
 * pager that cannot be swiped. The pager moves forward only after the adapter reports that an
 * answer is set. When the last question is showing, the bottom button switches to submit mode, and
 * a tap posts the adapter's answer map with the record number and a timestamp. The submit
 * response's Code and Result flags decide the next step: open BenchmarkResultActivity with a
 * result code straight away, or first fetch the grades, parse them into userTestRecord and pass
 * that along.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.OnNextListener;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BabyTestRecord;
import cn.dorreza.library.model.Question;
import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.views.adapter.QuestionAdapter;
import cn.dorreza.library.views.controls.DialogAddBaby;
import cn.dorreza.library.views.controls.NoSlideViewPager;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewActivity extends Activity implements View.OnClickListener {

	/**
	 * 提交答案 URL
	 */
	private static final String SUBMIT_ANSWER_URL = "Reader/Answer";

	/**
	 * 获取宝贝等级
	 */
	private static final String GET_BABY_GRADES_URL = "Reader/GetGrades";

	private ImageView closeImg;

	private NoSlideViewPager mTopicViewPager;
	private ImageButton bottomBtn;
	/**
	 * Becomes true once the last question is reached; from then on the bottom button submits
	 * instead of advancing, and nothing sets it back.
	 */
	private boolean isShowSubmit = false;
	/** 题目总数   */
	private int maxQuestion;
	/** 题目下标   */
	private int questionIndex;
	private ArrayList<Question> questions;
	private QuestionAdapter questionAdapter;
	/**
	 * Test record number read from the Intent; it is added to the submit request as RecordSysNo.
	 */
	private String recordSysNo;
	private UserTestRecord userTestRecord;

	/**
	 * Optional callback told the new page index after each advance; while it is null, nobody is
	 * notified.
	 */
	private OnNextListener nextListener;

	/**
	 * Set in onCreate to the most recently created instance; nothing in this class clears it.
	 */
	public static ReviewActivity instance;

	/** 宝贝SysNo   */
	public static final String BABY_SYSNO = "BabySysNo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// initRes must run before initData, because initData uses the pager and may call
		// setBottomBtnSource, which changes bottomBtn.
		instance = this;
		initRes();
		initData();
	}

	private void initRes() {
		mTopicViewPager = (NoSlideViewPager) findViewById(R.id.review_topic_viewpager);
		bottomBtn = (ImageButton) findViewById(R.id.review_bottom);
		closeImg = (ImageView) findViewById(R.id.review_close);
		bottomBtn.setOnClickListener(this);
		closeImg.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Expects a serialized ArrayList of Question under "questions"; the adapter and
		// maxQuestion are both built from this one list.
		questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
		recordSysNo = getIntent().getStringExtra("recordSysNo");
		KLog.d("recordSysNo" + recordSysNo);
		questionAdapter = new QuestionAdapter(this, questions);
		mTopicViewPager.setAdapter(questionAdapter);
		maxQuestion = questions.size();
		// With exactly one question, the first page is also the last, so submit mode is set at
		// once; otherwise onClick sets it when questionIndex reaches maxQuestion - 1.
		if (maxQuestion == 1) {
			setBottomBtnSource();
		}
		// With zero questions, the pager stays empty and a dialog is shown that cannot be
		// dismissed by back or by an outside touch.
		if (questions.size() == 0) {
			DialogAddBaby dialog = new DialogAddBaby(this, "提示", "拉取不到测评题目时，进入测评页面提示“找不到对应的测评，请您稍后再试”");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_bottom:// 下一题,提交答案
			// Example with 3 questions: the index starts at 0. The first tap moves it to 1 and the
			// second to 2, which equals maxQuestion - 1, so the button switches. The third tap
			// submits.
			if (!isShowSubmit) {
				// Advancing is gated on the adapter holding an answer for the current page;
				// without one, the index stays put and an error toast is shown.
				if (questionAdapter.isSetAnswer()) {
					questionIndex++;
					if (questionIndex == maxQuestion - 1) {
						setBottomBtnSource();
					}
					mTopicViewPager.setCurrentItem(questionIndex);
					// The listener is told only after the pager has already moved to the new
					// index.
					if (nextListener != null) {
						nextListener.onNext(questionIndex);
					}
				} else {
					Utils.ToastError(ReviewActivity.this, "请选择正确答案");
				}
			} else {
				if (questionAdapter.isSetAnswer()) {
					submitAnswer(ReviewActivity.this, questionAdapter.getAnswerList());
				} else {
					Utils.ToastError(ReviewActivity.this, "请选择正确答案");
				}
			}
			break;
		case R.id.review_close:
			finish();
			break;

		default:
			break;
		}

	}

	/** 设置交卷按钮 */
	private void setBottomBtnSource() {
		isShowSubmit = true;
		bottomBtn.setImageResource(R.drawable.review_next);
	}

	public void setNextListener(OnNextListener nextListener) {
		this.nextListener = nextListener;
	}

	private void submitAnswer(final Activity context, HashMap<String, String> maps) {
		// The same timestamp string goes into the parameter map and is also passed on its own to
		// postBusinessWithToken.
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		// Mutates the caller's map in place; that one map then feeds both the JSON body and the
		// name/value pairs.
		maps.put("RecordSysNo", recordSysNo);
		maps.put("time", time);
		JsonObject jsonObject = RequestUtil.generateRequestJson(maps);
		ApiClient.postBusinessWithToken(this, SUBMIT_ANSWER_URL,
				RequestUtil.generateRequestNameValuePair(maps), jsonObject, time,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						KLog.json(responseString);
						try {
							JSONObject object = new JSONObject(responseString);
							String code = object.getString("Code");
							String message = object.getString("Message");
							// On "OK", Upgraded fetches grades with CurLevel passed on, and Scored
							// alone fetches grades with a null level. Otherwise the result screen
							// opens with code 4. "Wrong_Answer" opens code 1 without finishing, so
							// this quiz stays underneath.
							if (code.equals("OK")) {
								JSONObject result = object.getJSONObject("Result");
								boolean upgraded = result.getBoolean("Upgraded");
								boolean scored = result.getBoolean("Scored");
								String unitLevel = result.getString("CurLevel");
								if (upgraded) {
									// 晋级
									getBabyGrades(unitLevel);
								} else if (!upgraded && scored) {
									// 未晋级
									getBabyGrades(null);
								} else {
									// 答题中
									startActivity(new Intent(ReviewActivity.this, BenchmarkResultActivity.class).putExtra("result", 4));
									finish();
								}

							} else if (code.equals("Wrong_Answer")) {
								// 错误答案
								startActivity(new Intent(ReviewActivity.this, BenchmarkResultActivity.class).putExtra("result", 1));

							} else if (code.equals("RepetitiveOperation")) {
								// 重复提交
								startActivity(new Intent(ReviewActivity.this, BenchmarkResultActivity.class).putExtra("result", 2));
								// A repeated submission opens the result screen with code 2 and
								// closes this quiz.
								finish();
							} else {
								// Any other Code shows the server's Message as a toast.
								Utils.ToastError(context, message);
							}
						} catch (Exception e) {
							// getString and getBoolean throw when a key is missing, so an
							// incomplete response lands here and shows the generic error toast.
							e.printStackTrace();
							Utils.ToastError(context);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// On network failure, the button stays in submit mode, so the user can tap
						// again to resend.
						Utils.ToastError(context);
					}
				});
	}

	/**
	 * 获取宝贝等级,是否晋级
	 */
	private void getBabyGrades(final String nextLevel) {
		// The loading dialog is dismissed in both the success and failure callbacks.
		RequestUtil.showRequestDialog(this, "正在加载测评结果");
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("time", time);
		// The child's number comes from the "BabySysNo" extra, the same key as BABY_SYSNO.
		maps.put("KiddieSysNo", getIntent().getStringExtra("BabySysNo"));
		JsonObject jsonObject = RequestUtil.generateRequestJson(maps);
		ApiClient.postBusinessWithToken(this, GET_BABY_GRADES_URL,
				RequestUtil.generateRequestNameValuePair(maps), jsonObject, time,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						RequestUtil.dismissRequestDialog();
						KLog.json(responseString);
						try {
							JSONObject object = new JSONObject(responseString);
							// optString returns an empty string when Code is missing, so such a
							// response falls to the toast branch instead of throwing.
							String code = object.optString("Code");
							String message = object.optString("Message");
							if (code.equals("OK")) {
								parseJson(object);
								// Still null if Result was absent and no earlier parse set it; in
								// that case the activity just stays open.
								if (userTestRecord == null) {
									return;
								}
								// Result code 3 carries the parsed record and nextLevel, which is
								// null when not upgraded, plus bookName and the child's number
								// forwarded from this Intent.
								startActivity(new Intent(ReviewActivity.this,
										BenchmarkResultActivity.class).putExtra("result", 3)
										.putExtra("UserTestRecord", userTestRecord)
										.putExtra("UnitLevel", nextLevel)
										.putExtra("bookName", getIntent().getStringExtra("bookName"))
										.putExtra("KiddieSysNo", getIntent().getStringExtra("BabySysNo")));
								finish();
							} else {
								Utils.ToastError(ReviewActivity.this, message);
							}
						} catch (JSONException e) {
							// A malformed body is only logged; no toast is shown.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						RequestUtil.dismissRequestDialog();

					}
				});
	}

	/**
	 * userTestRecord is assigned only after Result is found. If Details is then missing, the
	 * record keeps its summary fields but never gets its list. opt* reads default to "", 0, or NaN
	 * for AvgScore.
	 */
	private void parseJson(JSONObject jsonObject) {
		try {
			JSONObject result = jsonObject.getJSONObject("Result");
			userTestRecord = new UserTestRecord();
			userTestRecord.setLevel(result.optString("Level"));
			userTestRecord.setAlreadyTest(result.optInt("AnsweredCount"));
			userTestRecord.setUnTest(result.optInt("UnansweredCount"));
			userTestRecord.setTestDateStart(result.optLong("ActivityStartDate"));
			userTestRecord.setTestDateEnd(result.optLong("ActivityEndDate"));
			userTestRecord.setTestBabyAgeDesc(result.optString("ActivityScopeDesc"));
			JSONArray jsonArray = result.getJSONArray("Details");
			int size = jsonArray.length();
			ArrayList<BabyTestRecord> recordList = new ArrayList<BabyTestRecord>();
			for (int i = 0; i < size; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				BabyTestRecord record = new BabyTestRecord();
				record.setCategoryNo(object.optInt("CategorySysNo"));
				record.setCategoryName(object.optString("CategoryName"));
				record.setPreGoal(object.optInt("PreGoal"));
				// LimitedScore is stored as the current score.
				record.setCurrentScore(object.optInt("LimitedScore"));
				record.setAverageScore(object.optDouble("AvgScore"));
				record.setNextGoal(object.optInt("NextGoal"));
				recordList.add(record);
			}
			userTestRecord.setBabyTestRecordList(recordList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
