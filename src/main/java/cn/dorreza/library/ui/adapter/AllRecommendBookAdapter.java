/*
 * Shows recommendation groups, each row holding a heading and a nested three-column grid of books
 * from the group's FslBookVOList. The outer bindView builds a fresh inner BookAdapter on every
 * bind, so a recycled row shows the current group's books. The inner adapter draws each book's
 * cover and name and opens BookInfoActivity with its ISBN on tap.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class AllRecommendBookAdapter extends CommonRecycleViewAdapter<BookDataBean> {

    public AllRecommendBookAdapter(Context mContext, List<BookDataBean> itemDatas) {
        super(mContext, R.layout.activity_allrecommendbook_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final BookDataBean item, int position) {
        ((TextView)customViewHold.getView(com.shehuan.niv.R.id.time)).setText(item.getEntityName()+"");
        RecyclerView recycleView=(RecyclerView)customViewHold.getView(R.id.recycleView);
        // Three columns per grid row; the layout manager is set again on each bind because the
        // nested RecyclerView can be recycled for another group.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        recycleView.setLayoutManager(gridLayoutManager);
        BookAdapter bookAdapter=new BookAdapter(mContext,item.getFslBookVOList());
        recycleView.setAdapter(bookAdapter);
    }


    /**
     * Binds one book of a group; unlike AllBookAdapter, the cover keeps the size given by its
     * layout and the text is the book name rather than the entity name.
     */
    class BookAdapter extends CommonRecycleViewAdapter<BookDataBean.FslBookVOListBean>{

        public BookAdapter(Context mContext, List<BookDataBean.FslBookVOListBean> itemDatas) {
            super(mContext, R.layout.activity_allbook_item, itemDatas);
        }

        @Override
        public void bindView(CustomViewHold customViewHold, final BookDataBean.FslBookVOListBean item, int position) {
            SimpleDraweeView simpleDraweeView=(SimpleDraweeView)customViewHold.getView(R.id.simpleDraweeView);
            simpleDraweeView.setImageURI(Utils.getImgUri(item.getCoverImg()));
            ((TextView) customViewHold.getView(R.id.name)).setText(item.getBookName());
            customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,BookInfoActivity.class);
                    intent.putExtra("ISBN",item.getIsbn());
                    mContext.startActivity(intent);
                }
            });
        }
    }



}
