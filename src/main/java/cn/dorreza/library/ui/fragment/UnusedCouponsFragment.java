/*
 * Shows a paged, pull-to-refresh list of coupons requested from the server with type 1.
 * onActivityCreated wires the XRefreshView and adapter to one shared list, and the auto-refresh it
 * turns on makes the first page load. Pull-down resets curPage to 1 and pull-up advances it; both
 * then call initData. initData sends curPage and pageSize, replaces or extends the list, toggles
 * the empty placeholder and tells the refresh view whether more pages remain. curPage is the only
 * paging state and is stepped back when a later page comes back empty or fails, so the next
 * pull-up asks for the same page again.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.model.CouponsBean;
import cn.dorreza.library.model.ExpiredBean;
import cn.dorreza.library.model.InfoBean;
import cn.dorreza.library.model.LoginErrorBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.UnusedCouponsAdapter;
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

public class UnusedCouponsFragment extends Fragment {
    /**
     * These view fields are filled by the ButterKnife binding in onCreateView and set back to null
     * in onDestroyView, so they are usable only between those two calls.
     */
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    ImageView emptyView;
    RelativeLayout emptyViewRelat;
    Unbinder mUnbinder;

    private UnusedCouponsAdapter adapter;
    /**
     * This is the 1-based page sent to the server. It is reset to 1 on refresh and on return from
     * login, raised on load-more, and lowered when that page yields nothing or fails.
     */
    int curPage = 1;
    int pageSize = 10;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place and is never
     * reassigned after initXfresh.
     */
    private List<ExpiredBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unused_coupons, container, false);
        // Binding must happen here, before onActivityCreated, because initXfresh dereferences the
        // bound views.
        this.mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initXfresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored login flag is consumed once: page 1 is reloaded and the flag is cleared, so
        // later resumes do not fetch again.
        if (FFApp.getInstance().getSharePreference().getLoginStatus() == true) {
            curPage = 1;
            initData();
            FFApp.getInstance().getSharePreference().setLoginStatus(false);
        }
    }

    private void initXfresh() {
        list = new ArrayList<>();
        xRefreshView.setPullRefreshEnable(true);
        // Auto-refresh fires onRefresh below, which performs the first load of page 1.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // Because the adapter shares the list that initData mutates, notifyDataSetChanged is
        // enough to redraw it.
        adapter = new UnusedCouponsAdapter(getActivity(), list);
        recycleView.setAdapter(adapter);
        this.adapter.setCustomLoadMoreView(new CustomFootView(getActivity()));

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                curPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                curPage++;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        map.put("type", 1);
        HttpClientUtil.getInstance().getCouponsList(map, new CustomObserver<Response<ResponseBody>>(getActivity(), false) {
            @Override
            public void onNextCallBack(Response<ResponseBody> responseBodyResponse) {
                // Any response ends the pull-down spinner of a first-page load; stopping load-more
                // is handled case by case below.
                if (curPage == 1) {
                    xRefreshView.stopRefresh();
                }
                if (responseBodyResponse != null) {
                    Gson gson = new Gson();
                    try {
                        String json = responseBodyResponse.body().string();
                        // The body is read once as a string and parsed twice: first as
                        // LoginErrorBean to inspect the business code, then as CouponsBean. Only a
                        // body that carries an info block is processed further.
                        LoginErrorBean loginErrorBean = gson.fromJson(json, LoginErrorBean.class);
                        InfoBean infoBean = loginErrorBean.getInfo();
                        if (infoBean != null) {
                            // A business code equal to Constants.EORRO_LOGING opens LoginActivity
                            // instead of updating the list.
                            if (infoBean.getBizCode() == Constants.EORRO_LOGING) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                CouponsBean couponsBean = gson.fromJson(json, CouponsBean.class);
                                if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                    // Page 1 replaces the list and later pages append to it.
                                    if (curPage == 1) {
                                        list.clear();
                                    }
                                    list.addAll(couponsBean.getData());
                                    adapter.notifyDataSetChanged();
                                    emptyViewRelat.setVisibility(View.GONE);
                                    xRefreshView.setVisibility(View.VISIBLE);
                                    // A short page ends paging. For example, with pageSize 10 a
                                    // page of 4 items marks loading complete, while a full page of
                                    // 10 keeps pull-up enabled for the next page.
                                    if (couponsBean.getData().size() < pageSize) {
                                        xRefreshView.setLoadComplete(true);
                                        xRefreshView.stopLoadMore(true);
                                    } else {
                                        xRefreshView.setPullLoadEnable(true);
                                        xRefreshView.setLoadComplete(false);
                                        xRefreshView.stopLoadMore();
                                    }
                                } else {
                                    // An empty first page hides the refresh view and shows the
                                    // empty placeholder.
                                    if (curPage == 1) {
                                        emptyViewRelat.setVisibility(View.VISIBLE);
                                        xRefreshView.setVisibility(View.GONE);
                                    } else {
                                        // An empty later page rolls the counter back, for example
                                        // from 3 to 2, so it matches the last page actually shown.
                                        curPage--;
                                        xRefreshView.setLoadComplete(true);
                                        xRefreshView.stopLoadMore(true);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If reading the body fails, whichever gesture is active is stopped, and
                        // load-more stays open for a retry.
                        if (curPage == 1) {
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.setLoadComplete(false);
                            xRefreshView.stopLoadMore();
                        }
                    }
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onSuccessCallBack(boolean success) {
                // On failure, a load-more undoes its increment so the next pull-up requests the
                // same page; a refresh only stops its spinner.
                if (!success) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch these views after this call.
        mUnbinder.unbind();
    }
}
