/*
 * Full-screen viewer for one practice: its pages, each with text and an image, are swiped in a
 * ViewPager while AudioPlayer reads out a page's text. initViews reads the Practice and bookId
 * extras, then onCreate requests "interaction/getAllPracticeContent". PracticeContentCallback
 * handles the result, and showPages builds one view per page and starts the audio. The pages,
 * pageViews, currentIndex, started and paused fields are package-visible, and the adapter,
 * listeners, callbacks and handler are each built with this activity; started and paused decide
 * what the play button does.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.common.AudioPlayer;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Practice;
import cn.dorreza.library.net.bean.PracticePage;
import cn.dorreza.library.views.controls.CustomDraweeView;

import com.google.gson.JsonObject;
import com.umeng.a.b;

import java.util.ArrayList;

public class TipActivity extends Activity implements View.OnClickListener {

    LinearLayout loadingLayout;
    ImageView retryButton;
    RelativeLayout progressLayout;

    ProgressBar progressBar;
    private final String title = "攻略详细页面";
    private String bookId;
    private ImageButton backButton;
    TextView pageIndicator;
    Button playPauseButton;
    private Practice practice;
    private ViewPager pager;
    private PracticePagerAdapter pagerAdapter;
    Handler handler = new PlayerHandler(this);
    AudioPlayer audioPlayer;

    ArrayList<PracticePage> pages = new ArrayList<PracticePage>();

    private LinearLayout footer = null;
    ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * started turns true once playback has begun, from showPages or the play button; paused
     * matters only after that.
     */
    boolean started = false;
    boolean paused = false;


    /**
     * Index into pages whose text showPages and the play button hand to the player.
     */
    int currentIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityTracker.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tip);

        initViews();

        bindListeners();

        // Without a Practice extra nothing is requested and the loading views are left as the
        // layout defines them.
        if (practice != null)
            loadPracticeContent(this, practice.practiceId);
    }


    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        retryButton = (ImageView) findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        backButton = (ImageButton) findViewById(R.id.btn_return);
        practice = (Practice) getIntent().getSerializableExtra("Practice");
        bookId = getIntent().getStringExtra("bookId");
        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (TextView) findViewById(R.id.tv_indicator);
        playPauseButton = (Button) findViewById(R.id.btn_play);
        pagerAdapter = new PracticePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PracticePageChangeListener(this));
        pager.setCurrentItem(0);
        audioPlayer = new AudioPlayer(TipActivity.this, new PlayerCallback(this));
    }

    /**
     * Shows the loading and progress layouts and hides retry before the request, so a retry hides
     * its own button while loading.
     */
    private void loadPracticeContent(Activity ctx, String practiceId) {
        loadingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);


        JsonObject param = new JsonObject();
        param.addProperty("bookId", bookId);
        param.addProperty("practiceId", practiceId);

        ApiClient.getWithToken(ctx, "interaction/getAllPracticeContent", param, new PracticeContentCallback(this), false);
    }

    /**
     * Appends one inflated view per list entry to pageViews without clearing it, so a second call
     * would add the pages again. Audio starts from the pages field, not from list, so pages must
     * already hold an entry at currentIndex.
     */
    final void showPages(ArrayList<PracticePage> list) {
        String imageSuffix = AppUtil.getImageSuffix(this);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_practice_detail, null);
            TextView txtPracticeContent = (TextView) view
                    .findViewById(R.id.practice_content);
            CustomDraweeView practiceImg = (CustomDraweeView) view
                    .findViewById(R.id.iv_large_img);
            txtPracticeContent.setText(list.get(i).text);
            txtPracticeContent.setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            // Every ".jpg" in the URL is replaced by the suffix from AppUtil.getImageSuffix, so a
            // URL ending in "b.jpg" ends in "b" followed by that suffix.
            practiceImg.setImageURI(Uri.parse(list.get(i).pictureUrl.replace(".jpg", imageSuffix)));
            pageViews.add(view);
        }

        // The indicator assumes page one is showing: with four pages it reads "1/4" followed by
        // two spaces.
        pageIndicator.setText("1/" + pageViews.size() + "  ");
        pagerAdapter.notifyDataSetChanged();
        started = true;
        paused = false;
        playPauseButton.setText("暂停");
        audioPlayer.play(pages.get(currentIndex).text);
        progressBar.setVisibility(View.VISIBLE);

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_play) {

            // With no pages loaded, the play button does nothing.
            if (pages.size() > 0) {

                String currentText = pages.get(currentIndex).text;

                if (started) {
                    /*
                    started already play to 1st page
                     */
                    if (paused) {

                        paused = false;
                        // On resume, the pause label appears only if the current page has text.
                        if (currentText != null && !currentText.equals("")) {
                            playPauseButton.setText("暂停");
                        } else {
                            playPauseButton.setText("播放");
                        }

                        audioPlayer.resume();

                    } else {

                        paused = true;
                        playPauseButton.setText("播放");

                        audioPlayer.pause();
                    }
                    // After either pause or resume, the progress bar is hidden.
                    progressBar.setVisibility(View.GONE);
                } else {

                    //no started play to 1st page
                    if (currentText != null && !currentText.equals("")) {
                        // When playback starts, the progress bar is shown only if the current page
                        // has text.
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        playPauseButton.setText("播放");
                        progressBar.setVisibility(View.GONE);
                    }

                    started = true;
                    playPauseButton.setText("暂停");

                    audioPlayer.play(pages.get(currentIndex).text);

                }

            }

        } else if (id == R.id.retry) {
            // Retry reloads only when a Practice extra was given.
            if (practice != null) {
                loadPracticeContent(TipActivity.this, practice.practiceId);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy; initViews assigns audioPlayer during
        // onCreate.
        audioPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        b.b(title);
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.a(title);
        b.b(this);
    }
}
