package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorreza.library.model.MyComment;
import cn.dorreza.library.net.bean.Book;

/**
 * A tap on a row of the older screens' book or comment lists opens the book (its id is the ISBN)
 * in BookInfoActivity.
 */
class OpenBookClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    OpenBookClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        String bookId = item instanceof Book ? ((Book) item).bookId
                : item instanceof MyComment ? ((MyComment) item).bookId : null;
        if (bookId != null) {
            activity.startActivity(new Intent(activity, BookInfoActivity.class).putExtra(BookDetailActivity.BOOK_ISBN, bookId));
        }
    }
}
