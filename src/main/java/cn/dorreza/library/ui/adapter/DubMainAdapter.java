/*
 * Binds each home-screen section of dubbing content to a row with a title, an optional "more" link
 * and one nested list. The section's extra-attributes JSON decides whether the link shows. The biz
 * code decides where the link leads and whether the nested items appear as a two-column grid or a
 * horizontal strip. Every bind builds a new DubThemeAdapter from the section's recommended
 * details, and the public refresh flag decides whether grid spacing is added again.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.model.ClubStyleBean;
import cn.dorreza.library.model.DubMainBean;
import cn.dorreza.library.ui.activity.DubBillBoardActivity;
import cn.dorreza.library.ui.activity.ThemeDubListActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.List;

public class DubMainAdapter extends CommonRecycleViewAdapter<DubMainBean> {
    /**
     * Set to true before rebinding on refresh, so rows whose nested grid already carries a spacing
     * decoration do not get a second one. It stays false by default, so first binds add the
     * spacing.
     */
    public boolean isRefresh = false;
    public DubMainAdapter(Context mContext, List<DubMainBean> itemDatas) {
        super(mContext, R.layout.interest_dub_item, itemDatas);

    }
    public void setRefresh(boolean isRefresh){
        this.isRefresh = isRefresh;
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final DubMainBean item, int position) {
        TextView title = (TextView) customViewHold.getView(R.id.title);
        SimpleDraweeView right_arrow = (SimpleDraweeView) customViewHold.getView(R.id.right_arrow);
        TextView text_more = (TextView) customViewHold.getView(R.id.text_more);
        RecyclerView recycle = (RecyclerView) customViewHold.getView(R.id.recycle);
        RecyclerView recycle_horizontal = (RecyclerView) customViewHold.getView(R.id.recycle_horizontal);
        if (!TextUtils.isEmpty(item.getName())) {
            title.setText(item.getName());
        } else {
            title.setText("");
        }
        //判断是否需要更多
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, which falls into the hidden branch below,
        // as does a parsed bean with no more-title.
        ClubStyleBean clubStyleBean = gson.fromJson(item.getExtraAttributes(), ClubStyleBean.class);
        if (clubStyleBean != null && !TextUtils.isEmpty(clubStyleBean.getMoreTitle())) {
            text_more.setText(clubStyleBean.getMoreTitle());
            text_more.setVisibility(View.VISIBLE);
            right_arrow.setImageURI(item.getOtherImg());
            right_arrow.setVisibility(View.VISIBLE);
        } else {
            right_arrow.setVisibility(View.GONE);
            text_more.setVisibility(View.GONE);
        }
        //更多
        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("HOTTEST_RESOURCE".equals(item.getBizCode())) {//热门资源
                    Intent intent = new Intent(mContext, DubBillBoardActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra(DubShowHotAdatpter.ID, item.getId());
                    intent.putExtra("bizCode", item.getBizCode());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ThemeDubListActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra(DubShowHotAdatpter.ID, item.getId());
                    intent.putExtra("bizCode", item.getBizCode());
                    mContext.startActivity(intent);
                }

            }
        });
        // The biz code must be non-null, since a switch on a String calls its hashCode. A code not
        // listed here leaves both nested lists' visibility and adapters as the recycled row had
        // them.
        switch (item.getBizCode()) {
            case "SPECIAL_RECOMMEND"://  特别推荐
            case "TOPIC_DUBBING"://   主题配音
            case "EVERYDAY_DUBBING"://   每日一配音
                recycle_horizontal.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycle.setLayoutManager(gridLayoutManager);
                // addItemDecoration appends to the RecyclerView's decoration list rather than
                // replacing it, so each unguarded rebind of the same recycled row would stack one
                // more spacing and double the gaps.
                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 28, false);
                //解决刷新重复问题
                if(!isRefresh){
                    recycle.addItemDecoration(gridSpacingItemDecoration);
                }
                DubThemeAdapter dubThemeAdapter = new DubThemeAdapter(mContext,item.getBizCode(), item.getColumnRecommendDetails());
                recycle.setAdapter(dubThemeAdapter);
                break;
            case "NEWEST_DUBBING"://  最新配音
            case "HOTTEST_RESOURCE":// 热门资源
                recycle.setVisibility(View.GONE);
                recycle_horizontal.setVisibility(View.VISIBLE);
                // Horizontal strip: a single row that scrolls sideways, with no spacing decoration
                // added.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycle_horizontal.setLayoutManager(linearLayoutManager2);
                DubThemeAdapter dubThemeAdapter2 = new DubThemeAdapter(mContext,item.getBizCode(), item.getColumnRecommendDetails());
                recycle_horizontal.setAdapter(dubThemeAdapter2);
                break;

        }
    }
}
