/*
 * OldListCallback parses the answer as MyComment items. This subclass names
 * MyCommentActivity.comments as the target list, and in show it notifies collectAdapter and ends
 * the comment list's pull-to-refresh.
 */
package cn.dorreza.library;

import cn.dorreza.library.model.MyComment;

import java.util.List;

/** MyCommentActivity: a page of interaction/getMyCommentArr into the comments. */
class CommentListCallback extends OldListCallback<MyComment> {

    private final MyCommentActivity activity;

    CommentListCallback(MyCommentActivity activity, boolean more) {
        super(activity, MyComment.class, more);
        this.activity = activity;
    }

    @Override
    List<MyComment> list() {
        return activity.comments;
    }

    @Override
    void show() {
        activity.collectAdapter.notifyDataSetChanged();
        activity.commentList.onRefreshComplete();
    }
}
