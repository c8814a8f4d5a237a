/*
 * Shows a modal picker of three flower gift options for one recipient, with the user's remaining
 * flower balance, and posts the chosen gift to the server. The constructor runs a fixed sequence:
 * it sets up the window, stores the recipient details, binds views and listeners, and then fills
 * in data. initData depends on the views that initView has bound. Gift options come from a JSON
 * string kept in shared preferences. The balance is fetched asynchronously and cached in
 * leaveFlower, which choseSendFlower checks before posting a give request. Outcomes are reported
 * by starting SendFlowerMessageActivity with a message and a success flag.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.SendFlowerMessageActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.SendFlower;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current choice is held only in the visibility of the three check-mark images, and onClick
 * reads it back to get the option index.
 */
public class SendFlowerDialog extends Dialog implements View.OnClickListener {

    private SimpleDraweeView teacherHeadImg;
    private TextView tvTeacherName;
    private RelativeLayout rlOneFlower;
    private SimpleDraweeView oneFlowerImg;
    private TextView tvOneFlower;
    private ImageView oneFlowerSelectedImg;
    private RelativeLayout rlThreeFlower;
    private SimpleDraweeView threeFlowerImg;
    private TextView tvThreeFlower;
    private ImageView threeFlowerSelectedImg;
    private RelativeLayout rlEighteenFlower;
    private SimpleDraweeView eighteenFlowerImg;
    private TextView tvEighteenFlower;
    private ImageView eighteenFlowerSelectedImg;
    private TextView tvSendFlower;
    private TextView tvLeaveFlower;
    private TextView tvCollectFlower;

    private String teacherHeadUrl;
    private String teacherName;
    private String teacherFancyId;

    /**
     * Parsed gift options in stored order. Index 0 feeds the first row, 1 the second and 2 the
     * third, so each row shows whatever the data holds at that index, not what the field names
     * suggest.
     */
    private ArrayList<SendFlower> sendFlowers = new ArrayList<>();
    /**
     * Balance taken from the last balance response. It stays 0 until that response arrives, so an
     * early send of any option with a positive count takes the shortage path.
     */
    private int leaveFlower;
    private Context mContext;

    private static final String TAG = "SendFlowerDialog";
    /**
     * Endpoint paths handed to ApiClient.postPayWithToken.
     */
    private static final String GET_SEND_FLOWER_LEAVE_FLOWER_URL = "flower/n/balance";
    private static final String SEND_FLOWER_URL = "flower/give";

    public SendFlowerDialog(Context context, String teacherHeadUrl, String teacherName, String teacherFancyId) {
        super(context, R.style.dialog);
        initDialog(context);
        init(context, teacherHeadUrl, teacherName, teacherFancyId);
        initView();
        initData();
    }

    /**
     * setCancelable(false) means the back key and outside touches do not close the dialog. The
     * content view must be set here, before initView calls findViewById.
     */
    private void initDialog(Context context) {
        setCancelable(false);
        setContentView(R.layout.layout_send_flower);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Target width is 80% of the screen width, truncated by the cast; for example, a 1080 px
        // screen gives 864 px.
        lp.width = (int) (displayMetrics.widthPixels * 0.8);
    }
    private void init(Context context, String teacherHeadUrl, String teacherName, String teacherFancyId) {
        mContext = context;
        this.teacherHeadUrl = teacherHeadUrl;
        this.teacherName = teacherName;
        this.teacherFancyId = teacherFancyId;
    }

    private void initView() {
        teacherHeadImg = (SimpleDraweeView) findViewById(R.id.teacher_head_img);
        tvTeacherName = (TextView) findViewById(R.id.tv_send_flower_teacher_name);
        rlOneFlower = (RelativeLayout) findViewById(R.id.rl_one_flower);
        oneFlowerImg = (SimpleDraweeView) findViewById(R.id.one_flower_img);
        tvOneFlower = (TextView) findViewById(R.id.tv_one_flower);
        oneFlowerSelectedImg = (ImageView) findViewById(R.id.one_flower_selected_img);
        rlThreeFlower = (RelativeLayout) findViewById(R.id.rl_three_flower);
        threeFlowerImg = (SimpleDraweeView) findViewById(R.id.three_flower_img);
        tvThreeFlower = (TextView) findViewById(R.id.tv_three_flower);
        threeFlowerSelectedImg = (ImageView) findViewById(R.id.three_flower_selected_img);
        rlEighteenFlower = (RelativeLayout) findViewById(R.id.rl_eighteen_flower);
        eighteenFlowerImg = (SimpleDraweeView) findViewById(R.id.eighteen_flower_img);
        tvEighteenFlower = (TextView) findViewById(R.id.tv_eighteen_flower);
        eighteenFlowerSelectedImg = (ImageView) findViewById(R.id.eighteen_flower_selected_img);
        tvSendFlower = (TextView) findViewById(R.id.tv_send_flower);
        tvLeaveFlower = (TextView) findViewById(R.id.tv_leave_flower);
        tvCollectFlower = (TextView) findViewById(R.id.tv_collect_flower);

        rlOneFlower.setOnClickListener(this);
        rlThreeFlower.setOnClickListener(this);
        rlEighteenFlower.setOnClickListener(this);
        tvSendFlower.setOnClickListener(this);
        tvCollectFlower.setOnClickListener(this);
    }

    /**
     * Every call here passes exactly one true flag, so at most one check mark is visible. The send
     * handler relies on this to pick a single index.
     */
    private void setFlowerSelected(boolean oneFlowerSelected, boolean threeFlowerSelected, boolean eighteenFlowerSelected) {
        this.oneFlowerSelectedImg.setVisibility(oneFlowerSelected ? View.VISIBLE : View.GONE);
        this.threeFlowerSelectedImg.setVisibility(threeFlowerSelected ? View.VISIBLE : View.GONE);
        this.eighteenFlowerSelectedImg.setVisibility(eighteenFlowerSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Options must be parsed before the size check below. The first row starts preselected.
     */
    private void initData() {
        teacherHeadImg.setImageURI(Uri.parse(teacherHeadUrl));
        tvTeacherName.setText(teacherName);
        parseSendFlowerOption();
        setFlowerSelected(true, false, false);

        // With fewer than three options the rows keep their layout defaults, while choseSendFlower
        // ignores any index past the end of the list.
        if (sendFlowers.size() >= 3) {
            oneFlowerImg.setImageURI(Uri.parse(sendFlowers.get(0).getFlowerImageUrl()));
            tvOneFlower.setText(sendFlowers.get(0).getFlowerName());
            threeFlowerImg.setImageURI(Uri.parse(sendFlowers.get(1).getFlowerImageUrl()));
            tvThreeFlower.setText(sendFlowers.get(1).getFlowerName());
            eighteenFlowerImg.setImageURI(Uri.parse(sendFlowers.get(2).getFlowerImageUrl()));
            tvEighteenFlower.setText(sendFlowers.get(2).getFlowerName());
        }

        getLeaveFlower();
    }

    /**
     * Rebuilds the list from scratch on each call. If the stored string is not valid JSON, the
     * exception is printed and the list stays empty.
     */
    private void parseSendFlowerOption() {
        sendFlowers.clear();
        String sendFlowerStr = FFApp.getInstance().getSharePreference().getSendFlowerOption();

        try {
            JSONObject jsonObject = new JSONObject(sendFlowerStr);
            JSONArray jsonArray = jsonObject.optJSONArray("SendFlowerOption");
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                SendFlower sendFlower = new SendFlower();
                JSONObject obj = jsonArray.optJSONObject(i);

                // The opt getters yield 0 for missing numbers and an empty string for missing
                // text. SKUQty becomes the flower count that is checked against the balance and
                // later sent as Count.
                sendFlower.setFlowerIndex(obj.optInt("FlowerIndex"));
                sendFlower.setFlowerImageUrl(obj.optString("FlowerImage"));
                sendFlower.setFlowerName(obj.optString("FlowerName"));
                sendFlower.setFlowerSkuCode(obj.optString("SkuCode"));
                sendFlower.setFlowerNumber(obj.optInt("SKUQty"));

                sendFlowers.add(sendFlower);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes outside the list are ignored. For example, with a balance of 5, an option costing 18
     * opens the shortage message, while one costing 3 posts the send request.
     */
    private void choseSendFlower(int position) {
        if (position >= sendFlowers.size()) {
            return;
        }
        int value = sendFlowers.get(position).getFlowerNumber();

        if (value > leaveFlower) {
            showDialog("您的花不足\n请去收集", false);
        } else {
            sendFlower(this.teacherFancyId, value);
        }
    }

    /**
     * Passes the message text and the success flag to SendFlowerMessageActivity as intent extras,
     * so that screen decides how to present them.
     */
    private void showDialog(String str, boolean isSuccess) {
        Intent intent=new Intent();
        intent.putExtra("is_send_flower_success", isSuccess);
        intent.putExtra("send_flower_message", str);
        intent.setClass(mContext, SendFlowerMessageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Posts only a millisecond timestamp. The same value goes in as the "time" parameter and as a
     * separate argument to postPayWithToken. The label and leaveFlower update only when the
     * response callback runs.
     */
    private void getLeaveFlower() {
        String ts = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("time", ts);

        JsonObject json = RequestUtil.generateRequestJson(paramMap);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(paramMap);

        ApiClient.postPayWithToken(mContext, GET_SEND_FLOWER_LEAVE_FLOWER_URL, params, json, ts, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                 try {
                     JSONObject jObj = new JSONObject(responseString);

                     String code = jObj.optString("Code");
                     String message = jObj.optString("Message");
                     // Result is read before Code is checked, so leaveFlower takes this value, or
                     // 0 if absent, whatever the code is.
                     leaveFlower = jObj.optInt("Result");

                     // The balance label changes only on Code "OK"; any other code shows the
                     // server's Message as an error toast.
                     if (code.equals("OK")) {
                         tvLeaveFlower.setText("剩余" + leaveFlower + "朵花");
                     } else {
                         Utils.ToastError(mContext, message);
                     }

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures are only logged, and the label keeps its previous text.
                Utils.TLog(TAG, responseString);
            }
        });
    }

    /**
     * Sends the recipient id as ToUser and the count as Count, both as strings, alongside the
     * timestamp.
     */
    private void sendFlower(String fid, int number) {
        String ts = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("time", ts);
        paramMap.put("ToUser", fid);
        paramMap.put("Count", String.valueOf(number));

        JsonObject json = RequestUtil.generateRequestJson(paramMap);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(paramMap);

        ApiClient.postPayWithToken(mContext, SEND_FLOWER_URL, params, json, ts, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jObj = new JSONObject(responseString);

                    String code = jObj.optString("Code");
                    String message = jObj.optString("Message");

                    // Only Code "OK" opens the success message; other codes show the server's
                    // Message as a toast.
                    if (code.equals("OK")) {
                        showDialog("对方已收到您的花\n感谢您的慷慨赞赏", true);
                    } else {
                        Utils.ToastError(mContext, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one_flower:
                setFlowerSelected(true, false, false);
                break;

            case R.id.rl_three_flower:
                setFlowerSelected(false, true, false);
                break;

            case R.id.rl_eighteen_flower:
                setFlowerSelected(false, false, true);
                break;

            //go to collect flower page
            case R.id.tv_collect_flower:
                // The collect event carries only the current user's FID.
                trackEvent("SendFlower-Collect", true);
                Utils.startMallActivity(mContext, ApiClient.getFlowerPointRelateUrl("w/Integral/ExchangeFlowers"));
                break;

            // send flower
            case R.id.tv_send_flower:
                // The send event also carries the recipient's name and id.
                trackEvent("SendFlower-Confirm", false);

                // Visible check marks are tested in row order, and the first one found sets the
                // index.
                if (oneFlowerSelectedImg.getVisibility() == View.VISIBLE) {
                    choseSendFlower(0);
                } else if (threeFlowerSelectedImg.getVisibility() == View.VISIBLE) {
                    choseSendFlower(1);
                } else if (eighteenFlowerSelectedImg.getVisibility() == View.VISIBLE) {
                    choseSendFlower(2);
                }

                // The dialog closes right after the request is started or the shortage message is
                // shown, without waiting for the server reply.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Properties map with the current user's FID and, unless onlyHasFID is set, the
     * recipient's name and id, then passes it to Utils.trackCustomKVEvent.
     */
    private void trackEvent(String eventId, boolean onlyHasFID) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        if (!onlyHasFID) {
            properties.put("AudioAuthorNickName", teacherName);
            properties.put("AudioAuthorFID", teacherFancyId);
        }
        Utils.trackCustomKVEvent(mContext, eventId, properties);
    }
}
