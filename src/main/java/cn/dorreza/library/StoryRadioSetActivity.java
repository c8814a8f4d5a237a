/*
 * Shows a paged list of audio stories for one channel or for the user's collection, and drives
 * playback by sending broadcasts rather than playing audio itself. onCreate builds the header and
 * list, picks the channel from the launching intent, loads page one and registers a receiver for
 * player status. getStoryRadioList fills the shared storyRadioSets list that the adapter renders,
 * with pageNum, chooseTag and isMyCollect remembered so load-more continues the same source. A
 * play request broadcasts the item at currentPlayIndex, and the receiver moves that index forward
 * when a track finishes. refreshVolumeView resets every item to idle before marking one, and each
 * call that marks an item as started also posts a play-count request.
 */
package cn.dorreza.library;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.StoryRadioSet;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.adapter.StoryRadioSetAdapter;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.CustomListView;
import cn.dorreza.library.views.controls.SendFlowerDialog;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡前故事的列表页面
 */
public class StoryRadioSetActivity extends FragmentActivity implements View.OnClickListener {

    public static String TAG_BURY_POINT = "StoryRadioStation_homepage";

    /**
     * Log tag passed to Utils.TLog in the failure callbacks of the three requests.
     */
    private final static String TAG = "StoryRadioSetActivity";
    /**
     * 懵懂睡前故事的接口
     */
    private final static String BREAKFAST_STORY = "sleepstory";
    /**
     * 英语有声绘本的接口
     */
    private final static String ENGLISH_STORY = "engstory";
    /**
     * 好宝宝的接口
     */
    private final static String NEW_STORY = "goodbabystory";
    /**
     * 收藏该有声绘本的接口
     */
    private final static String COLLECT_STORY_RADIO_URL = "taleteling/collect";
    /**
     * 取消收藏绘本的接口
     */
    private final static String CANCEL_COLLECT_STORY_RADIO_URL = "taleteling/CancelCollect";
    /**
     * 获取有声绘本集合的接口
     */
    private final static String GET_STORY_RADIO_SET_URL = "taleteling/get-list-Channel";
    /**
     * 发现世界的接口
     */
    private final static String SLEEP_STORY = "discoverystory";
    /**
     * 我的收藏的接口
     */
    private final static String GET_MY_COLLECT_STORY_RADIO_URL = "taleteling/get-list-UserCollect";
    /**
     * 增加绘本的播放次数
     */
    private final static String ADD_STORY_RADIO_PLAY_COUNT_URL = "taleteling/play";

    private ImageView storyRadioSetBackImg; //返回

    private TextView tvBreakfastStory; //懵懂睡前故事
    private TextView tvEnglishStory; //英语有声绘本
    private TextView tvNewStory;  //好宝宝养成
    /**
     * Bound to R.id.tv_sleep_story; onClick treats a tap on it as the login-gated collection view.
     */
    private TextView tvSleepStory;  //收藏
    /**
     * Bound to R.id.tv_my_collect; onClick loads the SLEEP_STORY channel when it is tapped.
     */
    private TextView tvMyCollect;  //探索世界
    private ImageView playAllImg; //列表播放图片
    private TextView tvPlayAll; //列表播放
    private ImageView storyRadioSetWordImg; //字体图片

    private CustomListView lvStoryRadioSet;

    /**
     * Header holding the channel tabs, word image and play-all controls; inflated in initView and
     * attached in initListView, so initView must run first.
     */
    private View headView;

    /**
     * Built over storyRadioSets, so every change to that list here is followed by
     * notifyDataSetChanged.
     */
    private StoryRadioSetAdapter storyRadioSetAdapter;

    //标注当前播放的在哪一条item
    private int currentPlayIndex;

    /**
     * Stopped in onDestroy when it is not null.
     */
    private AudioPlayer audioPlayer;

    /**
     * Channel name sent with tracking events; tab taps update it even when they skip the reload.
     */
    private String currentChannelName = "睡前故事";

    /**
     * Page last requested: reset to 1 for a fresh load, raised by one for load-more, and lowered
     * again if that load-more fails, so pages 1 and 2 loaded and a failed page 3 leave it at 2.
     */
    private int pageNum = 1;

    /**
     * True when the list came from the collection endpoint; getStoryRadioList sets it and the
     * load-more listener reads it, so later pages come from the same endpoint.
     */
    private boolean isMyCollect = false;

    /**
     * These five flags record the selected tab, one true at a time through changeCurrentItem;
     * onClick uses them to skip reloading a tab already shown unless the list is empty.
     */
    private boolean isBreakfastStory = false;

    private boolean isEnglishStory = false;

    private boolean isNewStory = false;

    private boolean isMyCollectStory = false;

    private boolean isSleepStory = false;

    /**
     * Channel id sent as ChannelId and reused by load-more; it is empty for the collection, where
     * no ChannelId is sent.
     */
    private String chooseTag = "";

    /**
     * Items on screen: cleared on a successful or failed fresh load, appended to on load-more.
     */
    private ArrayList<StoryRadioSet> storyRadioSets = new ArrayList<>();

    /**
     * Parsed from the intent extra; 0 to 3 pick a channel, and any other number leaves chooseTag
     * empty and the default name in place.
     */
    private int index = 1;

    /**
     * Loading dialog; showRequestDialog replaces any earlier one and the list request callbacks
     * dismiss it.
     */
    private Dialog mDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    FromServiceReceiver fromServiceReceiver;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_story_radio_set);
        //初始化
        initView();
        // initListView adds headView and uses lvStoryRadioSet, both found by initView.
        initListView();
        // Runs after the views exist because it sets the header word image, and before the request
        // because it sets chooseTag.
        getIntentData();
        // First load is always a first page of a channel, never the collection.
        getStoryRadioList(chooseTag, false, false);
        // Status broadcasts with this action are handled by FromServiceReceiver for as long as the
        // activity lives.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.dorreza.library.notify_service_message");
        fromServiceReceiver = new FromServiceReceiver();
        registerReceiver(fromServiceReceiver, intentFilter);
    }

    /**
     * Reads the channel number from the DubShowHotAdatpter.ID extra; a non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void getIntentData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(DubShowHotAdatpter.ID))) {
            index = Integer.valueOf(getIntent().getStringExtra(DubShowHotAdatpter.ID));
            switch (index) {
                case 0:
                    //睡前故事
                    chooseTag = BREAKFAST_STORY;
                    currentChannelName = "睡前故事";
                    // changeCurrentItem also calls stopStoryRadio, which changes nothing here
                    // because the list is still empty and refreshVolumeView needs size greater
                    // than position.
                    changeCurrentItem(true, false, false, false, false);
                    storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_sleep_word);
                    break;
                case 1:
                    //英语故事
                    currentChannelName = "英语磨耳朵";
                    chooseTag = ENGLISH_STORY;
                    changeCurrentItem(false, true, false, false, false);
                    storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_english_word);
                    break;
                case 2:
                    //好宝宝养成
                    currentChannelName = "好宝宝养成";
                    chooseTag = NEW_STORY;
                    changeCurrentItem(false, false, true, false, false);
                    storyRadioSetWordImg.setImageResource(R.mipmap.good_baby_raise);
                    break;
                case 3:
                    //发现世界
                    currentChannelName = "探索世界";
                    chooseTag = SLEEP_STORY;
                    changeCurrentItem(false, false, false, false, true);
                    storyRadioSetWordImg.setImageResource(R.mipmap.science_explore);
                    break;
            }
        } else {
            // This default does not call changeCurrentItem, so isBreakfastStory stays false and
            // the first tap on that tab still reloads.
            chooseTag = BREAKFAST_STORY;
            currentChannelName = "睡前故事";
            storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_sleep_word);
        }
    }

    private void initView() {
        // Tabs and play-all controls live in the header, so they are found on headView; the list
        // and back button come from the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_radio_set, null);
        tvBreakfastStory = (TextView) headView.findViewById(R.id.tv_breakfast_story);
        tvEnglishStory = (TextView) headView.findViewById(R.id.tv_english_story);
        tvNewStory = (TextView) headView.findViewById(R.id.tv_new_story);
        tvMyCollect = (TextView) headView.findViewById(R.id.tv_my_collect);
        tvSleepStory = (TextView) headView.findViewById(R.id.tv_sleep_story);
        storyRadioSetWordImg = (ImageView) headView.findViewById(R.id.story_radio_set_word_img);
        playAllImg = (ImageView) headView.findViewById(R.id.play_all_img);
        tvPlayAll = (TextView) headView.findViewById(R.id.tv_play_all);

        tvBreakfastStory.setOnClickListener(this);
        tvEnglishStory.setOnClickListener(this);
        tvNewStory.setOnClickListener(this);
        tvMyCollect.setOnClickListener(this);
        tvSleepStory.setOnClickListener(this);
        playAllImg.setOnClickListener(this);
        tvPlayAll.setOnClickListener(this);

        lvStoryRadioSet = (CustomListView) findViewById(R.id.lv_story_radio_set);

        storyRadioSetBackImg = (ImageView) findViewById(R.id.story_radio_set_back);

        storyRadioSetBackImg.setOnClickListener(this);
    }

    private void initListView() {
        // Pull-to-refresh is off; more pages load automatically when the footer is reached.
        lvStoryRadioSet.setCanRefresh(false);
        lvStoryRadioSet.setChangeFootViewBackground(true);
        lvStoryRadioSet.setAutoLoadMore(true);
        lvStoryRadioSet.setCanLoadMore(true);
        lvStoryRadioSet.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Continues whichever source was loaded last, using the stored chooseTag and
                // isMyCollect.
                getStoryRadioList(chooseTag, isMyCollect, true);
            }
        });
        lvStoryRadioSet.addHeaderView(headView);
        storyRadioSetAdapter = new StoryRadioSetAdapter(
                StoryRadioSetActivity.this, storyRadioSets);
        lvStoryRadioSet.setAdapter(storyRadioSetAdapter);
        storyRadioSetAdapter
                .setCollectStoryRadioRelateListener(new StoryRadioSetAdapter.OnStoryRadioRelateListener() {
                    @Override
                    public void collectStoryRadioRelate(View collectRelateView, StoryRadioSet storyRadioSet, int position, boolean isCancel) {
                        // The event is tracked before the request is sent, so it is logged even if
                        // the request fails.
                        trackCustomKVEvent(isCancel ? "StoryStation-AudioCancelCollect" : "StoryStation-AudioCollect", storyRadioSet, false);

                        // 收藏、取消收藏
                        collectStoryRadioSetRelate(collectRelateView, storyRadioSet.getStoryRadioNo(), position, isCancel);
                    }

                    @Override
                    public void sendFlower(StoryRadioSet storyRadioSet) {
                        trackCustomKVEvent("StoryStation-SendFlower", storyRadioSet, true);

                        // Sending flowers needs a logged-in user; otherwise the login screen opens
                        // instead.
                        if (Utils.checkLogin()) {
                            //送花
                            SendFlowerDialog dialog = new SendFlowerDialog(StoryRadioSetActivity.this, storyRadioSet.getTeacherHeadUrl(),
                                    storyRadioSet.getTeacherName(), storyRadioSet.getFancyId());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else {
                            Utils.goToLoginActivity(StoryRadioSetActivity.this, true);
                        }
                    }

                    @Override
                    public void playStoryRadio(ImageView playImg, StoryRadioSet storyRadioSet, int position, boolean isCanPlay) {
                        trackCustomKVEvent("StoryStation-AudioPlay", storyRadioSet, false);

                        // Goes through playAudioItem, which starts the item when it is idle and
                        // stops it when it is the one playing.
                        play(position, true);
                    }

                    @Override
                    public void shareStoryRadio(StoryRadioSet storyRadioSet) {
                        trackCustomKVEvent("StoryStation-AudioShare", storyRadioSet, false);

                        // 分享
                        WeiXinUtils.getInstance().shareAudio(StoryRadioSetActivity.this, storyRadioSet.getTeacherName(), storyRadioSet.getBookName(),
                                storyRadioSet.getBookImgUrl(), storyRadioSet.getStoryRadioNo());
                    }

                    @Override
                    public void toBookDetail(StoryRadioSet storyRadioSet) {
                        trackCustomKVEvent("StoryStation-Book", storyRadioSet, true);

                        // 跳转书籍详情
                        Intent intent = new Intent();
                        // The book screen is opened with the ISBN extra only.
                        intent.putExtra("ISBN", storyRadioSet.getBookISBN());
                        intent.setClass(StoryRadioSetActivity.this, BookInfoActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void teacherPageClickEvent(StoryRadioSet storyRadioSet) {
                        // A tap on the author only records the event here.
                        trackCustomKVEvent("StoryStation-PersonIndex", storyRadioSet, true);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //显示加载对话框
    private void showRequestDialog() {
        // An earlier dialog is closed first so overlapping requests, such as a tab tap during
        // load-more, leave only one on screen.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(this, "正在加载...");
        mDialog.show();
    }

    /**
     * 列表播放或者全部播放
     *
     * @param position   从哪里开始播放
     * @param isPlayItem 是否是播放列表的一个item
     */
    private void play(int position, boolean isPlayItem) {
        // Needs a non-empty list and at least one URL for the item; position must be within the
        // list or get throws. With isPlayItem false the floating-window permission is required and
        // playback starts at currentPlayIndex, which the caller sets first.
        if (storyRadioSets.size() > 0 && storyRadioSets.get(position).getStoryRadioUrl().size() > 0) {
            //进入悬浮窗播放模式
            if (isPlayItem) {
                //悬浮窗一首一首播放
                playAudioItem(position);
            } else {

                if (FFApp.getInstance().isHaveFloatingPermission()) {
                    //播放
                    playAudioOneByOne(storyRadioSets.get(position).getStoryRadioUrl().get(0));
                }
            }
        }

    }

    /**
     * 一首一首播放
     */
    public void playAudioOneByOne(final String playUrl) {

        // The broadcast is built from the item at currentPlayIndex, so callers set that index
        // before calling.
        StoryRadioSet story = storyRadioSets.get(currentPlayIndex);

        Intent intent = new Intent("cn.dorreza.library.notify_play_music");
        intent.putExtra("playUrl", story.getStoryRadioUrl().get(0));
        // Duration is sent as a string of the long parsed from RecordingDate.
        intent.putExtra("playTime", String.valueOf(story.getDuration()));
        intent.putExtra("playName", story.getBookName());
        intent.putExtra("playBookPicPath", story.getBookImgUrl());
        // Sent to any receiver of this action; this class only sends the request and updates the
        // list state.
        sendBroadcast(intent);

        //修改音量控件为播放状态
        refreshVolumeView(currentPlayIndex, true, false);
    }

    /**
     * 每个item播放按钮的播放
     */
    public void playAudioItem(int position) {

        //如果已经再播放的item就停止播放
        if (storyRadioSets.get(position).isCanPlay()) {
            //先看悬浮窗有没有打开
            if (FFApp.getInstance().isHaveFloatingPermission()) {
                // Set before playAudioOneByOne because that method reads currentPlayIndex, not its
                // argument's item.
                currentPlayIndex = position;
                playAudioOneByOne(storyRadioSets.get(position).getStoryRadioUrl().get(0));
            }
        } else {
            //停止播放，并发出一个暂停播放的广播
            stopStoryRadio(position);

            // Stopping resets the list first, then asks the player to pause.
            Intent intent = new Intent("cn.dorreza.library.notify_pause_music");
            sendBroadcast(intent);
        }
    }

    /**
     * 停止音乐的播放
     */
    private void stopStoryRadio(int position) {

        // Leaves every item idle with its volume icon hidden; a position not below the list size
        // changes nothing.
        refreshVolumeView(position, false, true);

    }

    /**
     * 修改item只有一条的显示的状态
     */
    private void refreshVolumeView(int position, boolean isIsVolumeVisible, boolean isCanPlay) {

        // All items are reset to idle with the volume icon hidden, then only the item at position
        // gets the given state. An empty list, or a position not below the list size, changes
        // nothing.
        if (storyRadioSets != null && storyRadioSets.size() > position) {
            int storyRadioCount = storyRadioSets.size();

            for (int i = 0; i < storyRadioCount; i++) {
                storyRadioSets.get(i).setIsVolumeVisible(false);
                storyRadioSets.get(i).setIsCanPlay(true);
            }

            storyRadioSets.get(position).setIsVolumeVisible(isIsVolumeVisible);
            //是否能播放的接口
            storyRadioSets.get(position).setIsCanPlay(isCanPlay);
            // Every call with isCanPlay false, from playAudioOneByOne or the receiver's start
            // status, counts one play on the server and locally; stop and pause calls pass true
            // and count nothing.
            if (!isCanPlay) {
                addStoryRadioSetPlayCount(storyRadioSets.get(position).getStoryRadioNo());
                storyRadioSets.get(position).setPlayCount(storyRadioSets.get(position).getPlayCount() + 1);
            }

            storyRadioSetAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取有声绘本的集合
     */
    private void getStoryRadioList(String channelId, final boolean isMyCollect, final boolean isNextPage) {

        // Each call shows a fresh dialog, including automatic load-more calls.
        showRequestDialog();

        // Stored so the load-more listener asks the same endpoint for the next page.
        this.isMyCollect = isMyCollect;

        // The same timestamp string goes into the params and is also passed separately to
        // postBusinessWithToken.
        String currentTimeMillis = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<>();

        params.put("time", currentTimeMillis);

        // The collection endpoint gets no ChannelId, so the channel argument is ignored when
        // isMyCollect is true.
        if (!isMyCollect) {
            params.put("ChannelId", channelId);
        }

        // A fresh load asks for page 1; load-more after page 1 asks for page 2, at 20 items a
        // page.
        pageNum = isNextPage ? (pageNum + 1) : 1;

        params.put("PageIndex", String.valueOf(pageNum));
        params.put("PageSize", String.valueOf(20));

        JsonObject jsonObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(StoryRadioSetActivity.this, isMyCollect ? GET_MY_COLLECT_STORY_RADIO_URL : GET_STORY_RADIO_SET_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonObject, currentTimeMillis, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {

                        mDialog.dismiss();

                        try {
                            JSONObject responseJsonObject = new JSONObject(responseString);
                            String codeStr = responseJsonObject.getString("Code");
                            String message = responseJsonObject.getString("Message");

                            if (codeStr.equals("OK")) {
                                // The old list is cleared only once a fresh page answers OK, so a
                                // non-OK first page leaves the previous items shown.
                                if (!isNextPage) {
                                    storyRadioSets.clear();
                                }
                                int jsonArrayLength = responseJsonObject.getJSONArray("Result").length();
                                if (jsonArrayLength == 0) {
                                    ToastUtils.showTextToast(StoryRadioSetActivity.this, "暂无更多数据");
                                }
                                //首页小于10条说明没有更多数据了,那么设置加载更多的控件消失
                                if ((jsonArrayLength != 0) && (isNextPage || jsonArrayLength >= 10)) {
                                    // First page of 15 keeps the footer, first page of 7 hides it,
                                    // a next page of 3 keeps it, and any empty page hides it.
                                    lvStoryRadioSet.setAutoLoadMoreDisappear(false);
                                } else {
                                    lvStoryRadioSet.setAutoLoadMoreDisappear(true);
                                }
                                // Appends after the clear above, so a next page adds to the end.
                                parseStoryRadioSetJSon(responseJsonObject.getJSONArray("Result"), isMyCollect);
                                //通知数据已经更改
                                storyRadioSetAdapter.notifyDataSetChanged();

                            } else {
                                // A non-OK answer shows the server message and leaves the list as
                                // it was.
                                Utils.ToastError(StoryRadioSetActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //加载更多完成
                        lvStoryRadioSet.onLoadMoreComplete();

                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        // The error body is only logged; no message is shown to the user.
                        Utils.TLog(TAG, responseString);
                        // A failed first-page load empties the list, a failed load-more steps
                        // pageNum back, and the footer and dialog are released.
                        if (isNextPage) {
                            pageNum -= 1;
                        } else {
                            storyRadioSets.clear();
                        }
                        storyRadioSetAdapter.notifyDataSetChanged();
                        lvStoryRadioSet.onLoadMoreComplete();
                        mDialog.dismiss();

                    }
                });
    }

    /**
     * 解析网络请求的数据
     */

    private void parseStoryRadioSetJSon(JSONArray responseJsonArray, boolean isMyCollect) {

        // Builds one StoryRadioSet per element and appends it to storyRadioSets, not to a new
        // list.
        try {
            int storyRadioCount = responseJsonArray.length();

            for (int i = 0; i < storyRadioCount; i++) {

                JSONObject storyRadioJSONObject = responseJsonArray.getJSONObject(i);

                StoryRadioSet storyRadioSet = new StoryRadioSet();

                //我的收藏的接口和不是我的收藏的接口类型是不同的
                storyRadioSet.setStoryRadioNo(isMyCollect ? storyRadioJSONObject.optInt("SysNo") : storyRadioJSONObject.optInt("TaletelingSysNo"));
                //作者对应的Id
                storyRadioSet.setFancyId(storyRadioJSONObject.optString("FancyId"));
                storyRadioSet.setBookName(storyRadioJSONObject.optString("Title"));
                storyRadioSet.setBookISBN(storyRadioJSONObject.optString("BookISBN"));

                storyRadioSet.setBookImgUrl(storyRadioJSONObject.optString("BookImg"));
                storyRadioSet.setTeacherName(storyRadioJSONObject.optString("NickName"));
                storyRadioSet.setTeacherHeadUrl(storyRadioJSONObject.optString("Portrait"));

                List<String> storyRadioUrl = new ArrayList<>();
                // getJSONArray throws when TaletelingPath is missing; the catch sits outside the
                // loop, so items parsed before it stay and the rest of the page is skipped.
                JSONArray taleteingPath = storyRadioJSONObject.getJSONArray("TaletelingPath");

                int urlCount = taleteingPath.length();

                for (int j = 0; j < urlCount; j++) {
                    // Each relative path is prefixed with a fixed base; an empty array leaves an
                    // empty URL list, which play then refuses.
                    storyRadioUrl.add("http://media.example/" + taleteingPath.optString(j));
                }

                storyRadioSet.setStoryRadioUrl(storyRadioUrl);
                storyRadioSet.setPlayCount(storyRadioJSONObject.optInt("PlayCount"));

                storyRadioSet.setDuration(storyRadioJSONObject.optLong("RecordingDate"));

                storyRadioSet.setCollectCount(storyRadioJSONObject.optInt("CollectCount"));

                storyRadioSet.setDuration(storyRadioJSONObject.optLong("RecordingDate"));

                // Collection items are always marked collected; channel items take IsCollection,
                // false when it is missing.
                storyRadioSet.setIsCollected(isMyCollect ? (!isMyCollect ? storyRadioJSONObject.optBoolean("IsCollected") : true) : (!isMyCollect ? storyRadioJSONObject.optBoolean("IsCollection") : true));

                storyRadioSet.setIsVolumeVisible(false);
                //刚开始所有的item都是存在于可播放状态
                storyRadioSet.setIsCanPlay(true);

                storyRadioSets.add(storyRadioSet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 收藏或则取消收藏
     */
    private void collectStoryRadioSetRelate(final View collectRelateView, int storyRadioNo, final int position, final boolean isCancel) {

        // Looked up now, while position still matches the list; position must be in range or get
        // throws.
        final StoryRadioSet story = storyRadioSets.get(position);

        String currentTimeMillis = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<>();

        params.put("time", currentTimeMillis);

        params.put("SysNo", String.valueOf(storyRadioNo));

        JsonObject jsonObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(StoryRadioSetActivity.this, isCancel ? CANCEL_COLLECT_STORY_RADIO_URL : COLLECT_STORY_RADIO_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonObject, currentTimeMillis, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {

                        try {
                            JSONObject responseJsonObject = new JSONObject(responseString);
                            String codeStr = responseJsonObject.getString("Code");
                            String message = responseJsonObject.getString("Message");
                            String result = responseJsonObject.getString("Result");

                            // Success needs Code OK and Result equal to the string true; anything
                            // else shows the server message.
                            if (codeStr.equals("OK") && result.equals("true")) {

                                Utils.ToastSuccess(StoryRadioSetActivity.this, isCancel ? "取消成功" : "收藏成功");
                                // The entry tapped is kept and updated when the response arrives,
                                // even if the list has changed since.
                                collectRelateView.setSelected(!isCancel);
                                story.setIsCollected(!isCancel);
                                // A cancel lowers the count but never below 0, so 5 becomes 4 and
                                // 0 stays 0; a collect adds one.
                                story.setCollectCount(isCancel ? ((story.getCollectCount() == 0) ? 0 : story.getCollectCount() - 1)
                                        : story.getCollectCount() + 1);
                                storyRadioSetAdapter.notifyDataSetChanged();
                            } else {
                                Utils.ToastError(StoryRadioSetActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {

                        // On failure the view and item keep their old state; only the body is
                        // logged.
                        Utils.TLog(TAG, responseString);

                    }
                });

    }

    /**
     * 增加绘本的播放次数
     */
    private void addStoryRadioSetPlayCount(int storyRadioNo) {

        // Posts one play for the given id; the caller has already added one locally whatever the
        // answer is.
        String currentTimeMillis = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<>();

        params.put("time", currentTimeMillis);

        params.put("SysNo", String.valueOf(storyRadioNo));

        JsonObject jsonObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(StoryRadioSetActivity.this, ADD_STORY_RADIO_PLAY_COUNT_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonObject, currentTimeMillis, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseString);
                            String codeStr = responseJsonObject.getString("Code");
                            String message = responseJsonObject.getString("Message");

                            String result = responseJsonObject.getString("Result");

                            // Only a non-OK answer or a Result other than true is shown, as an
                            // error toast.
                            if (!codeStr.equals("OK") || !result.equals("true")) {
                                Utils.ToastError(StoryRadioSetActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {

                        // A failed request is only logged and the local count stays raised.
                        Utils.TLog(TAG, responseString);

                    }
                });

    }

    /**
     * 改变选中的内容
     */
    private void changeCurrentItem(boolean isMorningStory, boolean isEnglishStory, boolean isNewStory, boolean myCollectStory, boolean sleepStory) {
        // Exactly one of the five flags is passed as true by every caller shown here.
        this.isBreakfastStory = isMorningStory;
        this.isEnglishStory = isEnglishStory;
        this.isNewStory = isNewStory;
        this.isMyCollectStory = myCollectStory;
        this.isSleepStory = sleepStory;
        //打开一个新的就先关闭当前播放的
        stopStoryRadio(currentPlayIndex);
    }


    /**
     * 埋点切换频道
     */
    private void trackCustomKVEvent(String eventId, String channelName) {
        // Used for the play-all event, which has no single story to describe.
        Properties properties = new Properties();
        properties.put("ChannelName", channelName);
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(this, eventId, properties);
    }

    /**
     * @param trackOwner 是否要统计FID作为当前对象的id
     * @param eventId    事件ID
     * @param story      有声绘本数据bean
     */
    private void trackCustomKVEvent(String eventId, StoryRadioSet story, boolean trackOwner) {
        // trackOwner adds the author's FancyId as AudioAuthorFID; the FID added first comes from
        // the shared preferences.
        Properties properties = new Properties();

        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());

        properties.put("ChannelName", currentChannelName);
        properties.put("AudioId", story.getStoryRadioNo());
        properties.put("AudioName", story.getBookName());
        properties.put("AudioAuthorNickName", story.getTeacherName());

        if (trackOwner)
            properties.put("AudioAuthorFID", story.getFancyId());

        Utils.trackCustomKVEvent(this, eventId, properties);
    }

    /**
     * 广播接收
     */
    public class FromServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // playNotifyType selects the status: 1 finished, 2 paused, 3 stopped, 4 started; -1
            // for a missing extra and any other number are ignored.
            if (intent.getAction().equals("cn.dorreza.library.notify_service_message")) {
                int notifyLevel = intent.getIntExtra("playNotifyType", -1);

                switch (notifyLevel) {
                    case 1:  //播放完成
                        refreshVolumeView(currentPlayIndex, false, true);

                        // Moves on only while another item exists: with 20 items, index 19 gives
                        // 20 < 20 and playback stops at the end.
                        if (currentPlayIndex + 1 < storyRadioSets.size()) {

                            //先看悬浮窗有没有打开
                            if (FFApp.getInstance().isHaveFloatingPermission()) {
                                //播放下一条
                                currentPlayIndex += 1;

                                playAudioOneByOne(storyRadioSets.get(currentPlayIndex).getStoryRadioUrl().get(0));
                            }
                        }
                        break;
                    case 2:  //暂停播放

                        refreshVolumeView(currentPlayIndex, false, true);
                        break;
                    case 3: //停止播放

                        refreshVolumeView(currentPlayIndex, false, true);
                        break;
                    case 4: //开始播放

                        // Marking the start also counts one play through refreshVolumeView.
                        refreshVolumeView(currentPlayIndex, true, false);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        //销毁广播接收
        unregisterReceiver(fromServiceReceiver);

        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Tab taps set the channel name and tag first, then reload only when switching tabs or
        // when the list is empty.
        switch (view.getId()) {
            //返回按钮
            case R.id.story_radio_set_back:
                finish();
                break;
            //懵懂睡前故事
            case R.id.tv_breakfast_story:
                currentChannelName = "睡前故事";
                chooseTag = BREAKFAST_STORY;
                // Tapping the tab already shown with items listed keeps the list and the current
                // playback as they are.
                if (!isBreakfastStory || storyRadioSets.size() == 0) {
                    changeCurrentItem(true, false, false, false, false);
                    getStoryRadioList(BREAKFAST_STORY, false, false);
                    storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_sleep_word);
                }

                break;
            //英语有声绘本
            case R.id.tv_english_story:
                currentChannelName = "英语磨耳朵";
                chooseTag = ENGLISH_STORY;
                if (!isEnglishStory || storyRadioSets.size() == 0) {
                    changeCurrentItem(false, true, false, false, false);
                    getStoryRadioList(ENGLISH_STORY, false, false);
                    storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_english_word);
                }
                break;
            //探索世界
            case R.id.tv_my_collect:
                currentChannelName = "探索世界";
                chooseTag = SLEEP_STORY;
                if (!isSleepStory || storyRadioSets.size() == 0) {
                    changeCurrentItem(false, false, false, false, true);
                    getStoryRadioList(SLEEP_STORY, false, false);
                    storyRadioSetWordImg.setImageResource(R.mipmap.science_explore);
                }

                break;
            //好宝宝养成
            case R.id.tv_new_story:
                currentChannelName = "好宝宝养成";
                chooseTag = NEW_STORY;
                if (!isNewStory || storyRadioSets.size() == 0) {
                    changeCurrentItem(false, false, true, false, false);
                    getStoryRadioList(NEW_STORY, false, false);
                    storyRadioSetWordImg.setImageResource(R.mipmap.good_baby_raise);
                }

                break;
            //我的收藏
            case R.id.tv_sleep_story:
                currentChannelName = "我的收藏";
                // The channel name is changed before the login check, so a logged-out tap still
                // changes the name sent with later events.
                if (!Utils.checkLogin()) {
                    //跳转登录
                    Utils.goToLoginActivity(StoryRadioSetActivity.this);
                    return;
                }
                // An empty tag means load-more also sends no ChannelId.
                chooseTag = "";
                if (!isMyCollectStory || storyRadioSets.size() == 0) {
                    changeCurrentItem(false, false, false, true, false);
                    // SLEEP_STORY is passed but unused, since isMyCollect true leaves ChannelId
                    // out of the request.
                    getStoryRadioList(SLEEP_STORY, true, false);
                    storyRadioSetWordImg.setImageResource(R.drawable.story_radio_set_collect_word);
                }

                break;
            //全部播放，从第一条开始
            case R.id.play_all_img:
            case R.id.tv_play_all:

                trackCustomKVEvent("StoryStation-AudioPlayAll", currentChannelName);

                // Set before play because playAudioOneByOne builds its broadcast from
                // currentPlayIndex.
                currentPlayIndex = 0;
                play(0, false);
                break;

        }
    }
}
