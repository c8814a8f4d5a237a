/*
 * Shows one recommendation package as a vertical gallery: onCreate reads the serialized "package"
 * extra and posts a request for the package's entries, and on an "OK" reply the parsed list is
 * handed to initData, which binds the gallery, its page indicator and the listeners. The gallery
 * shows the package cover at position 0, so a tapped position maps to entry position - 1, and the
 * entry's resourceType picks the screen to open, which may be another instance of this activity.
 * onItemIsLast switches the swipe-back edge between LEFT and BOTTOM, and the swipe fraction fills
 * the progress bar. The back button and back key both go to the main activity.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.RecommendArticleEntity;
import cn.dorreza.library.model.RecommendBookEntity;
import cn.dorreza.library.model.RecommendCommodity;
import cn.dorreza.library.model.RecommendEntity;
import cn.dorreza.library.model.RecommendOperation;
import cn.dorreza.library.model.RecommendPackageEntity;
import cn.dorreza.library.views.adapter.RecommendInfoAdapter;
import cn.dorreza.library.views.controls.CircleIndicator;
import cn.dorreza.library.views.controls.CircleProgressBar;
import cn.dorreza.library.views.controls.SwipeBackLayout;
import cn.dorreza.library.views.controls.TwoWayAdapterView;
import cn.dorreza.library.views.controls.TwoWayGallery;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 推荐详情- 推荐包
 */
public class RecommendDetailsActivity extends Activity implements TwoWayAdapterView.OnItemIsLastListener,TwoWayAdapterView.OnItemClickListener{
    private static final String PAGE_NAME = "facade/package";//configure
    /**
     * Endpoint path posted by getPackagePackageData.
     */
    private static final String FACADE_PACKAGE_URL = "facade/package";//configure

    private LinearLayout loadingLayout;
    private ImageButton mFinishBtn;
    private TwoWayGallery mGalleryVertical;
    private CircleIndicator pagination_layout;
    private SimpleDraweeView packageBg;//图片区域
    private RelativeLayout  mProgressbarLayout;
    /**
     * Built in initData with the package's home pictures as the cover at position 0, followed by
     * the entries.
     */
    private RecommendInfoAdapter recommendInfoAdapter;
    private CircleProgressBar progressBar;
    /**
     * Drag edge is LEFT on ordinary pages and BOTTOM on the last page, as set by onItemIsLast.
     */
    private SwipeBackLayout swipeBackLayout; // 滑动返回的布局

    /**
     * Read from the intent in onCreate; its SysNo goes into the request and its background and
     * home pictures are used by initData.
     */
    private RecommendPackageEntity mRecommendPackageEndtity;
    /**
     * Stays null until a successful response is parsed; onItemClick indexes it with position - 1.
     */
    private ArrayList<RecommendEntity> recommendEntities;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_details);
        initView();
        // Without a "package" extra no request is sent, so initData never runs and the gallery
        // gets no adapter.
        if(getIntent().getSerializableExtra("package") != null){
            mRecommendPackageEndtity = (RecommendPackageEntity) getIntent().getSerializableExtra("package");
            getPackagePackageData();
        }
    }

    private void initView(){
        loadingLayout = (LinearLayout) findViewById(R.id.include_loading);
        mFinishBtn = (ImageButton) findViewById(R.id.recommend_details_back);
        packageBg = (SimpleDraweeView) findViewById(R.id.recommend_package_bg);

        pagination_layout = (CircleIndicator) findViewById(R.id.ad_pagination_layout);
        mGalleryVertical = (TwoWayGallery) findViewById(R.id.gallery_vertical);
        mProgressbarLayout = (RelativeLayout) findViewById(R.id.progressbar_layout);
        progressBar = (CircleProgressBar) findViewById(R.id.progressbar1);

        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_layout);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        // Progress follows the drag, e.g. with a max of 100 and fractionAnchor 0.4 the bar is set
        // to 40.
        swipeBackLayout.setOnPullToBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
                progressBar.setProgress((int) (progressBar.getMax() * fractionAnchor));
            }
        });
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main activity rather than only finishing this screen.
                Utils.goToMainActivity(RecommendDetailsActivity.this);
            }
        });
    }
    /**
     * Called only from the success callback, after both mRecommendPackageEndtity and
     * recommendEntities are set.
     */
    private void initData() {
        Utils.setRecommendPic(packageBg,mRecommendPackageEndtity.getBackgroundPictures());
        recommendInfoAdapter = new RecommendInfoAdapter(this,recommendEntities,mRecommendPackageEndtity.getHomePictures());
        mGalleryVertical.setAdapter(recommendInfoAdapter);
        pagination_layout.setViewPager(mGalleryVertical);
        pagination_layout.setOrientation(LinearLayout.VERTICAL);
        mGalleryVertical.setOnItemIsLastListener(this);
        mGalleryVertical.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the cover, which has no entry behind it, so a tap there opens nothing.
        if(position == 0){
            //滑动进入还没有点击进入
        } else{
            // Because of the cover offset, the last entry sits at position size(); with 3 entries
            // the positions are 1 to 3, so position 3 is the last.
            if(position == recommendEntities.size() ){
            //最后一页手势关闭-向上滑动关闭
                swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.BOTTOM);
            }
            //Activity 跳转
            Intent intent = null;
            //recommendEntities position0是时候recommendInfoAdapter封面
            RecommendEntity recommendEntity = recommendEntities.get(position -1);
            // The entry's resource is a JSON string, and resourceType decides which model class it
            // is parsed into and which screen opens.
            switch (recommendEntity.resourceType){
                case 0:
                    RecommendBookEntity recommendBookEntity = JSON.parseObject(recommendEntity.resource,RecommendBookEntity.class);
                    Intent bookInfo = new Intent(RecommendDetailsActivity.this, BookInfoActivity.class);
                    // The book's id is sent as a string under the "ISBN" key.
                    bookInfo.putExtra("ISBN", String.valueOf(recommendBookEntity.getId()));
                    startActivity(bookInfo);
                    break;
                case 1:
                    RecommendArticleEntity recommendArticleEntity = JSON.parseObject(recommendEntity.resource,RecommendArticleEntity.class);
                    // Only this case and case 4 fill intent; they are started after the switch,
                    // and the other cases start their screen inline.
                    intent = new Intent(RecommendDetailsActivity.this,IMInfoActivity.class);
                    intent.putExtra("infoSysNo", String.valueOf(recommendArticleEntity.getId()));
                    break;
                case 2:
                    RecommendCommodity recommendCommodity = JSON.parseObject(recommendEntity.resource,RecommendCommodity.class);
                    // Types 2, 3 and 5 each open the H5 page with the parsed url.
                    startActivity(new Intent(RecommendDetailsActivity.this, MallCommonH5Activity.class).putExtra("url", recommendCommodity.getUrl()));
                    break;
                case 3:
                    RecommendOperation recommendOperation = JSON.parseObject(recommendEntity.resource,RecommendOperation.class);
                    startActivity(new Intent(RecommendDetailsActivity.this, MallCommonH5Activity.class).putExtra("url", recommendOperation.getUrl()));
                    break;
                case 4:
                    RecommendPackageEntity recommendPackageEntity = JSON.parseObject(recommendEntity.resource,RecommendPackageEntity.class);
                    // A nested package reopens this same activity, passing the parsed entity as
                    // the "package" extra that onCreate reads.
                    intent = new Intent(RecommendDetailsActivity.this, RecommendDetailsActivity.class);
                    intent.putExtra("package",recommendPackageEntity);
                    break;
                case 5:
                    RecommendOperation recommendOperation1 = JSON.parseObject(recommendEntity.resource,RecommendOperation.class);
                    startActivity(new Intent(RecommendDetailsActivity.this, MallCommonH5Activity.class).putExtra("url", recommendOperation1.getUrl()));
                    break;
                default:
                   break;
            }
            // Stays null for types 0, 2, 3, 5 and for unknown types, so nothing more is started
            // here.
            if (intent != null){
                startActivity(intent);
            }
        }
    }

    /**
     * 获取主题包包含的推荐信息
     */
    private void getPackagePackageData() {
        // The same time string goes into the parameters and is passed separately to
        // postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("PackageSysNo",String.valueOf(mRecommendPackageEndtity.getSysNo()));//主题包编号
        // Region comes from the locate value stored in shared preferences.
        params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        // The parameters are sent both as a JSON object and as name-value pairs.
        final JsonObject gsonparam = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(RecommendDetailsActivity.this,FACADE_PACKAGE_URL , RequestUtil.generateRequestNameValuePair(params), gsonparam, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the loading view is hidden and the gallery stays empty.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                loadingLayout.setVisibility(View.GONE);
                KLog.json(responseString);
                try {
                    JSONObject response = new JSONObject(responseString);
                    // Any Code other than "OK" leaves the screen without content.
                    if(response.getString("Code").equals("OK")){
                        String result = response.optString("Result");
                        recommendEntities = (ArrayList<RecommendEntity>) JSON.parseArray(result,RecommendEntity.class);
                        // A null parse result skips initData, so nothing is bound.
                        if(recommendEntities == null){
                            return;
                        }
                        initData();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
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
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back goes to the main activity; other keys return false and are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Utils.goToMainActivity(this);
            return true;
        }
        return false;
    }

    @Override
    public void onItemIsLast(boolean isLast) {
        // On the last page the progress layout shows and the drag edge becomes BOTTOM; leaving it
        // restores LEFT and hides the progress.
        if(isLast){
            mProgressbarLayout.setVisibility(View.VISIBLE);
            swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.BOTTOM);
        }else{
            mProgressbarLayout.setVisibility(View.GONE);
            swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        }
    }
}
