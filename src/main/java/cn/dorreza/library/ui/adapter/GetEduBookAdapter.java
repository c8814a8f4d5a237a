/*
 * Shows recommended books with author, title, a rounded cover and guide-reading text. A tap opens
 * the book's info screen with its ISBN for a logged-in user, and sends a logged-out user to login
 * instead.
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
import cn.dorreza.library.model.GetEduBookBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

import java.util.List;

public class GetEduBookAdapter extends CommonRecycleViewAdapter<GetEduBookBean> {


    public GetEduBookAdapter(Context mContext, List<GetEduBookBean> itemDatas) {
        super(mContext, R.layout.item_mainrecommend, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final GetEduBookBean item, int position) {
        RelativeLayout re_rootView = (RelativeLayout) customViewHold.getView(R.id.re_rootView);
        TextView tv_book_author = (TextView) customViewHold.getView(R.id.tv_book_author);
        tv_book_author.setText(item.getAuthor());
        TextView tv_book_name = (TextView) customViewHold.getView(R.id.tv_book_name);
        tv_book_name.setText(item.getBookName());
        ImageView image_head = (ImageView) customViewHold.getView(R.id.image_head);
        TextView tv_content = (TextView) customViewHold.getView(R.id.tv_content);
        // The default image shows while loading and when loading fails. CenterCrop runs before the
        // radius-10 rounding, so the corners apply to the cropped image, and HIGH priority asks
        // Glide to load it ahead of normal requests.
        Glide.with(mContext).load(item.getPicPath()).error(R.drawable.default_img).placeholder(R.drawable.default_img).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)).priority(Priority.HIGH).into(image_head);
        re_rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who logs in after the list appears
                // reaches the book screen on the next tap without a rebind.
                if (!Utils.checkLogin()) {
                    Utils.goToLoginActivity(mContext);
                } else {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("ISBN", item.getiSbn());
                    mContext.startActivity(intent);
                }
            }
        });
        // Every view is set on each bind, so a recycled row never shows the previous book's guide
        // text.
        tv_content.setText(item.getGuideReading());
    }
}
