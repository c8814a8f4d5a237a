/*
 * Ties OldListCallback to the activity's shelfBooks list, so the base class's clear-or-append step
 * writes straight into the list the shelf shows.
 */
package cn.dorreza.library;

import cn.dorreza.library.net.bean.Book;

import java.util.List;

/** MyOperatingActivity: a page of interaction/getCollectArr (books) into the shelf's books. */
class OperatingCollectListCallback extends OldListCallback<Book> {

    private final MyOperatingActivity activity;

    OperatingCollectListCallback(MyOperatingActivity activity, boolean more) {
        super(activity, Book.class, more);
        this.activity = activity;
    }

    @Override
    List<Book> list() {
        return activity.shelfBooks;
    }

    /**
     * Runs after every answer, whether success, refusal or failure, so the shelf's pull indicator
     * always stops.
     */
    @Override
    void show() {
        activity.commentAdapter.notifyDataSetChanged();
        activity.shelfList.onRefreshComplete();
    }
}
