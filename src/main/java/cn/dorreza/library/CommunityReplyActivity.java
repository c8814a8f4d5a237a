/*
 * Lets the user write a reply to a community comment and posts it to the "community/reply"
 * endpoint. onCreate reads the target comment id and an optional target user name and id from the
 * Intent before initView runs, because initView uses the name for the input hint. Tapping the post
 * view calls replyComment, which shows a progress dialog, builds one parameter map and sends it as
 * both name-value pairs and JSON. The response handler dismisses the dialog and then either shows
 * a success toast or shows the server's Message.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityReplyActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * COMMUNITY_REPLY_ID is sent as CommentId. The user name only sets the hint, and the user id
     * only adds the ToUser field.
     */
    public static final String COMMUNITY_REPLY_ID = "community_reply_id";
    public static final String REPLY_TO_USER_NAME = "reply_to_user_name";
    public static final String REPLY_TO_USER_ID = "reply_to_user_id";

    private static final String COMMUNITY_REPLY_URL = "community/reply";
    private static final String TAG = "CommunityReplyActivity";

    private ImageButton btnBackImg;//戻る
    private TextView tvReply;//評論する
    private EditText etReply;

    private String communityReplyId;
    private String replyToUserName;
    private String replyToUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_reply);
        communityReplyId = getIntent().getStringExtra(COMMUNITY_REPLY_ID);
        replyToUserName = getIntent().getStringExtra(REPLY_TO_USER_NAME);
        replyToUserId = getIntent().getStringExtra(REPLY_TO_USER_ID);
        initView();
    }

    private void initView() {
        btnBackImg = (ImageButton) findViewById(R.id.community_reply_back_img);
        tvReply = (TextView) findViewById(R.id.tv_reply_post);
        etReply = (EditText) findViewById(R.id.et_reply_content);
        btnBackImg.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        // With a target name of "abc" the hint reads "回复abc". With no name, the layout's own hint
        // stays.
        if (replyToUserName != null) {
            String reply = "回复" + replyToUserName;
            etReply.setHint(reply);
        }

    }

//    評論を投稿する
    private void replyComment() {

        // Both the success and failure handlers dismiss this dialog, so it closes on every
        // response path.
        RequestUtil.showRequestDialog(CommunityReplyActivity.this, " 正在发表评论...");

        // One timestamp string goes both into the "time" parameter and into postCommunity's
        // separate time argument, so the two always carry the same value.
        String currentTimeStr = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", currentTimeStr);
        paramsMap.put("CommentId", communityReplyId);
        // The text is sent exactly as typed, and nothing in this method checks it first.
        paramsMap.put("Content", String.valueOf(etReply.getText()));
        // When no target user id was passed, ToUser is left out of the map and the request carries
        // only the comment id and the content.
        if (replyToUserId!=null){
            paramsMap.put("ToUser",replyToUserId);
        }

        // The same map produces both the JSON body and the name-value pairs, so any field added to
        // it goes into both.
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);

        ApiClient.postCommunity(CommunityReplyActivity.this, COMMUNITY_REPLY_URL, RequestUtil.generateRequestNameValuePair(paramsMap), jsonObject, currentTimeStr, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A missing Code or Message makes getString throw. That lands in the catch,
                    // which only prints the trace, so no toast appears.
                    String resultCode = jsonObject.getString("Code");
                    String resultMsg = jsonObject.getString("Message");

                    if (resultCode.equals("OK")) {
                        // On success the activity stays open and the typed text remains in the
                        // field.
                        Utils.ToastSuccess(CommunityReplyActivity.this, "评论成功");
                    } else {
                        Utils.ToastError(CommunityReplyActivity.this, resultMsg);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                // Failure only dismisses the dialog and logs the response, so the user gets no
                // message.
                Utils.TLog(TAG, responseString);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_reply_back_img:
                finish();
                break;
            case R.id.tv_reply_post:
                replyComment();
                break;

        }
    }
}
