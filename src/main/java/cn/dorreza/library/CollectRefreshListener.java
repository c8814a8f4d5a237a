/*
 * Routes the collect list's pull gestures to MyCommentActivity.access$2400. A pull down passes
 * false to reload, and a pull up passes true to fetch the next page.
 */
package cn.dorreza.library;

import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** MyCommentActivity: a pull down reloads the collects, a pull up loads their next page. */
class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MyCommentActivity activity;

    CollectRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyCommentActivity.access$2400(activity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyCommentActivity.access$2400(activity, true);
    }
}
