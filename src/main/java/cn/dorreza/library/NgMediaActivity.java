/*
 * Runs a paged course-media activity built from the CourseMedia passed in the Intent. It builds
 * one pager page per kept course item: guidance text, photo capture, audio recording or video
 * recording. When the user presses next, it uploads what they captured on that page through
 * NgMediaUploadManager. The last step finishes, appends a share card, or opens
 * NgMediaEditActivity. The index currentPage keys every per-page map (photos, recorders, video
 * paths, upload flags, edit pages) and must stay equal to the pager's shown item. Upload callbacks
 * move the flow forward, and mHandler runs a 500 ms display timer and reports recorder errors.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.NgMediaUploadManager;
import cn.dorreza.library.common.OnRecorderListener;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.model.CourseMedia;
import cn.dorreza.library.model.NgMediaViewHolder;
import cn.dorreza.library.record.Mp3Recorder;
import cn.dorreza.library.record.OnMaxDurationReached;
import cn.dorreza.library.views.adapter.BabySelectAdapter;
import cn.dorreza.library.views.adapter.NgMediaAdapter;
import cn.dorreza.library.views.controls.BannerLayout;
import cn.dorreza.library.views.controls.CircleProgressBar;
import cn.dorreza.library.views.controls.DialogTip;
import cn.dorreza.library.views.controls.NoSlideViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarovik.library.R;
import com.socks.library.KLog;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, MediaPlayer completion listener and upload listener, so
 * button presses, playback end and upload results all come back here and act on the same page
 * state held in the fields below.
 */
public class NgMediaActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener ,NgMediaUploadManager.OnUpLoadListener{

    /**
     * Page type tags. Each page view and its main button carry one of these as their view tag.
     * onClick, upLoadFile and OnUpLoadSuccess read the tag back to choose the capture, upload or
     * edit-page path.
     */
    private  final static int GUIDANCETAG = 0;//阅读指导
    public  final static int PHOTORECORDTAG = 1;//拍照
    public  final static int AUDIORECORDTAG = 2;//录音
    public  final static int VIDEORECORDTAG = 3;//视频
    public  final static int ENGLISHRECORDTAG = 4;//英语跟读

    private RelativeLayout controllerLl;//播放控制面版
    private RelativeLayout recordRl; //录制音频界面面版
    private RelativeLayout contentRl; //内容面版
    private Mp3Recorder mp3Recorder;
    private TextView previousBtn; //上一页
    private TextView nextBtn; //下一页
    private TextView controllerHintTv; //音频视频录制控制面版播放时间/最大录制时间
    private TextView mRecordTimeTxt; //音频录制显示播放时间
    private TextView mRetakeTxt; //重新录制
    private CircleProgressBar mCircleProgressBar; //音频录制进度条

    /**
     * All page maps are keyed by page index, the same index as currentPage, views and mCourseMediaItems.
     */
    private HashMap<Integer, ArrayList<Uri>> imgHashMap=new HashMap<>(); //图片集合
    /**
     * A page has an entry here once a recorder was created for it. recordAudio uses presence to
     * choose between starting a new recorder and controlling the page's existing one, and
     * loadFileList counts any entry as uploadable material.
     */
    private HashMap<Integer, Mp3Recorder> mp3RecorderHsahMap=new HashMap<>(); //音频集合
    /**
     * Holds either a server URL rebuilt from a saved entry or the local path returned by the video
     * recorder. Audio pages also store their previously saved audio URL here, which recordAudio
     * plays back.
     */
    private HashMap<Integer,String> videoRecordHsahMap =new HashMap<>(); //视频集合
    /**
     * false means the page has new content waiting to be uploaded. null or true lets next skip the
     * upload. Capture code sets it to false, and OnUpLoadSuccess and the recorder-error handler
     * set it to true.
     */
    private HashMap<Integer, Boolean> isUpLoadHsahMap=new HashMap<>(); //上传状态
    /**
     * Assigned a TreeMap in initViewPager, so keys iterate in page order. Values are edit views
     * tagged with an NgMediaViewHolder, later copied into editViews for NgMediaEditActivity.
     */
    private Map<Integer, View> mPageHsahMap; //添加编辑页面

    private VideoRootFrame mVideoPlayer; //视频播放器
    private PopupWindow selectPopup; //拍照选择popup
    private CourseMedia mCourseMedia; //当前文件
    private List<CourseMedia.ItemsEntity> mCourseMediaItems; //附件
    private NgMediaAdapter mNgMediaAdapter; //页面适配器
    private NgMediaUploadManager mNgMediaUploadManager;//上传管理
    private ArrayList<String> optionList; //选择选项

    private LayoutInflater inflater; //布局所需要的 LayoutInflater
    private Button photoBtn;
    /**
     * Static, so the list outlives this activity instance. nextPage clears it and refills it with
     * the edit pages just before starting NgMediaEditActivity.
     */
    public static ArrayList<View> editViews=new ArrayList<>();
    private NoSlideViewPager mViewPager;
    private MediaPlayer mediaPlayer;
    private PowerManager.WakeLock wakeLock;
    private ArrayList<Uri> uriArrayList=new ArrayList<>();
    private EditText editText;
    /**
     * Duration extra returned by the video recorder. upLoadFile sends it multiplied by 1000 as the
     * video length string.
     */
    private int progress;
    private ArrayList<View> views;

    /**
     * Set when the next button is relabelled to finish. Afterwards, pressing next goes to
     * notUpLoadnextPage and finishes or uploads the comment instead of advancing. previousPage
     * clears it.
     */
    private boolean isFinish; //当前是否到了最后一页
    private boolean isShareType; //当前是否有分享
    /**
     * Chooses what updateTimerView shows. true shows recording time and the progress ring. false
     * shows player position and duration in controllerHintTv.
     */
    private boolean isShowPlayTime=true;
    /**
     * Set to the running instance in initData and never cleared here.
     */
    public static NgMediaActivity ngMediaActivity;

    private int currentPage=0; //当前页坐标
    /**
     * Number of next-button steps. For englishrepeat it equals the page count. For the other show
     * types it is one more, and the extra step runs the final action. Example: three photorecord
     * items give pagerNum 4, and reaching currentPage 3 triggers the last-step branch of nextPage.
     */
    private int pagerNum;  //总页码
    private String nextStr; //下一页提示文字
    private  int commentSysNo; //评论SysNO
    private  String commentStr; //评论文字

    private final static String GUIDANCECG="guidance"; //阅读指导
    private final static String PHOTORECORDCG="photorecord"; //照片合成
    private final static String AUDIORECORDCG="audiorecord";  //录音跟读
    private final static String VIDEORECORDCG="videorecord"; //视频
    private final static String ENGLISHRECORDCG="englishrepeat"; //英语跟读

    private BannerLayout bannerLayout;

    /**
     * true only while the player's last state callback was 5. hideVideoView and the English-repeat
     * audio button both check it.
     */
    private boolean isVideoPlay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_media;
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * initData must run before initViewPager, because the pager setup reads mCourseMedia and the
     * colours it set.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initData();
        initViewPager();
        initMediaPlayer();
        initWakeLock();
    }

    @Override
    protected void initRes() {
        super.initRes();
        contentRl = (RelativeLayout) findViewById(R.id.rl_ng_media);
        mViewPager=(NoSlideViewPager)findViewById(R.id.view_pager_media);
        nextBtn=(TextView)findViewById(R.id.btn_next);
        previousBtn=(TextView)findViewById(R.id.btn_previous);
        nextBtn.setOnClickListener(this);
        previousBtn.setOnClickListener(this);
    }

    /**
     * Needs a CourseMedia extra under the key Media. Color.parseColor throws
     * IllegalArgumentException if the course's text or background colour string cannot be parsed.
     */
    private void initData() {
        Intent intent = getIntent();
        mCourseMedia= (CourseMedia) intent.getSerializableExtra("Media");
        txt_title.setText(mCourseMedia.getTitle1());
        txt_title.setTextColor(Color.parseColor(mCourseMedia.getTextColour()));
        contentRl.setBackgroundColor(Color.parseColor(mCourseMedia.getBackgroundColour()));
        ngMediaActivity=this;
    }

    private void initViewPager() {
        mPageHsahMap=new TreeMap<>();  //添加需提交内容页面
        mNgMediaUploadManager=new NgMediaUploadManager(); //上传资源
        mNgMediaUploadManager.setUpLoadListener(this);
        optionList=new ArrayList<>();
        optionList.add("拍照");
        optionList.add("从相册选择");
        mCourseMediaItems = mCourseMedia.getItems(); //data
        views = new ArrayList<>();
        inflater=getLayoutInflater();
        // Picks the page builder by show type. englishrepeat and photorecord have their own
        // branches, and every other show type falls to photorecordType, which keeps all items.
        // nextStr becomes the first-page label of the next button.
        if (mCourseMedia.getShowType().equals(ENGLISHRECORDCG)){ //当ShowType为englishrepeat
            nextStr = "下一步";
            englishrepeatType();
            // No extra step for englishrepeat, so the last audio page is itself the finish step.
            pagerNum = views.size();
        }else if (!mCourseMedia.getShowType().equals(PHOTORECORDCG)){  //当ShowType不为photorecord
            nextStr = "开始";
            photorecordType();
            // The +1 adds the final step handled in nextPage, which opens NgMediaEditActivity
            // because isShareType is false.
            pagerNum= views.size()+1;
            isShareType=false;
        }else { //当ShowType为photorecord
            nextStr="下一步";
            isShareType=true;
            parentchildrecordType();
            // The +1 adds the share-card step. isShareType makes nextPage append the card and
            // makes finishing upload the comment.
            pagerNum = views.size()+1;
        }
        KLog.d("ShowType"+mCourseMedia.getShowType());
        nextBtn.setText(nextStr);
        mNgMediaAdapter=new NgMediaAdapter(NgMediaActivity.this,views);
        mViewPager.setAdapter(mNgMediaAdapter);
    }

    private void initMediaPlayer() {
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    private void initWakeLock() {
        PowerManager powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock= powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,"NgMediaActivity");
    }

    /**
     * Builds one page for every item, keeping all items, so item index i equals page index. Each
     * view is tagged with its type before initCommonView restores saved content into it.
     */
    private void photorecordType() {
        // 未知类型沿用上一项的类型
        int type = 0;
        for (int i = 0; i < mCourseMediaItems.size(); i++) {
            CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(i);
            switch (CourseMediaItem.getCategory()){
                case GUIDANCECG:
                    type =GUIDANCETAG;
                    isUpLoadHsahMap.put(currentPage,true);
                break;
                case AUDIORECORDCG:
                    type =AUDIORECORDTAG;
                break;
                case VIDEORECORDCG:
                    type =VIDEORECORDTAG;
                break;
                case ENGLISHRECORDCG:
                    type =ENGLISHRECORDTAG;
                    break;
                case PHOTORECORDCG:
                    type =PHOTORECORDTAG;
                break;
            }
            View accountView = inflater.inflate(R.layout.common_ng_media,null);
            accountView.setTag(type);
            initCommonView(accountView,CourseMediaItem,type,i);
            views.add(accountView);
        }
    }

    /**
     * Keeps only audiorecord items. Each kept item gets a page whose position i is passed on as
     * the page index for the maps.
     */
    private void englishrepeatType() {
        for (int i = 0; i < mCourseMediaItems.size(); i++) {
            CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(i);
            int type = 0;
            switch (CourseMediaItem.getCategory()){
                case AUDIORECORDCG:
                    type =AUDIORECORDTAG;
                    View accountView = inflater.inflate(R.layout.common_ng_media,null);
                    accountView.setTag(type);
                    initCommonView(accountView, CourseMediaItem,type,i);
                    views.add(accountView);
                    break;
                default:
                    // Dropping an unsupported item and stepping i back keeps each
                    // mCourseMediaItems index equal to its page index in views. currentPage and every
                    // page-keyed map rely on that.
                    mCourseMediaItems.remove(CourseMediaItem);
                    i--;
                    break;
            }
        }
    }

    /**
     * Keeps guidance and photorecord items and removes the rest, using the same step-back on i as
     * englishrepeatType so item and page indexes stay aligned.
     */
    private void parentchildrecordType() {
        for (int i = 0; i < mCourseMediaItems.size(); i++) {
            CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(i);
            int type = 0;
            switch (CourseMediaItem.getCategory()){
                case GUIDANCECG:
                    type =GUIDANCETAG;
                    View accountView = inflater.inflate(R.layout.common_ng_media,null);
                    initCommonView(accountView,CourseMediaItem,type ,i);
                    accountView.setTag(type);
                    views.add(accountView);
                    break;
                case PHOTORECORDCG:
                    type =PHOTORECORDTAG;
                    View accountView1 = inflater.inflate(R.layout.common_ng_media,null);
                    initCommonView(accountView1,CourseMediaItem, type,i);
                    accountView1.setTag(type);
                    views.add(accountView1);
                    break;
                default:
                    mCourseMediaItems.remove(CourseMediaItem);
                    i--;
                    break;
            }
        }
    }

    /**
     * Wires one page and restores what the user saved before, matching getEntries() to the item by
     * attach index. Audio and video entries fill videoRecordHsahMap, and photo entries fill
     * imgHashMap. Both also build the edit page. mRetakeTxt, photoBtn and controllerHintTv are
     * overwritten for each page, so after setup they point at the last page built. Later code
     * looks them up again from the primary item before use.
     */
    private void initCommonView(View eventsAccountView,CourseMedia.ItemsEntity CourseMediaItem,int tag,int position) {
        ImageButton videoCloseBtn;
        SimpleDraweeView showPhotoImage;
        TextView titleTv;
        TextView contentTv;
        ImageView photoImage;
        videoCloseBtn=(ImageButton)eventsAccountView.findViewById(R.id.video_player_close);
        showPhotoImage=(SimpleDraweeView)eventsAccountView.findViewById(R.id.sv_top);
        titleTv=(TextView)eventsAccountView.findViewById(R.id.tv_media_title);
        contentTv=(TextView)eventsAccountView.findViewById(R.id.tv_media_content);
        titleTv.setTextColor(Color.parseColor(mCourseMedia.getTextColour()));
        contentTv.setTextColor(Color.parseColor(mCourseMedia.getTextColour()));
        photoImage=(ImageView)eventsAccountView.findViewById(R.id.img_video_play);
        mRetakeTxt=(TextView)eventsAccountView.findViewById(R.id.btn_record_retake);
        showPhotoImage.setImageURI(Utils.getImgUri(CourseMediaItem.getPicture()));
        titleTv.setText(CourseMediaItem.getTitle());
        contentTv.setText(CourseMediaItem.getDescription());
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        photoBtn=(Button)eventsAccountView.findViewById(R.id.btn_ng_media);
        RelativeLayout controlLl = (RelativeLayout) eventsAccountView.findViewById(R.id.ll_controller);
        controllerHintTv = (TextView) eventsAccountView.findViewById(R.id.tv_controller_hint);
        controllerHintTv.setTextColor(Color.parseColor(mCourseMedia.getTextColour()));
        mRetakeTxt.setOnClickListener(this);
        switch (tag){
            case GUIDANCETAG:
                mRetakeTxt.setVisibility(View.GONE);
                controlLl.setVisibility(View.GONE);
                break;
            case AUDIORECORDTAG:
                // For English repeat, the play-video icon is shown only when the item has a video.
                if (mCourseMedia.getShowType().equals(ENGLISHRECORDCG)){
                    photoImage.setVisibility
                            (mCourseMedia.getItems().get(position).getVideo()!=null?View.VISIBLE:View.GONE);
                }else {
                    photoImage.setVisibility(View.GONE);
                }
                if (mCourseMedia.getEntries()!=null){
                    for (CourseMedia.EntriesEntity entriesEntity : mCourseMedia.getEntries()) {
                        // If several entries share the attach index, the last one wins, because
                        // put overwrites the same page key.
                        if (entriesEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())){
                            videoRecordHsahMap.put(position,"http://v.media.example/"+entriesEntity.getUrl());
                        }
                    }
                    if (videoRecordHsahMap.get(position)!=null){
                        photoBtn.setBackgroundResource(R.drawable.ng_play);
                        mRetakeTxt.setVisibility(View.VISIBLE);
                        if (!mCourseMedia.getShowType().equals(ENGLISHRECORDCG)){
                            // English-repeat pages get no edit page. They finish directly and
                            // never open NgMediaEditActivity.
                            addAudioOrVideoPage(tag,position);
                        }
                    }else {
                        photoBtn.setBackgroundResource(R.drawable.ng_record);
                    }
                }else {
                    photoBtn.setBackgroundResource(R.drawable.ng_record);
                }
                controllerHintTv.setText("最长录制60秒");
                break;
            case VIDEORECORDTAG:
                if (mCourseMedia.getEntries()!=null){
                    for (CourseMedia.EntriesEntity entriesEntity : mCourseMedia.getEntries()) {
                        if (entriesEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())){
                            videoRecordHsahMap.put(position,"http://v.media.example/"+entriesEntity.getUrl());
                        }
                    }
                    if (videoRecordHsahMap.get(position)!=null){
                        photoBtn.setBackgroundResource(R.drawable.ng_play);
                        mRetakeTxt.setVisibility(View.VISIBLE);
                        addAudioOrVideoPage(tag,position);
                    }else {
                        mRetakeTxt.setVisibility(View.GONE);
                        photoBtn.setBackgroundResource(R.drawable.ng_video);
                    }
                }else {
                    mRetakeTxt.setVisibility(View.GONE);
                    photoBtn.setBackgroundResource(R.drawable.ng_video);
                }
                controllerHintTv.setText("最长录制30秒");
                break;
            case PHOTORECORDTAG:
                controllerHintTv.setVisibility(View.GONE);
                mRetakeTxt.setVisibility(View.GONE);
                photoBtn.setBackgroundResource(R.drawable.ng_photo);
                if (mCourseMedia.getEntries()!=null){
                    // This local list hides the uriArrayList field, which loadImageList fills for
                    // the share card.
                    ArrayList<Uri> uriArrayList=new ArrayList<>();
                    for (CourseMedia.EntriesEntity entriesEntity : mCourseMedia.getEntries()) {
                        if (entriesEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())){
                            uriArrayList.add(Utils.getImgUri(entriesEntity.getUrl()));
                        }
                    }
                    // The entry is stored even when empty, so the page has a list from the start.
                    // upLoadFile only treats a missing list as nothing to upload.
                    imgHashMap.put(position,uriArrayList); //添加照片路径
                    if (uriArrayList.size()!=0){
                        addPhotoPage(position);
                        showPhotoView(eventsAccountView, imgHashMap.get(position)); //设置显示第一组图
                    }
                }
                break;
        }
        // The type tag on the button is what the btn_ng_media click case reads to choose photo,
        // audio or video capture.
        photoBtn.setTag(tag);
        photoBtn.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        videoCloseBtn.setOnClickListener(this);
    }

    /**
     * Works on the adapter's primary item, which is the page on screen. It plays a single MP4
     * source and shows the close button. The listener hides the player again when the state
     * reaches 6.
     */
    private void playVideo() {
        ImageButton videoCloseBtn=(ImageButton)mNgMediaAdapter.getPrimaryItem().findViewById(R.id.video_player_close);
        mVideoPlayer =
                (VideoRootFrame)mNgMediaAdapter.getPrimaryItem()
                        .findViewById(R.id.video_player);
        ImageView photoImage=(ImageView)mNgMediaAdapter.getPrimaryItem().findViewById(R.id.img_video_play);
        mVideoPlayer.setVisibility(View.VISIBLE);
        ArrayList<VideoInfo> videos = new ArrayList<>();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.description ="标清";
        videoInfo.type = VideoInfo.VideoType.MP4;
        // The video comes from the current page's item, so currentPage must match the shown page.
        videoInfo.url = "http://v.media.example/"+mCourseMedia.getItems().get(currentPage).getVideo();
        videos.add(videoInfo);
        mVideoPlayer.play(videos);
        videoCloseBtn.setVisibility(View.VISIBLE);
        // State 5 sets isVideoPlay. State 6 restores the play icon and hides the player. Any other
        // state, or an error, clears isVideoPlay.
        mVideoPlayer.setListener(new PlayerListener() {
            @Override
            public void onError(Exception e) {
                isVideoPlay=false;

            }

            @Override
            public void onStateChanged(int state) {
                if (state==5){
                    isVideoPlay=true;
                }else if (state==6){
                    videoCloseBtn.setVisibility(View.GONE);
                    photoImage.setVisibility(View.VISIBLE);
                    mVideoPlayer.setVisibility(View.GONE);
                    isVideoPlay=false;
                }else {
                    isVideoPlay=false;
                }
            }
        });
    }

    /**
     * Runs before every page change. Only English-repeat pages play video in-page, and it acts
     * only if isVideoPlay is set, hiding and pausing the player on the page being left.
     */
    private void hideVideoView(){
        if (mCourseMedia.getShowType().equals(ENGLISHRECORDCG)){
            if (isVideoPlay){
                ImageButton videoCloseBtn=(ImageButton)mNgMediaAdapter.getPrimaryItem().findViewById(R.id.video_player_close);
                mVideoPlayer =
                        (VideoRootFrame)mNgMediaAdapter.getPrimaryItem()
                                .findViewById(R.id.video_player);
                ImageView photoImage=(ImageView)mNgMediaAdapter.getPrimaryItem().findViewById(R.id.img_video_play);
                videoCloseBtn.setVisibility(View.GONE);
                photoImage.setVisibility(View.VISIBLE);
                mVideoPlayer.setVisibility(View.GONE);
                mVideoPlayer.pause();
            }
        }
    }

    /**
     * Decides for the current page whether to upload or just advance. When an upload starts,
     * moving on waits for OnUpLoadSuccess. OnUpLoadFailure has no body, so a failed upload leaves
     * the user on the page.
     */
    private void upLoadFile(int tag){
        switch (tag){
            case GUIDANCETAG:
                break;
            case AUDIORECORDTAG:
                // The null check must come first. Comparing a null Boolean with true would unbox
                // it and throw NullPointerException.
                if (isUpLoadHsahMap.get(currentPage)==null||isUpLoadHsahMap.get(currentPage)==true){
                    notUpLoadnextPage();
                }else {
                        // The duration goes in whole seconds: a recorder progress of 42500 ms
                        // becomes "42".
                        mNgMediaUploadManager.deletMediaAndUpload(NgMediaActivity.this,
                                AUDIORECORDTAG, mCourseMediaItems.get(currentPage).getAttachIndex(),
                                mp3Recorder.getOutputFile(),
                                mCourseMedia.getCourseId(),mCourseMedia.getFacadeId(),
                                String.valueOf(mp3Recorder.progress()/1000L));

                }
                break;
            case PHOTORECORDTAG:
                KLog.d("isUpLoadHsahMap.get(currentPage) == null || isUpLoadHsahMap.get(currentPage)"+(isUpLoadHsahMap.get(currentPage) == null
                        || isUpLoadHsahMap.get(currentPage)==true)
                        +"imgHashMap.get(currentPage) == null || imgHashMap.get(currentPage).size() == 0"+(imgHashMap.get(currentPage) == null
                        || imgHashMap.get(currentPage).size() == 0));
                if (isUpLoadHsahMap.get(currentPage)==null||isUpLoadHsahMap.get(currentPage)==true){
                    notUpLoadnextPage();
                }else {
                    // A page with no list at all skips upload. A page whose list is empty still
                    // goes to the uploader.
                    if (imgHashMap.get(currentPage) == null){
                        notUpLoadnextPage();
                    }else {
                        mNgMediaUploadManager.deleteAllPhotopAndUpLoadImage(NgMediaActivity.this,
                                imgHashMap.get(currentPage),PHOTORECORDTAG,
                                mCourseMediaItems.get(currentPage).getAttachIndex(),
                                mCourseMedia.getCourseId(),mCourseMedia.getFacadeId(),"");
                    }
                }
                break;
            case VIDEORECORDTAG:
                if (isUpLoadHsahMap.get(currentPage)==null||isUpLoadHsahMap.get(currentPage)==true){
                    notUpLoadnextPage();
                }else {
                    // Sends the recorder's progress extra times 1000. For example, 12 is sent as
                    // "12000".
                    mNgMediaUploadManager.deletMediaAndUpload(NgMediaActivity.this,
                            VIDEORECORDTAG, mCourseMediaItems.get(currentPage).getAttachIndex(),
                            videoRecordHsahMap.get(currentPage),
                            mCourseMedia.getCourseId(),mCourseMedia.getFacadeId(),
                            String.valueOf(progress*1000));
                }
                break;
        }
    }

    /**
     * Called when nothing needs uploading, or after an upload finished. On the final step it
     * either uploads the share-card comment or returns RESULT_OK and finishes. Otherwise it moves
     * forward one page.
     */
    private void notUpLoadnextPage(){
        if (isFinish){
            if (isShareType){
                uploadCommentData();
            }else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else {
            nextPage();
        }
    }

    /**
     * editText exists only after addEditCardPage built the share card, which nextPage does before
     * isFinish can be set on share types. An empty comment, or one equal to the saved commentStr,
     * finishes at once. Otherwise the upload runs, and OnUpLoadSuccess finishes because isFinish
     * is set.
     */
    private void uploadCommentData() {
        String commentContent=editText.getText().toString();
        if (commentContent.equals("")||commentContent.equals(commentStr)){
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            mNgMediaUploadManager.upLoadEditData(NgMediaActivity.this,"",
                    String.valueOf(commentSysNo),mCourseMedia.getCourseId(),mCourseMedia.getFacadeId(),commentContent);
        }
    }

    /**
     * photoBtn and controllerHintTv are looked up again on the shown page, because the fields may
     * still point at another page's widgets from setup.
     */
    private void startMediaActivity(View view,int tag){
        photoBtn= (Button) mNgMediaAdapter.getPrimaryItem().findViewById(R.id.btn_ng_media);
        controllerHintTv = (TextView) mNgMediaAdapter.getPrimaryItem().findViewById(R.id.tv_controller_hint);
        switch (tag){
            case PHOTORECORDTAG:
                showSelectPhoto(view);
                break;
            case AUDIORECORDTAG:
                if (mCourseMedia.getShowType().equals(ENGLISHRECORDCG)&&isVideoPlay){
                    Utils.ToastSuccess(this,"正在播放视频，请稍后");
                }else {
                    recordAudio();
                }
                break;
            case VIDEORECORDTAG:
                KLog.d("video"+videoRecordHsahMap.get(currentPage));
                if (videoRecordHsahMap.get(currentPage)!=null){
                    Intent videoPlayerIntent=new Intent(NgMediaActivity.this,FancyVideoPlayerActivity.class);
                    videoPlayerIntent.putExtra("video_url",videoRecordHsahMap.get(currentPage));
                    startActivity(videoPlayerIntent);
                }else {
                    Intent intent=new Intent(NgMediaActivity.this,MovieRecorderActivity.class);
                    // The recorder result comes back to onActivityResult under request code 2156.
                    startActivityForResult(intent,2156);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Audio button state machine. With no recorder and a saved audio URL, it toggles playback of
     * the saved audio. With no recorder and nothing saved, it creates one. A paused recorder
     * toggles playback of its own file. A stopped recorder starts recording again. Presses while
     * recording fall through the switch unchanged.
     */
    private void recordAudio(){
        if (mp3RecorderHsahMap.get(currentPage)==null){ //mp3RecorderHsahMap为空、即本页未进行过录音
            if (videoRecordHsahMap.get(currentPage)!=null){ //检查是否上传过视频
                if (!mediaPlayer.isPlaying()){
                    mRetakeTxt.setVisibility(View.VISIBLE);
                    photoBtn.setBackgroundResource(R.drawable.movie_recording);
                    playRecord(videoRecordHsahMap.get(currentPage));
                }else {
                    photoBtn.setBackgroundResource(R.drawable.ng_play);
                    pauseRecord();
                }
            }else {
                initMp3Recorder();
            }
        }else {
            switch (mp3Recorder.getRecorderState()){
                case Mp3Recorder.STATE_PAUSED:
                    if (!mediaPlayer.isPlaying()){
                        mRetakeTxt.setVisibility(View.VISIBLE);
                        photoBtn.setBackgroundResource(R.drawable.movie_recording);
                        playRecord(mp3Recorder.getOutputFile());
                    }else {
                        photoBtn.setBackgroundResource(R.drawable.ng_play);
                        pauseRecord();
                    }
                    break;
                case Mp3Recorder.STATE_STOPPED:
                    String recordReason="1、跟读功能需要使用你的麦克风录制音频。";
                    boolean recordPermission=FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,"语音（麦克风）权限",recordReason);
                    if (recordPermission&&FFApp.getInstance().isHavePermission
                            (Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写手机内存权限", "1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                        mp3RecorderStartRecording();
                    }
                    break;
            }
        }
    }

    /**
     * Starts the 500 ms timer and marks the page as needing upload. It swaps the controls for the
     * progress ring and starts the recorder after prepare. Any playback is paused so the player is
     * not heard during recording.
     */
    private void mp3RecorderStartRecording() {
        updateTimerView();
        isUpLoadHsahMap.put(currentPage,false);
        View primaryView=mNgMediaAdapter.getPrimaryItem();
        recordRl = (RelativeLayout) primaryView.findViewById(R.id.rl_progressbar);
        controllerLl = (RelativeLayout) primaryView.findViewById(R.id.ll_controller);
        mRecordTimeTxt = (TextView) primaryView.findViewById(R.id.tv_record_time);
        mRetakeTxt = (TextView) primaryView.findViewById(R.id.btn_record_retake);
        mCircleProgressBar = (CircleProgressBar) primaryView.findViewById(R.id.progressbar1);
        photoBtn = (Button) primaryView.findViewById(R.id.btn_ng_media);
        controllerHintTv = (TextView)primaryView.findViewById(R.id.tv_controller_hint);
        // The ring's maximum of 60 matches the recorder's 60 second limit. updateTimerView feeds
        // it whole seconds, so a full ring means the limit was reached.
        mCircleProgressBar.setMax(60);
        mRetakeTxt.setOnClickListener(this);
        recordRl.setOnClickListener(this);
        recordRl.setVisibility(View.VISIBLE);
        controllerLl.setVisibility(View.GONE);
        mp3Recorder.prepare();
        mp3Recorder.startRecording();
        isShowPlayTime=true;
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
        // Paging is disabled while recording so currentPage cannot move away from the recorder's page.
        setControllerEnadled(false);
        // Keeps the screen on while recording. mp3RecorderPause and onPause release it.
        wakeLock.acquire();
    }

    /**
     * Enables or greys out both paging buttons together. setBounds is required because
     * setCompoundDrawables draws with the drawable's own bounds, and freshly loaded drawables have
     * empty bounds.
     */
    private void setControllerEnadled(boolean enabled){
        nextBtn.setEnabled(enabled);
        previousBtn.setEnabled(enabled);
        if (enabled){
            Drawable nextDrawable=getResources().getDrawable(R.drawable.ng_next);
            Drawable previousDrawable=getResources().getDrawable(R.drawable.ng_previous);
            nextDrawable.setBounds(0,0
                    ,nextDrawable.getMinimumWidth(),nextDrawable.getMinimumHeight());
            previousDrawable.setBounds(0,0
                    ,previousDrawable.getMinimumWidth(),previousDrawable.getMinimumHeight());
            nextBtn.setCompoundDrawables(null,null,nextDrawable,null);
            previousBtn.setCompoundDrawables(previousDrawable,null,null,null);
            nextBtn.setTextColor(Color.parseColor("#ffff8200"));
            previousBtn.setTextColor(Color.parseColor("#ffff8200"));
        }else {
            Drawable nextDrawable=getResources().getDrawable(R.drawable.ng_no_next);
            Drawable previousDrawable=getResources().getDrawable(R.drawable.ng_no_previous);
            nextDrawable.setBounds(0,0
                    ,nextDrawable.getMinimumWidth(),nextDrawable.getMinimumHeight());
            previousDrawable.setBounds(0,0
                    ,previousDrawable.getMinimumWidth(),previousDrawable.getMinimumHeight());
            nextBtn.setCompoundDrawables(null,null,nextDrawable,null);
            previousBtn.setCompoundDrawables(previousDrawable,null,null,null);
            nextBtn.setTextColor(Color.parseColor("#4bffffff"));
            previousBtn.setTextColor(Color.parseColor("#4bffffff"));
        }

    }

    private void updateCircleProgressBar(int progress) {
        mCircleProgressBar.setProgress(progress);
    }

    /**
     * Opens the viewer on the current page's photo list at the given index. The possibly edited
     * list comes back under request 6201.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(this, ImagePageActivity.class);
        intent.putExtra("pagerIndex", position);
        intent.putExtra("imageList",imgHashMap.get(currentPage));
        startActivityForResult(intent,6201);
    }

    /**
     * Each call makes a new recorder writing to a fresh time-stamped file in the work dir,
     * provided both permissions are granted. Reaching the 60 second limit pauses it. A recorder
     * error goes through mHandler, whose handleMessage shows the toast and drops the page's
     * recorder.
     */
    private void initMp3Recorder(){
        String recordReason="1、跟读功能需要使用你的麦克风录制音频。";
        boolean recordPermission=FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,"语音（麦克风）权限",recordReason);
        if (recordPermission&&FFApp.getInstance().isHavePermission
                (Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写手机内存权限", "1、录音功能需要存储文件，所以需要读写手机内存权限。")){
            String fileName=AppDirConstants.WORK_DIR+Utils.getCurrentTime()+".mp3";
            mp3Recorder = new Mp3Recorder(NgMediaActivity.this,null);
            mp3Recorder.setmMaxDuration(60);
            mp3Recorder.setOutputFile(fileName);
            mp3Recorder.setOnMaxDurationReachedListener(new OnMaxDurationReached() {
                @Override
                public void onMaxDurationReached() {
                    mp3RecorderPause();
                }
            });
            mp3Recorder.setOnRecorderListener(new OnRecorderListener() {
                @Override
                public void onError() {
                    mHandler.sendEmptyMessage(1);
                }
            });
            isUpLoadHsahMap.put(currentPage,false);  //音频上传状态设为false 提交时需要上传音频
            // A retake replaces the page's earlier recorder in the map. The old recorder is no
            // longer reachable from here.
            mp3RecorderHsahMap.put(currentPage,mp3Recorder);
            mp3RecorderStartRecording();
        }
    }

    /**
     * Turning off reference counting before release means one release call frees the lock, however
     * many times it was acquired. It then restores the page controls, re-enables paging and pauses
     * the recorder.
     */
    private void mp3RecorderPause() {
        if (wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        recordRl.setVisibility(View.GONE);
        controllerLl.setVisibility(View.VISIBLE);
        mRetakeTxt.setVisibility(View.VISIBLE);
        photoBtn.setBackgroundResource(R.drawable.ng_play);
        controllerHintTv.setText("最长录制60秒");
        setControllerEnadled(true);
        if (mp3Recorder != null)
            mp3Recorder.pause();
    }

    /**
     * reset() must come first because MediaPlayer accepts a data source only in the idle state. If
     * loading fails, the timer loop is stopped and the controls go back to the play state.
     */
    private void playRecord(String sources){    //播放录音
        try {
            isShowPlayTime=false;       //设置为false后，计时器显示播放进度
            updateTimerView();
            mediaPlayer.reset();   //重置
            mediaPlayer.setDataSource(sources);
            mediaPlayer.prepare();
            startRecord();
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.removeCallbacks(mUpdateTimer);
            photoBtn.setBackgroundResource(R.drawable.ng_play);
            controllerHintTv.setText("最长录制60秒");
            Utils.ToastError(NgMediaActivity.this,"音频播放失败");
        }
    }

    /**
     * Stops the timer loop and the player, and puts the length hint back in place of the position
     * readout.
     */
    private void pauseRecord() {
        mHandler.removeCallbacks(mUpdateTimer);
        mediaPlayer.pause();
        controllerHintTv.setText("最长录制60秒");
    }

    private void startRecord(){
        mediaPlayer.start();
    }

    /**
     * Advances one page. On the final step it does one of three things: finishes (englishrepeat),
     * appends the share card (photorecord), or opens NgMediaEditActivity with the collected edit
     * pages. currentPage is rolled back whenever the pager does not move.
     */
    private void nextPage(){
        hideVideoView();
        currentPage++;
        nextBtn.setText("下一步");
        // The single-step case: one English-repeat page, or a photo-type course with no kept
        // items. The index is rolled back and next becomes finish.
        if (pagerNum==1){
            currentPage--;
            isFinish=true;
            nextBtn.setText("完成");
        }else if (pagerNum-1==currentPage){
            if (mCourseMedia.getShowType().equals(ENGLISHRECORDCG)){
                isFinish=true;
                nextBtn.setText("完成");
                // For English repeat, pagerNum equals the page count, so this index is a real page
                // to show.
                mViewPager.setCurrentItem(currentPage);
            }else {
                // Non-English flows need at least one recording, video or photo before the final
                // step. Without one, the index is rolled back and a toast explains why.
                if (loadFileList()){
                    if (isShareType){
                        // The share card is appended at index views.size(), which equals
                        // currentPage here, so setCurrentItem shows it. The background and title
                        // switch to the card's white style, and previousPage restores them.
                        addEditCardPage();
                        isFinish=true;
                        nextBtn.setText("完成");
                        contentRl.setBackgroundColor(Color.WHITE);
                        txt_title.setTextColor(Color.parseColor("#3c3c3c"));
                        mViewPager.setCurrentItem(currentPage);
                    }else {
                        editViews.clear();
                        // editViews receives the edit pages in ascending page order, the order
                        // NgMediaEditActivity will get them.
                        Object[] mapKey = mPageHsahMap.keySet().toArray();
                        Arrays.sort(mapKey);
                        for (int i = 0; i < mapKey.length; i++) {
                            editViews.add(mPageHsahMap.get(mapKey[i]));
                        }
                        Intent intent=new Intent();
                        intent.putExtra("shareId",parseShareId(mCourseMedia.getContentSysNo()));
                        intent.putExtra("share_text",mCourseMedia.getShareText3());
                        if (mCourseMedia!=null&&mCourseMedia.getItems().size()>0){
                            intent.putExtra("share_picture",mCourseMedia.getItems().get(0).getPicture());
                        }
                        intent.setClass(NgMediaActivity.this,NgMediaEditActivity.class);
                        startActivity(intent);
                        // The pager did not move, so the index goes back. Coming back from the
                        // edit screen leaves the user on the last content page.
                        currentPage--;
                    }
                }else {
                    currentPage--;
                    Utils.ToastError(NgMediaActivity.this,"至少需要上传一个素材，才可以进行下一步哦！");
                }
            }
        }else {
            previousBtn.setVisibility(View.VISIBLE);
            if (!mCourseMedia.getShowType().equals(PHOTORECORDCG)){
                // Content pages use the course background, and any index beyond the item list uses
                // white.
                if (currentPage<mCourseMediaItems.size()){
                    contentRl.setBackgroundColor(Color.parseColor(mCourseMedia.getBackgroundColour()));
                }else {
                    contentRl.setBackgroundColor(Color.WHITE);
                }
            }
            mViewPager.setCurrentItem(currentPage);
        }
        if ( mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    /**
     * Looks up sysno as a key in the JSON object held by NgKidsDetailsActivity.shareType. For
     * example, {"12":"abc"} with sysno "12" gives "abc". A null shareType gives "". A missing key
     * throws JSONException, which is caught, so the result stays "".
     */
    private String parseShareId(String sysno){
        String shareId="";
        if (NgKidsDetailsActivity.shareType==null){
            return "";
        }
        try {
            JSONObject jsonObject=new JSONObject(NgKidsDetailsActivity.shareType);
            shareId=jsonObject.getString(sysno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareId;
    }

    /**
     * Steps back one page with no lower bound of its own. Callers keep it off page 0: the previous
     * button is hidden there, and onKeyDown checks currentPage first. On page 0, next gets its
     * first-page label again.
     */
    private void previousPage(){
        hideVideoView();
        if ( mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        // Share types may be leaving the white share card, so the course background and title
        // colour are put back.
        if (isShareType){
            currentPage--;
            isFinish=false;
            contentRl.setBackgroundColor(Color.parseColor(mCourseMedia.getBackgroundColour()));
            txt_title.setTextColor(Color.parseColor(mCourseMedia.getTextColour()));
            mViewPager.setCurrentItem(currentPage);
        }else {
            currentPage--;
            isFinish=false;
            mViewPager.setCurrentItem(currentPage);
        }
        if (currentPage == 0){
            currentPage =0;
            nextBtn.setText(nextStr);
            previousBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the edit view for a page's photos, or removes it when the page has none. One, two, or
     * three or more photos pick one of three layouts, and only the first three photos are shown.
     * The first comment whose attach index matches fills the text. Otherwise the item's
     * description is the hint.
     */
    private void addPhotoPage(int position){
        ArrayList<Uri> photoArrayList= imgHashMap.get(position);
        if (photoArrayList==null||photoArrayList.size()==0){
            mPageHsahMap.remove(position);
        }else {
            View accountPhoto = inflater.inflate(R.layout.ng_edit_photo, null);
            SimpleDraweeView showPhotoImage;
            TextView titleTv;
            NgMediaViewHolder viewHolder = new NgMediaViewHolder();
            EditText photoContent=null;
            View photo1 = accountPhoto.findViewById(R.id.edit_photo_1);
            View photo2 = accountPhoto.findViewById(R.id.edit_photo_2);
            View photo3 = accountPhoto.findViewById(R.id.edit_photo_3);
            switch (photoArrayList.size()){
                case 1:
                    photo1.setVisibility(View.VISIBLE);
                    photo2.setVisibility(View.GONE);
                    photo3.setVisibility(View.GONE);
                    showPhotoImage=(SimpleDraweeView)photo1.findViewById(R.id.sv_photo1);
                    showPhotoImage.setImageURI(photoArrayList.get(0));
                    titleTv=(TextView)photo1.findViewById(R.id.tv_title);
                    photoContent=(EditText)photo1.findViewById(R.id.et_content);
                    break;
                case 2:
                    photo1.setVisibility(View.GONE);
                    photo2.setVisibility(View.VISIBLE);
                    photo3.setVisibility(View.GONE);
                    showPhotoImage=(SimpleDraweeView)photo2.findViewById(R.id.sv_photo1);
                    showPhotoImage.setImageURI(photoArrayList.get(0));
                    showPhotoImage=(SimpleDraweeView)photo2.findViewById(R.id.sv_photo2);
                    showPhotoImage.setImageURI(photoArrayList.get(1));
                    titleTv=(TextView)photo2.findViewById(R.id.tv_title);
                    photoContent=(EditText)photo2.findViewById(R.id.et_content);
                    break;
                default:
                    photo1.setVisibility(View.GONE);
                    photo2.setVisibility(View.GONE);
                    photo3.setVisibility(View.VISIBLE);
                    showPhotoImage=(SimpleDraweeView)photo3.findViewById(R.id.sv_photo1);
                    showPhotoImage.setImageURI(photoArrayList.get(0));
                    showPhotoImage=(SimpleDraweeView)photo3.findViewById(R.id.sv_photo2);
                    showPhotoImage.setImageURI(photoArrayList.get(1));
                    showPhotoImage=(SimpleDraweeView)photo3.findViewById(R.id.sv_photo3);
                    showPhotoImage.setImageURI(photoArrayList.get(2));
                    titleTv=(TextView)photo3.findViewById(R.id.tv_title);
                    photoContent=(EditText)photo3.findViewById(R.id.et_content);
                    break;
            }
            CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(position);
            titleTv.setText(CourseMediaItem.getTitle1());
            // break loop leaves the whole labelled if block, so only the first matching comment is
            // used.
            loop:if (mCourseMedia.getComments()!=null){
                for (CourseMedia.CommentsEntity commentsEntity : mCourseMedia.getComments()) {
                KLog.d("getAttachIndex:"+commentsEntity.getAttachIndex()+"CourseMediaItem:"+CourseMediaItem.getAttachIndex());
                    if (commentsEntity.getAttachIndex()!=null){
                        if (commentsEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())){
                            photoContent.setText(commentsEntity.getComment()); //设置评论
                            viewHolder.setComment(commentsEntity.getComment());
                            viewHolder.setSysNo(commentsEntity.getSysNo());
                            break loop;
                        }
                    }
                }
            }
            if (photoContent.getText().toString().equals("")){
                photoContent.setHint(CourseMediaItem.getDescription1());
            }
            // The holder's sysNo is set again after the comment loop, so the item's sysNo replaces
            // any comment sysNo set above.
            viewHolder.setPosition(PHOTORECORDTAG); //类型
            viewHolder.setSysNo(CourseMediaItem.getSysNo()); //sysno
            viewHolder.setCourseId(mCourseMedia.getCourseId());
            viewHolder.setFacadeId(mCourseMedia.getFacadeId());
            viewHolder.setAttachIndex(CourseMediaItem.getAttachIndex());

            accountPhoto.setTag(viewHolder);
            mPageHsahMap.put(position,accountPhoto);
        }
    }

    /**
     * The currentPage parameter is a page index and shadows the current-page field of the same name.
     * Every lookup below uses the parameter.
     */
    private void addAudioOrVideoPage(int tag,int currentPage){
        // Two sources. With no URL or path in videoRecordHsahMap, the edit view is built from the
        // page's local recorder file. Otherwise it uses the stored URL or path. Without either,
        // any earlier edit page for the index is dropped.
        if (videoRecordHsahMap.get(currentPage)==null){
            if (mp3Recorder==null){
               mPageHsahMap.remove(currentPage);
            }else {
                NgMediaViewHolder viewHolder = new NgMediaViewHolder();
                View accountRadio = inflater.inflate(R.layout.ng_edit_record, null);
                SimpleDraweeView showPhotoImage;
                EditText radioEditext;
                TextView titleTv;
                showPhotoImage = (SimpleDraweeView) accountRadio.findViewById(R.id.sv_photo);
                titleTv = (TextView) accountRadio.findViewById(R.id.tv_title);
                radioEditext = (EditText) accountRadio.findViewById(R.id.et_content);
                CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(currentPage);
                showPhotoImage.setImageURI(Utils.getImgUri(CourseMediaItem.getPicture()));
                loop:if (mCourseMedia.getComments() != null) {
                    for (CourseMedia.CommentsEntity commentsEntity : mCourseMedia.getComments()) {
                        if (commentsEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())) {
                            radioEditext.setText(commentsEntity.getComment());
                            viewHolder.setComment(commentsEntity.getComment());
                            viewHolder.setSysNo(commentsEntity.getSysNo());
                            break loop;
                        }
                    }
                }
                if (radioEditext.getText().toString().equals("")){
                    radioEditext.setHint(CourseMediaItem.getDescription1());
                }
                titleTv.setText(CourseMediaItem.getTitle1());
                viewHolder.setMediaPath(mp3RecorderHsahMap.get(currentPage).getOutputFile());
                viewHolder.setPosition(tag); //类型
                viewHolder.setAttachIndex(CourseMediaItem.getAttachIndex());
                viewHolder.setCourseId(mCourseMedia.getCourseId());
                viewHolder.setFacadeId(mCourseMedia.getFacadeId());
                viewHolder.setSysNo(CourseMediaItem.getSysNo());
                accountRadio.setTag(viewHolder);
                mPageHsahMap.put(currentPage,accountRadio);
            }
        }else {
            NgMediaViewHolder viewHolder=new NgMediaViewHolder();
            View accountRadio =inflater.inflate(R.layout.ng_edit_record,null);
            SimpleDraweeView showPhotoImage;
            EditText radioEditext;
            TextView titleTv;
            showPhotoImage=(SimpleDraweeView)accountRadio.findViewById(R.id.sv_photo);
            titleTv=(TextView)accountRadio.findViewById(R.id.tv_title);
            radioEditext=(EditText)accountRadio.findViewById(R.id.et_content);
            CourseMedia.ItemsEntity CourseMediaItem = mCourseMediaItems.get(currentPage);
            showPhotoImage.setImageURI(Utils.getImgUri(CourseMediaItem.getPicture()));
            loop2:if (mCourseMedia.getComments()!=null){
                for (CourseMedia.CommentsEntity commentsEntity : mCourseMedia.getComments()) {
                    if (commentsEntity.getAttachIndex().equals(CourseMediaItem.getAttachIndex())){
                        radioEditext.setText(commentsEntity.getComment());
                        viewHolder.setSysNo(commentsEntity.getSysNo());
                        viewHolder.setComment(commentsEntity.getComment());
                        break loop2;
                    }
                }
            }
            if (radioEditext.getText().toString().equals("")){
                radioEditext.setHint(CourseMediaItem.getDescription1());
            }
            showPhotoImage.setImageURI(Utils.getImgUri(CourseMediaItem.getPicture()));
            titleTv.setText(CourseMediaItem.getTitle1());
            viewHolder.setMediaPath(videoRecordHsahMap.get(currentPage));
            viewHolder.setPosition(tag); //类型
            viewHolder.setAttachIndex(CourseMediaItem.getAttachIndex());
            viewHolder.setCourseId(mCourseMedia.getCourseId());
            viewHolder.setFacadeId(mCourseMedia.getFacadeId());
            accountRadio.setTag(viewHolder);
            mPageHsahMap.put(currentPage,accountRadio);
        }
    }

    /**
     * The first call builds the share card and appends it to the adapter, but only if there are
     * photos. Later calls only refresh the banner images. The nickname is followed by the first
     * local baby's name when there is one. A saved comment with a null attach index belongs to the
     * card. It is kept in commentStr and commentSysNo so uploadCommentData can tell whether the
     * text changed.
     */
    private void addEditCardPage() {
        if (bannerLayout==null) {
            View editCard = inflater.inflate(R.layout.ng_edit_card, null);
            bannerLayout = (BannerLayout) editCard.findViewById(R.id.ng_ad_gallery);
            SimpleDraweeView showPhotoImage;
            TextView nickNameTv;
            TextView diyContent;
            showPhotoImage = (SimpleDraweeView) editCard.findViewById(R.id.sv_book_cover);
            editText = (EditText) editCard.findViewById(R.id.ed_content);
            nickNameTv = (TextView) editCard.findViewById(R.id.tv_name);
            diyContent = (TextView) editCard.findViewById(R.id.txt_diy);
            ArrayList<Baby> babyArrayList = BabyManager.getInstance().getLocalBaby();
            if (babyArrayList.size() > 0) {
                nickNameTv.setText(FFApp.getInstance().getSharePreference().getUserData().getNickName()
                        + "  " + babyArrayList.get(0).babyName);
            } else {
                nickNameTv.setText(FFApp.getInstance().getSharePreference().getUserData().getNickName());
            }
            diyContent.setText(mCourseMedia.getShareText1());
            editText.setText(mCourseMedia.getShareText2());
            // Limits the card comment to 50 characters with the inner filter below.
            editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(50)});
            showPhotoImage.setImageURI(Utils.getImgUri(mCourseMedia.getBookCover()));
            loop3:
            {
                if (mCourseMedia.getComments() != null) {
                    for (CourseMedia.CommentsEntity commentsEntity : mCourseMedia.getComments()) {
                        if (commentsEntity.getAttachIndex() == null) {
                            commentStr = commentsEntity.getComment();
                            commentSysNo = commentsEntity.getSysNo();
                            editText.setText(commentsEntity.getComment());
                            break loop3;
                        }
                    }
                }
            }
            if (uriArrayList.size() != 0) {
                bannerLayout.setArrayViewUrls(uriArrayList);
                mNgMediaAdapter.addItem(editCard);
            }
        }else {
            if (uriArrayList.size() != 0) {
                bannerLayout.setArrayViewUrls(uriArrayList);
            }
        }
    }

    /**
     * Any recorded audio or video counts as material. Only when both maps are empty does it fall
     * through to loadImageList, so uriArrayList, which addEditCardPage reads, is refreshed only in
     * that case.
     */
    private boolean loadFileList(){
        if (mp3RecorderHsahMap.size()!= 0){
            return  true;
        }
        if (videoRecordHsahMap.size()!= 0){
            return  true;
        }
        return loadImageList();
    }

    /**
     * Flattens every page's photos, in the map's iteration order, into uriArrayList. Returns
     * whether any photo exists.
     */
    private boolean loadImageList(){
        uriArrayList.clear();
        for (Map.Entry<Integer, ArrayList<Uri>> entry : imgHashMap.entrySet()){
            for (Uri uri :entry.getValue()) {
                uriArrayList.add(uri);
            }
        }
        return uriArrayList.size()!=0;
    }

    /**
     * The popup is built once and reused. Option positions follow optionList: 0 opens the camera
     * with request 6709, and 1 opens the gallery with request 6720, whose result goes through
     * cropping and comes back as 6709. Without storage permission, choosing the gallery just
     * closes the popup.
     */
    private void showSelectPhoto(View view) {
        if (selectPopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_select, null);
            ListView bookList = (ListView) popupView.findViewById(R.id.library_list);
            BabySelectAdapter babyAdapter = new BabySelectAdapter(this, optionList);
            bookList.setAdapter(babyAdapter);
            bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Intent bookCoverIntent = new Intent(NgMediaActivity.this, CameraActivity.class);
                            startActivityForResult(bookCoverIntent, 6709);
                            break;
                        case 1:
                            boolean writExternalStoragePermission = FFApp.getInstance().isHavePermission
                                    (Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (writExternalStoragePermission){
                                Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                chooseImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                chooseImageIntent.setType("image/*");
                                startActivityForResult(chooseImageIntent, 6720);
                            }
                            break;
                        default:
                            break;
                    }
                    selectPopup.dismiss();
                }
            });

            TextView cancelTextView = (TextView) popupView.findViewById(R.id.tv_cancel_select);
            cancelTextView.setOnClickListener(this);
            selectPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        PopupManager.getInstance().initPopupWindow(selectPopup, view);
    }

    /**
     * Only RESULT_OK results are handled. Cancelled camera, crop, recorder or viewer returns
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 6720: //从相册选择
                Uri fileUri = geturi(data);
                if (fileUri != null) {
                    // 打开图片裁剪页面
                    Intent cropIntent = new Intent(this, CropPhotoActivity.class);
                    cropIntent.setData(fileUri);
                    startActivityForResult(cropIntent, 6709);
                }
                break;
            case 6709: //拍照或裁剪完成
                if (data.getData()!=null) {
                    KLog.d("getData" + data.getData());
                    // Appends to the current page's list. That list exists because the
                    // btn_ng_media click stores a fresh empty list before capture. The main button
                    // therefore starts a new photo set, while the add tile adds to the existing
                    // one.
                    ArrayList<Uri> arrayList = imgHashMap.get(currentPage);
                    isUpLoadHsahMap.put(currentPage,false);
                    arrayList.add(data.getData());
                    imgHashMap.put(currentPage, arrayList);
                    showPhotoView(mNgMediaAdapter.getPrimaryItem(),arrayList);
                }
                break;
            case 2156: //视频录制
                // If the page already had a video, only a different path marks it for upload. A
                // first recording also switches the page's controls to play and retake.
                String videoPath = data.getStringExtra("path");
                progress =data.getIntExtra("progress", 0);
                if (videoRecordHsahMap.get(currentPage)!=null){
                    if (!videoRecordHsahMap.get(currentPage).equals(videoPath)) {
                        isUpLoadHsahMap.put(currentPage, false);
                        videoRecordHsahMap.put(currentPage,videoPath);
                    }
                }else {
                    View primaryView=mNgMediaAdapter.getPrimaryItem();
                    mRetakeTxt=(TextView)primaryView.findViewById(R.id.btn_record_retake);
                    photoBtn=(Button)primaryView.findViewById(R.id.btn_ng_media);
                    photoBtn.setBackgroundResource(R.drawable.ng_play);
                    mRetakeTxt.setVisibility(View.VISIBLE);
                    mRetakeTxt.setOnClickListener(this);
                    controllerHintTv=((TextView) primaryView.findViewById(R.id.tv_controller_hint));
                    controllerHintTv.setText("");
                    isUpLoadHsahMap.put(currentPage, false);
                    videoRecordHsahMap.put(currentPage,videoPath);
                }
                break;
            case 6201: //图片浏览返回
                ArrayList<Uri> fileUriList=data.getParcelableArrayListExtra("imageList");
                // Only a change in the number of photos counts as an edit. With zero left, the
                // page returns to its empty capture state.
                if (imgHashMap.get(currentPage).size()!=fileUriList.size()){
                    isUpLoadHsahMap.put(currentPage, false);
                    imgHashMap.put(currentPage, fileUriList);
                    if (fileUriList.size() != 0) {
                        showPhotoView(mNgMediaAdapter.getPrimaryItem(),imgHashMap.get(currentPage));
                    }else {
                        View primaryView=mNgMediaAdapter.getPrimaryItem();
                        LinearLayout photoLl=(LinearLayout)primaryView.findViewById(R.id.ll_select_photo);
                        Button photoBtn=(Button)primaryView.findViewById(R.id.btn_ng_media);
                        RelativeLayout controlLl = (RelativeLayout) primaryView.findViewById(R.id.ll_controller);
                        photoBtn.setBackgroundResource(R.drawable.ng_photo);
                        photoLl.setVisibility(View.GONE);
                        controlLl.setVisibility(View.VISIBLE);
                    }
                }
                break;
           }
        }
    }

    public Uri geturi(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && type != null && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[] {path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();

                if (index != 0) {

                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    if (u != null) {
                        uri = u;
                    }
                }
            }
        }
        KLog.d("uri_temp" + uri.getPath());
        return uri;
    }

    /**
     * Fills three slots from the photo list. Below three photos, the first slot is the add tile
     * and the photos go into slots two and three. With three or more photos, all slots show photos
     * and the add label is hidden. The two-photo case sets all three visible again, because a
     * one-photo call may have hidden the third slot.
     */
    private void showPhotoView(View currentView,ArrayList<Uri> imgArray) {
        RelativeLayout controlLl = (RelativeLayout) currentView.findViewById(R.id.ll_controller);
        LinearLayout photoLl=(LinearLayout)currentView.findViewById(R.id.ll_select_photo);
        controlLl.setVisibility(View.GONE);
        photoLl.setVisibility(View.VISIBLE);
        SimpleDraweeView addPhotoSv = (SimpleDraweeView)photoLl.findViewById(R.id.ng_sv_add_photo);
        SimpleDraweeView photo1Sv = (SimpleDraweeView)photoLl.findViewById(R.id.ng_sv_photo1);
        SimpleDraweeView photo2Sv = (SimpleDraweeView)photoLl.findViewById(R.id.ng_sv_photo2);
        addPhotoSv.setOnClickListener(this);
        photo1Sv.setOnClickListener(this);
        photo2Sv.setOnClickListener(this);
        photoLl.findViewById(R.id.ng_add_photo_txt).setVisibility(imgArray.size() < 3 ? View.VISIBLE : View.GONE);
        switch (imgArray.size()){
            case 1:
                addPhotoSv.setImageURI(Utils.getResPath(NgMediaActivity.this,R.drawable.ng_add_photo));
                showThumb(photo1Sv,imgArray.get(0));
                photo2Sv.setVisibility(View.GONE);
                break;
            case 2:
                addPhotoSv.setImageURI(Utils.getResPath(NgMediaActivity.this,R.drawable.ng_add_photo));
                showThumb(photo1Sv,imgArray.get(0));
                showThumb(photo2Sv,imgArray.get(1));
                addPhotoSv.setVisibility(View.VISIBLE);
                photo1Sv.setVisibility(View.VISIBLE);
                photo2Sv.setVisibility(View.VISIBLE);
                break;
            default:
                showThumb(addPhotoSv,imgArray.get(0));
                showThumb(photo1Sv,imgArray.get(1));
                showThumb(photo2Sv,imgArray.get(2));
                addPhotoSv.setVisibility(View.VISIBLE);
                photo1Sv.setVisibility(View.VISIBLE);
                photo2Sv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Lets Fresco show a local thumbnail first. Passing the old controller lets it reuse the
     * view's existing controller.
     */
    public void showThumb(SimpleDraweeView showImage, Uri uri) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri).setLocalThumbnailPreviewsEnabled(true)
                .build();

        showImage.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(showImage.getController())
                .build());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel_select:
                if (selectPopup != null) {
                    selectPopup.dismiss();
                }
                break;
            case R.id.btn_next:
                if (isFinish){
                    notUpLoadnextPage();
                }else {
                    // The shown page's view tag is its type, which selects the upload path.
                    // Guidance pages fall to default and advance without uploading.
                    int position=(Integer)mNgMediaAdapter.getPrimaryItem().getTag();
                    switch (position){
                        case VIDEORECORDTAG:
                            upLoadFile(VIDEORECORDTAG);
                            break;
                        case AUDIORECORDTAG:
                            upLoadFile(AUDIORECORDTAG);
                            break;
                        case PHOTORECORDTAG:
                            upLoadFile(PHOTORECORDTAG);
                            break;
                        default:
                            notUpLoadnextPage();
                            break;
                    }
                }
                break;
            case R.id.btn_previous:
                previousPage();
                break;
            case R.id.btn_record_retake:
                View primaryView=mNgMediaAdapter.getPrimaryItem();
                controllerHintTv = ((TextView) primaryView.findViewById(R.id.tv_controller_hint));
                // Audio retake. With a saved audio URL, a confirmed retake makes a new recorder.
                // Otherwise the page's existing recorder starts recording again. Non-audio pages
                // reopen the video recorder.
                if ((Integer) primaryView.getTag()==AUDIORECORDTAG){
                    if (videoRecordHsahMap.get(currentPage)!=null){
                        DialogTip dialogTip=new DialogTip(NgMediaActivity.this,"重录",
                                "重录将丢失已录制的音频数据，是否确认重录","取消","重录");
                        dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                            @Override
                            public void ChooseResult(Boolean isConfirm) {
                                if (isConfirm) {
                                    initMp3Recorder();
                                }
                            }
                        });
                        dialogTip.show();
                    }else {
                        DialogTip dialogTip=new DialogTip(NgMediaActivity.this,"重录",
                                "重录将丢失已录制的音频数据，是否确认重录","取消","重录");
                        dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                            @Override
                            public void ChooseResult(Boolean isConfirm) {

                                if (isConfirm) {
                                    String recordReason="1、跟读功能需要使用你的麦克风录制音频。";
                                    if (FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,"语音（麦克风）权限",recordReason)
                                            &&FFApp.getInstance().isHavePermission
                                            (Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写手机内存权限", "1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                                        mp3RecorderStartRecording();
                                    }
                                }
                            }
                        });
                        dialogTip.show();
                    }
                }else {
                    DialogTip dialogTip=new DialogTip(NgMediaActivity.this,"重录",
                            "重录将丢失已录制的视频数据，是否确认重录","取消","重录");
                    dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                        @Override
                        public void ChooseResult(Boolean isConfirm) {
                            if (isConfirm) {
                                Intent intent = new Intent(NgMediaActivity.this, MovieRecorderActivity.class);
                                startActivityForResult(intent, 2156);
                            }
                        }
                    });
                    dialogTip.show();
                }
                break;
            // In-page video is refused while audio is playing or being recorded, so the two do not
            // play at once.
            case R.id.img_video_play:
                if (mediaPlayer.isPlaying()){
                    Utils.ToastSuccess(NgMediaActivity.this,"音频播放中，请稍后");
                }else if (mp3Recorder!=null&&mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING){
                    Utils.ToastSuccess(NgMediaActivity.this,"音频录制中，请稍后");
                }else {
                    playVideo();
                }
                break;
            case R.id.rl_progressbar:
                mp3RecorderPause();
                break;
            case R.id.btn_ng_media:
                int tag=(Integer)view.getTag();
                // Every press of the main button resets the page's photo list to empty before
                // dispatch, whatever the page type.
                imgHashMap.put(currentPage,new ArrayList<Uri>());
                startMediaActivity(view,tag);
                break;
            case R.id.video_player_close:
                view.setVisibility(View.GONE);
                mVideoPlayer.setVisibility(View.GONE);
                mVideoPlayer.pause();
                break;
            case R.id.ng_sv_photo1:
                // the photo that the slot shows (see showPhotoView): 0 and 1 below three photos, else 1 and 2
                startImagePagerActivity(imgHashMap.get(currentPage).size() < 3 ? 0 : 1);
                break;
            case R.id.ng_sv_photo2:
                startImagePagerActivity(imgHashMap.get(currentPage).size() < 3 ? 1 : 2);
                break;
            case R.id.ng_sv_add_photo:
                // The add tile adds a photo while there are fewer than three. With three, the tile
                // shows the first photo, so it opens the viewer at index 0.
                if (imgHashMap.get(currentPage).size()<3){
                    startMediaActivity(view,PHOTORECORDTAG);
                }else {
                    startImagePagerActivity(0);
                }
                break;
        }
    }

    /**
     * An upload finished. On the final step this finishes. Otherwise it builds or refreshes the
     * edit page from the uploaded content, marks the page uploaded, and advances through
     * notUpLoadnextPage.
     */
    @Override
    public void OnUpLoadSuccess() {
        if (isFinish){
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            int type=(Integer) views.get(currentPage).getTag();
            switch (type){
                case VIDEORECORDTAG:
                    addAudioOrVideoPage(type,currentPage);
                    break;
                case AUDIORECORDTAG:
                    addAudioOrVideoPage(type,currentPage);
                    break;
                case PHOTORECORDTAG:
                    addPhotoPage(currentPage);
                    break;
            }
            isUpLoadHsahMap.put(currentPage,true);  //上传完成，上传状态设为true
            notUpLoadnextPage();
        }
    }

    @Override
    public void OnUpLoadFailure(String filePath) {

    }

    /**
     * Any message that reaches handleMessage is treated as a recorder error. It pauses, forgets
     * the page's recorder and marks the page as having nothing to upload. The timer runnable is
     * posted to this same handler but runs without going through handleMessage.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.ToastError(NgMediaActivity.this,"抱歉，麦克风出现问题。请检查您的应用权限设置");
            mp3RecorderPause();
            mp3RecorderHsahMap.remove(currentPage);
            isUpLoadHsahMap.put(currentPage,true);
        }
    };
    private Runnable mUpdateTimer = new Runnable() {
        @Override
        public void run() {
            updateTimerView();
        }
    };

    /**
     * Reschedules itself before doing anything else, so once started it repeats every 500 ms until
     * removeCallbacks runs, in pauseRecord, a playRecord failure or onDestroy. It also resets the
     * mp3Recorder field to the current page's recorder. While recording, 42500 ms of progress
     * shows on the ring as 42 of 60.
     */
    private void updateTimerView(){
        mHandler.postDelayed(mUpdateTimer, 500L);
        if (isShowPlayTime){
            mp3Recorder=mp3RecorderHsahMap.get(currentPage);
            if (mp3Recorder!=null){
                if (mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING){ //录制中
                    String time = Utils.formatPlayTime(mp3Recorder.progress());
                    mRecordTimeTxt.setText(time);
                    updateCircleProgressBar((int) (mp3Recorder.progress() / 1000L));
                }
            }
        }else {
            String duration=Utils.formatPlayTime(Long.valueOf(mediaPlayer.getCurrentPosition()))+"/"
                    + Utils.formatPlayTime(Long.valueOf(mediaPlayer.getDuration()));
            controllerHintTv.setText(duration);
        }
    }

    /**
     * Playback reached its end. The button and hint go back to their idle look, and the timer
     * stops.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        controllerHintTv.setText("最长录制60秒");
        photoBtn.setBackgroundResource(R.drawable.ng_play);
        pauseRecord();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any page but the first, back steps one page and returns without calling super.
            // While recording, back is ignored so the page stays with its recorder.
            if (currentPage!=0){
                if (mp3Recorder!=null&&mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING){
                    return true;
                }
                previousPage();
                return false;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner, non-static class, so it can show its toast through the enclosing activity.
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            // Stores the requested limit, so new MaxTextLengthFilter(50) lets the
            // field hold at most 50 characters.
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. With a limit of 50, if the field holds
            // 45 characters, nothing is selected and 10 are pasted, keep = 50 - 45 = 5. Only the
            // first 5 pasted characters go in, and the toast is shown.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                Utils.ToastError(NgMediaActivity.this,"只能输入50个字的评论");
            }

            // Android's InputFilter contract: returning "" rejects the input, returning null keeps
            // it as typed, and returning a shorter sequence replaces it.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * Releases the screen lock if leaving during a recording, using the same non-counted release
     * as mp3RecorderPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock.isHeld()){
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
    }
    
    /**
     * Releases the player, stops the timer loop, stops every recorder still held, and clears the
     * per-page maps. The static editViews list is not cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        mHandler.removeCallbacks(mUpdateTimer);
        imgHashMap.clear();
        isUpLoadHsahMap.clear();
        videoRecordHsahMap.clear();
        mPageHsahMap.clear();
        for (Map.Entry<Integer,Mp3Recorder> entry : mp3RecorderHsahMap.entrySet()){
            Mp3Recorder mp3Recorder=entry.getValue();
            mp3Recorder.stop();
        }
        mp3RecorderHsahMap.clear();
        setContentView(R.layout.view_null);
        System.gc();
    }
}
