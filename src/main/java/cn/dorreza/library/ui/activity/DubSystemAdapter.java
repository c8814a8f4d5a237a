/*
 * Shows a detail page as a list of sections, each a DubSystemTotalBean whose getType value from 1
 * to 4 picks its layout. onCreateViewHolder inflates the layout for that section. bindView fills
 * the section's header text and a nested RecyclerView, each section with its own adapter and
 * orientation. Types are read by position from the list kept by the constructor, so that list must
 * be the one the base adapter binds from.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.model.DiscussDataBean;
import cn.dorreza.library.model.DubShowDetailDubNumDataBean;
import cn.dorreza.library.model.DubShowPraiseRankDataBean;
import cn.dorreza.library.model.DubSystemTotalBean;
import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.ui.adapter.DubDiscussAdapter;
import cn.dorreza.library.ui.adapter.DubThemeAdapter;
import cn.dorreza.library.ui.adapter.PeoPraiseAdapter;
import cn.dorreza.library.ui.adapter.RatingPeopleAdapter;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class DubSystemAdapter extends CommonRecycleViewAdapter<DubSystemTotalBean> {
    /**
     * This is the same reference passed to the base class; getAdapterItemViewType reads each
     * item's type from it by position.
     */
    List<DubSystemTotalBean> list;
    Context mContext;
    /**
     * Each constant equals the raw type value it is mapped from, so type 2 becomes TYPE_PRAISE and
     * so on.
     */
    public static final int TYPE_PEOPLE = 1;
    public static final int TYPE_PRAISE = 2;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_DISCUSS = 4;

    /**
     * Passed into each RatingPeopleAdapter that bindView creates. A listener set after a row is
     * bound does not reach that row's existing adapter.
     */
    BookCategoryImpl listener;
    public DubSystemAdapter(Context context, List<DubSystemTotalBean> data) {
        // club_empty_view is the layout given to the base adapter. Rows with an unmapped type fall
        // back to the base class in onCreateViewHolder.
        super(context, R.layout.club_empty_view, data);
        this.list = data;
        mContext = context;
    }

    public void setPeopleClickListener(BookCategoryImpl listener) {
        this.listener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        switch (list.get(position).getType()) {
            case 1: {
                return TYPE_PEOPLE;
            }
            case 2: {
                return TYPE_PRAISE;
            }
            case 3: {
                return TYPE_LIKE;
            }
            case 4: {
                return TYPE_DISCUSS;
            }

        }

        // Any type outside 1 to 4 maps to 0, which matches none of the section cases.
        return 0;
    }

    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean selected) {
        switch (viewType) {
            case DubSystemAdapter.TYPE_PEOPLE: {
                // Each section layout must contain views with the ids recycleView and text,
                // because bindView looks up both before it switches on the type.
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.dub_people_layout);
            }
            case DubSystemAdapter.TYPE_PRAISE: {
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.dub_people_praise_layout);
            }
            case DubSystemAdapter.TYPE_LIKE: {
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.dub_guess_like_layout);
            }
            case DubSystemAdapter.TYPE_DISCUSS: {
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.dub_discuss_layout);
            }

            // View type 0, produced for unknown item types, is created by the base adapter.
            default:
                return super.onCreateViewHolder(parent, viewType, selected);
        }


    }

    @Override
    public void bindView(CustomViewHold holder, DubSystemTotalBean data, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleView);
        TextView topType = (TextView) holder.getView(com.shehuan.niv.R.id.text);

        // The type is worked out again from list at this position rather than from data; both give
        // the same item when list is the bound list.
        switch (getAdapterItemViewType(position)) {
            case TYPE_PEOPLE: {
                // A people row with no count bean is left as its layout, or an earlier binding,
                // left it.
                if (data.getPeopleNum() == null) {

                    break;
                }

                DubShowDetailDubNumDataBean peopleNum = data.getPeopleNum();

                if (peopleNum != null) {
                    // The header reads "already N dubbing works"; for example dubbingNum 12 gives
                    // 已有12个配音作品.
                    topType.setText("已有" + peopleNum.getDubbingNum() + "个配音作品");
                    LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
                    manager1.setOrientation(LinearLayoutManager.HORIZONTAL);

                    recyclerView.setLayoutManager(manager1);

                    List<DubShowDetailDubNumDataBean.DubbingListBean> dubbingList = peopleNum.getDubbingList();

                    // A null or empty dubbing list sets no new adapter, though the horizontal
                    // layout manager has already been set.
                    if (dubbingList != null && dubbingList.size() > 0) {
                        recyclerView.setAdapter(new RatingPeopleAdapter(mContext, dubbingList, listener));
                    }
                }
                break;
            }
            case TYPE_PRAISE: {


                // The ranking section is a vertical list, and its header 排行榜 ("ranking") is set
                // whether or not any data is present.
                LinearLayoutManager rackingListLayout = new LinearLayoutManager(mContext);
                rackingListLayout.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(rackingListLayout);
                List<DubShowPraiseRankDataBean> peoPraiseList = data.getPeoPraiseList();
                topType.setText("排行榜");
                if (peoPraiseList != null && peoPraiseList.size() > 0) {
                    recyclerView.setAdapter(new PeoPraiseAdapter(mContext, peoPraiseList));

                }
                break;
            }
            case TYPE_LIKE: {
                LinearLayoutManager likeLayout = new LinearLayoutManager(mContext);
                likeLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(likeLayout);

                topType.setText("相关内容");

                List<DubThemeBean> guessLike = data.getGuessLike();

                if (guessLike != null && guessLike.size() > 0) {
                    // The "NEWEST_DUBBING" string and setDubGuessLike(true) set up the shared
                    // theme adapter for this horizontal strip of related content.
                    DubThemeAdapter adapter = new DubThemeAdapter(mContext, "NEWEST_DUBBING", guessLike);
                    adapter.setDubGuessLike(true);
                    recyclerView.setAdapter(adapter);
                }

                break;
            }
            case TYPE_DISCUSS: {
                LinearLayout layout = (LinearLayout) holder.getView(R.id.detfault_Discuss);
                DiscussDataBean discussData = data.getDiscussData();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(mLayoutManager);
                // Comments show only when at least one exists. The header then shows the bean's
                // total, e.g. total 37 gives 评论  (37), and the placeholder layout detfault_Discuss
                // is hidden.
                if (discussData != null && discussData.getComments().size() > 0) {
                    topType.setText("评论  (" + discussData.getTotal() + ")");
                    recyclerView.setAdapter(new DubDiscussAdapter(mContext, discussData.getComments()));
                    layout.setVisibility(View.GONE);
                }else{
                    // Otherwise the count shows 0 and the adapter is cleared, so a recycled row
                    // drops its old comments, and the placeholder is shown.
                    topType.setText("评论  (0)");
                    recyclerView.setAdapter(null);
                    layout.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
