package cn.dorreza.library.common;

/**
 * Callbacks for pull-down refresh and pull-up load-more of a list; each receives the user id to
 * load for.
 */
public interface OnLoadListener {
    //下拉刷新
    void onPullDownToRefresh(String userId);

    //上拉加载更多
    void onPullUpToRefresh(String userId);
}
