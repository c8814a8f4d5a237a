/*
 * Two-tab screen: a RadioGroup and a ViewPager switch between two pull-to-refresh lists, each with
 * its own page counter. onCreate inflates both pages into the pager, builds the lists inside them,
 * then bindListeners links the tab group and the pager through TabCheckedListener and
 * CollectPageChangeListener. Each onResume resets both counters to 1 and requests the first page
 * of interaction/getCollectArr/ and of interaction/getMyCommentArr. The static access$ methods let
 * the listener and callback classes start a collect request or a collect-list load.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Book;
import cn.dorreza.library.model.MyComment;
import cn.dorreza.library.views.adapters.BookListAdapter;
import cn.dorreza.library.views.adapter.BookshelfAdapter;
import cn.dorreza.library.views.adapter.MyCommentAdapter;
import cn.dorreza.library.views.controls.AddBabyDialog;

import com.brarovik.library.R;
import com.umeng.a.b;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity
  extends Activity
{
  AddBabyDialog addBabyDialog;
  PullToRefreshListView collectList;
  /**
   * Also the list handed to the BookListAdapter built in initCommentList.
   */
  ArrayList<Book> collectBooks = new ArrayList();
  /**
   * Both counters start at 1; loadCollects and loadComments either advance them or reset them to
   * 1.
   */
  int collectPageNo = 1;
  MyCommentAdapter collectAdapter;
  private View collectPage;
  RadioButton collectTab;
  PullToRefreshListView commentList;
  /**
   * Also the list handed to the MyCommentAdapter built in initCollectList.
   */
  ArrayList<MyComment> comments = new ArrayList();
  int commentPageNo = 1;
  BookListAdapter commentAdapter;
  RadioButton commentTab;
  private View commentPage;
  /**
   * Created when the field is initialised but attached to the pager only in bindListeners.
   */
  private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new CollectPageChangeListener(this);
  private List<View> pageViews;
  private final String pageName = "评论收藏";
  private BookshelfAdapter pagerAdapter;
  private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedListener(this);
  
  // Accessor for the separate callback classes.
  static void access$2100(MyCommentActivity activity, String bookId)
  {
    activity.collectBook(bookId);
  }
  
  /**
   * The id string is parsed into a long before it is sent, for example "42" becomes 42L; a
   * non-numeric id makes Long.parseLong throw NumberFormatException before any request is sent.
   */
  private void collectBook(String bookId)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    params.addProperty("bookId", Long.valueOf(Long.parseLong(bookId)));
    ApiClient.postWithToken(this, "interaction/collect", params, new CollectCallback(this));
  }
  
  // Accessor for the separate callback classes.
  static void access$2400(MyCommentActivity activity, boolean loadMore)
  {
    activity.loadCollects(loadMore);
  }
  
  private void initCollectList()
  {
    // The back button is in the activity layout, not in the inflated page, so it is found from the
    // activity.
    findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));
    // Both pages contain a refresh_list id, so the lookup must be scoped to collectPage; searching
    // the whole activity would not pick a list by page.
    this.collectList = ((PullToRefreshListView)this.collectPage.findViewById(R.id.refresh_list));
    // BOTH allows pull-down and pull-up; CollectRefreshListener holds this activity and can reach
    // the loaders.
    this.collectList.setMode(PullToRefreshBase.Mode.BOTH);
    this.collectList.setOnRefreshListener(new CollectRefreshListener(this));
    ListView listView = this.collectList.getRefreshableView();
    this.collectAdapter = new MyCommentAdapter(this, this.comments);
    listView.setAdapter(this.collectAdapter);
    listView.setOnItemClickListener(new CollectItemClickListener(this));
  }
  
  private void initCommentList()
  {
    this.commentList = ((PullToRefreshListView)this.commentPage.findViewById(R.id.refresh_list));
    this.commentList.setMode(PullToRefreshBase.Mode.BOTH);
    this.commentList.setOnRefreshListener(new CommentRefreshListener(this));
    ListView listView = this.commentList.getRefreshableView();
    this.commentAdapter = new BookListAdapter(this, this.collectBooks, true);
    listView.setAdapter(this.commentAdapter);
    listView.setOnItemClickListener(new CommentItemClickListener(this));
    listView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
  }
  
  /**
   * Must run before initCommentList and initCollectList, which look for their lists inside the
   * pages inflated here; initViews keeps that order.
   */
  private void initViewPager()
  {
    this.viewPager = ((ViewPager)findViewById(R.id.view_pager));
    this.pageViews = new ArrayList();
    LayoutInflater inflater = getLayoutInflater();
    this.collectPage = inflater.inflate(R.layout.page_refresh_list_first, null);
    this.commentPage = inflater.inflate(R.layout.page_refresh_list_second, null);
    // Pager order is commentPage at index 0 and collectPage at index 1, and setCurrentItem(0)
    // opens on commentPage.
    this.pageViews.add(this.commentPage);
    this.pageViews.add(this.collectPage);
    this.pagerAdapter = new BookshelfAdapter(this, this.pageViews);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(0);
  }
  
  private void initViews()
  {
    this.tabGroup = ((RadioGroup)findViewById(R.id.tab_group));
    this.commentTab = ((RadioButton)findViewById(R.id.tab_first));
    this.collectTab = ((RadioButton)findViewById(R.id.tab_second));
    this.collectTab.setText("收藏");
    this.commentTab.setText("评论");
    ((TextView)findViewById(R.id.title_view)).setText("收藏评论");
    initViewPager();
    initCommentList();
    initCollectList();
  }
  
  private void bindListeners()
  {
    this.tabGroup.setOnCheckedChangeListener(this.checkedListener);
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);
  }
  
  /**
   * A load-more call raises the counter before the request and a refresh resets it, so after pages
   * 1 and 2 a pull-up sends pageNo 3 while a pull-down sends 1; the flag is also passed to
   * CollectListCallback.
   */
  private void loadCollects(final boolean loadMore)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    if (loadMore) {
      this.collectPageNo += 1;
    } else {
      this.collectPageNo = 1;
    }
    params.addProperty("pageNo", Integer.valueOf(this.collectPageNo));
    ApiClient.getWithToken(this, "interaction/getCollectArr/", params, new CollectListCallback(this, loadMore));
  }
  
  /**
   * Same counter rule as loadCollects, applied to commentPageNo; package-private so classes in
   * this package can call it.
   */
  final void loadComments(final boolean loadMore)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    if (loadMore) {
      this.commentPageNo += 1;
    } else {
      this.commentPageNo = 1;
    }
    params.addProperty("pageNo", Integer.valueOf(this.commentPageNo));
    ApiClient.getWithToken(this, "interaction/getMyCommentArr", params, new CommentListCallback(this, loadMore));
  }
  
  /**
   * Both lists restart from page 1, in this order: collects first, then comments.
   */
  public void loadData()
  {
    loadCollects(false);
    loadComments(false);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_two_tab_pages);
    initViews();
    bindListeners();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    b.b("评论收藏");
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    b.a("评论收藏");
    // onResume also follows onCreate, so this is the first load as well as the reload after
    // returning.
    loadData();
  }
  
  /**
   * Assigned in initViewPager and tabGroup in initViews, both before bindListeners reads them.
   */
  ViewPager viewPager;
  private RadioGroup tabGroup;
}
