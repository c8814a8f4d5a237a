/*
 * Shows a grid of recommended books in a pull-to-refresh list, three covers to a row, grouped
 * under each pack's label. When the host activity is ready, it looks up views in the activity's
 * layout, wires the back, menu and refresh handlers, and requests the recommendation packs.
 * RecommendCallback receives the fragment and can turn packs into rows through buildRows, then
 * attach them with setupAdapter. The host activity must implement DrawerCallback, which is checked
 * when the fragment attaches.
 */
package cn.dorreza.library.childlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.dorreza.library.R;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshScrollView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Recommend;
import cn.dorreza.library.net.bean.RecommendPack;
import cn.dorreza.library.views.controls.MeasureListView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ChildLibraryFragment extends Fragment {

	private ImageButton backButton;
	private ImageButton menuButton;
	private MeasureListView recommendList;
	PullToRefreshScrollView refreshView;
	AppHelper progressDialog;
	DrawerCallback drawerCallback;
	RecommendAdapter adapter;
	/**
	 * Packs as received from the server; rows holds the flattened three-per-row form that the
	 * adapter displays.
	 */
	ArrayList<RecommendPack> packs = new ArrayList<>();
	ArrayList<RecommendRow> rows = new ArrayList<>();

	// Splits each pack's recommendations into rows of up to three; only the first row shows the label
	final void buildRows(ArrayList<RecommendPack> packs) {
		for (int i = 0; i < packs.size(); i++) {
			RecommendPack pack = packs.get(i);
			ArrayList<Recommend> recommends = packs.get(i).recommendArr;
			// Skipping empty packs is required: for size 0 the row formula gives (0 - 1) / 3 + 1 =
			// 1, because Java division truncates toward zero, and filling that row would read
			// index 0 and throw.
			if (recommends.isEmpty()) {
				continue;
			}
			// Ceiling of size / 3. For 7 recommendations: rowCount = 6 / 3 + 1 = 3 and leftCount =
			// 1, so rows hold 3, 3 and 1 items. For 6: rowCount = 2 and leftCount = 0, so both
			// rows are full.
			int rowCount = (recommends.size() - 1) / 3 + 1;
			int leftCount = recommends.size() % 3;
			for (int j = 0; j < rowCount; j++) {
				RecommendRow row = new RecommendRow();
				row.setLabelName(pack.labelName);
				if (j == 0) {
					row.setShowLabel(true);
				} else {
					row.setShowLabel(false);
				}
				// Only the last row can be short, and only when the size is not a multiple of
				// three; a leftCount of 0 means the last row is full.
				int rowItemCount = (j == rowCount - 1 && leftCount != 0) ? leftCount : 3;
				if (rowItemCount == 3) {
					row.setFirstPictureUrl(recommends.get(j * 3).pictureUrl);
					row.setFirstKey(recommends.get(j * 3).key);
					row.setSecondKey(recommends.get(j * 3 + 1).key);
					row.setSecondPictureUrl(recommends.get(j * 3 + 1).pictureUrl);
					row.setThirdKey(recommends.get(j * 3 + 2).key);
					row.setThirdPictureUrl(recommends.get(j * 3 + 2).pictureUrl);
				} else if (rowItemCount == 1) {
					row.setFirstPictureUrl(recommends.get(j * 3).pictureUrl);
					row.setFirstKey(recommends.get(j * 3).key);
				} else if (rowItemCount == 2) {
					row.setFirstPictureUrl(recommends.get(j * 3).pictureUrl);
					row.setFirstKey(recommends.get(j * 3).key);
					row.setSecondPictureUrl(recommends.get(j * 3 + 1).pictureUrl);
					row.setSecondKey(recommends.get(j * 3 + 1).key);
				}
				// Rows are appended to the shared list without clearing it first, so each call
				// adds to whatever is already there.
				rows.add(row);
			}
		}
	}

	/**
	 * Views are found through the activity rather than a fragment view, so this must run after the
	 * activity's content includes the inflated fragment layout, which is why it is called from
	 * onActivityCreated.
	 */
	private void bindViews() {
		backButton = (ImageButton) getActivity().findViewById(
				R.id.back_image_button);
		menuButton = (ImageButton) getActivity().findViewById(
				R.id.menu_image_button);
		recommendList = (MeasureListView) getActivity().findViewById(
				R.id.lv_recommend);
		refreshView = (PullToRefreshScrollView) getActivity().findViewById(
				R.id.refresh_scroll_view);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		progressDialog = new AppHelper(getActivity());
	}

	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		menuButton.setOnClickListener(new MenuClickListener(this));
	}

	final void setupAdapter() {
		// The adapter is given the rows list itself, so it shows whatever buildRows has filled in
		// by this point.
		adapter = new RecommendAdapter(getActivity(), rows);
		recommendList.setAdapter(adapter);
	}

	public void loadRecommendations() {
		JsonObject params = new JsonObject();
		// Sends an empty parameter object; the response, or its failure, is handled by
		// RecommendCallback, which keeps a reference to this fragment.
		ApiClient.getWithToken(getActivity(), "book/getNewRecommendArr/"
				, params, 
				new RecommendCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: bindListeners uses the buttons that bindViews assigns, and the
		// request is sent only once the views it updates exist.
		bindViews();
		bindListeners();
		loadRecommendations();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement DrawerCallback fails at attach time with a clearer
			// message, not later when the callback is first used.
			drawerCallback = (DrawerCallback) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(
					"The Activity must implement ChildLibraryFragment.DrawerCallback interface...");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.layout_fragment_child_library_main,
				container, false);
	}
}
