/*
 * Shows a lending-rules text fetched from the server for the institution code passed in the
 * eduSysNo intent extra. onCreate reads the extra, sets up the title bar, then posts the request.
 * On an OK reply the Result's Statement string fills the content view; otherwise the server
 * Message is shown as an error toast.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 九龙图书馆借阅管理规范
 */
public class AgreementDeatilActivity extends Activity {

    private static final String STATEMENT_URL = "wallet/statement";
    private RelativeLayout top;
    private String eduSysNo;
    private TextView agreement_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // 获取Intent传来的机构编码
        eduSysNo = getIntent().getStringExtra("eduSysNo");

        initView();
        postDepositAgreement();
    }

    // 初始化布局
    private void initView() {

        agreement_content = (TextView) findViewById(R.id.activity_pay_content);
        // The title bar's id comes from the com.shehuan.niv R class, not from this app's R.
        top = (RelativeLayout) findViewById(com.shehuan.niv.R.id.top);
        Utils.AddTittle(this, top, "九龙图书馆借阅管理规范");
    }

    // 九龙图书馆借阅管理规范
    private void postDepositAgreement() {
        String curtime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", curtime);
        map.put("EduSysNo", eduSysNo);  // 机构编码

        JsonObject j = RequestUtil.generateRequestJson(map);

        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(AgreementDeatilActivity.this, STATEMENT_URL, params, j, curtime, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Utils.TLog(STATEMENT_URL, response);
                try {
                    JSONObject json = new JSONObject(response);
                    String Code = json.getString("Code");
                    String Message = json.getString("Message");

                    // Only Code "OK" reads Result. Any parse error, including a missing Result or
                    // Statement, ends in a generic error toast.
                    if (Code.equals("OK")) {
                        JSONObject json_result = json.getJSONObject("Result");
                        agreement_content.setText(json_result.getString("Statement"));
                    } else {
                        Utils.ToastError(AgreementDeatilActivity.this, Message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(AgreementDeatilActivity.this);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable throwable) {
                // A transport failure is only logged, and the content view keeps whatever the
                // layout set.
                Utils.TLog(STATEMENT_URL + " onFailure", response);
            }
        });
    }
}
