/*
 * Form for creating or editing one receiving address. onCreate reads an optional ReceivingListVo
 * extra: if it exists and has a shippingAddressVo, its values fill the inputs and a save posts to
 * biz/changeReceivingList; otherwise a blank ReceivingListVo replaces it and a save posts to
 * biz/addReceivingList. The region field is not typed into but opens a DialogChooseAddr.
 * saveAddress checks the inputs in a fixed order, shows a toast and stops at the first failure.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.common.DialogHelper;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.shop.ReceivingListVo;
import cn.dorreza.library.views.controls.DialogChooseAddr;

import com.alibaba.fastjson.JSONObject;
import com.brarovik.library.R;

public class EditAddrGoodsActivity
  extends TitleBarActivity
  implements View.OnClickListener
{
  private EditText addressInput;
  private EditText consigneeInput;
  private EditText phoneInput;
  /**
   * The input text is copied into this object one field at a time while saveAddress validates, so
   * a save that stops partway leaves the earlier fields already updated.
   */
  ReceivingListVo receivingList;
  EditText regionInput;
  DialogChooseAddr regionDialog;
  private Button saveButton;
  /**
   * Decides which endpoint saveAddress uses; onCreate sets it before any click can happen.
   */
  boolean isNew = false;
  String submitAction;
  
  /**
   * Checks run in this order: consignee not empty, phone accepted by AppUtil.isValidPhone, a
   * shippingAddressVo present, street address not empty. For example, an empty consignee shows the
   * first toast and returns before the phone is read.
   */
  private void saveAddress(Activity activity)
  {
    this.receivingList.consignee = this.consigneeInput.getText().toString();
    if ((this.receivingList.consignee == null) || (this.receivingList.consignee.equals("")))
    {
      AppUtil.showToast(activity, "请填写联系人");
      return;
    }
    this.receivingList.phone = this.phoneInput.getText().toString();
    if ((this.receivingList.phone == null) || (!AppUtil.isValidPhone(this.receivingList.phone)))
    {
      AppUtil.showToast(activity, "请填写正确的联系电话");
      return;
    }
    // Checked before the street address is read, because that address is stored inside this object
    // and there is nowhere to put it when it is null.
    if (this.receivingList.shippingAddressVo == null)
    {
      AppUtil.showToast(activity, "请选择地区");
      return;
    }
    this.receivingList.shippingAddressVo.address = this.addressInput.getText().toString();
    if ((this.receivingList.shippingAddressVo.address == null) || (this.receivingList.shippingAddressVo.address.equals("")))
    {
      AppUtil.showToast(activity, "请填写详细地址");
      return;
    }
    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
    // The whole shippingAddressVo object goes into the fastjson body as a nested value alongside
    // the key, phone and consignee.
    params.put("shippingAddressKey", this.receivingList.shippingAddressKey);
    params.put("phone", this.receivingList.phone);
    params.put("consignee", this.receivingList.consignee);
    params.put("shippingAddressVo", this.receivingList.shippingAddressVo);
    new AppHelper(activity);
    if (this.isNew) {
      this.submitAction = "addReceivingList";
    } else {
      this.submitAction = "changeReceivingList";
    }
    // The endpoint is "biz/" plus submitAction, for example biz/addReceivingList for a new entry;
    // a progress dialog made here is passed along with the request.
    ApiClient.postWithToken(activity, "biz/" + this.submitAction, params, new SaveAddressCallback(this, activity), DialogHelper.createProgressDialog(activity, "正在提交……"));
  }
  
  @Override
  protected void initListeners()
  {
    super.initListeners();
    this.saveButton.setOnClickListener(this);
    this.regionInput.setOnClickListener(this);
    // The dialog is created once here, before any click, and its result goes to
    // RegionSelectListener, which holds this activity.
    this.regionDialog = new DialogChooseAddr(this);
    this.regionDialog.setOnChooseResultListener(new RegionSelectListener(this));
  }
  
  @Override
  protected void initViews()
  {
    super.initViews();
    this.consigneeInput = ((EditText)findViewById(R.id.consignee_input));
    this.phoneInput = ((EditText)findViewById(R.id.phone_input));
    this.regionInput = ((EditText)findViewById(R.id.region_input));
    this.addressInput = ((EditText)findViewById(R.id.address_input));
    this.saveButton = ((Button)findViewById(R.id.save_button));
  }
  
  @Override
  protected String getTitleText()
  {
    return "";
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.save_button: 
      saveAddress(this);
      return;
    case R.id.region_input: 
      this.regionDialog.show();
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_addr_goods);
    ActivityTracker.getInstance().add(this);
    initViews();
    initListeners();
    // The extra is read only after initViews and initListeners, because the prefill below writes
    // into the inputs those methods found.
    this.receivingList = ((ReceivingListVo)getIntent().getSerializableExtra("ReceivingListVo"));
    // An extra that lacks shippingAddressVo is treated as new and replaced by an empty object, so
    // its consignee and phone are not kept.
    if ((this.receivingList != null) && (this.receivingList.shippingAddressVo != null))
    {
      this.consigneeInput.setText(this.receivingList.consignee);
      this.addressInput.setText(this.receivingList.shippingAddressVo.address);
      // The region text is the province, city and district names joined with no separator.
      this.regionInput.setText(this.receivingList.shippingAddressVo.provinceName + this.receivingList.shippingAddressVo.cityName + this.receivingList.shippingAddressVo.districtName);
      this.phoneInput.setText(this.receivingList.phone);
      this.saveButton.setText("保存");
      this.titleView.setText("修改联系人信息");
      this.isNew = false;
      return;
    }
    this.receivingList = new ReceivingListVo();
    this.titleView.setText("新增联系人信息");
    this.saveButton.setText("保存");
    this.isNew = true;
  }
}
