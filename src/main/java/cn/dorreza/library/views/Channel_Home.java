/*
 * Fragment for a home page: an advert gallery with a row of dot indicators, above a recommendation
 * list inside a pull-to-refresh scroll view. Once the activity is created, it looks up the views,
 * binds listeners, and requests adverts and recommendations from the server. Each request carries
 * a callback built with this fragment. showAdverts rebuilds the indicator dots from the adverts
 * list and creates the gallery adapter on first use only. After that it reuses the adapter. The
 * adverts and packs lists are handed to their adapters by reference, so the adapters read the same
 * lists this fragment holds.
 */
package cn.dorreza.library.views;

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

import cn.dorreza.library.FFApp;
import cn.dorreza.library.R;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshScrollView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Advert;
import cn.dorreza.library.net.bean.RecommendPack;
import cn.dorreza.library.views.adapters.AdvertAdapter;
import cn.dorreza.library.views.adapters.RecommendAdapter;
import cn.dorreza.library.views.controls.MeasureListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

// 此类实现了 首页的看图功能。
public class Channel_Home extends Fragment {
	private AtomicInteger counter = new AtomicInteger(0);
	private FFApp app;
	LinearLayout indicatorLayout;
	RecommendAdapter recommendAdapter;
	AppHelper helper;
	private MeasureListView recommendList;
	PullToRefreshScrollView scrollView;
	ImageView loadingView;
	boolean firstLoad = true;
	/**
	 * Public flag that onDestroyView clears; nothing in this class sets it to true.
	 */
	public boolean visible = false;

	private ImageButton moreButton;

	Gallery advertGallery;

	private int advertCount = 0;
	ArrayList<Advert> adverts = new ArrayList<Advert>();
	private AdvertAdapter advertAdapter;

	ArrayList<RecommendPack> packs = new ArrayList<RecommendPack>();
	/**
	 * One Handler per fragment, created with a reference to this fragment.
	 */
	private final Handler handler = new HomeHandler(this);

	private final String pageName = "童书馆页面";

	private AdapterView.OnItemSelectedListener selectListener = new AdvertSelectListener(
			this);

	private AdapterView.OnItemClickListener clickListener = new AdvertClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.channel_catalog, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so getView() inside initViews has a view to search.
		// initViews must come first because bindListeners and both loads use the views it finds.
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindListeners();
		loadAdverts();
		loadRecommends();
		loadingView.setVisibility(View.GONE);
		advertGallery.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		visible = false;
		super.onDestroyView();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		app = (FFApp) getActivity().getApplication();
		helper = new AppHelper(getActivity());
		recommendList = (MeasureListView) getView().findViewById(
				R.id.recommend_list);

		scrollView = ((PullToRefreshScrollView) getView().findViewById(
				R.id.content_scroll));
		// The refresh listener receives this fragment, so a pull on the scroll view can reach the
		// load methods.
		scrollView.setOnRefreshListener(new HomeRefreshListener(this));

		advertGallery = (Gallery) getView().findViewById(
				R.id.advertgallery);
		indicatorLayout = (LinearLayout) getView().findViewById(
				R.id.indicator_layout);
		loadingView = (ImageView) getView().findViewById(R.id.loading_view);
		// The loading image starts out visible. loadAdverts and showAdverts then swap visibility
		// between it and the gallery.
		loadingView.setVisibility(View.VISIBLE);
		recommendList = (MeasureListView) getView().findViewById(
				R.id.recommend_list);
		recommendAdapter = new RecommendAdapter(getActivity(), packs);
		recommendList.setAdapter(recommendAdapter);
	}

	private void bindListeners() {
		moreButton.setOnClickListener(new MoreClickListener(this));
	}

	public void loadAdverts() {
		// Hides the gallery behind the loading image before sending an empty parameter object.
		// showAdverts reverses the swap.
		loadingView.setVisibility(View.VISIBLE);
		advertGallery.setVisibility(View.GONE);
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		ApiClient.getWithToken(getActivity(), "book/getAdvertArr/", params,
				new AdvertCallback(this));
	}

	public void loadRecommends() {
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		ApiClient.getWithToken(getActivity(), "book/getRecommendArr/", params,
				new RecommendCallback(this));
	}

	final void showAdverts() {
		loadingView.setVisibility(View.GONE);
		advertGallery.setVisibility(View.VISIBLE);
		// The indicators are cleared first so that repeated calls do not stack dots. One dot is
		// added per advert. For example, 4 adverts give 4 dots: the first uses the point drawable
		// and the other three use point_selected.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < adverts.size(); i++) {
			ImageView node = new ImageView(getActivity());
			LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, 7 on each side.
			layparams.setMargins(7, 0, 7, 0);
			node.setLayoutParams(layparams);

			if (i == 0) {
				node.setImageResource(R.drawable.point);
			} else {
				node.setImageResource(R.drawable.point_selected);
			}
			indicatorLayout.addView(node);
		}
		advertCount = adverts.size();
		// The adapter is made only once. Later calls just notify it, which depends on adverts
		// still being the list instance the adapter was built with.
		if (advertAdapter == null) {
			advertAdapter = new AdvertAdapter(getActivity(), adverts);
			advertGallery.setAdapter(advertAdapter);
		} else {
			advertAdapter.notifyDataSetChanged();
		}
		// These listeners are set on every call and each set replaces the previous one. A new
		// touch listener object is created each time.
		advertGallery.setOnItemSelectedListener(selectListener);
		advertGallery.setOnItemClickListener(clickListener);
		advertGallery.setOnTouchListener(new GalleryTouchListener(this));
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
