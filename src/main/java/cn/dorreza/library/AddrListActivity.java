/*
 * Lists the user's receiving addresses fetched from the server, and lets the user open the editor
 * for a new one or mark an entry as default. initViews must run before initListeners, because the
 * listeners attach to the button, list and title view that initViews finds. The list is requested
 * again on every onResume, so returning from the editor shows the current server data without
 * passing any result back.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.shop.ReceivingListVo;
import cn.dorreza.library.views.adapters.AddrAdapter;

import com.brarovik.library.R;

public class AddrListActivity
  extends TitleBarActivity
  implements View.OnClickListener
{
  private Button addAddressButton;
  /**
   * Created once in initViews and set on addrListView; the reload callback receives this activity
   * and so can reach it.
   */
  AddrAdapter adapter;
  ListView addrListView;
  RelativeLayout emptyLayout;
  /**
   * Taken from the "flag" intent extra and true when the caller omits it; package-private so other
   * classes in this package can read it.
   */
  boolean selectMode;
  
  /**
   * Sends an authenticated GET with empty parameters; all handling of the reply is in
   * LoadReceivingCallback, which gets this activity, a new AppHelper and the caller's activity.
   */
  private void loadReceivingList(Activity activity)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    AppHelper appHelper = new AppHelper(activity);
    ApiClient.getWithToken(activity, "biz/getReceivingList", params, new LoadReceivingCallback(this, appHelper, activity));
  }
  
  /**
   * Posts only the entry's shippingAddressKey, so the server identifies the address by that key
   * alone; package-private and final, so classes in this package can call it.
   */
  final void setDefaultAddress(Activity activity, ReceivingListVo receivingListVo)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    params.addProperty("shippingAddressKey", receivingListVo.shippingAddressKey);
    AppHelper appHelper = new AppHelper(activity);
    ApiClient.postWithToken(activity, "biz/setDefaultAddress", params, new SetDefaultCallback(this, activity, appHelper));
  }
  
  @Override
  protected void initListeners()
  {
    super.initListeners();
    this.addAddressButton.setOnClickListener(this);
    this.rightTitleView.setOnClickListener(this);
    this.addrListView.setOnItemClickListener(new AddrItemClickListener(this));
  }
  
  @Override
  protected void initViews()
  {
    super.initViews();
    this.addrListView = ((ListView)findViewById(R.id.addr_list_view));
    // The title bar's right-hand text becomes a second add control; onClick sends it to the same
    // editor as the add button.
    this.rightTitleView.setVisibility(View.VISIBLE);
    this.rightTitleView.setText("添加");
    this.adapter = new AddrAdapter(this);
    this.addrListView.setAdapter(this.adapter);
    this.emptyLayout = ((RelativeLayout)findViewById(R.id.empty_layout));
    this.addAddressButton = ((Button)findViewById(R.id.add_address_button));
  }
  
  @Override
  protected String getTitleText()
  {
    return "选择地址";
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.right_title_view: 
    case R.id.add_address_button: 
      // No ReceivingListVo extra is attached, so EditAddrGoodsActivity finds null and sets itself
      // up for a new entry.
      startActivity(new Intent(this, EditAddrGoodsActivity.class));
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActivityTracker.getInstance().add(this);
    setContentView(R.layout.activity_addr_list);
    this.selectMode = getIntent().getBooleanExtra("flag", true);
    initViews();
    initListeners();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // onResume also follows onCreate, so this covers the first load as well as every return from
    // the editor.
    loadReceivingList(this);
  }
}
