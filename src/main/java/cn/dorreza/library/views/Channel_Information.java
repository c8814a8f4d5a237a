/*
 * Fragment for a news list topped by a carousel of top items. It is a pull-to-refresh list whose
 * header view holds a gallery, dot indicators and text fields describing the selected top item.
 * After activity creation it looks up the views, binds listeners, then requests the top items and
 * page one of the list, each with a callback built from this fragment. showTopGallery and showInfo
 * render from topInfos. nextTopIndex and startCarousel drive automatic rotation on a Timer, which
 * onDestroyView cancels.
 */
package cn.dorreza.library.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.R;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.TopInfo;
import cn.dorreza.library.views.adapters.InfoListAdapter;
import cn.dorreza.library.views.adapters.TopGalleryAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class Channel_Information extends Fragment {
	private ListView infoList;
	Gallery topGallery;
	LinearLayout indicatorLayout;	
	ImageView loadingView;
	PullToRefreshListView pullList;
	AppHelper helper;	

	private ImageButton moreButton;

	private TextView praiseView;
	private TextView dateView;
	private TextView readView;
	private TextView titleView;
	private TextView typeLabel;
	/**
	 * The title's original colors, saved in initViews so showInfo can restore them after greying
	 * out a read item.
	 */
	private android.content.res.ColorStateList titleColors;

	/**
	 * Page counter for the list requests. loadInfos resets it to 1 or advances it by one.
	 */
	private int pageNo = 1;

	static boolean firstRun = true;
	/**
	 * Static, so every instance of this fragment shares it; onDestroyView clears it.
	 */
	public static boolean visible = false;

	/**
	 * Carousel position. nextTopIndex wraps it back into the range 0 to topCount-1.
	 */
	AtomicInteger currentIndex = new AtomicInteger(0);
	/**
	 * Set from topInfos.size() in showTopGallery; nextTopIndex wraps at this value.
	 */
	private int topCount = 0;
	ArrayList<TopInfo> topInfos = new ArrayList<TopInfo>();
	ArrayList<TopInfo> infoItems = new ArrayList<TopInfo>();
	InfoListAdapter infoAdapter;
	private final String pageName = "资讯";
	final Handler handler = new InfoHandler(this);
	private Timer carouselTimer;
	TopGalleryAdapter topAdapter;

	private AdapterView.OnItemSelectedListener selectListener = new TopSelectListener(
			this);
	private AdapterView.OnItemClickListener clickListener = new TopClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_information, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindListeners();		
		loadTopInfos();
		loadInfos(false);
	}

	@Override
	public void onDestroyView() {
		visible = false;
		// Cancelling stops further runs of the carousel task. Setting the field to null lets
		// startCarousel create a fresh Timer when the view is rebuilt.
		if (carouselTimer != null) {
			carouselTimer.cancel();
			carouselTimer = null;
		}
		super.onDestroyView();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		helper = new AppHelper(getActivity());
		moreButton = (ImageButton) getView().findViewById(
				R.id.more_infos_button);
		pullList = (PullToRefreshListView) getView().findViewById(
				R.id.infomation_list);
		pullList.setMode(Mode.BOTH);
		pullList.setOnRefreshListener(new InfoRefreshListener(this));
		infoList = pullList.getRefreshableView();
		
		infoAdapter = new InfoListAdapter(getActivity(), infoItems);
		infoList.setAdapter(infoAdapter);
		
		// The header holds the gallery and the text fields, so every later lookup for them is done
		// on the header rather than on getView().
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.top_info_gallery, null);
		
		infoList.addHeaderView(header);
		topGallery = (Gallery) header.findViewById(R.id.advertgallery);
		praiseView = (TextView) header
				.findViewById(R.id.info_praise_view);
		dateView = (TextView) header
				.findViewById(R.id.info_date_view);
		readView = (TextView) header
				.findViewById(R.id.info_read_view);
		titleView = (TextView) header
				.findViewById(R.id.info_title_view);
		titleColors = titleView.getTextColors();
		typeLabel = (TextView) header
				.findViewById(R.id.information_type_view);
		
		loadingView = (ImageView) header.findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		indicatorLayout = (LinearLayout) header.findViewById(R.id.indicator_layout);
	}

	private void bindListeners() {
		moreButton.setOnClickListener(new MoreInfoClickListener(this));
		infoList.setOnItemClickListener(new InfoItemClickListener(this));
	}

	/** 分页加载资讯条目 **/
	final void loadInfos(boolean more) {
		// Example: more=false sends pageNo 1, and each following more=true sends 2, 3 and so on.
		// InfoCallback receives the same flag.
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		if (more) {
			pageNo = pageNo + 1;
		} else {
			pageNo = 1;
		}
		params.addProperty("pageNo", pageNo);
		ApiClient.getWithToken(getActivity(), "inform/getInfoArr/", params,
				new InfoCallback(this, more));
	}

	/** 加载所有将要显示的Top 显示的的资讯条目 **/
	final void loadTopInfos() {
		// Shows the loading image in place of the gallery until showTopGallery swaps them back.
		loadingView.setVisibility(View.VISIBLE);
		topGallery.setVisibility(View.GONE);
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		ApiClient.getWithToken(getActivity(), "inform/getTopInfoArr", params,
				new TopInfoCallback(this));
	}

	final void showInfo(int i) {
		// An index at or beyond the list size is ignored, which leaves the header text as it was.
		if (topInfos.size() > i) {
			TopInfo item = topInfos.get(i);
			praiseView.setText(item.PraiseNum);
			// PubDate counts seconds. Multiplying by the long 1000L turns it into milliseconds for
			// Date without int overflow; for example, 1700000000 becomes 1700000000000.
			dateView.setText(AppUtil.formatDate(new Date(item.PubDate * 1000L)));
			readView.setText(item.ReadNum);
			titleView.setText(item.Title);
			// Read items (IsRead 1) are greyed out. Every other item gets the colors saved from
			// the layout.
			if(item.IsRead == 1) {
				titleView.setTextColor(Color.parseColor("#a0a0a0"));
			} else {
				titleView.setTextColor(titleColors);
			}
			typeLabel.setVisibility(View.VISIBLE);
			String label = "";
			// InfoType is parsed with a default of 0. Type 2 hides the label; types 1, 3, 4 and 5
			// show their text. Any other value, including one that fails to parse, leaves the
			// label visible with empty text.
			switch (AppUtil.toInt(item.InfoType, 0)) {
			case 1:
				label = "图书";
				break;
			case 2:
				label = "";
				typeLabel.setVisibility(View.GONE);
				break;
			case 3:
				label = "公共";
				break;
			case 4:
				label = "推广";
				break;
			case 5:
				label = "作业";
				break;
			}
			typeLabel.setText(label);
		}
	}

	final void showTopGallery() {
		loadingView.setVisibility(View.GONE);
		topGallery.setVisibility(View.VISIBLE);
		// The old dots are removed first, then one dot is added per top item. The first dot uses
		// point and the rest use point_selected.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < topInfos.size(); i++) {
			ImageView node = new ImageView(getActivity());
			LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layparams.setMargins(7, 0, 7, 0);
			node.setLayoutParams(layparams);

			if (i == 0) {
				node.setImageResource(R.drawable.point);
			} else {
				node.setImageResource(R.drawable.point_selected);
			}
			indicatorLayout.addView(node);
		}
		topCount = topInfos.size();
		// Unlike the home page, this creates a new adapter on every call.
		topAdapter = new TopGalleryAdapter(getActivity(), topInfos);
		topGallery.setAdapter(topAdapter);
		
		topGallery.setOnItemSelectedListener(selectListener);
		topGallery.setOnItemClickListener(clickListener);
		topGallery.setOnTouchListener(new TopTouchListener(this));
	}

	final void nextTopIndex() {
		// Example with topCount 3: index 2 becomes 3, which exceeds 2, and subtracting 3 wraps it
		// back to 0.
		currentIndex.incrementAndGet();
		if (currentIndex.get() > topCount - 1) {
			currentIndex.getAndAdd(-topCount);
		}
	}

	/** 自动轮播 **/
	public void startCarousel() {
		// The null check keeps at most one Timer alive. The task first runs after 3000 ms and then
		// every 3000 ms, on the Timer's own thread rather than the main thread.
		if (carouselTimer == null) {
			carouselTimer = new Timer();
			CarouselTask carouselTask = new CarouselTask(this);
			carouselTimer.schedule(carouselTask, 3000, 3000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();		
		com.umeng.a.b.b(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();		
		com.umeng.a.b.a(pageName);
	}

}
