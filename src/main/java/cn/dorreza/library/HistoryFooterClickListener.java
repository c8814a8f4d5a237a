/*
 * Passes a tap on the history footer to SearchIMActivity.showClearHistoryDialog, together with the
 * footer and adapter that this listener was built with, so that the dialog can act on that same
 * list.
 */
package cn.dorreza.library;

import android.view.View;

import cn.dorreza.library.views.adapter.HistoryAdapter;

/** SearchIMActivity: the history's footer asks whether to clear the whole history. */
class HistoryFooterClickListener implements View.OnClickListener {

    private final SearchIMActivity activity;
    private final View footer;
    private final HistoryAdapter adapter;

    HistoryFooterClickListener(SearchIMActivity activity, View footer, HistoryAdapter adapter) {
        this.activity = activity;
        this.footer = footer;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        activity.showClearHistoryDialog(footer, adapter);
    }
}
