/*
 * ViewHolder for one inflated row that caches child views by id in a SparseArray, so each child
 * that is found is looked up with findViewById only once per row.
 */
package cn.dorreza.library.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：通用的列表项ViewHolder，按id缓存查找过的控件
 */
public class CustomViewHold extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CustomViewHold(View itemView) {
        super(itemView);
    }

    /**
     * 说明：用布局创建一个ViewHolder
     */
    public static CustomViewHold creatViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false takes layout params from the parent but leaves adding the view to
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CustomViewHold(itemView);
    }

    /**
     * 说明：按id取列表项中的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get returns null for it as well, so a missing id is
            // searched again on every call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public View getRoorView() {
        return itemView;
    }
}
