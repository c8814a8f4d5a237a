/*
 * Shows books in item_book_list rows from a list it shares with the caller. A flag fixed at
 * construction picks the row's last line: the score and comment count when set, otherwise the loan
 * end date.
 */
package cn.dorreza.library.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.net.bean.Book;

import com.brarovik.library.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * A list of books: cover, name and author, then the score and comment count (showScore) or the
 * day the loan ends.
 */
public class BookListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Book> books;
    private final boolean showScore;

    public BookListAdapter(Context context, ArrayList<Book> books, boolean showScore) {
        this.context = context;
        this.books = books;
        this.showScore = showScore;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_list, parent, false);
        }
        // In the info line, a null comment count shows as 0 and a null end date as empty text. The
        // score is joined in as it is.
        Book book = books.get(position);
        SimpleDraweeView cover = (SimpleDraweeView) convertView.findViewById(R.id.book_list_cover);
        // The cover is set on every bind, to null when there is none, so a recycled row never
        // keeps the last book's picture.
        if (book.coverUrl != null) {
            cover.setImageURI(book.coverUrl);
        } else {
            // The cast picks the Uri overload of setImageURI for null.
            cover.setImageURI((Uri) null);
        }
        ((TextView) convertView.findViewById(R.id.book_list_name)).setText(book.bookName);
        ((TextView) convertView.findViewById(R.id.book_list_author)).setText(book.author);
        ((TextView) convertView.findViewById(R.id.book_list_info)).setText(showScore
                ? "评分 " + book.score + "  评论 " + (book.commentNo == null ? 0 : book.commentNo)
                : "到期 " + (book.endTime == null ? "" : book.endTime));
        return convertView;
    }
}
