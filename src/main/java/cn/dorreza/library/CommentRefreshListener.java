package cn.dorreza.library;

import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** MyCommentActivity: a pull down reloads the comments, a pull up loads their next page. */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MyCommentActivity activity;

    CommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(true);
    }
}
