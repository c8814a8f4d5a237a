/*
 * Shows a paged list of book search results and keeps it in step with the search box, sort tabs,
 * reserve filter and library choice. Each search builds a parameter map from shared fields
 * (keyWord, bookTag, categoryId, libraryNo, the selected sort tab, resultPageNo), posts it to
 * "book/search", and parses the "result" array into bookSearchResultList, which the list adapter
 * displays. A counter, searchSeq, is bumped by every request, so only the newest response may
 * change the list. Choosing a library in the popup or spinner saves it as the default library and
 * runs a fresh page-1 search.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.SwipeBackActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookSearchResult;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.views.adapter.BookSearchResultAdapter;
import cn.dorreza.library.views.adapter.BookSelectLibraryAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view it wires up, so one onClick handles the
 * back icons, sort tabs, reserve filter, library header and popup buttons.
 */
public class BorrowFancySearchResultActivity extends SwipeBackActivity implements View.OnClickListener {
	/**
	 * Intent extra keys: IS_BOOK_TAG picks the tag header or the keyword header, and KEY_WORD,
	 * BOOK_TAG and CATEGORY_ID seed the matching search parameters.
	 */
	public static final String KEY_WORD = "keyword";
	public static final String CATEGORY_ID = "category_id";
	public static final String BOOK_TAG = "book_tag";
	public static final String IS_BOOK_TAG = "is_book_tag";
	private static final String TAG = "FancySearchResultActivity";
	/**
	 * Endpoint path passed to ApiClient by both search methods.
	 */
	private static final String GET_SEARCH_result_URL = "book/search";
	private static final String SWITCH_LIBRARY_EVENT = "BookDetail-SwitchLibrary";
	/**
	 * Event names passed to Utils.trackCustomKVEvent: BOOK on a result tap, and HOTINDEX,
	 * SCOREINDEX and RESERVE on the matching tab taps.
	 */
	private static final String BOOK = "List-Book";
	private static final String PAGE_NAME = "List";
	private static final String HOTINDEX = "List-HotIndex";
	private static final String SCOREINDEX = "List-ScoreIndex";
	private static final String RESERVE = "List-Reserve";
	private static final String SWITCHLIBRARY = "List-SwitchLibrary";
	private boolean isBookTag;
	private String bookTag;
	private int categoryId;
	private String keyWord;
	private String currentSearchParam;
	private CustomListView searchResultListView;
	/**
	 * Backing list shared with bookSearchResultAdapter; cleared for a page-1 search and appended
	 * to for a next page.
	 */
	private ArrayList<BookSearchResult> bookSearchResultList = new ArrayList<BookSearchResult>();
	private BookSearchResultAdapter bookSearchResultAdapter;

	/** 基本视图控件 */
	private ImageView tagSearchBackImg;
	private ImageView commonSearchBackImg;
	private ImageView canReserveImg;
	private EditText edSearch;
	private Spinner spinner;
	private TextView tvLibraryName;
	private RelativeLayout rlLibrary;
	private RelativeLayout rlShadow;
	private RelativeLayout fancy_search_result_root;
	private RelativeLayout rlDropDowm;

	private RelativeLayout rlCommonSearch;
	private RelativeLayout rlTagSearch;
	private TextView tvSearch;
	private TextView tvHeadBookTag;
	private RelativeLayout rlHotReserve;
	private RelativeLayout rlScore;
	private RelativeLayout rlCanReserve;
	/**
	 * True when at least one local library was known in initData; decides whether a reserve tap
	 * filters at once or first asks LibraryManager for libraries.
	 */
	private boolean isHasBaby = false;
	/**
	 * Empty means no LibrarySysNo parameter is sent; set by the reserve filter and the spinner.
	 */
	private String libraryNo = "";
	private View emptyView;
	private int sortType;// 排序方式， 1：热度，0：评分
	/**
	 * 1-based page sent as currentPage; reset to 1 for a fresh search and incremented for
	 * load-more, so three auto-loads after a fresh search ask for page 4.
	 */
	private int resultPageNo = 1;
	private boolean isFirstCome = true;
	private ArrayList<Library> localLibraryList = new ArrayList<Library>();
	private ArrayList<Library> defaultLibraryList = new ArrayList<Library>();
	private LayoutInflater mInflater;
	private PopupWindow libraryPopup;
	/**
	 * Shadow alpha animates from popupNoneAlpha to this value when the library popup opens, and
	 * back when it is dismissed.
	 */
	private float popupAlpha = 0.6f;
	private float popupNoneAlpha = 0.0f;
	private String keyWordD = "";
	private boolean isFristIntent = false;
	/**
	 * Incremented by each request; a handler compares its captured copy with this field to tell
	 * whether a newer search has started since.
	 */
	private int searchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_borrow_fancy_search_result);
		initData();
		initView();
		initHead();
		loadData();
		setLibrary();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// hide the soft keyboard when touching outside the focused input box
			if (v instanceof EditText) {
				Rect rect = new Rect();
				v.getGlobalVisibleRect(rect);
				if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					v.clearFocus();
					((EditText) v).setCursorVisible(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

		}
		// The event is always passed on, so the tapped view still gets the touch after the
		// keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Every text change starts a fresh page-1 search. Because this watcher is added in initView,
	 * the edSearch.setText in initHead already fires one search before loadData; searchSeq lets
	 * only the later response fill the list.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// While the label reads "全部图书" the search goes through getSearchResultt, which never
			// sends eduId; otherwise getSearchResult is used.
			if (tvLibraryName.getText() != null && tvLibraryName.getText().equals("全部图书")) {
				keyWord = s.toString();
				getSearchResultt(false);
			} else {
				keyWord = s.toString();
				getSearchResult(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Shows the library header when there are two or more local libraries and hides it when there
	 * are none; with exactly one, the visibility from the layout is kept.
	 */
	private void setLibrary() {

		localLibraryList = LibraryManager.getInstance().getLocalLibrary();
		ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();

		if (localLibraryList.size() >= 2) {
			rlLibrary.setVisibility(View.VISIBLE);
			defaultLibrary.size();
		} else if (localLibraryList.size() != 1) {
			rlLibrary.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads only the flag and category here; the keyword and tag are read later in initHead,
	 * depending on the mode.
	 */
	private void initData() {
		mInflater = LayoutInflater.from(this);
		isBookTag = getIntent().getBooleanExtra(IS_BOOK_TAG, false);
		categoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
		localLibraryList = LibraryManager.getInstance().getLocalLibrary();
		isHasBaby = (localLibraryList.size() > 0);

	}

	/**
	 * Finds and wires the views; rlHotReserve starts selected, so the first request sends Sort=1.
	 */
	private void initView() {
		rlShadow = (RelativeLayout) findViewById(R.id.rl_shadow);
		fancy_search_result_root = (RelativeLayout) findViewById(R.id.fancy_search_result_root);

		tvLibraryName = (TextView) findViewById(R.id.tv_library_name);
		// This exact string is compared in the watcher and in getSearchResult and set again by the
		// all-books button, so all of them must use the same text.
		tvLibraryName.setText("全部图书");
		rlLibrary = (RelativeLayout) findViewById(R.id.rl_library);
		rlLibrary.setOnClickListener(this);
		tvHeadBookTag = (TextView) findViewById(R.id.tv_head_book_tag);
		tagSearchBackImg = (ImageView) findViewById(R.id.tag_search_back_img);
		tagSearchBackImg.setOnClickListener(this);
		commonSearchBackImg = (ImageView) findViewById(R.id.common_search_back_img);
		commonSearchBackImg.setOnClickListener(this);
		edSearch = (EditText) findViewById(R.id.ed_search_content);
		edSearch.setOnClickListener(this);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		tvSearch.setOnClickListener(this);
		edSearch.addTextChangedListener(watcher);
		rlCommonSearch = (RelativeLayout) findViewById(R.id.rl_common_search);
		rlTagSearch = (RelativeLayout) findViewById(R.id.rl_tag_search_head);
		spinner = (Spinner) findViewById(R.id.sp_library);
		rlDropDowm = (RelativeLayout) findViewById(R.id.rl_drop_down);

		emptyView = findViewById(R.id.rl_no_results);
		rlHotReserve = (RelativeLayout) findViewById(R.id.rl_hot_reserve);
		rlHotReserve.setSelected(true);
		rlHotReserve.setOnClickListener(this);
		rlScore = (RelativeLayout) findViewById(R.id.rl_score);
		rlScore.setOnClickListener(this);
		rlCanReserve = (RelativeLayout) findViewById(R.id.rl_can_reserve);
		rlCanReserve.setOnClickListener(this);
		canReserveImg = (ImageView) findViewById(R.id.can_reserve_img);
	}

	/**
	 * Auto load-more calls getSearchResult(true), which moves on to the next page. A tap on a
	 * non-null row logs the book's name, ISBN and FID, then opens BookInfoActivity with the ISBN
	 * extra.
	 */
	private void initListView() {
		searchResultListView = (CustomListView) findViewById(R.id.list_search);

		searchResultListView.setCanRefresh(false);
		searchResultListView.setAutoLoadMore(true);
		searchResultListView.setCanLoadMore(true);
		searchResultListView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						getSearchResult(true);
					}
				});
		bookSearchResultAdapter = new BookSearchResultAdapter(this,
				bookSearchResultList, 10);
		searchResultListView.setAdapter(bookSearchResultAdapter);
		searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BookSearchResult bookSearchResult = (BookSearchResult) parent
						.getAdapter().getItem(position);
				if (bookSearchResult != null) {
					Properties properties = new Properties();
					properties.put("BookName", bookSearchResult.getBookName());
					properties.put("ISBN", bookSearchResult.getISBN());
					properties.put("FID", FFApp.getInstance()
							.getSharePreference().getFID());
					Utils.trackCustomKVEvent(
							BorrowFancySearchResultActivity.this, BOOK,
							properties);
					Intent intent = new Intent();
					intent.putExtra("ISBN",
							bookSearchResult.getISBN());
					intent.setClass(BorrowFancySearchResultActivity.this,
							BookInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * In tag mode only bookTag is set, so requests carry Tag and no keyword. In keyword mode the
	 * intent keyword fills the box and a search key press runs a fresh search. Both modes end by
	 * setting up the list view.
	 */
	private void initHead() {
		if (isBookTag) {
			rlCommonSearch.setVisibility(View.GONE);
			rlTagSearch.setVisibility(View.VISIBLE);
			bookTag = getIntent().getStringExtra(BOOK_TAG);
			tvHeadBookTag.setText(bookTag);
		} else {
			rlCommonSearch.setVisibility(View.VISIBLE);
			rlTagSearch.setVisibility(View.GONE);
			keyWord = getIntent().getStringExtra(KEY_WORD);
			edSearch.setText(keyWord);
			edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView textView, int actionId,
						KeyEvent event) {
					// The event is checked for null because an editor action may arrive without a
					// key event; both the IME search action and Enter count as a search.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						currentSearchParam = edSearch.getText().toString();
						getSearchResult(false);
						return true;
					}
					return false;
				}
			});

		}
		initListView();
	}

	private void loadData() {
		getSearchResult(false);
	}

	/**
	 * Optional parameters are added only when they are non-empty or non-zero. For example, keyword
	 * "java" with the heat tab selected on a fresh search sends time, keyWord=java, Sort=1,
	 * currentPage=1 and PageSize=10, plus eduId when a default library exists and the label is not
	 * "全部图书".
	 */
	private void getSearchResult(final boolean isNextPage) {
		// The millisecond timestamp is sent as the "time" parameter and also passed to ApiClient
		// as the request code.
		final String requestCode = String.valueOf(Utils.getCurrentTimeMillis());
		// Captured before the request so each handler can tell whether it still belongs to the
		// newest search.
		final int seq = ++searchSeq;
		int pageSize = 10;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("time", requestCode);
		if (keyWord != null && !keyWord.equals("")) {
			param.put("keyWord", keyWord);
		}
		if (bookTag != null && !bookTag.equals("")) {
			param.put("Tag", bookTag);
		}
		if (categoryId != 0) {
			param.put("CategorySysNo", String.valueOf(categoryId));
		}
		if (!libraryNo.equals("")) {
			param.put("LibrarySysNo", libraryNo);
		}
		// If neither tab is selected, sortType keeps its previous value; clearSelected is always
		// followed by selecting one tab.
		if (rlHotReserve.isSelected()) {
			sortType = 1;
		}
		if (rlScore.isSelected()) {
			sortType = 0;
		}
		param.put("Sort", String.valueOf(sortType));
		if (isNextPage) {
			resultPageNo++;
		} else {
			resultPageNo = 1;
		}
		param.put("currentPage", String.valueOf(resultPageNo));
		defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
		if (defaultLibraryList != null && defaultLibraryList.size() > 0
				&& !tvLibraryName.getText().equals("全部图书")) {
			param.put("eduId", defaultLibraryList.get(0).getEduId());
		}

		param.put("PageSize", String.valueOf(pageSize));

		JsonObject object = RequestUtil.generateRequestJson(param);
		ApiClient.postBusinessWithToken(
				1,
				BorrowFancySearchResultActivity.this, GET_SEARCH_result_URL,
				RequestUtil.generateRequestNameValuePair(param), object,
				requestCode, new TextHttpResponseHandler() {
					// A response with code "OK" from the newest request replaces or extends the
					// rows. Any other code shows logMessage as a toast. A JSON error is printed
					// and the rows are left as they were.
					@Override
					public void onSuccess(final int statusCode,
							final Header[] headers, String responseString) {
						try {
							JSONObject jObject = new JSONObject(responseString);
							String jMsg = jObject.getString("logMessage");
							if (jObject.getString("code").equals("OK")) {
								// Checked before the clear, so a slower, older response can
								// neither wipe nor append to the newer rows; it also returns
								// before onLoadMoreComplete, leaving that to the newer handler.
								if (seq != searchSeq) {
									return;
								}
								if (!isNextPage) {
									bookSearchResultList.clear();
								}
								JSONArray bookSearchResultJsonArray = jObject
										.getJSONArray("result");
								// Load-more is hidden for an empty page, or for a first page
								// shorter than pageSize: a first page of 7 rows hides it, while a
								// page 3 of 7 rows keeps it until an empty page arrives.
								if (bookSearchResultJsonArray.length() == 0
										|| (!isNextPage && bookSearchResultJsonArray
												.length() < pageSize)) {
									searchResultListView.setAutoLoadMoreDisappear(true);
								} else {
									searchResultListView.setAutoLoadMoreDisappear(false);
								}
								parseResultJson(bookSearchResultJsonArray);

								// The empty view is attached only when no rows remain; otherwise
								// the adapter is told to redraw.
								if (bookSearchResultList.size() == 0) {
									searchResultListView
											.setEmptyView(emptyView);
								} else {
									bookSearchResultAdapter
											.notifyDataSetChanged();
								}

							} else {
								Utils.ToastError(
										BorrowFancySearchResultActivity.this,
										jMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						searchResultListView
								.onLoadMoreComplete();
					}

					@Override
					public void onFailure(final int statusCode,
							final Header[] headers, String responseString,
							Throwable throwable) {
						// A failed request leaves the current rows in place and is logged; a failed
						// load-more steps the page counter back.
						Utils.TLog(TAG, responseString);
						// Only the newest request rolls the page back, so a stale failure cannot
						// undo a newer search's reset to page 1.
						if (isNextPage && seq == searchSeq) {
							resultPageNo--;
						}
						searchResultListView
								.onLoadMoreComplete();
					}
				});

	}

	/**
	 * Builds the same request as getSearchResult but never adds eduId, and its failure handler
	 * leaves resultPageNo as it is. It is used while the label reads "全部图书" and by the all-books
	 * button.
	 */
	private void getSearchResultt(final boolean isNextPage) {
		final String requestCode = String.valueOf(Utils.getCurrentTimeMillis());
		final int seq = ++searchSeq;
		int pageSize = 10;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("time", requestCode);
		if (keyWord != null && !keyWord.equals("")) {
			param.put("keyWord", keyWord);
		}
		if (bookTag != null && !bookTag.equals("")) {
			param.put("Tag", bookTag);
		}
		if (categoryId != 0) {
			param.put("CategorySysNo", String.valueOf(categoryId));
		}
		if (!libraryNo.equals("")) {
			param.put("LibrarySysNo", libraryNo);
		}
		if (rlHotReserve.isSelected()) {
			sortType = 1;
		}
		if (rlScore.isSelected()) {
			sortType = 0;
		}
		param.put("Sort", String.valueOf(sortType));
		if (isNextPage) {
			resultPageNo++;
		} else {
			resultPageNo = 1;
		}
		param.put("currentPage", String.valueOf(resultPageNo));
		defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();

		param.put("PageSize", String.valueOf(pageSize));

		JsonObject object = RequestUtil.generateRequestJson(param);
		ApiClient.postBusinessWithToken(
				1,
				BorrowFancySearchResultActivity.this, GET_SEARCH_result_URL,
				RequestUtil.generateRequestNameValuePair(param), object,
				requestCode, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(final int statusCode,
							final Header[] headers, String responseString) {
						try {
							JSONObject jObject = new JSONObject(responseString);
							String jMsg = jObject.getString("logMessage");
							if (jObject.getString("code").equals("OK")) {
								if (seq != searchSeq) {
									return;
								}
								if (!isNextPage) {
									bookSearchResultList.clear();
								}
								JSONArray bookSearchResultJsonArray = jObject
										.getJSONArray("result");
								if (bookSearchResultJsonArray.length() == 0
										|| (!isNextPage && bookSearchResultJsonArray
												.length() < pageSize)) {
									searchResultListView.setAutoLoadMoreDisappear(true);
								} else {
									searchResultListView.setAutoLoadMoreDisappear(false);
								}
								parseResultJson(bookSearchResultJsonArray);

								if (bookSearchResultList.size() == 0) {
									searchResultListView
											.setEmptyView(emptyView);
								} else {
									bookSearchResultAdapter
											.notifyDataSetChanged();
								}

							} else {
								Utils.ToastError(
										BorrowFancySearchResultActivity.this,
										jMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						searchResultListView
								.onLoadMoreComplete();
					}

					@Override
					public void onFailure(final int statusCode,
							final Header[] headers, String responseString,
							Throwable throwable) {
						Utils.TLog(TAG, responseString);
						searchResultListView
								.onLoadMoreComplete();
					}
				});

	}

	/**
	 * Appends one BookSearchResult per array element. Missing string keys become "" and missing
	 * numbers become 0, through optString and optInt. An element that is not an object throws,
	 * which ends the loop but keeps the rows already added.
	 */
	private void parseResultJson(JSONArray data) {
		try {
			for (int i = 0; i < data.length(); i++) {
				BookSearchResult bookSearchResult = new BookSearchResult();
				JSONObject item = data.getJSONObject(i);
				bookSearchResult.setISBN(item.optString("iSBN"));
				bookSearchResult.setBookName(item.optString("bookName"));
				bookSearchResult.setAuthor(item.optString("author"));
				bookSearchResult.setBookPicUrl(item.optString("picPath"));
				// The comment score is taken from the "commentScoreQty" field.
				bookSearchResult.setCommentScore(item
						.optInt("commentScoreQty"));
				bookSearchResult.setBorrowCount(item.optInt("borrowCount"));
				bookSearchResult.setBookIntroduction(item
						.optString("introduction"));
				bookSearchResultList.add(bookSearchResult);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_search_back_img:
		case R.id.tag_search_back_img:
			finish();
			break;
		case R.id.rl_hot_reserve:
			Utils.trackCustomKVEvent(BorrowFancySearchResultActivity.this,
					HOTINDEX);
			// Tapping the tab that is already selected only logs the event; no new request is
			// made.
			if (!rlHotReserve.isSelected()) {
				clearSelected();
				rlHotReserve.setSelected(true);
				getSearchResult(false);
			}
			break;
		case R.id.rl_score:
			Utils.trackCustomKVEvent(BorrowFancySearchResultActivity.this,
					SCOREINDEX);
			if (!rlScore.isSelected()) {
				clearSelected();
				rlScore.setSelected(true);
				getSearchResult(false);
			}
			break;
		case R.id.rl_can_reserve:
			Utils.trackCustomKVEvent(BorrowFancySearchResultActivity.this,
					RESERVE);
			// Without known libraries, the manager is asked to fetch them, and canReserveEvent
			// runs when its second-library callback fires.
			if (isHasBaby) {
				canReserveEvent();
			} else {
				LibraryManager.getInstance().getLibrary(this, true);
				LibraryManager
						.getInstance()
						.setOnGetSecondLibraryListener(
								new LibraryManager.OnGetSecondLibraryListener() {

									@Override
									public void OnGetSecondLibrary() {
										canReserveEvent();
									}
								});
			}

			break;
		case R.id.rl_library:
			// The popup is shown first so setViewBackground sees isShowing() as true and reveals
			// the shadow before its alpha animates up.
			showLibraryPopupWindow(fancy_search_result_root);
			setViewBackground(libraryPopup, rlShadow);
			PopupManager.getInstance().setValueAnimation(libraryPopup,
					rlShadow, popupNoneAlpha, popupAlpha);
			break;

		case R.id.tv_cancel_select:

			dismissPopup(libraryPopup);
			break;
		case R.id.tv_all_select:
			// Resets the label before searching so later keystrokes also go through
			// getSearchResultt.
			tvLibraryName.setText("全部图书");
			getSearchResultt(false);
			dismissPopup(libraryPopup);
			break;
		case R.id.tv_search:
			// Only redraws the current rows; no request is sent.
			bookSearchResultAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * Matches the shadow view's visibility to whether the popup is currently on screen.
	 */
	private void setViewBackground(PopupWindow popup, View view) {
		if (popup.isShowing()) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The popup is inflated once and reused, and its library adapter is bound to the
	 * localLibraryList held at that time. Picking a library saves it as a one-item default-library
	 * JSON, shows its name, and reloads through loadData, which then sends eduId because the label
	 * is no longer "全部图书".
	 */
	private void showLibraryPopupWindow(View parent) {
		if (libraryPopup == null) {
			View view = mInflater.inflate(R.layout.layout_popup_select_search, null);
			ListView libraryListView = (ListView) view
					.findViewById(R.id.library_list);
			libraryListView.setAdapter(new BookSelectLibraryAdapter(this,
					localLibraryList));
			libraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Library library = (Library) parent.getAdapter().getItem(
							position);
					ArrayList<Library> ll = new ArrayList<Library>();
					ll.add(library);
					FFApp.getInstance()
							.getSharePreference()
							.setDefaultLibrary(
									LibraryManager.getInstance().listToJson(ll));
					tvLibraryName.setText(library.getLibraryName());
					dismissPopup(libraryPopup);
					loadData();
				}
			});
			TextView tvCancel = (TextView) view
					.findViewById(R.id.tv_cancel_select);
			TextView tvAllSelect = (TextView) view
					.findViewById(R.id.tv_all_select);
			tvCancel.setOnClickListener(this);
			tvAllSelect.setOnClickListener(this);

			libraryPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The popup is set up and the dismiss listener attached on every open, so each dismissal
		// animates the shadow back to popupNoneAlpha.
		PopupManager.getInstance().initPopupWindow(libraryPopup, parent);
		libraryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				PopupManager.getInstance().setValueAnimation(libraryPopup,
						rlShadow, popupAlpha, popupNoneAlpha);
			}
		});

	}

	/**
	 * The null and isShowing checks let the cancel and all-books buttons call this whatever state
	 * the popup is in.
	 */
	private void dismissPopup(PopupWindow popup) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Toggles the reserve filter. Turning it off clears libraryNo and reloads. Turning it on with
	 * several local libraries shows the spinner, whose selection drives the search; with one
	 * library it uses that library's number and reloads; with none it hides the spinner and sends
	 * no request.
	 */
	private void canReserveEvent() {
		if (canReserveImg.isSelected()) {
			canReserveImg.setSelected(false);
			rlDropDowm.setVisibility(View.GONE);
			libraryNo = "";
			getSearchResult(false);
		} else {
			canReserveImg.setSelected(true);
			localLibraryList = LibraryManager.getInstance().getLocalLibrary();
			if (localLibraryList.size() > 1) {
				rlDropDowm.setVisibility(View.VISIBLE);
				initLibrary(localLibraryList);
			} else if (localLibraryList.size() == 1) {
				libraryNo = String.valueOf(localLibraryList.get(0)
						.getLibraryNo());
				getSearchResult(false);
			} else {
				rlDropDowm.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the spinner with library names in the same order as the list, so position i maps to
	 * localLibraryList.get(i), then preselects the entry equal to the saved default library.
	 */
	private void initLibrary(ArrayList<Library> localLibraryList) {
		String[] libraryName = new String[localLibraryList.size()];
		for (int i = 0; i < localLibraryList.size(); i++) {
			libraryName[i] = localLibraryList.get(i).getLibraryName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, libraryName);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());

		// Stops at the first match; if none matches, the spinner keeps its default position.
		for (int i = 0; i < libraryName.length; i++) {
			defaultLibraryList = LibraryManager.getInstance()
					.getDefaultLibrary();
			if (defaultLibraryList.size() > 0
					&& defaultLibraryList.get(0).equals(localLibraryList.get(i))) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Maps the chosen name back to the first local library with that name, stores its number in
	 * libraryNo, and saves it as the default library. The search runs even when no name matches,
	 * and then it uses the previous libraryNo.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String select = String.valueOf(parent.getAdapter()
					.getItem(position));
			for (int i = 0; i < localLibraryList.size(); i++) {
				if (localLibraryList.get(i).getLibraryName().equals(select)) {
					libraryNo = String.valueOf(localLibraryList.get(i)
							.getLibraryNo());
					ArrayList<Library> ll = new ArrayList<Library>();
					ll.add(localLibraryList.get(i));
					FFApp.getInstance()
							.getSharePreference()
							.setDefaultLibrary(
									LibraryManager.getInstance().listToJson(ll));
					break;
				}
			}
			getSearchResult(false);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Called before selecting one tab so that exactly one sort tab is selected when
	 * getSearchResult reads them.
	 */
	private void clearSelected() {
		rlHotReserve.setSelected(false);
		rlScore.setSelected(false);
	}
}
