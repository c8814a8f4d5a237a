/*
 * Pages through the user's red packet history with pull-to-refresh and load-more. The XRefreshView
 * listener resets curPage to 1 or increments it and then calls initData, which sends curPage and
 * pageSize. The raw body is parsed twice with Gson: first as LoginErrorBean to check for a login
 * error code, then as RedPacketDetailListBean for the rows. Page 1 replaces the list, later pages
 * append to it, and an empty first page shows the empty view instead. Failed load-more attempts
 * step curPage back, so the next attempt asks for the same page again.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.model.InfoBean;
import cn.dorreza.library.model.LoginErrorBean;
import cn.dorreza.library.model.RedPacketDetailListBean;
import cn.dorreza.library.model.RedPacketListBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.RedPacketDetailAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RedPacketDetailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.empty_view_relat)
    RelativeLayout emptyViewRelat;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<RedPacketListBean> list;
    RedPacketDetailAdapter adapter;

    /**
     * Page number sent to the server; a value of 1 also decides clearing, header stopping and the
     * empty view in initData.
     */
    int curPage = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        ButterKnife.bind(this);
        initXfresh();
    }

    private void initXfresh() {
        initToolbar("红包明细");
        list = new ArrayList<>();
        xRefreshView.setPullRefreshEnable(true);
        // onCreate sends no request itself, so the first load depends on this auto refresh
        // reaching onRefresh.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        adapter = new RedPacketDetailAdapter(this, list);
        adapter.setCustomLoadMoreView(new CustomFootView(this));
        recycleView.setAdapter(adapter);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                curPage = 1;
                initData(false);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Incremented before the request; the failure branches in initData decrement it
                // again.
                curPage++;
                initData(false);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a return from login, reload from page 1 and clear the flag so the reload happens
        // only once.
        if (FFApp.getInstance().getSharePreference().getLoginStatus()) {
            curPage = 1;
            FFApp.getInstance().getSharePreference().setLoginStatus(false);
            initData(false);
        }
    }

    /**
     * isRefresh is only forwarded to CustomObserver; whether this is page 1 or a later page is
     * read from curPage.
     */
    private void initData(boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        HttpClientUtil.getInstance().getRedPackList(map, new CustomObserver<Response<ResponseBody>>(this, isRefresh) {
            @Override
            public void onNextCallBack(Response<ResponseBody> response) {
                // The header is stopped for any page-1 response, before parsing, so it stops even
                // when parsing fails.
                if (curPage == 1) {
                    xRefreshView.stopRefresh();
                }
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        // The body stream can be read only once, so the same json string is reused
                        // for both Gson parses.
                        String json = response.body().string();
                        LoginErrorBean loginErrorBean = gson.fromJson(json,LoginErrorBean.class);
                        InfoBean infoBean = loginErrorBean.getInfo();
                        // A null info object skips both branches and leaves the list and footer as
                        // they are.
                        if(infoBean != null){
                            // On a login error, open LoginActivity and, for a load-more, undo the
                            // increment so the same page is requested again after login.
                            if(infoBean.getBizCode()==Constants.EORRO_LOGING){
                                Intent intent = new Intent(RedPacketDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                                if (curPage > 1) {
                                    curPage--;
                                    xRefreshView.setLoadComplete(false);
                                    xRefreshView.stopLoadMore();
                                }
                            }else{
                                RedPacketDetailListBean bean = gson.fromJson(json, RedPacketDetailListBean.class);
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Clearing happens only when rows arrived; an empty page 1
                                    // does not clear the list but hides it behind the empty view.
                                    if (curPage == 1) {
                                        list.clear();
                                    }
                                    list.addAll(bean.getData());
                                    adapter.notifyDataSetChanged();
                                    emptyViewRelat.setVisibility(View.GONE);
                                    xRefreshView.setVisibility(View.VISIBLE);
                                    // With pageSize 10, a page of 4 rows ends paging; exactly 10
                                    // rows keep load-more on, so the next page may come back empty
                                    // and reach the end branch below.
                                    if (bean.getData().size() < pageSize) {
                                        xRefreshView.setLoadComplete(true);
                                        xRefreshView.stopLoadMore(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                        xRefreshView.stopLoadMore();
                                    }
                                } else {
                                    if (curPage == 1) {
                                        emptyViewRelat.setVisibility(View.VISIBLE);
                                        xRefreshView.setVisibility(View.GONE);
                                    } else {
                                        xRefreshView.setLoadComplete(true);
                                        xRefreshView.stopLoadMore(true);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Reading the body failed: page 1 only stops the header, and later pages
                        // step curPage back so a retry fetches the same page.
                        e.printStackTrace();
                        if (curPage == 1) {
                            xRefreshView.stopRefresh();
                        } else {
                            curPage--;
                            xRefreshView.setLoadComplete(false);
                            xRefreshView.stopLoadMore();
                        }
                    }

                } else {
                    // A null response resets the footer without changing curPage.
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // On failure, page 1 stops the header and later pages undo the increment; both
                // reset the footer so load-more can be tried again.
                if (!isSucss) {
                    if (curPage == 1) {
                        xRefreshView.stopRefresh();
                    } else {
                        curPage--;
                    }
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }
        });
    }
}
