/*
 * Shows a paged news list in a pull-to-refresh list whose header holds a featured area (a gallery
 * or a placeholder image) and detail text views for the selected featured item.
 * loadInforMationData posts a page request. A first page is cached and split by loadADData into
 * top items (adList) and regular items (reList), while later pages are appended to reList. On a
 * failed request, the cached first page is parsed and split the same way. The header's selection
 * listener maps a gallery position onto the pagination dots and fills the detail views through
 * initData, and a timer started by startThread posts the current screen index every three seconds.
 * initRes must run before initEvent and the first load, because both use the views it binds.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.TopInfo;
import cn.dorreza.library.views.adapter.AdIfGalleryAdapter;
import cn.dorreza.library.views.adapter.RecommendAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class FancyInformationFragment extends Fragment {

    private final String mPageName = "资讯";
    /**
     * Relative endpoint path handed to ApiClient, which owns the base address and token handling.
     */
    private final String GET_INFO_LIST_URL = "info/GetInfoList/";
    /**
     * 缓存数据KEY
     */
    private final String GET_INFO_LIST_CACHE = "GetInfoList";
    /**
     * Page index sent as PageIndex: reset to 1 on a refresh, raised by one on a pull-up, and
     * lowered again when that pull-up fails or gets a non-OK code.
     */
    private int myInforPage = 1;
    private PullToRefreshListView pull_refresh_listview;
    private ImageButton home_top_search_btn;
    private ListView actualListView;
    RecommendAdapter adapter;
    /**
     * 自定义图片Gallery
     */
    private Gallery ad_gallery;
    private AdIfGalleryAdapter adIfGalleryAdapter;
    private ImageView ad_img;
    private TextView praiseNum, time, readNum, title, mType;
    private LinearLayout pagination_layout;
    private FileCache fileCache;
    /**
     * Index of the featured screen the timer posts next, kept in the range 0..ADCount-1 by
     * whatOption; atomic because the timer thread updates it.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Number of featured screens the timer cycles through; whatOption wraps the index against it.
     */
    private int ADCount = 0;

    /**
     * adList holds items flagged as top for the header, and reList holds the regular items that
     * back the list rows.
     */
    private ArrayList<TopInfo> adList = new ArrayList<TopInfo>();
    private ArrayList<TopInfo> reList = new ArrayList<TopInfo>();

    private Timer timer;// 定时器
    /**
     * Both flags are static, so every instance shares them, and a timer tick posts only while both
     * are true.
     */
    private static boolean isContinue = true;
    protected static boolean threadFlag;// 定时线程是否启动

    public FancyInformationFragment() {
    }

    /**
     * Binds views, wires the click handler, then requests the first page, so the list starts on
     * page 1 with no pull needed.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_information,
                container, false);
        initRes(rootView);
        initEvent();
        loadInforMationData(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes(View contentView) {
        fileCache = new FileCache(this.getActivity());
        home_top_search_btn = (ImageButton) contentView
                .findViewById(R.id.home_top_search_btn);

        pull_refresh_listview = (PullToRefreshListView) contentView.findViewById(R.id.channel_pull_refresh_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        pull_refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInforMationData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInforMationData(true);
            }
        });
        actualListView = pull_refresh_listview.getRefreshableView();
        actualListView.setAdapter(adapter);

        // The featured header is added to the list, so list positions no longer match reList
        // indexes directly.
        View myHeadview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_information_ad, null);

        actualListView.addHeaderView(myHeadview);


        ad_gallery = (Gallery) myHeadview.findViewById(R.id.ad_gallery);
        praiseNum = (TextView) myHeadview.findViewById(R.id.adapter_infomation_zanNum);
        time = (TextView) myHeadview.findViewById(R.id.adapter_infomation_time);
        readNum = (TextView) myHeadview.findViewById(R.id.adapter_infomation_reads);
        title = (TextView) myHeadview.findViewById(R.id.adapter_infomation_title);
        mType = (TextView) myHeadview.findViewById(R.id.adapter_infomation_type);
        ad_img = (ImageView) myHeadview.findViewById(R.id.ad_img);
        ad_img.setVisibility(View.VISIBLE);
        pagination_layout = (LinearLayout) myHeadview.findViewById(R.id.ad_pagination_layout);


    }

    private void initEvent() {
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // The clicked position is shifted by 2 to index reList: position 2 opens
                    // reList.get(0) and position 5 opens reList.get(3).
                    TopInfo topInfo = reList.get(position - 2);
                    Intent intent = new Intent(getActivity(), IMInfoActivity.class);
                    // The whole TopInfo travels as an Intent extra, so it must be Serializable or
                    // Parcelable for this putExtra overload to compile.
                    intent.putExtra("topInfo", topInfo);
                    getActivity().startActivity(intent);
                } catch (ArrayIndexOutOfBoundsException ae) {

                }
            }
        });
    }

    /**
     * Splits a page by its top flag. Only adList is cleared here, so callers clear reList first
     * when the page replaces the list, and both callers do.
     */
    private void loadADData(final ArrayList<TopInfo> _list) {

        adList.clear();
        for (TopInfo ti : _list) {
            if (ti.isIsTop()) {
                adList.add(ti);
            } else {
                reList.add(ti);
            }
        }

        // The placeholder image is shown first, and the gallery is shown only if there are
        // featured items to display.
        ad_img.setVisibility(View.VISIBLE);
        ad_gallery.setVisibility(View.GONE);
        // A page with no top items falls back to the cached "topInfoArr" list, and an empty read
        // means nothing is cached, so the placeholder stays.
        if (adList == null || adList.size() == 0) {
            String data = fileCache
                    .readJsonFile("topInfoArr");
            if (!data.equals("")) {
                ad_img.setVisibility(View.GONE);
                ad_gallery.setVisibility(View.VISIBLE);
                adList.clear();
                adList.addAll(JSON.parseArray(data, TopInfo.class));
                initAdView();
            } else {
                ad_img.setVisibility(View.VISIBLE);
                ad_gallery.setVisibility(View.GONE);
            }
        } else {
            initAdView();
        }

    }

    private void initAdView() {
    }

    public void startThread() {
        // The null check starts at most one timer per fragment instance. The first tick comes
        // after 3000 ms and then repeats every 3000 ms.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    if (threadFlag && isContinue) {
                        // Runs on the timer thread: it posts the current index as the message's
                        // what value to a handler bound to the looper of the thread that built the
                        // fragment, then advances the index.
                        adIf_gallery_handler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            };
            timer.schedule(task, 3000, 3000);
        }

    }

    @Override
    public void onDestroyView() {

        // Clearing the shared flag makes every later tick skip posting, including ticks from
        // timers of other instances.
        threadFlag = false;
        super.onDestroyView();
    }

    /**
     * 判断当前应该滑动到哪一屏
     */
    private void whatOption() {
        // Wraps by subtracting ADCount: with ADCount 3, an index of 2 becomes 3, which is over 2,
        // so it drops back to 0.
        what.incrementAndGet();
        if (what.get() > ADCount - 1) {
            what.getAndAdd(-ADCount);
        }
    }

    private Handler adIf_gallery_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View s, int pos,
                                   long arg3) {
            // The zero-child guard avoids a modulo by zero. With 4 dots, gallery position 9 maps
            // to 9 % 4 = 1, so the second dot is highlighted and adList.get(1) fills the detail
            // views.
            if (pagination_layout.getChildCount() != 0) {
                int curPosition = pos
                        % pagination_layout.getChildCount();

                initData(curPosition);
                // 更新分页指示点
                for (int i = 0; i < pagination_layout.getChildCount(); i++) {
                    ImageView dot = (ImageView) pagination_layout.getChildAt(i);
                    if (curPosition == i) {
                        dot.setImageResource(R.drawable.banner_pagemark_pre);
                    } else {
                        dot.setImageResource(R.drawable.banner_pagemark_no);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            parent.getAdapter().getCount();

        }
    };


    private void initData(int index) {
        // An index past the end of adList leaves the detail views showing the previous item.
        if (adList.size() > index) {
            TopInfo topInfo = adList.get(index);

            praiseNum.setText(String.valueOf(topInfo
                    .getPriceNum()));
            time.setText(Utils.getInterval(new Date(topInfo.getCreateDate())));
            readNum.setText(String.valueOf(topInfo
                    .getReaderNum()));
            title.setText(topInfo.getTitle());
            //资讯类型 1-图书，3-公共，4-推广，5-作业
            String type = "";
            // The label is shown for every type except 2, which hides it.
            mType.setVisibility(View.VISIBLE);
            // An info type not listed here gets an empty label that still stays visible.
            switch (topInfo.getInfoType()) {
                case 1:
                    type = "图书";
                    break;
                case 2:
                    type = "";
                    mType.setVisibility(View.GONE);
                    break;
                case 3:
                    type = "公共";
                    break;
                case 4:
                    type = "推广";
                    mType.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    type = "作业";
                    break;
            }
            mType.setText(type);
        }
    }

    /**
     * 获取资讯列表
     */
    private void loadInforMationData(final boolean isMore) {
        // The page counter changes before the request goes out, so the failure and non-OK paths
        // must undo a pull-up's increment themselves.
        if (isMore) {
            myInforPage++;
        } else {
            myInforPage = 1;
        }

        // The same timestamp goes into the request map and is passed to ApiClient separately, so
        // both carry one value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", time);
        map.put("PageIndex", "" + myInforPage);
        // Ten items per page, so page N covers items 10*(N-1)+1 through 10*N.
        map.put("PageSize", "10");

        // The same map is sent in two forms, a JSON object and form name-value pairs, and
        // ApiClient receives both.
        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        List<NameValuePair> params = RequestUtil
                .generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(this.getActivity(),
                GET_INFO_LIST_URL, params, jsonObject, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                           String responseString, Throwable throwable) {
                        // Only a pull-up is rolled back here; a failed refresh keeps the page
                        // counter at 1.
                        if (isMore) {
                            myInforPage--;
                        }
                        // Ends the pull spinner before any cache work, so the list never stays
                        // stuck in the refreshing state.
                        pull_refresh_listview.onRefreshComplete();
                        // The cache holds the last first page fetched, and it is loaded as a
                        // fresh first page.
                        String data = fileCache.readJsonFile(GET_INFO_LIST_CACHE);
                        if (!data.equals("")) {
                            ArrayList<TopInfo> infoList;
                            infoList = (ArrayList<TopInfo>) JSON.parseArray(data, TopInfo.class);
                            // reList is cleared because loadADData only appends regular items, and
                            // the cached first page replaces the whole list.
                            reList.clear();
                            loadADData(infoList);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // The spinner ends first, so a response that fails to parse still releases
                        // the pull gesture.
                        pull_refresh_listview.onRefreshComplete();
                        try {
                            JSONObject json = new JSONObject(responseString);
                            // Any other code leaves the lists and the adapter unchanged, and
                            // steps a pull-up's page counter back.
                            if (json.getString("Code").equals("OK")) {
                                JSONObject result = json
                                        .getJSONObject("Result");
                                String data = result.optString("TValues");
                                // Only a successful first page overwrites the cache.
                                if (!isMore) {
                                    fileCache.writeJsonFile(GET_INFO_LIST_CACHE, data);
                                }
                                ArrayList<TopInfo> infoList;
                                infoList = (ArrayList<TopInfo>) JSON.parseArray(data, TopInfo.class);
                                // A first page rebuilds both lists through the top-flag split. A
                                // later page is appended to reList as is, so top items on pages
                                // after the first appear as list rows.
                                if (!isMore) {
                                    reList.clear();
                                    loadADData(infoList);
                                } else {
                                    reList.addAll(infoList);
                                }
                                // The adapter is refreshed after either branch, so replaced and
                                // appended rows both show up.
                                adapter.notifyDataSetChanged();
                            } else if (isMore) {
                                myInforPage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
