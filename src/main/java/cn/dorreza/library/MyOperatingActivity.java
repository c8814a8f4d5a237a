/*
 * Two-tab screen: a RadioGroup and a ViewPager switch between a comment list placed inside an
 * inflated page and a shelf list found in the activity layout, each with its own page counter.
 * onCreate builds the pager and both lists, then bindListeners links the tab group and the pager
 * through OperatingTabCheckedListener and OperatingPageChangeListener. Every onResume resets both
 * counters to 1 and requests the first page of interaction/getCollectArr/ and of
 * interaction/getMyCommentArr. The static access$ methods let listener and callback classes start
 * a collect request or a shelf load.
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

public class MyOperatingActivity
  extends Activity
{
  AddBabyDialog addBabyDialog;
  PullToRefreshListView commentList;
  /**
   * Also the list handed to the MyCommentAdapter built in initShelfList.
   */
  ArrayList<MyComment> comments = new ArrayList();
  int commentPageNo = 1;
  BookListAdapter commentAdapter;
  RadioButton commentTab;
  private View commentPage;
  private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new OperatingPageChangeListener(this);
  private List<View> pageViews;
  private final String pageName = "书架页面";
  private BookshelfAdapter pagerAdapter;
  PullToRefreshListView shelfList;
  /**
   * Also the list handed to the BookListAdapter built in initCommentList.
   */
  ArrayList<Book> shelfBooks = new ArrayList();
  /**
   * Both counters start at 1; loadShelf and loadComments advance them or reset them to 1.
   */
  int shelfPageNo = 1;
  MyCommentAdapter shelfAdapter;
  private View shelfPage;
  RadioButton shelfTab;
  /**
   * Created when the field is initialised but attached to the tab group only in bindListeners.
   */
  private RadioGroup.OnCheckedChangeListener checkedListener = new OperatingTabCheckedListener(this);
  
  // Accessor for the separate callback classes.
  static void access$2100(MyOperatingActivity activity, String bookId)
  {
    activity.collectBook(bookId);
  }
  
  /**
   * The id string is parsed into a long before posting, for example "7" becomes 7L; a non-numeric
   * id throws NumberFormatException and no request is sent.
   */
  private void collectBook(String bookId)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    params.addProperty("bookId", Long.valueOf(Long.parseLong(bookId)));
    ApiClient.postWithToken(this, "interaction/collect", params, new OperatingCollectCallback(this));
  }
  
  // Accessor for the separate callback classes.
  static void access$2400(MyOperatingActivity activity, boolean loadMore)
  {
    activity.loadShelf(loadMore);
  }
  
  private void initCommentList()
  {
    // The lookup is scoped to commentPage, so initViewPager must have inflated it first.
    this.commentList = ((PullToRefreshListView)this.commentPage.findViewById(R.id.refresh_list));
    this.commentList.setMode(PullToRefreshBase.Mode.BOTH);
    this.commentList.setOnRefreshListener(new OperatingCommentRefreshListener(this));
    ListView listView = this.commentList.getRefreshableView();
    // This adapter is built over shelfBooks, while shelfAdapter below is built over comments.
    this.commentAdapter = new BookListAdapter(this, this.shelfBooks, true);
    listView.setAdapter(this.commentAdapter);
    listView.setOnItemClickListener(new OperatingCommentItemClickListener(this));
    listView.setOnItemLongClickListener(new OperatingCommentItemLongClickListener(this));
  }
  
  private void initShelfList()
  {
    // Unlike commentList, shelf_list is looked up in the activity's own layout rather than inside
    // shelfPage.
    this.shelfList = ((PullToRefreshListView)findViewById(R.id.shelf_list));
    this.shelfList.setMode(PullToRefreshBase.Mode.BOTH);
    this.shelfList.setOnRefreshListener(new OperatingShelfRefreshListener(this));
    ListView listView = this.shelfList.getRefreshableView();
    this.shelfAdapter = new MyCommentAdapter(this, this.comments);
    listView.setAdapter(this.shelfAdapter);
    listView.setOnItemClickListener(new OperatingShelfItemClickListener(this));
  }
  
  /**
   * Inflates shelfPage and commentPage; index 0 is commentPage and index 1 is shelfPage, and the
   * pager opens on index 0.
   */
  private void initViewPager()
  {
    this.viewPager = ((ViewPager)findViewById(R.id.view_pager));
    this.pageViews = new ArrayList();
    LayoutInflater inflater = getLayoutInflater();
    this.shelfPage = inflater.inflate(R.layout.page_refresh_list_first, null);
    this.commentPage = inflater.inflate(R.layout.page_refresh_list_second, null);
    this.pageViews.add(this.commentPage);
    this.pageViews.add(this.shelfPage);
    this.pagerAdapter = new BookshelfAdapter(this, this.pageViews);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(0);
  }
  
  /**
   * initViewPager runs first because initCommentList searches inside the page it inflates.
   */
  private void initViews()
  {
    this.tabGroup = ((RadioGroup)findViewById(R.id.tab_group));
    this.commentTab = ((RadioButton)findViewById(R.id.tab_first));
    this.shelfTab = ((RadioButton)findViewById(R.id.tab_second));
    initViewPager();
    initCommentList();
    initShelfList();
  }
  
  private void bindListeners()
  {
    this.tabGroup.setOnCheckedChangeListener(this.checkedListener);
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);
  }
  
  /**
   * Load-more raises shelfPageNo before the request and refresh resets it, so after pages 1 to 3 a
   * pull-up sends pageNo 4 and a pull-down sends 1; the flag also goes to
   * OperatingCollectListCallback.
   */
  private void loadShelf(final boolean loadMore)
  {
    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
    if (loadMore) {
      this.shelfPageNo += 1;
    } else {
      this.shelfPageNo = 1;
    }
    params.addProperty("pageNo", Integer.valueOf(this.shelfPageNo));
    ApiClient.getWithToken(this, "interaction/getCollectArr/", params, new OperatingCollectListCallback(this, loadMore));
  }
  
  /**
   * Same counter rule applied to commentPageNo; package-private so classes in this package can
   * call it.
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
    ApiClient.getWithToken(this, "interaction/getMyCommentArr", params, new OperatingCommentListCallback(this, loadMore));
  }
  
  /**
   * Restarts both lists from page 1, shelf first and then comments.
   */
  public void loadData()
  {
    loadShelf(false);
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
    b.b("书架页面");
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    b.a("书架页面");
    // onResume also follows onCreate, so this is the first load as well as every reload.
    loadData();
  }
  
  /**
   * Assigned in initViewPager and tabGroup in initViews, both before bindListeners uses them.
   */
  ViewPager viewPager;
  private RadioGroup tabGroup;
}
