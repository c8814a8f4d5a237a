/*
 * Shows the outcome of a reading test, chosen by the "result" intent extra. Exactly one of three
 * panels is shown for each known result type. A pass also shows the reached level and an animated
 * level progress built from a serialized test record. The two share buttons fill an off-screen
 * share layout and hand it to WeiXinSnapshot. That layout shows either a level badge or a
 * five-axis radar chart of category scores. The fields `reviewType`, `isSuccessful`, `level` and
 * `userTestRecord` are set while the page is built and read later by the click, share and back
 * handlers.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.ProgressManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinSnapshot;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.model.BabyTestRecord;
import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.views.SpiderView.SpiderView;
import cn.dorreza.library.views.controls.CircleImageView;
import cn.dorreza.library.views.controls.LevelProgress;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

/**
 * 测评详情页面
 */
public class BenchmarkResultActivity extends Activity implements View.OnClickListener {
    /**
     * shareBitmap switches on these strings to pick a badge for the UNIT_LEVEL extra: GOOD_LEVEL
     * gets level_excellent, EXCELLENT_LEVEL gets level_outstanding and UN_COMMON_LEVEL gets
     * level_extraordinary; any other level text leaves the badge image as the layout sets it.
     */
    private static final String EXCELLENT_LEVEL = "卓越";
    private static final String GOOD_LEVEL = "优秀";
    private static final String UN_COMMON_LEVEL = "非凡";
    /**
     * 该图书测评数据记录
     */
    public static final String USER_TEST_RECORD = "UserTestRecord";
    /**
     * 测评阅读级别记录
     */
    public static final String UNIT_LEVEL = "UnitLevel";

    private static final String FURTHER_URL = "http://m.reading-site.example/ffxx/balanceread/BlanceReadingInfo.html";
    /**
     * Category numbers are compared with BabyTestRecord.getCategoryNo() to pick a radar slot: art
     * goes to slot 0, life hobby to 1, science to 2, emotion to 3 and disposition to 4.
     */
    private static final int ART = 1210085;//艺术能力
    private static final int SCIENCE = 506650;//科技能力
    private static final int LIFE_HOBBY = 506569;//生活兴趣
    private static final int EMOTION = 521547;//情商
    private static final int DISPOSITION = 521548;//人格情绪

    /**
     * These are the values of the REVIEW_TYPE extra, and showView picks one panel per value; a
     * missing extra reads as 0, matches no case, and leaves every panel and flag as the layout and
     * defaults set them.
     */
    public static final int REVIEW_FAILURE = 1; //测评不通过
    public static final int REVIEW_FAILURE_REPETITIVE = 2;//重复阅读
    public static final int REVIEW_SUCCESSFUL = 3;//测评通过
    public static final int REVIEW_SUCCESSFUL_LIMIT = 4;//最高级别通过
    //测评结果
    public static final String REVIEW_TYPE = "result";

    private final static String PAGENAME = "";
    private TextView failureContent_txt;
    private TextView unitLevel_txt;          //级别文本控件
    private ImageView title_img;             //测评结果图片
    private Button details_btn;              //查看详情控件
    private ImageButton shareFriend_btn;     //分享微信好友按钮
    private ImageButton shareMoment_btn;     //分享朋友圈按钮
    private LinearLayout failureDisplay_ll; //测评未通过
    private RelativeLayout successfulDisplay_rl; //测评通过
    private LinearLayout successfulLimitDisplay_rl; //最高级别测评通过
    private UserTestRecord userTestRecord;       //测评数据记录
    private LevelProgress progress_ll;       //阅读级别进度
    private String level;                    //当前完成的级别
    /**
     * The four score arrays are indexed by radar slot 0–4 and are zeroed by initScoreParam before
     * each radar fill.
     */
    private float[] personalScore = new float[5]; //个人得分
    private float[] averageScore = new float[5];  //平均得分
    private float[] nextScore = new float[5];   //下一级别得分
    private float[] preScore = new float[5];   //前一级别得分
    /**
     * These totals are the sums of the five slots of the personal, next and previous arrays,
     * recomputed each time shareBitmap takes the radar branch.
     */
    private float currentTotalScore;         //当前雷达图的总分
    private float currentTotalNextScore;     //当前下一级别雷达图的总分
    private float currentTotalPreScore;      //当前前一级别雷达图的总分
    private int reviewType;                  //测评结果类型，取值见 REVIEW_* 常量
    /**
     * Only a pass or an upper-limit pass sets this to true; pageBack reads it to decide whether to
     * open the review tab page before finishing.
     */
    private boolean isSuccessful;            //测评是否通过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benchmark_results);
        // Stretches the window to full width and height after the content view is set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // initRes must run before showView, because every show* method writes to the views that
        // initRes looks up.
        initRes();
        showView();
    }

    /**
     * 根据测评结果设置页面展示的内容
     */
    private void showView() {
        reviewType = getIntent().getIntExtra(REVIEW_TYPE, 0);
        switch (reviewType) {
            case REVIEW_FAILURE:
                showFailure();
                break;
            case REVIEW_FAILURE_REPETITIVE:
                showFailureRepetitive();
                break;
            case REVIEW_SUCCESSFUL:
                showSuccessful();
                break;
            case REVIEW_SUCCESSFUL_LIMIT:
                showSuccessfulLimit();
                break;

        }
    }

    /**
     * 初始化UI组件及事件处理
     */
    private void initRes() {
        failureContent_txt = (TextView) findViewById(R.id.benchmark_result_upper_limit_content);
        unitLevel_txt = (TextView) findViewById(R.id.txt_benchmark_content);
        title_img = (ImageView) findViewById(R.id.benchmark_result_title_layout);
        details_btn = (Button) findViewById(R.id.review_further_details_btn);
        successfulDisplay_rl = (RelativeLayout) findViewById(R.id.benchmark_result_successful);
        failureDisplay_ll = (LinearLayout) findViewById(R.id.benchmark_result_failure);
        successfulLimitDisplay_rl = (LinearLayout) findViewById(R.id.benchmark_result_upper_limit);
        progress_ll = (LevelProgress) findViewById(R.id.ll_progress);
        shareFriend_btn = (ImageButton) findViewById(R.id.share_friend);
        shareMoment_btn = (ImageButton) findViewById(R.id.share_moment);
        findViewById(R.id.benchmark_result_close).setOnClickListener(this);
        findViewById(R.id.review_again_btn).setOnClickListener(this);
        details_btn.setOnClickListener(this);
        shareMoment_btn.setOnClickListener(this);
        shareFriend_btn.setOnClickListener(this);
    }

    /**
     * 测评未通过
     */
    private void showFailure() {
        isSuccessful = false;
        title_img.setImageResource(R.drawable.benchmark_result_failure);
        successfulDisplay_rl.setVisibility(View.GONE);
        successfulLimitDisplay_rl.setVisibility(View.GONE);
        failureDisplay_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 重复阅读
     */
    private void showFailureRepetitive() {
        isSuccessful = false;
        // A repeated reading reuses the upper-limit panel with replaced text and hides the details
        // button; it shows the success image but keeps isSuccessful false, so closing does not
        // open the review tab page.
        failureContent_txt.setText("根据阅读报告体系记录，此图书已计过分，本次测评不再进入测评体系了哦");
        title_img.setImageResource(R.drawable.benchmark_result_successful);
        details_btn.setVisibility(View.GONE);
        successfulDisplay_rl.setVisibility(View.GONE);
        successfulLimitDisplay_rl.setVisibility(View.VISIBLE);
        failureDisplay_ll.setVisibility(View.GONE);
    }

    /**
     * 测评通过
     */
    private void showSuccessful() {
        isSuccessful = true;
        title_img.setImageResource(R.drawable.benchmark_result_successful);
        failureDisplay_ll.setVisibility(View.GONE);
        successfulLimitDisplay_rl.setVisibility(View.GONE);
        successfulDisplay_rl.setVisibility(View.VISIBLE);
        // level stays null when the extra is absent; shareBitmap then takes the radar branch
        // instead of the badge branch.
        level = getIntent().getStringExtra(UNIT_LEVEL);
        if (level != null) {
            unitLevel_txt.setText("恭喜您，宝宝的阅读量已提升至" + level);
        }
        userTestRecord = (UserTestRecord) getIntent().getSerializableExtra(USER_TEST_RECORD);
        if (userTestRecord != null) {
            progress_ll.setVisibility(View.VISIBLE);
            // The progress manager percentages are set first; the record is then given to
            // LevelProgress, and the animation is started with the record's own level.
            ProgressManager.getInstance().setProgressPercent(0.225f, 0.5f);
            progress_ll.setUserTestRecord(userTestRecord,265);
            progress_ll.startAnimation(getApplicationContext(), userTestRecord.getLevel());
        }else{
            progress_ll.setVisibility(View.GONE);
        }

    }

    /**
     * 最高级别测评通过
     */
    private void showSuccessfulLimit() {
        isSuccessful = true;
        title_img.setImageResource(R.drawable.benchmark_result_successful);
        failureDisplay_ll.setVisibility(View.GONE);
        successfulDisplay_rl.setVisibility(View.GONE);
        successfulLimitDisplay_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 分享图片
     */
    private void shareBitmap(int isShare) {
        // Inflated with no parent and never added to this window; it only carries the share
        // picture. isShare is 1 for the friend button and 2 for the moments button.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_balanced_reading, null);
        ImageView site_img = (ImageView) shareView.findViewById(R.id.balanced_level_img);//阅读级别图片
        ImageView bottom_img = (ImageView) shareView.findViewById(R.id.balanced_qr_img);//二维码
        SimpleDraweeView parentsPortrait = (SimpleDraweeView) shareView.findViewById(R.id.parents_portrait_img);//宝妈头像
        CircleImageView babyPortrait = (CircleImageView) shareView.findViewById(R.id.baby_portrait_img);//宝宝头像
        TextView reading_level_hint = (TextView) shareView.findViewById(R.id.reading_level_hint);//阅读提示
        TextView reading_level = (TextView) shareView.findViewById(R.id.reading_level);//阅读级别
        SpiderView rader_img = (SpiderView) shareView.findViewById(R.id.spider_view);    //雷达图
        RelativeLayout rl_spider = (RelativeLayout) shareView.findViewById(R.id.rl_spider);//雷达图布局
        TextView tv_personal_name = (TextView) shareView.findViewById(R.id.tv_personal_name);//宝宝姓名
        TextView reading_book = (TextView) shareView.findViewById(R.id.reading_book);//阅读书名
        // The baby is looked up by the KiddieSysNo extra; its name appears in both branches, and
        // its headUrl becomes the portrait loaded through the snapshot.
        Baby babyItem = BabyManager.getInstance().getLocalBabyPortraitId(getIntent().getStringExtra("KiddieSysNo"));
        String nickName = FFApp.getInstance().getSharePreference().getUserData().getNickName();//宝妈呢称
        // A non-null level, set only on the normal pass path, shows the badge and level text;
        // otherwise the radar chart is built from userTestRecord and the book name.
        if (level != null) {
            site_img.setVisibility(View.VISIBLE);
            reading_book.setVisibility(View.GONE);
            rl_spider.setVisibility(View.GONE);
            reading_level_hint.setText(nickName + "和" + babyItem.babyName + "的阅读量以升至");
            reading_level.setText(level + "级别");
            switch (level) {
                case GOOD_LEVEL:
                    site_img.setImageResource(R.drawable.level_excellent);
                    break;
                case EXCELLENT_LEVEL:
                    site_img.setImageResource(R.drawable.level_outstanding);
                    break;
                case UN_COMMON_LEVEL:
                    site_img.setImageResource(R.drawable.level_extraordinary);
                    break;
            }

        } else {
            reading_level_hint.setText(nickName + "和" + babyItem.babyName);
            reading_level.setVisibility(View.GONE);
            rl_spider.setVisibility(View.VISIBLE);
            site_img.setVisibility(View.GONE);
            int length = userTestRecord.getBabyTestRecordList().size();
            // The arrays and totals are fields, and sharing can be tapped more than once; without
            // this reset the totals would keep adding up across taps.
            initScoreParam();
            for (int i = 0; i < length; i++) {
                BabyTestRecord babyTestRecord = userTestRecord.getBabyTestRecordList().get(i);
                // Each record fills the slot for its category. Categories not listed are skipped
                // and their slots stay 0. A second record with the same category overwrites the
                // first.
                switch (babyTestRecord.getCategoryNo()) {
                    case ART:
                        initScores(0, babyTestRecord);
                        break;
                    case SCIENCE:
                        initScores(2, babyTestRecord);
                        break;
                    case LIFE_HOBBY:
                        initScores(1, babyTestRecord);
                        break;
                    case EMOTION:
                        initScores(3, babyTestRecord);
                        break;
                    case DISPOSITION:
                        initScores(4, babyTestRecord);
                        break;
                }
            }
            for (int i = 0; i < 5; i++) {
                currentTotalScore += personalScore[i];
                currentTotalNextScore += nextScore[i];
                currentTotalPreScore += preScore[i];
            }
            // The radar view gets the next-level goals, the personal scores and the rounded
            // averages, in that argument order.
            rader_img.setScores(nextScore, personalScore, averageScore);
            tv_personal_name.setText(babyItem.babyName);
            reading_book.setText("共同完成了《" + getIntent().getStringExtra("bookName") + "》绘本的阅读");
        }
        bottom_img.setImageResource(R.drawable.iv_qr);
        parentsPortrait.setImageURI(Utils.getImgUri(FFApp.getInstance().getSharePreference().getUserData().getPortrait()));

        // The snapshot gets the filled view and the share target; the baby portrait is loaded
        // through it before shareWeiXinType starts the share.
        WeiXinSnapshot weiXinSnapshot = new WeiXinSnapshot(this, shareView, isShare);
        weiXinSnapshot.setTaskNum(1);
        weiXinSnapshot.loadSharebgUrl(babyPortrait, babyItem.headUrl);
        weiXinSnapshot.shareWeiXinType(true);
    }

    private void initScoreParam() {
        currentTotalScore = 0;
        currentTotalNextScore = 0;
        currentTotalPreScore = 0;
        for (int i = 0; i < 5; i++) {
            personalScore[i] = 0;
            nextScore[i] = 0;
            preScore[i] = 0;
            averageScore[i] = 0;
        }
    }

    /**
     * count is the radar slot (0–4). The average is rounded to two decimals by Utils.formatFloat;
     * the other three values are copied as returned.
     */
    private void initScores(int count, BabyTestRecord babyTestRecord) {
        personalScore[count] = babyTestRecord.getCurrentScore();
        averageScore[count] = Utils.formatFloat(babyTestRecord.getAverageScore(), 2);
        nextScore[count] = babyTestRecord.getNextGoal();
        preScore[count] = babyTestRecord.getPreGoal();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.benchmark_result_close://关闭
                // On a plain failure, closing also finishes the test page through ReviewActivity's
                // static instance. The "again" button only finishes this page, which returns to
                // the test page.
                if (REVIEW_FAILURE == reviewType) {
                    ReviewActivity.instance.finish();
                }
                pageBack();
                break;
            case R.id.review_again_btn://再次测评
                finish();
                break;
            case R.id.review_further_details_btn://查看详情
                startActivity(new Intent(this, MallCommonH5Activity.class).putExtra("url", FURTHER_URL));
                break;
            case R.id.share_friend://分享微信好友
                // The WeChat helper is initialised with the app id on this path, and the share
                // starts after it.
                WeiXinUtils.getInstance().init(this.getApplicationContext(), "YOUR_WECHAT_APP_ID");
                shareBitmap(1);
                break;
            case R.id.share_moment://分享微信朋友圈
                shareBitmap(2);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button but never finishes ReviewActivity. Other keys return
        // false, which reports them as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageBack();
            return true;
        }
        return false;
    }

    /**
     * After a pass, the review tab page is opened with isRefresh set to true. This page finishes
     * in every case.
     */
    private void pageBack(){
        if(isSuccessful){
            startActivity(new Intent(this,ReviewTabActivity.class).putExtra("isRefresh",true));
        }
        finish();
    }
}
