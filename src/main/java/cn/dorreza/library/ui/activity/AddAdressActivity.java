/*
 * Form for adding a delivery address. The user picks a province/city/county region from an
 * AddressPickTask dialog, types a detailed address, a contact name and a mobile number, and
 * chooses a sex with radio buttons. Saving checks these in order (region, detail and sex first,
 * then name, then phone format) and posts them through HttpClientUtil.AddAddress. The save button
 * is disabled while a request is in flight, made clickable again on error, and the page closes
 * after a successful result.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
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

public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_detailress;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private boolean isLoaded = false;
    private Thread thread;
    private EditText ed_phone;
    private RadioGroup radioGroup;
    private RadioButton femaleRadioButton;
    private RadioButton maleRadioButton;
    /**
     * 1 for male and 2 for female, set only by RadioGroupListener; it stays 0 until a button is
     * checked.
     */
    private int selectedSex;
    /**
     * Becomes true once either sex button is checked, and gates the save branch.
     */
    private boolean isSelect = false;
    private TextView tv_saveAddress;
    /**
     * Shows the region text built by the picker, such as "贵州/毕节/纳雍", which is sent as region.
     */
    private TextView et_addressShow;
    private EditText tv_writeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);

        initToolbar("新增收货地址");
        initView();
        // Keeps the soft keyboard hidden when the page opens, even though it holds edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    private void initView() {

        et_detailress = (EditText) this.findViewById(R.id.et_detailress);
        tv_writeName = (EditText) this.findViewById(R.id.tv_writeName);
        et_addressShow = (TextView)this.findViewById(R.id.et_addressShow);
        ed_phone = (EditText) this.findViewById(R.id.ed_phone);
        radioGroup = (RadioGroup) this.findViewById(R.id.radioGroupID);
        femaleRadioButton = (RadioButton) this.findViewById(R.id.femaleGroupID);
        maleRadioButton = (RadioButton) this.findViewById(R.id.maleGroupID);
        radioGroup.setOnCheckedChangeListener(new RadioGroupListener());
        RelativeLayout re_addressShow = (RelativeLayout) this.findViewById(R.id.re_addressShow);
        RelativeLayout re_detailress = (RelativeLayout) this.findViewById(R.id.re_detailAddress);
        RelativeLayout re_phone = (RelativeLayout) this.findViewById(R.id.re_phone);
        RelativeLayout re_writeName = (RelativeLayout) this.findViewById(R.id.re_tv_writeName);
        tv_saveAddress = (TextView) this.findViewById(R.id.tv_saveAddress);
        re_addressShow.setOnClickListener(this);
        re_detailress.setOnClickListener(this);
        tv_saveAddress.setOnClickListener(this);
        re_phone.setOnClickListener(this);
        re_writeName.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.re_addressShow) {
                // Closes the keyboard first so it does not sit over the picker dialog.
                SoftKeyboardUtil.hideSoftKeyboard(AddAdressActivity.this);
                AddressPickTask task = new AddressPickTask(AddAdressActivity.this);
                // Both the province and county columns are shown, so the picker may return three
                // levels.
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // A missing county gives a two-part region such as "贵州/毕节"; otherwise
                        // three names are joined by "/".
                        if(county == null) {
                            et_addressShow.setText(province.getAreaName() + "/" + city.getAreaName());
                        }else {
                            et_addressShow.setText(province.getAreaName() + "/" + city.getAreaName() + "/" + county.getAreaName());
                        }
                    }
                });
                task.execute("贵州", "毕节", "纳雍");
        } else if (id == R.id.tv_saveAddress) {
                //保存到后台
                if (ed_phone.getText().toString() != null &&
                        !"".equals(et_addressShow.getText().toString().trim()) &&
                        !"".equals(et_detailress.getText().toString().trim()) &&
                        isSelect) {

                // Reached only when the region and detail fields are non-blank and a sex has been
                // chosen. Otherwise the tap does nothing and shows no message.
                if (tv_writeName.getText().toString() != null && !"".equals(tv_writeName.getText().toString().trim())) {

                    if (isTelPhoneNumber(ed_phone.getText().toString())) {
                        // Disabled before posting so repeated taps cannot send duplicate
                        // addresses; onError makes it clickable again.
                        tv_saveAddress.setClickable(false);
                        postAddAdress();
                    } else {
                        Toast.makeText(this,"请输入正确手机号码",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(this,"请输入联系人",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机号码验证规则
     */
    public boolean isTelPhoneNumber(String tel) {
        boolean flag ;
        // After the length-11 check, the pattern needs a leading 1, a second character from the
        // bracket class, then nine digits. "13812345678" matches, while "12812345678" fails on its
        // second digit.
        String telRegex  = "^1[3|4|5|6|7|8][0-9]\\d{8}$";
        // A null value, or any length other than 11, returns false without compiling the pattern.
        if (tel != null && tel.length() == 11) {
            Pattern pattern = Pattern.compile(telRegex);
            Matcher matcher = pattern.matcher(tel);
            flag = matcher.matches();
        }else {
            flag = false;
        }
        return flag;
    }



    private void postAddAdress() {
        Map<String,Object> map =new HashMap<>();
        map.put("region",et_addressShow.getText().toString());
        map.put("address",et_detailress.getText().toString());
        // Sex is sent as the string "1" or "2", since saving requires a checked button.
        map.put("sex",String.valueOf(selectedSex));
        map.put("name",tv_writeName.getText().toString());
        map.put("phone",ed_phone.getText().toString());
        // Field values are read from the views at send time, untrimmed, even though validation
        // trimmed them.
        HttpClientUtil.getInstance().AddAddress(map, new CustomObserver<AddAddressBean>(this,false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // Only a successful result shows the confirmation and closes the page.
                if (!isSucss) {
                    return;
                }
                Toast.makeText(AddAdressActivity.this,"添加成功",Toast.LENGTH_SHORT).show();

                finish();

            }

            @Override
            public void onNextCallBack(AddAddressBean addedAddress) {

            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Appends the server's error message to the failure toast.
                Toast.makeText(AddAdressActivity.this,"添加失败"+e.getMessage(),Toast.LENGTH_SHORT).show();
                // Lets the user retry after a failed request.
                tv_saveAddress.setClickable(true);
            }
        });
    }


    /**
     * Maps the checked button to selectedSex and marks a choice as made. Any other id, such as -1
     * from clearing the group, leaves both fields unchanged.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == femaleRadioButton.getId()) {
                //female
                isSelect = true;
                selectedSex = 2;

            } else if(checkedId == maleRadioButton.getId()){
                isSelect = true;
                //male
                selectedSex = 1;
            }
        }
    }

}
