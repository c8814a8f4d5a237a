/*
 * Lets the user revise the comment on each media page built by NgMediaActivity, stepping through
 * the pages in a pager that only code moves, then opens a share page when the last page is done.
 * The next button reads the visible page's comment field. A changed, non-empty comment is sent
 * through NgMediaUploadManager, and the pager then advances only when OnUpLoadSuccess calls
 * onNext; otherwise onNext runs at once. onNext and previousPage keep currentPage and isFinish in
 * step with the pager. Audio pages play in place through one shared MediaPlayer, video pages open
 * a player activity, and the share URL is fetched from the server in the background.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.NgMediaUploadManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NgMediaViewHolder;
import cn.dorreza.library.views.adapter.NgMediaAdapter;
import cn.dorreza.library.views.controls.NoSlideViewPager;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Description:发布内容编辑
 */

public class NgMediaEditActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, NgMediaUploadManager.OnUpLoadListener {
    private NoSlideViewPager mViewPager;
    private RelativeLayout contentRl;
    private EditText commentEd;
    private NgMediaAdapter mNgMediaAdapter;
    /**
     * This is the same list object as NgMediaActivity.editViews, so its pages and their
     * NgMediaViewHolder tags must already be built when this activity starts.
     */
    private ArrayList<View> views;
    private TextView nextBtn,previousBtn;
    private String commentStr;
    /**
     * True while the next button reads 完成, meaning onNext opens the share page instead of
     * advancing.
     */
    private boolean isFinish = false;
    /**
     * currentPage is the index of the page the code last moved to, tracked separately from the
     * pager. pageNum is the page count, fixed when the pager is set up.
     */
    private int currentPage = 0,pageNum;
    private MediaPlayer mediaPlayer;
    public final static String SHAREID = "shareId";
    private String ngShareUrl,ngShareText,ngSharePicture;
    public final static String SHARE_TEXT = "share_text",SHARE_PICTURE = "share_picture";
    private static final String SHARE_PARAMETER_URL = "course/share/parameter";
    private NgMediaUploadManager ngMediaUploadManager;
    private NgMediaViewHolder ngMediaViewHolder;
    public static NgMediaEditActivity ngMediaEditActivity;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return "编辑";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_media_edit;
    }

    @Override
    protected void initRes() {
        super.initRes();
        contentRl = (RelativeLayout) findViewById(R.id.rl_ng_media);
        contentRl.setBackgroundColor(Color.parseColor("#f2f2f3"));
        txt_title.setTextColor(Color.parseColor("#3c3c3c"));
        mViewPager = (NoSlideViewPager) findViewById(R.id.view_pager_media);
        nextBtn = (TextView) findViewById(R.id.btn_next);
        previousBtn = (TextView) findViewById(R.id.btn_previous);
        nextBtn.setOnClickListener(NgMediaEditActivity.this);
        previousBtn.setOnClickListener(this);

        // The share request is asynchronous. ngShareUrl stays null until it succeeds, so finishing
        // before the response arrives requests it again instead of opening the share page.
        initViewPager();
        initMediaPlayer();
        getShareParameters();
        // The share text and picture come from the intent and are only used when the share page is
        // opened.
        initData();
    }

    private void initData() {
        ngShareText = getIntent().getStringExtra(SHARE_TEXT);
        ngSharePicture = getIntent().getStringExtra(SHARE_PICTURE);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Creates the upload manager, binds the shared pages and wires the play buttons. With a single
     * page the activity starts in finish mode, since there is nothing to advance to.
     */
    private void initViewPager() {
        ngMediaUploadManager = new NgMediaUploadManager();
        ngMediaUploadManager.setUpLoadListener(this);
        views = NgMediaActivity.editViews;
        pageNum = views.size();
        mNgMediaAdapter = new NgMediaAdapter(NgMediaEditActivity.this, views);
        mViewPager.setAdapter(mNgMediaAdapter);
        if(pageNum==1) {
            isFinish = true;
            nextBtn.setText("完成");
        }
        // Only audio (position 2) and video (position 3) pages get a click listener on their icon,
        // and pages without the icon are skipped.
        for(View view:views){
            ngMediaViewHolder = (NgMediaViewHolder) view.getTag();
            if(ngMediaViewHolder.getPosition()==2||ngMediaViewHolder.getPosition()==3){
                if(view.findViewById(R.id.img_edit_icon)!=null){
                    view.findViewById(R.id.img_edit_icon).setOnClickListener(this);
                }
            }
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a page becomes selected, its visible comment field is looked up and
                // given the 50-character filter.
                View v = mNgMediaAdapter.getPrimaryItem();
                ngMediaViewHolder = (NgMediaViewHolder) v.getTag();
                commentEd = getCurrentEditView(ngMediaViewHolder,v);
                commentEd.setFilters(new InputFilter[]{new MaxTextLengthFilter(50)});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Restarts playback from the start of the given path. reset clears any earlier source, and
     * prepare is synchronous, so start can follow directly.
     */
    private void playRecord(String sources) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sources);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is reset and the current page's icon goes back to the play
            // image, so the button does not stay in the playing state.
            mediaPlayer.reset();
            ImageView playIcon = (ImageView) mNgMediaAdapter.getPrimaryItem().findViewById(R.id.img_edit_icon);
            if(playIcon!=null){
                playIcon.setImageResource(R.drawable.ng_play);
            }
            Utils.ToastError(NgMediaEditActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next://下一步
                View v = mNgMediaAdapter.getPrimaryItem();
                ngMediaViewHolder = (NgMediaViewHolder) v.getTag();
                commentEd = getCurrentEditView(ngMediaViewHolder,v);
                String editContent = commentEd.getText().toString();
                // An empty comment, or one equal to the holder's stored comment, skips the upload.
                // Only a real change is sent, and the page then advances from OnUpLoadSuccess
                // rather than here.
                if(!editContent.equals("")&&!editContent.equals(ngMediaViewHolder.getComment())){
                    ngMediaUploadManager.upLoadEditData(NgMediaEditActivity.this,ngMediaViewHolder.getAttachIndex(),String.valueOf(ngMediaViewHolder.getSysNo()),
                            ngMediaViewHolder.getCourseId(),ngMediaViewHolder.getFacadeId(),editContent);
                }else{
                    onNext();
                }
                // Playback on the page being left is paused right away, whether or not an upload
                // is still running.
                pauseRecord();
                break;
            case R.id.btn_previous://向前一步
                previousPage();
                break;
            case R.id.img_edit_icon://播放
                ImageView editIcon = (ImageView) view;
                View v1 = mNgMediaAdapter.getPrimaryItem();
                ngMediaViewHolder = (NgMediaViewHolder) v1.getTag();
                // Position 2 pages toggle the shared player in place: a playing clip is paused,
                // and otherwise it restarts from the beginning through playRecord.
                if(ngMediaViewHolder.getPosition()==2){
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        editIcon.setImageResource(R.drawable.ng_play);
                    }else{
                        editIcon.setImageResource(R.drawable.movie_recording);
                        playRecord(ngMediaViewHolder.getMediaPath());
                    }
                }else{
                    // Any other page with the icon, which is a position 3 page, hands its media
                    // path to FancyVideoPlayerActivity.
                    Intent intent = new Intent(NgMediaEditActivity.this,FancyVideoPlayerActivity.class);
                    intent.putExtra("video_url",ngMediaViewHolder.getMediaPath());
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Finds the comment field of page v. Position 1 pages hold three photo layouts, and the field
     * of the first visible one is used in the order 1, 2, 3; the third is used whenever neither of
     * the first two is visible. Other pages have a single et_content.
     */
    private EditText getCurrentEditView(NgMediaViewHolder ngMediaViewHolder, View v) {
        if(ngMediaViewHolder.getPosition()==1){
            View picView1 = v.findViewById(R.id.edit_photo_1);
            View picView2 = v.findViewById(R.id.edit_photo_2);
            View picView3 = v.findViewById(R.id.edit_photo_3);
            if(picView1.getVisibility() == View.VISIBLE){
                return (EditText) picView1.findViewById(R.id.et_content);
            }else if(picView2.getVisibility() == View.VISIBLE){
                return (EditText) picView2.findViewById(R.id.et_content);
            }else{
                return (EditText) picView3.findViewById(R.id.et_content);
            }
        }else{
            return (EditText) v.findViewById(R.id.et_content);
        }
    }

    /**
     * Limits the total text length. The stored limit is max, so with 50 the field keeps at
     * most 50 characters.
     */
    class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced range is removed. Example: dest has 45 chars and
            // nothing is replaced, so keep = 50 - 45 = 5, and a 10-char paste is cut to its first
            // 5 chars.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int insertLength = end - start;
            // The warning is shown whenever the input gets cut, including when none of it fits.
            if (keep < insertLength) {
                Utils.ToastError(NgMediaEditActivity.this,"只能输入50个字的评论");
            }
            // As InputFilter defines it, returning "" drops the input, null keeps it unchanged,
            // and a subsequence keeps only its first keep characters.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }

    }

    /**
     * Advances one page or, in finish mode, opens the share page. Example with three pages: from
     * page 0 the index moves to 1. From page 1 it moves to 2, which equals pageNum - 1, so the
     * button turns to 完成 and the next call opens the share page.
     */
    private void onNext(){
        if(isFinish){
            // Without a share URL the user gets an error and the request is sent again, so the
            // share page opens on a later press once the URL has arrived.
            if(ngShareUrl==null){
                Utils.ToastError(NgMediaEditActivity.this);
                getShareParameters();
                return;
            }
            Intent intent = new Intent(NgMediaEditActivity.this, MallCommonH5Activity.class);
            intent.putExtra("url", ngShareUrl);
            intent.putExtra("courseShareText", ngShareText);
            intent.putExtra("courseSharePicture", ngSharePicture);
            startActivity(intent);
        }else{
            currentPage++;
            if(pageNum-1==currentPage){
                isFinish = true;
                nextBtn.setText("完成");
            }
            mViewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * When a clip ends, the current page's icon is reset through pauseRecord.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        pauseRecord();
    }

    /**
     * Pauses the shared player and shows the play image, but only on an audio or video page that
     * has the icon. On other pages the player is left alone.
     */
    public void pauseRecord(){
        View v = mNgMediaAdapter.getPrimaryItem();
        ngMediaViewHolder = (NgMediaViewHolder) v.getTag();
        if(ngMediaViewHolder.getPosition()==2||ngMediaViewHolder.getPosition()==3){
            ImageView editIcon2 = (ImageView) v.findViewById(R.id.img_edit_icon);
            if(editIcon2!=null){
                mediaPlayer.pause();
                editIcon2.setImageResource(R.drawable.ng_play);
            }
        }
    }

    /**
     * Back moves to the previous page instead of using the default back handling, and on the first
     * page it closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            previousPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back one page. From page 0 the index becomes -1 and the activity finishes. From any
     * later page finish mode is cleared, since the page now shown is no longer the last, and the
     * label returns to 下一步.
     */
    private void previousPage() {
        currentPage--;
        if(currentPage==-1){
            currentPage = -1;
            finish();
        }else{
            isFinish = false;
            nextBtn.setText("下一步");
            mViewPager.setCurrentItem(currentPage);
        }
        pauseRecord();
    }

    /**
     * Also finishes the NgMediaActivity instance held in its static field, so both screens of the
     * flow close together.
     */
    @Override
    protected void onBack() {
        super.onBack();
        NgMediaActivity.ngMediaActivity.finish();
        finish();
    }

    /**
     * 获取分享链接
     */
    private void getShareParameters() {
        // The timestamp goes into the parameters and is also passed as a separate argument to the
        // API call. The facade and course ids come from static fields of NgKidsDetailsActivity.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("time", time);
        hashmap.put("FacadeId", NgKidsDetailsActivity.facadeId);
        hashmap.put("CourseId", NgKidsDetailsActivity.courseId);

        // The same parameters are sent twice, once as name-value pairs and once as a JSON object.
        JsonObject jsonResult = RequestUtil.generateRequestJson(hashmap);
        ApiClient.postBusinessWithToken(this, SHARE_PARAMETER_URL,
                RequestUtil.generateRequestNameValuePair(hashmap), jsonResult, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        KLog.json(arg2);
                        try {
                            JSONObject object = new JSONObject(arg2);
                            String type = object.getString("Code");
                            String message = object.getString("Message");
                            // Only Code "OK" sets the share URL, which is built from Result and
                            // extended with shareId when the intent carries a non-empty one. Any
                            // other code shows Message and leaves the URL unset.
                            if (type.equals("OK")) {
                                String shareId = getIntent().getStringExtra(SHAREID);
                                ngShareUrl = "http://m.shop.example/coursepack?Parameters=" + object.getString("Result");
                                if(shareId!=null&&!shareId.equals("")){
                                    ngShareUrl+= "&shareId="+ shareId;
                                }
                                KLog.d("ngShareUrl"+ngShareUrl);
                            } else {
                                Utils.ToastError(NgMediaEditActivity.this, message);
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON, or that lacks Code, Message or
                            // Result, makes getString or the parser throw and ends here with a
                            // generic error.
                            e.printStackTrace();
                            Utils.ToastError(NgMediaEditActivity.this);
                        }

                    }

                    // Network failure is reported, and ngShareUrl stays null.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        Utils.ToastError(NgMediaEditActivity.this);
                    }

                });
    }

    /**
     * A successful comment upload is what moves the pager on after the next button was pressed.
     */
    @Override
    public void OnUpLoadSuccess() {
        onNext();
    }

    @Override
    public void OnUpLoadFailure(String msg) {

    }

    /**
     * The player is released and the field set to null, so the null check keeps a later call from
     * releasing it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
