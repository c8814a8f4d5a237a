/*
 * Redeems a gift card: it takes a 16-character card code and an optional password and posts them
 * to "GiftCard/UseGiftCard" through ApiClient.postBusinessWithToken. The progress dialog is
 * created once in onCreate, shown before the request and dismissed in both response handlers. A
 * Code of "OK" with Result Type 1 or 2 opens a popup naming the redeemed plan and its day count,
 * and confirming that popup closes the activity. A Code of "Error" turns the numeric Message into
 * a warning text.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.controls.DialogPop;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends Activity {
    private EditText exchage_et;
    private EditText exchage_et_pass;
    private Button exchage_bt;


    private RelativeLayout top_ll;
    /**
     * Created once by initDialog. showDialog and missDialog do nothing while it is still null.
     */
    private Dialog mDialog = null;
    private void initDialog() {
        if (mDialog == null) {
            mDialog = DialogFactory.creatRequestDialog(this, "正在账号信息");
        }
    }
    private void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void missDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    /**
     * Replaced with a new popup on each successful redemption.
     */
    DialogPop  dialogWarn;

    /**
     * Opens the popup with the title "兑换成功" and the given text as its message. Tapping outside
     * does not close it, and its button finishes the activity.
     */
    private void initErro(String error) {
        dialogWarn = new DialogPop(this, "兑换成功",error, "确定");
        dialogWarn.setCanceledOnTouchOutside(false);
        dialogWarn.show();
        dialogWarn.setPopClickListener(new DialogPop.OnDialogPopClickListener() {
            @Override
            public void onDialogPopClick() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        top_ll = (RelativeLayout) findViewById(R.id.top_ll);
        Utils.AddTittle(this, top_ll,"NG KIDS CLUB");
        // The dialog must exist before putCode can run, or showDialog and missDialog would
        // silently skip it.
        initDialog();
        initView();
        initRes();
    }

    private void initRes() {

    }

    private void initView() {
        exchage_et = (EditText) findViewById(R.id.exchage_et);
        exchage_et_pass = (EditText) findViewById(R.id.exchage_et_pass);
        exchage_bt = (Button) findViewById(R.id.exchage_bt);
        exchage_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putCode();
            }
        });
    }

    private void putCode() {
        // The input is rejected when it is blank or when its length is not exactly 16. Only the
        // length is enforced here; the characters are not checked to be digits.
        if (Utils.isBlank(exchage_et.getText().toString())||exchage_et.length()!=16) {
            ToastUtils.showTextToast(this, "请输入16位数字兑换码");
            return;
        }
        showDialog();
        String currentTimeStr = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", currentTimeStr);
        paramsMap.put("CardNo", exchage_et.getText().toString());
        // The password field is added only when one was typed, so cards without a password send
        // just time and CardNo.
        if (!Utils.isBlank(exchage_et_pass.getText().toString())){
            paramsMap.put("password", exchage_et_pass.getText().toString());
        }
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);

        ApiClient.postBusinessWithToken(this, "GiftCard/UseGiftCard", RequestUtil.generateRequestNameValuePair(paramsMap), jsonObject, currentTimeStr, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // A failed request only closes the progress dialog and shows the user no message.
                missDialog();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                missDialog();
                try {
                    // On OK, Result is read as an object. Its Type picks the plan name, and its
                    // SubDescription is inserted as the day count, so "30" gives "…（30天)兑换成功". Any
                    // other Type shows nothing.
                    JSONObject jobj = new JSONObject(responseString.toString());
                    if (jobj.getString("Code").equals("OK")){
                        JSONObject cobj=(JSONObject)jobj.get("Result");
                        if (cobj.get("Type").toString().equals("1")){
                            initErro("小小阅读家计划（" + cobj.get("SubDescription").toString() + "天)兑换成功");
                        }else if (cobj.get("Type").toString().equals("2")){
                            initErro("牛娃妈妈说（" + cobj.get("SubDescription").toString() + "天)兑换成功");
                        }
                    }else if (jobj.getString("Code").equals("Error")){
                        // On "Error", Message must parse as an integer. Only 1–6 show a reason,
                        // and other numbers show nothing. A non-numeric Message throws
                        // NumberFormatException, which the catch below also handles.
                        switch (Integer.parseInt(jobj.getString("Message"))) {
                            case 1:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "您输入的兑换码或密码错误，请确认后重新输入", "确定");
                                break;
                            case 2:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "您输入的兑换码暂未激活，请确认后重新输入", "确定");
                                break;
                            case 3:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "您输入的兑换码无法使用，请确认后重新输入", "确定");
                                break;
                            case 4:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "您输入的兑换码已被使用，请确认后重新输入", "确定");
                                break;
                            case 5:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "系统异常，请联系管理员", "确定");
                                break;
                            case 6:
                                Utils.warnMessage(ExchangeActivity.this, "错误原因", "错误次数过多，卡号已被锁定，请联系管理员", "确定");
                                break;
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Any parse error only prints here. Because the progress dialog was already
                    // dismissed, the screen simply returns to its editable state.
                    e.printStackTrace();
                }

            }
        });
    }
}
