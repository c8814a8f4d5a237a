/*
 * Shows a two-tab list of test records for one child: tab 1 asks the server for unanswered records
 * and tab 2 for answered ones. Each tab has its own page counter, backing list, adapter and empty
 * view, and both fetch from Reader/GetRecords in pages of 12. Both tabs first load 500 ms after
 * initViews through the handler, and they reload on a new Intent flagged isRefresh or on an OK
 * result from the add screen. Pull-down resets a tab to page 1 and replaces its list; pull-up
 * moves to the next page and appends, and a network failure steps the counter back.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Record;
import cn.dorreza.library.views.adapter.ReviewAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The getter overrides return the tab names, shared list layout and title.
 */
public class ReviewTabActivity extends BaseTabActivity {

    /**
     * 绘本测试记录列表 URL
     */
    private static final String GET_RECORDS_LIST_URL = "Reader/GetRecords";

    private static final String TAG = "ReviewTabActivity";

    /**
     * 宝贝sysNo
     */
    public static final String BABY_SYSNO = "BabySysNo";

    /** 是否从个人界面跳转过来标识   */
    public static final String IS_FROM_USER_PAGE = "is_from_user_page";

    /**
     * 活动序号
     */
    public static final String ACTIVITY_NO = "activity_no";

    private static final String TABTITLE = "测评";
    private static final String TAB1NAME = "待测评";
    /**
     * The tab number picks which counter, list and adapter getRecords touches, and whether
     * Answered is sent as "false" or "True".
     */
    private static final int TAB1 = 1;
    private static final String TAB2NAME = "已测评";
    private static final int TAB2 = 2;

    private PullToRefreshListView tab1ListView;
    private ListView mListView1;
    private ReviewAdapter reviewAdapter1;
    /**
     * One-based index of the page last requested for tab 1.
     */
    private int tab1PageNo = 1;
    /**
     * The adapter is built on this same list object, so it is edited in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Record> arrayList1 = new ArrayList<Record>();

    private PullToRefreshListView tab2ListView;
    private ListView mListView2;
    private ReviewAdapter reviewAdapter2;
    private int tab2PageNo = 1;
    private ArrayList<Record> arrayList2 = new ArrayList<Record>();

    /**
     * 宝贝的sysNo
     */
    private String babySysNo;
    /** 空取时显示的view   */
    private View emptyView;
    /**
     * Each tab gets its own inflated empty view, since one View can have only one parent.
     */
    private View emptyView2;

    /**
     * When true, finish broadcasts a refresh to the user page.
     */
    private boolean isFromUserPage;

    /**
     * Any message triggers a reload of both tabs; initViews posts one with a delay.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loadData();
        };
    };
    @Override
    protected void initViews() {
        // Sent as KiddieSysNo in every records request.
        babySysNo = getIntent().getStringExtra(BABY_SYSNO);
        isFromUserPage = getIntent().getBooleanExtra(IS_FROM_USER_PAGE, false);
        super.initViews();
        emptyView = View.inflate(this, R.layout.include_emptyview, null);
        emptyView2 = View.inflate(this, R.layout.include_emptyview, null);
        // 设置右边显示的按钮并且设置点击事件
        rightImgBtn.setVisibility(View.VISIBLE);
        rightImgBtn.setImageResource(R.drawable.icon_add);
        ((TextView) findViewById(R.id.right_img_txt)).setText("添加");
        // Forwards activity_no to the add screen with request code 11; onActivityResult reloads on
        // RESULT_OK whatever the request code.
        rightImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReviewTabActivity.this, AddIllustratedActivity.class)
                        .putExtra(ACTIVITY_NO,getIntent().getStringExtra(ACTIVITY_NO)), 11);
            }
        });
        // The first load of both tabs happens half a second after the views are built.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent reloads the lists only when it carries isRefresh set to true.
        if (intent.getBooleanExtra("isRefresh", false)) {
            loadData();
        }
    }

    /**
     * Both calls reset their tab to page 1 and replace its list.
     */
    private void loadData() {
        getRecords(TAB1, false);
        getRecords(TAB2, false);
    }

    @Override
    protected void initTab1View() {
        tab1ListView = (PullToRefreshListView) tabView1.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to refresh and pull-up to load more.
        tab1ListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView1 = tab1ListView.getRefreshableView();
        mListView1.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // 设置下拉刷新事件
        tab1ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecords(TAB1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecords(TAB1, true);

            }
        });

        reviewAdapter1 = new ReviewAdapter(this, arrayList1);
        tab1ListView.setAdapter(reviewAdapter1);
    }

    @Override
    protected void initTab2View() {
        tab2ListView = (PullToRefreshListView) tabView2.findViewById(R.id.pull_refresh_list);
        tab2ListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView2 = tab2ListView.getRefreshableView();
        mListView2.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        tab2ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecords(TAB2, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecords(TAB2, true);

            }
        });

        reviewAdapter2 = new ReviewAdapter(this, arrayList2);
        tab2ListView.getRefreshableView().setAdapter(reviewAdapter2);
    }

    /*
     * 获得测评列表。
     */
    private void getRecords(final int tab, final boolean getMore) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        // Example: on tab 1 with tab1PageNo at 2, a pull-up sends PageIndex 3, while a pull-down
        // sends 1. The counter changes before the request is sent.
        if (tab == TAB1) {
            if (getMore) {// 加载更多
                tab1PageNo++;
            } else {
                tab1PageNo = 1;
            }
            params.put("PageIndex", String.valueOf(tab1PageNo));
            params.put("Answered", "false");
        } else {
            if (getMore) {
                tab2PageNo++;
            } else {
                tab2PageNo = 1;
            }
            params.put("PageIndex", String.valueOf(tab2PageNo));
            params.put("Answered", "True");
        }
        // Each request asks for 12 records.
        params.put("PageSize", String.valueOf(12));
        params.put("KiddieSysNo",babySysNo);
        final JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, GET_RECORDS_LIST_URL, RequestUtil.generateRequestNameValuePair(params), jsonObject, time,
                new TextHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        KLog.json(responseBody);
                        Log.d("wqewqewqewq", responseBody.toString());
                        try {
                            if (tab == TAB1) {
                                // The refresh indicator is stopped before parsing, so it ends even
                                // when Code is not OK.
                                tab1ListView.onRefreshComplete();
                            } else {
                                tab2ListView.onRefreshComplete();
                            }
                            JSONObject jsonObj = new JSONObject(responseBody);
                            // getString throws if Code or Message is missing, which skips the list
                            // update, while a missing Result only yields null.
                            String code = jsonObj.getString("Code");
                            String message = jsonObj.getString("Message");
                            JSONObject result = jsonObj.optJSONObject("Result");
                            if (code.equals("OK")) {

                                if (tab == TAB1) {
                                    if (!getMore) {
                                        // A first-page load clears the list, so the new page
                                        // replaces the old contents instead of adding to them.
                                        arrayList1.clear();
                                    }
                                    // Appends only when Result and its TValues are present.
                                    if (result != null) {
                                        ArrayList<Record> tvalue = (ArrayList<Record>) JSON.parseArray(result.optString("TValues"),
                                                Record.class);
                                        if (tvalue != null) {
                                            arrayList1.addAll(tvalue);
                                        }
                                    }
                                    // Attaches the tab's empty view when the list ended up empty.
                                    showNotDataToast(TAB1, arrayList1);
                                    reviewAdapter1.notifyDataSetChanged();

                                } else {
                                    if (!getMore) {
                                        arrayList2.clear();
                                    }
                                    if (result != null) {
                                        ArrayList<Record> tvalue = (ArrayList<Record>) JSON.parseArray(result.optString("TValues"),
                                                Record.class);
                                        if (tvalue != null) {
                                            arrayList2.addAll(tvalue);
                                        }
                                    }
                                    showNotDataToast(TAB2, arrayList2);
                                    reviewAdapter2.notifyDataSetChanged();
                                }
                            } else {
                                // A non-OK Code shows the server message; on this path the page
                                // counter keeps its new value.
                                Utils.ToastError(ReviewTabActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        Utils.TLog(TAG, responseBody);
                        if (tab == TAB1) {
                            // Steps a failed load-more back, for example from 3 to 2. The
                            // greater-than-one check keeps the counter at 1 or above.
                            if (getMore && tab1PageNo > 1) {
                                tab1PageNo--;
                            }
                            tab1ListView.onRefreshComplete();
                        } else {
                            if (getMore && tab2PageNo > 1) {
                                tab2PageNo--;
                            }
                            tab2ListView.onRefreshComplete();
                        }
                    }
                });
    }

    /*
     * 集合为空的显示
     */
    private void showNotDataToast(int index, ArrayList<Record> arrayList) {
        // Only attaches an empty view; with a non-empty list nothing is changed.
        if (arrayList.size() == 0) {
            switch (index) {
                case TAB1:
                    tab1ListView.setEmptyView(emptyView);
                    break;
                case TAB2:
                    tab2ListView.setEmptyView(emptyView2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, and only when this screen was opened from the user page.
        if (isFromUserPage) {
            sendRefreshBroadcast(true);
        }
    }

    /**
     * 发送刷新界面广播
     */
    private void sendRefreshBroadcast(boolean refresh) {
        // The broadcast action and the "refresh" extra are the only data sent.
        Intent intent = new Intent("cn.dorreza.library.views.UserFragment");
        intent.putExtra("refresh", refresh);
        sendBroadcast(intent);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onSwipeOutAtStart() {

    }

    @Override
    protected String getTab1Name() {
        return TAB1NAME;
    }

    @Override
    protected int getTab1View() {
        // Both tabs inflate the same layout, which is why each looks up pull_refresh_list inside
        // its own tab view.
        return R.layout.channel_bookshelf_borrowing;
    }

    @Override
    protected String getTab2Name() {
        return TAB2NAME;
    }

    @Override
    protected int getTab2View() {
        return R.layout.channel_bookshelf_borrowing;
    }

    @Override
    protected String getTabTitle() {
        return TABTITLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, such as a record added on AddIllustratedActivity, reloads both tabs from
        // page 1.
        if (resultCode == RESULT_OK) {
            loadData();
        }

    }
}
