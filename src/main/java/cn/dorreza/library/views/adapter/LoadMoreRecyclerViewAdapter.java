/*
 * Wraps another adapter. Its rows keep their positions, and one footer row always comes after
 * them. An observer on the inner adapter passes its change notices on with the same positions.
 * Binding the footer asks the listener for more only while hasMore is true and loading is false.
 * loading then stays true until onDataReadyAfter clears it, sets hasMore and refreshes the rows,
 * which redraws the footer text.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a list adapter with a last row: when that row comes into view and more may come, the
 * listener is asked for the next page, once, until onDataReadyAfter.
 */
public class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this view type itself, or its rows would be treated as the
     * footer.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * Asked for the next page: before, then to make the request.
     */
    public interface RequestToLoadMoreListener {
        void onBeforeLoadMoreRequested();

        void onAfterLoadMoreRequested();
    }

    private final Context context;
    private final RecyclerView.Adapter inner;
    private final RequestToLoadMoreListener listener;
    /**
     * Starts true, so the first footer bind shows the loading text and asks for a page.
     */
    private boolean hasMore = true;
    /**
     * Stops repeated requests while the footer is bound again and again before the page arrives.
     */
    private boolean loading;

    public LoadMoreRecyclerViewAdapter(Context context, RecyclerView.Adapter inner, RequestToLoadMoreListener listener) {
        this.context = context;
        this.inner = inner;
        this.listener = listener;
        // Passed on unchanged: the footer always follows the inner rows, so their positions need
        // no shift.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh also binds the footer again.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // the inner rows keep their positions: the footer comes after them
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // New inner rows push the footer down, which RecyclerView works out from the
                // count.
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removal passes on the same way; the footer moves up.
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /** The page has come: hasMore says whether another may follow. */
    public void onDataReadyAfter(boolean hasMore) {
        // If the footer is still on screen after the refresh, its new bind with loading false asks
        // for the next page at once. A short page therefore leads straight to another request.
        this.hasMore = hasMore;
        this.loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer is counted even when the inner adapter is empty: 0 rows gives count 1, and
        // the footer sits at 0.
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 inner rows, positions 0–9 go to the inner adapter and position 10 is the footer.
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The empty anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        // Every other type is the inner adapter's own, built by it.
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out from the position, not from the holder.
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(hasMore ? "正在加载…" : "没有更多了");
        // loading is set before the listener is called. A refresh fired inside the callbacks then
        // binds the footer again without sending a second request. Both listener methods run one
        // after the other.
        if (hasMore && !loading) {
            loading = true;
            listener.onBeforeLoadMoreRequested();
            listener.onAfterLoadMoreRequested();
        }
    }
}
