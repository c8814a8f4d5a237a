/*
 * Shows test score progress in three progress rows. setUserTestRecord stores a record and runs
 * initData. initData resets five score slots, fills them from each BabyTestRecord by category
 * number and adds them into totals. From these totals it computes how far the current score sits
 * between the previous and next goals. The rows and that fraction then go to the shared
 * ProgressManager. startAnimation is called separately with a level label to animate the matching
 * row. lastPercent is only stored and returned for callers.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ProgressManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BabyTestRecord;
import cn.dorreza.library.model.UserTestRecord;

import com.brarovik.library.R;

import java.util.List;

/**
 * 进度列表
 */
public class LevelProgress extends LinearLayout {

    private Context context;

    /**
     * These three rows are the containers handed to ProgressManager, one for each level band.
     */
    private RelativeLayout rlNoneProgress;
    private RelativeLayout rlUnCommonProgress;
    private RelativeLayout rlExcellentProgress;

    //进度条view
    private ProgressView noneProgress;
    private ImageView nonePointImg;
    private ImageView noneBirdImg;
    private ProgressView unCommonProgress;
    private ImageView unCommonPointImg;
    private ImageView unCommonBirdImg;
    private ProgressView excellentProgress;
    private ImageView excellentPointImg;
    private ImageView excellentBirdImg;
    private TextView tvGood;
    private TextView tvExcellent;

    //等级
    private static final String NONE_LEVEL = "";
    private static final String UN_COMMON_LEVEL = "非凡";
    private static final String GOOD_LEVEL = "优秀";
    private static final String EXCELLENT_LEVEL = "卓越";

    //兴趣类别
    private static final int ART = 1210085;
    private static final int SCIENCE = 506650;
    private static final int LIFE_HOBBY = 506569;
    private static final int EMOTION = 521547;
    private static final int DISPOSITION = 521548;

    private UserTestRecord userTestRecord;

    /**
     * The totals are sums of the five slots and are rebuilt by each initData call.
     */
    private float currentTotalScore;
    private float currentTotalNextScore;
    private float currentTotalPreScore;
    private float percent;
    private float lastPercent;

    /**
     * The five slots are indexed by the category mapping in initData. The arrays are reused
     * between calls, and the getters return these same arrays, so callers see later changes.
     */
    private float[] personalScore = new float[5];
    private float[] averageScore = new float[5];
    private float[] nextScore = new float[5];
    private float[] preScore = new float[5];

    public LevelProgress(Context context) {
        super(context);
        initView(context);
    }

    public LevelProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 设置用户 测试显示数据
     */
    public void setUserTestRecord(UserTestRecord userTestRecord, int progressWidth) {
        // The record must be set this way before the totals and percent are computed; a direct
        // initData call with no record does nothing.
        this.userTestRecord = userTestRecord;
        initData(context, progressWidth);
    }

    /**
     * 设置需要使用的控件
     */
    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true the returned view is this layout itself, so the lookups search
        // the freshly inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_progress, this, true);
        rlNoneProgress = (RelativeLayout)v.findViewById(R.id.rl_progress);
        rlUnCommonProgress = (RelativeLayout)v.findViewById(R.id.rl_progress2);
        rlExcellentProgress = (RelativeLayout)v.findViewById(R.id.rl_progress3);

        noneProgress = (ProgressView)v.findViewById(R.id.progress_view);
        nonePointImg = (ImageView)v.findViewById(R.id.progress_point_img);
        noneBirdImg = (ImageView)v.findViewById(R.id.progress_bird_img);

        unCommonProgress = (ProgressView)v.findViewById(R.id.progress_view2);
        unCommonPointImg = (ImageView)v.findViewById(R.id.progress_point_img2);
        unCommonBirdImg = (ImageView)v.findViewById(R.id.progress_bird_img2);

        excellentProgress = (ProgressView)v.findViewById(R.id.progress_view3);
        excellentPointImg = (ImageView)v.findViewById(R.id.progress_point_img3);
        excellentBirdImg = (ImageView)v.findViewById(R.id.progress_bird_img3);

        tvGood = (TextView)v.findViewById(R.id.tv_good);
        tvExcellent = (TextView)v.findViewById(R.id.tv_excellent);
    }

    /**
     * 初始化数据 各个等级 需要显示的view
     */
    public void initData(Context context,int progressWidth) {
        // With no record, the previous scores and percent remain unchanged.
        if(userTestRecord == null) return;
        List<BabyTestRecord> babyTestRecords = userTestRecord.getBabyTestRecordList();
        // getBabyTestRecordList must return a non-null list.
        int length = babyTestRecords.size();
        // The totals are built with +=, so without this reset a second call would add onto the
        // first call's sums.
        initScoreParam();
        for(int i =0;i<length;i++){
            BabyTestRecord record = babyTestRecords.get(i);
            // Slots map as ART 0, LIFE_HOBBY 1, SCIENCE 2, EMOTION 3, DISPOSITION 4. An unknown
            // category is skipped, and a repeated category overwrites the earlier record's slot.
            switch (record.getCategoryNo()){
                case ART:
                    initScores(0,record);
                    break;
                case SCIENCE:
                    initScores(2,record);
                    break;
                case LIFE_HOBBY:
                    initScores(1,record);
                    break;
                case EMOTION:
                    initScores(3,record);
                    break;
                case DISPOSITION:
                    initScores(4,record);
                    break;
            }
        }
        // The average scores are not summed; they are only exposed through getAvgScores.
        for(int i = 0;i<5;i++){
            currentTotalScore +=personalScore[i];
            currentTotalNextScore +=nextScore[i];
            currentTotalPreScore +=preScore[i];
        }

        // The fraction is (current − previous) / (next − previous). With previous 100, next 200
        // and current 150 it is 0.5. A zero band gives 0, and the value is not clamped, so a
        // current score above next gives more than 1.
        percent = (currentTotalNextScore - currentTotalPreScore) == 0 ? 0:(currentTotalScore - currentTotalPreScore)/(currentTotalNextScore - currentTotalPreScore);
        ProgressManager.getInstance().setProgress(rlNoneProgress,rlUnCommonProgress,rlExcellentProgress);
        // progressWidth is taken in dp and converted to pixels with Utils.dip2pix before it is
        // passed on.
        ProgressManager.getInstance().initProgressView(userTestRecord,percent,Utils.dip2pix(context,progressWidth));
    }

    /**
     * This is the live array, so a later initData call changes what the caller holds.
     */
    public float[] getPersonalScores(){
        return  personalScore;
    }

    public float[] getAvgScores(){
        return averageScore;
    }

    public float[] getNextScores(){
        return  nextScore;
    }

    public float getPercent(){
        return percent;
    }

    public float getLastPercent(){
        return lastPercent;
    }

    /**
     * Callers can use this to keep a fraction between calls; nothing in this class reads it.
     */
    public void setLastPercent(float percent){
        lastPercent = percent;
    }

    private void initScoreParam(){
        currentTotalScore = 0f;
        currentTotalNextScore = 0f;
        currentTotalPreScore = 0f;
        for(int i = 0;i<5;i++){
            personalScore[i] = 0f;
            nextScore[i] = 0f;
            preScore[i] = 0f;
            averageScore[i] = 0f;
        }
    }

    private void initScores(int type,BabyTestRecord babyTestRecord){
        personalScore[type] = babyTestRecord.getCurrentScore();
        // The average is passed through Utils.formatFloat with 2 before it is stored.
        averageScore[type] = Utils.formatFloat(babyTestRecord.getAverageScore(),2);
        nextScore[type] = babyTestRecord.getNextGoal();
        preScore[type] = babyTestRecord.getPreGoal();
    }

    /**
     * 进度条 动画
     */
    public void startAnimation(Context context,String currentLevel){
        // A null label throws, since a switch on a String calls its methods. A label that matches
        // no case starts no animation.
        switch (currentLevel){
            case NONE_LEVEL:
                ProgressManager.getInstance().startAnimation(context,noneProgress,noneBirdImg,nonePointImg,currentLevel, R.drawable.progress_fly, R.drawable.progress_bird);
                break;
            case UN_COMMON_LEVEL:
                ProgressManager.getInstance().startAnimation(context,unCommonProgress,unCommonBirdImg,unCommonPointImg,currentLevel, R.drawable.progress_fly, R.drawable.progress_bird);
                break;
            case GOOD_LEVEL:
                // The good and excellent levels share the third row. Only the visible label
                // differs.
                setExcellentViewVisible(true,false);
                ProgressManager.getInstance().startAnimation(context,excellentProgress,excellentBirdImg,excellentPointImg,currentLevel, R.drawable.progress_fly, R.drawable.progress_bird);
                break;
            case EXCELLENT_LEVEL:
                setExcellentViewVisible(false,true);
                ProgressManager.getInstance().startAnimation(context,excellentProgress,excellentBirdImg,excellentPointImg,currentLevel, R.drawable.progress_fly, R.drawable.progress_bird);
                break;
        }
    }


    /**
     * 卓越、优秀 显示
     */
    private void setExcellentViewVisible(boolean isGoodLevel,boolean isExcellentLevel){
        // The good label shows only for the good level. The excellent label is shown and given the
        // progress_fourth color only for the excellent level, and hidden otherwise.
        tvGood.setVisibility(isGoodLevel ? VISIBLE:GONE);
        if(isExcellentLevel){
            tvExcellent.setVisibility(VISIBLE);
            tvExcellent.setTextColor(getResources().getColor(R.color.progress_fourth));
        }else{
            tvExcellent.setVisibility(GONE);
        }
    }
}
