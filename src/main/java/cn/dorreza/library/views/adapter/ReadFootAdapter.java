/*
 * Binds reading-footprint records into book cards through the shared recycler base adapter, which
 * inflates adapter_book_card. Each card shows its cover and title. Tapping it first logs an
 * analytics event with the user's FID, the book name and the ISBN, then opens the book details
 * screen for that ISBN.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.ReadFootprint;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.views.controls.HandyTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ReadFootAdapter extends CommonRecycleViewAdapter<ReadFootprint> {

    private Context context;
    private ArrayList<ReadFootprint> readFootprints;
    private   static final String AUDIO_BOOK_EVENT="PersonIndex-Book";

    public ReadFootAdapter(Context mContext, List<ReadFootprint> itemDatas) {
        super(mContext, R.layout.adapter_book_card, itemDatas);
        // The context is kept here so click handlers can start activities and report events. The
        // same context is also passed to the base adapter.
        context = mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final ReadFootprint item, int position) {

        SimpleDraweeView img_book_cover = (SimpleDraweeView) customViewHold.getView(R.id.img_book_cover);
        HandyTextView txt_book_name = (HandyTextView) customViewHold.getView(R.id.txt_book_name);

        txt_book_name.setText(item.getBookName());
        // The cover address is the stored cover value with a fixed size suffix appended.
        img_book_cover.setImageURI(Utils.getImgUri(item.getBookCover() + "/sscc_h350_w280"));


        // The item is captured as final, so each card's listener opens its own book even after
        // other rows are bound.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookEvent(item);
                context.startActivity(new Intent(context, BookInfoActivity.class).putExtra
                        ("ISBN", item.getISBN()));
            }
        });
    }

    /**
     * Properties is a Hashtable, so put throws NullPointerException on a null value. FID, book
     * name and ISBN must all be non-null when the card is tapped.
     */
    private void bookEvent(ReadFootprint mReadFootprint){
        Properties  p= new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("BookName",mReadFootprint.getBookName());
        p.put("ISBN",mReadFootprint.getISBN());
        Utils.trackCustomKVEvent(context,AUDIO_BOOK_EVENT,p);
    }
}
