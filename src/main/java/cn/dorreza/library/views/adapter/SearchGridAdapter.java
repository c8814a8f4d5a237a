/*
 * Lays out books three per row. getCount returns the number of rows, and getView fills row p from
 * books 3p, 3p+1 and 3p+2, hiding slots past the end of the list. Each filled slot shows a cover
 * and name and opens BookInfoActivity with that book's ISBN when tapped. The whole list can be
 * replaced through setList.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.model.BookInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class SearchGridAdapter extends BaseAdapter {
    /**
     * Starts empty, so the one-argument constructor yields zero rows until setList supplies books.
     */
    private List<BookInfo> objects = new ArrayList<>();
    private Context mContext;

    public SearchGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SearchGridAdapter(Context mContext, List<BookInfo> ls) {
        this.mContext = mContext;
        this.objects = ls;
    }

    /**
     * Replaces only the list reference; notifyDataSetChanged must still be called for the grid to
     * redraw.
     */
    public void setList(List<BookInfo> ls) {
        this.objects = ls;
    }

    /**
     * Row count is the book count divided by three, rounded up: 6 books give 2 rows, 7 books give
     * 2 + 1 = 3, and none give 0.
     */
    @Override
    public int getCount() {
        // three books per row
        if (objects.size() % 3 == 0) {
            return objects.size() / 3;
        }

        return objects.size() / 3 + 1;
    }

    @Override
    public BookInfo getItem(int position) {
        // Indexes the flat book list directly by position.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. So a slot made INVISIBLE
        // for a short last row never carries over to a full row.
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_book1 = (SimpleDraweeView) rowView.findViewById(R.id.iv_book1);
        holder.iv_book_txt1 = (TextView) rowView.findViewById(R.id.iv_book_txt1);
        holder.ll_book1 = (RelativeLayout) rowView.findViewById(R.id.adapter_linear1);
        holder.iv_book2 = (SimpleDraweeView) rowView.findViewById(R.id.iv_book2);
        holder.iv_book_txt2 = (TextView) rowView.findViewById(R.id.iv_book_txt2);
        holder.ll_book2 = (RelativeLayout) rowView.findViewById(R.id.adapter_linear2);
        holder.iv_book3 = (SimpleDraweeView) rowView.findViewById(R.id.iv_book3);
        holder.iv_book_txt3 = (TextView) rowView.findViewById(R.id.iv_book_txt3);
        holder.ll_book3 = (RelativeLayout) rowView.findViewById(R.id.adapter_linear3);
        // Slot checks use flat indexes. With 7 books, row 2 covers 6, 7 and 8, so only the first
        // slot is filled; the other two become INVISIBLE and keep their space instead of
        // collapsing.
        if (position*3 < objects.size()) {
            final BookInfo book1 = objects.get(position * 3);
            holder.iv_book_txt1.setText(book1.getBookName());
            // Cover URLs get the same fixed suffix in all three slots before parsing.
            holder.iv_book1.setImageURI(Uri.parse(book1.getBookPicUrl()+ "/lwh_h200"));
            // The listener captures its own final book, so each slot opens the detail screen for
            // the book it shows.
            holder.ll_book1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("ISBN", book1.getISBN());
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.ll_book1.setVisibility(View.INVISIBLE);
        }
        if (position*3 + 1 < objects.size()) {
            final BookInfo book2 = objects.get(position * 3 + 1);
            holder.iv_book_txt2.setText(book2.getBookName());
            holder.iv_book2.setImageURI(Uri.parse(book2.getBookPicUrl()+ "/lwh_h200"));
            holder.ll_book2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("ISBN", book2.getISBN());
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.ll_book2.setVisibility(View.INVISIBLE);
        }
        if (position*3 + 2 < objects.size()) {
            final BookInfo book3 = objects.get(position * 3 + 2);
            holder.iv_book_txt3.setText(book3.getBookName());
            holder.iv_book3.setImageURI(Uri.parse(book3.getBookPicUrl()+ "/lwh_h200"));
            holder.ll_book3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("ISBN", book3.getISBN());
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.ll_book3.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }

    static class ViewHolder {
        SimpleDraweeView iv_book1;
        TextView iv_book_txt1;

        SimpleDraweeView iv_book2;
        TextView iv_book_txt2;


        SimpleDraweeView iv_book3;
        TextView iv_book_txt3;

        RelativeLayout ll_book1;
        RelativeLayout ll_book2;
        RelativeLayout ll_book3;

    }

}
