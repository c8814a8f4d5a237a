/*
 * Lists audio packages on a RefreshActivity screen. It gives the base class its post URL, the
 * PackageType Audio parameter, a page name and a title, and gets reply text back through the
 * OnLoadListener callbacks. Pull-down clears the list and refills it, while pull-up appends to it;
 * both parse the text with fastjson.
 */
package cn.dorreza.library;

import cn.dorreza.library.common.OnLoadListener;
import cn.dorreza.library.model.AuditionPackage;
import cn.dorreza.library.views.adapter.AuditionPackageAdapter;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

public class AuditionPackageActivity extends RefreshActivity implements OnLoadListener {

	private AuditionPackageAdapter mAdapter;
	private ArrayList<AuditionPackage> auditionPackages=new ArrayList<>();

	private static final String PAGENAME="AudioPackageList";
	private static final String TITLE="宝宝听听";
	private static final String PACKAGE_TYPE_URL="facade/package/type";

	@Override
	protected void bindToAdapter() {
		// Registers this screen as the load listener before the adapter is attached, so replies
		// reach the pull callbacks below.
		setOnLoadListener(this);
		mAdapter=new AuditionPackageAdapter(this,auditionPackages);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected HashMap<String,String> getParameter() {
		HashMap<String,String> map=new HashMap<>();
		map.put("PackageType", "Audio");
		return map;
	}

	@Override
	public void onPullDownToRefresh(String location) {
		// A refresh replaces the list: clearing first keeps the fresh first page from being
		// appended to the old rows.
		auditionPackages.clear();
		addAllAuditionPackage(location);
	}

	@Override
	public void onPullUpToRefresh(String location) {
		addAllAuditionPackage(location);
	}

	private void addAllAuditionPackage(String location) {
		// The reply text is parsed as a JSON array of AuditionPackage objects, and the resulting
		// rows are added to the list the adapter holds.
		ArrayList<AuditionPackage> list=(ArrayList<AuditionPackage>) JSON.parseArray(location,AuditionPackage.class);
		auditionPackages.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getPageName() {
		return PAGENAME;
	}

	@Override
	protected String getPageTitle() {
		return TITLE;
	}

	@Override
	protected String getPostURL() {
		return PACKAGE_TYPE_URL;
	}
}
