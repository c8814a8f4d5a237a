/*
 * Drives a list screen of user audio recordings, with an optional header that plays one official
 * audio track and switches between ranked and newest ordering. Rows come in three view types: the
 * header, the user's own recording and everyone else's recordings; the type is picked from
 * `isSelfAudio()` after offsetting for the header. The header holder creates the shared
 * `AudioPlayer`, registers a call-state listener and stores the play button in the adapter, so row
 * taps that pause playback rely on the header having been built. Sorting, likes and play counts go
 * out through `OnChangeDataListener`; tapping a row opens `AudioPopActivity` with that recording's
 * details.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.AudioPopActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.UserAudio;
import cn.dorreza.library.views.controls.AudioPlayer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by `getItemViewType` and switched on in `onCreateViewHolder`.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SELF_AUDIO_ITEM = 1;
    private static final int VIEW_TYPE_COMMON_AUDIO_ITEM = 2;

    /**
     * Sort codes handed to `onChangeData` by the header's two sort buttons.
     */
    private static final int NEW_SORT_TYPE = 1;
    private static final int RANK_SORT_TYPE = 0;

    /**
     * Header button state: `isCanPlay` is true only before the first play, `isCanPause` is true
     * while playing or paused, and both false after playback completes, which makes the next tap a
     * replay.
     */
    private boolean isCanPause;
    private boolean isCanPlay = true;
    /**
     * Set by the sort buttons; when false the common rows hide their rank number.
     */
    private boolean isRank = true;

    private LayoutInflater mInflater;
    private Activity mContext;
    private ArrayList<UserAudio> userAudioArrayList = new ArrayList<>();
    /**
     * Play/pause image of the header, assigned in `HeaderViewHolder`'s constructor and reused by
     * `playItemAudio` to pause the official track.
     */
    private ImageView playAudioImg;
    private OnChangeDataListener mOnChangeDataListener;
    private boolean mWithHeader;
    private String bookImgUrl;
    private String officialAudioUrl;
    /**
     * Created once in `initAudioPlayer` and null until the header holder exists.
     */
    public AudioPlayer audioPlayer;
    public PhoneStateListener phoneListener;

    /**
     * The caller's list object is kept as is, not copied, so changes to it show up after a notify
     * call.
     */
    public AudioAdapter(Activity context,
                        String officialAudioUrl,
                        String bookImgUrl,
                        ArrayList<UserAudio> userAudioArrayList,
                        boolean withHeader) {
        this.mContext = context;
        this.officialAudioUrl = officialAudioUrl;
        this.bookImgUrl = bookImgUrl;
        this.userAudioArrayList = userAudioArrayList;
        this.mWithHeader = withHeader;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnChangeDataListener(OnChangeDataListener listener) {
        mOnChangeDataListener = listener;
    }

    /**
     * With a header, position 0 is the header and position 3 maps to list index 2; without one,
     * position 3 maps to index 3.
     */
    @Override
    public int getItemViewType(final int position) {
        if (mWithHeader && isPositionHeader(position)) {
            return VIEW_TYPE_HEADER;
        }
        // Minus one when the header occupies position 0.
        return userAudioArrayList.get(mWithHeader ? position - 1 : position).isSelfAudio() ? VIEW_TYPE_SELF_AUDIO_ITEM : VIEW_TYPE_COMMON_AUDIO_ITEM;
    }

    /**
     * Returns null for any view type other than the three constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SELF_AUDIO_ITEM) {
            View v = mInflater.inflate(R.layout.item_self_audio, parent, false);
            return new SelfViewHolder(v);
        }
        if (viewType == VIEW_TYPE_COMMON_AUDIO_ITEM) {
            View v = mInflater.inflate(R.layout.item_common_audio, parent, false);
            return new CommonViewHolder(v);
        }
        if (viewType == VIEW_TYPE_HEADER) {
            View v = mInflater.inflate(R.layout.item_audio_head, parent, false);
            return new HeaderViewHolder(v);
        }
        return null;
    }

    /**
     * Formatting in UTC keeps the local time zone offset out of a duration; 65000 ms gives
     * "01:05", and only the minutes within the hour are shown.
     */
    private String formatPlayTime(Long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Called from the header holder's constructor, so it runs each time a header holder is
     * created, while the player object is made only on the first call.
     */
    private void initAudioPlayer(final TextView tvAudioTotalTime,
                                 final SeekBar sbProgress,
                                 final TextView tvAudioRunTime,
                                 final ImageView playAudioImg) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(mContext,
                    sbProgress, officialAudioUrl, tvAudioRunTime, tvAudioTotalTime);
        }

        // The completion listener is set again on every call, so it always updates the newest
        // header's play image; clearing both flags sends the next tap to `replayAudio`.
        audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(false, false, true);
                playAudioImg.setImageResource(R.drawable.item_audio_play);
            }
        });

        // One call-state listener is kept; the owning screen unregisters it when destroyed.
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  //获取系统服务
        // One listener instance is reused, and registering it again with `listen` only refreshes
        // the same call-state subscription.
        if (phoneListener == null) {
            phoneListener = new MyPhoneListener();
        }
        //调用TelephonyManager的listen()方法监听通话状态的变化
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Moves from the initial play state to the playing state, so later taps go to `pauseAudio`.
     */
    private void playAudio(ImageView playAudioImg) {
        setPlayState(false, true, false);
        playAudioImg.setImageResource(R.drawable.item_audio_pause);
        audioPlayer.play();
    }

    /**
     * Keeps the pause state so each later tap toggles again; the image follows the boolean
     * returned by `audioPlayer.pause()`, showing the play icon when it returns true.
     */
    private void pauseAudio(ImageView playAudioImg) {
        setPlayState(false, true, false);
        playAudioImg.setImageResource(audioPlayer.pause() ?
                R.drawable.item_audio_play : R.drawable.item_audio_pause);
    }

    /**
     * Restarts after completion and returns to the state where taps toggle pause.
     */
    private void replayAudio(ImageView playAudioImg) {
        setPlayState(false, true, false);
        playAudioImg.setImageResource(R.drawable.item_audio_pause);
        audioPlayer.replay();
    }

    /**
     * The replay argument is not stored; replay is implied when both flags are false.
     */
    private void setPlayState(boolean play, boolean pause, boolean replay) {
        isCanPlay = play;
        isCanPause = pause;
    }

    /**
     * Click handlers capture the position at bind time, and that position is later used by
     * `addPlayCount` and passed on by `likeAudio`.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For the own-audio row, the gap view is visible only when this item is own audio,
        // `position` is below the list size, and the item at list index `position` is not own
        // audio; with a header, that index is the row after this one.
        if (holder instanceof SelfViewHolder) {
            final UserAudio userAudio = userAudioArrayList.get(mWithHeader ? position - 1 : position);
            SelfViewHolder h = (SelfViewHolder) holder;
            h.selfHeadImg.setImageURI(Uri.parse(userAudio.getUserHeadPicUrl()));
            h.rlSelfAudioContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playItemAudio(userAudio, position);
                }
            });
            h.tvSelfUserNickName.setText(userAudio.getUserNickName());
            h.tvSelfAudioTitle.setText(userAudio.getAudioTitle());
            // Shows the rank inside a Chinese "第N名" phrase, e.g. rank 3 reads 第3名.
            h.tvSelfAudioRank.setText("第" + userAudio.getRank() + "名");
            h.tvSelfLikeAudio.setText(String.valueOf(userAudio.getLikeCount()));
            h.tvSelfLikeAudio.setSelected(userAudio.isLiked());
            h.rlSelfLikeAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeAudio(userAudio, position);
                }
            });
            // The gap separates the own audio from a following common item
            h.gapView.setVisibility(!userAudio.isSelfAudio() ||
                    position >= userAudioArrayList.size() ||
                    userAudioArrayList.get(position).isSelfAudio() ? View.GONE : View.VISIBLE);
        } else if (holder instanceof CommonViewHolder) {
            final UserAudio userAudio = userAudioArrayList.get(mWithHeader ? position - 1 : position);
            CommonViewHolder h = (CommonViewHolder) holder;
            // Position 1 is the first row after the header, so its divider line is hidden.
            h.lineView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            h.tvRank.setVisibility(isRank ? View.VISIBLE : View.GONE);
            h.tvRank.setText(String.valueOf(userAudio.getRank()));
            // Rank 1 is drawn orange at size 25; every other rank is black at size 15.
            if (userAudio.getRank() == 1) {
                h.tvRank.setTextColor(mContext.getResources().getColor(R.color.item_audio_orange));
                h.tvRank.setTextSize(25);
            } else {
                h.tvRank.setTextColor(mContext.getResources().getColor(R.color.item_audio_black));
                h.tvRank.setTextSize(15);
            }
            h.userHeadImg.setImageURI(Uri.parse(userAudio.getUserHeadPicUrl()));
            h.rlAudioContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playItemAudio(userAudio, position);
                }
            });
            h.tvUserNickName.setText(userAudio.getUserNickName());
            h.tvAudioTitle.setText(userAudio.getAudioTitle());
            // The creation date is multiplied by 1000 into milliseconds before `Utils.getInterval`
            // renders it relative to now.
            h.tvAudioCreateDate.setText(Utils.getInterval(new Date(userAudio.getAudioCreateDate() * 1000L)));
            // The audio length is also multiplied by 1000; e.g. 90 seconds becomes 90000 ms for
            // `Utils.formatPlayTime`.
            h.tvAudioTotalTime.setText(Utils.formatPlayTime(Long.valueOf(userAudio.getAudioTime()) * 1000));
            h.tvAudioPlayedCount.setText(String.valueOf(userAudio.getPlayCount()));
            h.tvLikeAudio.setText(String.valueOf(userAudio.getLikeCount()));
            h.tvLikeAudio.setSelected(userAudio.isLiked());
            h.rlLikeAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeAudio(userAudio, position);
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // A size suffix is appended to the book image URL; the pop-up screen gets a different
            // suffix.
            h.bookImg.setImageURI(Uri.parse(bookImgUrl + "/lwh_w1000"));
            // The official-audio player row is hidden when no official audio URL was given.
            h.rlAudioPlay.setVisibility(officialAudioUrl.equals("") ?
                    View.GONE : View.VISIBLE);
        }
    }

    /**
     * Pauses the header's official track if it is playing so the two do not overlap, then opens
     * the pop-up player and counts the play.
     */
    private void playItemAudio(UserAudio userAudio, int position) {
        if (audioPlayer.mediaPlayer.isPlaying()) {
            pauseAudio(playAudioImg);
        }
        startAudioPlay(userAudio);
        addPlayCount(userAudio, position);
    }

    /**
     * Passes only the first entry of the audio URL list, prefixed with a fixed host, or an empty
     * string when the list is empty.
     */
    private void startAudioPlay(UserAudio userAudio) {
        Intent intent = new Intent();
        intent.putExtra("audio_no", userAudio.getUserAudioNo());
        intent.putExtra("user_head_url", userAudio.getUserHeadPicUrl());
        intent.putExtra("user_name", userAudio.getUserNickName());
        intent.putExtra("book_audio_url", userAudio.getAudioUrlList().size() == 0 ?
                "" : "http://v.audio-host.example/" + userAudio.getAudioUrlList().get(0));
        intent.putExtra("book_img_url", bookImgUrl + "/sscc_h120_w120");
        intent.putExtra("book_name", userAudio.getISBN());
        intent.putExtra("book_isbn", userAudio.getBookName());
        intent.setClass(mContext, AudioPopActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The count is increased only when a listener is set: the server-side call goes through the
     * listener, while the local `playCount` is incremented and the row rebound so the new count
     * shows without reloading data.
     */
    private void addPlayCount(UserAudio userAudio, int position) {
        if (mOnChangeDataListener != null) {
            mOnChangeDataListener.onAddAudioPlayCount(userAudio.getUserAudioNo());
            userAudio.setPlayCount(userAudio.getPlayCount() + 1);
            notifyItemChanged(position);
        }
    }

    /**
     * Logged-out users are sent to login first; the like is forwarded only for audios not yet
     * liked, and updating the count and liked state is left to the listener.
     */
    private void likeAudio(final UserAudio userAudio, int position) {
        if (!Utils.checkLogin()) {
            Utils.goToLoginActivity(mContext);
            return;
        }

        if (!userAudio.isLiked() && mOnChangeDataListener != null) {
            mOnChangeDataListener.onLikeAudio(userAudio, position);
        }
    }

    /**
     * A null list counts as zero items; the header adds one, so three recordings with a header
     * give four rows.
     */
    @Override
    public int getItemCount() {
        int count = userAudioArrayList == null ? 0 : userAudioArrayList.size();
        return mWithHeader ? count + 1 : count;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holder for the user's own recording row, filled in the self branch of `onBindViewHolder`.
     */
    class SelfViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlSelfAudioContent;
        private SimpleDraweeView selfHeadImg;
        private TextView tvSelfUserNickName;
        private TextView tvSelfAudioTitle;
        private TextView tvSelfAudioRank;
        private RelativeLayout rlSelfLikeAudio;
        private TextView tvSelfLikeAudio;
        private View gapView;

        public SelfViewHolder(View itemView) {
            super(itemView);
            rlSelfAudioContent = (RelativeLayout)
                    itemView.findViewById(R.id.rl_self_audio_content);
            selfHeadImg = (SimpleDraweeView)
                    itemView.findViewById(R.id.self_audio_user_img);
            tvSelfUserNickName = (TextView)
                    itemView.findViewById(R.id.tv_self_user_nick_name);
            tvSelfAudioTitle = (TextView)
                    itemView.findViewById(R.id.tv_self_audio_title);
            tvSelfAudioRank = (TextView)
                    itemView.findViewById(R.id.tv_self_audio_rank);
            rlSelfLikeAudio = (RelativeLayout)
                    itemView.findViewById(R.id.rl_self_like_audio);
            tvSelfLikeAudio = (TextView)
                    itemView.findViewById(R.id.tv_self_like_audio);
            gapView = itemView.findViewById(R.id.gap_view);
        }
    }

    /**
     * Holder for other users' recordings, with rank, date, length, play count and like count.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlAudioContent;
        private View lineView;
        private TextView tvRank;
        private SimpleDraweeView userHeadImg;
        private TextView tvUserNickName;
        private TextView tvAudioTitle;
        private TextView tvAudioCreateDate;
        private TextView tvAudioTotalTime;
        private TextView tvAudioPlayedCount;
        private TextView tvLikeAudio;
        private RelativeLayout rlLikeAudio;

        public CommonViewHolder(View itemView) {
            super(itemView);
            rlAudioContent = (RelativeLayout)
                    itemView.findViewById(R.id.rl_audio_content);
            lineView = itemView.findViewById(R.id.line_view);
            tvRank = (TextView)
                    itemView.findViewById(R.id.tv_rank);
            userHeadImg = (SimpleDraweeView)
                    itemView.findViewById(R.id.audio_user_img);
            tvUserNickName = (TextView)
                    itemView.findViewById(R.id.tv_user_nick_name);
            tvAudioTitle = (TextView)
                    itemView.findViewById(R.id.tv_audio_title);
            tvAudioCreateDate = (TextView)
                    itemView.findViewById(R.id.tv_audio_create_date);
            tvAudioTotalTime = (TextView)
                    itemView.findViewById(R.id.tv_audio_time);
            tvAudioPlayedCount = (TextView)
                    itemView.findViewById(R.id.tv_audio_play_count);
            tvLikeAudio = (TextView)
                    itemView.findViewById(R.id.tv_like_audio);
            rlLikeAudio = (RelativeLayout)
                    itemView.findViewById(R.id.rl_like_audio);
        }
    }

    /**
     * Builds the official-audio controls and sort buttons once per holder, wiring their listeners
     * to the adapter's shared state.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView bookImg;
        private RelativeLayout rlAudioPlay;
        private SeekBar sbProgress;
        private TextView tvAudioRunTime;
        private TextView tvAudioTotalTime;
        private Button btnRankAudio;
        private Button btnNewAudio;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bookImg = (SimpleDraweeView)
                    itemView.findViewById(R.id.item_audio_book_img);
            rlAudioPlay = (RelativeLayout)
                    itemView.findViewById(R.id.rl_audio_play);
            // Writes the adapter-level field, not a holder field, so the adapter always refers to
            // the latest header's button.
            playAudioImg = (ImageView)
                    itemView.findViewById(R.id.item_audio_play_img);
            // Picks the action from the play state flags: first play, then toggling pause, then
            // replay after completion.
            playAudioImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanPlay) {
                        playAudio(playAudioImg);
                    } else if (isCanPause) {
                        pauseAudio(playAudioImg);
                    } else {
                        replayAudio(playAudioImg);
                    }
                }
            });
            sbProgress = (SeekBar) itemView.findViewById(R.id.sb_audio);
            sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Last position computed from the slider, in milliseconds, and used when the drag
                // ends; it stays 0 if no change was computed.
                int progress;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress_, boolean fromUser) {
                    // Skips the update while the total time still reads "00:00", before the
                    // track's duration has been shown.
                    if (!tvAudioTotalTime.getText().equals("00:00")) {
                        // Maps slider steps to milliseconds; with max 100 and a 200000 ms track,
                        // step 25 gives 50000 ms, shown as "00:50".
                        progress = progress_ * audioPlayer.mediaPlayer.getDuration()
                                / seekBar.getMax();
                        String duration = formatPlayTime((long) progress);
                        tvAudioRunTime.setText(duration);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    audioPlayer.mediaPlayer.seekTo(progress);
                }
            });
            tvAudioRunTime = (TextView) itemView.findViewById(R.id.tv_audio_run_time);
            tvAudioTotalTime = (TextView) itemView.findViewById(R.id.tv_audio_total_time);
            btnRankAudio = (Button) itemView.findViewById(R.id.btn_audio_rank);
            // The state change happens only when a listener is set, so the button selection and
            // `isRank` stay in step with a reload actually being requested.
            btnRankAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChangeDataListener != null) {
                        mOnChangeDataListener.onChangeData(AudioAdapter.RANK_SORT_TYPE);
                        btnRankAudio.setSelected(true);
                        btnNewAudio.setSelected(false);
                        isRank = true;
                    }
                }
            });
            // Ranked ordering is selected by default, matching the initial value of `isRank`.
            btnRankAudio.setSelected(true);
            btnNewAudio = (Button) itemView.findViewById(R.id.btn_new_audio_rank);
            btnNewAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChangeDataListener != null) {
                        mOnChangeDataListener.onChangeData(AudioAdapter.NEW_SORT_TYPE);
                        btnRankAudio.setSelected(false);
                        btnNewAudio.setSelected(true);
                        isRank = false;
                    }
                }
            });
            // Runs last, after every view it passes in has been found.
            initAudioPlayer(tvAudioTotalTime, sbProgress, tvAudioRunTime, playAudioImg);
        }
    }

    /**
     * Routes call state to the player: ringing calls `callIsComing`, and returning to idle calls
     * `callIsDown`.
     */
    private final class MyPhoneListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲
                    audioPlayer.callIsDown();
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK: //接听，拨号
                    // Answering or dialing changes nothing here.
                    break;

                case TelephonyManager.CALL_STATE_RINGING: //来电
                    audioPlayer.callIsComing();
                    break;
            }
        }
    }

    /**
     * Implemented by the owning screen to reload data and report likes and plays.
     */
    public interface OnChangeDataListener {

        /**
         * Receives `RANK_SORT_TYPE` or `NEW_SORT_TYPE`.
         */
        void onChangeData(int type);

        /**
         * The position is the adapter position captured when the row was bound.
         */
        void onLikeAudio(UserAudio userAudio, int position);

        /**
         * Receives the recording's number from `getUserAudioNo()`.
         */
        void onAddAudioPlayCount(int audioNo);
    }
}
