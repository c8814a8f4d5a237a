/*
 * Shows a grid of six family relations, each an icon and a name taken from the same index of two
 * parallel arrays, and finishes when the back button is pressed. onCreate sets the layout and then
 * calls initViews once, which finds the views, installs the adapter and attaches both click
 * handlers. Page start and end events are reported in onResume and onPause under the same page
 * name.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ActivityTracker;

import com.brarovik.library.R;
import com.umeng.a.b;

public class Baby_relation_Activity
  extends Activity
  implements View.OnClickListener
{
  RelationAdapter adapter;
  private ImageButton backButton;
  private final String pageName = "选择关系页面";
  private GridView relationGrid;
  /**
   * Parallel to relationNames: index i in both arrays describes one relation, so the two arrays
   * must keep equal length and matching order.
   */
  int[] relationIcons = { R.drawable.icon_relation_dad, R.drawable.icon_relation_mom, R.drawable.icon_relation_grandpa, R.drawable.icon_relation_grandma, R.drawable.icon_relation_grandpa_m, R.drawable.icon_relation_grandma_m };
  String[] relationNames = { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆" };
  private RelativeLayout titleLayout;
  private TextView titleView;
  
  private void initViews()
  {
    this.titleLayout = ((RelativeLayout)findViewById(R.id.title_layout));
    this.backButton = ((ImageButton)findViewById(R.id.back_button));
    this.titleView = ((TextView)findViewById(R.id.title_view));
    this.relationGrid = ((GridView)findViewById(R.id.relation_grid));
    // RelationAdapter receives this activity, from which it can read both arrays.
    this.adapter = new RelationAdapter(this);
    this.relationGrid.setAdapter(this.adapter);
    this.backButton.setOnClickListener(this);
    // Grid taps go to RelationItemClickListener, which holds this activity.
    this.relationGrid.setOnItemClickListener(new RelationItemClickListener(this));
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.back_button) {
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_baby_relation);
    ActivityTracker.getInstance().add(this);
    initViews();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Uses the same literal as pageName, so start and end events carry one name.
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
