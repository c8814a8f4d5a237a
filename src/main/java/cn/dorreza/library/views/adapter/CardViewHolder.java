/*
 * Looks up a card's cover image, book name and author views once in the constructor and keeps them
 * in fields for later binding. The view passed in must contain all three ids, or the fields stay
 * null.
 */
package cn.dorreza.library.views.adapter;

import android.view.View;

import cn.dorreza.library.views.controls.HandyTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

class CardViewHolder {
    HandyTextView label_book_name;
    HandyTextView label_book_anthor;
    SimpleDraweeView img_book;

    public CardViewHolder(View cardView) {

        img_book = (SimpleDraweeView) cardView.findViewById(R.id.book_drawee_view);
        label_book_name = (HandyTextView) cardView.findViewById(R.id.label_book_name);
        label_book_anthor = (HandyTextView) cardView.findViewById(R.id.label_book_author);
    }
}
