package cn.dorreza.library.views.gridadapters.utils;

/**
 * Asked for the next page when the grid shows its last row and more data may come.
 */
public interface OnLoadMoreRequestListener {
    void onLoadMoreRequested();

    boolean canLoadMoreData();
}
