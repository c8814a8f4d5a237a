/*
 * Shows the user's flower records in a paged list, under a header that switches between sent and
 * received records and shows a balance or total. Opening the view fires two requests. A first-page
 * probe of received records only decides whether the sent/received switch bar is shown, and a
 * first page of sent records fills the list. The isSendFlower field and pageNum counter are shared
 * by the tab clicks and the list's load-more callback, so each request pages the currently
 * selected side. The header button's text doubles as the mode marker that decides which web page
 * it opens.
 */
package cn.dorreza.library.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.FlowerRecord;
import cn.dorreza.library.views.adapter.MyFlowerAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowerFrament extends Fragment implements View.OnClickListener {
    private static final String PAGE_NAME = "MyFlower";
    private static final String TAG = "MyFlowerActivity";
    /**
     * Relative endpoints; getFlowerRecord picks the send path when asked for sent records and the
     * receive path otherwise.
     */
    private static final String GET_RECEIVE_FLOWER_RECORD_URL = "flower/g/info";
    private static final String GET_SEND_FLOWER_RECORD_URL = "flower/n/info";
    private LinearLayout sendReciveLinear;
    private RelativeLayout receiveFlowerRecordLinear;
    private RelativeLayout sendFlowerRecordLinear;
    private TextView remainTv;
    private TextView flowerNum;
    private CustomListView lvMyFlower;
    private MyFlowerAdapter myFlowerAdapter;
    private ArrayList<FlowerRecord> flowerRecords = new ArrayList<>();
    /**
     * Side currently shown, true for sent; the load-more listener reads it so further pages come
     * from the same endpoint.
     */
    private boolean isSendFlower;
    private View topView;
    private TextView tvReceiveFlowerDes;
    private View reciveFlowerView;
    private View sendFlowerView;
    /**
     * One-based index of the last page requested: reset to 1 for a fresh load, raised by one for
     * load more, and lowered again if that request fails.
     */
    private int pageNum = 1;
    private Button changeTheFlowers;
    private View dividerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flower, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        lvMyFlower = (CustomListView) view.findViewById(R.id.lv_my_flower);
        // The header is inflated separately and added to the list as a header view in initData, so
        // its controls are found in topView; the exchange button lives in the fragment layout
        // itself.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.flower_fragment_head, null);
        remainTv = (TextView) topView.findViewById(R.id.remain_tv);
        flowerNum = (TextView) topView.findViewById(R.id.flower_num);
        tvReceiveFlowerDes = (TextView) topView.findViewById(R.id.tv_receive_flower_des);
        sendReciveLinear = (LinearLayout) topView.findViewById(R.id.send_recive_linear);
        receiveFlowerRecordLinear = (RelativeLayout) topView.findViewById(R.id.receive_flower_record_linear);
        sendFlowerRecordLinear = (RelativeLayout) topView.findViewById(R.id.send_flower_record_linear);
        reciveFlowerView = topView.findViewById(R.id.recive_flower_view);
        sendFlowerView = topView.findViewById(R.id.send_flower_view);
        changeTheFlowers = (Button) view.findViewById(R.id.change_the_flowers);
        dividerView = topView.findViewById(R.id.divider_border);
        sendFlowerRecordLinear.setOnClickListener(this);
        receiveFlowerRecordLinear.setOnClickListener(this);
        changeTheFlowers.setOnClickListener(this);

    }

    private void initData() {
        // Pull-to-refresh is off and paging is automatic, so scrolling to the end calls
        // getFlowerRecord with loadMore true for whichever side isSendFlower names.
        lvMyFlower.setCanRefresh(false);
        lvMyFlower.setAutoLoadMore(true);
        lvMyFlower.setCanLoadMore(true);
        lvMyFlower.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFlowerRecord(isSendFlower, true, false);
            }
        });
        lvMyFlower.addHeaderView(topView);
        myFlowerAdapter = new MyFlowerAdapter(getActivity(), flowerRecords);
        lvMyFlower.setAdapter(myFlowerAdapter);
        // The probe for received records runs first with the isFirstGetReceiveFlow flag, so its
        // response only toggles the switch bar. Then the sent side is selected and its first page
        // loaded. Both calls reset pageNum to 1.
        getFlowerRecord(false, false, true);
        isSendFlower = true;
        getFlowerRecord(true, false, false);
    }

    private void initHeadView(boolean isSendFlower, int remainFlowerNum, int reFlowerNum) {
        if (isSendFlower) {
            // In sent mode the button gets the exchange label and the number shown is the
            // remaining balance. In received mode it gets the other label, shows the description
            // line and shows the received count. onClick compares against the exchange label, so
            // changing this text changes which page the button opens.
            changeTheFlowers.setText("兑换花");
            remainTv.setText("剩余");
            flowerNum.setText(String.valueOf(remainFlowerNum));
            tvReceiveFlowerDes.setVisibility(View.GONE);
        } else {
            changeTheFlowers.setText("关注服务号使用");
            remainTv.setText("共收到 ");
            tvReceiveFlowerDes.setVisibility(View.VISIBLE);
            flowerNum.setText(String.valueOf(reFlowerNum));
        }
    }

    private void getFlowerRecord(final boolean isSendFlow, final boolean loadMore, final boolean isFirstGetReceiveFlow) {
        String ts = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", ts);
        if (loadMore) {
            // After a first page pageNum is 1; two load-more calls request pages 2 and 3, and a
            // tab click resets it to 1. Each page asks for 20 records.
            pageNum++;
        } else {
            pageNum = 1;
        }
        map.put("PageIndex", String.valueOf(pageNum));
        map.put("PageSize", String.valueOf(20));
        JsonObject content = RequestUtil.generateRequestJson(map);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(map);
        String flowerUrl = isSendFlow ? GET_SEND_FLOWER_RECORD_URL : GET_RECEIVE_FLOWER_RECORD_URL;
        ApiClient.postPayWithToken(getActivity(), flowerUrl, nameValuePairs, content, ts, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.d(responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optString yields an empty string for missing keys, so a response without
                    // Code falls to the error toast instead of throwing; the later check against
                    // "null" treats a JSON null Result as no data.
                    String code = jsonObject.optString("Code");
                    String message = jsonObject.optString("Message");
                    String rsListStr = jsonObject.optString("Result");
                    if (code.equals("OK")) {
                        if (isFirstGetReceiveFlow){
                            //根据收到花的记录决定是否显示切换栏
                            JSONObject firstResult = jsonObject.optJSONObject("Result");
                            JSONObject resultObj = firstResult == null ? null : firstResult.optJSONObject("Details");
                            JSONArray rsJsonArray = resultObj == null ? null : resultObj.optJSONArray("TValues");
                            int length = rsJsonArray == null ? 0 : rsJsonArray.length();
                            // Only the probe reaches here, always with isSendFlow false, so the
                            // bar and divider are hidden exactly when the received list is empty:
                            // zero TValues hides them, one keeps them. This path returns before
                            // onLoadMoreComplete and leaves the list unchanged.
                            sendReciveLinear.setVisibility(!isSendFlow && length == 0 ? View.GONE : View.VISIBLE);
                            dividerView.setVisibility(!isSendFlow && length == 0 ? View.GONE :View.VISIBLE);
                            return;
                        }

                        if (!rsListStr.equals("null")) {
                            if (!loadMore)
                                flowerRecords.clear();
                            JSONObject result = jsonObject.optJSONObject("Result");
                            if (result != null) {
                                initHeadView(isSendFlow, result.optInt("Balance"), result.optInt("Count"));
                                JSONObject jsonObjectDetail = result.optJSONObject("Details");
                                JSONArray jsonArray = jsonObjectDetail.optJSONArray("TValues");
                                int length = jsonArray.length();
                                // The load-more footer is hidden when a page comes back empty, or
                                // when a first page holds fewer than 10 entries. A first page of 7
                                // hides it, while a later page of 7 keeps it and the next empty
                                // page hides it. The count is taken before received records are
                                // filtered.
                                if (length == 0 || (!loadMore && length < 10)) {
                                    lvMyFlower.setAutoLoadMoreDisappear(true);
                                } else {
                                    lvMyFlower.setAutoLoadMoreDisappear(false);
                                }
                                parseFlowerRecordJSon(jsonArray, isSendFlow);
                                myFlowerAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Utils.ToastError(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and handled errors so the list leaves its loading state.
                lvMyFlower.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // A failed first load empties the list, and a failed load more steps pageNum back.
                if (loadMore) {
                    pageNum--;
                } else {
                    flowerRecords.clear();
                }
                myFlowerAdapter.notifyDataSetChanged();
                lvMyFlower.onLoadMoreComplete();

            }
        });
    }

    private void parseFlowerRecordJSon(JSONArray jsonArray, boolean isSendFlow) {

        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                FlowerRecord flowerRecord = new FlowerRecord();
                JSONObject o = jsonArray.getJSONObject(i);
                // Received records with ChangeType 2 or 3 are dropped, so the list can hold fewer
                // rows than the server returned.
                if(!isSendFlow && (o.optInt("ChangeType") == 2 || o.optInt("ChangeType") == 3)){
                    continue;
                }
                // Sent records show the recipient's id and nickname, received ones the sender's.
                if (isSendFlow) {
                    flowerRecord.setUserId(o.optString("ToUser"));
                    flowerRecord.setNickName(o.optString("ToNickName"));
                    flowerRecord.setIsSendFlower(true);
                } else {
                    flowerRecord.setUserId(o.optString("FromUser"));
                    flowerRecord.setNickName(o.optString("FromNickName"));
                    flowerRecord.setIsSendFlower(false);
                }
                flowerRecord.setFlowerAmount(o.optInt("Amount"));
                flowerRecord.setRecordDate(o.optLong("CreateDate"));
                flowerRecord.setRecordType(o.optInt("ChangeType"));
                flowerRecords.add(flowerRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        /**
         * Records an analytics event tagged with the stored FID; only the exchange branch of
         * onClick uses it.
         */
        private void trackExchangeEvent(String event) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(getActivity(), event, properties);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_flower_record_linear:
                // Switching tabs moves the underline marker, records the side for later load-more
                // calls and reloads page 1 of that side.
                sendFlowerView.setVisibility(View.VISIBLE);
                reciveFlowerView.setVisibility(View.GONE);
                isSendFlower = true;
                getFlowerRecord(true, false, false);
                break;
            case R.id.receive_flower_record_linear:
                sendFlowerView.setVisibility(View.GONE);
                reciveFlowerView.setVisibility(View.VISIBLE);
                isSendFlower = false;
                getFlowerRecord(false, false, false);
                break;
            case R.id.change_the_flowers:
                // The button text set in initHeadView decides the target: the exchange label opens
                // the flower exchange page with a tracking event, and any other text opens the
                // collecting tutorial.
                if ("兑换花".equals(changeTheFlowers.getText().toString())) {
                    trackExchangeEvent("MyFlower-Exchange");
                    String exchangeUrl = ApiClient.getFlowerPointRelateUrl("w/Integral/ExchangeFlowers");
                    Utils.startMallActivity(getActivity(), exchangeUrl);
                }else {
                    String collectFlowerTutorialUrl = ApiClient.getFlowerPointRelateUrl("w/Integral/CollectFlowerTutorial");
                    Utils.startMallActivity(getActivity(), collectFlowerTutorialUrl);
                }
                break;
        }
    }
}
