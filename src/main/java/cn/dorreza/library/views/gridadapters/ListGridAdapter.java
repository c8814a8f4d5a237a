/*
 * Lays a flat list of items out in a ListView as rows of totalCardsInRow cards. Each row is a
 * horizontal LinearLayout whose card views come from getNewCard and carry their Card as a tag.
 * getView refills the cards of a new or reused row from the flat list and hides the slots past its
 * end. Subclasses fill the card holders and receive card and child-view taps together with the
 * item's data. Building the last row calls onLoadMoreRequested when the listener allows it, and
 * the items added then extend the rows.
 */
package cn.dorreza.library.views.gridadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.dorreza.library.views.gridadapters.dataholders.CardDataHolder;
import cn.dorreza.library.views.gridadapters.utils.ChildViewsClickHandler;
import cn.dorreza.library.views.gridadapters.utils.OnLoadMoreRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter that lays its items out as a grid: each row holds totalCardsInRow cards.
 * Showing the last row asks the load-more listener for the next page.
 */
public abstract class ListGridAdapter<T, CVH> extends BaseAdapter {
    private final Context context;
    /**
     * Must be above zero, because getCount and the card width divide by it.
     */
    private final int totalCardsInRow;
    private final List<CardDataHolder<T>> items = new ArrayList<>();
    private OnLoadMoreRequestListener loadMoreRequestListener;

    public ListGridAdapter(Context context, int totalCardsInRow) {
        this.context = context;
        this.totalCardsInRow = totalCardsInRow;
    }

    protected abstract Card<CVH> getNewCard(int cardwidth);

    protected abstract void setCardView(CardDataHolder<T> cardDataHolder, CVH cardViewHolder);

    protected abstract void registerChildrenViewClickEvents(CVH cardViewHolder, ChildViewsClickHandler childViewsClickHandler);

    protected abstract void onCardClicked(T cardData);

    protected abstract void onChildViewClicked(View clickedChildView, T cardData, int eventId);

    /** The gap in pixels around the cards of a row. */
    public int getCardSpacing() {
        // Two density-independent pixels, for example 6 px at density 3.0; the cast drops any
        // fraction.
        return (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    /** Styles a row before its cards are filled. */
    protected void setRowView(View rowView, int rowIndex) {
    }

    public Context getContext() {
        return context;
    }

    public void setOnLoadMoreRequestListener(OnLoadMoreRequestListener listener) {
        this.loadMoreRequestListener = listener;
    }

    public void swapDataList(List<T> list) {
        items.clear();
        // Only one notification is sent, from addItemsInGrid, after the list has been cleared and
        // refilled.
        addItemsInGrid(list);
    }

    public void addItemsInGrid(List<T> list) {
        for (T item : list) {
            items.add(new CardDataHolder<T>(item));
        }
        notifyDataSetChanged();
    }

    public int getAbsoluteCardsCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // This is ceiling division: 7 items in rows of 3 give 3 rows, the last with one card, and
        // 0 items give 0 rows.
        return (items.size() + totalCardsInRow - 1) / totalCardsInRow;
    }

    @Override
    public Object getItem(int position) {
        // The holders of one row, cut short at the end of the list; for 7 items in rows of 3,
        // position 2 gives only the holder at index 6.
        return items.subList(position * totalCardsInRow, Math.min(items.size(), (position + 1) * totalCardsInRow));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        int spacing = getCardSpacing();
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(spacing, spacing, 0, spacing);
            // Before the list is laid out its width is 0, so the screen width is used instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            // The left padding plus one right margin per card make totalCardsInRow + 1 gaps; width
            // 1080, spacing 6 and 3 cards give (1080 - 24) / 3 = 352.
            int cardWidth = (width - spacing * (totalCardsInRow + 1)) / totalCardsInRow;
            for (int i = 0; i < totalCardsInRow; i++) {
                Card<CVH> card = getNewCard(cardWidth);
                View cardView = card.getCardView();
                // The tag is how a reused row finds each card's holder again in the loop below.
                cardView.setTag(card);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = spacing;
                row.addView(cardView, lp);
            }
        }
        setRowView(row, position);
        for (int i = 0; i < totalCardsInRow; i++) {
            View cardView = row.getChildAt(i);
            Card<CVH> card = (Card<CVH>) cardView.getTag();
            int index = position * totalCardsInRow + i;
            // Empty slots stay in the layout as INVISIBLE, so the cards of a short last row keep
            // their widths and places.
            if (index >= items.size()) {
                cardView.setVisibility(View.INVISIBLE);
                continue;
            }
            cardView.setVisibility(View.VISIBLE);
            final CardDataHolder<T> holder = items.get(index);
            setCardView(holder, card.getViewHolder());
            // Listeners are set again on every bind, so a reused card reports the item it shows
            // now and not the one it was built for.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClicked(holder.getData());
                }
            });
            registerChildrenViewClickEvents(card.getViewHolder(), new ChildViewsClickHandler() {
                @Override
                protected void onChildViewClicked(View view, int eventId) {
                    ListGridAdapter.this.onChildViewClicked(view, holder.getData(), eventId);
                }
            });
        }
        // This runs whenever the last row is built, including when it is built again after
        // scrolling back, each time the listener allows it.
        if (position == getCount() - 1 && loadMoreRequestListener != null && loadMoreRequestListener.canLoadMoreData()) {
            loadMoreRequestListener.onLoadMoreRequested();
        }
        return row;
    }
}
