/*
 * Shows the books of an evaluation as rows with author, title, a rounded cover and a star rating.
 * Tapping a row opens the book's info screen once the user is logged in.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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

public class EvaluationBookAdapter extends CommonRecycleViewAdapter<EvaluationDetailBean.BookVoListBean> {


    public EvaluationBookAdapter(Context mContext, List<EvaluationDetailBean.BookVoListBean> itemDatas) {
        super(mContext, R.layout.item_evaluationbook, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final EvaluationDetailBean.BookVoListBean item, int position) {
        RelativeLayout re_rootView = (RelativeLayout) customViewHold.getView(R.id.re_rootView);
        TextView tv_book_author = (TextView) customViewHold.getView(R.id.tv_book_author);
        tv_book_author.setText(item.getAuthor());
        TextView tv_book_name = (TextView) customViewHold.getView(R.id.tv_book_name);
        tv_book_name.setText(item.getBookName());
        ImageView image_head = (ImageView) customViewHold.getView(R.id.image_head);
        // CenterCrop runs before the rounding transform, so the radius-10 corners are cut from the
        // already cropped image. HIGH priority asks Glide to load this image ahead of normal
        // requests.
        Glide.with(mContext).load(item.getPicPath()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)).priority(Priority.HIGH).into(image_head);
        re_rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who logs in after the list is shown gets
                // the book screen on the next tap. The book screen receives the ISBN under "ISBN".
                if (!Utils.checkLogin()) {
                    Utils.goToLoginActivity(mContext);
                } else {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("ISBN", item.getISBN());
                    mContext.startActivity(intent);
                }
            }
        });
        RatingBar bookStar = (RatingBar) customViewHold.getView(R.id.book_rating_bar);
        // A null score skips the rating update entirely.
        if (item.getCommentScoreQty()!=null){
            // The score arrives as a numeric string; a value that is not a number makes
            // Float.valueOf throw NumberFormatException.
            float CommentScoreQty = Float.valueOf(item.getCommentScoreQty());
            // 没有评分时按 7 分显示
            if (CommentScoreQty==0){
                CommentScoreQty =7;
            }
            // The score is halved for the bar. For example, "8" gives 4 stars, and a zero score,
            // shown as 7, gives 3.5 stars.
            bookStar.setRating(CommentScoreQty/2);
        }
    }
}
