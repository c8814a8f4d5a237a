/*
 * Shows the user's flower history in one paged list with two tabs, sent and received. A shared
 * header shows either the remaining balance or the received total. On create it sends two page-1
 * requests: a received one that only decides whether the tab bar is shown, and a sent one that
 * fills the list. Tab taps and load-more both go through getFlowerRecord, which keeps one shared
 * page counter and one shared record list; page 1 replaces the records and later pages append to
 * them. parseFlowerRecordJSon turns each reply's rows into FlowerRecord objects before the adapter
 * is notified.
 */
package cn.dorreza.library;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小红花记录界面
 */
public class MyFlowerActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton backImg;              //返回图片
    private CustomListView lvMyFlower;        //上拉加载listView
    private MyFlowerAdapter myFlowerAdapter;
    private View headView;                    //listView头部视图
    private View footView;

    private LinearLayout llSendReceiveOption; //发送或接受选择布局
    private TextView tvSendFlowerRecord;      //送出小红花pick
    private TextView tvReceiveFlowerRecord;   //接受到小红花pick
    private LinearLayout llSendFlower;        //送出小红花布局
    private TextView tvLeaveFlowerNum;        //我的剩余小红花
    private TextView tvExchangeFlower;        //兑换小红花
    private LinearLayout llReceiveFlower;     //接收小红花布局
    private TextView tvReceiveFlowerNum;      //已接收花花数量
    private TextView tvFocus;


    /**
     * Selects which tab load-more pages through. It starts true, i.e. the sent tab.
     */
    private boolean isSendFlower = true;
    /**
     * Page last requested. Both tabs share it, so a tab switch resets it to 1.
     */
    private int pageNum = 1;
    /**
     * The list object the adapter holds; every load clears this instance or appends to it.
     */
    private ArrayList<FlowerRecord> flowerRecords = new ArrayList<FlowerRecord>();

    private static final String PAGE_NAME = "MyFlower";
    private static final String TAG = "MyFlowerActivity";
    private static final String GET_SEND_FLOWER_RECORD_URL = "flower/n/info"; //送小红花接口
    private static final String GET_RECEIVE_FLOWER_RECORD_URL = "flower/g/info"; //接受小红花接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flower);

        initView();   //初始化控件
        initListView();  //初始化小红花记录ListView
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView(){
        backImg = (ImageButton)findViewById(R.id.my_flower_back_img);
        lvMyFlower = (CustomListView)findViewById(R.id.lv_my_flower);
        // The header is inflated without a parent, and its controls are looked up inside headView
        // rather than in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.item_flower_record_head, null);
        footView = LayoutInflater.from(this).inflate(R.layout.item_flower_record_foot, null);

        llSendReceiveOption = (LinearLayout)headView.findViewById(R.id.ll_send_receive_option);
        tvSendFlowerRecord = (TextView)headView.findViewById(R.id.tv_send_flower_record);
        tvReceiveFlowerRecord = (TextView)headView.findViewById(R.id.tv_receive_flower_record);
        llSendFlower = (LinearLayout)headView.findViewById(R.id.ll_send_flower);
        tvLeaveFlowerNum = (TextView)headView.findViewById(R.id.tv_leave_total_flower);
        tvExchangeFlower = (TextView)headView.findViewById(R.id.tv_exchange_flower);
        llReceiveFlower = (LinearLayout)headView.findViewById(R.id.ll_receive_flower);
        tvReceiveFlowerNum = (TextView)headView.findViewById(R.id.tv_receive_total_flower);
        tvFocus = (TextView)headView.findViewById(R.id.tv_focus);

        // The activity itself is the single listener for all five clickable views; onClick tells
        // them apart by id.
        backImg.setOnClickListener(this);
        tvSendFlowerRecord.setOnClickListener(this);
        tvReceiveFlowerRecord.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        tvExchangeFlower.setOnClickListener(this);
    }

    private void initListView(){
        lvMyFlower.setCanRefresh(false);    //不可以刷新
        lvMyFlower.setAutoLoadMore(true);  //是否自动加载更多
        lvMyFlower.setCanLoadMore(true);   //加载更多
        // Load-more pages through whichever tab isSendFlower names when the scroll happens.
        lvMyFlower.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFlowerRecord(isSendFlower, true, false); //获取小红花记录
            }
        });

        // The header is added before setAdapter, so it sits at position 0 above the records.
        lvMyFlower.addHeaderView(headView);  //添加listView头部视图
        myFlowerAdapter = new MyFlowerAdapter(this, flowerRecords);
        lvMyFlower.setAdapter(myFlowerAdapter);
        // The received call runs with isFirstGetReceiveFlower set, so its reply only toggles the
        // tab bar and never touches the list. Both requests are in flight at once, and each sets
        // the shared pageNum to 1.
        getFlowerRecord(false, false,true);  //先获取接收到小红花记录
        getFlowerRecord(true, false, false);    //再获取送出小红花记录
    }

    //初始化listView的头部布局
    private void initHeadView(boolean isSendFlower, int leftNum, int sendNum){
        // After each call exactly one panel is visible, and only its own count argument is read.
        // For example, a sent reply with Balance 12 shows the sent panel reading 12.
        if(isSendFlower){      //如果是送出小红花
            llReceiveFlower.setVisibility(View.GONE);
            llSendFlower.setVisibility(View.VISIBLE);
            tvLeaveFlowerNum.setText(String.valueOf(leftNum));  //送出小红花界面显示送出剩余小红花数
        }else{
            llReceiveFlower.setVisibility(View.VISIBLE);
            llSendFlower.setVisibility(View.GONE);
            tvReceiveFlowerNum.setText(String.valueOf(sendNum)); //接受小红花界面显示接受到小红花总数
        }
    }

    /**
     * 请求接口，获取小红花记录
     * @param isSendFlower    是否是送出小红花记录
     * @param isNextPage      是否是下一页
     * @param isFirstGetReceiveFlower  是否时第一次获取接收到的花花， 如果是则只根据记录数决定是否显示送出/接收选择布局
     */
    private void getFlowerRecord(final boolean isSendFlower, final boolean isNextPage, final boolean isFirstGetReceiveFlower) {

        // The request time goes into the params map and is also passed to ApiClient as its own
        // argument.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);

        // The counter advances before the request and is rolled back if a next-page request fails. After page 1,
        // two load-mores request pages 2 and 3. Switching tabs requests page 1 again.
        if (isNextPage) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        params.put("PageIndex", String.valueOf(pageNum));
        // Each page holds up to 20 rows.
        params.put("PageSize", String.valueOf(20));
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);

        // The tab flag picks the endpoint; replies are handled in the callbacks below.
        ApiClient.postPayWithToken(this,
                isSendFlower?GET_SEND_FLOWER_RECORD_URL:GET_RECEIVE_FLOWER_RECORD_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jsonObject,
                time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        KLog.d(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString gives an empty string for a missing Code. That fails the
                            // OK test, and the Message text (empty if absent) is shown as an error
                            // toast.
                            String code = jsonObject.optString("Code");
                            String getMsg = jsonObject.optString("Message");
                            // Result is read as text first so that a JSON null shows up as the
                            // string "null" in the test below.
                            String getResult = jsonObject.optString("Result");

                            if (code.equals("OK")) {
                                // This branch only counts the received rows of page 1. None hides
                                // the send/receive tab bar and any shows it; the list and header
                                // are left unchanged.
                                if(isFirstGetReceiveFlower){
                                    JSONObject firstResult = jsonObject.optJSONObject("Result");
                                    JSONObject firstDetails = firstResult == null ? null : firstResult.optJSONObject("Details");
                                    JSONArray firstValues = firstDetails == null ? null : firstDetails.optJSONArray("TValues");
                                    int detail = firstValues == null ? 0 : firstValues.length();

                                    if (!isSendFlower && detail == 0) {
                                        llSendReceiveOption.setVisibility(View.GONE);
                                    }else {
                                        llSendReceiveOption.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                                if(!getResult.equals("null")){
                                    // Page 1 replaces the list; later pages append to it.
                                    if (!isNextPage) {
                                        flowerRecords.clear();  //如果不是下一页则清空记录列表
                                    }
                                    JSONObject result = jsonObject.optJSONObject("Result");
                                    if(result != null){
                                        // optInt gives 0 when Balance or Count is missing.
                                        int leftNum = result.optInt("Balance");
                                        int sendNum = result.optInt("Count");
                                        initHeadView(isSendFlower, leftNum, sendNum);  //初始化头视图

                                        JSONArray details = result.optJSONObject("Details").optJSONArray("TValues");
                                        int length = details.length();

                                        // The load-more footer is hidden when a page is empty or
                                        // when page 1 has fewer than 10 rows. Example: page 1 with
                                        // 7 rows hides it. Page 2 with 7 rows keeps it, and a
                                        // following page with 0 rows hides it.
                                        if ( length == 0 || (!isNextPage && length < 10)) {
                                            lvMyFlower.setAutoLoadMoreDisappear(true);
                                        }else  {
                                            lvMyFlower.setAutoLoadMoreDisappear(false);
                                        }

                                        parseFlowerRecordJSon(details, isSendFlower);   //解析数据

                                        myFlowerAdapter.notifyDataSetChanged();       //通知改变
                                    }
                                }
                            } else {
                                Utils.ToastError(MyFlowerActivity.this, getMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after the OK and error branches and after a caught
                        // JSONException, but not after the early return above; it ends the list's
                        // loading state.
                        lvMyFlower.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utils.TLog(TAG, s);
                        // A failed load-more page rolls pageNum back and keeps the loaded rows.
                        // Any other failure empties the whole list.
                        if (isNextPage) {
                            pageNum--;
                        } else {
                            flowerRecords.clear();
                        }
                        myFlowerAdapter.notifyDataSetChanged();
                        lvMyFlower.onLoadMoreComplete();
                    }
                });
    }


    //解析小红花记录JSON
    private void parseFlowerRecordJSon(JSONArray details, boolean isSendFlower) {
        // Appends one FlowerRecord per row to flowerRecords and skips received-tab rows whose
        // ChangeType is 2 or 3. Example: a received page of 5 rows, two of them type 3, adds 3
        // records. A row that fails to read stops the loop, and the rows added before it stay.
        try {
            int detailsLength = details.length();
            for (int i = 0; i < detailsLength; i++) {
                FlowerRecord flowerRecord = new FlowerRecord();
                JSONObject record = details.getJSONObject(i);
                if (!isSendFlower && (record.optInt("ChangeType")==2 || record.optInt("ChangeType")==3)) {
                    continue;
                }
                // The other user's id and nickname come from the To fields on the sent tab and
                // from the From fields on the received tab.
                if (isSendFlower) {
                    flowerRecord.setUserId(record.optString("ToUser"));
                    flowerRecord.setNickName(record.optString("ToNickName"));
                    flowerRecord.setIsSendFlower(true);
                } else {
                    flowerRecord.setUserId(record.optString("FromUser"));
                    flowerRecord.setNickName(record.optString("FromNickName"));
                    flowerRecord.setIsSendFlower(false);
                }
                flowerRecord.setFlowerAmount(record.optInt("Amount"));
                flowerRecord.setRecordDate(record.optLong("CreateDate"));
                flowerRecord.setRecordType(record.optInt("ChangeType"));
                flowerRecords.add(flowerRecord);   //将小红花记录添加进记录列表
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a custom event that carries the stored FID under the key FID.
     */
    private void trackExchangeEvent(String event) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(this, event, properties);
    }

    @Override
    public void onClick(View v) {
        // A tab tap restyles both labels so the chosen one gets the white background shape and
        // dark text. It sets isSendFlower for later load-mores and reloads page 1 of that tab,
        // which replaces the shared list.
        switch (v.getId()) {
            case R.id.my_flower_back_img: //返回图片
                finish();
                break;
            case R.id.tv_send_flower_record:  //送出记录
                tvSendFlowerRecord.setTextColor(Color.parseColor("#3a3e40"));
                tvReceiveFlowerRecord.setTextColor(getResources().getColor(R.color.white));
                tvSendFlowerRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_anchor_btn_white));
                tvReceiveFlowerRecord.setBackgroundColor(getResources().getColor(R.color.transparent));
                isSendFlower = true;
                getFlowerRecord(true, false,false);
                break;
            case R.id.tv_receive_flower_record:  //接受记录list
                tvReceiveFlowerRecord.setTextColor(Color.parseColor("#3a3e40"));
                tvSendFlowerRecord.setTextColor(getResources().getColor(R.color.white));
                tvSendFlowerRecord.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvReceiveFlowerRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_anchor_btn_white));
                isSendFlower = false;
                getFlowerRecord(false, false, false);
                break;
            case R.id.tv_focus:
                // Both links open the mall screen at a flower-points page path built by ApiClient.
                Utils.startMallActivity(this, ApiClient.getFlowerPointRelateUrl("w/Integral/CollectFlowerTutorial"));
                break;

            case R.id.tv_exchange_flower:  //兑换小红花
                //回到商城页面
                trackExchangeEvent("MyFlower-Exchange");
                Utils.startMallActivity(this, ApiClient.getFlowerPointRelateUrl("w/Integral/ExchangeFlowers"));
                break;
        }
    }
}
