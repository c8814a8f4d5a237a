/*
 * Shows header views above a GridView's items by wrapping the given adapter in an inner adapter
 * that puts one row of cells before the items for each header. The first cell of each header row
 * holds the header inside a cell measured as wide as the grid's content, and the other cells of
 * that row are invisible spacers given the header's height. Positions after the header cells are
 * shifted back and passed to the wrapped adapter. A shared observer field forwards the wrapped
 * adapter's change notices, and setAdapter unregisters it before wrapping a new adapter.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its cells, each as wide as the grid (the header takes the
 * first cell of a row, the others of that row stay empty).
 */
public class HFGridView extends GridView {
    /**
     * Read on every count and position lookup, so the header rows follow whatever this list holds
     * at that moment; duplicates are refused by addHeaderView.
     */
    private final List<View> headers = new ArrayList<>();
    private ListAdapter adapter;
    private DataSetObserver observer;

    public HFGridView(Context context) {
        super(context);
    }

    public HFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
            observer = null;
        }
        // Must be assigned before the HeaderAdapter is built, since its constructor registers the
        // observer on this field.
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter());
    }

    private int columns() {
        // Keeps the header arithmetic at one column or more, so the division and modulo in getView
        // never use zero or a negative count.
        return Math.max(1, getNumColumns());
    }

    private class HeaderAdapter extends android.widget.BaseAdapter {
        HeaderAdapter() {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            };
            adapter.registerDataSetObserver(observer);
        }

        private int headerCells() {
            // Each header fills a whole row: with 2 headers and 3 columns, positions 0 to 5 are
            // header cells and position 6 is the wrapped adapter's item 0.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use the wrapped adapter's type count as their type, one past its own
            // types 0 to n-1, so the grid never recycles an item view as a header cell.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? adapter.getViewTypeCount() : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            FullWidthCell cell = new FullWidthCell(getContext());
            // Only the first cell of a header row holds the header; with 3 columns, position 3
            // holds header 1 and positions 4 and 5 are its spacers.
            if (position % columns() == 0) {
                View header = headers.get(position / columns());
                // A view can have only one parent, so the header is detached from any earlier cell
                // before it is added to this one.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                cell.addView(header);
            } else {
                // The rest of the header's row: as high as the header, showing nothing.
                cell.heightOf = headers.get(position / columns());
                cell.setVisibility(INVISIBLE);
            }
            return cell;
        }
    }

    /** A cell measured as wide as the grid's content, so that its header spans the row. */
    private class FullWidthCell extends FrameLayout {
        View heightOf;

        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The cell ignores the column width it is offered and takes the grid's width inside
            // its padding, so the header spans the whole row.
            int width = HFGridView.this.getMeasuredWidth() - HFGridView.this.getPaddingLeft() - HFGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            if (heightOf != null) {
                // A spacer takes the height its header was last measured at, keeping the row as
                // tall as the header.
                setMeasuredDimension(getMeasuredWidth(), heightOf.getMeasuredHeight());
            }
        }
    }
}
