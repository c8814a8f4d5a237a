package cn.dorreza.library.views.FlowLayout;

import android.view.View;

import cn.dorreza.library.ui.view.FlowLayout;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item of the list (the list itself is kept, so that
 * notifyDataChanged shows its changes).
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
