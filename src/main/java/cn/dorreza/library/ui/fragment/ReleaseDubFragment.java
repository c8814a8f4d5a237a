/*
 * Lists the user's released dubbings, opens DubDetailInfoActivity for a tapped item, and removes
 * that item when the screen returns OK with its position. initData runs from onCreateView and
 * fetches the list. It saves the channel id to shared preferences and passes it to the host
 * through FragmentListener. On attach, the host context is cast to FragmentListener, so a host
 * that does not implement it throws ClassCastException. detfaultResource is the placeholder shown
 * when the list is empty or the fetch fails.
 */
package cn.dorreza.library.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.model.MyReleaseDubBean;
import cn.dorreza.library.model.ReleasedDubBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.adapter.MyReleasedubRecyclerViewAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseDubFragment extends Fragment {
    Unbinder mUnbinder;
    RecyclerView recycleView;
    LinearLayout detfaultResource;

    /**
     * Sent with startActivityForResult. onActivityResult compares against
     * MyReleasedubRecyclerViewAdapter.requestCode instead, so the two must hold the same value for
     * a deletion to happen.
     */
    public static int requestCode = 200;

    List<ReleasedDubBean> itemDatas = new ArrayList<>();
    MyReleasedubRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Stays empty until the first fetch that returns items.
     */
    private String channelId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_releasedub, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Set the adapter
        Context context = view.getContext();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewAdapter = new MyReleasedubRecyclerViewAdapter(getActivity(), itemDatas, new BookCategoryImpl() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), DubDetailInfoActivity.class);
                // The position travels as a String. It is expected back in the result intent and
                // parsed there with Integer.valueOf.
                intent.putExtra("dub_id", itemDatas.get(position).getId());
                intent.putExtra("is_my", true);
                intent.putExtra("position", String.valueOf(position));
                startActivityForResult(intent, requestCode);
            }
        });
        recycleView.setAdapter(recyclerViewAdapter);
        // Runs each time the view is created. itemDatas outlives the view, and the callback clears
        // it before adding.
        initData();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result is assumed to carry an intent, since data is read without a null
        // check.
        if (requestCode == MyReleasedubRecyclerViewAdapter.requestCode && resultCode == Activity.RESULT_OK) {
            String position = data.getStringExtra("position");
            if (itemDatas != null && !TextUtils.isEmpty(position)) {
                // Once the row is removed, the placeholder follows the new count: removing the
                // only item of one shows it.
                recyclerViewAdapter.deleteItem(Integer.valueOf(position));
                if (recyclerViewAdapter.getItemCount() == 0) {
                    detfaultResource.setVisibility(View.VISIBLE);
                } else {
                    detfaultResource.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClientUtil.getInstance().getReleasedDub(map, new CustomObserver<MyReleaseDubBean>(getActivity(), true) {
            @Override
            public void onNextCallBack(MyReleaseDubBean bean) {
                // An empty or null response shows the placeholder and leaves itemDatas as it was.
                // getMaDubbingVOs must not return null.
                if (bean == null || bean.getMaDubbingVOs().size() == 0) {
                    detfaultResource.setVisibility(View.VISIBLE);
                } else {
                    detfaultResource.setVisibility(View.GONE);
                    channelId=String.valueOf(bean.getChannelId());
                    // The channel id is saved to preferences before the listener hears it, and the
                    // listener is told only when a host is attached.
                    FFApp.getInstance().getSharePreference().setDubShowChannelId(channelId);
                    if (!TextUtils.isEmpty(channelId)){
                        if (listener!=null){
                            listener.click(channelId);
                        }
                    }
                    itemDatas.clear();
                    itemDatas.addAll(bean.getMaDubbingVOs());
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean issuc) {
                if (!issuc) {
                    // The catch covers a callback that arrives after onDestroyView has nulled
                    // detfaultResource.
                    try {
                        detfaultResource.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {

                    }
                }

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Deprecated in API 23
     */
    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This path is limited to releases before API 23; onAttach(Context) handles attachment on
        // newer ones.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * Called when the fragment attaches to the context
     */
    protected void onAttachToContext(Context context) {
        if (null != context) {
            // Set from the attached context and null-checked before each use in initData.
            listener = (FragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public FragmentListener listener;

    public interface FragmentListener {
        public void click(String channelId);
    }
}
