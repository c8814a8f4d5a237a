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

/**
 * Lists the user's delivery addresses. The list is fetched again on every resume, so returning
 * from the editor shows added or changed entries.
 */
public class AddrListActivity
  extends TitleBarActivity
  implements View.OnClickListener
{
  private Button addAddressButton;
  AddrAdapter adapter;
  ListView addrListView;
  RelativeLayout emptyLayout;
  /**
   * Read from the "flag" extra in onCreate. It is true when the extra is missing.
   */
  boolean selectMode;
  
  /**
   * The request carries no parameters of its own; getWithToken adds the token.
   */
  private void loadReceivingList(Activity paramActivity)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    AppHelper localAppHelper = new AppHelper(paramActivity);
    ApiClient.getWithToken(paramActivity, "biz/getReceivingList", params, new LoadReceivingCallback(this, localAppHelper, paramActivity));
  }
  
  /**
   * Only the address key is posted. The rest of the entry is not sent.
   */
  final void setDefaultAddress(Activity paramActivity, ReceivingListVo paramReceivingListVo)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    params.addProperty("shippingAddressKey", paramReceivingListVo.shippingAddressKey);
    AppHelper localAppHelper = new AppHelper(paramActivity);
    ApiClient.postWithToken(paramActivity, "biz/setDefaultAddress", params, new SetDefaultCallback(this, paramActivity, localAppHelper));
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
    this.addrListView = ((ListView)findViewById(2131558520));
    // 0 is View.VISIBLE.
    this.rightTitleView.setVisibility(0);
    this.rightTitleView.setText("添加");
    this.adapter = new AddrAdapter(this);
    this.addrListView.setAdapter(this.adapter);
    this.emptyLayout = ((RelativeLayout)findViewById(2131558809));
    this.addAddressButton = ((Button)findViewById(2131558811));
  }
  
  @Override
  protected String getTitleText()
  {
    return "选择地址";
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // Both this view and the add button open the editor without a "ReceivingListVo" extra, so the
    // editor starts a new entry.
    case 2131558571: 
    case 2131558811: 
      startActivity(new Intent(this, EditAddrGoodsActivity.class));
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ActivityTracker.getInstance().add(this);
    // The layout must be set before initViews can find views, and views must exist before
    // initListeners attaches to them.
    setContentView(2130903067);
    this.selectMode = getIntent().getBooleanExtra("flag", true);
    initViews();
    initListeners();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    loadReceivingList(this);
  }
}
