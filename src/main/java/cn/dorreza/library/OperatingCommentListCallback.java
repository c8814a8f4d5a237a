/*
 * Ties OldListCallback to the activity's comments list. With more false, a page replaces the
 * comments; with more true, it is appended to them.
 */
package cn.dorreza.library;

import cn.dorreza.library.model.MyComment;

import java.util.List;

/** MyOperatingActivity: a page of interaction/getMyCommentArr into the comments. */
class OperatingCommentListCallback extends OldListCallback<MyComment> {

    private final MyOperatingActivity activity;

    OperatingCommentListCallback(MyOperatingActivity activity, boolean more) {
        super(activity, MyComment.class, more);
        this.activity = activity;
    }

    @Override
    List<MyComment> list() {
        return activity.comments;
    }

    /**
     * The base class calls this after success, refusal and network failure alike, so the comment
     * list's refresh always completes.
     */
    @Override
    void show() {
        activity.shelfAdapter.notifyDataSetChanged();
        activity.commentList.onRefreshComplete();
    }
}
