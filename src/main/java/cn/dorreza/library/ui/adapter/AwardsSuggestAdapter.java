/*
 * Shows each string of the list as the text of awards_item; BookDetailAdapter feeds it the pieces
 * of an awards suggestion split on the bar character.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class AwardsSuggestAdapter extends CommonRecycleViewAdapter<String> {
    Context mContext;
    public AwardsSuggestAdapter(Context mContext, List<String> itemDatas) {
        super(mContext, R.layout.awards_suggest_item_layout, itemDatas);
        this.mContext=mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, String item, int position) {
        ((TextView)customViewHold.getView(R.id.awards_item)).setText(item);
    }
}
