/*
 * Builds a teacher search page as an outer list of sections, each holding a list of strings shown
 * in a nested two-column grid. Position 0 is the search history, which has a clear button.
 * Position 1 is the popular searches, with a rank badge on each entry. Any later position gets
 * only the layout manager and the clear-button listener. Taps on entries and on the clear button
 * all go through one callback interface, with a flag that tells history picks from popular ones.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.ui.activity.SearchTeacherActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

/**
 * Each element of the outer list is one section's list of keywords, not a single row.
 */
public class SearchTeacherHistoryAdapter extends CommonRecycleViewAdapter<List<String>> {
    public SearchTeacherHistoryAdapter(Context mContext, List<List<String>> itemDatas) {
        super(mContext, R.layout.activity_search_teacher_item, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, List item, int position) {
        TextView title = (TextView) customViewHold.getView(com.shehuan.niv.R.id.title);
        ImageView clearImg = (ImageView) customViewHold.getView(R.id.clear_history_img);
        RecyclerView recyclerView = (RecyclerView) customViewHold.getView(R.id.recycleView);
        // A new layout manager, and for the first two sections a new inner adapter, is created on
        // every bind. Each rebind therefore rebuilds the section's grid from its current list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The clear button gets its listener in every section, but it is made visible only in the
        // history section.
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClinkCallBack != null) {
                    onClinkCallBack.clearHistory();
                }
            }
        });
        // The section is chosen by outer position alone, so callers must put history first and
        // popular searches second. "历史搜索" is the history heading.
        if (position == 0) {
            clearImg.setVisibility(View.VISIBLE);
            title.setText("历史搜索");
            recyclerView.setAdapter(new CommonRecycleViewAdapter<String>(mContext, R.layout.activity_search_teacher_history_item, item) {
                @Override
                public void bindView(CustomViewHold customViewHold, final String item, int position) {
                    final TextView content = (TextView) customViewHold.getView(com.shehuan.niv.R.id.content);
                    // Only the part before the first match of SearchTeacherActivity.searchTag is
                    // shown. An entry without the tag is shown whole.
                    content.setText(item.split(SearchTeacherActivity.searchTag)[0]);
                    customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClinkCallBack != null) {
                                // The keyword sent back is the displayed text, not the stored
                                // entry, and the true flag marks it as a history pick.
                                onClinkCallBack.onClinkCallBack(content.getText().toString(), true);
                            }
                        }
                    });
                }
            });

        } else if (position == 1) {
            // "热门搜索" is the popular-searches heading, and this section never shows the clear
            // button.
            title.setText("热门搜索");
            clearImg.setVisibility(View.GONE);
            recyclerView.setAdapter(new CommonRecycleViewAdapter<String>(mContext, R.layout.activity_search_teacher_hot_item, item) {
                @Override
                public void bindView(CustomViewHold customViewHold, final String item, int position) {
                    TextView numCount = (TextView) customViewHold.getView(R.id.num_count);
                    TextView content = (TextView) customViewHold.getView(com.shehuan.niv.R.id.content);
                    content.setText(item);
                    // The first three popular entries, positions 0 to 2, get one badge colour
                    // pair, and every later entry gets the other pair.
                    if (position == 0 || position == 1 || position == 2) {
                        numCount.setBackgroundColor(Color.parseColor("#F35569"));
                        numCount.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        numCount.setBackgroundColor(Color.parseColor("#F1F4F7"));
                        numCount.setTextColor(Color.parseColor("#4A4A4A"));
                    }
                    // Badges count from 1, so position 0 shows "1". The empty-string concatenation
                    // happens after the addition and turns the sum into text.
                    numCount.setText(position + 1 + "");
                    customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClinkCallBack != null) {
                                // Popular picks send back the full entry string, with false as the
                                // history flag.
                                onClinkCallBack.onClinkCallBack(item, false);
                            }
                        }
                    });
                }
            });

        }
    }

    private OnClinkCallBack onClinkCallBack;


    public OnClinkCallBack getOnClinkCallBack() {
        return onClinkCallBack;
    }

    public void setOnClinkCallBack(OnClinkCallBack onClinkCallBack) {
        this.onClinkCallBack = onClinkCallBack;
    }


    /**
     * Implemented by the host screen to run a search for a chosen keyword and to clear the stored
     * history.
     */
    public interface OnClinkCallBack {
        /**
         * 点击回调
         *
         * @param keyword
         */
        void onClinkCallBack(String keyword, boolean isHistorySearch);

        /**
         * 清空历史记录
         */
        void clearHistory();

    }
}
