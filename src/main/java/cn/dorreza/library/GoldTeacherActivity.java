/*
 * Shows a pull-to-refresh list of gold teachers, each row opening that teacher's anchor center
 * page. getPostURL, getParameter, getPageName and getPageTitle supply values to RefreshActivity.
 * JSON arriving through the two OnLoadListener callbacks is parsed into goldTeachers. The adapter
 * was built on that same list, so appending and then notifying keeps the rows in step. A row tap
 * first logs a tracking event and then starts AnchorCenterActivity with the teacher's id.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.OnLoadListener;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.GoldTeacher;
import cn.dorreza.library.views.adapter.GoldTeacherAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class GoldTeacherActivity extends RefreshActivity implements
		OnLoadListener, AdapterView.OnItemClickListener {

	private RelativeLayout relativeLayoutBg;
	private GoldTeacherAdapter mAdapter;
	private ArrayList<GoldTeacher> goldTeachers = new ArrayList<GoldTeacher>();
	private static final String GOLD_MEDAL_THECHER_URL = "MemberShip/GetUserMakeModel";
	private static final String TITLE = "金牌老师";
	private static final String PAGENAME = "GoldTeacherActivity";
	private static final String BECOME_TEACHER_URL = "http://h5.rrxiu.net/v/myom4f";
	private static final String GOLFTHACHER_THACHER_EVENT = "GoldTeacher-Teacher";

	@Override
	protected void initViews() {
		super.initViews();
		setBlackTheme();
		initTopRight();
	}

	@Override
	protected HashMap<String, String> getParameter() {
		// The request sends no extra parameters of its own.
		return new HashMap<String, String>();
	}

	@Override
	protected void initRes() {
		super.initRes();
		relativeLayoutBg = (RelativeLayout) findViewById(R.id.common_listview_bg);
		relativeLayoutBg.setBackgroundResource(R.color.anchor_bg_gray);
	}

	@Override
	protected void bindToAdapter() {
		// Gives the list a 15dp top margin, converted to pixels by Utils.dip2pix; the cast
		// requires the list's layout params to be RelativeLayout params.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) pullToRefreshListView
				.getLayoutParams();
		param.setMargins(0, Utils.dip2pix(this, 15), 0, 0);
		pullToRefreshListView.setLayoutParams(param);
		// Registering this activity routes refresh results into onPullUpToRefresh and
		// onPullDownToRefresh.
		setOnLoadListener(this);
		mAdapter = new GoldTeacherAdapter(goldTeachers, this);
		View topView = LayoutInflater.from(this).inflate(
				R.layout.gold_teacher_top, null);
		View bottomView = LayoutInflater.from(this).inflate(
				R.layout.gold_teacher_bottom, null);
		// The header and footer each add rows around the data, which is why onItemClick must shift
		// positions.
		mListView.addHeaderView(topView);
		mListView.addFooterView(bottomView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onPullUpToRefresh(String json) {
		addGoldTeacher(json);
	}

	@Override
	public void onPullDownToRefresh(String json) {
		// Pull-down clears first so the new JSON becomes the whole list, while pull-up only
		// appends to what is already shown.
		goldTeachers.clear();
		addGoldTeacher(json);
	}

	private void initTopRight() {
		// The button is hidden, though its label and a click handler that opens the become-anchor
		// page through Utils.startMallActivity are still set.
		tvTopRight.setVisibility(View.GONE);
		tvTopRight.setText("成为主播");
		tvTopRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startMallActivity(GoldTeacherActivity.this,
						BECOME_TEACHER_URL);
			}
		});
	}

	private void addGoldTeacher(String json) {
		ArrayList<GoldTeacher> list = (ArrayList<GoldTeacher>) JSON
				.parseArray(json, GoldTeacher.class);
		// goldTeachers is the list handed to the adapter, so notifying after addAll redraws the
		// new rows.
		goldTeachers.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// skip the pull-to-refresh header and the top header view
		int pos = position - 2;
		// For example, position 2 gives index 0, the first teacher; the footer at position size+2
		// gives pos == size and is rejected, as are positions 0 and 1.
		if (pos >= 0 && pos < goldTeachers.size()) {
			GoldTeacher mGoldTeacher = goldTeachers.get(pos);
			goldTeacherEvent(mGoldTeacher);
			Intent intent = new Intent(this, AnchorCenterActivity.class);
			// The teacher's id travels under the "Fid" extra.
			intent.putExtra("Fid", mGoldTeacher.getFancyId());
			startActivity(intent);
		}
	}

	private void goldTeacherEvent(GoldTeacher mGoldTeacher) {
		Properties properties = new Properties();
		// The event pairs the current user's FID from shared preferences with the tapped teacher's
		// id and nickname.
		properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
		properties.put("TeacherFID", mGoldTeacher.getFancyId());
		properties.put("TeacherNickname", mGoldTeacher.getNickName());
		Utils.trackCustomKVEvent(this, GOLFTHACHER_THACHER_EVENT, properties);
	}

	@Override
	protected String getPageName() {
		return PAGENAME;
	}

	@Override
	protected String getPageTitle() {
		return TITLE;
	}

	@Override
	protected String getPostURL() {
		return GOLD_MEDAL_THECHER_URL;
	}

}
