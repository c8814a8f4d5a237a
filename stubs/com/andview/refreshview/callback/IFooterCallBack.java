// Stand-in for XRefreshView's footer callback (com.andview refreshview, not served): what a custom load-more footer shows in each state.
package com.andview.refreshview.callback;

public interface IFooterCallBack {

    void onStateRefreshing();

    void onStateFinish(boolean hideFooter);

    /** Everything is loaded: no more to come. */
    void onStateComplete();

    void show(boolean show);
}
