/*
 * Shows the recharge amounts offered for the wallet passed in the launching intent, and starts a
 * payment for the one the user picks. onCreate binds the views, then loadPayList posts a
 * timestamped request. On an OK reply, each returned amount becomes a Money entry with the first
 * marked selected, and initData attaches the adapter. A row tap stores its index in postion and
 * moves the adapter's highlight. The pay button copies the amount at that index into the wallet
 * and hands it to AliPayUtils, whose success callback returns RESULT_OK to the caller and closes
 * the screen.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.alipay.AliPayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Money;
import cn.dorreza.library.model.Wallet;
import cn.dorreza.library.views.adapter.PaySelectAdapter;
import cn.dorreza.library.views.controls.NoDoubleClickListener;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaySelectActivity extends Activity implements View.OnClickListener {
    /**
     * Read from the intent extra "wallet". It supplies the school name shown and the EduSysNo sent
     * to payment, and it receives requestAmount before each payment.
     */
    private Wallet mWallet;
    private TextView kindergartenNameTxt;
    private ImageButton mBack;
    private ListView mListView;
    /**
     * Adapter over moneys. It stays null until the list reply is parsed, because only initData
     * creates it.
     */
    private PaySelectAdapter paySelectActivity;
    private Button mPay;
    private final String mPageName = "AmountOption";

    /**
     * Amounts in the order the server returned them, so an index here matches the list row
     * position.
     */
    private ArrayList<Money> moneys = new ArrayList<>();
    /**
     * Index of the chosen row. It defaults to 0, which matches the first entry that loadPayList
     * marks selected.
     */
    private int postion;
    private final String GETRECHARGELIST_URL = "Wallet/GetRechargeList";
    private PayOnItemClickListener myOnItemClickListener = new PayOnItemClickListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        // The pay handler returns early when this cast yields null.
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");

        initView();

        // The request is asynchronous, so the list has no adapter until the reply arrives.
        loadPayList();
    }

    /**
     * Runs only from a successful list reply, after every amount has been added to moneys.
     */
    private void initData() {
        kindergartenNameTxt.setText(mWallet.eduName);
        paySelectActivity=new PaySelectAdapter(this,moneys);
        mListView.setAdapter(paySelectActivity);
    }
    private void initView() {
        kindergartenNameTxt = (TextView) findViewById(R.id.activity_pay_select_kindergarten_name);
        mListView = (ListView) findViewById(R.id.activity_pay_select_list);
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
        mPay = (Button) findViewById(R.id.activity_pay_select_pay);
        mPay.setOnClickListener(noDoubleClickListener);

        mListView.setOnItemClickListener(myOnItemClickListener);
    }
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Nothing can be paid before the list has loaded, or when the server returned no
            // amounts.
            if(moneys.size()==0){
                return;
            }
            if(mWallet==null){
                return;
            }
            // For example, with amounts ["50","100"] and the second row tapped, postion is 1 and
            // requestAmount becomes "100".
            mWallet.requestAmount=moneys.get(postion).money;
            AliPayUtils.getInstance().postPay(PaySelectActivity.this, mWallet.eduSysNo, mWallet.requestAmount, new AliPayUtils.OnAliPayListener() {
                @Override
                public void onError(String code) {
                    Utils.ToastSuccess(PaySelectActivity.this, code);
                }

                @Override
                public void onPaying() {
                    //正在支付
                    Utils.ToastSuccess(PaySelectActivity.this, "正在支付");
                }

                @Override
                public void onPaySuccess() {
                    Utils.ToastSuccess(PaySelectActivity.this, "成功");
                    // RESULT_OK tells the launching activity that the recharge went through before
                    // this screen closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onPayFailed() {
                    Utils.ToastSuccess(PaySelectActivity.this, "支付失败,用户中途取消");
                }
            });
        }
    };
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            finish();
        }
    }

    private void loadPayList(){
        // The same millisecond string goes into params and is passed separately to
        // postBusinessWithToken, so the body and the call carry one timestamp.
        String time=String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> params=new HashMap<>();
        params.put("time",time);
        JsonObject jsonObject=RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, GETRECHARGELIST_URL, RequestUtil.generateRequestNameValuePair(params), jsonObject, time, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(GETRECHARGELIST_URL, responseString);
                try{
                    // Expects Code, Message and Result keys, where Result is a JSON array of
                    // amounts in string form. A missing key or malformed text throws, and the
                    // catch then shows an error toast.
                    JSONObject json=new JSONObject(responseString);
                    String code=json.getString("Code");
                    String message = json.getString("Message");
                    if(code.equals("OK")){
                        String result=json.getString("Result");
                        JSONArray jsonA=new JSONArray(result);
                        for (int i = 0; i <jsonA.length() ; i++) {
                            Money m=new Money();
                            m.money=jsonA.getString(i);
                            // Only index 0 starts selected, which keeps the highlight consistent
                            // with postion's default of 0.
                            if(i==0){
                                m.isSelect=true;
                            }else {
                                m.isSelect=false;
                            }
                            moneys.add(m);
                        }
                        // The adapter is built once here, after all entries are in moneys.
                        initData();
                    }else {
                        Utils.ToastError(PaySelectActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.ToastError(PaySelectActivity.this);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure is only logged; moneys stays empty, so the pay button returns
                // without acting.
                Utils.TLog(GETRECHARGELIST_URL+" onFailure", responseString);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private class PayOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stored so the pay handler reads the same row that the adapter highlights.
            postion = position;
            paySelectActivity.setSelectItem(position);
        }
    }
}
