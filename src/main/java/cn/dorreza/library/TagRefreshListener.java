package cn.dorreza.library;

import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;

/** TagAcitivity: a pull at the end of the list loads the next page. */
class TagRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final TagAcitivity activity;

    TagRefreshListener(TagAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadItems(true);
    }
}
