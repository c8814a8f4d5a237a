/*
 * Shows a grid of categories grouped under headings, built from a single category request. A
 * successful reply is cached raw, parsed into FirstClassifyModel groups, flattened into three-slot
 * ClassifyItem rows and handed to ClassifyAdapter. On a network failure the same three steps run
 * on the cached body instead. The steps share menuList and classifyItems and must run in that
 * order, because the adapter is built from the finished rows.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshScrollView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.ClassifyItem;
import cn.dorreza.library.model.FirstClassifyModel;
import cn.dorreza.library.model.SecondClassifyModel;
import cn.dorreza.library.views.adapter.ClassifyAdapter;
import cn.dorreza.library.views.controls.MeasureListView;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends FragmentActivity {

	private static final String TAG = "FancyClassifyActivity";

	private static final String PAGE_NAME = "Category";
	
	private static final String GET_CLASSIFY_MENU_URL = "category/GetCategories";

	/**
	 * Cache key used both to write a good reply and to read it back after a failure.
	 */
	private static final String GET_CLASSIFY_CACHE_TAG = "classify";

	private ImageButton btnBackImg;

	private TextView tvTitle;

	private MeasureListView lvClassify;

	/**
	 * Slots per row. dealClassifyList and initClassifyItem both index second-level entries as row
	 * * COLUMN + slot.
	 */
	private static final int COLUMN = 3;

	private PullToRefreshScrollView mScrollView;

	private ClassifyAdapter classifyAdapter;

	private FileCache fileCache;
	
	/**
	 * Parsed groups, each holding its second-level entries; rebuilt by parseClassifyJson before
	 * every flattening.
	 */
	private ArrayList<FirstClassifyModel> menuList = new ArrayList<>();

	/**
	 * Flattened rows the adapter shows. dealClassifyList fills them and they are passed to
	 * ClassifyAdapter.
	 */
	private ArrayList<ClassifyItem> classifyItems = new ArrayList<ClassifyItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		fileCache = new FileCache(this);
		initView();
		getClassifyMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		btnBackImg = (ImageButton) findViewById(R.id.btn_back);
		btnBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.txt_title);
		tvTitle.setText("分类");
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.classify_scroll_view);
		// Pull-to-refresh is off, so the menu loads only once, from onCreate.
		mScrollView.setPullToRefreshEnabled(false);
		lvClassify = (MeasureListView) findViewById(R.id.lv_classify);
		
	}

	private void initMeasureListView() {
		classifyAdapter = new ClassifyAdapter(this, classifyItems);
		lvClassify.setAdapter(classifyAdapter);
	}

	/**
	 * 获取分类菜单
	 */
	private void getClassifyMenu() {
		String t = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<>();
		params.put("time", t);
		JsonObject data = RequestUtil.generateRequestJson(params);
		List<NameValuePair> nvp = RequestUtil.generateRequestNameValuePair(params);
		ApiClient.postBusinessWithToken(this, GET_CLASSIFY_MENU_URL, nvp, data, t, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {
				try {
					JSONObject j = new JSONObject(res);
					String code = j.getString("Code");
					String msg = j.getString("Message");
					// The raw body is cached only when Code is OK, so a non-OK reply keeps the
					// earlier cache.
					if (code.equals("OK")) {
						fileCache.writeJsonFile(GET_CLASSIFY_CACHE_TAG, res);
						parseClassifyJson(j);
						dealClassifyList(menuList);
						initMeasureListView();
					} else
						 Utils.ToastError(ClassifyActivity.this , msg);
				} catch (JSONException e) {
					// A body that is not valid JSON or lacks Code or Message is only logged.
					// Nothing is shown and the cache is left as it was.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.TLog(TAG, responseString);
				// Falls back to the last body that came back with Code OK. When the cache read
				// returns no text, nothing is drawn.
				String res = fileCache.readJsonFile(GET_CLASSIFY_CACHE_TAG);
				if (!res.equals("")) {
					try {
						JSONObject json = new JSONObject(res);
						parseClassifyJson(json);
						dealClassifyList(menuList);
						initMeasureListView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Rebuilds menuList from the Result array. Each entry's Key becomes a group name, and its
	 * Value array becomes the group's second-level entries with parent id, title, picture path and
	 * SysNo. A JSONException stops parsing and keeps the groups read so far.
	 */
	private void parseClassifyJson(JSONObject json) {
		try {
			// Clearing first keeps a repeated parse from duplicating groups.
			menuList.clear();
			JSONArray jsonArray = json.getJSONArray("Result");
			int firstLength = jsonArray.length();
			for (int i = 0; i < firstLength; i++) {
				JSONObject jsonValue = jsonArray.getJSONObject(i);
				FirstClassifyModel firstModel = new FirstClassifyModel();
				firstModel.setFirstClassifyName(jsonValue.optString("Key"));
				ArrayList<SecondClassifyModel> secondModels = new ArrayList<>();
				JSONArray jsonsSecondArray = jsonValue.getJSONArray("Value");
				int secondLength = jsonsSecondArray.length(); 
				for (int j = 0; j < secondLength; j++) {
					JSONObject jsonsSecondValue = jsonsSecondArray.getJSONObject(j);
					SecondClassifyModel secondModel = new SecondClassifyModel();
					secondModel.setFirstMenuId(jsonsSecondValue.optInt("ParentId"));
					secondModel.setSecondMenuName(jsonsSecondValue.optString("Title"));
					secondModel.setSecondMenuPic(jsonsSecondValue.optString("PicPath"));
					secondModel.setSecondMenuId(jsonsSecondValue.optInt("SysNo"));
					secondModels.add(secondModel);
				}
				firstModel.setSecondClassifyModelArrayList(secondModels);
				menuList.add(firstModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns each group into consecutive rows of up to three entries, appending them to
	 * classifyItems in group order.
	 */
	private void dealClassifyList(ArrayList<FirstClassifyModel> menuList) {
		for (int i = 0; i < menuList.size(); i++) {
			FirstClassifyModel firstClassifyModel = menuList.get(i);
			ArrayList<SecondClassifyModel> secondClassifyModels = firstClassifyModel.getSecondClassifyModelArrayList();
			// Counts the rows needed, rounded up. For example, 7 entries give (7 + 3 - 1) / 3 = 3
			// rows and a leaveCount of 7 % 3 = 1, so the last row fills only its first slot.
			int line = (secondClassifyModels.size() + COLUMN - 1) / COLUMN;
			int leaveCount = (secondClassifyModels.size() % COLUMN);
			for (int row = 0; row < line; row++) {
				ClassifyItem classifyItem = new ClassifyItem();
				classifyItem.setClassifyLabel(firstClassifyModel.getFirstClassifyName());
				// The group heading shows only on the group's first row.
				classifyItem.setIsShowClassifyLabel(row == 0);
				// Every row except the last is full, so all three slots are filled.
				if (row + 1 < line) {
					initClassifyItem(classifyItem, secondClassifyModels, row, true, true);
				} else {
					// A leaveCount of 0 means the last row is full, 1 fills only its first slot,
					// and 2 fills its first two. For 5 entries, the second row has leaveCount 2
					// and reads entries 3 and 4.
					switch (leaveCount) {
					case 0:
						initClassifyItem(classifyItem, secondClassifyModels, row, true, true);
						break;
					case 1:
						initClassifyItem(classifyItem, secondClassifyModels, row, false, false);
						break;
					case 2:
						initClassifyItem(classifyItem, secondClassifyModels, row, true, false);
					default:
						break;
					}
				}
				classifyItems.add(classifyItem);
			}

		}
	}

	/**
	 * Copies the picture, id and name of entries pos * 3, pos * 3 + 1 and pos * 3 + 2 into the
	 * row's three slots. The first slot is always filled, and the two flags decide the second and
	 * third. For pos 2 the entries are 6, 7 and 8, so a flag may only be set when that entry
	 * exists.
	 */
	private void initClassifyItem(ClassifyItem classifyItem, ArrayList<SecondClassifyModel> secondClassifyModels, int pos, boolean isInitLeaveCountOne,
			boolean isInitLeaveCountTwo) {
		classifyItem.setOneClassifyImageUrl(secondClassifyModels.get(pos * COLUMN).getSecondMenuPic());
		classifyItem.setOneClassifyId(secondClassifyModels.get(pos * COLUMN).getSecondMenuId());
		classifyItem.setOneClassifyName(secondClassifyModels.get(pos * COLUMN).getSecondMenuName());
		if (isInitLeaveCountOne) {
			classifyItem.setTwoClassifyImageUrl(secondClassifyModels.get(pos * COLUMN + 1).getSecondMenuPic());
			classifyItem.setTwoClassifyId(secondClassifyModels.get(pos * COLUMN + 1).getSecondMenuId());
			classifyItem.setTwoClassifyName(secondClassifyModels.get(pos * COLUMN + 1).getSecondMenuName());
		}
		if (isInitLeaveCountTwo) {
			classifyItem.setThreeClassifyImageUrl(secondClassifyModels.get(pos * COLUMN + 2).getSecondMenuPic());
			classifyItem.setThreeClassifyId(secondClassifyModels.get(pos * COLUMN + 2).getSecondMenuId());
			classifyItem.setThreeClassifyName(secondClassifyModels.get(pos * COLUMN + 2).getSecondMenuName());
		}
	}
}
