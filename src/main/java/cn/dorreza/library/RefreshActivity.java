/*
 * Abstract base for list screens that page through a server list with pull-to-refresh. initViews
 * finds the list, registers this class for both pull directions, lets the subclass bind its
 * adapter and loads page 1. Pulling down reloads page 1 and pulling up asks for the next page;
 * both go through getListData, which adds time, PageIndex and PageSize to the subclass parameters
 * and posts them to the subclass URL. The list text from the reply is handed to the
 * OnLoadListener, which must be set for any data to arrive.
 */
package cn.dorreza.library;

import android.widget.AbsListView;
import android.widget.ListView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.OnLoadListener;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class RefreshActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
	protected PullToRefreshListView pullToRefreshListView;
	protected ListView mListView;
	/**
	 * One-based page counter shared by all requests: reset to 1 on refresh, raised by one on
	 * load-more, and lowered again if that load fails.
	 */
	protected int pageIndex;

	private static final String PAGESIZE = "10";

	protected OnLoadListener mOnLoadListener;

	@Override
	protected void initViews() {
		super.initViews();
		initListView();
	}

	private void initListView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.common_listview);
		mListView = pullToRefreshListView.getRefreshableView();

		mListView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);

		pullToRefreshListView.setOnRefreshListener(this);

		bindToAdapter();
		// Sends the first page request at once; a listener not set by the time the reply comes
		// back misses the first page.
		getListData(false);

	}

	// 绑定Adapter
	protected abstract void bindToAdapter();

	protected abstract String getPostURL();

	/**
	 * The returned map is written to: time, PageIndex and PageSize are added or overwritten in it.
	 */
	protected abstract HashMap<String, String> getParameter();

	@Override
	protected int getContentViewId() {
		return R.layout.common_listview;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getListData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getListData(true);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.mOnLoadListener = listener;
	}

	private void getListData(final boolean isLoadMore) {
		if (isLoadMore) {
			pageIndex++;
		} else {
			pageIndex = 1;
		}
		// The same timestamp goes into the parameters and into the signed post call.
		String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());

		HashMap<String, String> parameter = getParameter();
		parameter.put("time", timeStamp);
		parameter.put("PageIndex", String.valueOf(pageIndex));
		parameter.put("PageSize", RefreshActivity.PAGESIZE);

		JsonObject jsonObject = RequestUtil.generateRequestJson(parameter);
		List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(parameter);
		ApiClient.postBusinessWithToken(this,
				getPostURL(), nameValuePairs, jsonObject, timeStamp,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (isLoadMore) {
							// Rolls the counter back so the next pull-up asks for the same page
							// again, e.g. a failed page 3 leaves pageIndex at 2.
							pageIndex--;
						}
						// Stops the refresh indicator on failure too, so the list does not stay in
						// its loading state.
						pullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						KLog.json(responseString);
						pullToRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonObject2 = new JSONObject(responseString);
							boolean isOKCode = jsonObject2.getString("Code").equals("OK");
							if (isOKCode) {
								String result = jsonObject2.getString("Result");
								String TValues = null;
								// Result may be an array, which is passed on as its text, or an
								// object, whose TValues field is passed on instead.
								Object json = new JSONTokener(result).nextValue();
								if (json instanceof JSONArray) {
									TValues = json.toString();
								} else if (json instanceof JSONObject) {
									TValues = new JSONObject(
											jsonObject2.getString("Result"))
											.optString("TValues");
								}
								// A missing or empty TValues delivers nothing, yet after a
								// load-more pageIndex stays raised.
								if (mOnLoadListener!=null && !(TValues == null) && !TValues.equals("")) {
									if (!isLoadMore) {
										mOnLoadListener.onPullDownToRefresh(TValues);
									} else {
										mOnLoadListener.onPullUpToRefresh(TValues);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
