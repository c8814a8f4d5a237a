/*
 * Fills item_mainrecommend_default rows from the default recommendation's book list with author,
 * title, a rounded cover and guide-reading text. The cover shows a default image while loading or
 * on error. A tap opens the book's info screen by ISBN for a logged-in user and the login screen
 * otherwise.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.GetEduBookBeanDefault;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

import java.util.List;

public class GetEduBookAdapterDefault extends CommonRecycleViewAdapter<GetEduBookBeanDefault.BookListBean> {


    public GetEduBookAdapterDefault(Context mContext, List<GetEduBookBeanDefault.BookListBean> itemDatas) {
        super(mContext, R.layout.item_mainrecommend_default, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final GetEduBookBeanDefault.BookListBean item, int position) {
        RelativeLayout re_rootView = (RelativeLayout) customViewHold.getView(R.id.re_rootView);

        TextView tv_book_author = (TextView) customViewHold.getView(R.id.tv_book_author);

        tv_book_author.setText(item.getAuthor());

        TextView tv_book_name = (TextView) customViewHold.getView(R.id.tv_book_name);

        tv_book_name.setText(item.getBookName());

        ImageView image_head = (ImageView) customViewHold.getView(R.id.image_head);

        TextView tv_content = (TextView) customViewHold.getView(R.id.tv_content);

        // Same loading chain as the other recommendation adapter: the default image covers loading
        // and failure, CenterCrop runs before radius-10 rounding, and the load uses HIGH priority.
        Glide.with(mContext).load(item.getPicPath()).error(R.drawable.default_img).placeholder(R.drawable.default_img).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)).priority(Priority.HIGH).into(image_head);

        re_rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is read at tap time, so logging in after the list appears takes effect on
                // the next tap without a rebind.
                if (!Utils.checkLogin()) {
                    Utils.goToLoginActivity(mContext);
                } else {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    // The ISBN goes under the key "ISBN", the key both book adapters use when
                    // opening the book info screen.
                    intent.putExtra("ISBN", item.getISBN());
                    mContext.startActivity(intent);
                }
            }
        });

        // Set on every bind, like the other text views, so recycled rows always show the current
        // book's guide text.
        tv_content.setText(item.getGuideReading());
    }
}
