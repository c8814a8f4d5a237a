/*
 * Each pull on CommentListActivity's scroll view calls loadComments again. The refresh indicator
 * stays until something calls onRefreshComplete, as CommentsCallback does.
 */
package cn.dorreza.library.comment;

import android.widget.ScrollView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull loads the comments again. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final CommentListActivity activity;

	RefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.loadComments();
	}
}
