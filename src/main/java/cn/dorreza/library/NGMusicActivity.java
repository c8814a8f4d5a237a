/*
 * Shows three tabbed lists of music tracks (sleep, attention, pressure) taken from the launching
 * intent and plays them through one shared AudioPlayer with play/pause, previous/next and seek
 * controls. Each tab keeps its own current index. playingTab records which list the player is
 * walking through, while firstPlayingTab follows the selected tab and decides what the first
 * control press starts. A track plays from the cache directory when a file named by its SysNo
 * exists; otherwise a token-authenticated request asks the server for its path, and a non-OK
 * answer opens UnLockActivity. Share flags in shared preferences and a broadcast receiver
 * registered in initEvent trigger a membership recharge request.
 */
package cn.dorreza.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.NgShareManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SelectMusicImpl;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGMusic;
import cn.dorreza.library.views.MusicListFragment;
import cn.dorreza.library.views.adapter.MyFragmentPagerAdapter;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.DialogTip;
import cn.dorreza.library.views.controls.NoSlideViewPager;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableLayout;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.nineoldandroids.view.ViewHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NGMusicActivity extends BaseActivity implements View.OnClickListener, SelectMusicImpl {

    private ScrollableLayout mScrollLayout;

    private NoSlideViewPager viewPager;

    private RadioGroup mRadioGroup;
    /**
     * Order is tab index 0, 1, 2, so position can pick the fragment that ScrollableLayout should
     * scroll.
     */
    private final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();

    /**
     * Any broadcast carrying this action reaches NgBecomeMemberBroadcastReceiver and sends a
     * becomeMember request.
     */
    public static final String NG_BECOME_MEMBER_ACTION = "ng_become_member_action";
    private ImageView playImg, nextImg, previousImg;
    private TextView tvAudioRunTime, tvAudioTotalTime;
    private SeekBar skbProgress;
    private AudioPlayer audioPlayer = null;
    private RelativeLayout topView;
    /**
     * The three flags are only changed together through setPlayState. onClick checks isCanPlay,
     * then isCanPause, then falls back to replay. The initial true/false/false means the first
     * press on an existing player resumes it.
     */
    private boolean isCanPlay = true;//是否可以播放
    private boolean isCanPause = false;//是否可以暂停
    private boolean isCanReplay = false;//是否可以重新播放
    private String memberURL;
    private String memberName;

    /**
     * Passed to showPlayView to clear a fragment's playing highlight rather than mark a row.
     */
    private static final int NOINDEX = -1;
    private static final String MUSIC_SLEEP_CHANNELID = "music-sleep";
    private static final String MUSIC_ATTENTION_CHANNELID = "music-attention";
    private static final String MUSIC_PRESSURE_CHANNELID = "music-pressure";

    public static final String TABMUSIC = "tab_music";
    public static final String CHANNELID = "ChannelId";
    public static final String SLEEP = "Sleep";
    public static final String ATTENTION = "Attention";
    public static final String PRESSURE = "Pressure";
    public static final String MUSIC = "Music";

    /**
     * Request code for UnLockActivity started by showError; onActivityResult ignores results with
     * any other code.
     */
    private static final int WEI_XIN_REQUEST_CODE = 1;

    private static final String MEMBERPRODUCTURL = "MemberProductURL";
    private static final String MEMBERNAME = "MemberName";
    private static final String PLAYNEXT = "当前已经是最后一首歌曲了";
    private static final String PLAYPREVIOUS = "当前已经是第一首歌曲了";
    private static final String PLAYERROR = "没有可播放的文件，请下载再试";

    private static final String GET_BYUSERID_URL = "resource/getbyuserid";

    /**
     * Read from intent extras in initData and handed to the fragments. Only
     * playTabMusicList(boolean, boolean) checks indices against their size.
     */
    private ArrayList<NGMusic> sleepMusics;
    private ArrayList<NGMusic> promoteAttentionMusics;// 提神专注力
    private ArrayList<NGMusic> decompressMusics;//减缓压力

    private MusicListFragment musicListFragment1 = null;
    private MusicListFragment musicListFragment2 = null;
    private MusicListFragment musicListFragment3 = null;

    private NgBecomeMemberBroadcastReceiver ngBecomeMemberBroadcastReceiver;

    private DialogTip dlg;
    /**
     * Tab currently shown, kept in step with the checked radio button and the pager item.
     */
    private int position = 0;
    /**
     * The per-tab indices persist across tab switches, so each list resumes at its own last track.
     */
    private int sleepCurrIndex = 0;
    private int attentionCurrIndex = 0;
    private int pressureCurrIndex = 0;
    /**
     * Stays -1 until a track is first started. While it is -1, the tab listener's second switch
     * matches nothing and no row is re-highlighted.
     */
    private int playingTab = -1;
    private static final String SONGSINTRODUCE = "http://brochure.example/Brochure?id=20DB45CB501CD00";
    private static final String TAG = "NGMusicActivity";
    private static final String MEMBER_SHIP_RECHARGE = "MemberShip/WeChatShareRecharge";
    /**
     * Tab that firstPlay starts from when no player exists yet. Tab selection updates it; musicUrl
     * does not.
     */
    private int firstPlayingTab = 0;
    private static final String PAGENAME = "欧洲古典音乐治疗计划";
    private static final String PAGETITLE = "欧洲古典音乐治疗计划";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_music;
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected String getPageTitle() {
        return PAGETITLE;
    }

    @Override
    protected void initRes() {
        super.initRes();
        initData();
        initAudioView();
        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
        topView = (RelativeLayout) findViewById(R.id.title_bar);
        btn_back = (ImageButton) topView.findViewById(R.id.btn_back);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mRadioGroup = (RadioGroup) findViewById(R.id.ng_music_bottomRg);
        final ImageView imageHeader = (ImageView) findViewById(R.id.ng_music_top_img);
        mScrollLayout.bindActionBar(topView);
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Moves the header half as far as the content for a parallax effect; a scroll of
                // 200 px shifts the image by 100 px.
                float f = currentY * 0.5f;
                ViewHelper.setTranslationY(imageHeader, f);
            }
        });

        imageHeader.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(tab_btn_Checked);

        initFragmentPager();
    }

    @Override
    protected void initEvent() {
        // Clearing both share flags on entry stops a leftover share result from an earlier visit
        // from triggering becomeMember in onStart.
        btn_back.setOnClickListener(this);
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
        registerReceiver();
    }

    private void initData() {
        memberURL = getIntent().getStringExtra(MEMBERPRODUCTURL);
        memberName = getIntent().getStringExtra(MEMBERNAME);
        // These are unchecked casts; each list is null when its extra is absent.
        sleepMusics = (ArrayList<NGMusic>) getIntent().getSerializableExtra(SLEEP);
        promoteAttentionMusics = (ArrayList<NGMusic>) getIntent().getSerializableExtra(ATTENTION);
        decompressMusics = (ArrayList<NGMusic>) getIntent().getSerializableExtra(PRESSURE);
    }

    /**
     * Each fragment receives its tab index, channel id, its own track list and this activity as
     * SelectMusicImpl, so row taps come back through musicUrl and notPermissions.
     */
    public void initFragmentPager() {
        musicListFragment1 = MusicListFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(TABMUSIC, 0);
        bundle1.putString(CHANNELID, MUSIC_SLEEP_CHANNELID);
        bundle1.putSerializable(MUSIC, sleepMusics);
        musicListFragment1.setArguments(bundle1);
        musicListFragment1.selSelectMusicImpl(this);

        musicListFragment2 = MusicListFragment.newInstance();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(TABMUSIC, 1);
        bundle2.putString(CHANNELID, MUSIC_ATTENTION_CHANNELID);
        bundle2.putSerializable(MUSIC, promoteAttentionMusics);
        musicListFragment2.setArguments(bundle2);
        musicListFragment2.selSelectMusicImpl(this);

        musicListFragment3 = MusicListFragment.newInstance();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(TABMUSIC, 2);
        bundle3.putString(CHANNELID, MUSIC_PRESSURE_CHANNELID);
        bundle3.putSerializable(MUSIC, decompressMusics);
        musicListFragment3.setArguments(bundle3);
        musicListFragment3.selSelectMusicImpl(this);

        fragmentList.add(musicListFragment1);
        fragmentList.add(musicListFragment2);
        fragmentList.add(musicListFragment3);

        List<String> titles = new ArrayList<String>();
        titles.add(SLEEP);
        titles.add(ATTENTION);
        titles.add(PRESSURE);

        // Only 0, 1 and 2 are handled. Any other value leaves position and firstPlayingTab at 0,
        // so the sleep tab opens.
        int positionTab = getIntent().getIntExtra(TABMUSIC, 0);
        switch (positionTab) {
            case 0:
                position = 0;
                firstPlayingTab = 0;
                break;
            case 1:
                position = 1;
                firstPlayingTab = 1;
                break;
            case 2:
                position = 2;
                firstPlayingTab = 2;
                break;
        }

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        // The scroll helper must point at the visible fragment, or ScrollableLayout would track
        // the wrong list.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
        viewPager.setCurrentItem(position);

        // Relies on the radio buttons being the group's children in tab order.
        RadioButton childRb = (RadioButton) mRadioGroup.getChildAt(position);
        childRb.setChecked(true);
    }

    /**
     * Maps the checked button to a tab and also retargets firstPlayingTab, so a first play starts
     * in the tab now shown.
     */
    private RadioGroup.OnCheckedChangeListener tab_btn_Checked = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup arg0, int id) {
            switch (id) {
                case R.id.rb_decompress:
                    trackClickEvent("EurMusicList-Tab", "减缓压力");
                    position = 2;
                    firstPlayingTab = 2;
                    break;
                case R.id.rb_promote_attention:
                    trackClickEvent("EurMusicList-Tab", "提神专注力");
                    position = 1;
                    firstPlayingTab = 1;
                    break;
                case R.id.rb_sleep:
                    trackClickEvent("EurMusicList-Tab", "帮助睡眠");
                    position = 0;
                    firstPlayingTab = 0;
                    break;
                default:
                    break;
            }
            // After switching, all three highlights are cleared and only the fragment of
            // playingTab marks its current track. A track started in another tab stays highlighted
            // there.
            viewPager.setCurrentItem(position);
            mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            musicListFragment3.showPlayView(NOINDEX);
            musicListFragment2.showPlayView(NOINDEX);
            musicListFragment1.showPlayView(NOINDEX);
            switch (playingTab) {
                case 0:
                    musicListFragment1.showPlayView(sleepCurrIndex);
                    break;
                case 1:
                    musicListFragment2.showPlayView(attentionCurrIndex);
                    break;
                case 2:
                    musicListFragment3.showPlayView(pressureCurrIndex);
                    break;
            }
        }
    };

    /**
     * Checks the local path CACHE_DIR + SysNo first. If no file exists, channelId and SysNo go to
     * the permission request, which plays the server path on success.
     */
    private void playAudio(String channelId, NGMusic ngMusic) {
        if (Utils.fileIsExists(AppDirConstants.CACHE_DIR + ngMusic.getSysNo())) {
            playAudioUrl(AppDirConstants.CACHE_DIR + ngMusic.getSysNo());
        } else {
            checkpPlayPermissions(channelId, ngMusic.getSysNo());
        }
    }

    /**
     * The player is created lazily, once. The completion listener is attached only at creation,
     * and later tracks reuse the same player through setDataSource. Each finished track therefore
     * calls playTabMusicList(true, true) to auto-advance.
     */
    private void playAudioUrl(final String playUrl) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(this, skbProgress, playUrl, tvAudioRunTime, tvAudioTotalTime);
            // Moves the buttons into pause state before play starts, so the next play-button press
            // pauses.
            setPlayState(false, true, false);
            playImg.setImageResource(R.drawable.music_pause);
            audioPlayer.play();
            audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playTabMusicList(true, true);
                }
            });

        } else {
            audioPlayer.setDataSource(playUrl);
            setPlayState(false, true, false);
            playImg.setImageResource(R.drawable.music_pause);
            audioPlayer.play();
        }
    }

    //初始化播放器
    private void initAudioView() {
        nextImg = (ImageView) findViewById(R.id.img_music_next);
        previousImg = (ImageView) findViewById(R.id.img_music_previous);
        tvAudioRunTime = (TextView) findViewById(R.id.tv_music_run_time);
        tvAudioTotalTime = (TextView) findViewById(R.id.tv_music_total_time);
        skbProgress = (SeekBar) findViewById(R.id.sb_audio);
        // Seeking goes through SeekBarChangeEvent, which converts bar progress into a millisecond
        // position.
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playImg = (ImageView) findViewById(R.id.img_music_play);
        playImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        previousImg.setOnClickListener(this);
    }

    //滑动条更改事件监听器
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Carries the millisecond position computed in onProgressChanged to onStopTrackingTouch.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A total time of "00:00" means no track has loaded (notPlayPermissions resets it to
            // that), so the label is left alone.
            if (!tvAudioTotalTime.getText().equals("00:00")) {
                // Scales bar progress to milliseconds, multiplying before the integer division.
                // Example: progress 50, max 100, duration 240000 ms gives 120000 ms, shown as the
                // run time.
                this.progress = progress * audioPlayer.mediaPlayer.getDuration() / seekBar.getMax();
                String time = Utils.formatPlayTime((long) this.progress);
                tvAudioRunTime.setText(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (audioPlayer != null) {
                // The player seeks only when the finger lifts, to the last computed position, not
                // on every progress change.
                audioPlayer.mediaPlayer.seekTo(progress);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.ng_music_top_img:
                startActivity(new Intent(this, MallCommonH5Activity.class).putExtra("url", SONGSINTRODUCE));
                break;

            case R.id.img_music_next:
                // Next, previous and play all fall back to firstPlay while no player exists yet.
                if (audioPlayer != null) {
                    playTabMusicList(true);
                } else {
                    firstPlay();
                }
                break;
            case R.id.img_music_play:
                if (audioPlayer != null) {
                    if (isCanPlay) {
                        // Priority order: resume if playable, otherwise pause if pausable,
                        // otherwise restart the finished track.
                        playAudio();
                    } else if (isCanPause) {
                        pauseAudio();
                    } else {
                        replayAudio();
                    }
                } else {
                    firstPlay();
                }
                break;
            case R.id.img_music_previous:
                if (audioPlayer != null) {
                    playTabMusicList(false);
                } else {
                    firstPlay();
                }
                break;
        }
    }

    private void playTabMusicList(boolean isNext) {
        // A button press counts as manual, so reaching the end of the list shows a toast instead
        // of switching to replay state.
        playTabMusicList(isNext, false);
    }


    private void firstPlay() {
        // Starts the current index of the selected tab, so the list must be non-empty. playingTab
        // is set here so that next and previous later walk this same list.
        switch (firstPlayingTab) {
            case 0:
                playingTab = 0;
                playAudio(MUSIC_SLEEP_CHANNELID, sleepMusics.get(sleepCurrIndex));
                musicListFragment1.showPlayView(sleepCurrIndex);
                break;
            case 1:
                playingTab = 1;
                playAudio(MUSIC_ATTENTION_CHANNELID, promoteAttentionMusics.get(attentionCurrIndex));
                musicListFragment2.showPlayView(attentionCurrIndex);
                break;
            case 2:
                playingTab = 2;
                playAudio(MUSIC_PRESSURE_CHANNELID, decompressMusics.get(pressureCurrIndex));
                musicListFragment3.showPlayView(pressureCurrIndex);
                break;
        }
    }

    /**
     * 播放上一首或下一首
     *
     * @param isNext    true 下一首 false 上一首
     * @param isAllPlay true 自动播放 false 点击按钮播放
     */
    private void playTabMusicList(boolean isNext, boolean isAllPlay) {
        switch (playingTab) {
            case 0:
                if (!isNext) {
                    if (sleepCurrIndex - 1 >= 0) {
                        sleepCurrIndex--;
                        playAudio(MUSIC_SLEEP_CHANNELID, sleepMusics.get(sleepCurrIndex));
                    } else {
                        Utils.ToastError(getApplicationContext(), PLAYPREVIOUS);
                    }
                } else {
                    if (sleepCurrIndex + 1 < sleepMusics.size()) {
                        sleepCurrIndex++;
                        playAudio(MUSIC_SLEEP_CHANNELID, sleepMusics.get(sleepCurrIndex));
                    } else {
                        if (isAllPlay) {
                            setPlayState(false, false, true);
                            playImg.setImageResource(R.drawable.music_start);
                        } else {
                            Utils.ToastError(getApplicationContext(), PLAYNEXT);
                        }
                    }
                }
                musicListFragment1.showPlayView(sleepCurrIndex);
                break;
            case 1:
                if (!isNext) {
                    if (attentionCurrIndex - 1 >= 0) {
                        attentionCurrIndex--;
                        playAudio(MUSIC_ATTENTION_CHANNELID, promoteAttentionMusics.get(attentionCurrIndex));
                    } else {
                        Utils.ToastError(getApplicationContext(), PLAYPREVIOUS);
                    }
                } else {
                    if (attentionCurrIndex + 1 < promoteAttentionMusics.size()) {
                        attentionCurrIndex++;
                        playAudio(MUSIC_ATTENTION_CHANNELID, promoteAttentionMusics.get(attentionCurrIndex));
                    } else {
                        if (isAllPlay) {
                            setPlayState(false, false, true);
                            playImg.setImageResource(R.drawable.music_start);
                        } else {
                            Utils.ToastError(getApplicationContext(), PLAYNEXT);
                        }
                    }
                }
                musicListFragment2.showPlayView(attentionCurrIndex);
                break;
            case 2:
                if (!isNext) {
                    if (pressureCurrIndex - 1 >= 0) {
                        pressureCurrIndex--;
                        playAudio(MUSIC_PRESSURE_CHANNELID, decompressMusics.get(pressureCurrIndex));
                    } else {
                        Utils.ToastError(getApplicationContext(), PLAYPREVIOUS);
                    }
                } else {
                    if (pressureCurrIndex + 1 < decompressMusics.size()) {
                        pressureCurrIndex++;
                        playAudio(MUSIC_PRESSURE_CHANNELID, decompressMusics.get(pressureCurrIndex));
                    } else {
                        if (isAllPlay) {
                            setPlayState(false, false, true);
                            playImg.setImageResource(R.drawable.music_start);
                        } else {
                            Utils.ToastError(getApplicationContext(), PLAYNEXT);
                        }
                    }
                }
                musicListFragment3.showPlayView(pressureCurrIndex);
                break;
        }
    }

    /**
     * @param tabIdex 所在Tab
     * @param position Tab列表中的位置
     */
    private void playTabMusicList(int tabIdex, int position) {
        // Reached through musicUrl after a row tap. It stores the tapped index for that tab,
        // clears the highlights in the other two fragments and plays the track.
        switch (tabIdex) {
            case 0:
                sleepCurrIndex = position;
                musicListFragment3.showPlayView(NOINDEX);
                musicListFragment2.showPlayView(NOINDEX);
                musicListFragment1.showPlayView(position);
                playAudio(MUSIC_SLEEP_CHANNELID, sleepMusics.get(sleepCurrIndex));
                break;
            case 1:
                attentionCurrIndex = position;
                playAudio(MUSIC_ATTENTION_CHANNELID, promoteAttentionMusics.get(attentionCurrIndex));
                musicListFragment3.showPlayView(NOINDEX);
                musicListFragment1.showPlayView(NOINDEX);
                musicListFragment2.showPlayView(position);
                break;
            case 2:
                pressureCurrIndex = position;
                playAudio(MUSIC_PRESSURE_CHANNELID, decompressMusics.get(pressureCurrIndex));
                musicListFragment3.showPlayView(position);
                musicListFragment2.showPlayView(NOINDEX);
                musicListFragment1.showPlayView(NOINDEX);
                break;
        }
    }

    //播放音频
    private void playAudio() {
        setPlayState(false, true, false);
        playImg.setImageResource(R.drawable.music_pause);
        audioPlayer.play();
    }

    //暂停音频
    private void pauseAudio() {
        // The state stays pausable whatever pause() returns, so every later play press comes back
        // here. The returned flag alone picks the icon: start when true, pause otherwise.
        setPlayState(false, true, false);
        //暂停play
        boolean isPause = audioPlayer.pause();
        playImg.setImageResource(isPause ? R.drawable.music_start : R.drawable.music_pause);
    }

    //重新播放音频
    private void replayAudio() {
        setPlayState(false, true, false);
        playImg.setImageResource(R.drawable.music_pause);
        audioPlayer.replay();
    }

    /**
     * @param isCanPlay   是否可以播放
     * @param isCanPause  是否可以暂停
     * @param isCanReplay 是否可以重新播放
     */
    private void setPlayState(boolean isCanPlay, boolean isCanPause, boolean isCanReplay) {
        // Every call in this class sets exactly one of the three flags to true.
        this.isCanPlay = isCanPlay;
        this.isCanPause = isCanPause;
        this.isCanReplay = isCanReplay;
    }

    @Override
    public void finish() {
        super.finish();
        // Restores the layout background and replaces the exit animation with a fade-out after
        // finishing.
        mScrollLayout.restoreBg();
        overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared player if one was created and removes the receiver registered in
        // initEvent.
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        unRegisterReceiver();
    }

    @Override
    public void musicUrl(int tabIdex, int position) {
        // playingTab is set before dispatch so that later next and previous presses and tab
        // switches follow the tapped tab.
        playingTab = tabIdex;
        playTabMusicList(tabIdex, position);
    }

    @Override
    public void notPermissions() {
        // Fragments report a track that cannot be played; the activity handles it the same way as
        // a refused server check.
        notPlayPermissions();
    }


    /**
     * 检查播放权限
     *
     * @param channelId         频道
     * @param resourcePackSysNo 资源编号
     */
    private void checkpPlayPermissions(String channelId, String resourcePackSysNo) {
        // The same parameter map is sent both as name-value pairs and as JSON, and the timestamp
        // is also passed separately to ApiClient.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("time", time);
        mapParams.put("ResourcePackSysNo", resourcePackSysNo);
        mapParams.put("ChannelId", channelId);
        JsonObject jsonObject = RequestUtil.generateRequestJson(mapParams);

        ApiClient.postBusinessWithToken(this, GET_BYUSERID_URL, RequestUtil.generateRequestNameValuePair(mapParams), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                JSONObject jsonObjecter;
                String code;
                try {
                    jsonObjecter = new JSONObject(responseString);
                    code = jsonObjecter.getString("Code");
                    // Only "OK" plays, using Result.ResourcePath appended to the media base
                    // address. Any other code goes to notPlayPermissions. A malformed body only
                    // prints the exception, and nothing plays.
                    if (code.equals("OK")) {
                        JSONObject jsonObjectResult = jsonObjecter.getJSONObject("Result");
                        playAudioUrl("http://media.example/" + jsonObjectResult.getString("ResourcePath"));
                    } else {
                        notPlayPermissions();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // A transport failure shows the "no playable file" toast and leaves the player
                // state unchanged.
                Utils.ToastError(getApplicationContext(), PLAYERROR);
            }
        });
    }

    private void notPlayPermissions() {
        // With a player present, both time labels are reset to "00:00" (which also stops
        // seek-label updates) and playback is paused. The unlock screen opens either way.
        if (audioPlayer != null) {
            tvAudioRunTime.setText("00:00");
            tvAudioTotalTime.setText("00:00");
            pauseAudio();
        }
        showError();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only while the moment-share flag is unset. Both flags are cleared before
        // becomeMember, so one share sends one request.
        if (!FFApp.getInstance().getSharePreference().getNGShareToMoment()) {
            if (FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareSuccess()
                    || FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()) {
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
                becomeMember();
            }
        }
    }

    /**
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && WEI_XIN_REQUEST_CODE == requestCode) {
            // Share type 1 sets the friend flag, which onStart later consumes. Type 2 sets the
            // moment flag, which blocks that onStart path. Both types still call generateNgShare.
            int wei_xin_share_type = data.getIntExtra("wei_xin_share_type", 0);
            if (wei_xin_share_type == 1) {
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(true);
            } else if (wei_xin_share_type == 2) {
                FFApp.getInstance().getSharePreference().setNGShareToMoment(true);
            }
            NgShareManager.getInstance().generateNgShare(wei_xin_share_type);
        }
    }

    private void showError() {
        Intent intent = new Intent();
        intent.setClass(this, UnLockActivity.class);
        // Started for a result so that onActivityResult receives the share type chosen in
        // UnLockActivity.
        startActivityForResult(intent, WEI_XIN_REQUEST_CODE);
    }

    private void becomeMember() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("time", time);
        // Recharge request with MemberType 3; a successful reply changes nothing on screen.
        mapParams.put("MemberType", String.valueOf(3));
        JsonObject jsonObject = RequestUtil.generateRequestJson(mapParams);
        ApiClient.postBusinessWithToken(this, MEMBER_SHIP_RECHARGE, RequestUtil.generateRequestNameValuePair(mapParams), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObjecter;
                String code;
                String message;
                try {
                    jsonObjecter = new JSONObject(responseString);
                    code = jsonObjecter.getString("Code");
                    // Message is read before the code check, so a reply without Message throws
                    // JSONException and is only printed, even when the code is OK.
                    message = jsonObjecter.getString("Message");
                    if (!code.equals("OK")) {
                        Utils.ToastError(NGMusicActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
            }
        });
    }


    private void registerReceiver() {
        // The instance is kept so that unRegisterReceiver can remove exactly this receiver.
        ngBecomeMemberBroadcastReceiver = new NgBecomeMemberBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NG_BECOME_MEMBER_ACTION);
        registerReceiver(ngBecomeMemberBroadcastReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        if (ngBecomeMemberBroadcastReceiver != null) {
            unregisterReceiver(ngBecomeMemberBroadcastReceiver);
            // Nulling the field makes a second unRegisterReceiver call a no-op.
            ngBecomeMemberBroadcastReceiver = null;
        }
    }

    class NgBecomeMemberBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends the same recharge request that onStart sends after a share.
            becomeMember();
        }
    }

    private void trackClickEvent(String eventId, String tabName) {
        // Reports the user's FID and the tab label under the given event id.
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("TabName", tabName);
        Utils.trackCustomKVEvent(this, eventId, properties);
    }
}
