/*
 * Fragment for a side list of book categories. Once the activity is created, init() looks up the
 * views and then attaches a click listener, built with this fragment, to the list. loadLabels
 * requests the category labels from the server with a callback that is given this fragment.
 */
package cn.dorreza.library.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.R;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.BookLabel;
import cn.dorreza.library.views.adapters.LabelAdapter;

import java.util.ArrayList;

// 此类实现了首页图书类别的显示和事件。
public class Channel_Left extends Fragment {
	ListView labelList;
	private TextView titleView;
	AppHelper helper;
	LabelAdapter labelAdapter;
	ArrayList<BookLabel> labels = new ArrayList<BookLabel>();

	private final String pageName = "侧边图书类别页面";

	private AdapterView.OnItemClickListener itemClickListener = new LabelItemClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left_cats, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void initViews() {
		helper = new AppHelper(getActivity());
		// The list is looked up among the activity's views rather than this fragment's, so the
		// cat_list id must exist in the activity's view hierarchy.
		labelList = (ListView) getActivity().findViewById(R.id.cat_list);
		titleView = (TextView) getView().findViewById(R.id.category_title_view);
	}

	private void bindListeners() {
		labelList.setOnItemClickListener(itemClickListener);
	}

	public void init() {
		// Views are looked up before binding, because bindListeners uses labelList.
		initViews();
		bindListeners();
	}

	public void loadLabels() {
		// Sends an empty parameter object, and LabelCallback receives this fragment.
		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		ApiClient.getWithToken(getActivity(), "book/getBookLabelArr/", params,
				new LabelCallback(this));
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
