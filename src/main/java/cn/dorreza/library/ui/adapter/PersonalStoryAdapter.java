/*
 * Binds an anchor's recorded story list. Each row shows a book cover, title, play count, duration
 * and collect count, and has buttons to share, send flowers, collect, play and open book details.
 * Playback state lives in two flags on each bean, canPlay and volumeVisible. playAudioItem and
 * refreshVolumeView change those flags and call notifyDataSetChanged, so bindView redraws every
 * row from them. All rows share one lazily created AudioPlayer. Play counts and collect counts are
 * updated in the list by this adapter and posted to the server.
 */
package cn.dorreza.library.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.GoldTeacherStoryBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.HandyTextView;
import cn.dorreza.library.views.controls.SendFlowerDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalStoryAdapter extends CommonRecycleViewAdapter<GoldTeacherStoryBean> {
    private static final String ADD_STORY_RADIO_PLAY_COUNT_URL = "taleteling/play";
    private static final String COLLECT_STORY_RADIO_URL = "taleteling/collect";
    private static final String CANCEL_COLLECT_STORY_RADIO_URL = "taleteling/CancelCollect";
    private static final String AUDIO_PLAY_EVENT = "PersonIndex-AudioPlay";
    private static final String AUDIO_COLLECT_EVENT = "PersonIndex-AudioCollect";
    private static final String AUDIO_CANCEL_COLLECT_EVENT = "PersonIndex-AudioCancelCollect";
    private static final String AUDIO_SEND_FLOWER_EVENT = "PersonIndex-SendFlower";
    private static final String AUDIO_SHARE_EVENT = "PersonIndex-AudioShare";
    /**
     * Same list handed to the base adapter, so flag and count changes made here are what bindView
     * reads on the next refresh.
     */
    List<GoldTeacherStoryBean> itemDatas;
    private String anchorHeadUrl;
    private String anchorNickName;
    Context mContext;
    /**
     * Id of the person whose page is shown. It is compared with the logged-in user's FID to decide
     * whether the recommend mark appears, and it is sent as IndexFID in tracking.
     */
    String fid;
    /**
     * Shared by every row. It stays null until the first play, and stopStoryRadio does nothing
     * while it is null.
     */
    public AudioPlayer audioPlayer;

    public PersonalStoryAdapter(Context context, List<GoldTeacherStoryBean> data, String anchorHeadUrl, String anchorNickName
            , String fid) {
        super(context, R.layout.adapter_story_item, data);
        itemDatas = data;
        this.fid = fid;
        this.anchorHeadUrl = anchorHeadUrl;
        this.anchorNickName = anchorNickName;
        mContext = context;
    }

    @Override
    public void bindView(final CustomViewHold holder, final GoldTeacherStoryBean t, final int position) {
        SimpleDraweeView bookCover = (SimpleDraweeView) holder.getView(R.id.img_book_cover);
        final HandyTextView bookName = (HandyTextView) holder.getView(R.id.txt_book_name);
        final HandyTextView txtMediaTime = (HandyTextView) holder.getView(R.id.txt_media_time);
        final HandyTextView txtMediaLike = (HandyTextView) holder.getView(R.id.txt_media_like);

        final ImageView tv_media_recommend = (ImageView) holder.getView(R.id.txt_media_recommend);
        final ImageView img_media_play = (ImageView) holder.getView(R.id.img_media_play);
        final TextView txt_media_share = (TextView) holder.getView(R.id.txt_media_share);

        final TextView txtSendFlower = (TextView) holder.getView(R.id.tv_anchor_send_flower);

        final ImageView img_audio_play = (ImageView) holder.getView(R.id.img_audio_play);
        String recommendFlag = t.getIsRecommended();
        boolean isRecommend;
        // Flags arrive as strings and must be non-null for the switch. Only "1" means true; "0"
        // and any other value mean false.
        switch(recommendFlag){
            case "1":
                isRecommend = true;
                break;
            case "0":
            default:
                isRecommend = false;
                break;
        }
        String collectFlag = t.getIsCollect();
        boolean isCollect;
        switch(collectFlag){
            case "1":
                isCollect = true;
                break;
            case "0":
            default:
                isCollect = false;
                break;
        }

        // Listeners are set again on every bind, so each one captures the bean and position of the
        // row now shown by this recycled view.
        txt_media_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storyEvent(AUDIO_SHARE_EVENT, t,false);
                WeiXinUtils.getInstance().shareAudio((Activity) mContext, anchorNickName, t.getBookTitle(), t.getBookImg(), t.getSysNo());
            }
        });
        // The event is tracked before the login check, so taps by logged-out users are still
        // recorded.
        txtSendFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storyEvent(AUDIO_SEND_FLOWER_EVENT, t,true);
                // A logged-in user gets a flower dialog for this page's anchor, with the head
                // image URL formed by prefixing a fixed image host to anchorHeadUrl. Otherwise the
                // user is sent to login.
                if (Utils.checkLogin()) {
                    SendFlowerDialog sendFlowerDialog = new SendFlowerDialog(mContext,
                            "http://image.library-app.example/" + anchorHeadUrl, anchorNickName, fid);
                    sendFlowerDialog.setCanceledOnTouchOutside(true);
                    sendFlowerDialog.show();
                } else {
                    Utils.goToLoginActivity(mContext, true);
                }

            }
        });

        txtMediaLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time rather than using the bound isCollect, because a
                // successful request updates the bean. An already collected item ("1") passes
                // true, which sends a cancel request.
                String collectFlag = t.getIsCollect();
                boolean isCollectValue;
                switch(collectFlag){
                    case "1":
                        isCollectValue = true;
                        break;
                    case "0":
                    default:
                        isCollectValue = false;
                        break;
                }
                collectStoryRadioSetRelate(v, t.getSysNo(), position, isCollectValue);
            }
        });
        img_media_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudioItem(position, t.getTaletelingPath());
            }
        });
        bookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ISBN", t.getBookIsbn());
                intent.setClass(mContext, BookInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        txt_media_share.setTag(position);
        txtSendFlower.setTag(position);
        txtMediaLike.setTag(position);
        img_media_play.setTag(position);
        bookName.setTag(position);

        bookName.setText(t.getBookTitle());
        // The volume animation drawable is set again on each bind so the AnimationDrawable cast
        // always applies to a fresh drawable on a recycled view.
        img_audio_play.setImageResource(R.drawable.animation_volume);
        final AnimationDrawable animationDrawable = (AnimationDrawable) img_audio_play.getDrawable();
        if (t.isVolumeVisible()) {
            img_audio_play.setVisibility(View.VISIBLE);
            // The animation start is posted 50 ms later through a Handler on the calling thread's
            // looper. Hidden rows stop it at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, 50);
        } else {
            img_audio_play.setVisibility(View.GONE);
            animationDrawable.stop();
        }
        // The recommend mark appears only when viewers look at their own page and the story is
        // flagged "1".
        if (FFApp.getInstance().getSharePreference().getFID().equals(fid)) {
            if (isRecommend) {
                tv_media_recommend.setVisibility(View.VISIBLE);
            } else {
                tv_media_recommend.setVisibility(View.GONE);
            }
        } else {
            tv_media_recommend.setVisibility(View.GONE);
        }
        // canPlay true means this row is the one now playing, so it shows the stop icon. All other
        // rows show the play icon.
        if (!t.isCanPlay()) {
            img_media_play.setImageResource(R.mipmap.book_cover_play);
        } else {
            img_media_play.setImageResource(R.mipmap.story_radio_stop);
        }
        bookCover.setImageURI(t.getBookImg());
        txtMediaLike.setSelected(isCollect);
        // Collect count, play count and recording date are parsed with Integer.valueOf, which
        // throws NumberFormatException on non-numeric text.
        txtMediaLike.setText(Utils.formatPlayNum(Integer.valueOf(t.getCollectCount())));

        // Recording date is taken as seconds and scaled to milliseconds for formatting. A
        // formatted "03:25" becomes 03'25", and text without a colon such as "45" becomes 45".
        String time = Utils.formatPlayTime((long) (Integer.valueOf(t.getRecordingDate()) * 1000));
        if (time.contains(":")) {
            String[] times = time.split(":");
            time = times[0] + "'" + times[1] + "\"";
        } else {
            time = time + "\"";
        }

        txtMediaTime.setText("播放 " + Utils.formatPlayNum(Integer.valueOf(t.getPlayCount())) + "次     时长 " + time);
    }

    /**
     * Builds one tracking property set from the viewer's FID, the story id and title, and this
     * page's fid. For flower events it also adds the logged-in user's nickname.
     */
    private void storyEvent(String event, GoldTeacherStoryBean mStory, boolean isSendFlower) {
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("AudioID", mStory.getSysNo());
        p.put("AudioName", mStory.getBookTitle());
        if (isSendFlower) {
            p.put("AudioAuthorNickName", FFApp.getInstance().getSharePreference().getUserData().getNickName());
        }
        p.put("IndexFID", fid);
        Utils.trackCustomKVEvent(mContext, event, p);
    }

    public void stopStoryRadio(int position) {
        if (audioPlayer != null) {
            audioPlayer.stopRadio();
            refreshVolumeView(position, false, false);
        }
    }

    /**
     * Clears both flags on every item, then sets them on one position, so at most one row appears
     * active. For example, with row 2 playing, a tap on row 5 clears row 2 and marks row 5.
     */
    private void refreshVolumeView(int position, boolean isPlay, boolean isVolume) {
        int size = itemDatas.size();
        for (int i = 0; i < size; i++) {
            itemDatas.get(i).setCanPlay(false);
            itemDatas.get(i).setVolumeVisible(false);
        }
        itemDatas.get(position).setCanPlay(isPlay);
        itemDatas.get(position).setVolumeVisible(isVolume);
        // Turning the volume icon on counts as a play. The count is posted to the server and
        // raised locally at once, for example "12" becomes "13", without waiting for the response.
        if (isVolume) {
            addStoryRadioSetPlayCount(itemDatas.get(position).getSysNo());
            int playCount = Integer.valueOf(itemDatas.get(position).getPlayCount());
            itemDatas.get(position).setPlayCount(String.valueOf(playCount + 1));
        }
        // A full refresh is needed because flags on other rows may have changed too.
        notifyDataSetChanged();
    }


    /**
     * 故事电台播放计数
     *
     * @param SysNo 故事电台编号
     */
    private void addStoryRadioSetPlayCount(String SysNo) {
        // One timestamp string goes both into the request params and into the post call.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timestamp);
        params.put("SysNo", SysNo);

        JsonObject json = RequestUtil.generateRequestJson(params);
        List<NameValuePair> formParams = RequestUtil.generateRequestNameValuePair(params);

        // Both response callbacks are empty, so the local count raised in refreshVolumeView stays
        // even if the request fails.
        ApiClient.postBusinessWithToken(mContext,
                ADD_STORY_RADIO_PLAY_COUNT_URL, formParams, json, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res,
                                          Throwable throwable) {
                    }
                });
    }

    /**
     * 收藏、取消收藏故事电台
     *
     * @param SysNo 故事电台编号
     */
    private void collectStoryRadioSetRelate(final View collectView, String SysNo, final int position, final boolean isCancel) {
        String url;
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timestamp);
        params.put("SysNo", String.valueOf(SysNo));

        JsonObject json = RequestUtil.generateRequestJson(params);
        List<NameValuePair> formParams = RequestUtil.generateRequestNameValuePair(params);

        // isCancel selects the cancel-collect endpoint; otherwise the collect endpoint is used.
        if (isCancel) {
            url = CANCEL_COLLECT_STORY_RADIO_URL;
        } else {
            url = COLLECT_STORY_RADIO_URL;
        }
        ApiClient.postBusinessWithToken(mContext, url, formParams, json, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");

                    // Counts as success only when Code is "OK" and Result is the string "true".
                    // Any other reply shows the server's Message as an error toast.
                    if (code.equals("OK") && result.equals("true")) {
                        Utils.ToastSuccess(mContext, isCancel ? "取消成功" : "收藏成功");
                        GoldTeacherStoryBean mStory = itemDatas.get(position);
                        if (isCancel) {
                            storyEvent(AUDIO_CANCEL_COLLECT_EVENT, mStory, false);
                        } else {
                            storyEvent(AUDIO_COLLECT_EVENT, mStory, false);
                        }
                        // The tapped view's selected state is set right away. The bean's flag and
                        // count are then updated so later binds and clicks see the new state.
                        collectView.setSelected(!isCancel);
                        String newIsCollect = !isCancel ? "1" : "0";
                        String count = itemDatas.get(position).getCollectCount();
                        itemDatas.get(position).setIsCollect(newIsCollect);
                        // Cancelling lowers the count but never below zero ("5" becomes "4", "0"
                        // stays "0"); collecting adds one.
                        itemDatas.get(position).setCollectCount(isCancel ?
                                (Integer.valueOf(count) == 0 ? "0" : String.valueOf(Integer.valueOf(count) - 1)) :
                                String.valueOf(Integer.valueOf(count) + 1));
                        notifyDataSetChanged();
                    } else {
                        Utils.ToastError(mContext, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res,
                                  Throwable throwable) {
            }
        });
    }

    /**
     * Toggles playback for a row. If the tapped row is not marked playing, its URL is played and
     * the row is marked. Otherwise playback stops and all marks are cleared.
     */
    public void playAudioItem(final int position, String url) {
        if (!itemDatas.get(position).isCanPlay()) {
            if (audioPlayer == null) {
                // The player is built with the application context. The completion listener is
                // attached only here, once, when the player is first created.
                audioPlayer = new AudioPlayer(mContext.getApplicationContext(), url);
                storyEvent(AUDIO_PLAY_EVENT, itemDatas.get(position), false);
                audioPlayer.play();
                audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioPlayer.pause();
                        refreshVolumeView(position, false, false);
                    }
                });
            } else {
                storyEvent(AUDIO_PLAY_EVENT, itemDatas.get(position), false);
                // Later plays reuse the shared player with a new data source, which also covers
                // switching from another playing row.
                audioPlayer.setDataSource(url);
                audioPlayer.play();
            }
            // Marks this row as playing with the volume icon, which also records a play through
            // refreshVolumeView.
            refreshVolumeView(position, true, true);
        } else {
            stopStoryRadio(position);
        }
    }

}
