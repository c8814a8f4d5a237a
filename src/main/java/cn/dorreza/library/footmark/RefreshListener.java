package cn.dorreza.library.footmark;

import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull down reloads the first page of footmarks, a pull up loads the next page. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final FootMarkActivity activity;

	RefreshListener(FootMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDiaries(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDiaries(true);
	}
}
