/*
 * Shows a two-page shelf screen in which a tab group and a ViewPager each hold a pull-to-refresh
 * list: one list of reserve records and one of borrow records. onCreate inflates both pages and
 * connects each list to an adapter built over the books or borrows field. It then binds the tab
 * and page listeners, which are constructed with this activity. Every onResume reloads page one of
 * both lists through refresh(). Each load sends a page number to the server, with a callback that
 * receives this activity and whether the request was a load-more.
 */
package cn.dorreza.library.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.dorreza.library.R;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Book;
import cn.dorreza.library.net.bean.BookBorrow;
import cn.dorreza.library.views.adapters.BookListAdapter;
import cn.dorreza.library.views.adapters.BookshelfPagerAdapter;
import cn.dorreza.library.views.adapters.BorrowListAdapter;

import java.util.ArrayList;
import java.util.List;

public class Channel_Bookshelf extends Activity {
	private RadioGroup radioGroup;
	RadioButton tabRadioFirst;
	RadioButton tabRadioSecond;
	ViewPager viewPager;
	private List<View> pageViews;
	private View firstPage;
	private View secondPage;
	private BookshelfPagerAdapter pageAdapter;
	PullToRefreshListView bookList;
	BookListAdapter bookAdapter;
	PullToRefreshListView borrowList;
	BorrowListAdapter borrowAdapter;

	private final String pageName = "书架页面";
	
	/**
	 * Page counter for the reserve requests. loadReserves either resets it to 1 or steps it up by
	 * one, and the result is sent as pageNo.
	 */
	int pageNo = 1;
	/**
	 * The same list instance is handed to bookAdapter in initBookList, so the adapter and this
	 * activity read one shared list.
	 */
	ArrayList<Book> books = new ArrayList<Book>();
	/**
	 * Separate counter for the borrow requests, so paging one list never moves the other.
	 */
	int borrowPageNo = 1;
	ArrayList<BookBorrow> borrows = new ArrayList<BookBorrow>();
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ShelfPageChangeListener(
			this);
	private RadioGroup.OnCheckedChangeListener checkedListener = new ShelfCheckedListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_bookshelf);
		initViews();
		bindListeners();
	}

	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.bookshelf_tab);
		tabRadioFirst = (RadioButton) findViewById(R.id.book_tab_first);
		tabRadioSecond = (RadioButton) findViewById(R.id.book_tab_second);
		
		initPager();
		initBookList();
		initBorrowList();
	}
	
	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.book_pager);
		pageViews = new ArrayList<View>();
		
		LayoutInflater inflater = getLayoutInflater();
	    // Both pages have to exist before initBookList and initBorrowList run, because those look
	    // up their lists inside firstPage and secondPage.
	    secondPage = inflater.inflate(R.layout.bookpage_reserves, null);
		firstPage = inflater.inflate(R.layout.bookpage_ongoing, null);
		
		// Insertion order sets the page positions. firstPage (the ongoing layout) becomes position
		// 0 and secondPage (the reserves layout) becomes position 1, which matches
		// setCurrentItem(0).
		pageViews.add(firstPage);
		pageViews.add(secondPage);

		pageAdapter = new BookshelfPagerAdapter(this,pageViews);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(0);
	}
	
	private void initBookList() {
		findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));
		
		// Both pages contain a view with the id refresh_list, so the lookup is done on firstPage,
		// not the activity, to get this page's copy.
		bookList = (PullToRefreshListView) firstPage.findViewById(R.id.refresh_list);
		// Mode.BOTH lets a pull from the top or the bottom reach the refresh listener.
		bookList.setMode(Mode.BOTH);
		bookList.setOnRefreshListener(new BookRefreshListener(this));
		ListView listView = bookList.getRefreshableView();
		bookAdapter = new BookListAdapter(this, books, false);
		listView.setAdapter(bookAdapter);
		listView.setOnItemClickListener(new BookItemClickListener(this));
	}
	
	private void initBorrowList() {
		borrowList = (PullToRefreshListView) secondPage.findViewById(R.id.refresh_list);
		borrowList.setMode(Mode.BOTH);
		borrowList.setOnRefreshListener(new BorrowRefreshListener(this));
		ListView listView = borrowList.getRefreshableView();
		borrowAdapter = new BorrowListAdapter(this, borrows);
		listView.setAdapter(borrowAdapter);
		listView.setOnItemClickListener(new BorrowItemClickListener(this));
	}

	private void bindListeners() {
		radioGroup.setOnCheckedChangeListener(checkedListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Example: after a fresh load, two calls with more=true send pageNo 2 and then 3. A call with
	 * more=false sends 1 again. ReserveCallback receives the same flag.
	 */
	final void loadReserves(boolean more) {
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		if(more) {
			pageNo += 1;
		} else {
			pageNo = 1;
		}
		params.addProperty("pageNo", pageNo);
		ApiClient.getWithToken(this, "interaction/getReserveRecordArr/", params, new ReserveCallback(this, more));
	}
	
	final void loadBorrows(boolean more) {
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		if(more) {
			borrowPageNo += 1;
		} else {
			borrowPageNo = 1;
		}
		params.addProperty("pageNo", borrowPageNo);
		ApiClient.getWithToken(this, "interaction/getBorrowArr/", params, new BorrowCallback(this, more));
	}
	
	/**
	 * Puts both lists back to their first page. Because onResume calls this, every return to the
	 * screen re-requests both lists.
	 */
	public void refresh() {
			loadReserves(false);
			loadBorrows(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b.b(pageName);
		borrowAdapter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b.a(pageName);
		refresh();
	}
	
}
