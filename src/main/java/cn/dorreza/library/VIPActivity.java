/*
 * Shows the member-centre screen: on every resume it posts a signed request for the user's active
 * memberships, turns each record into a row map, and hands the rows to an inner list adapter. A
 * progress dialog is created once in onCreate, shown before each request, and dismissed on both
 * failure and success. Rows are stored in itemDatas, which initRes rewrites and MyAdapter reads.
 * The remaining days for a row come from the record's cutoff timestamp compared with the device
 * clock plus a stored offset. Buttons open an exchange screen or an in-app purchase page.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */
public class VIPActivity extends Activity {

    private RelativeLayout top_ll;
    private ListView listView;
    MyAdapter adapter;
    private Button exchane_bt;
    /**
     * Rows shown by the list; each map holds the string keys MemberType, CutoffDate and Day,
     * written only in initRes and read by MyAdapter.getView.
     */
    private List<Map<String,String>> itemDatas = new ArrayList<Map<String,String>>();
    /**
     * Created once in initDialog and set to null in onDestroy, so the show and dismiss helpers do
     * nothing if a late response arrives after the activity is destroyed.
     */
    private Dialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initDialog();
        initView();


    }

    //实现实时刷新页面
    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so coming back from the exchange or purchase screen fetches the
        // list again; the adapter it notifies already exists because onResume follows onCreate.
        initRes();
    }

    @Override
    protected void onDestroy() {
        missDialog();
        mDialog = null;
        super.onDestroy();
    }

    /**
     * Builds "now" as local-time text at second precision: the current epoch seconds plus the
     * stored offset, scaled back to milliseconds, so an offset of 5 turns 1000 s into 1,005,000
     * ms.
     */
    private String getCurrentTime(){
        String time = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(time);
        Calendar cal = Calendar.getInstance();

        // The integer division drops the milliseconds before the offset is added, so the result is
        // always a whole second.
        long timer = (System.currentTimeMillis() / 1000 + FFApp.getInstance().getSharePreference().getTime()) * 1000;
        cal.setTimeInMillis(timer);
        return sdf.format(cal.getTime());
    }
    private void initRes() {
        showDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        // The same timestamp string is put in the body parameters and also passed on its own to
        // postBusinessWithToken.
        params.put("time", time);
        JsonObject json = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(VIPActivity.this, "MemberShip/GetEffectiveRecordingByFancyId", RequestUtil.generateRequestNameValuePair(params),
                json, time, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        missDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            Utils.MyLog("ssss", "=========responseString=========" + responseString);
                            // Only an "OK" code replaces the rows; any other code leaves the old
                            // list on screen, and the dialog is still dismissed further down.
                            if (json.get("Code").equals("OK")){
                                VIPActivity.this.itemDatas.clear();
                                JSONArray jsonArray = (JSONArray)(json.get("Result"));
                                Map<String,String> itemData = new HashMap<String,String>();
                                // An empty result still yields one row: MemberType "1" with an
                                // empty CutoffDate, which getView shows as a purchase button
                                // instead of a date.
                                if (jsonArray.length()<=0){
                                    itemData.put("MemberType","1");
                                    itemData.put("CutoffDate","");
                                    itemData.put("Day","");
                                    VIPActivity.this.itemDatas.add(itemData);
                                }
                                for(int i = 0; i < jsonArray.length(); i++){
                                    itemData = new HashMap<String,String>();
                                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                                    itemData.put("MemberType",""+jsonObject.get("MemberType"));
                                    // TsCutoffDate is read as epoch seconds; the millisecond value
                                    // feeds both the printed date and the remaining-day count, so
                                    // the two always agree.
                                    long longTime =jsonObject.getLong("TsCutoffDate")*1000;
                                    itemData.put("CutoffDate",getData(longTime));
                                    itemData.put("Day",""+getDaySub(longTime));
                                    VIPActivity.this.itemDatas.add(itemData);
                                }

                                // A JSONException part way through the loop skips this call,
                                // leaving itemDatas partly rebuilt until the list next redraws.
                                VIPActivity.this.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a parsed and an unparsable response, so the dialog never
                        // stays up after a reply arrives.
                        missDialog();
                    }
                });
    }

    private void initView(){
        top_ll = (RelativeLayout)findViewById(R.id.top_ll);
        Utils.AddTittle(this, top_ll, "NG KIDS CLUB");

        listView = (ListView)findViewById(R.id.listView);

        // Must be set here because initRes, run from onResume, calls notifyDataSetChanged on this
        // adapter.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        exchane_bt = (Button)findViewById(R.id.exchage_bt);
        exchane_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(VIPActivity.this,ExchangeActivity.class);
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return VIPActivity.this.itemDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // A new row view stores its ViewHolder as its tag, so a recycled row skips the
            // findViewById lookups.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(VIPActivity.this).inflate(R.layout.activity_vip_item,null);
                convertView.setTag(viewHolder);
                viewHolder.activityName = (TextView) convertView.findViewById(R.id.activityName);
                viewHolder.activityTime = (TextView)convertView.findViewById(R.id.activityTime);
                viewHolder.exChange = (Button)convertView.findViewById(R.id.exChange);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Map<String,String > itemData = VIPActivity.this.itemDatas.get(i);
            // A MemberType of "1" picks the first plan name; any other value gets the second.
            if(itemData.get("MemberType").equals("1")){
                viewHolder.activityName.setText("小小阅读家计划");
            }else{
                viewHolder.activityName.setText("牛娃妈妈说");
            }
            // An empty CutoffDate, as in the placeholder row, hides the date and shows the
            // purchase button; a real date does the reverse.
            if(itemData.get("CutoffDate").equals("")){
                viewHolder.activityTime.setVisibility(View.GONE);
                viewHolder.exChange.setVisibility(View.VISIBLE);
            }else{
                viewHolder.activityTime.setVisibility(View.VISIBLE);
                // Prints the formatted cutoff date followed by the remaining days from getDaySub
                // in brackets.
                viewHolder.activityTime.setText(itemData.get("CutoffDate").toString()+"(剩"+itemData.get("Day")+"天）");
                viewHolder.exChange.setVisibility(View.GONE);
            }

            // The listener is set on every bind, so a recycled row's button always opens the
            // purchase page whatever row it showed before.
            viewHolder.exChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VIPActivity.this,MallCommonH5Activity.class);
                    intent.putExtra("url", ApiClient.getReaderBuy());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
    class ViewHolder{
        TextView activityName;
        TextView activityTime;
        Button exChange;
    }

    /**
     * Formats a millisecond timestamp as a day-precision date in the device time zone, returning
     * an empty string if formatting throws.
     */
    private String getData(long CutoffDate){
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date endDate = new Date(CutoffDate);
            return sdf.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    private void initDialog() {
        // Creates the dialog only once, so repeated calls keep the same instance.
        if (null == mDialog) {
            mDialog = DialogFactory.creatRequestDialog(VIPActivity.this,
                    "正在获取信息");
        }
    }
    private void showDialog() {
        if (null != mDialog) {
            mDialog.show();
        }
    }
    private void missDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }


    /**
     * Returns whole days from the offset-adjusted now to the given millisecond time, rounding a
     * positive partial day up and returning 0 if the current time cannot be parsed.
     */
    public long getDaySub(long endDateStr){
        String currentTimes = getCurrentTime();
        final long day = 1000 * 60 * 60 * 24;
        long curTime = 0;
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsing the text back gives the offset-adjusted current time in milliseconds, with
            // its milliseconds already dropped by getCurrentTime.
            Date  dt = ft.parse(currentTimes);
            curTime = dt.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // For a gap of 1.5 days (129,600,000 ms) this gives 1 and a remainder of 43,200,000, so
        // the result is 2; a gap of -1.5 days gives -1 with a negative remainder, which is not
        // rounded.
        long days = (endDateStr - curTime) / day;
        long modeDays= (endDateStr - curTime) - days*day;
        // a remainder of more than 200 ms counts as an extra day
        if(modeDays>200){
            days++;
        }

        return days;
    }
}
