/*
 * Plays the live video stream for the item whose Sysno comes in the launching intent, with a chat
 * and class pager under the video frame. onCreate binds the views, then getData posts
 * live/get-item. On success it fills the shared data map, starts HLS playback, asks
 * live/get-onlineUsers for the viewer count, and builds the pager, which is also built when the
 * request fails. Each player state change calls getStatus, which reads the item again to update
 * the status text and can release the player. Tapping the video shows or hides the overlay bars, a
 * delayed Runnable hides them again, and controlFlag records which of the two the code last did.
 */
package cn.dorreza.library;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.ChatFragment;
import cn.dorreza.library.views.ClassFragment;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.BuildUtil;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener only for the two tab labels, tvChat and tvClass; the back, refresh,
 * pause and fullscreen buttons get their own anonymous listeners.
 */
public class PlayVedioActivity extends FragmentActivity implements View.OnClickListener {
    private boolean playFlag = true;
    private LinearLayout class_ll;//课程
    private LinearLayout chat_ll;//聊天
    private TextView tvChat;
    private TextView tvClass;
    private TextView bottom_status;
    private ImageButton pause;
    private ImageButton fullscreen; //全屏按钮
    private ImageButton refresh;
    /**
     * Released and started again by resertPlay, and released in onDestroy and by getStatus when
     * the item reports Status 2 or its response cannot be parsed.
     */
    public VideoRootFrame player;
    private View status_round;
    public TextView statusInfo;
    private LinearLayout play_top;//点击屏幕播放暂停顶部父布局
    private LinearLayout play_top_ll;//点击屏幕播放暂停顶部父布局
    private LinearLayout play_bottom;//点击屏幕播放暂停底部父布局
    private FrameLayout play_ll;//视频控件父容器

    private TextView top_status;
    private TextView top_people_num;

    private TextView prompt;
    private TextView bottom_people_num;

    private Dialog mDialog = null;
    /**
     * Filled by getData from the live/get-item Result. The refresh button, onStateChanged, the
     * start and end time checks and getAudience all read it back, so those need a successful
     * getData before they find any values.
     */
    public Map<String, String> data = new HashMap<String, String>();
    /**
     * Sent as "Sysno" with every live/get-item request. If the intent has no such extra, Sysno +
     * "" turns the null into the text "null".
     */
    private String Sysno = "";
    /**
     * True after the code hides the three overlay bars and false after screenChage shows them, so
     * the next tap knows which way to toggle. It starts false.
     */
    private boolean controlFlag = false;


    /**
     * Created with the activity, so the hide Runnable it posts runs on that same thread, where
     * changing views is allowed.
     */
    Handler handler = new Handler();
    // 隐藏播放控制栏
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When the bars are already hidden the task does nothing. Otherwise it hides all three
            // bars and sets controlFlag, the same steps as the hide branch of screenChage.
            if (controlFlag) {
            } else {
                handler.removeCallbacks(runnable);
                controlFlag = true;
                play_top_ll.setVisibility(View.GONE);
                play_top.setVisibility(View.GONE);
                play_bottom.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Holds the last Status read by getStatus; it is used only within that method's callback.
     */
    private int Status = 0;

    private ImageView bt_back;

    private ViewPager viewPager;
    private List<Fragment> mFragments;

    private ChatFragment mChatFragment;
    private ClassFragment mClassFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palyvedio);
        // Read once here, before any request, because getData and getStatus both send this value.
        Sysno = this.getIntent().getStringExtra("Sysno");
        initView();
        initRes();
    }

    /**
     * Binds the views and wires back, refresh and tab clicks. It also sizes the video frame before
     * any stream URL is known.
     */
    private void initView() {
        status_round = findViewById(R.id.status_round);
        status_round.setVisibility(View.GONE);

        player = (VideoRootFrame) findViewById(R.id.player);
        play_ll = (FrameLayout) findViewById(R.id.video_ll);
        play_bottom = (LinearLayout) findViewById(R.id.play_bottom);
        play_top_ll = (LinearLayout) findViewById(R.id.play_top_ll);
        play_top = (LinearLayout) findViewById(R.id.play_top);

        class_ll = (LinearLayout) findViewById(R.id.class_ll);
        chat_ll = (LinearLayout) findViewById(R.id.chat_ll);
        // The 4 pixel bottom padding is the same mark changFragment uses to show the selected tab,
        // so chat starts out looking selected.
        chat_ll.setPadding(0, 0, 0, 4);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setCurrentItem(0);

        statusInfo = (TextView) findViewById(R.id.statusInfo);

        bottom_status = (TextView) findViewById(R.id.status);

        top_status = (TextView) findViewById(R.id.top_status);

        prompt = (TextView) findViewById(R.id.prompt);
        prompt.setVisibility(View.GONE);


        bottom_people_num = (TextView) findViewById(R.id.people_num);
        top_people_num = (TextView) findViewById(R.id.top_people_num);

        statusInfo.setText("直播暂未开始请稍等");
        tvChat = (TextView) findViewById(R.id.tvChat);
        tvChat.setOnClickListener(this);

        tvClass = (TextView) findViewById(R.id.tvClass);
        tvClass.setOnClickListener(this);

        bt_back = (ImageView) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh = (ImageButton) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.MyLog("直播", "========直播刷新========");
                // data holds no address until getData succeeds, so refresh requests the data
                // again while no address is stored.
                String address = data.get("HLSDownstreamAddress");
                if (address == null) {
                    getData();
                    return;
                }
                resertPlay(address);
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Keeps the frame at a fixed height-to-width ratio of 0.56. For a width of 1080 px, 0.56 *
        // 1080 = 604.8, and the int cast truncates it to 604 px.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, (int) (0.56 * width));
        play_ll.setLayoutParams(linearParams);

    }

    /**
     * getData only sends the request here. Everything that depends on the item runs later in its
     * callbacks.
     */
    private void initRes() {
        getData();
        mDialog = DialogFactory.creatRequestDialog(this, "正在加载视频数据");
    }

    /**
     * Builds the pager's two fragments, chat at index 0 and class at index 1; changFragment and
     * onClick rely on that order. Every completed getData calls it again, so a refresh before any
     * address is stored builds a new list and adapter.
     */
    private void initViewPage() {

        mFragments = new ArrayList<Fragment>();
        mChatFragment = new ChatFragment();
        mClassFragment = new ClassFragment();

        mFragments.add(mChatFragment);
        mFragments.add(mClassFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // getItem hands back the fragments made above instead of creating new ones. getPageTitle
        // returns the same text for both pages.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "TEST";
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        // Swiping to a page moves the tab highlight through changFragment, just as tapping a tab
        // does.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                changFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    /**
     * Releases the current player and then runs initPlayer again. That also registers a new touch,
     * pause, fullscreen and state listener on the same views in place of the old ones.
     */
    private void resertPlay(String palyURl) {
        player.release();
        player.refreshDrawableState();

        initPlayer(palyURl);
    }


    /**
     * Starts HLS playback of one URL and attaches every control listener. It runs from getData on
     * success and from resertPlay, and sets the 0.56 frame size again each time.
     */
    private void initPlayer(String palyURl) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, (int) (0.56 * width));
        play_ll.setLayoutParams(linearParams);

        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        VideoInfo info = new VideoInfo();
        info.description = "标清";
        info.type = VideoInfo.VideoType.HLS;
        info.url = palyURl;
        // The list has exactly one entry, so the player has no other quality to switch to.
        videos.add(info);

        Utils.MyLog("直播", "========直播开始========");

        player.play(videos);

        // Looks up the player's own "root" layout by resource name so that touches on the video
        // reach screenChage.
        FrameLayout layout = (FrameLayout) player.findViewById(BuildUtil.getResourceIdByName("id", "root"));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    screenChage();
                }
                // Returns true for every event, so the root layout consumes all touches. Only
                // ACTION_DOWN toggles the bars, so a single tap toggles once.
                return true;
            }
        });

        pause = (ImageButton) findViewById(R.id.pause);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At player status 5 the button pauses and shows the play icon. At any other
                // status it calls play() and shows the pause icon.
                if (player.getCurrentStatus() == 5) {
                    player.pause();
                    pause.setImageResource(R.drawable.qcloud_player_media_play);
                } else {
                    player.play();
                    pause.setImageResource(R.drawable.qcloud_player_media_pause);
                }
            }
        });

        fullscreen = (ImageButton) findViewById(R.id.fullscreen);

        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initViewPage runs right after initPlayer in the same getData success callback,
                // so mChatFragment is already set before this listener can fire.
                mChatFragment.hideMsgIputKeyboard();
                // Hides the overlay bars before the switch so they do not stay visible over the
                // new layout.
                if (controlFlag) {
                } else {
                    handler.removeCallbacks(runnable);
                    controlFlag = true;
                    play_top_ll.setVisibility(View.GONE);
                    play_top.setVisibility(View.GONE);
                    play_bottom.setVisibility(View.GONE);
                }

                player.toggleFullScreen();


            }
        });

        // Runs on each fullscreen toggle. When isFullScreen() reports true it returns to portrait
        // with the 0.56-ratio frame and the bottom status and viewer count. Otherwise it turns to
        // landscape, makes the frame fill its parent, and shows the prompt in place of the bottom
        // labels.
        player.setToggleFullScreenHandler(new UiChangeInterface() {
            @Override
            public void OnChange() {
                //当全屏切换时，用于在此处做一些额外的事情，如隐藏一些控件
                if (player.isFullScreen()) {
                    PlayVedioActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    prompt.setVisibility(View.GONE);

                    bottom_status.setVisibility(View.VISIBLE);
                    bottom_people_num.setVisibility(View.VISIBLE);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;

                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, (int) (0.56 * width));
                    play_ll.setLayoutParams(linearParams);
                    fullscreen.setImageResource(R.drawable.icon_live_full);

                } else {
                    PlayVedioActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    prompt.setVisibility(View.VISIBLE);
                    bottom_status.setVisibility(View.GONE);
                    bottom_people_num.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                    play_ll.setLayoutParams(linearParams);
                    fullscreen.setImageResource(R.drawable.icon_live_exitfull);
                }
            }
        });


        // Errors only show the retry text. State changes drive the network status check and the
        // "live" labels.
        player.setListener(new PlayerListener() {
            @Override
            public void onError(Exception e) {
                Utils.MyLog("状态", "===直播结束===");
                statusInfo.setText("信号发生问题，请刷新重试");
                statusInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStateChanged(int newStatus) {

                Utils.MyLog("直播", "===状态改变=====状态码=" + newStatus);
                // Every state change sends a new live/get-item request, so the status text follows
                // the server's latest Status rather than only the player's state.
                getStatus();
                statusInfo.setVisibility(View.VISIBLE);
                // At status 1 playback restarts from the stored address, which rebuilds the player
                // and all its listeners through resertPlay.
                if (newStatus == 1) {
                    Utils.MyLog("直播", "====直播唤醒===player.play()==");
                    resertPlay(data.get("HLSDownstreamAddress"));
                }

                // At status 5 the code shows the round indicator and the live label in both bars
                // and hides statusInfo.
                if (newStatus == 5) {
                    status_round.setVisibility(View.VISIBLE);
                    bottom_status.setText("直播中");
                    top_status.setText("直播中");
                    playFlag = false;
                    statusInfo.setVisibility(View.GONE);
                }
                Utils.MyLog("状态", "===状态码===" + newStatus);
            }
        });

    }


    /**
     * Toggles the overlay. Showing it refreshes the viewer count, picks the top bar that matches
     * fullscreen mode, and schedules the hide task. Hiding it cancels that task first, so an old
     * timer cannot fire later.
     */
    private void screenChage() {

        if (controlFlag) {
            getAudience();
            controlFlag = false;
            if (player.isFullScreen()) {
                play_top.setVisibility(View.VISIBLE);
                play_top_ll.setVisibility(View.GONE);
            } else {
                play_top.setVisibility(View.GONE);
                play_top_ll.setVisibility(View.VISIBLE);
            }

            play_bottom.setVisibility(View.VISIBLE);

            // The bars hide on their own after 5000 ms unless the next tap hides them first and
            // removes this callback.
            handler.postDelayed(runnable, 5000);
        } else {
            handler.removeCallbacks(runnable);
            controlFlag = true;
            play_top_ll.setVisibility(View.GONE);
            play_top.setVisibility(View.GONE);
            play_bottom.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (player.isFullScreen()) {
                player.toggleFullScreen();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static int REQUEST_CODE_PICK_IMAGE = 1;

    //获取数据
    private void getData() {
        // The same timestamp is put into the parameter map and also passed to
        // postBusinessWithToken as its own argument.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> m = new HashMap<String, String>();
        m.put("time", time);
        m.put("Sysno", Sysno + "");

        JsonObject json = RequestUtil.generateRequestJson(m);

        // The map goes out both as name-value pairs and as the JSON body made from it.
        ApiClient.postBusinessWithToken(PlayVedioActivity.this, "live/get-item", RequestUtil.generateRequestNameValuePair(m), json, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Even when the request fails the pager is still built, so the chat and class tabs
                // appear without any item data.
                initViewPage();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Utils.MyLog("网络", "=====成功==" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("Code").equals("OK")) {
                        JSONObject obj = object.getJSONObject("Result");
                        data.put("Title", obj.get("Title").toString());
                        data.put("SubTitle", obj.get("SubTitle").toString());
                        data.put("HLSDownstreamAddress", obj.get("HLSDownstreamAddress").toString());
                        data.put("ImGroupId", obj.get("ImGroupId").toString());
                        data.put("ChannelId", obj.get("ChannelId").toString());
                        data.put("Introduction", obj.get("Introduction").toString());
                        data.put("StartTime", obj.get("StartTime").toString());
                        data.put("EndTime", obj.get("EndTime").toString());
                        // Portrait defaults to "" and is replaced by the first FrontCover entry
                        // only when that key is present and not null.
                        data.put("Portrait", "");

                        JSONObject pic = (JSONObject) obj.get("Pictures");
                        if (!pic.isNull("FrontCover")) {
                            JSONArray array = (JSONArray) pic.get("FrontCover");
                            data.put("Portrait", array.getString(0));
                        }
                        // Playback starts before the Status check below, so the player is set up
                        // even when the text says the live has not started or has ended.
                        initPlayer(obj.get("HLSDownstreamAddress").toString());
                        getAudience();

                        // Status 0 and 2 set fixed texts. For Status 1 the text depends on the
                        // current time compared with StartTime and EndTime.
                        if ((int) obj.get("Status") == 0) {
                            statusInfo.setText("直播暂未开始");
                        } else if ((int) obj.get("Status") == 1) {
                            long startTime = Long.parseLong(data.get("StartTime")) * 1000;
                            // Both bounds are in seconds and are turned into milliseconds. The
                            // current time is cut to whole seconds, shifted by the stored value in
                            // seconds, then scaled back. For example, 1000123 ms gives 1000 s;
                            // with a stored value of 30 that is 1030 s, or 1030000 ms.
                            long currentTime = (System.currentTimeMillis() / 1000 + FFApp.getInstance().getSharePreference().getTime()) * 1000;
                            long endTime = Long.parseLong(data.get("EndTime")) * 1000;

                            // Before the start, after the end, and inside the window each get
                            // their own text. Inside the window the retry prompt is shown.
                            if (currentTime < startTime) {
                                statusInfo.setText("直播暂未开始，请稍后");
                            } else if (currentTime > endTime) {
                                statusInfo.setText("直播已结束，请关注我们后续的活动");
                            } else if (currentTime >= startTime && currentTime <= endTime) {
                                statusInfo.setText("信号发生问题，请刷新重试");
                            }
                        } else if ((int) obj.get("Status") == 2) {
                            status_round.setVisibility(View.GONE);
                            statusInfo.setText("直播已结束，请关注我们后续的活动");
                            statusInfo.setVisibility(View.VISIBLE);
                            bottom_status.setText("直播已解散");
                            top_status.setText("直播已解散");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so a JSONException in the parsing still leaves the
                // pager built.
                initViewPage();

            }
        });
    }


    /**
     * Reads the item's Status again after each player state change and updates the text the same
     * way getData does. On Status 2 it also releases the player. It needs data's StartTime and
     * EndTime from an earlier getData for the Status 1 case.
     */
    private void getStatus() {
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> m = new HashMap<String, String>();
        m.put("time", time);
        m.put("Sysno", Sysno + "");

        JsonObject json = RequestUtil.generateRequestJson(m);
        ApiClient.postBusinessWithToken(PlayVedioActivity.this, "live/get-item", RequestUtil.generateRequestNameValuePair(m), json, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.MyLog("网络", "==直播===成功====" + responseString);

                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("Code").equals("OK")) {
                        JSONObject obj = object.getJSONObject("Result");
                        // Stored in the Status field before the branches below read it.
                        Status = (int) obj.get("Status");
                        if (Status == 0) {
                            statusInfo.setText("直播暂未开始");
                        } else if (Status == 1) {

                            long startTime = Long.parseLong(data.get("StartTime")) * 1000;
                            long currentTime = (System.currentTimeMillis() / 1000 + FFApp.getInstance().getSharePreference().getTime()) * 1000;
                            long endTime = Long.parseLong(data.get("EndTime")) * 1000;

                            if (currentTime < startTime) {
                                statusInfo.setText("直播暂未开始，请稍后");
                            } else if (currentTime > endTime) {
                                statusInfo.setText("直播已结束，请关注我们后续的活动");
                            } else if (currentTime >= startTime && currentTime <= endTime) {
                                statusInfo.setText("信号发生问题，请刷新重试");
                            }

                        } else if (Status == 2) {
                            status_round.setVisibility(View.GONE);
                            statusInfo.setText("直播已结束，请关注我们后续的活动");
                            statusInfo.setVisibility(View.VISIBLE);
                            bottom_status.setText("直播已解散");
                            top_status.setText("直播已解散");
                            player.release();
                        }
                    }

                } catch (JSONException e) {
                    // A response that cannot be parsed is treated as the end of the live: it shows
                    // the closing text and releases the player.
                    e.printStackTrace();
                    statusInfo.setText("提示直播已结束，谢谢收看");
                    player.release();
                    statusInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Asks for the online viewer count of the item's one channel and writes it into both the top
     * and bottom count labels.
     */
    private void getAudience() {
        List<String> channels = new ArrayList<String>();
        channels.add(data.get("ChannelId"));

        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> m = new HashMap<String, String>();
        m.put("time", time);
        // The channel list is sent as JSON array text. For channel id c1 the value is ["c1"].
        m.put("ChannelIds", JSON.toJSON(channels).toString());
        JsonObject json = RequestUtil.generateRequestJson(m);
        ApiClient.postBusinessWithToken(PlayVedioActivity.this, "live/get-onlineUsers", RequestUtil.generateRequestNameValuePair(m), json, time, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.MyLog("网络", "=====onFailure=人数=" + responseString);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {


                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.get("Code").toString().equals("OK")) {
                        JSONObject result = obj.getJSONObject("Result");
                        // The Result object is keyed by channel id. If it maps c1 to 12, both
                        // labels read 12 followed by the audience text.
                        String num = result.get(data.get("ChannelId").toString()).toString();
                        bottom_people_num.setText(num + "名观众");
                        top_people_num.setText(num + "名观众");
                        Utils.MyLog("网络", "=====成功==人数" + num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Clears both tabs to black text with no padding, then marks the selected one with the accent
     * colour and 4 px bottom padding. Any index other than 0 or 1 leaves both tabs plain.
     */
    private void changFragment(int index) {

        chat_ll.setPadding(0, 0, 0, 0);
        tvChat.setTextColor(Color.parseColor("#000000"));

        class_ll.setPadding(0, 0, 0, 0);
        tvClass.setTextColor(Color.parseColor("#000000"));

        if (index == 0) {
            tvChat.setTextColor(Color.parseColor("#ffff8200"));
            chat_ll.setPadding(0, 0, 0, 4);
        } else if (index == 1) {
            tvClass.setTextColor(Color.parseColor("#ffff8200"));
            class_ll.setPadding(0, 0, 0, 4);
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already shown does nothing. Otherwise setCurrentItem also fires
        // onPageSelected, so changFragment runs both from there and here.
        switch (v.getId()) {
            case R.id.tvChat:
                if (viewPager.getCurrentItem() == 0)
                    break;
                viewPager.setCurrentItem(0);
                changFragment(0);
                break;
            case R.id.tvClass:
                if (viewPager.getCurrentItem() == 1)
                    break;
                viewPager.setCurrentItem(1);
                changFragment(1);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity tears down its views.
        player.release();
        super.onDestroy();
    }
}
