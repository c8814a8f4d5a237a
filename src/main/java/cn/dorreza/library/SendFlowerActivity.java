/*
 * Screen for giving flowers to a teacher. It shows the teacher's avatar and name from the intent,
 * three flower options read from a JSON string kept in shared preferences, and the user's
 * remaining flower count fetched from the server. initData fills the header, parses the options
 * into sendFlowers, marks the first option as selected and then requests the balance. Tapping one
 * of the three option rows moves the selection mark through setFlowerSelected. sendFlower posts to
 * the give endpoint and reacts only to a non-OK reply.
 */
package cn.dorreza.library;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFlowerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Intent extra keys the caller uses for the teacher's avatar URL and display name. Both are
     * read once, in initData.
     */
    public static final String TEACHER_HEAD_URL = "teacher_head_url";
    public static final String TEACHER_HEAD_NAME = "teacher_head_name";
    /**
     * Relative paths handed to ApiClient.postPayWithToken, one for the balance query and one for
     * the give request.
     */
    private static final String GET_SEND_FLOWER_LEAVE_FLOWER_URL = "flower/n/balance";
    private static final String SEND_FLOWER_URL = "flower/give";
    private static final String TAG = "SendFlowerActivity";
    private SimpleDraweeView teacherHeadImg, oneFlowerImg, threeFlowerImg, eighteenFlowerImg;
    private TextView tvTeacherName, tvOneFlower, tvThreeFlower, tvEighteenFlower, tvSendFlower, tvLeaveFlower, tvCollectFlower;
    private RelativeLayout rlOneFlower, rlThreeFlower, rlEighteenFlower;
    private ImageView oneFlowerSelectedImg, threeFlowerSelectedImg, eighteenFlowerSelectedImg;

    /**
     * Options parsed from the stored JSON, kept in array order. Positions 0, 1 and 2 feed the one,
     * three and eighteen slots of the layout.
     */
    private ArrayList<SendFlower> sendFlowers = new ArrayList<SendFlower>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_send_flower);
        // Hides the window's default title view so only the layout's own header shows.
        findViewById(android.R.id.title).setVisibility(View.GONE);
        initView();
        initData();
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
     * Shows the check mark on each option whose flag is true and removes the others with GONE.
     * Every caller passes exactly one true, so only one option reads as chosen at a time.
     */
    private void setFlowerSelected(boolean isSelectedOne, boolean isSelectedThree, boolean isSelectedEighteen) {
        oneFlowerSelectedImg.setVisibility(isSelectedOne ? View.VISIBLE : View.GONE);
        threeFlowerSelectedImg.setVisibility(isSelectedThree ? View.VISIBLE : View.GONE);
        eighteenFlowerSelectedImg.setVisibility(isSelectedEighteen ? View.VISIBLE : View.GONE);

    }

    private void initData() {
        teacherHeadImg.setImageURI(Uri.parse(getIntent().getStringExtra(TEACHER_HEAD_URL)));
        tvTeacherName.setText(getIntent().getStringExtra(TEACHER_HEAD_NAME));
        // Must run before the size check below, which reads the list this call fills.
        parseSendFlowerOption();
        // The first slot starts out selected, before any tap.
        setFlowerSelected(true, false, false);
        // Fills the slots only when at least three options were parsed. With two, for example, all
        // three slots keep their layout defaults rather than some being filled. Entries beyond the
        // third are never shown.
        if (sendFlowers.size() >= 3) {
            oneFlowerImg.setImageURI(Uri.parse(sendFlowers.get(0).getFlowerImageUrl()));
            tvOneFlower.setText(sendFlowers.get(0).getFlowerName());
            threeFlowerImg.setImageURI(Uri.parse(sendFlowers.get(1).getFlowerImageUrl()));
            tvThreeFlower.setText(sendFlowers.get(1).getFlowerName());
            eighteenFlowerImg.setImageURI(Uri.parse(sendFlowers.get(2).getFlowerImageUrl()));
            tvEighteenFlower.setText(sendFlowers.get(2).getFlowerName());
        }
        // The balance request goes last, so its reply updates tvLeaveFlower on a screen that is
        // already set up.
        getLeaveFlower();
    }

    /**
     * Rebuilds sendFlowers from the "SendFlowerOption" array of the stored JSON. Missing fields
     * take the opt defaults: 0 for ints and an empty string for strings. If the stored text does
     * not parse as a JSON object, the exception is only printed and the list stays empty.
     */
    private void parseSendFlowerOption(){
        // Clearing first keeps a repeated call from appending duplicate options.
        sendFlowers.clear();
        try {
            JSONObject option = new JSONObject(FFApp.getInstance().getSharePreference().getSendFlowerOption());
            JSONArray sendFlowerOption = option.optJSONArray("SendFlowerOption");
            int length = sendFlowerOption.length();
            for (int i = 0; i < length; i++){
                SendFlower sendFlower = new SendFlower();
                JSONObject object = sendFlowerOption.optJSONObject(i);
                sendFlower.setFlowerIndex(object.optInt("FlowerIndex"));
                sendFlower.setFlowerImageUrl(object.optString("FlowerImage"));
                sendFlower.setFlowerName(object.optString("FlowerName"));
                sendFlower.setFlowerSkuCode(object.optString("SkuCode"));
                sendFlower.setFlowerNumber(object.optInt("SKUQty"));
                sendFlowers.add(sendFlower);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the current time as the only parameter. It is sent both as name/value pairs and as a
     * JSON object built by RequestUtil, and the same time string is also passed on its own.
     */
    private void getLeaveFlower() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        JsonObject value = RequestUtil.generateRequestJson(params);
        ApiClient.postPayWithToken(SendFlowerActivity.this, GET_SEND_FLOWER_LEAVE_FLOWER_URL, RequestUtil.generateRequestNameValuePair(params), value, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("Code");
                    String message = jsonObject.optString("Message");
                    String result = jsonObject.optString("Result");
                    // On Code "OK", the Result string is placed between a fixed prefix and suffix.
                    // For example, Result "12" shows the count 12. Any other code shows the
                    // server's Message as an error toast.
                    if (code.equals("OK")) {
                        String leaveFlowerStr = "剩余"+result+"朵花";
                        tvLeaveFlower.setText(leaveFlowerStr);
                    } else {
                        Utils.ToastError(SendFlowerActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG, s);

            }
        });
    }

    /**
     * Sends the same time-only parameters as getLeaveFlower, but to the give endpoint. A non-OK
     * Code shows the server's Message; an OK reply changes nothing on screen.
     */
    private void sendFlower() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        JsonObject value = RequestUtil.generateRequestJson(params);
        ApiClient.postPayWithToken(SendFlowerActivity.this, SEND_FLOWER_URL, RequestUtil.generateRequestNameValuePair(params), value, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("Code");
                    String message = jsonObject.optString("Message");
                    jsonObject.optString("Result");
                    if (!code.equals("OK")) {
                        Utils.ToastError(SendFlowerActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG, s);

            }
        });
    }

    /**
     * Only the three option rows change state here; each tap selects its own row and clears the
     * other two.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_one_flower) {
            setFlowerSelected(true, false, false);
        } else if (id == R.id.rl_three_flower) {
            setFlowerSelected(false, true, false);
        } else if (id == R.id.rl_eighteen_flower) {
            setFlowerSelected(false, false, true);
        }
    }

}
