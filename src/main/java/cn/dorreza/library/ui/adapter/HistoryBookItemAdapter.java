/*
 * Lays out books from the reading history three to a row and opens the book's detail page when a
 * cell is tapped. Each cell's width is computed from the screen width. An overlay badge is chosen
 * from the book's broke state, and the ISBN is passed to BookInfoActivity.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.HistoryBookListDataBean;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class HistoryBookItemAdapter extends CommonRecycleViewAdapter<HistoryBookListDataBean.RecordsBean.BookListBean> {


    public HistoryBookItemAdapter(Context context, List<HistoryBookListDataBean.RecordsBean.BookListBean> albums) {
        super(context, R.layout.activity_history_book_item, albums);
    }

    @Override
    public void bindView(CustomViewHold customViewHold,final HistoryBookListDataBean.RecordsBean.BookListBean item, int position) {
        LinearLayout root_view = customViewHold.getView(R.id.rootView);

        ViewGroup.LayoutParams pPara = root_view.getLayoutParams();
        // The width is a third of the screen minus 42dp of spacing, in integer pixels. For
        // example, with a 1080 px screen and dip2pix returning 126, (1080 − 126) / 3 = 318 px.
        pPara.width = ((Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,42))/3);
        root_view.setLayoutParams(pPara);

        TextView name = customViewHold.getView(R.id.name);
        SimpleDraweeView img = customViewHold.getView(R.id.simpleDraweeView);

        SimpleDraweeView img_top = customViewHold.getView(R.id.simpleDraweeViewTop);
        name.setText(item.getBookName());
        img.setImageURI(item.getHeadImgUrl());

        // States "3" and "4" each show a different overlay drawable, and any other state hides the
        // overlay. A null state throws NullPointerException on equals.
        if(item.getBookBrokeState().equals("3"))
        {
            img_top.setVisibility(View.VISIBLE);
            img_top.setImageURI("res:// /2131231197");
        }
        else if(item.getBookBrokeState().equals("4"))
        {
            img_top.setVisibility(View.VISIBLE);
            img_top.setImageURI("res:// /2131231200");
        }
        else
            img_top.setVisibility(View.GONE);


        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent bookInfo = new Intent(mContext, BookInfoActivity.class);
                // The detail page reads the book from the "ISBN" extra.
                bookInfo.putExtra("ISBN", item.getiSBN());
                mContext.startActivity(bookInfo);
            }
        });
    }
}
