package cn.dorreza.library.views.gridadapters;

import android.view.View;

/**
 * One card of a grid row: its view and the holder of that view's parts.
 */
public class Card<CVH> {
    private final View cardView;
    private final CVH viewHolder;

    public Card(View cardView, CVH viewHolder) {
        this.cardView = cardView;
        this.viewHolder = viewHolder;
    }

    public View getCardView() {
        return cardView;
    }

    public CVH getViewHolder() {
        return viewHolder;
    }
}
