/*
 * Shows reading rankings grouped by class, with a drop-down menu for picking a class and a list of
 * that class's entries. loadRankData posts to the class-ranking endpoint and, on success, fills
 * mResult and the class names, builds the drop-down once, and loads the first class. For a class
 * with items, getRankDetailsData fetches the borrow list of its first item's kiddie into mBooks
 * and then initData builds a RankAdapter from that class's items plus mBooks. The error panel's
 * single button acts on skipCode, which each failure path sets. The host must implement
 * SkipCallback, and loadRankData touches views, so it can only run after onCreateView.
 */
package cn.dorreza.library.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.RankDetailsActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Rank;
import cn.dorreza.library.model.RankDetails;
import cn.dorreza.library.ui.activity.WalletActivity;
import cn.dorreza.library.views.adapter.GirdDropDownAdapter;
import cn.dorreza.library.views.adapter.RankAdapter;
import cn.dorreza.library.views.controls.DropDownMenu;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * A simple {@link Fragment} subclass.
 */
public class FancyRankFragment extends Fragment {

    private LinearLayout rankLayout;
    private LinearLayout loadingLayout;
    private SkipCallback mSkipCallback;
    private RelativeLayout rankErrorLayout;
    private TextView mRankMessage;
    private Button mSkipBtn;
    /**
     * Holds "onFailure", "NotData" or the server's non-OK code, and the skip button's click
     * handler branches on it.
     */
    private String skipCode;

    /**
     * Panels handed to the drop-down menu, one per header; only weekRankView is ever added,
     * matching the single entry in rankHeaders.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Index into mResult of the class whose list is showing; row clicks read items from this
     * class, and it starts at 0 because the first load shows class 0.
     */
    private int weekRankIndex = 0;
    /**
     * Sent as PageIndex to the class-ranking request; nothing in this class changes it from 1.
     */
    private int myRankPage = 1;
    private ListView weekRankView;
    private DropDownMenu mDropDownMenu;
    private GirdDropDownAdapter cityAdapter;

    private View mTopLayout;
    private View mBottomLayout;

    private List<Rank.ResultEntity> mResult;
    /**
     * Each entry is "coverId,isbn,name,none", built from the last successful detail response and
     * passed to every RankAdapter created by initData.
     */
    private ArrayList<String> mBooks = new ArrayList<>();
    private Rank mRank;
    private RankAdapter mRankAdapter;

    /**
     * The host Activity switches to another of its fragments by index; the no-data button passes
     * 2.
     */
    public interface SkipCallback {
        public void skipFragment(int index);
    }

    public FancyRankFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Casting here makes a host that lacks the interface fail at attach time rather than
            // at the first button click.
            mSkipCallback = (SkipCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement FancyRankFragment.SkipCallback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rankView = inflater.inflate(R.layout.fragment_rank, container, false);
        initView(rankView);
        // Must follow initView, since every listener it sets is attached to a view that initView
        // creates.
        initEvent();
        return rankView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One slot holding the first class's name as the drop-down tab title; its length must equal
     * popupViews' size or bindToAdapter skips the menu setup.
     */
    private String[] rankHeaders = new String[1];
    /**
     * Names of all classes in mResult order, used as drop-down entries and as tab text when a
     * class is picked.
     */
    private String[] classRank;
    private List<Rank.ResultEntity.ItemsEntity> mItems = new ArrayList<>();
    private ListView mListView;

    private void initView(View rankView) {
        rankErrorLayout = (RelativeLayout) rankView.findViewById(R.id.rank_error_layout);
        mSkipBtn = (Button) rankView.findViewById(R.id.rank_skip);
        mRankMessage = (TextView) rankView.findViewById(R.id.rank_message);
        loadingLayout = (LinearLayout) rankView.findViewById(R.id.include_loading);
        rankLayout = (LinearLayout) rankView.findViewById(R.id.rank_layout);
        mDropDownMenu = (DropDownMenu) rankView.findViewById(R.id.dropDownMenu);

        // Inflated with no parent so it can be handed to the drop-down menu as its content view.
        mTopLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_pull_listview, null);
        mBottomLayout = LayoutInflater.from(getActivity()).inflate(R.layout.rank_bottom_hint, null);

        mListView = (ListView) mTopLayout.findViewById(R.id.channel_rank_pull_refresh_list);
        // Added while the list has no adapter; the footer takes the row positions after the items,
        // which the row-click guard filters out.
        mListView.addFooterView(mBottomLayout);

        // Built in code rather than from a layout, and later becomes the only drop-down panel.
        weekRankView = new ListView(getActivity());
    }

    private void initEvent() {
        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a server code "NotFound" opens the baby editor, "NotData" asks the
                // host to switch to fragment 2, "onFailure" reloads, and any other code opens the
                // wallet.
                if (skipCode.equals("NotFound")) {
                    startActivity(new Intent(getActivity(), EditBabyActivity.class));
                } else if (skipCode.equals("NotData")) {
                    mSkipCallback.skipFragment(2);
                } else if (skipCode.equals("onFailure")) {
                    loadRankData();
                } else {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
            }
        });

        weekRankView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the list changes so row clicks map to the newly chosen class.
                weekRankIndex = position;
                Utils.trackCustomKVEvent(getActivity(), SWITCH_CLASS);
                cityAdapter.setCheckItem(position);
                List<Rank.ResultEntity.ItemsEntity> classItems = mResult.get(position).getItems();
                // A class with items fetches its first kiddie's borrow list before showing; an
                // empty class shows straight away with whatever mBooks already holds.
                if (!classItems.isEmpty()) {
                    getRankDetailsData(mResult.get(position).getSysNo(), classItems.get(0), position);
                } else {
                    initData(getActivity(), position);
                }
                // Position 0 uses rankHeaders[0], which loadRankData fills with the same name as
                // classRank[0].
                String tabText = position == 0 ? rankHeaders[0] : classRank[position];
                mDropDownMenu.setTabText(tabText);
                mDropDownMenu.closeMenu();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on the footer row or on any position past the class's items, and on
                // null items.
                if (mResult.get(weekRankIndex).getItems() != null &&
                        position < mResult.get(weekRankIndex).getItems().size() &&
                        mResult.get(weekRankIndex).getItems().get(position) != null) {
                    Rank.ResultEntity.ItemsEntity item = mResult.get(weekRankIndex).getItems().get(position);
                    Properties properties = new Properties();
                    // Rank shown to the user is 1-based, so the top row reports 1.
                    properties.put("RankingNum", position + 1);
                    properties.put("KiddieName", item.getKiddieName());
                    properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                    Utils.trackCustomKVEvent(getActivity(), KIDDIE, properties);

                    startActivity(new Intent(getActivity(), RankDetailsActivity.class)
                            .putExtra("rankSysNo", mResult.get(weekRankIndex).getSysNo())
                            .putExtra("kiddieId", item.getKiddieSysNo())
                            .putExtra("kiddieName", item.getKiddieName()));
                }

            }
        });
    }

    private void bindToAdapter() {
        // The first call builds the adapter and the menu; later reloads only reset the checked
        // entry and tab back to the first class.
        if (cityAdapter == null) {
            cityAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(classRank));
            cityAdapter.setCheckItem(0);

            weekRankView.setDividerHeight(0);
            weekRankView.setAdapter(cityAdapter);

            popupViews.add(weekRankView);

            // If rankHeaders length is not equal popupViews length,return
            if (Arrays.asList(rankHeaders).size() != popupViews.size()) return;
            mDropDownMenu.setDropDownMenu(Arrays.asList(rankHeaders), popupViews, mTopLayout);
        } else {
            cityAdapter.setCheckItem(0);
            // Resets the tab title to the first class, matching the list that loadRankData then
            // loads.
            mDropDownMenu.switchMenu(rankHeaders[0]);
        }
    }

    /**
     * 初始化适配器数据
     */
    private void initData(final Context context, int index) {
        // A new adapter is built on each call, so the list always shows mResult at index together
        // with the current mBooks.
        mRankAdapter = new RankAdapter(context, mResult.get(index).getItems(), mBooks, mResult.get(index).getSysNo());
        mListView.setAdapter(mRankAdapter);
    }

    private static final String PAGENAME = "Ranking";
    private static final String SWITCH_CLASS = PAGENAME + "-SwitchClass";
    private static final String KIDDIE = PAGENAME + "-Kiddie";

    public void loadRankData() {
        // Loading shows while the error panel and menu stay hidden until a response picks one of
        // them.
        loadingLayout.setVisibility(View.VISIBLE);
        rankErrorLayout.setVisibility(View.GONE);
        mDropDownMenu.setVisibility(View.GONE);

        // The same timestamp goes into the request fields and to ApiClient separately.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", time);
        map.put("PageIndex", String.valueOf(myRankPage));
        // At most 50 ranking entries per class page.
        map.put("PageSize", "50");
        JsonObject json = RequestUtil.generateRequestJson(map);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(), "ranking/read/class", params, json, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingLayout.setVisibility(View.GONE);
                mDropDownMenu.setVisibility(View.GONE);
                rankErrorLayout.setVisibility(View.VISIBLE);
                mRankMessage.setText("数据请求异常");
                // Makes the retry button call loadRankData again.
                skipCode = "onFailure";
                mSkipBtn.setText("重新加载");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                KLog.json(responseString);
                loadingLayout.setVisibility(View.GONE);
                mRank = JSON.parseObject(responseString, Rank.class);

                // Only an "OK" code reveals the menu; any other code shows the server message with
                // a button chosen from that code.
                if (mRank.getCode().equals("OK")) {
                    mDropDownMenu.setVisibility(View.VISIBLE);
                    mResult = mRank.getResult();
                    if (mResult != null) {
                        try {
                            rankLayout.setVisibility(View.VISIBLE);
                            // An empty result list throws here; the catch below then shows the
                            // no-data message, just as a null result does.
                            rankHeaders[0] = mResult.get(0).getName();
                            classRank = new String[mResult.size()];
                            for (int i=0; i < mResult.size(); i++) {
                                classRank[i] = mResult.get(i).getName();
                                // mItems collects the items of all classes in order.
                                mItems.addAll(mResult.get(i).getItems());
                            }
                            // Runs after classRank is filled, since the drop-down adapter is built
                            // from it.
                            bindToAdapter();
                            // The first class loads the same way as a class picked from the menu:
                            // with details if it has items, directly otherwise.
                            if (!mResult.get(0).getItems().isEmpty()) {
                                getRankDetailsData(mResult.get(0).getSysNo(), mResult.get(0).getItems().get(0), 0);
                            } else {
                                initData(getActivity(), 0);
                            }
                        } catch (Exception e) {
                            // Any exception while filling the headers or adapters, such as an
                            // empty class list, ends in the no-data panel.
                            KLog.d("Exception" + e.getMessage());
                            skipCode = "NotData";
                            rankErrorLayout.setVisibility(View.VISIBLE);
                            mRankMessage.setText("暂无排行榜数据！想要上榜？\n快来开始借阅吧");
                            mSkipBtn.setText("查看图书精选");
                        }
                    } else {
                        skipCode = "NotData";
                        rankErrorLayout.setVisibility(View.VISIBLE);
                        mRankMessage.setText("暂无排行榜数据！想要上榜？\n快来开始借阅吧");
                        mSkipBtn.setText("查看图书精选");
                    }
                } else {
                    skipCode = mRank.getCode();
                    // "NotFound" gets a bind-baby button; every other non-OK code gets a deposit
                    // button, which the click handler routes to the wallet.
                    if (skipCode.equals("NotFound")) {
                        mSkipBtn.setText("绑定宝宝");
                    } else {
                        mSkipBtn.setText("充值押金");
                    }
                    rankErrorLayout.setVisibility(View.VISIBLE);
                    mRankMessage.setText(mRank.getMessage());
                }
            }
        });
    }

    private final String RANKING_READ_LIST_KIDDIE = "ranking/read/list/kiddie";
    private final String RANKING_READ_CLASS = "ranking/read/class";

    /**
     * Requests the borrow list of one kiddie in one ranking, then shows class index; the list
     * appears only when the call succeeds with code "OK".
     */
    private void getRankDetailsData(String rankSysNo, Rank.ResultEntity.ItemsEntity itemsEntity, final int index) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", time);
        map.put("PageIndex", "1");
        // Fetches up to 100 borrow entries in one page.
        map.put("PageSize", "100");
        map.put("RankingSysNo", rankSysNo);

        map.put("KiddieId", itemsEntity.getKiddieSysNo());
        KLog.d("KiddieId:" + itemsEntity.getKiddieSysNo() + "RankingSysNo:" + rankSysNo);
        JsonObject json = RequestUtil.generateRequestJson(map);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(), RANKING_READ_LIST_KIDDIE, params, json, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The error panel appears only while no adapter exists yet, so a failed class
                // switch keeps the previous list on screen.
                if (mRankAdapter == null) {
                    mDropDownMenu.setVisibility(View.GONE);
                    rankErrorLayout.setVisibility(View.VISIBLE);
                    mRankMessage.setText("数据请求异常");
                    skipCode = "onFailure";
                    mSkipBtn.setText("重新加载");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                KLog.json(responseString);
                RankDetails rankDetail = JSON.parseObject(responseString, RankDetails.class);

                if (rankDetail.getCode().equals("OK")) {
                    // mBooks is cleared only when borrow items arrive, so a response without them
                    // leaves the previous books in place.
                    if (rankDetail.getResult().getBorrowItems() != null) {
                        mBooks.clear();
                        for (RankDetails.ResultEntity.BorrowItemsEntity entity : rankDetail.getResult().getBorrowItems()) {
                            // For example, cover "c1", ISBN "978x" and name "Moon" give the entry
                            // "c1,978x,Moon,none".
                            mBooks.add(entity.getBookCoverId() + ","
                                    + entity.getBookISBN() + ","
                                    + entity.getBookName() + "," + "none");
                        }
                    }
                    // Runs after mBooks is rebuilt, so the new adapter receives this kiddie's
                    // books.
                    initData(getActivity(), index);
                }
            }
        });
    }

}
