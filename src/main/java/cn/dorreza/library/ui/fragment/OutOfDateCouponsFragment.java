/*
 * Shows a paged, pull-to-refresh list of coupons requested with type 2, and shows an empty view
 * when the first page comes back with nothing. A refresh resets curPage to 1 and a load-more
 * increments it. initData then sends curPage, pageSize and type, and its callback either replaces
 * (page 1) or extends the list that the adapter shares. A business code equal to
 * Constants.EORRO_LOGING opens LoginActivity and clears isInit, so onStart reloads page 1 when the
 * user comes back. ButterKnife binds the views in onCreateView, and onDestroyView unbinds them.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.model.CouponsBean;
import cn.dorreza.library.model.ExpiredBean;
import cn.dorreza.library.model.InfoBean;
import cn.dorreza.library.model.LoginErrorBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.OutOfDateAdapter;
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

public class OutOfDateCouponsFragment extends Fragment {


    /**
     * Set by ButterKnife.bind; unbinding it in onDestroyView nulls the four bound view fields.
     */
    Unbinder mUnbinder;

    RecyclerView recycleView;

    XRefreshView xRefreshView;
    ImageView emptyView;

    RelativeLayout emptyViewRelat;
    private List<ExpiredBean> list;
    private OutOfDateAdapter adapter;
    /**
     * 1-based page number sent with the next request. It is moved before the request is sent and
     * moved back if a later page fails.
     */
    int curPage = 1;
    int pageSize = 10;
    /**
     * False only after a response asked for a new login; onStart checks it to decide whether to
     * reload.
     */
    boolean isInit = true;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_of_date_coupons, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, because initXfresh dereferences the views bound there.
        initXfresh();
    }

    private void initXfresh() {
        list = new ArrayList<>();
        // Nothing else calls initData at startup, so the first page is expected to arrive through
        // onRefresh below.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setPullLoadEnable(true);
        CustomHeaderView customHeaderView = new CustomHeaderView(getActivity());
        xRefreshView.setCustomHeaderView(customHeaderView);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(llm);
        // The adapter keeps this same list instance. The callback only clears and adds to it, so
        // it must never be reassigned.
        adapter = new OutOfDateAdapter(getActivity(), list);
        recycleView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new CustomFootView(getActivity()));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                curPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Moves to the next page before the request, for example from 2 to 3. If the
                // request fails, onSuccessCallBack moves it back to 2.
                curPage++;
                initData();
            }


        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reload after returning from the login screen
        if (isInit == false) {
            // Reloads from page 1 only when the last response sent the user to log in; isInit is
            // set back first so this happens once per redirect.
            curPage = 1;
            isInit = true;
            initData();
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        map.put("type", 2);

        HttpClientUtil.getInstance().getCouponsList(map, new CustomObserver<Response<ResponseBody>>(getActivity(), false) {
            @Override
            public void onNextCallBack(Response<ResponseBody> o) {
                // Only a page-1 request can come from a pull-to-refresh, so only that case stops
                // the refresh header.
                if (curPage == 1) {
                    xRefreshView.stopRefresh();
                }
                if (o != null) {
                    Gson gson = new Gson();
                    try {
                        // The body is read once as a string and parsed twice: first as
                        // LoginErrorBean to check the info block, then as CouponsBean for the
                        // data.
                        String json = o.body().string();
                        LoginErrorBean bean = gson.fromJson(json, LoginErrorBean.class);
                        InfoBean infoBean = bean.getInfo();
                        // With no info block, the method returns without touching the list or the
                        // load-more state.
                        if (infoBean == null) {
                            return;
                        }
                        // 501: the user has to log in again
                        if (infoBean.getBizCode() == Constants.EORRO_LOGING) {
                            // Cleared before LoginActivity starts, so the onStart that follows the
                            // return triggers a reload.
                            isInit = false;
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            CouponsBean couponsBean = gson.fromJson(json, CouponsBean.class);
                            if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                if (curPage == 1) {
                                    list.clear();
                                }
                                list.addAll(couponsBean.getData());
                                adapter.notifyDataSetChanged();
                                emptyViewRelat.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.VISIBLE);
                                // A short page marks the end. With pageSize 10, a page of 7 items
                                // ends loading. A page of exactly 10 keeps load-more on, and an
                                // empty next page then ends it through the else branch.
                                if (couponsBean.getData().size() < pageSize) {
                                    xRefreshView.setLoadComplete(true);
                                    xRefreshView.stopLoadMore(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                    xRefreshView.stopLoadMore();
                                }
                            } else {
                                // An empty result on page 1 swaps in the empty view; on a later
                                // page it only ends loading.
                                if (curPage == 1) {
                                    emptyViewRelat.setVisibility(View.VISIBLE);
                                    xRefreshView.setVisibility(View.GONE);
                                } else {
                                    xRefreshView.setLoadComplete(true);
                                    xRefreshView.stopLoadMore(true);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // If the body cannot be read, load-more is reset but curPage keeps its
                        // advanced value.
                        e.printStackTrace();
                        xRefreshView.setLoadComplete(false);
                        xRefreshView.stopLoadMore();
                    }
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onSuccessCallBack(boolean issuc) {
                // On failure, page 1 just stops refreshing. A later page rolls curPage back, so
                // the next load-more asks for the same page again.
                if (!issuc) {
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
        // Nulls the bound views; callbacks that arrive after this would find those fields null.
        mUnbinder.unbind();
    }
}
