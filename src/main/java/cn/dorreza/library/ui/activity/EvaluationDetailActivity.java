/*
 * Shows a child's reading assessment report. initData takes the first child from the default
 * library list and requests the report by that child's kid id. The observer hands the result to
 * setData, which fills the column chart, the three advice texts, a pager of description fragments,
 * the badge and the header. initView must run first, as onCreate orders it, because setData writes
 * into the views it finds. The eight bottom image views act as the pager's page indicator: each
 * page change highlights the one whose tag matches the new page index.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.model.EvaluationDetailBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.FragmentAdapter;
import cn.dorreza.library.ui.fragment.EvaluationDetailFragemnt;
import cn.dorreza.library.ui.view.ColumnarItem;
import cn.dorreza.library.ui.view.CustomViewPager;
import cn.dorreza.library.ui.view.VerticalColumnarGraphView;
import cn.dorreza.library.views.controls.DialogShare;

import com.brarovik.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Also serves as the share dialog's callback; the platform number chosen there is handled in
 * shareType.
 */
public class EvaluationDetailActivity extends BaseActivity implements DialogShare.ShareCallback{
    private VerticalColumnarGraphView verticalColumnarGraphView;//自定义柱状图
    private ArrayList<Library> defaultLibraryList;//当前用户的默认宝宝孩子
    private CustomViewPager viewPager_evaluationdetail;//评分的内容提示滑动viewpage
    private List<Fragment> fragmentList = new ArrayList<>();//fragment列表集合
    /**
     * Holds iv1 to iv8 in that order, so setbottom can walk them by index 0 to 7.
     */
    ArrayList<View> list=new ArrayList<>();//底部8个阅读力ImageView集合
    private TextView tv_superiority,tv_develop,tv_propose,tv_gradeContent,tv_grade,tv_name,tv_data;//优势、待发展、阅读建议、勋章称号和内容
    private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv_grade,iv_head;//iv_head宝宝头像，//iv_grade宝宝勋章 //阅读力ImageView

    private String fid;
    /**
     * Keeps the last report received; it is set in the observer just before setData runs.
     */
    private EvaluationDetailBean evaluationDetailBeann;//阅读测评报告评分绑定的类
    private MallWXShare mMallWXShare;
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.activity_evaluation_detail);
        initToolbar("测评报告");
        initView();
        initData();
    }


    /**
     * 初始化数据类
     */
    private void initData() {
        // Only the first entry is used, so the list must hold at least one child, since get(0)
        // throws on an empty list.
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();//获取默认宝宝孩子
        Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", defaultLibraryList.get(0).getKidId());
        // The request is asynchronous; the report arrives in onNextCallBack, where it is stored
        // and then drawn.
        HttpClientUtil.getInstance().getEvaluationDetail(map, new CustomObserver<EvaluationDetailBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onNextCallBack(EvaluationDetailBean evaluationDetailBean) {
                evaluationDetailBeann = evaluationDetailBean;
                setData(evaluationDetailBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only this exact message string triggers the login redirect; every other error is
                // left to the base observer's handling.
                if ("token验证失败！".equals(e.getMessage())) {
                    // The report screen is closed before the login screen starts, so going back
                    // from login does not return here, and a toast then repeats the server
                    // message.
                    finish();
                    startActivity(new Intent(EvaluationDetailActivity.this,LoginActivity.class));
                    Toast.makeText(EvaluationDetailActivity.this,e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iv1=findViewById(R.id.iv1);
        iv2=findViewById(R.id.iv2);
        iv3=findViewById(R.id.iv3);
        iv4=findViewById(R.id.iv4);
        iv5=findViewById(R.id.iv5);
        iv6=findViewById(R.id.iv6);
        iv7=findViewById(R.id.iv7);
        iv8=findViewById(R.id.iv8);
        list.add(iv1);
        list.add(iv2);
        list.add(iv3);
        list.add(iv4);
        list.add(iv5);
        list.add(iv6);
        list.add(iv7);
        list.add(iv8);
        verticalColumnarGraphView = findViewById(R.id.vertical_columnar_graph);
        viewPager_evaluationdetail=findViewById(R.id.viewPager_evaluationdetail);
        tv_superiority=findViewById(R.id.tv_superiority);
        tv_develop=findViewById(R.id.tv_develop);
        tv_propose=findViewById(R.id.tv_propose);
        tv_gradeContent=findViewById(R.id.tv_gradeContent);
        tv_grade=findViewById(R.id.tv_grade);
        tv_name=findViewById(R.id.tv_name);
        tv_data=findViewById(R.id.tv_data);
        iv_grade=findViewById(R.id.iv_grade);
        iv_head=findViewById(R.id.iv_head);
        // Only page selection matters here, because it drives the bottom indicator; the scroll
        // callbacks are left empty.
        viewPager_evaluationdetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setbottom(position);//设置底部图标
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置 labels 数据
     *
     * @return
     */
    private List<ColumnarItem> createTestData(List<EvaluationDetailBean.ScoreListBean> scoreListBean) {
        // Builds exactly eight bars, one per score entry in order, so the score list needs at
        // least eight items; with fewer, get(i) throws. Every bar gets the same yellow colour, and
        // the category name serves as both label and value.
        List<ColumnarItem> columnarItemList = new ArrayList<>();
        int[] colorList = new int[]{0xFFFECE02, 0xFFFECE02, 0xFFFECE02, 0xFFFECE02, 0xFFFECE02,
                0xFFFECE02, 0xFFFECE02, 0xFFFECE02};
        for (int i = 0; i < 8; i++) {
            ColumnarItem columnarItem = new ColumnarItem();
            columnarItem.setColor(colorList[i]);
            // Scores are read by index i, so bar i always lines up with score entry i.
            columnarItem.setRatio(getRatios(scoreListBean.get(i).getScoreAvg()));
            columnarItem.setLabel(scoreListBean.get(i).getCategoryName());
            columnarItem.setValue(scoreListBean.get(i).getCategoryName());
            columnarItemList.add(columnarItem);
        }
        return columnarItemList;
    }

    /**
     * 设置数据
     * @param evaluationDetailBean
     */
    private void setData(EvaluationDetailBean evaluationDetailBean) {
        // The chart items are built from the score list before any text is set.
        verticalColumnarGraphView.setItems(createTestData(evaluationDetailBean.getScoreList()));//初始化自定义柱形图
        tv_superiority.setText(evaluationDetailBean.getSuperiority());//优势
        tv_develop.setText(evaluationDetailBean.getDevelop());//待发展
        tv_propose.setText(evaluationDetailBean.getPropose());//阅读建议
        // One pager page per describe entry; each fragment receives content, type and categoryName
        // through its arguments bundle.
        for (int i = 0; i < evaluationDetailBean.getDescribe().size(); i++) {
            EvaluationDetailFragemnt evaluationDetailFragemnt=new EvaluationDetailFragemnt();
            Bundle bundle=new Bundle();
            bundle.putString("content",evaluationDetailBean.getDescribe().get(i).getContent());
            bundle.putString("type",evaluationDetailBean.getDescribe().get(i).getType());
            bundle.putString("categoryName",evaluationDetailBean.getDescribe().get(i).getCategoryName());
            evaluationDetailFragemnt.setArguments(bundle);
            fragmentList.add(evaluationDetailFragemnt);
        }
        //调用FragmentPagerAdapter适配器，将数据传入viewpage
        FragmentAdapter adapterpage=new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        // The adapter is created only after the loop, so it is given the finished fragment list.
        viewPager_evaluationdetail.setAdapter(adapterpage);
        //宝宝勋章称号
        if (evaluationDetailBean.getDesignation()==1){
            iv_grade.setImageResource(R.mipmap.ic_evaluation_model);
            tv_grade.setText("阅读小模范");
            tv_gradeContent.setText("恭喜您的宝宝获得阅读小模范称号 赶快分享给更多的朋友吧！");

        }else if (evaluationDetailBean.getDesignation()==2){
            iv_grade.setImageResource(R.mipmap.ic_evaluation_daren);
            tv_grade.setText("阅读小达人");
            tv_gradeContent.setText("恭喜您的宝宝获得阅读小达人称号 赶快分享给更多的朋友吧！");
        }else {
            iv_grade.setImageResource(R.mipmap.ic_evaluation_expert);
            tv_grade.setText("阅读小专家");
            tv_gradeContent.setText("恭喜您的宝宝获得阅读小专家称号 赶快分享给更多的朋友吧！");
        }
        tv_name.setText(evaluationDetailBean.getKiddieName());//宝宝姓名
        tv_data.setText(evaluationDetailBean.getAssessDate());//时间
        GlideUtils.getInstance().setRoundBorderImage(this,iv_head,evaluationDetailBean.getImageUrl());//设置baby头像
    }


    /**
     * Maps an average score to a bar ratio by multiplying by 0.25: a score of 4 gives 1.0 and a
     * score of 2 gives 0.5.
     */
    private float getRatios(double scoreAvg) {
        return (float) (scoreAvg*0.25);
    }

    //微信分享
     private void nativeShare(String remote){
         if (mMallWXShare.shareType.equals("2")) {
             dialogShare = new DialogShare(this);
             dialogShare.show();
             dialogShare.setShareCallback(this);
         } else {
             File tempFile = new File(Constants.SHARE_PATH + remote.split("/")[remote.split("/").length-1]);
             if (!tempFile.exists()) {
                 tempFile.getParentFile().mkdirs();  //创建父目录文件
             }
             // 创建文件：
             tempFile = FileUtils.createSDFile(tempFile);;
             final File finalTempFile = tempFile;
             ApiClient.downLoadImg(remote, tempFile, new FileAsyncHttpResponseHandler(finalTempFile) {
                 @Override
                 public void onSuccess(int statusCode, Header[] headers, File file) {
                     mMallWXShare.picture =   file.getPath() ;
                     dialogShare = new DialogShare(EvaluationDetailActivity.this);
                     dialogShare.show();
                     dialogShare.setShareCallback(EvaluationDetailActivity.this);
                 }

                 @Override
                 public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                     mMallWXShare.picture =   file.getPath() ;
                     dialogShare = new DialogShare(EvaluationDetailActivity.this);
                     dialogShare.show();
                     dialogShare.setShareCallback(EvaluationDetailActivity.this);
                 }
             });
         }
     }
    /**
     * Marks the indicator for the selected page. Each of the eight views' tags is compared as a
     * string with the position, so position 2 highlights the view tagged "2" and resets all the
     * others to the unselected image. Every view therefore needs a non-null tag.
     */
    private void setbottom(int position) {
        for (int i=0;i<8;i++){
            ImageView image = (ImageView)list.get(i);//强转成imageView
            if (image.getTag().equals(String.valueOf(position))){
                image.setImageResource(R.mipmap.ic_bottom_choose);//改变底部ImageView->position位置
            }else {
                image.setImageResource(R.mipmap.ic_bottom_nochoose);
            }
        }



    }

    @Override
    public void shareType(int platform) {
        switch (platform) {
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;
        }
    }
}
