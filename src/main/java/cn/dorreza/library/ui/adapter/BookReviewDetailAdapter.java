/*
 * Binds one RecordsBean per row of the review-detail layout, following the same rules as the book
 * review list. Each row shows the name, a reformatted date, the content, the praise count, stars
 * at half the score, the avatar, and a praise icon chosen by UrSysNo. Delete and share controls
 * show only for the user's own record. Taps on the praise area, share, delete and the avatar reach
 * the one BonkReviewLister set through setOnBookReviewListener, carrying the bean, its position
 * and its sysNo. Without a listener, taps are ignored.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.BookInfoCommentDetailBean;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookReviewDetailAdapter extends CommonRecycleViewAdapter<BookInfoCommentDetailBean.RecordsBean> {
    private Context mContext;
    public static String ID = "ID";
    public BookReviewDetailAdapter(Context context, List<BookInfoCommentDetailBean.RecordsBean> datas) {
        super(context, R.layout.item_bookreview_detail, datas);
        this.mContext = context;

    }

    @Override
    public void bindView(final CustomViewHold holder, final BookInfoCommentDetailBean.RecordsBean data, final int pos) {

        TextView tvname = holder.getView(R.id.tv_name);
        tvname.setText(data.getNickName());

        TextView tvTime = holder.getView(R.id.tv_time);

        // The parsed date is rewritten through getTime. On a ParseException the stack trace is
        // printed and the time view keeps its previous text, which may belong to another record
        // after recycling.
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

        final RatingBar book_rating_bar = holder.getView(R.id.book_rating_bar);
        // A null score clears the bar. A non-numeric score makes
        // Float.valueOf throw.
        if (data.getScore() != null) {
            float floatContinueDaysStar=  Float.valueOf(data.getScore());
            // a score of 0 is shown as 7
            float rating= floatContinueDaysStar==0?7: floatContinueDaysStar;
            // A score of 6 shows 3 stars, and a score of 0, read as 7, shows 3.5.
            book_rating_bar.setRating(rating/ 2);
        } else {
            book_rating_bar.setRating(0);
        }

        ImageView iv_head = holder.getView(R.id.iv_head);
        RelativeLayout re_zan = holder.getView(R.id.re_zan);
        GlideUtils.getInstance().setRoundBorderImage(mContext,iv_head,data.getPortrait());
        ImageView ivZan = holder.getView(R.id.iv_zan);
        // A UrSysNo of "0" gets the plain praise icon, and any other value gets the confirmed
        // icon.
        if (data.getUrSysNo().equals("0")){
            GlideUtils.getInstance().setLocalImage(mContext,ivZan,R.mipmap.ic_zan);
        }else {
            GlideUtils.getInstance().setLocalImage(mContext,ivZan,R.mipmap.ic_zansure);
        }
        // The tap is only forwarded. The icon above changes only when the row is bound again with
        // updated data.
        re_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    bonkReviewLister.zanBookReview(data,pos,data.getSysNo());
                }
            }
        });

        TextView tvdelete = holder.getView(R.id.tv_delete);
        ImageView ivShare = holder.getView(R.id.iv_shared);
        // Setting visibility in both branches stops a recycled row from keeping controls that
        // belonged to another record.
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
                    // The star count passed on is the RatingBar's configured number of stars, read
                    // at tap time.
                    bonkReviewLister.shareBookReview(data,pos,data.getSysNo(),book_rating_bar.getNumStars());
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

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonkReviewLister != null){
                    bonkReviewLister.headBookReview(data,pos,data.getSysNo());
                }
            }
        });
    }


    /**
     * Formats the parsed Date as a hyphen-separated year, month and day.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Package-private and null until set. The handlers read it when tapped, so setting it after
     * binding still works.
     */
    BonkReviewLister bonkReviewLister;

    public void setOnBookReviewListener(BonkReviewLister listener){
        this.bonkReviewLister = listener;
    }

    /**
     * Detail-row tap callbacks, each given the record, its adapter position and its sysNo.
     */
    public interface BonkReviewLister{
        void deleteBookReview(BookInfoCommentDetailBean.RecordsBean bookReview, int pos, String sysNo);
        void zanBookReview(BookInfoCommentDetailBean.RecordsBean bookReview, int pos, String sysNo);
        void shareBookReview(BookInfoCommentDetailBean.RecordsBean bookReview, int pos, String sysNo,int numStars);
        void headBookReview(BookInfoCommentDetailBean.RecordsBean bookReview, int pos, String sysNo);

    }
}
