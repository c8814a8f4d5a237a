/*
 * Shows the quiz questions of a CourseTopics, taken from the intent extra "Topics", one at a time
 * in a GridView. Each item's show type sets the grid's columns and margins. The activity is the
 * adapter's OnNextListener, and onNext enables the bottom button. Pressing that button calls
 * setTopics, which moves questionIndex forward and reloads the adapter. From the last question on,
 * the same button finishes the activity with RESULT_OK. One MediaPlayer, shared by all questions,
 * streams the current question's audio while start and stop keep a frame animation and a
 * play/pause image in step with it.
 */
package cn.dorreza.library;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.OnNextListener;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.CourseTopics;
import cn.dorreza.library.views.adapter.TopicsAdapter;

import com.brarovik.library.R;

public class NgTopicsActivity extends BaseActivity implements OnNextListener, MediaPlayer.OnCompletionListener {
    private GridView mGridView;
    private TopicsAdapter adapter;
    private TextView mTopicsTitleTxt;
    private TextView mFinishBtn;
    private CourseTopics mTopics;
    private int questionIndex = 0;
    private int maxQuestion;
    private boolean isShowSubmit = false;
    private static final String PAGENAME="CourseQuestion";
    private RelativeLayout mMusicPlayRl;
    private ImageView mMusicPlayPb;
    private ImageView mMusicPauseImg;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable playFrameAnim;
    // 分享的内容;
    private String shareSummary;
    // 分享的图片
    private String shareBg;

    @Override
    protected String getPageTitle() {
        return mTopics.getTitle1();
    }

    @Override
    protected void initRes() {
        // mTopics is read before super.initRes() so it is already set if the base setup reads it,
        // for example through getPageTitle.
        mTopics = (CourseTopics) getIntent().getSerializableExtra("Topics");
        // The base setup runs before the findViewById calls and initData, which also uses the
        // inherited txt_title.
        super.initRes();
        mGridView = (GridView) findViewById(R.id.topics_gridview);
        mTopicsTitleTxt = (TextView) findViewById(R.id.topics_title_txt);
        mFinishBtn = (TextView) findViewById(R.id.btn_finish);
        mMusicPlayRl = (RelativeLayout) findViewById(R.id.topics_music_rl);
        mMusicPlayPb = (ImageView) findViewById(R.id.music_play_progress);
        mMusicPauseImg = (ImageView) findViewById(R.id.music_pause);
        mFinishBtn.setOnClickListener(mOnClickListener);
        mMusicPlayRl.setOnClickListener(mOnClickListener);
        initData();
        initMediaPlayer();
        initPlayFrame();
    }

    private void initData() {
        mTopicsTitleTxt.setTextColor(Color.parseColor(mTopics.getTextColour()));
        txt_title.setTextColor(Color.parseColor(mTopics.getTextColour()));
        findViewById(R.id.rl_content_bg).setBackgroundColor(Color.parseColor(mTopics.getBackgroundColour()));
        // With no items, maxQuestion stays 0, no adapter is built and the grid stays empty.
        if (mTopics != null && mTopics.getItems() != null && mTopics.getItems().size() != 0) {
            maxQuestion = mTopics.getItems().size();
            // A null or empty audio name hides the music control for this question.
            if (mTopics.getItems().get(questionIndex).getQuestionAudio() == null || mTopics.getItems().get(questionIndex).getQuestionAudio().equals("")) {
                mMusicPlayRl.setVisibility(View.GONE);
            } else {
                mMusicPlayRl.setVisibility(View.VISIBLE);
            }
            showType(mTopics.getItems().get(questionIndex));
            adapter = new TopicsAdapter(mTopics.getItems().get(questionIndex).getChoices(), this, mTopics.getItems().get(questionIndex).getAnswer(),mTopics.getItems().get(questionIndex).getShowType());
            mTopicsTitleTxt.setText(mTopics.getItems().get(questionIndex).getQuestion());
            adapter.setOnNextListener(this);
            mGridView.setAdapter(adapter);
            // With a single question, index 0 already equals maxQuestion - 1, so the button shows
            // the finish label from the start.
            if (questionIndex == maxQuestion - 1) {
                setBottomBtnSource();
            }
        }
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();// 开始播放
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion; stop() resets the playing indicator.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
    }

    private void initPlayFrame() {
        // Three frames of 500 ms each give a 1.5 s cycle, which repeats until stopped because the
        // drawable is not set to one-shot.
        playFrameAnim = new AnimationDrawable();
        playFrameAnim.addFrame(getResources().getDrawable(R.drawable.music_playing_frame1), 500);
        playFrameAnim.addFrame(getResources().getDrawable(R.drawable.music_playing_frame2), 500);
        playFrameAnim.addFrame(getResources().getDrawable(R.drawable.music_playing_frame3), 500);
        mMusicPlayPb.setImageDrawable(playFrameAnim);
    }

    /**
     * 下一题
     */
    private void setTopics() {
        // Once isShowSubmit is set, a press finishes the activity instead of advancing.
        if (!isShowSubmit) {
            questionIndex++;
            setButtonStyle();
            // With 3 items, the first press moves to index 1 and the second to index 2. Since 2 ==
            // maxQuestion - 1, the flag is set and the third press finishes.
            if (questionIndex == maxQuestion - 1) {
                setBottomBtnSource();
            }
            // The button stays disabled until onNext reports a choice for the new question,
            // matching the dimmed style from setButtonStyle.
            mFinishBtn.setEnabled(false);
            if (mTopics.getItems().get(questionIndex).getQuestionAudio() == null || mTopics.getItems().get(questionIndex).getQuestionAudio().equals("")) {
                mMusicPlayRl.setVisibility(View.GONE);
            } else {
                mMusicPlayRl.setVisibility(View.VISIBLE);
            }
            // Audio from the previous question is paused and its indicator cleared before the new
            // question is shown.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stop();
            }
            showType(mTopics.getItems().get(questionIndex));
            // The existing adapter is refilled rather than replaced, so the grid keeps the same
            // adapter instance.
            adapter.setData(mTopics.getItems().get(questionIndex).getChoices(), mTopics.getItems().get(questionIndex).getAnswer(),mTopics.getItems().get(questionIndex).getShowType());
            mTopicsTitleTxt.setText(mTopics.getItems().get(questionIndex).getQuestion());
        } else {
            setResult(RESULT_OK);
            NgTopicsActivity.this.finish();
        }
    }

    /**
     * gridView 显示类型
     */
    private void showType(CourseTopics.ItemsEntity course) {
        // The layout params are changed in place and then set back on the grid so the change takes
        // effect.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mGridView
                .getLayoutParams();
        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (course.getShowType() == null) {
            mGridView.setNumColumns(2);
            mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 13));
            mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 12));
            mParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
            mParams.setMargins(Utils.dip2pix(NgTopicsActivity.this, 30), Utils.dip2pix(NgTopicsActivity.this, 35), Utils.dip2pix(NgTopicsActivity.this, 35),
                    Utils.dip2pix(NgTopicsActivity.this, 20));
            mGridView.setLayoutParams(mParams);
        } else {
            switch (course.getShowType()) {
                case "":
                case "picandtxt2":
                    // This gives two columns at full width. With the two spacing calls in this
                    // order, the vertical spacing ends at 12 dp.
                    mGridView.setNumColumns(2);
                    mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 13));
                    mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 12));
                    mParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                    mParams.setMargins(Utils.dip2pix(NgTopicsActivity.this, 30), Utils.dip2pix(NgTopicsActivity.this, 35), Utils.dip2pix(NgTopicsActivity.this, 35),
                            Utils.dip2pix(NgTopicsActivity.this, 20));
                    mGridView.setLayoutParams(mParams);
                    break;
                // This gives one full-width column with the same margins as the two-column layout.
                case "onlytxt":
                    mGridView.setNumColumns(1);
                    mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 16));
                    mParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                    mParams.setMargins(Utils.dip2pix(NgTopicsActivity.this, 30), Utils.dip2pix(NgTopicsActivity.this, 35), Utils.dip2pix(NgTopicsActivity.this, 35),
                            Utils.dip2pix(NgTopicsActivity.this, 20));
                    mGridView.setLayoutParams(mParams);
                    break;
                // This gives one column 220 dp wide and leaves the margins as the previous
                // question set them. Any show type not listed here leaves the grid's columns,
                // spacing and params as they were.
                case "picandtxt1":
                    mGridView.setNumColumns(1);
                    mGridView.setVerticalSpacing(Utils.dip2pix(NgTopicsActivity.this, 12));
                    mParams.width=Utils.dip2pix(NgTopicsActivity.this, 220);
                    mGridView.setLayoutParams(mParams);
                    break;
            }

        }
    }

    private void setBottomBtnSource() {
        // Setting this flag also keeps onNext from putting the next-arrow back on the button.
        isShowSubmit = true;
        mFinishBtn.setCompoundDrawables(null, null, null, null);
        mFinishBtn.setText("完成");
    }

    private void start() {
        // The play/pause image switches to the playing state and the frame animation is shown. The
        // isRunning check avoids restarting an animation that is already running.
        mMusicPauseImg.setImageResource(R.drawable.ng_music_play_bg);
        mMusicPlayPb.setVisibility(View.VISIBLE);
        if (!playFrameAnim.isRunning()) {
            playFrameAnim.start();
        }

    }

    private void stop() {
        // This undoes start(): the animation halts, the image returns to paused, and the animated
        // view is hidden.
        if (playFrameAnim.isRunning()) {
            playFrameAnim.stop();
        }
        mMusicPauseImg.setImageResource(R.drawable.ng_music_pause_bg);
        mMusicPlayPb.setVisibility(View.GONE);
    }

    @Override
    public void onNext(int questionIndex) {
        Drawable drawable = getResources().getDrawable(R.drawable.ng_next);
        // setCompoundDrawables uses the drawable's bounds, so the bounds are set to its intrinsic
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The arrow is added only before the last question, and the button turns orange and
        // becomes enabled in every case.
        if (!isShowSubmit) {
            mFinishBtn.setCompoundDrawables(null, null, drawable, null);
        }
        mFinishBtn.setTextColor(Color.parseColor("#ffff8200"));
        mFinishBtn.setEnabled(true);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_finish:
                    setTopics();
                    break;
                case R.id.topics_music_rl:
                    // Pausing only clears the indicator. Because playMusic resets the player,
                    // pressing again restarts the clip from the beginning rather than resuming it.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        stop();
                    } else {
                        start();
                        // The stream URL is a fixed base followed by the current question's audio
                        // name.
                        playMusic("http://media.example/" + mTopics.getItems().get(questionIndex).getQuestionAudio());
                    }
                    break;
            }
        }
    };

    private void playMusic(String sources) {
        try {
            // reset() returns the player to the idle state, where setDataSource is allowed
            // whatever the previous state was. prepareAsync() returns at once and playback starts
            // in the prepared listener. Errors stop the playing indicator.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sources);
            mediaPlayer.prepareAsync();// 准备播放
        } catch (Exception e) {
            // A failure in reset, setDataSource or prepareAsync is logged, and the indicator that
            // start() just showed is cleared.
            e.printStackTrace();
            stop();
        }
    }

    /**
     * 设置button 点击前样式
     */
    private void setButtonStyle() {
        // This sets the dimmed "not yet answered" look: a grey arrow and translucent white text,
        // with bounds set for the same reason as in onNext.
        Drawable drawable = getResources().getDrawable(R.drawable.ng_no_next);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFinishBtn.setCompoundDrawables(null, null, drawable, null);
        mFinishBtn.setTextColor(Color.parseColor("#4bffffff"));
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the clip ends, only the animated progress view is hidden.
        mMusicPlayPb.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        // The player's native resources are freed, and the field is nulled so it is not used again
        // after destruction.
        super.onDestroy();
       if (mediaPlayer!=null){
           mediaPlayer.release();
           mediaPlayer=null;
       }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_topics;
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }
}
