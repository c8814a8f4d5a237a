/*
 * Runs a recharge screen for one institution. It reads the institution number, name,
 * first-recharge minimum and recharge type from the launching intent and presets the amount. The
 * pay button is gated on an agreement checkbox, a non-zero amount and a recharge type other than
 * 2. A valid tap posts the amount to the recharge-apply endpoint, and the returned channel list
 * decides whether a chooser popup opens or PayUtils.selectPostPay is called directly. The response
 * handler writes the parsed Result object and the two channel fields as shared state, which the
 * popup callbacks read later.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.ui.activity.MyGuaranteeActivity;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 图书馆充值
 *
 */

public class LibraryPayActivity extends Activity implements View.OnClickListener {



    /**
     * Relative path handed to ApiClient.postBusinessWithToken; the request carries EduSysNo,
     * RequestAmount and a millisecond time stamp.
     */
    private static final String APPLY_URL = "wallet/recharge/apply";
	private static final String mName = "TransactionFlow";
    private TextView library_title;
    private EditText payAmount;
    private String library_name;
    private RelativeLayout top;
    private String eduSysNo;
    private String LimitDisposit;    //首次充值限制金额
    private int RechargeType =2;       //2:机构不能在线充值
    /**
     * Single progress dialog shared by the apply request and payListener; every use checks for
     * null before showing or dismissing it.
     */
    private Dialog mDialog = null;

    /**
     * Created in initPupopWindow; its two buttons pay with resultObj and whichever channel field
     * matches the tapped button.
     */
    private PopupWindowPay mPopup;
    /**
     * Result object of the latest OK response, replaced on each successful request and read both
     * by the popup listeners and by the direct-pay branch.
     */
    private JSONObject resultObj;
    /**
     * Both are reset to null at the start of each OK response, so channels from an earlier request
     * never carry over into a new one.
     */
    private Channel zfbChannel, wxChannel;      //支付宝支付、微信支付


    /**
     *  初始化支付监听
     */
    PayCallBack payCallBack;
    /**
     * Passed to PayUtils.selectPostPay together with payCallBack; which of the two receives a
     * given outcome is decided inside PayUtils. Its dialog hooks reuse mDialog rather than
     * creating another dialog.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {
        @Override
        public void onError(String msg) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Utils.ToastSuccess(LibraryPayActivity.this, msg);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(LibraryPayActivity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(LibraryPayActivity.this, "成功");
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(LibraryPayActivity.this, "支付失败,用户中途取消");
        }

        @Override
        public void onPayDialogMiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onPayDialogShow() {
            if (mDialog != null) {
                mDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_librarypay);
        initDialog();
        // Extras are read before initView because it uses library_name and LimitDisposit to fill
        // the title, the prompt and the preset amount.
        eduSysNo=getIntent().getStringExtra("eduSysNo");
        library_name=getIntent().getStringExtra("Name");
        if(getIntent().getStringExtra("LimitDisposit")!=null){
            LimitDisposit =getIntent().getStringExtra("LimitDisposit");
        }else{
            LimitDisposit =null;
        }
        // Example: with no RechargeType extra, getIntExtra returns 2, the field keeps its default
        // of 2, and a later pay tap shows the offline-only toast instead of posting.
        if(getIntent().getIntExtra("RechargeType",2)!=2){
            RechargeType =getIntent().getIntExtra("RechargeType",2);
        }
        // Runs after initView and before any click can happen, so mPopup and payCallBack exist by
        // the time a response handler uses them.
        initView();
        initPupopWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The null guard keeps one dialog instance even if this is called again.
     */
    private void initDialog(){
        if (mDialog == null) {
            mDialog = DialogFactory.creatRequestDialog(this, "正在获取支付信息");
        }
    }

    private void initPupopWindow() {

        //支付回调
        payCallBack = new PayCallBack() {

            @Override
            public void paySuccess() {//成功后调用
                ToastUtils.showTextToast(LibraryPayActivity.this, "支付成功");
            }

            @Override
            public void payFaild(String msg) {
                ToastUtils.showTextToast(LibraryPayActivity.this, "支付失败");
            }

            @Override
            public void payCancle() {            //取消支付
                ToastUtils.showTextToast(LibraryPayActivity.this, "取消支付");
            }
        };


        // The listeners read resultObj and the channel fields at tap time, so a chooser tap pays
        // with whatever the most recent response stored.
        mPopup = new PopupWindowPay(this);
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                PayUtils.getInstance().selectPostPay(LibraryPayActivity.this, resultObj, wxChannel, payListener, payCallBack);
            }

            @Override
            public void ZFBListen() {
                PayUtils.getInstance().selectPostPay(LibraryPayActivity.this, resultObj, zfbChannel, payListener, payCallBack);
            }
        });
    }

    public void postPay(String eduSysNo, String payAmount) {
        if (mDialog != null) {
            mDialog.show();
        }
        // The same timeStr goes into the parameter map, the JSON entity built from it and the call
        // itself, so all three carry one time stamp.
        String timeStr = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStr);
        params.put("EduSysNo",eduSysNo);
        params.put("RequestAmount",payAmount);
        JsonObject entity = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, APPLY_URL, RequestUtil.generateRequestNameValuePair(params), entity, timeStr,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String response) {

                        // The dialog is dismissed before parsing so that a malformed response,
                        // whose exception is caught below, still leaves no dialog on screen.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }

                        try {
                            JSONObject res = new JSONObject(response);
                            String code = res.getString("Code");
                            String msg=res.getString("Message");

                            if(code.equals("OK")){
                                String Channels=res.getJSONObject("Result").getString("Channels");
                                // Channels is taken as a string and parsed a second time with
                                // fastjson into Channel objects, while resultObj keeps the
                                // org.json form that PayUtils receives.
                                ArrayList<Channel> channelsArrayList= (ArrayList<Channel>) JSON.parseArray(Channels, Channel.class);
                                resultObj= res.getJSONObject("Result");
                                zfbChannel = null;
                                wxChannel = null;
                                // A later item of the same kind overwrites an earlier one, and an
                                // item with any other type or category is ignored.
                                for (Channel item: channelsArrayList) {
                                    if (item.type==1 && item.category==0) {
                                        zfbChannel = item;
                                        mPopup.setZFBShow();
                                    }else if (item.type==1 && item.category==1) {
                                        wxChannel = item;
                                        mPopup.setWXShow();
                                    }
                                }
                                //同时存在
                                if (zfbChannel != null && wxChannel != null) {
                                    // Example: channels type 1 category 0 and type 1 category 1
                                    // set both fields and open the chooser; a list with only type
                                    // 1 category 0 skips the popup and pays with zfbChannel
                                    // directly.
                                    mPopup.isShow(findViewById(R.id.rootView));        //弹出选择支付窗口
                                }else if( zfbChannel != null){
                                    PayUtils.getInstance().selectPostPay(LibraryPayActivity.this, resultObj, zfbChannel, payListener, payCallBack);
                                }else if (wxChannel != null) {
                                    PayUtils.getInstance().selectPostPay(LibraryPayActivity.this, resultObj, wxChannel, payListener, payCallBack);
                                }else {
                                    Utils.ToastError(LibraryPayActivity.this, "暂无可用支付方式");
                                }

                            }
                            else{
                                // Any Code other than OK shows the server's own Message text.
                                Utils.ToastError(LibraryPayActivity.this,msg);
                            }

                        } catch (Exception e) {
                            // Reached on a JSON or fastjson parse error, for example a response
                            // lacking the Result key; the user sees only the generic failure
                            // toast.
                            e.printStackTrace();
                            Utils.ToastError(LibraryPayActivity.this, "获取支付信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        // Network or HTTP failure path; it dismisses the same dialog that postPay
                        // showed before sending.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        Utils.ToastError(LibraryPayActivity.this, "获取支付信息失败");
                    }
                });

    }



    /**
     * 初始化控件
     */

    private CheckBox agreement_cb;
    private LinearLayout agreement_ll;
    private LinearLayout agreement_detail;
    private Button pay_method;    //立即充值
    private TextView prompt;      //首次支付提示
    private void initView() {
        top = (RelativeLayout) findViewById(com.shehuan.niv.R.id.top);
        Utils.AddTittle(this, top, "充值");
        library_title= (TextView) findViewById(R.id.library_name);
        library_title.setText(library_name);


        agreement_cb = (CheckBox) findViewById(R.id.agreement_cb);
        // Registered before pay_method is looked up, which works because the listener runs only on
        // later check changes. Checking turns the button orange regardless of the amount; the
        // amount watcher is what greys it for a zero amount.
        agreement_cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pay_method.setBackgroundResource(R.drawable.common_fe6000_button);
                }else{
                    pay_method.setBackgroundResource(R.drawable.common_c8c8c8_button);
                }
            }
        });
        prompt= (TextView) findViewById(R.id.prompt);
        pay_method= (Button) findViewById(R.id.pay_method);
        pay_method.setOnClickListener(this);

        payAmount= (EditText) findViewById(R.id.payAmount);

        // Without a minimum, the prompt is hidden but keeps its layout space (INVISIBLE), and the
        // amount starts at 100; with a minimum, the amount starts at that value and the prompt
        // states it.
        if(LimitDisposit==null){
            prompt.setVisibility(View.INVISIBLE);
            payAmount.setText("100");
        }else{
            StringBuilder sb = new StringBuilder();
            sb.append("温馨提示：首次充值金额不得低于"+LimitDisposit +"元");
            // The option tip is appended on its own line only when Utils.getOptionTip returns a
            // non-empty string.
            if (!Utils.getOptionTip("MyWallet-Recharge").equals("")){
                sb.append("\n");
                sb.append(Utils.getOptionTip("MyWallet-Recharge"));
            }
            prompt.setText(sb.toString());
            payAmount.setText(""+LimitDisposit);
        }


        payAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolors only while the agreement is checked, so an unchecked box keeps the grey
                // button whatever is typed.
                if(agreement_cb.isChecked()){
                    if(isBlankOrZero(s.toString())){
                        pay_method.setBackgroundResource(R.drawable.common_c8c8c8_button);
                    }else{
                        pay_method.setBackgroundResource(R.drawable.common_fe6000_button);
                    }
                }
            }
        });

        agreement_ll= (LinearLayout) findViewById(R.id.agreement_ll);
        agreement_ll.setOnClickListener(this);

        agreement_detail= (LinearLayout) findViewById(R.id.agreement_detail);
        agreement_detail.setOnClickListener(this);
    }

    /**
     * Returns true for text that Utils.isBlank reports as blank, for any text BigDecimal cannot
     * parse, and for numeric zero. For example, "0.00" has signum 0 and gives true, "abc" throws
     * and gives true, and " 12.5 " trims and gives false.
     */
    private static boolean isBlankOrZero(String s) {
        if (Utils.isBlank(s)) {
            return true;
        }
        try {
            return new BigDecimal(s.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Every call to finish, including the default back handling, also refreshes library data
     * through LibraryManager and opens MyGuaranteeActivity, so leaving this screen lands there.
     */
    @Override
    public void finish() {
        super.finish();
        LibraryManager.getInstance().getLibrary(this,false);
        Intent intent=new Intent(this, MyGuaranteeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the row toggles the box, which fires the checked-change listener and
            // recolors the button as a direct tap on the box would.
            case R.id.agreement_ll:
                if(agreement_cb.isChecked()){
                    agreement_cb.setChecked(false);
                }else{
                    agreement_cb.setChecked(true);
                }
                break;

            case R.id.agreement_detail:
                Intent intent=new Intent(this,AgreementDeatilActivity.class);
                intent.putExtra("eduSysNo",eduSysNo);
                startActivity(intent);
                break;

            // Checks run in order: agreement, then amount, then recharge type. postPay is called
            // only when all three pass, and it receives the raw, untrimmed amount text.
            case R.id.pay_method:
                if(!agreement_cb.isChecked()){
                    ToastUtils.showTextToast(this,"请先同意付款协议");
                }else if(isBlankOrZero(payAmount.getText().toString())){
                    ToastUtils.showTextToast(this,"请输入金额");
                }else if(RechargeType ==2){
                    ToastUtils.showTextToast(this,"此机构无法通过线上进行充值，请线下联系相关人员充值");
                }else{
                    postPay(eduSysNo,payAmount.getText().toString());
                }
                break;
        }
    }
}
