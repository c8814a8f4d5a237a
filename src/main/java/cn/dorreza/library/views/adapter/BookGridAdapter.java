/*
 * Feeds ReadFootprint records into a grid adapter base class that lays cards out in rows. The base
 * class calls getNewCard to build each card view with its holder, setCardView to fill it with one
 * record, and onCardClicked when a card is tapped, which opens the book detail screen for that
 * record's ISBN. Each row gets a white background, and card spacing is widened to four times the
 * base value.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.ReadFootprint;
import cn.dorreza.library.views.gridadapters.Card;
import cn.dorreza.library.views.gridadapters.ListGridAdapter;
import cn.dorreza.library.views.gridadapters.dataholders.CardDataHolder;
import cn.dorreza.library.views.gridadapters.utils.ChildViewsClickHandler;

import com.brarovik.library.R;

public class BookGridAdapter extends ListGridAdapter<ReadFootprint, CardViewHolder> {


    private Context context;




    public BookGridAdapter(Context context, int totalCardsInRow) {
        super(context, totalCardsInRow);
        this.context= context;
    }

    @Override
    protected Card<CardViewHolder> getNewCard(int cardwidth) {
        // The layout is inflated with a null parent, so layout params on the XML root are not
        // applied; cardwidth is not used here.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_read_book,null);

        CardViewHolder cardViewHolder = new CardViewHolder(view);

        return new Card<CardViewHolder>(view, cardViewHolder);
    }

    @Override
    protected void setCardView(CardDataHolder<ReadFootprint> cardDataHolder, CardViewHolder I_CardViewHolder) {
        ReadFootprint book = cardDataHolder.getData();
        I_CardViewHolder.label_book_name.setText(book.getBookName());
        I_CardViewHolder.label_book_anthor.setText(book.getAuthor());
        // The size suffix "/lwh_h200" is appended to the cover path before Utils.getImgUri turns
        // it into an image URI.
        I_CardViewHolder.img_book.setImageURI(Utils.getImgUri(book.getBookCover()+"/lwh_h200"));
    }

    @Override
    protected void registerChildrenViewClickEvents(CardViewHolder I_CardViewHolder, ChildViewsClickHandler childViewsClickHandler) {
    }

    @Override
    protected void onCardClicked(ReadFootprint cardData) {
        Intent intent = new Intent(context, BookInfoActivity.class).putExtra("ISBN", cardData.getISBN());
        // Starting an activity from a context that is not an Activity requires NEW_TASK, and the
        // stored context may be any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onChildViewClicked(View clickedChildView, ReadFootprint cardData, int eventId) {
    }

    @Override
    public int getCardSpacing() {
        // For example, a base spacing of 2 becomes 8.
        return  super.getCardSpacing() * 4;
    }

    /**
     * 整行设置白色背景.
     */
    @Override
    protected void setRowView(View rowView, int rowIndex) {
        rowView.setBackgroundColor( getContext().getResources().getColor(R.color.font_color_white));
    }

}
