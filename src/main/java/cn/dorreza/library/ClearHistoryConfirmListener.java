/*
 * Clears the search history once the clear dialog is confirmed. The stored history string is set
 * empty, the activity's keyword list is emptied, the adapter redraws the list, and the footer that
 * opened the dialog is taken off the list.
 */
package cn.dorreza.library;

import android.view.View;

import cn.dorreza.library.views.adapter.HistoryAdapter;

/** SearchIMActivity, the clearing confirmed: the history is emptied, in the settings and on screen. */
class ClearHistoryConfirmListener implements View.OnClickListener {

    private final SearchIMActivity activity;
    private final HistoryAdapter adapter;
    private final View footer;

    ClearHistoryConfirmListener(SearchIMActivity activity, HistoryAdapter adapter, View footer) {
        this.activity = activity;
        this.adapter = adapter;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        FFApp.getInstance().getSharePreference().setHistory("");
        activity.historyKeywords.clear();
        adapter.notifyDataSetChanged();
        // With the footer removed, the clear option does not appear over an empty history.
        activity.historyList.removeFooterView(footer);
    }
}
