/*
 * Shows a card for one book comment and lets the user share that card through either of two share
 * buttons, or close it. Every displayed value comes from Intent extras under the keys below,
 * except the month and day, which come from the current time. onCreate inflates the layout, binds
 * the views in initVew and then fills them in initData. A share button wraps shareView in a
 * WeiXinSnapshot, and the snapshot's callback closes the activity once sharing reports back.
 */
package cn.dorreza.library;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinSnapshot;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

public class CommentShareActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Extra keys the caller fills. BOOK_SCORE is read as an int and the rest as strings; the two
     * image extras go through Uri.parse before reaching the Drawee views.
     */
    public static final String USER_IMG = "user_img";
    public static final String USER_NAME = "user_name";
    public static final String USER_COMMENT = "user_comment";
    public static final String BOOK_IMG = "book_img";
    public static final String BOOK_SCORE = "book_score";
    public static final String BOOK_NAME = "book_name";

    private static final String MONTH_FORMAT = "MM";
    private static final String DAY_FORMAT = "dd";

    private ImageView closeImg;
    private SimpleDraweeView bookImg;
    private RatingBar rbScore;
    private SimpleDraweeView commentUserImg;
    private TextView tvCommentUserName;
    private TextView tvBookName;
    private RadioButton btnShareMoments;//分享到朋友圈
    private RadioButton btnShareFriends;//分享到微信好友
    private TextView tvComment;
    private TextView tvMonth;
    private TextView tvDay;
    /**
     * Only this container is handed to WeiXinSnapshot, so the shared card excludes the close
     * button and the share buttons unless the layout places them inside it.
     */
    private View shareView;//要分享到微信的视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_comment_tip);
        // initData dereferences every field that initVew assigns, so these two calls must stay in
        // this order.
        initVew();
        initData();
    }

    private void initVew() {
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);
        tvDay=(TextView)findViewById(R.id.tv_day);
        tvMonth=(TextView)findViewById(R.id.tv_month);
        bookImg = (SimpleDraweeView) findViewById(R.id.comment_book_img);
        rbScore = (RatingBar) findViewById(R.id.comment_book_rating_bar);
        commentUserImg = (SimpleDraweeView) findViewById(R.id.comment_user_img);
        tvCommentUserName = (TextView) findViewById(R.id.tv_comment_user_name);
        tvBookName = (TextView) findViewById(R.id.tv_comment_book_name);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        btnShareMoments = (RadioButton) findViewById(R.id.btn_share_moments);
        btnShareMoments.setOnClickListener(this);
        btnShareFriends = (RadioButton) findViewById(R.id.btn_share_friends);
        btnShareFriends.setOnClickListener(this);
        shareView = findViewById(R.id.rl_comment_share_msg);
    }

    private void initData() {
        bookImg.setImageURI(Uri.parse(getIntent().getStringExtra(BOOK_IMG)));
        int score = getIntent().getIntExtra(BOOK_SCORE, 0);
        // A missing BOOK_SCORE extra falls back to 0, which shows an empty rating bar.
        rbScore.setRating(score);
        commentUserImg.setImageURI(Uri.parse(getIntent().getStringExtra(USER_IMG)));
        tvCommentUserName.setText(getIntent().getStringExtra(USER_NAME));
        tvBookName.setText(getIntent().getStringExtra(BOOK_NAME));
        tvComment.setText(getIntent().getStringExtra(USER_COMMENT));
        String month=Utils.formatTime(Utils.getCurrentTime(),MONTH_FORMAT);
        String day=Utils.formatTime(Utils.getCurrentTime(),DAY_FORMAT);
        // Drops the leading zero from single-digit months, so "03" parses to 3, becomes "3" and
        // displays as "3月". "11" is kept as is, and the day keeps its leading zero.
        month=Long.valueOf(month)<10?month.substring(1,month.length()):month;
        tvMonth.setText(month+"月");
        tvDay.setText(day);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_moments:
                // The share type passed on is 2 for the moments button and 1 for the friends
                // button.
                shareToWeiXin(2);
                break;
            case R.id.btn_share_friends:
                shareToWeiXin(1);
                break;
            case R.id.close_img:
                finish();
                overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
                break;
        }
    }

    /**
     * Overriding finish gives every exit the same fade-out, whether it comes from the close
     * button, the share callback or elsewhere.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
    }

    //    分享到微信
    private void shareToWeiXin(int shareType) {
        WeiXinSnapshot weiXinSnapshot = new WeiXinSnapshot(this, shareView, shareType);
        weiXinSnapshot.share();
        // The listener is set after share() starts. When the snapshot invokes it, finish() closes
        // this activity with the fade.
        weiXinSnapshot.setCommentShareCallback(new WeiXinSnapshot.CommentShareCallback() {
            @Override
            public void closeCommentShare() {
                finish();
            }
        });
    }
}
