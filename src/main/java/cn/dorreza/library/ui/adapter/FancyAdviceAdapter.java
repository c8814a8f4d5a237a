/*
 * Lists discovery cards with an image, title, read and praise counts and a date, and routes a tap
 * by resource type. Type 1 opens the in-app info screen and type 6 does nothing. Every other type
 * records a tracking event and opens the card's URL in the web screen. The last row hides its
 * divider, using the list reference kept at construction.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FancyAdviceAdapter extends CommonRecycleViewAdapter<Discover> {

    /**
     * The same list object handed to the base adapter; bindView reads its size to find the last
     * row.
     */
    List<Discover> itemDatas = new ArrayList<>();
    Context mContext;
    private FileCache fileCache;

    private final String CARD = "Discover-Card";

    public FancyAdviceAdapter(Context mContext, List<Discover> itemDatas) {
        super(mContext, R.layout.fancy_advice_item, itemDatas);
        this.mContext = mContext;
        fileCache = new FileCache(mContext);
        this.itemDatas = itemDatas;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final Discover item, int pos) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView title = (TextView) customViewHold.getView(R.id.title);
        TextView see = (TextView) customViewHold.getView(R.id.see);
        TextView date = (TextView) customViewHold.getView(R.id.date);
        View divider = customViewHold.getView(R.id.divider);
        TextView collection = (TextView) customViewHold.getView(R.id.collection);
        // Example: with 5 items, position 4 hides the divider and positions 0 to 3 show it. Both
        // branches set visibility, so recycled rows stay correct.
        if (pos == (itemDatas.size() - 1)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getResourceType() == 1) { // 获取资讯详情
                    Intent ins = new Intent(mContext, IMInfoActivity.class);
                    // The numeric id is passed as a string under "infoSysNo".
                    ins.putExtra("infoSysNo", item.getId() + "");
                    mContext.startActivity(ins);
                } else {
                    if (item.getResourceType() != 6) {

                        // && binds tighter than ||, so this logs for every type 2 item, and for
                        // type 5 items only when their type is 1.
                        if (item.getResourceType() == 2 || item.getResourceType() == 5 && item.getType() == 1) {
                            Log.i(" click new item : ", item.getResourceType() + " - " + item.getTitle());

                        }
                        Properties properties = new Properties();
                        properties.put("ResourceType", item.getResourceType());
                        properties.put("Sysno", item.getSysNo());
                        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                        // Records the tap under the fixed event name before the web screen opens.
                        Utils.trackCustomKVEvent(mContext, CARD);
                        Intent it = new Intent(mContext, MallCommonH5Activity.class);
                        it.putExtra("url", item.getUrl());
                        mContext.startActivity(it);
                    }

                }

            }
        });


        // Uses the first picture, or an empty string when the list is null or empty, converted
        // through Utils.getImgUri.
        simpleDraweeView.setImageURI(Utils.getImgUri(item.getDiscoverPictures() == null || item.getDiscoverPictures().size() <= 0 ? "" : item.getDiscoverPictures().get(0)));

        title.setText(item.getTitle());

        // Zero or negative counts hide the view instead of showing a number.
        if (item.getReadCount() <= 0) {
            see.setVisibility(View.GONE);
        } else {
            see.setVisibility(View.VISIBLE);
            see.setText(item.getReadCount() + "");
        }

        // The praise count follows the same rule: a value of 0 or less hides the view.
        if (item.getPraiseCount() <= 0) {
            collection.setVisibility(View.GONE);
        } else {
            collection.setVisibility(View.VISIBLE);
            collection.setText(item.getPraiseCount() + "");
        }

        date.setText(item.getCreateDate());
    }

}
