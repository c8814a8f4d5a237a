/*
 * Binds one book-review row per CommentVoListBean: nickname, date, text, praise count, avatar,
 * praise icon and star rating. Delete and share controls appear only on the user's own comment.
 * Taps on share, the avatar, delete and the praise area go to one BonkReviewLister with the bean,
 * its position and its sysNo. None of them is forwarded until setOnBookReviewListener has been
 * called. Apart from the context and the listener, the adapter holds no state; every visual detail
 * comes from the bean on each bind.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.NewBookInfoBean;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookReviewAdapter extends CommonRecycleViewAdapter<NewBookInfoBean.CommentVoListBean> {
    private Context mContext;
    public static String ID = "ID";
    public BookReviewAdapter(Context context, List<NewBookInfoBean.CommentVoListBean> datas) {
        super(context, R.layout.item_bookreview, datas);
        this.mContext = context;

    }

    @Override
    public void bindView(final CustomViewHold holder, final  NewBookInfoBean.CommentVoListBean data, final int pos) {

        TextView tvname = holder.getView(R.id.tv_name);
        tvname.setText(data.getNickName());

        TextView tvTime = holder.getView(R.id.tv_time);

        // The stored date is parsed with this pattern and then reformatted by getTime. If parsing
        // fails, the stack trace is printed and the time view keeps the text it already had.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = null;

        try {
            date = df.parse(data.getCreateDate());
            tvTime.setText(getTime(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView tvcontent = holder.getView(R.id.tv_content);
        tvcontent.setText(data.getContent());

        TextView tvzanNum = holder.getView(R.id.tv_zanNum);
        tvzanNum.setText(data.getPraiseCount());

        ImageView iv_head = holder.getView(R.id.iv_head);
        GlideUtils.getInstance().setRoundBorderImage(mContext,iv_head,data.getPortrait());
        ImageView ivZan = holder.getView(R.id.iv_zan);
        RelativeLayout re_zan = holder.getView(R.id.re_zan);
        // A UrSysNo of "0" selects the plain praise icon, and any other value selects the
        // confirmed one.
        if (data.getUrSysNo().equals("0")){
            GlideUtils.getInstance().setLocalImage(mContext,ivZan,R.mipmap.ic_zan);
        }else {
            GlideUtils.getInstance().setLocalImage(mContext,ivZan,R.mipmap.ic_zansure);
        }
        final RatingBar book_rating_bar = holder.getView(R.id.book_rating_bar);
        // With no score the bar is cleared to zero stars. A non-numeric score makes Float.valueOf
        // throw.
        if (data.getScore() != null) {
            float floatContinueDaysStar=  Float.valueOf(data.getScore());
            // a score of 0 is shown as 7
          float rating= floatContinueDaysStar==0?7: floatContinueDaysStar;
            // Scores are halved to get stars: a score of 8 shows 4 stars, and a score of 0, read
            // as 7, shows 3.5.
            book_rating_bar.setRating(rating/ 2);
        } else {
            book_rating_bar.setRating(0);
        }
        TextView tvdelete = holder.getView(R.id.tv_delete);
        ImageView ivShare = holder.getView(R.id.iv_shared);
        // Both views are set in each branch so a recycled row never keeps the delete or share
        // controls of a different comment.
        if (data.isOwnComment()){
            tvdelete.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }else {
            tvdelete.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    // The last argument is the bar's configured number of stars, read at the
                    // moment the share icon is tapped.
                    bonkReviewLister.shareBookReview(data,pos,data.getSysNo(),book_rating_bar.getNumStars());
                }
            }
        });

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    bonkReviewLister.headBookReview(data,pos,data.getSysNo());
                }
            }
        });

        tvdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    bonkReviewLister.deleteBookReview(data,pos,data.getSysNo());
                }
            }
        });

        re_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    bonkReviewLister.zanBookReview(data,pos,data.getSysNo());
                }
            }
        });
    }


    /**
     * Turns the parsed Date back into text with a four-digit year, a two-digit month and a
     * two-digit day, separated by hyphens.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Package-private and null until set; each handler checks it when tapped.
     */
    BonkReviewLister bonkReviewLister;

    public void setOnBookReviewListener(BonkReviewLister listener){
        this.bonkReviewLister = listener;
    }

    /**
     * Callbacks for review-row taps. Each one receives the bean, its adapter position and its
     * sysNo.
     */
    public interface BonkReviewLister{
        void deleteBookReview(NewBookInfoBean.CommentVoListBean bookReview, int pos, String sysNo);
        void zanBookReview(NewBookInfoBean.CommentVoListBean bookReview, int pos, String sysNo);
        void shareBookReview(NewBookInfoBean.CommentVoListBean bookReview, int pos, String sysNo,int numStars);
        void headBookReview(NewBookInfoBean.CommentVoListBean bookReview, int pos, String sysNo);

    }
}
