/*
 * Shows a three-column, paged grid of reading footprints for the id in the host activity's "Fid"
 * intent extra, fetched ten at a time from the track list endpoint. onCreateView binds the views,
 * sets up the refresh view and the grid, then loads page one. Pull-to-refresh reloads page one and
 * load-more fetches the next page. readPage and readFootprints are shared across requests: page
 * one replaces the list, later pages append to it, and a failed load-more rolls the page back.
 * After each first-page success the total count decides whether the grid or the empty text is
 * shown, and the count is reported to the host activity, which must implement OnReadBookListener.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.ReadFootprint;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.adapter.ReadFootAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableHelper;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ReadFootFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer{

    /**
     * Relative endpoint path handed to ApiClient.postBusinessWithToken.
     */
    private static final String GET_TRACK_LIST_URL = "track/getList-fid";
    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed skips the callback while
     * detached.
     */
    private OnReadBookListener mListener;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.no_record_text)
    TextView noRecordText;
    private ReadFootAdapter gridAdapter;
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged refreshes the grid.
     */
    private ArrayList<ReadFootprint> readFootprints;
    /**
     * Releasing this in onDestroyView nulls the bound views, which is why the response callbacks
     * null-check xRefreshView.
     */
    Unbinder mUnbinder;
    /**
     * 1-based page index, reset to 1 or incremented before each request.
     */
    private int readPage = 1;
    /**
     * TotalCount from the last successful response; 0 selects the empty-state text.
     */
    private int maxAllowed = 0;

    public ReadFootFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refresh_gridview, container, false);
        // Binding must come before initView, which dereferences the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        getReadData(false);
        return view;
    }

    private void initView() {

        readFootprints = new ArrayList<>();
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoRefresh(true);
        // Spacing of 24 between the three columns, matching the span count of the layout manager
        // below.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 24, false);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleview.addItemDecoration(decoration);
        recycleview.setLayoutManager(layoutManager);
        gridAdapter = new ReadFootAdapter(getActivity(), readFootprints);
        recycleview.setAdapter(gridAdapter);
        gridAdapter.setCustomLoadMoreView(new CustomFootView(getActivity()));
        // Load-more requests the next page and refresh restarts at page one.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                getReadData(true);
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                getReadData(false);
            }
        });
    }

    /**
     * The page changes before the request is sent, e.g. with pages 1 and 2 shown, load-more sends
     * PageIndex 3, and a failure sets it back to 2 so the next attempt asks for 3 again.
     */
    private void getReadData(final boolean isMore) {
        if (isMore) {
            readPage++;
        } else {
            readPage = 1;
        }
        // The same timestamp goes into the parameters and is also passed separately to the request
        // call.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("PageIndex", "" + readPage);
        // Must stay in step with the size < 10 end-of-data check in onSuccess.
        params.put("PageSize", "10");
        params.put("FancyId", getActivity().getIntent().getStringExtra("Fid"));
        // The same parameters are built both as JSON and as name/value pairs for the request.
        JsonObject contextJSon = RequestUtil.generateRequestJson(params);
        List<NameValuePair> valuePairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(getActivity(), GET_TRACK_LIST_URL, valuePairs, contextJSon, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (isMore) {
                    readPage--;
                }
                // The view may already be unbound when the response arrives.
                if (xRefreshView != null)
                    xRefreshView.stopRefresh();
                if (isMore && xRefreshView != null)
                    xRefreshView.stopLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                if (xRefreshView != null)
                    xRefreshView.stopRefresh();
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Any Code other than "OK", or a null Result, leaves the list unchanged.
                    if (object.getString("Code").equals("OK")) {
                        if (!object.isNull("Result")) {
                            JSONObject resultObject = object.getJSONObject("Result");
                            // A missing TotalCount throws here, before the list is touched, and
                            // the catch below swallows it.
                            maxAllowed = resultObject.getInt("TotalCount");
                            // A null parse result becomes an empty list, so the addAll below
                            // always receives a list.
                            ArrayList<ReadFootprint> readList = (ArrayList<ReadFootprint>) JSON.parseArray(resultObject.optString("TValues"), ReadFootprint.class);
                            if (readList == null)
                                readList = new ArrayList<>();
                                if (readPage == 1) {
                                    readFootprints.clear();
                                }
                                readFootprints.addAll(readList);
                                gridAdapter.notifyDataSetChanged();
                                // A short page marks the end, e.g. 23 records give 3 on page three
                                // and stop auto-loading. When the total is an exact multiple of
                                // 10, one more empty page is requested before loading completes.
                                if (readList != null && readList.size() < 10) {
                                    xRefreshView.setLoadComplete(true);
                                    xRefreshView.stopLoadMore(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                    xRefreshView.stopLoadMore();
                                }
                                // Visibility and the host callback update only for first-page
                                // loads, not for appended pages.
                                if (!isMore) {
                                    if (maxAllowed == 0) {
                                        if (xRefreshView != null && noRecordText != null) {
                                            xRefreshView.setVisibility(View.GONE);
                                            noRecordText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (xRefreshView != null && noRecordText != null) {
                                            xRefreshView.setVisibility(View.VISIBLE);
                                            noRecordText.setVisibility(View.GONE);
                                        }
                                    }
                                    // Passes the total record count, not a position.
                                    onButtonPressed(maxAllowed);
                                }
                            }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
              }

        });

    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the grid whose scroll state it tracks.
        return recycleview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a message naming the context if the host activity lacks the
            // interface.
            mListener = (OnReadBookListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnReadBookListener");
        }
    }

    public void onButtonPressed(int position) {
        if (mListener != null) {
            mListener.onReadBookInteraction(position);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity, which receives the total footprint count after each
     * first-page load.
     */
    public interface OnReadBookListener {
        void onReadBookInteraction(int readNum);
    }

}
