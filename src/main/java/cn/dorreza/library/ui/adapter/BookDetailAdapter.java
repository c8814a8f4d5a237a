/*
 * Renders a book detail page as sections of three kinds chosen by each BookInfoBean's type: types
 * 1, 4 and 5 are titled text blocks, type 2 is the selection reason, and types 3 and 6 hold a
 * nested list. getAdapterItemViewType maps type to layout, onCreateViewHolder inflates that
 * layout, and bindView reruns the mapping by position to decide what to fill in.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorreza.library.model.BookInfoBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookDetailAdapter extends CommonRecycleViewAdapter<BookInfoBean> {
    public static final int TYPE_GRID = 1;
    public static final int TYPE_ADVICE = 2;
    public static final int TYPE_CONTENT = 3;
    List<BookInfoBean> itemDatas;
    Context mContext;
    /**
     * One decoration instance serves all rows, so it can be removed by identity before being added
     * again when a grid row is rebound.
     */
    private final GridSpacingItemDecoration tagSpacingDecoration = new GridSpacingItemDecoration(3, 20, false);

    public BookDetailAdapter(Context mContext, List<BookInfoBean> itemDatas) {
        super(mContext, R.layout.empty_view, itemDatas);
        this.itemDatas = itemDatas;
        this.mContext=mContext;
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // For example type 4 maps to TYPE_CONTENT; a type outside 1 to 6 falls to the base class's
        // view type.
        switch (itemDatas.get(position).getType()) {
            case 1:
                return TYPE_CONTENT;

            case 2:
                return TYPE_ADVICE;

            case 3:
                return TYPE_GRID;
            case 4:
                return TYPE_CONTENT;
            case 5:
                return TYPE_CONTENT;
            case 6:
                return TYPE_GRID;
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        switch (viewType) {
            case TYPE_GRID:
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.book_detail_item_tag_layout);


            case TYPE_ADVICE:
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.book_detail_advice_item_layout);

            case TYPE_CONTENT:
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.book_detail_content_item_layout);


        }

        // Any view type other than the three above gets no holder here.
        return null;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, BookInfoBean item, int position) {
        TextView title = (TextView) customViewHold.getView(com.shehuan.niv.R.id.title);
        // The view type is derived again from the position, so bind matches the layout chosen at
        // creation.
        switch (getAdapterItemViewType(position)) {
            case TYPE_GRID:
                RecyclerView recyclerView = (RecyclerView) customViewHold.getView(R.id.recycle);
                switch (item.getType()) {
                    case 3:
                        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 3);
                        // Removing first keeps a recycled grid row from stacking a second copy of
                        // the spacing each time it is bound.
                        recyclerView.removeItemDecoration(tagSpacingDecoration);

                        recyclerView.addItemDecoration(tagSpacingDecoration);
                        recyclerView.setLayoutManager(gridLayout);
                        BookTagAdapter tagAdapter = new BookTagAdapter(mContext, item.getTagList());
                        recyclerView.setAdapter(tagAdapter);
                        break;
                    case 6:
                        String str=item.getAwardsSuggest();
                        // The bar is escaped because split takes a regex; e.g. A|B|C gives three
                        // lines, and trailing empty pieces are dropped, so A|B| gives two. A null
                        // awards string throws here.
                        String[] strs=str.split("\\|");
                        List<String> suggest=new ArrayList<>();
                        // Arrays.asList gives a fixed-size list backed by the split array.
                        suggest= Arrays.asList(strs);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        AwardsSuggestAdapter awardsSuggestAdapter=new AwardsSuggestAdapter(mContext,suggest);
                        recyclerView.setAdapter(awardsSuggestAdapter);
                        break;
                    default:
                        break;
                }

                break;
            case TYPE_ADVICE:
                // The advice section's title is fixed; only its body comes from the bean.
                title.setText("精选理由");
                TextView advice = (TextView) customViewHold.getView(com.shehuan.niv.R.id.content);
                advice.setText(item.getAdviceReason());
                break;
            case TYPE_CONTENT:
                TextView content = (TextView) customViewHold.getView(com.shehuan.niv.R.id.content);
                // Content type 1 shows getBookNotice, 4 getAuthorIntro and 5 getContentIntro, each
                // under its own fixed title.
                switch (item.getType()) {
                    case 1:
                        title.setText("图书馆公告");
                        content.setText(item.getBookNotice());
                        break;
                    case 4:
                        title.setText("作者简介");
                        content.setText(item.getAuthorIntro());
                        break;
                    case 5:
                        title.setText("内容简介");
                        content.setText(item.getContentIntro());
                        break;
                }
                break;
        }
    }

}
