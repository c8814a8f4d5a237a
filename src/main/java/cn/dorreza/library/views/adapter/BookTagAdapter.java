/*
 * Shows a list of tag strings, one item_book_tag row each, with the string as the row's text.
 * Recycled rows are reused through a holder stored in the view's tag. The count and items are read
 * straight from the constructor's list, so that list must not be null.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovik.library.R;

import java.util.List;

public class BookTagAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> bookTagList ;

    public BookTagAdapter(Context context, List<String> bookTagList) {
        this.mInflater = LayoutInflater.from(context);
        this.bookTagList = bookTagList;
    }

    public int getCount() {
        return bookTagList.size();
    }

    public String getItem(int position) {
        return bookTagList.get(position);
    }

    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_book_tag, null);
            holder = new ViewHolder();
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_book_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row always shows the tag for its current
        // position.
        holder.tvBookName.setText(bookTagList.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView tvBookName;
    }
}
