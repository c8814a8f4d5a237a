/*
 * Shows the user's point balance, any points about to expire, and the latest point records in a
 * list whose header holds the summary. onCreate builds the views through initView and then calls
 * getMyPointData, which posts a timestamped request to the point endpoint. On an "OK" response the
 * handler clears pointRecords, fills the header through initHead, appends records through
 * parsePointRecordJSon, and tells the adapter to redraw. Other response codes show the server
 * message as a toast. Clicks on the back button finish the activity, and the two text links open
 * web pages.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.PointRecord;
import cn.dorreza.library.views.adapter.MyPointAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPointActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "MyPointActivity";
    /**
     * Relative endpoint path, handed to ApiClient.postPayWithToken along with the signed
     * parameters.
     */
    private static final String GET_MY_POINT_URL = "bp/getinfo";
    private static final String PAGE_NAME = "MyPoints";
    private ImageButton pointBackImg;

    private TextView tvPointDes;
    private ListView lvMyPoint;

    private View headView;
    private TextView tvLeavePointAttention;
    private TextView tvPoint;
    private TextView tvMore;

    /**
     * Passed to the adapter in initView and refilled in place by the response handler, which then
     * calls notifyDataSetChanged so the list redraws.
     */
    private ArrayList<PointRecord> pointRecords = new ArrayList<>();
    private MyPointAdapter myPointAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        initView();
        getMyPointData();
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
        pointBackImg = (ImageButton) findViewById(R.id.my_point_back_img);
        tvPointDes = (TextView) findViewById(R.id.tv_top_right);
        lvMyPoint = (ListView) findViewById(R.id.lv_my_point);

        // The header is inflated on its own, so its child views must be looked up through headView
        // rather than through the activity's findViewById.
        headView = LayoutInflater.from(this).inflate(R.layout.item_my_point_head,null);

        tvLeavePointAttention = (TextView) headView.findViewById(R.id.tv_leave_point_attention);
        tvPoint = (TextView) headView.findViewById(R.id.tv_point);
        tvMore = (TextView) headView.findViewById(R.id.tv_point_record_more);

        pointBackImg.setOnClickListener(this);
        tvPointDes.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        // The header is added before setAdapter, because platform versions before API 19 do not
        // accept a header added after the adapter is set.
        lvMyPoint.addHeaderView(headView);

        myPointAdapter = new MyPointAdapter(this, pointRecords);

        lvMyPoint.setAdapter(myPointAdapter);
    }

    /**
     * Reads Balance and the Expires object (ExpireDate and Count). For example, Count 50 gives the
     * text "您有50积分即将于<date>过期，请尽快使用", with the date formatted as yyyy-MM-dd. The warning is shown
     * only when Count is above 0. A missing Balance reads as 0.
     */
    private void initHead(JSONObject result){
        int balance = result.optInt("Balance");
        JSONObject expireJSon = result.optJSONObject("Expires");
        long expireDateLong = expireJSon.optLong("ExpireDate");
        String expireDateText = Utils.formatTime(expireDateLong, "yyyy-MM-dd");
        int expireCount = expireJSon.optInt("Count");
        String leavePoint = "您有" +expireCount + "积分即将于" + expireDateText + "过期，请尽快使用";
        tvLeavePointAttention.setVisibility(expireCount > 0? View.VISIBLE : View.GONE);
        tvLeavePointAttention.setText(leavePoint);

        tvPoint.setText(String.valueOf(balance));
    }

    /**
     * 获取积分数据
     */
    private void getMyPointData() {
        // The same timestamp string goes into the parameters and is also passed separately to
        // postPayWithToken, so both carry an identical value.
        long time = Utils.getCurrentTimeMillis();
        String lTime = String.valueOf(time);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", lTime);

        // One parameter map is turned into both the JSON body and the name-value pairs, so the two
        // stay consistent.
        JsonObject pamsJson = RequestUtil.generateRequestJson(paramsMap);

        ApiClient.postPayWithToken(this, GET_MY_POINT_URL, RequestUtil.generateRequestNameValuePair(paramsMap), pamsJson, lTime, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject joMyPoint = new JSONObject(response);
                    String code = joMyPoint.optString("Code");
                    String msg = joMyPoint.optString("Message");
                    String result = joMyPoint.optString("Result");

                    if(code.equals("OK")){
                        // optString renders a JSON null as the text "null", so this check skips an
                        // explicitly null Result and leaves the list and the header untouched.
                        if(!result.equals("null")){
                            // The list is cleared before parsing, so a repeated load replaces the
                            // records instead of appending duplicates.
                            pointRecords.clear();
                            JSONObject resultObject = joMyPoint.optJSONObject("Result");
                            initHead(resultObject);
                            parsePointRecordJSon(resultObject);

                            myPointAdapter.notifyDataSetChanged();
                        }
                    }else{
                        Utils.ToastError(MyPointActivity.this, msg);
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network or HTTP failures are only logged, and the user sees no message.
                Utils.TLog(TAG,responseString);
            }
        });
    }


    /**
     * Turns each LastDetails entry into a PointRecord holding Amount, ChangeType and CreateDate,
     * and appends it to pointRecords in array order. Missing fields default to 0 or an empty
     * string.
     */
    private void parsePointRecordJSon(JSONObject result) {
        JSONArray jaLastDetail = result.optJSONArray("LastDetails");
        int jsonLength = jaLastDetail.length();
        for(int i=0;i<jsonLength;i++){
            PointRecord pointRecord = new PointRecord();
            JSONObject joPointRecord = jaLastDetail.optJSONObject(i);

            int pointRecordNumber = joPointRecord.optInt("Amount");
            String pointRecordTitle = joPointRecord.optString("ChangeType");
            int pointRecordDate = joPointRecord.optInt("CreateDate");

            pointRecord.setPointNumber(pointRecordNumber);
            pointRecord.setPointRecordTitle(pointRecordTitle);
            pointRecord.setPointDate(pointRecordDate);

            pointRecords.add(pointRecord);
        }

    }

    @Override
    public void onClick(View v) {
        // The top-right text and the "more" link both open a mall web page whose URL is built by
        // getFlowerPointRelateUrl from a relative path.
        switch (v.getId()){
            case R.id.my_point_back_img:
                finish();
                break;
            case R.id.tv_top_right:
                Utils.startMallActivity(MyPointActivity.this, ApiClient.getFlowerPointRelateUrl("w/Integral/IntegralInstruction"));
                break;
            case R.id.tv_point_record_more:
                Utils.startMallActivity(MyPointActivity.this, ApiClient.getFlowerPointRelateUrl("w/Integral/BonusPointFlow"));
                break;
        }
    }


}
