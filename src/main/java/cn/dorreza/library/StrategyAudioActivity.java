/*
 * Shows a book's guide pages as swipeable images while an audio track plays underneath. onCreate
 * reads the ISBN and audio URL from the intent, binds the views and builds the player, then starts
 * the page request and playback together. The server response fills the page list, each entry is
 * inflated into a view held in pageViews, and the adapter pages through those same views. The
 * play, pause and replay icons are switched by hand around calls to the player, and a call-state
 * listener forwards ringing and idle states to the player until onDestroy unregisters it.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.StrategyPage;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.SwipeViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyAudioActivity extends Activity implements View.OnClickListener, SwipeViewPager.OnSwipeOutListener {

    private static final String PAGE_NAME = "BookDetailAudio";
    private static final String TAG = "StrategyAudioActivity";

    private LinearLayout layout_load_total;
    private RelativeLayout layout_loading;
    private ImageView layout_load_error;
    private ImageView finishImageButton;
    private SwipeViewPager viewPager;

    private String bookISBN;//书籍isbn
    private String audioUrl;//音频url

    /**
     * Filled only by parseStrategyJson and never cleared, so each successful parse appends to what
     * is already here.
     */
    private ArrayList<StrategyPage> list = new ArrayList<StrategyPage>();
    private ArrayList<View> pageViews;
    private GuidePageAdapter mPageAdapter;
    private TextView tv_page;

    private static final String GET_STRATEGY_URL = "bookPart/Get/BookISBN";

    //audio
    private AudioPlayer audioPlayer;
    private ProgressBar audioProgressBar;
    private ImageView playImg;
    private ImageView pauseImg;
    private ImageView rePlayImg;
    private TextView playTimeTxt;
    private TextView totalTimeTxt;
    private MyPhoneListener phoneListener;

    /**
     * The list and adapter are created here, before onCreate, so the adapter's getCount reads an
     * empty list rather than null when initControl attaches it.
     */
    public StrategyAudioActivity() {
        pageViews = new ArrayList<View>();
        mPageAdapter = new GuidePageAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //4.4 及以上使用透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_strategy_audio);
        // Order matters: initView must bind the progress bar and time labels and initData must
        // read audioUrl before initControl hands them to AudioPlayer, and playAudio needs that
        // player to exist.
        initData();
        initView();
        initControl();

        getStrategyList();
        playAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        audioPlayer.stop();
    }

    private void initData() {
        bookISBN = getIntent().getStringExtra("ISBN");
        audioUrl = getIntent().getStringExtra("AudioUrl");
    }

    private void initView() {
        layout_load_total = (LinearLayout) findViewById(R.id.layout_load_total);
        layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);
        layout_load_error = (ImageView) findViewById(R.id.layout_load_error);
        //点击重新加载
        layout_load_error.setOnClickListener(this);
        finishImageButton = (ImageView) findViewById(R.id.strategy_back_image_btn);
        finishImageButton.setOnClickListener(this);
        viewPager = (SwipeViewPager) findViewById(R.id.guidePages);
        viewPager.setOnSwipeOutListener(this);

        audioProgressBar = (ProgressBar) findViewById(R.id.audio_progress_bar);
        playImg = (ImageView) findViewById(R.id.play_audio_img);
        pauseImg = (ImageView) findViewById(R.id.pause_audio_img);
        rePlayImg = (ImageView) findViewById(R.id.replay_audio_img);

        playTimeTxt = (TextView) findViewById(R.id.run_time);
        totalTimeTxt = (TextView) findViewById(R.id.total_time);
        //listener
        playImg.setOnClickListener(this);
        pauseImg.setOnClickListener(this);
        rePlayImg.setOnClickListener(this);
    }

    private void initControl() {
        viewPager.setAdapter(mPageAdapter);// 设置适配器数据
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());// 设置viewPager的滑动监听事件
        viewPager.setCurrentItem(0);// 设置viewpager的默认选中项

        // Guarded so the player is built once per activity instance and gets the URL read in
        // initData.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(StrategyAudioActivity.this, audioUrl, audioProgressBar, playTimeTxt, totalTimeTxt);
        }
        //音频播放结束，监听事件
        audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playImg.setVisibility(View.GONE);
                pauseImg.setVisibility(View.GONE);
                rePlayImg.setVisibility(View.VISIBLE);
                rePlayImg.setImageDrawable(getResources().getDrawable(R.drawable.audio_play));
            }
        });

        //监听来电状态
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        phoneListener = new MyPhoneListener();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    //外界滑动后结束activity
    @Override
    public void onSwipeOutAtStart() {
        finish();
    }

    /**
     * Hands out the views already built in initPage instead of creating them, so each page keeps
     * one view that is added on show and removed on destroy.
     */
    class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The superclass default returns POSITION_UNCHANGED, so views already on screen stay
            // in place after notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return (view == object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation.
            return null;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Each page carries its own counter label, so the one on the newly selected page is
         * rewritten; selecting index 1 of 3 pages shows "2/3  ".
         */
        @Override
        public void onPageSelected(int arg0) {
            tv_page = (TextView) pageViews.get(arg0).findViewById(R.id.tv_page);
            tv_page.setText((arg0 + 1) + "/" + pageViews.size() + "  ");
        }
    }

    /**
     * 获取攻略大图
     */
    private void getStrategyList() {
        // The loading overlay covers the pager until the request finishes; this also hides the
        // error image when it is tapped to retry.
        layout_load_total.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.VISIBLE);
        layout_load_error.setVisibility(View.GONE);

        // The same millisecond timestamp is sent as the "time" parameter and passed as the trace
        // id for the request.
        String traceId = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", traceId);
        // String.valueOf turns a missing ISBN extra into the text "null" rather than failing here.
        params.put("BookISBN", String.valueOf(bookISBN));
        JsonObject jObject = RequestUtil.generateRequestJson(params);//params to json
        ApiClient.postBusinessWithToken(this, GET_STRATEGY_URL, RequestUtil.generateRequestNameValuePair(params), jObject, traceId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jobj = null;
                String code = "";
                try {
                    jobj = new JSONObject(responseString);
                    code = jobj.getString("Code");
                    String message = jobj.getString("Message");
                    // Only a body whose Code is "OK" is parsed; any other code shows the server's
                    // Message as a toast and then falls through to the error state.
                    if (code.equals("OK")) {
                        parseStrategyJson(jobj);

                        // With an empty Result the overlay is still hidden and the pager stays
                        // with zero pages.
                        if (list.size() > 0) {
                            //初始化View
                            initPage(list);
                        }

                        layout_load_total.setVisibility(View.GONE);
                        // Returning here skips the error-state lines below, which are reached only
                        // by a non-OK code or a JSON exception.
                        return;
                    } else {
                        Utils.ToastError(StrategyAudioActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.VISIBLE);
            }
        });
    }

    //解析攻略大图返回的json
    private void parseStrategyJson(JSONObject jobjStrategy) {
        try {
            // A missing or non-array Result throws and is caught below, keeping any pages already
            // added; inside each entry, optString and optInt give "" and 0 for missing fields
            // instead of throwing.
            JSONArray jsonArray = jobjStrategy.getJSONArray("Result");
            int arrayLen = jsonArray.length();
            for (int index = 0; index < arrayLen; index++) {
                StrategyPage strategyPage = new StrategyPage();
                JSONObject jsonString = jsonArray.getJSONObject(index);
                //攻略图路径
                strategyPage.setPictureUrl(jsonString.optString("PicPath"));
                strategyPage.setContent(jsonString.optString("Content"));
                strategyPage.setPageIndex(jsonString.optInt("PageIndex"));

                list.add(strategyPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化图片视图
     */
    private void initPage(ArrayList<StrategyPage> list) {
        // Inflated with a null parent because the adapter attaches each view to the pager later.
        for (int i = 0; i < list.size(); i++) {
            View root_view = null;

            LayoutInflater inflater = LayoutInflater.from(StrategyAudioActivity.this);
            root_view = inflater.inflate(R.layout.strategy_audio_info, null);

            SimpleDraweeView svStrategyImg = (SimpleDraweeView) root_view.findViewById(R.id.strategy_book_image);
            // The suffix is appended to the path as it stands, so a PicPath of "img/1" loads
            // "img/1/lwh_h400".
            svStrategyImg.setImageURI(Uri.parse(list.get(i).getPictureUrl() + "/lwh_h400"));

            pageViews.add(root_view);
        }

        // onPageSelected does not fire for the initial item, so the first page's counter is set
        // here; assumes the list is non-empty, which the caller checks.
        tv_page = (TextView) pageViews.get(0).findViewById(R.id.tv_page);
        tv_page.setText("1/" + pageViews.size() + "  ");
        // Needed because the adapter was attached while pageViews was empty; without it the pager
        // would keep showing zero pages.
        mPageAdapter.notifyDataSetChanged();
    }

    //播放音频
    private void playAudio() {
        // Shows the pause icon while playing; playImg is hidden in every state these methods set,
        // so playback restarts only through replay.
        audioProgressBar.setVisibility(View.VISIBLE);
        playImg.setVisibility(View.GONE);
        pauseImg.setVisibility(View.VISIBLE);
        rePlayImg.setVisibility(View.GONE);
        audioPlayer.play();
    }

    //暂停音频
    private void pauseAudio() {
        // The pause icon is left visible and only its image flips: the play image after a true
        // return, the pause image otherwise, so the same view works as a toggle.
        boolean isPause = audioPlayer.pause();
        pauseImg.setImageDrawable(isPause ? getResources().getDrawable(R.drawable.audio_play) : getResources().getDrawable(R.drawable.audio_pause));
    }

    //重新播放音频
    private void replayAudio() {
        playImg.setVisibility(View.GONE);
        pauseImg.setVisibility(View.VISIBLE);
        rePlayImg.setVisibility(View.GONE);
        audioPlayer.replay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.strategy_back_image_btn:
                finish();
                break;
            case R.id.layout_load_error:
                getStrategyList();
                break;
            case R.id.play_audio_img:
                playAudio();
                break;
            case R.id.pause_audio_img:
                pauseAudio();
                break;
            case R.id.replay_audio_img:
                replayAudio();
                break;
            default:
                break;
        }
    }

    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    audioPlayer.callIsComing();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    audioPlayer.callIsDown();
                    break;
            }
        }
    }
}
