/*
 * Sends both pull directions of the shelf list to the same activity loader, which differs only in
 * its flag: false for a pull down and true for a pull up. False is also the flag
 * OperatingCollectCallback passes after a collect change.
 */
package cn.dorreza.library;

import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** MyOperatingActivity: a pull down reloads the shelf, a pull up loads its next page. */
class OperatingShelfRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MyOperatingActivity activity;

    OperatingShelfRefreshListener(MyOperatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyOperatingActivity.access$2400(activity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyOperatingActivity.access$2400(activity, true);
    }
}
