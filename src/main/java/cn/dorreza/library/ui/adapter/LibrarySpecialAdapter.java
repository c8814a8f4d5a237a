/*
 * Binds recommended special topics to rows of one layout, each with a cover, a name and a remarks
 * line used as the category. A tap opens ShowH5TileActivity with the item's HTML value. The class
 * also overrides view type and holder creation so that every row uses the same type and layout. A
 * private helper builds a load-more intent from floor and member strings.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.activity.ShowH5TileActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class LibrarySpecialAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    int TOP_TYPE = 1000, TYPE = 1001;
    /**
     * Holds the constructor's context so the click handlers and the helper can start activities
     * with it.
     */
    Context mContext;
    public LibrarySpecialAdapter(Context mContext, List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas) {
        super(mContext, R.layout.fragment_library_special_item, itemDatas);
        this.mContext = mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, final int position) {
        SimpleDraweeView simpleDraweeView = customViewHold.getView(R.id.simpleDraweeView);
        TextView category = customViewHold.getView(R.id.category);
        TextView name=customViewHold.getView(R.id.name);
        name.setText(item.getEntityName());
        // A cover value that starts with "http" goes through Utils.getImgUri; any other value is
        // passed unchanged as a URI string. A null cover value throws here.
        if (item.getCoverImg().startsWith("http")) {
            simpleDraweeView.setImageURI(Utils.getImgUri(item.getCoverImg()));
        } else {
            simpleDraweeView.setImageURI(item.getCoverImg());
        }
        category.setText(item.getRemarks());

        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HTML value travels under the extra key "title", so the receiving activity
                // must read it from that key.
                mContext.startActivity(new Intent(mContext, ShowH5TileActivity.class).putExtra("title",item.getHtml()));

            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position reports TYPE, so the list never mixes row types.
        return TYPE;
    }

    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Ignores viewType and isItem and always inflates the special-item layout, which matches
        // the layout passed to the base constructor.
        return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.fragment_library_special_item);
    }

    /**
     * Puts the seven floor and member strings into a NGLoadMoreActivity intent, one extra key
     * each, and always sets IsShowSelectClass to true so that the target shows class selection.
     */
    private void startOurWorldOrLittleReader(String floorType, String floorID, String floorName, String floorDateShow, String SelectClass, String MemberName, String MemberProductURL) {

        Intent i = new Intent(mContext, NGLoadMoreActivity.class);
        i.putExtra("FloorType", floorType);
        i.putExtra("FloorID", floorID);
        i.putExtra("FloorName", floorName);
        i.putExtra("FloorDateShow", floorDateShow);
        i.putExtra("SelectClass", SelectClass);
        i.putExtra("MemberName", MemberName);
        i.putExtra("MemberProductURL",  MemberProductURL);
        i.putExtra("IsShowSelectClass", true);
        mContext.startActivity(i);
    }

}
