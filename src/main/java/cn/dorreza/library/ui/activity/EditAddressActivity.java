/*
 * Lets the user edit an existing shipping address passed in by the launching intent and send the
 * changes to the server. initView fills the form from the AddAddressBean extra and attaches the
 * listeners. Tapping the region field opens an address picker that writes the chosen region back
 * into that field. Tapping save runs the field checks in order and, if all of them pass,
 * postAddAdress sends the edited fields together with the bean's sysNo. A successful reply shows a
 * toast and closes the screen; a failure shows the error message.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.dorreza.library.model.AddAddressBean;
import cn.dorreza.library.model.JsonBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.SoftKeyboardUtil;
import cn.dorreza.library.ui.view.AddressPickTask;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;
    private RadioGroup radioGroup;
    /**
     * Once either button is checked, isSelect turns true and selectedSex becomes 1 for male or 2
     * for female; a selectedSex of 0 means no check event has happened.
     */
    private RadioButton femaleRadioButton, maleRadioButton;
    private EditText et_detailress,et_addressShow;
    private EditText tv_writeName;
    private EditText ed_phone;
    private boolean isLoaded = false;
    private boolean isSelect=false;
    private int selectedSex=0;

    private AddAddressBean addAddressBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initToolbar("编辑收货地址");
        initView();
        // Keeps the soft keyboard closed when the screen opens, even though the form has editable
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        et_detailress = (EditText) findViewById(R.id.et_detailress);
        tv_writeName = (EditText) findViewById(R.id.tv_writeName);
        et_addressShow= (EditText) findViewById(R.id.et_addressShow);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        radioGroup=findViewById(R.id.radioGroupID);
        femaleRadioButton=findViewById(R.id.femaleGroupID);
        maleRadioButton=findViewById(R.id.maleGroupID);
        radioGroup.setOnCheckedChangeListener(new RadioGroupListener());
        RelativeLayout re_addAddress = findViewById(R.id.re_addAddress);
        TextView tv_saveAddress= findViewById(R.id.tv_saveAddress);
        tv_saveAddress.setOnClickListener(this);
        et_addressShow.setOnClickListener(this);
        // TYPE_NULL stops the region field from raising a keyboard, so a tap only opens the picker
        // through onClick.
        et_addressShow.setInputType(InputType.TYPE_NULL);

        // The intent must carry a Serializable AddAddressBean under this key. With no extras, or
        // no bean under the key, the calls below throw NullPointerException.
        addAddressBean = (AddAddressBean)getIntent().getExtras().getSerializable("AddAddressBean");


        et_addressShow.setText(addAddressBean.getRegion());
        // Sex "1" checks the male button and anything else checks the female one. The group
        // listener is already attached, so this also sets isSelect and selectedSex from the stored
        // sex.
        if (addAddressBean.getSex().equals("1")){
            maleRadioButton.setChecked(true);
        }else {
            femaleRadioButton.setChecked(true);
        }
        et_addressShow.setText(addAddressBean.getRegion());
        et_detailress.setText(addAddressBean.getAddress());
        tv_writeName.setText(addAddressBean.getName());
        ed_phone.setText(addAddressBean.getPhone());

    }



    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener{

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checked id that matches neither button leaves both isSelect and selectedSex
            // unchanged.
            if (checkedId==femaleRadioButton.getId()){
                isSelect=true;
                selectedSex=2;
            }else if (checkedId==maleRadioButton.getId()){
                isSelect=true;
                selectedSex=1;
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_addressShow:
                //隐藏软键盘
                SoftKeyboardUtil.hideSoftKeyboard(EditAddressActivity.this);
                //弹出地址选择器
                AddressPickTask task = new AddressPickTask(EditAddressActivity.this);
                // Both the province and the county levels stay enabled in the picker.
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {

                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county the names are joined directly, so provinces A and city B
                        // give "AB"; with a county they are joined by slashes, as in "A/B/C".
                        if (county == null) {

                            et_addressShow.setText(province.getAreaName() + city.getAreaName());
                        } else {

                            et_addressShow.setText(province.getAreaName() + "/" + city.getAreaName() + "/" + county.getAreaName());
                        }
                    }
                });
                task.execute("贵州", "毕节", "纳雍");


                break;
            // Checks run in a fixed order: region, detail address and a sex choice first, then the
            // contact name, then the phone format. Each failure shows its own toast, and nothing
            // is sent.
            case R.id.tv_saveAddress:
                //校验输入内容
                if (ed_phone.getText().toString()!=null&&!et_addressShow.getText().toString().isEmpty()
                        &&!et_detailress.getText().toString().isEmpty()&&isSelect!=false){
                    if (tv_writeName.getText().toString()!=null&&!"".equals(tv_writeName.getText().toString())) {
                        if (!isTelPhoneNumber(ed_phone.getText().toString())) {
                            Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();

                        } else {
                            //访问网络修改地址

                            postAddAdress();
                        }
                    }else {
                        Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(this, "请输入详细信息", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * 判断电话号码是否合法
     */
    public boolean isTelPhoneNumber(String telPhoneNumber) {
        // Anything that is not exactly 11 characters long is rejected before the pattern is tried,
        // such as a 10-digit number.
        if (telPhoneNumber == null ||telPhoneNumber.length()!=11) {
            return false;
        } else {
            // The pattern needs a 1, then one character from the bracketed set, then nine digits.
            // For example, "13812345678" matches, while "12812345678" fails because 2 is not in
            // the set.
            Pattern p = Pattern.compile("^1[3|4|5|6|7|8][0-9]\\d{8}$");
            Matcher matcher = p.matcher(telPhoneNumber);
            return matcher.matches();

        }
    }
    //连接网络修改地址

    private void postAddAdress(){
        Map<String, Object> map = new HashMap<>();
        // sysNo is copied unchanged from the intent's bean; the region, address, name and phone
        // come from the form.
        map.put("sysNo",addAddressBean.getSysNo());
        map.put("region", et_addressShow.getText().toString());
        map.put("address", et_detailress.getText().toString());
        // When selectedSex is still 0 the bean's stored sex is sent; otherwise the radio choice is
        // sent as "1" or "2".
        if (selectedSex==0){
            map.put("sex", addAddressBean.getSex());
        }else
            map.put("sex", String.valueOf(selectedSex));
        map.put("name", tv_writeName.getText().toString());
        map.put("phone", ed_phone.getText().toString());
        HttpClientUtil.getInstance().UpdataAddress( map, new CustomObserver<AddAddressBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean isSuccessBean) {

            }

            @Override
            public void onNextCallBack(AddAddressBean updatedAddress) {
                // Shows "修改成功" ("changed successfully"), then finish closes the edit screen.
                Toast.makeText(EditAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, and then the exception's message is shown as
                // a toast.
                super.onError(e);
                Toast.makeText(EditAddressActivity.this ,e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
