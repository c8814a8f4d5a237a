// Stand-in for XRefreshView's header callback (com.andview refreshview, not served): what a custom header shows in each state.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled, not yet far enough to refresh. */
    void onStateNormal();

    /** Pulled far enough: letting go refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);
}
