/*
 * Backs a list of book-location images, parsing each string in the list as a URI and showing it in
 * a Fresco SimpleDraweeView. Rows are inflated from item_book_location only when no recycled view
 * is offered, and a ViewHolder stored as the view's tag keeps the image lookup to once per
 * inflated row.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class BookLocationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> bookLocationList;

    public BookLocationAdapter(Context context, List<String> bookLocationList) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so the caller's later changes show after the list is
        // redrawn.
        this.bookLocationList = bookLocationList;

    }

    @Override
    public int getCount() {
        return bookLocationList.size();
    }

    @Override
    public String getItem(int position) {
        return bookLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {

            // Inflated without a parent, so layout params on the XML root are dropped.
            convertView = mInflater.inflate(R.layout.item_book_location, null);

            viewHolder = new ViewHolder();
            viewHolder.bookLocationImg = (SimpleDraweeView) convertView.findViewById(R.id.book_location_img);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image is set on every bind, including recycled rows, so a reused row never keeps the
        // previous location's picture.
        viewHolder.bookLocationImg.setImageURI(Uri.parse(bookLocationList.get(position)));
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView bookLocationImg;
    }
}
