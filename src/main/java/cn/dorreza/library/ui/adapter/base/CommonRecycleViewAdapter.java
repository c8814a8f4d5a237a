/*
 * Base RecyclerView adapter for one row layout and one data list. Each row is inflated from
 * mLayoutId through CustomViewHold, gets an optional click that reports its position, and is then
 * passed with its item to the subclass's bindView. addAll, notifyDataSetChanged(List) and
 * removeAll change itemDatas and refresh the whole list.
 */
package cn.dorreza.library.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.dorreza.library.ui.adapter.CommonRecycleItemClickListener;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 描述：通用的列表适配器，一个列表项布局加一组数据，子类只绑定数据
 */
public abstract class CommonRecycleViewAdapter<T> extends BaseRecyclerAdapter<CustomViewHold> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Public and can be swapped for another list by notifyDataSetChanged(List); after a swap,
     * changes to the old list no longer reach the adapter.
     */
    public List<T> itemDatas;
    private CommonRecycleItemClickListener onCommonItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.itemDatas = datas;
    }

    public void setOnCommonItemClickListener(CommonRecycleItemClickListener listener) {
        this.onCommonItemClickListener = listener;
    }

    /**
     * 说明：在列表末尾追加数据并刷新
     */
    public void addAll(List<T> datas) {
        if (datas != null) {
            // Appends into the list object itemDatas currently holds, so that list must be
            // non-null and modifiable; removeAll has the same need.
            itemDatas.addAll(datas);
        }
        // The refresh runs even when datas is null.
        notifyDataSetChanged();
    }

    /**
     * 说明：换成新的一组数据并刷新；null 时保留原数据
     */
    public void notifyDataSetChanged(List<T> datas) {
        if (datas != null) {
            itemDatas = datas;
            // A null argument leaves both the data and the display untouched.
            notifyDataSetChanged();
        }
    }

    /**
     * 说明：清空数据并刷新
     */
    public void removeAll() {
        itemDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHold getViewHolder(View view) {
        return new CustomViewHold(view);
    }

    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return CustomViewHold.creatViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(CustomViewHold holder, final int position, boolean isItem) {
        // The listener is read when a row is bound, so rows bound before
        // setOnCommonItemClickListener get no click until they are bound again.
        if (onCommonItemClickListener != null) {
            holder.getRoorView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the row had when it was bound.
                    onCommonItemClickListener.onClick(position);
                }
            });
        }
        bindView(holder, itemDatas.get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list shows zero rows.
        return itemDatas == null ? 0 : itemDatas.size();
    }

    /**
     * 说明：把一项数据绑定到列表项的控件上
     */
    public abstract void bindView(CustomViewHold customViewHold, T item, int position);
}
