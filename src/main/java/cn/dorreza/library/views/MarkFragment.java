/*
 * Shows the user's point balance, a notice for points about to expire, and recent point records in
 * a RecyclerView with a header. onCreateView inflates the list layout and a separate header
 * layout; initView binds both and hands the header to MyMarkAdapter. onActivityCreated then posts
 * "bp/getinfo". On an OK response the record list is cleared, initHead fills the header,
 * parsePointRecordJSon refills the list, and the adapter is notified. Two header links open mall
 * pages built from ApiClient paths.
 */
package cn.dorreza.library.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.PointRecord;
import cn.dorreza.library.ui.adapter.MyMarkAdapter;

import com.andview.refreshview.XRefreshView;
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

/**
 * 我的鲜花 Fragment
 *
 */
public class MarkFragment extends Fragment implements
        View.OnClickListener {

    private static final String GET_MY_POINT_URL = "bp/getinfo";


    private TextView markNum;
    private View topView;
    private LayoutInflater inflater;

    private TextView tvLeavePointAttention;
    private LinearLayout markIntroLinear;

    private RecyclerView recyclerView;
    private MyMarkAdapter myPointAdapter;

    /**
     * This list object is handed to the adapter at construction and is cleared and refilled in
     * place rather than replaced.
     */
    private List<PointRecord> pointRecords = new ArrayList<>();
    private XRefreshView xRefreshView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark, container, false);
        this.inflater = inflater;
        //初始化头部
        topView = inflater.inflate(R.layout.my_mark_head, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request needs getActivity, which is available once the activity is created.
        getMyPointData();
    }

    private void initView(View view) {

        xRefreshView = (XRefreshView) view.findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        markIntroLinear = (LinearLayout) topView.findViewById(R.id.mark_intro_linear);
        TextView tvPointRecordMore = (TextView) topView.findViewById(R.id.tv_point_record_more);
        tvLeavePointAttention = (TextView) topView.findViewById(R.id.tv_leave_point_attention);
        markNum = (TextView) topView.findViewById(R.id.mark_num);
        myPointAdapter = new MyMarkAdapter(getActivity(), pointRecords);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(myPointAdapter);
        myPointAdapter.setHeaderView(topView, recyclerView);
        // Pull-to-refresh is off, so data loads only once per view creation.
        xRefreshView.setPullRefreshEnable(false);

        markIntroLinear.setOnClickListener(this);
        tvPointRecordMore.setOnClickListener(this);

    }

    /**
     * 获取积分信息
     */
    private void getMyPointData() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", time);

        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postPayWithToken(getActivity(), GET_MY_POINT_URL, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseJson = new JSONObject(responseString);
                    String code = responseJson.optString("Code");
                    String message = responseJson.optString("Message");
                    // Under org.json a JSON null Result reads as the text "null". The check below
                    // skips it, so the previous records stay.
                    String result = responseJson.optString("Result");

                    if (code.equals("OK")) {
                        if ( ! result.equals("null")) {
                            // Cleared before parsing so that a repeated load does not duplicate
                            // records.
                            pointRecords.clear();
                            JSONObject resultJSONObj = responseJson.optJSONObject("Result");
                            //初始化头部
                            initHead(resultJSONObj);
                            parsePointRecordJSon(resultJSONObj);
                            myPointAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-OK response shows the server's Message text.
                        Utils.ToastError(getActivity(), message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(getActivity(), "数据解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 解析积分记录数据
     *
     * @param resultJsonObj
     */
    private void parsePointRecordJSon(JSONObject resultJsonObj) {
        JSONArray jsonArray = resultJsonObj.optJSONArray("LastDetails");
        // A missing LastDetails array gives null here and throws on length.
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            PointRecord pointRecord = new PointRecord();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            pointRecord.setPointNumber(jsonObject.optInt("Amount"));
            pointRecord.setPointRecordTitle(jsonObject.optString("ChangeType"));
            // Each entry adds one record in array order. optInt returns 0 for missing or
            // non-numeric Amount or CreateDate.
            pointRecord.setPointDate(jsonObject.optInt("CreateDate"));
            pointRecords.add(pointRecord);
        }


    }

    /**
     * 初始化头部
     *
     * @param resultJSONObj
     */
    private void initHead(JSONObject resultJSONObj) {
        int balance = resultJSONObj.optInt("Balance");
        JSONObject expires = resultJSONObj.optJSONObject("Expires");
        // ExpireDate is read as a long and passed to Utils.formatTime with the pattern yyyy-MM-dd.
        String expireTime = Utils.formatTime(expires.optLong("ExpireDate"), "yyyy-MM-dd");
        int leavePoint = expires.optInt("Count");
        String expireTip = "您有"+leavePoint + "积分即将于"+ expireTime+"过期，请尽快使用";
        // With Count 20 the notice reads "您有20积分即将于…过期". It is hidden when Count is 0 or missing,
        // though its text is still set.
        tvLeavePointAttention.setVisibility(leavePoint > 0 ? View.VISIBLE : View.GONE);
        tvLeavePointAttention.setText(expireTip);
        markNum.setText(String.valueOf(balance));
    }


    @Override
    public void onClick(View v) {
        // Both targets are built by ApiClient.getFlowerPointRelateUrl from a relative path and
        // opened with Utils.startMallActivity.
        switch (v.getId()) {
            case R.id.mark_intro_linear:
                Utils.startMallActivity(getActivity(), ApiClient.getFlowerPointRelateUrl("w/Integral/IntegralInstruction"));
                break;
            case R.id.tv_point_record_more:
                Utils.startMallActivity(getActivity(), ApiClient.getFlowerPointRelateUrl("w/Integral/BonusPointFlow"));
                break;
        }
    }

}
