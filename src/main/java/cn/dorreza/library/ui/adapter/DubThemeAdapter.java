/*
 * Binds dubbing theme items into one of three row layouts. The layout is chosen for the whole
 * adapter, not for each item. getAdapterItemViewType maps bizCode and the billboard flag to a view
 * type, and onCreateViewHolder inflates the matching layout. bindView then fills the cover, name,
 * play count and rating, and applies the tag handling or trophy handling for that type. A tap
 * opens a detail screen or a web screen, chosen from the guess-like flag, redirectType and
 * redirectFlag. The guess-like flag is read both at bind time and at tap time, so rows already
 * bound keep their old cover while taps follow the current value.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.model.DubTagBean;
import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.activity.ThemeDubActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.StarBarView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Properties;

public class DubThemeAdapter extends CommonRecycleViewAdapter<DubThemeBean> {

    /**
     * Section code that selects the layout. It is set only through the constructors, and a null or
     * empty value falls back to the grid layout.
     */
    private String bizCode;
    // 正常类型的
    public static final int TYPE_GRID = 1;
    //横向滚动
    public static final int TYPE_HORIZONTAL = 2;
    //垂直滚动的
    public static final int TYPE_VERTICAL =3;

    /**
     * When true, rows use the vertical billboard layout. An empty bizCode is checked first and
     * still wins with the grid layout.
     */
    private boolean isDubBillBoard;


    /**
     * When true, the cover comes from the resource cover URL. Every tap then opens the system
     * dubbing detail with the item id, skipping the redirect rules.
     */
    private boolean isDubGuessLike;
    public void setDubGuessLike(boolean isDubGuessLike){
        this. isDubGuessLike= isDubGuessLike;
    }

    /**
     * Leaves bizCode null, so getAdapterItemViewType returns TYPE_GRID for every position.
     */
    public DubThemeAdapter(Context mContext, List<DubThemeBean> itemDatas) {
        super(mContext, R.layout.club_empty_view, itemDatas);

    }



    public DubThemeAdapter(Context mContext, String BizCode, List<DubThemeBean> itemDatas) {
        super(mContext, R.layout.club_empty_view, itemDatas);

        bizCode = BizCode;

    }

    /**
     * The billboard flag only takes effect when BizCode is non-empty.
     */
    public DubThemeAdapter(Context mContext, String BizCode, boolean isDubBillBoard, List<DubThemeBean> itemDatas) {
        super(mContext, R.layout.club_empty_view, itemDatas);

        bizCode = BizCode;
        this.isDubBillBoard = isDubBillBoard;
    }


    /**
     * The result depends only on adapter state, never on pos, so all rows share one type. Example:
     * "NEWEST_DUBBING" with isDubBillBoard false gives TYPE_HORIZONTAL, and the same code with
     * isDubBillBoard true gives TYPE_VERTICAL.
     */
    @Override
    public int getAdapterItemViewType(int pos) {
        // 未知的 bizCode 返回 0，不创建任何布局
        int viewType = 0;
        // Checked before the billboard flag, so an empty code always yields the grid layout.
        if (TextUtils.isEmpty(bizCode)){
            return TYPE_GRID;
        }
        if (isDubBillBoard){
            return TYPE_VERTICAL;
        }
        switch(bizCode){
            case "SPECIAL_RECOMMEND"://精选专题
                viewType = TYPE_GRID;
                break;
            case "NEWEST_DUBBING"://最新配音
                viewType = TYPE_HORIZONTAL;
                break;
            case "HOTTEST_RESOURCE"://最火素材
                viewType = TYPE_HORIZONTAL;
                break;
            case "EVERYDAY_DUBBING"://每日一练
                viewType = TYPE_GRID;
                break;
            case "TOPIC_DUBBING"://主题配音
                viewType = TYPE_GRID;
                break;
        }
        return viewType;
    }

    /**
     * Each type inflates its own layout. The tag view is looked up only for grid and horizontal
     * rows, and the trophy image only for vertical rows.
     */
    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        CustomViewHold holder = null;
        switch (viewType) {
            case TYPE_GRID:
                //精选专题 / 主题配音 / 每日一练
                holder = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.theme_dub_item);
                break;
            case TYPE_HORIZONTAL:
                //最新配音 / 最火素材
                holder = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.club_dub_item);
                break;
            case TYPE_VERTICAL:
                //配音榜单
                holder = CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.dub_billboard_item);
                break;
        }
        return holder;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final DubThemeBean item, int position) {
        // These four views are looked up for every type, so all three layouts must contain these
        // ids.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView name = (TextView) customViewHold.getView(R.id.name);
        TextView perNum = (TextView) customViewHold.getView(R.id.perNum);

        StarBarView starBarView = (StarBarView) customViewHold.getView(R.id.star_bar_view);

        if (isDubGuessLike){
            simpleDraweeView.setImageURI(item.getCoverResourceUrl());
        }else {
            simpleDraweeView.setImageURI(item.getCoverImg());
        }
        // An empty name or play count leaves the view blank.
        name.setText("");
        perNum.setText("");
        if (!TextUtils.isEmpty(item.getName())) {
            name.setText(item.getName());
        }
        if (!TextUtils.isEmpty(item.getPlayNum())) {
            perNum.setText(item.getPlayNum());
        }
        starBarView.setRating(item.getLevel());
        // Recomputed rather than read from the holder. Because it ignores position, it matches the
        // type onCreateViewHolder received.
        int viewType = getAdapterItemViewType(position);
        switch (viewType) {
            case TYPE_GRID:
                //精选专题 / 主题配音 / 每日一练，与横向列表同样处理标签
            case TYPE_HORIZONTAL:
                //最新配音 NEWEST_DUBBING
                //最火素材 HOTTEST_RESOURCE
                TextView title_special = (TextView) customViewHold.getView(R.id.title_special);
                // Gson parses the item's extra-attributes JSON into a tag bean. A null string
                // gives null, which leaves the tag blank.
                DubTagBean dubTagBean = new Gson().fromJson(item.getExtraAttributes(), DubTagBean.class);
                title_special.setText("");
                if (dubTagBean != null) {
                    if (!TextUtils.isEmpty(dubTagBean.getTagName())) {
                        title_special.setText(dubTagBean.getTagName());
                    }
                }
                // Type "1" shows the text tag in place of the stars, and type "2" shows the stars
                // in place of the tag. Any other type leaves both visibilities as the view last
                // had them.
                if ("1".equals(item.getType())) {
                    title_special.setVisibility(View.VISIBLE);
                    starBarView.setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    starBarView.setVisibility(View.VISIBLE);
                    title_special.setVisibility(View.GONE);
                }
                break;
            case TYPE_VERTICAL:
                //配音榜单，前三名显示奖杯
                 ImageView imageView = (ImageView) customViewHold.getView(R.id.challenge_cup_image);
                // The top three ranks are adapter positions 0, 1 and 2. The default branch hides
                // the image so a recycled row does not keep a trophy.
                switch (position){
                    case 0:
                        imageView.setBackgroundResource(R.mipmap.challenge_cup_1);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        imageView.setBackgroundResource(R.mipmap.challenge_cup_2);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imageView.setBackgroundResource(R.mipmap.challenge_cup_3);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        imageView.setVisibility(View.GONE);
                }

                break;
        }


        // The listener is replaced on every bind and captures the final item, so a tap acts on the
        // item the row currently shows.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so guess-like rows ignore redirectType and redirectFlag.
                if (isDubGuessLike){
                    Intent intent = new Intent(mContext, DubShowDetailSystemInfo.class);
                    intent.putExtra(DubShowHotAdatpter.ID, item.getId());
                    mContext.startActivity(intent);
                    return;
                }
                // redirectType "2" opens the web page at redirectUrl and takes precedence over
                // every redirectFlag. When nothing below matches, the tap does nothing.
                if ("2".equals(item.getRedirectType())) {
                    Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url", item.getRedirectUrl());
                    mContext.startActivity(intent);

                } else if ("TOPICDUBBING".equals(item.getRedirectFlag())) { // 主题配音id
                    Intent intent = new Intent(mContext, ThemeDubActivity.class);
                    Properties properties = new Properties();
                    // Theme pages are opened with the item id, while the two flags below pass
                    // entityId.
                    intent.putExtra(DubShowHotAdatpter.ID, item.getId());
                    intent.putExtra("name", item.getName());
                    mContext.startActivity(intent);
                } else if ("DUBBINGRESOURCE".equals(item.getRedirectFlag())) { // 系统配音素材id
                   Properties properties = new Properties();
                    Intent intent = new Intent(mContext, DubShowDetailSystemInfo.class);
                    intent.putExtra(DubShowHotAdatpter.ID, item.getEntityId());
                    mContext.startActivity(intent);
                } else if ("DUBBING".equals(item.getRedirectFlag())) { // 学员配音id
                    // 学员配音 跳转
                    Intent intent = new Intent(mContext, DubDetailInfoActivity.class);
                    intent.putExtra(DubDetailInfoActivity.DUB_ID,item.getEntityId());
                    mContext.startActivity(intent);
                }

            }
        });
    }

}
