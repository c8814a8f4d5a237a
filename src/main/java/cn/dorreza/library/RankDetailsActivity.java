/*
 * Shows one child's reading-ranking details. On create it reads the kiddie extras, chooses the
 * endpoint and event name, then posts a paged request. An OK reply fills the header (portrait,
 * place, crown, title), the book list and a blurred cover background; a network failure or any
 * other code shows an error panel whose button action is picked in onClick from skipCode. The
 * share button builds an off-screen layout from the same loaded result and hands it to
 * WeiXinSnapshot with a count of image tasks to wait on. mResultEntity and mBorrowItem are set
 * only by an OK reply, so initData and sharing depend on that reply having arrived.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinSnapshot;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.RankDetails;
import cn.dorreza.library.ui.activity.WalletActivity;
import cn.dorreza.library.views.adapter.RankDetailsBookAdapter;
import cn.dorreza.library.views.controls.Blur;
import cn.dorreza.library.views.controls.MeasureListView;
import cn.dorreza.library.views.controls.PullScrollView;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * 阅读榜的榜单详情
 */
public class RankDetailsActivity extends SwipeBackActivity implements PullScrollView.OnTurnListener,View.OnClickListener {
    private final String PAGENAME = "ReadingFootprint";
    private PullScrollView mScrollView;
    private ImageView mHeadImg;
    private MeasureListView listView;
    /**
     * Borrowed books from the last OK reply, or null before one arrives. The adapter is built from
     * this same list, so list positions index straight into it.
     */
    private List<RankDetails.ResultEntity.BorrowItemsEntity> mBorrowItem;
    private RankDetailsBookAdapter bookAdapter;
    private TextView mTitle;
    private ImageButton mBack,mShare;
    private TextView mRankPoistion,mRadeNum,mRankMessage;
    private SimpleDraweeView mKiddiePortrait;
    /**
     * Result of the last OK reply. The share click checks it for null before building the share
     * view, so sharing does nothing until data has loaded.
     */
    private RankDetails.ResultEntity mResultEntity;
    private WeiXinSnapshot mWeiXinSnapshot;
    private ImageView mCrown;
    private static final String TIME_FORMAT = "yyyy-MM-dd";
    private LinearLayout loadingLayout;
    private Button mSkipBtn;
    private RelativeLayout rankErrorLayout;
    /**
     * Set on failure to "onFailure" or to the server's non-OK code, and read by the rank_skip
     * click to decide where the error button leads.
     */
    private String skipCode;
    /**
     * Kept as a field so onDestroy can recycle the blurred header bitmap.
     */
    private Bitmap blurred;
    private String kiddieName;
    private String rankSysNo;
    private String kiddieId;
    /**
     * Endpoint path and event name, both chosen in initView by whether a rankSysNo extra was
     * passed.
     */
    private String RANKING_READ_LIST_KIDDIE;
    private String RANKING_CUSTOMKVEVENT;

    private View shareView;
    /**
     * Number of asynchronous tasks WeiXinSnapshot waits for: a base of 2, plus one for each book
     * cover loaded into the share view, up to three.
     */
    private int taskNum = 2;    // 微信分享任务数目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_details);
        // initView must run first, because getRankDetailsData reads loadingLayout, kiddieId,
        // rankSysNo and the endpoint path that it sets.
        initView();
        getRankDetailsData();
    }
    protected void onResume() {
        super.onResume();
    }
    public void onPause() {
        super.onPause();
    }
    protected void initView() {
        // kiddieName may be absent and come back null; initData falls back to a plain title in
        // that case.
        kiddieName = getIntent().getExtras().getString("kiddieName");
        kiddieId = getIntent().getExtras().getString("kiddieId");
        mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
        mHeadImg = (ImageView) findViewById(R.id.background_img);
        // The background image becomes the scroll view's header, the view it adjusts while the
        // user pulls.
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(this);

        listView = (MeasureListView) findViewById(R.id.activity_rank_list);
        mKiddiePortrait = (SimpleDraweeView) findViewById(R.id.rank_derails_kiddie_portrait);
        mCrown = (ImageView) findViewById(R.id.rank_derails_crown);
        mRadeNum = (TextView) findViewById(R.id.rank_derails_read_num);
        mTitle = (TextView) findViewById(R.id.rank_derails_title);
        mBack = (ImageButton) findViewById(R.id.rank_derails_back);
        mShare = (ImageButton) findViewById(R.id.rank_derails_share);
        mRankPoistion = (TextView) findViewById(R.id.rank_derails_poistion);
        loadingLayout = (LinearLayout) findViewById(R.id.include_loading);
        rankErrorLayout = (RelativeLayout) findViewById(R.id.rank_error_layout);
        mSkipBtn = (Button) findViewById(R.id.rank_skip);
        mRankMessage = (TextView) findViewById(R.id.rank_message);
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSkipBtn.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent bookInfo = new Intent(RankDetailsActivity.this, BookInfoActivity.class);
                // position indexes mBorrowItem directly, which holds because the adapter shows the
                // same list in the same order.
                bookInfo.putExtra("ISBN", String.valueOf(mBorrowItem.get(position).getBookISBN()));
                Properties properties = new Properties();
                properties.put("ISBN", mBorrowItem.get(position).getBookISBN());
                properties.put("BookName", mBorrowItem.get(position).getBookName());
                properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                startActivity(bookInfo);
            }
        });
        //判断 孩子页面和发现阅读足迹 跳转进来的
        if (getIntent().getStringExtra("rankSysNo") !=null){
            rankSysNo = getIntent().getExtras().getString("rankSysNo");
            mShare.setVisibility(View.GONE);
            RANKING_READ_LIST_KIDDIE = "ranking/read/list/kiddie";
            RANKING_CUSTOMKVEVENT = "ReadingFootprint-BookCover";
        }else{
            RANKING_CUSTOMKVEVENT = "Ranking-BookCover";
            RANKING_READ_LIST_KIDDIE = "ranking/read/list";
        }
    }

    //填充榜单数据
    private void initData() {
        mKiddiePortrait.setImageURI(Utils.getImgUri(mResultEntity.getKiddiePortrait()));
        // Both null and empty names give the plain title without a name prefix.
        if (kiddieName !=null && !kiddieName.equals("")){
            mTitle.setText(kiddieName+"的阅读足迹");
        }else{
            mTitle.setText("阅读足迹");
        }
        // For example, rank 3 shows as "第3名".
        mRankPoistion.setText("第" + String.valueOf(mResultEntity.getRankingNum()) + "名");
        //排名不是1 就隐藏皇冠
        if (mResultEntity.getRankingNum() != 1) {
            mCrown.setVisibility(View.GONE);
        }
        mRadeNum.setText(mResultEntity.getTitle());
        // The adapter and background are set only when there is at least one book; with an empty
        // or null list the list stays without an adapter and the header keeps its layout image.
        if (mBorrowItem != null && mBorrowItem.size() > 0) {
            bookAdapter = new RankDetailsBookAdapter(this, mBorrowItem);
            listView.setAdapter(bookAdapter);
            // Uses the first book's cover id with "/lwh_h200" appended before building the URI, so
            // cover id X requests "X/lwh_h200".
            setBackground(Utils.getImgUri(mBorrowItem.get(0).getBookCoverId()+"/lwh_h200"));
        }

        // Posted to the view's queue so it runs after the new adapter has been laid out, returning
        // the header to the top.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 0);
            }
        });
        // Swaps the loading panel for the filled content only after every field above is set.
        loadingLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    private void setBackground(Uri imageUri) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchImageFromBitmapCache(imageRequest, null);
        BaseBitmapDataSubscriber subscriber =
                new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Blur radius 25; the result is stored in blurred so onDestroy can
                            // recycle it.
                            blurred = Blur.apply(RankDetailsActivity.this, bitmap, 25);
                            mHeadImg.setImageBitmap(blurred);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {

                    }
                };
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, with no
        // extra hand-off.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 请求服务器，获取排行榜榜单详情
     */
    private void getRankDetailsData() {
        loadingLayout.setVisibility(View.VISIBLE);
        rankErrorLayout.setVisibility(View.GONE);
        // The same timestamp goes into the params and is passed separately to
        // postBusinessWithToken.
        final String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timestamp);
        // Requests only the first page with a page size of 100, so one call returns at most 100
        // books.
        params.put("PageIndex", "1");
        // RankingSysNo is added only when the activity was opened with a rankSysNo extra.
        if (rankSysNo !=null){
            params.put("RankingSysNo", rankSysNo);
        }
        params.put("KiddieId", kiddieId);
        params.put("PageSize", "100");

        // Both the JSON body and the name-value pairs are built from the same map, so they carry
        // identical fields.
        JsonObject jsonObjectRequest = RequestUtil.generateRequestJson(params);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);

        ApiClient.postBusinessWithToken(this, RANKING_READ_LIST_KIDDIE, nameValuePairs, jsonObjectRequest, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any transport failure hides sharing and shows the error panel; skipCode
                // "onFailure" turns the button into a reload.
                mShare.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                rankErrorLayout.setVisibility(View.VISIBLE);
                mRankMessage.setText("数据请求异常");
                skipCode = "onFailure";
                mSkipBtn.setText("重新加载");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                // Parsed with fastjson; only the code "OK" counts as success, and any other code
                // leads to the error panel.
                RankDetails rankDetails = JSON.parseObject(responseString, RankDetails.class);
                if (rankDetails.getCode().equals("OK")) {
                    mBorrowItem = rankDetails.getResult().getBorrowItems();
                    mResultEntity = rankDetails.getResult();
                    initData();
                } else {
                    mShare.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    skipCode = rankDetails.getCode();
                    // "UnDefined" means no reading yet and points the button at book picks; every
                    // other code shows the server's message with the deposit button text.
                    if (skipCode.equals("UnDefined")) {
                        mSkipBtn.setText("查看图书精选");
                        mRankMessage.setText("暂无阅读足迹!快来开始阅读吧!");
                    }else{
                        mSkipBtn.setText("充值押金");
                        mRankMessage.setText(rankDetails.getMessage());
                    }
                    rankErrorLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id for back, share and the error-panel button.
        switch (v.getId()) {
            case R.id.rank_derails_back:
                finish();
                break;
            case R.id.rank_derails_share:
                // Sharing needs the loaded result, so taps made before an OK reply are ignored.
                if (mResultEntity !=null){
                    Properties properties = new Properties();
                    properties.put("RankingNum", mResultEntity.getRankingNum());
                    properties.put("KiddieName",kiddieName);
                    properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                    initShareView();
                }
                break;
            case R.id.rank_skip:
                // NotFound opens EditBabyActivity, UnDefined opens MainActivity with skip=true,
                // onFailure reloads in place, and any other code opens WalletActivity.
                if (skipCode.equals("NotFound")) {
                    startActivity(new Intent(this, EditBabyActivity.class));
                } else if (skipCode.equals("UnDefined")) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("skip", true));
                } else if (skipCode.equals("onFailure")) {
                    getRankDetailsData();
                    // Returning here skips finish so the screen stays open while the retry runs.
                    return;
                } else {
                    startActivity(new Intent(this, WalletActivity.class));
                }
                finish();
                break;
        }
    }
    //加载分享view数据
    private void initShareView() {
        // Inflated with no parent and never added to this window; WeiXinSnapshot receives it to
        // render the shared image.
        shareView = LayoutInflater.from(this).inflate(R.layout.shear_photo, null);

        ImageView mSharebg = (ImageView) shareView.findViewById(R.id.share_bg);
        ImageView mShareQR = (ImageView) shareView.findViewById(R.id.share_qr);
        TextView mSharePosition = (TextView) shareView.findViewById(R.id.share_poistion);
        ImageView mShareImg1 = (ImageView) shareView.findViewById(R.id.share_img1);
        ImageView mShareImg2 = (ImageView) shareView.findViewById(R.id.share_img2);
        ImageView mShareImg3= (ImageView) shareView.findViewById(R.id.share_img3);
        SimpleDraweeView mSharePortrait = (SimpleDraweeView) shareView.findViewById(R.id.share_portrait);
        ImageView mShareCrown =( ImageView)shareView.findViewById(R.id.share_crown);
        TextView mShareReadNum = (TextView)shareView.findViewById(R.id.share_read_num);

        mSharePortrait.setImageURI(Utils.getImgUri(mResultEntity.getKiddiePortrait()));
        mSharePosition.setText("第" + String.valueOf(mResultEntity.getRankingNum()) + "名");
        if (mResultEntity.getRankingNum() != 1) {
            mShareCrown.setVisibility(View.GONE);
        }
        Properties properties = new Properties();
        properties.put("RankingNum", mResultEntity.getRankingNum());
        properties.put("KiddieName",kiddieName);
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        // The share properties and PAGENAME go to WeiXinSnapshot along with the view and its
        // background and QR views.
        mWeiXinSnapshot = new WeiXinSnapshot(this, shareView, mSharebg, mShareQR, properties, PAGENAME);
        // Reset on each share, since taskNum is a field and share can be tapped more than once.
        taskNum = 2;

        // With no book list, all three cover slots are hidden and the text reports 0 books for the
        // date range.
        if (mBorrowItem == null) {
            mShareImg1.setVisibility(View.GONE);
            mShareImg2.setVisibility(View.GONE);
            mShareImg3.setVisibility(View.GONE);
            mShareReadNum.setText(Utils.formatTime(Long.valueOf(mResultEntity.getStartDate()), TIME_FORMAT)
                    + "-—" + Utils.formatTime(Long.valueOf(mResultEntity.getEndDate()), TIME_FORMAT) + "\n共阅读0本");
        } else {
            // The count decides which slots show: one book uses only img2, two use img2 and img1,
            // three or more use all three. For two books taskNum becomes 2 + 2 = 4.
            switch (mBorrowItem.size()) {
                case 0:
                    mShareImg1.setVisibility(View.GONE);
                    mShareImg2.setVisibility(View.GONE);
                    mShareImg3.setVisibility(View.GONE);
                    break;
                case 1:
                    taskNum += 1;
                    mShareImg1.setVisibility(View.GONE);
                    mShareImg3.setVisibility(View.GONE);
                    break;
                case 2:
                    taskNum += 2;
                    mShareImg3.setVisibility(View.GONE);
                    break;
                default:
                    taskNum += 3;
                    break;
            }
            // Iterates every item, but only indexes 0 to 2 load a cover; the first book goes to
            // the middle slot img2.
            for (int i = 0; i < mBorrowItem.size(); i++) {
                switch (i) {
                    case 0:
                        mWeiXinSnapshot.loadSharebgUrl(mShareImg2, mBorrowItem.get(0).getBookCoverId());
                        break;
                    case 1:
                        mWeiXinSnapshot.loadSharebgUrl(mShareImg1, mBorrowItem.get(1).getBookCoverId());
                        break;
                    case 2:
                        mWeiXinSnapshot.loadSharebgUrl(mShareImg3, mBorrowItem.get(2).getBookCoverId());
                        break;
                }
            }
            // Start and end dates are parsed with Long.valueOf, which throws NumberFormatException
            // on non-numeric text, then formatted as yyyy-MM-dd, joined by "-—" and followed on a
            // new line by the book count.
            mShareReadNum.setText(Utils.formatTime(Long.valueOf(mResultEntity.getStartDate()), TIME_FORMAT)
                    + "-—" + Utils.formatTime(Long.valueOf(mResultEntity.getEndDate()), TIME_FORMAT) + "\n共阅读" + mBorrowItem.size() + "本");
        }
        // The task count must be set before the dialog is shown.
        mWeiXinSnapshot.setTaskNum(taskNum);
        mWeiXinSnapshot.showDialogShare();
    }

    @Override
    public void onTurn() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards cover the case where no background was ever blurred and a bitmap that is already
        // recycled.
        if (blurred != null && !blurred.isRecycled()){
            blurred.recycle();
            blurred = null;
        }
    }
}
