/*
 * Shows sub-categories as cover tiles with titles; a tap records an analytics event and opens
 * FancySearchResultActivity for that item's sysNo. Cover paths are either local resource URIs or
 * relative paths on the image host.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookCategoryItemBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class BookCategoryRightAdapter extends CommonRecycleViewAdapter<BookCategoryItemBean> {
    private static final String CATEGORY_CLASS_B = "Category-ClassB";
    Context mContext;

    public BookCategoryRightAdapter(Context mContext, List<BookCategoryItemBean> itemDatas) {
        super(mContext, R.layout.book_category_right_item, itemDatas);
        this.mContext = mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final BookCategoryItemBean item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView bookName = (TextView) customViewHold.getView(R.id.book_name);
        bookName.setText(item.getTitle());

        // A path starting with res: is used unchanged; any other is appended to the image host
        // with a query asking for a 166 by 208 filled resize at quality 90. getPicPath must be
        // non-null here.
        if (item.getPicPath().startsWith("res:"))
            simpleDraweeView.setImageURI(item.getPicPath());
        else
            simpleDraweeView.setImageURI("http://image.bookstore.example/" + item.getPicPath() + "?x-oss-process=image/resize,m_fill,w_166,h_208,limit_0/auto-orient,0/quality,q_90");
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                properties.put("ClassBName", "FancySearchResultActivity");
                // The Category-ClassB event with its ClassBName property is sent on every tap,
                // before the activity starts.
                Utils.trackCustomKVEvent(mContext, CATEGORY_CLASS_B, properties);
                Intent intent = new Intent();
                // Integer.valueOf turns sysNo into an Integer extra under category_id.
                intent.putExtra("category_id", Integer.valueOf(item.getSysNo()));
                intent.setClass(mContext, FancySearchResultActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
