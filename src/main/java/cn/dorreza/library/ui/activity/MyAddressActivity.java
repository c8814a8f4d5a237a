/*
 * Shows the user's saved addresses in a pull-to-refresh list and, when started for a result,
 * returns the tapped address to the caller. ButterKnife binds the list and the refresh view, then
 * initView wires up the adapter and its listeners. onResume reloads the list each time the screen
 * comes back, including after the toolbar action opens AddAdressActivity. initData fetches the
 * list for the stored FID. Its callback shows either the list or the two tv_add views, depending
 * on whether any address came back. The adapter, the result callback and the item click all share
 * the itemDatas list.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.AddAddressBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.ShowAddressAdapter;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddressActivity extends BaseActivity {

    /**
     * Assigned by MyAddressActivity_ViewBinding during ButterKnife.bind, so it is null until
     * onCreate has bound the views.
     */
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    private ShowAddressAdapter ShowAddressAdapter;
    /**
     * Backing list given to the adapter; the result callback appends to it and the item click
     * reads from it by position, so both work on the same list.
     */
    List<AddAddressBean> itemDatas = new ArrayList<>();

    int curPage = 1;
    int pageSize = 10;
    private TextView tv_add1;
    private TextView tv_add2;
    private String sex;
    /**
     * Holds RESULT_OK, which becomes the result code sent back to the caller when an address is
     * picked.
     */
    private int CODE_SEARCHCOMMUNITY = RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        // Must run before initView, which dereferences the recycleView and xRefreshView fields
        // that this call assigns.
        ButterKnife.bind(this);
        initToolbar("我的地址", "新增地址", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyAddressActivity.this,AddAdressActivity.class));
            }
        });
        initView();
    }

    private void initView() {
        tv_add1 = findViewById(R.id.tv_add1);
        tv_add2 = findViewById(R.id.tv_add2);
        ShowAddressAdapter = new ShowAddressAdapter(MyAddressActivity.this,itemDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(ShowAddressAdapter);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                initData(false);
            }
        });
        ShowAddressAdapter.setOnItemClickListener(new ShowAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An "isBack" extra makes the list view-only: taps are ignored and the activity
                // stays open.
                if(getIntent().getStringExtra("isBack") != null){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address",itemDatas.get(position).getAddress());
                // Sex value "1" maps to 先生 and any other value to 女士.
                if(itemDatas.get(position).getSex().equals("1")){
                    sex = "先生";
                }else{
                    sex = "女士";
                }
                // For a contact named N with sex "1", this yields "联系人    N先生", then a newline,
                // then the phone number.
                intent.putExtra("name","联系人"+"    "+itemDatas.get(position).getName()+sex+"\n"+itemDatas.get(position).getPhone());
                intent.putExtra("sysNo",itemDatas.get(position).getSysNo());
                intent.putExtra("tv_address",itemDatas.get(position).getAddress());
                setResult(CODE_SEARCHCOMMUNITY, intent);
                finish();
            }
        });
    }

    /**
     * Pull-down and load-more both end here, and the request carries only the fid. The callback
     * clears the adapter before adding the response, so the list shown is whatever the latest
     * response held.
     */
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fid", FFApp.getInstance().getSharePreference().getFID());
        HttpClientUtil.getInstance().getListAddress(map, new CustomObserver<ArrayList<AddAddressBean>>(this, false) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<AddAddressBean> arrayListNewBaseBean) {
                // A null or empty response hides the list and shows the two tv_add views instead.
                if(arrayListNewBaseBean != null && arrayListNewBaseBean.size() > 0){
                    xRefreshView.setVisibility(View.VISIBLE);
                    tv_add1.setVisibility(View.GONE);
                    tv_add2.setVisibility(View.GONE);
                }else{
                    xRefreshView.setVisibility(View.GONE);
                    tv_add1.setVisibility(View.VISIBLE);
                    tv_add2.setVisibility(View.VISIBLE);
                }

                // Every response, empty or not, clears the adapter and stops both refresh
                // animations before any new rows are added.
                ShowAddressAdapter.removeAll();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (null != arrayListNewBaseBean && arrayListNewBaseBean.size() > 0) {
                    itemDatas.addAll(arrayListNewBaseBean);
                    ShowAddressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors also end the pull-refresh and load-more animations, which would otherwise keep spinning.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also serves as the first load, because onCreate does not fetch; returning from
        // AddAdressActivity therefore re-fetches the list.
        initData(true);
    }

}
