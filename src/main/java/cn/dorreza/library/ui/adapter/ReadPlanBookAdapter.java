/*
 * Binds recommended books from an evaluation detail as rows of author, title, reading guide and a
 * rounded cover. A tap opens book details only for a logged-in user.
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
import cn.dorreza.library.model.EvaluationDetailBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

import java.util.List;

public class ReadPlanBookAdapter extends CommonRecycleViewAdapter<EvaluationDetailBean.BookVoListBean> {

    public ReadPlanBookAdapter(Context context, List<EvaluationDetailBean.BookVoListBean> data) {
        super(context, R.layout.item_mainrecommend, data);
    }

    @Override
    public void bindView(CustomViewHold holder, final EvaluationDetailBean.BookVoListBean item, int position) {
        final RelativeLayout rootView=holder.getView(R.id.re_rootView);
        TextView textAuthor=holder.getView(R.id.tv_book_author);
        TextView textBookName=holder.getView(R.id.tv_book_name);
        final ImageView imageView=holder.getView(R.id.image_head);
        TextView textContent=holder.getView(R.id.tv_content);

        textAuthor.setText(item.getAuthor());
        textBookName.setText(item.getBookName());
        // Loads the cover with Glide, center-cropped first and then rounded with radius 10 through
        // GlideRoundTransform, at high priority.
        Glide.with(mContext).load(item.getPicPath())
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                .priority(Priority.HIGH)
                .into(imageView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-out user is sent to login, and the return means the detail page is not
                // opened on that tap.
                if (!Utils.checkLogin()) {
                    Utils.goToLoginActivity(mContext);
                    return;
                }

                Intent intent = new Intent(mContext, BookInfoActivity.class);
                // Book details are looked up by the ISBN extra.
                intent.putExtra("ISBN", item.getISBN());
                mContext.startActivity(intent);
            }
        });

        textContent.setText(item.getGuideReading());

    }
}
