/*
 * Shows the user's family list under a title bar whose back button is handled by
 * FamilyBackListener. onCreate finds the views, sends one authenticated GET to
 * account/getMyFamily/ with empty parameters, and only then sets up the title bar; FamilyCallback
 * gets the reply. The request is made once per creation, not on each resume.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.model.Family;
import cn.dorreza.library.views.adapter.FamilyAdapter;

import com.brarovik.library.R;
import com.umeng.a.b;

import java.util.ArrayList;

public class MyFamilyActivity
  extends Activity
{
  FamilyAdapter adapter;
  ListView familyList;
  /**
   * Starts empty; nothing in this class adds to it.
   */
  ArrayList<Family> families = new ArrayList();
  protected ImageButton backButton;
  AppHelper loadingHelper;
  private final String pageName = "我的家庭页面";
  protected TextView titleView;
  
  private void initViews()
  {
    this.titleView = ((TextView)findViewById(R.id.title_view));
    this.backButton = ((ImageButton)findViewById(R.id.back_button));
    this.familyList = ((ListView)findViewById(R.id.family_list));
  }
  
  private void setupTitleBar()
  {
    this.titleView.setText("我的家庭");
    this.backButton.setOnClickListener(new FamilyBackListener(this));
    // loadingHelper is assigned here, after onCreate has already sent the family request.
    this.loadingHelper = new AppHelper(this);
  }
  
  public void loadFamilies()
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    // FamilyCallback receives this activity; loadFamilies is public so it can be called from
    // outside this class.
    ApiClient.getWithToken(this, "account/getMyFamily/", params, new FamilyCallback(this));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_family);
    ActivityTracker.getInstance().add(this);
    initViews();
    loadFamilies();
    setupTitleBar();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    b.b("我的家庭页面");
    b.a(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    b.a("我的家庭页面");
    b.b(this);
  }
}
