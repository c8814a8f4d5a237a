package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ActivityTracker;

import com.umeng.a.b;

/**
 * Grid of family relations to pick from; the back button closes the page.
 */
public class Baby_relation_Activity
  extends Activity
  implements View.OnClickListener
{
  RelationAdapter adapter;
  private ImageButton backButton;
  private final String pageName = "选择关系页面";
  private GridView relationGrid;
  /**
   * Both arrays hold six entries. An icon and its name share an index, so change both arrays
   * together.
   */
  int[] relationIcons = { 2130837624, 2130837701, 2130837633, 2130837634, 2130837636, 2130837635 };
  String[] relationNames = { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆" };
  private RelativeLayout titleLayout;
  private TextView titleView;
  
  private void initViews()
  {
    this.titleLayout = ((RelativeLayout)findViewById(2131558517));
    this.backButton = ((ImageButton)findViewById(2131558518));
    this.titleView = ((TextView)findViewById(2131558519));
    this.relationGrid = ((GridView)findViewById(2131558412));
    this.adapter = new RelationAdapter(this);
    this.relationGrid.setAdapter(this.adapter);
    this.backButton.setOnClickListener(this);
    this.relationGrid.setOnItemClickListener(new RelationItemClickListener(this));
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only the back button reacts here; grid taps go through the item listener.
    if (paramView.getId() == 2131558518) {
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903068);
    ActivityTracker.getInstance().add(this);
    initViews();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Same literal as in onResume and in pageName; keep all three identical.
    b.b("选择关系页面");
    b.a(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    b.a("选择关系页面");
    b.b(this);
  }
}
