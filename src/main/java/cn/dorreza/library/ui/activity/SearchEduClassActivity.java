/*
 * Lists the entries returned for one eduId taken from the intent and sends the tapped one to
 * EditBabyActivity. It passes the entry's name, sysNo, eduId and third-party flag. initView
 * creates the adapter over RegionInfoDatas before initData sends the single request, and the reply
 * is appended to that list and redrawn.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.model.getClassInfoByEduIdBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.SoftKeyboardUtil;
import cn.dorreza.library.ui.adapter.SearchEduAdapter;
import cn.dorreza.library.ui.adapter.SearchRegionAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEduClassActivity extends BaseActivity {
    RecyclerView recycleView_Region;
    /**
     * Shared with searchEduAdapter, which is built over this list in initView; the reply is added
     * in place.
     */
    List<getClassInfoByEduIdBean> RegionInfoDatas = new ArrayList<getClassInfoByEduIdBean>();

    private SearchEduAdapter searchEduAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_edu_class);
        ButterKnife.bind(this);
        initToolbar("选择园所");
        initView();
        // Must follow initView, because the reply calls notifyDataSetChanged on searchEduAdapter.
        initData();
    }


    private void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The eduId is read as a string extra.
        map.put("eduId", getIntent().getStringExtra("eduId"));

        HttpClientUtil.getInstance().getClassInfoByEduId(map, new CustomObserver<ArrayList<getClassInfoByEduIdBean>>(this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(ArrayList<getClassInfoByEduIdBean> searchCommunityBean) {
                // A non-empty reply is appended; a null or empty one leaves the list unchanged and
                // shows no message.
                if (null != searchCommunityBean && searchCommunityBean.size() > 0) {

                    RegionInfoDatas.addAll(searchCommunityBean);
                    searchEduAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean flag) {
            }
        });

    }

    private void initView() {
        // The adapter also receives the "type" extra, defaulting to 1 when absent.
        searchEduAdapter = new SearchEduAdapter(this, RegionInfoDatas, getIntent().getIntExtra("type", 1));
        LinearLayoutManager linearLayoutCourse = new LinearLayoutManager(this);
        linearLayoutCourse.setOrientation(OrientationHelper.VERTICAL);
        recycleView_Region.setLayoutManager(linearLayoutCourse);
        recycleView_Region.setAdapter(searchEduAdapter);
        searchEduAdapter.setOnItemClickListener(new SearchRegionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The soft keyboard is hidden before moving to EditBabyActivity.
                SoftKeyboardUtil.hideSoftKeyboard(SearchEduClassActivity.this);
                Intent intent = new Intent(SearchEduClassActivity.this, EditBabyActivity.class);
                intent.putExtra("address", RegionInfoDatas.get(position).getEduName());
                intent.putExtra("tag", RegionInfoDatas.get(position).getSysNo());
                intent.putExtra("eduId", RegionInfoDatas.get(position).getEduId());
                intent.putExtra("isThirdparty", RegionInfoDatas.get(position).isIsThirdparty());
                startActivity(intent);
            }
        });

    }


}
