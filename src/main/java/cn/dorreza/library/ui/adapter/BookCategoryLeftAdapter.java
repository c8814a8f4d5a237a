/*
 * Draws the left-hand category list as a single-choice column whose selection lives in each bean's
 * checked flag. A checked row gets a white background, a visible marker and yellow text; the rest
 * get the pressed colour and dark text. Tapping a row reports its position to the BookCategoryImpl
 * listener, then moves the checked flag to that row and redraws the whole list.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.model.CategortyTitleBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryLeftAdapter extends CommonRecycleViewAdapter<CategortyTitleBean> {

    Context mContext;
    BookCategoryImpl listener;
    List<CategortyTitleBean> itemDatas = new ArrayList<>();

    public BookCategoryLeftAdapter(Context mContext, List<CategortyTitleBean> itemDatas, BookCategoryImpl listener) {
        super(mContext, R.layout.book_category_left_item, itemDatas);
        this.listener = listener;
        this.mContext = mContext;
        // The same list handed to the base class, so flags changed in the click handler are what
        // the next bind reads.
        this.itemDatas = itemDatas;

    }

    @Override
    public void bindView(final CustomViewHold customViewHold, final CategortyTitleBean item, final int position) {
        TextView bookCategoryLeftTitle = (TextView) customViewHold.getView(R.id.book_category_left_title);
        bookCategoryLeftTitle.setText(item.getTitle());
        RelativeLayout outLayout = (RelativeLayout) customViewHold.getView(R.id.out_layout);
        View chooseView = customViewHold.getView(R.id.choose_view);
        if (item.isChecked()) {
            outLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
            chooseView.setVisibility(View.VISIBLE);
            bookCategoryLeftTitle.setTextColor(Color.parseColor("#FFD600"));
        } else {
            outLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.book_category_pressed));
            chooseView.setVisibility(View.GONE);
            bookCategoryLeftTitle.setTextColor(Color.parseColor("#212121"));
        }
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener a tap changes nothing, not even the highlight.
                if (listener != null) {

                    listener.onClick(position);
                    item.setChecked(true);
                    // Clears every other row, e.g. with four rows and position 2, rows 0, 1 and 3
                    // end unchecked, so exactly one row is checked after a tap.
                    for (int i = 0; i < itemDatas.size(); i++) {
                        if (i != position) {
                            itemDatas.get(i).setChecked(false);
                        }
                    }
                    // A full refresh is needed because the previously checked row may be anywhere
                    // in the list and must be redrawn unselected.
                    notifyDataSetChanged();
                }


            }
        });
    }
}
