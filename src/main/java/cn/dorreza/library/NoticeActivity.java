/*
 * Shows the user's messages in a refreshable list supplied by RefreshActivity, which is given the
 * list endpoint and an empty parameter map. Pull-down results replace the list and pull-up results
 * are appended. Both are parsed with fastjson into the notices list that NoticeAdapter was built
 * with. When the list is bound, a batch-read request carrying the current time is posted and its
 * response is logged.
 */
package cn.dorreza.library;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.OnLoadListener;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Notice;
import cn.dorreza.library.views.adapter.NoticeAdapter;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class NoticeActivity extends RefreshActivity implements OnLoadListener {
    /**
     * The list is never reassigned, only cleared and appended to, and the adapter is notified
     * after each change.
     */
    private ArrayList<Notice> notices = new ArrayList<Notice>();
    private NoticeAdapter mAdapter;

    private static final String TITLE = "我的消息";
    private static final String MESSAGES_URL = "message/getmessages";
    private static final String PAGENAME = "Message";
    private static final String BATCHREAD_URL = "message/batchread";

    @Override
    protected String getPageTitle() {
        return TITLE;
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected void bindToAdapter() {
        // The batch-read request is sent each time the list is bound, before the adapter is
        // attached.
        getMessageBatchread();
        setOnLoadListener(this);
        mAdapter = new NoticeAdapter(this, notices);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected String getPostURL() {
        return MESSAGES_URL;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }

    @Override
    public void onPullDownToRefresh(String result) {
        // Clearing first makes a pull-down show only the freshly loaded page.
        notices.clear();
        addAllAuditionPackage(result);
    }

    @Override
    public void onPullUpToRefresh(String result) {
        KLog.json(result);
        addAllAuditionPackage(result);
    }

    private void addAllAuditionPackage(String result) {
        // result must be a JSON array of Notice objects.
        ArrayList<Notice> tempNoticeList = (ArrayList<Notice>) JSON.parseArray(result, Notice.class);
        notices.addAll(tempNoticeList);
        mAdapter.notifyDataSetChanged();
    }


    private void getMessageBatchread() {
        // The same timestamp string is sent as the "time" parameter and passed separately to
        // postBusinessWithToken.
        String dt = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("time", dt);
        JsonObject body = RequestUtil.generateRequestJson(parameters);
        // The parameters are sent both as name/value pairs and as a JSON body built from the same
        // map.
        ApiClient.postBusinessWithToken(this, BATCHREAD_URL, RequestUtil.generateRequestNameValuePair(parameters), body, dt, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                try {
                    JSONObject responseJson = new JSONObject(responseString);
                    // getString throws JSONException if "Code" or "Message" is missing, and the
                    // catch below only prints it.
                    String code = responseJson.getString("Code");
                    String message = responseJson.getString("Message");
                    if (code.equals("OK")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


}
