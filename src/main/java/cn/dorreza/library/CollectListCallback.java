/*
 * OldListCallback parses the answer as Book items using the more flag. This subclass only names
 * MyCommentActivity.collectBooks as the target list, and in show it notifies commentAdapter and
 * ends the collect list's pull-to-refresh.
 */
package cn.dorreza.library;

import cn.dorreza.library.net.bean.Book;

import java.util.List;

/** MyCommentActivity: a page of interaction/getCollectArr (books) into the collected books. */
class CollectListCallback extends OldListCallback<Book> {

    private final MyCommentActivity activity;

    CollectListCallback(MyCommentActivity activity, boolean more) {
        super(activity, Book.class, more);
        this.activity = activity;
    }

    @Override
    List<Book> list() {
        return activity.collectBooks;
    }

    @Override
    void show() {
        activity.commentAdapter.notifyDataSetChanged();
        activity.collectList.onRefreshComplete();
    }
}
