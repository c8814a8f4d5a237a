/*
 * Shows a vertical, paged list of story records for the teacher whose id is in the host activity's
 * "Fid" intent extra, ten per page, through HttpClientUtil.teacherRecord. The fragment arguments
 * supply the anchor's nickname, avatar URL and id to the adapter. pageIndex is shared state:
 * refresh, and onResume after the login flag is set, reset it to 1, and load-more increments it.
 * The response callbacks use pageIndex to choose between replacing and appending and to pick which
 * indicator to stop. The adapter's audio player is stopped on first-page loads and when the
 * fragment is destroyed.
 */
package cn.dorreza.library.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.GoldTeacherStoryBean;
import cn.dorreza.library.model.Result2Bean;
import cn.dorreza.library.model.TeacherRecordsBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.PersonalStoryAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableHelper;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoryFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer{

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.no_story_image)
    ImageView noStoryImage;
    Unbinder mUnbinder;

    private PersonalStoryAdapter personalStoryAdapter;
    /**
     * 1-based page sent as curPage; page 1 replaces the list.
     */
    private int pageIndex = 1;
    /**
     * Must match the size < 10 end-of-data check in onNextCallBack.
     */
    private int pageSize = 10;
    /**
     * Shared with the adapter, so edits here followed by notifyDataSetChanged update the list.
     */
    private ArrayList<GoldTeacherStoryBean> stories = new ArrayList<>();
    private static final String GET_RECOMMENDED_LIST_URL = "taleteling/get-list-Recommended-fid";

    public StoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.story_framelayout, null, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        getStory();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The login flag is cleared as it is read, so a login triggers exactly one page-one reload
        // on the next resume.
        if(FFApp.getInstance().getSharePreference().getLoginStatus()){
            FFApp.getInstance().getSharePreference().setLoginStatus(false);
            pageIndex = 1;
            getStory();
        }
    }
    private void initView() {
        // The arguments must be set; without them getArguments() returns null and this line
        // throws.
        String name = getArguments().getString("anchorNickName");
        String avatarLarge = getArguments().getString("anchorHeadUrl");
        String anchorFancyId= getArguments().getString("anchorFancyId");
        personalStoryAdapter = new PersonalStoryAdapter(getContext(), stories,avatarLarge,name,anchorFancyId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setAdapter(personalStoryAdapter);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getContext()));
        personalStoryAdapter.setCustomLoadMoreView(new CustomFootView(getContext()));
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getContext()));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                // Refresh always restarts from the first page.
                pageIndex = 1;
                getStory();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                pageIndex++;
                getStory();
            }

        });
    }

    /**
     * 获取故事
     */
    private void getStory() {
        // The request carries curPage, pageSize and teacherId.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", pageIndex);
        params.put("pageSize", pageSize);
        params.put("teacherId", getActivity().getIntent().getStringExtra("Fid"));

        HttpClientUtil httpClientUtil = HttpClientUtil.getInstance();
        httpClientUtil.teacherRecord(params,new CustomObserver<Result2Bean<TeacherRecordsBean>>(getActivity()){

            @Override
            public void onNextCallBack(Result2Bean<TeacherRecordsBean> result2Bean) {
                // A non-null but empty records list also takes this branch, so the empty image
                // appears only when the result or its records are null on page 1.
                if(result2Bean!=null && result2Bean.getResult()!=null && result2Bean.getResult().getRecords()!=null){
                    if(noStoryImage !=null){
                        noStoryImage.setVisibility(View.GONE);
                    }
                    if(xRefreshView != null){
                        xRefreshView.setVisibility(View.VISIBLE);
                    }
                    // A first-page load replaces the previous stories instead of appending to
                    // them.
                    if (pageIndex == 1) {

                        stories.clear();
                    }
                    stories.addAll(result2Bean.getResult().getRecords());
                    personalStoryAdapter.notifyDataSetChanged();
                    // A short page means no more data, e.g. 25 records give 5 on page three.
                    if(result2Bean.getResult().getRecords()!=null && result2Bean.getResult().getRecords().size()<10 && xRefreshView != null){
                        // 设置true,不能下拉加载更多数据
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.setPullLoadEnable(true);
                    }
                }else{
                    if(pageIndex==1 && noStoryImage !=null && xRefreshView != null){
                        noStoryImage.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSuccessCallBack(boolean sucess) {
                if(xRefreshView != null){
                    if (pageIndex == 1) {
                        xRefreshView.stopRefresh();
                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
                // Reloading the first page stops any story audio still playing.
                if(personalStoryAdapter.audioPlayer !=null && pageIndex==1){
                    personalStoryAdapter.audioPlayer.stopRadio();
                }
            }
        });


    }

    @Override
    public View getScrollableView() {
        return recycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's player so audio does not continue after the fragment is gone.
        if (personalStoryAdapter.audioPlayer != null) {
            personalStoryAdapter.audioPlayer.stop();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that arrive later must null-check them.
        mUnbinder.unbind();
    }
}
