/*
 * Drives a RecyclerView of club sections, each stored as a LibraryDataBean whose bizCode picks
 * both the row layout and how the row is filled. getAdapterItemViewType turns the bizCode into a
 * view type, onCreateViewHolder inflates the matching layout, and bindView re-reads the type for
 * the position before filling the row. List rows hold a title bar and a nested horizontal or
 * vertical list with its own child adapter. Banner rows show an ad image that the user can close,
 * and the close time is kept in shared preferences. The story radio section's adapter and position
 * are saved in fields for use after binding.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.callback.AudioPlayerImpl;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.ClubStyleBean;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.model.MallCategory;
import cn.dorreza.library.ui.activity.DubShowActivity;
import cn.dorreza.library.ui.activity.FancyAdviceActivity;
import cn.dorreza.library.ui.activity.GoldTeacherListActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubAdapter extends CommonRecycleViewAdapter<LibraryDataBean> {
    Context mContext;
    /**
     * The same list that is handed to the base class; getAdapterItemViewType indexes into it, so
     * it must stay in step with the base adapter's data.
     */
    List<LibraryDataBean> itemDatas;
    /**
     * Passed on unchanged to every StoryRadioAdapter built in bindView.
     */
    AudioPlayerImpl listener;
    /**
     * Set each time a STORY_RADIO row binds, so it holds the adapter of the last bound story radio
     * section.
     */
    public StoryRadioAdapter storyRadioAdapter;
    int storyRadioPostion;
    /**
     * View types returned by getAdapterItemViewType; a bizCode matching neither constant yields 0,
     * which onCreateViewHolder hands to the base class.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_BANNER = 2;

    public ClubAdapter(Context context, List<LibraryDataBean> datas, AudioPlayerImpl listener) {
        super(context, R.layout.club_empty_view, datas);
        this.itemDatas = datas;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Maps the row's bizCode to a view type. For example "STORY_RADIO" gives TYPE_LIST (1),
     * "RECOMMEND_ADVERT" gives TYPE_BANNER (2), and a code such as "READING_CLUB" matches no case
     * and gives 0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // 获取样式
        String code = itemDatas.get(position).getBizCode();
        switch (code) {
            // 列表样式
            case "DUBBING_RESOURCE":
            case "STORY_RADIO":
            case "BEST_TEACHER":
                return TYPE_LIST;
            // banner样式
            case "RECOMMEND_ADVERT":
                return TYPE_BANNER;
        }
        return 0;
    }

    /**
     * Inflates the title-plus-list layout for TYPE_LIST and the banner layout for TYPE_BANNER; any
     * other type uses the base class's holder.
     */
    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean b) {
        switch (viewType) {
            case TYPE_LIST:
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.club_title_item_layout);
            case TYPE_BANNER:
                return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.club_banner_item_layout);
            default:
                return super.onCreateViewHolder(parent, viewType, b);
        }
    }

    /**
     * Fills one row in three steps: read the optional style JSON, pick the branch from the view
     * type for this position, then for list rows pick a sub-branch from the bizCode that sets the
     * title, icon, nested list and title-bar click.
     */
    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean item, final int position) {
        TextView title;
        RecyclerView recyclerView;
        TextView moreView;
        RecyclerView recyclerViewH;
        // Both lists are new for every bind, so each nested adapter gets its own data and nothing
        // is shared between rows.
        List<LibraryDataBean.ChannelRecommendDetailVOsBean> channelRecommendDetailVOs = new ArrayList<>();
        List<Discover> discoverList = new ArrayList<>();
        // These default to empty strings and stay that way when the item has no style or a style
        // field is empty, so later code never receives null from them.
        String url = "";
        String title_more = "";
        String name = "";
        String channelId = "";

        Gson gson = new Gson();
        // The style field is a JSON string parsed with Gson into ClubStyleBean. It supplies the
        // "more" text, the H5 url, the classify name used as the banner preference key, and the
        // channel id used by the dubbing section.
        if (!TextUtils.isEmpty(item.getStyle())) {
            ClubStyleBean bean = gson.fromJson(item.getStyle(), ClubStyleBean.class);
            title_more = !TextUtils.isEmpty(bean.getMoreTitle()) ? bean.getMoreTitle() : "";
            url = !TextUtils.isEmpty(bean.getUrl()) ? bean.getUrl() : "";
            name = !TextUtils.isEmpty(bean.getClassify()) ? bean.getClassify() : "";
            channelId = !TextUtils.isEmpty(bean.getChannelId()) ? bean.getChannelId() : "";
        }

        // The type is computed again from the position rather than read from the holder, so it
        // depends on itemDatas matching the adapter's current data.
        switch (getAdapterItemViewType(position)) {
            case TYPE_LIST:
                title = (TextView) customViewHold.getView(R.id.title);
                SimpleDraweeView titleIcon = (SimpleDraweeView) customViewHold.getView(R.id.title_image);
                moreView = (TextView) customViewHold.getView(R.id.text_more);
                recyclerView = (RecyclerView) customViewHold.getView(R.id.recycle);
                recyclerViewH = (RecyclerView) customViewHold.getView(R.id.recycle_horizontal);
                SimpleDraweeView right_arrow = (SimpleDraweeView) customViewHold.getView(R.id.right_arrow);
                RelativeLayout title_layout = (RelativeLayout) customViewHold.getView(R.id.title_layout);
                // The "more" text appears only when the style gives one; several branches below
                // then set their own fixed text and make it visible.
                if (!TextUtils.isEmpty(title_more)) {
                    moreView.setText(title_more);
                    moreView.setVisibility(View.VISIBLE);
                }
                // Each case sets which of the two nested lists is visible, so only one of recycle
                // and recycle_horizontal shows for a given section.
                switch (item.getBizCode()) {
                    case "FANCY_RECOMMEND":
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        title.setText(item.getName());
                        titleIcon.setImageURI(item.getNameIcon());

                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
                        layoutManager1.setOrientation(layoutManager1.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager1);
                        // The adapter is attached while discoverList is still empty; the list is
                        // filled further down and notifyDataSetChanged then refreshes the nested
                        // list.
                        final FancyAdviceAdapter fancyAdviceAdapter = new FancyAdviceAdapter(mContext, discoverList);
                        recyclerView.setAdapter(fancyAdviceAdapter);
                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 精彩推荐
                                Intent intent = new Intent(mContext, FancyAdviceActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        if (item.getDiscoverList() != null) {
                            discoverList.addAll(item.getDiscoverList());
                            fancyAdviceAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "BEST_KINDERGARTEN":
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        title.setText(item.getName());
                        titleIcon.setImageURI(item.getNameIcon());
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
                        layoutManager3.setOrientation(layoutManager3.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager3);
                        recyclerView.setAdapter(new LibraryKindergardenAdapter(mContext, channelRecommendDetailVOs));

                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 最美幼儿园
                                Intent intent = new Intent(mContext, BeautifulKindergartenActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "FANCY_PARENTS":
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        title.setText(item.getName());
                        titleIcon.setImageURI(item.getNameIcon());
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(layoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(new FancyParentsAdapter(mContext, channelRecommendDetailVOs));
                        // Copied into a final local so the anonymous click listener can capture
                        // it.
                        final String finalUrl = url;
                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 大赞父亲
                                Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                                intent.putExtra("url", finalUrl);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "BEST_TEACHER":
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        title.setText(item.getName());
                        title.setText("故事达人");
                        moreView.setText("查看全部");
                        moreView.setVisibility(View.VISIBLE);
                        right_arrow.setVisibility(View.VISIBLE);
                        // Uses a fixed local resource as the icon instead of the item's nameIcon;
                        // the same approach is used for the dubbing and story radio sections.
                        titleIcon.setImageURI("res:// /2131558599");
                        // 优秀老师
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
                        layoutManager2.setOrientation(layoutManager2.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager2);
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        recyclerView.setAdapter(new GoldTeacherHeadAdapter(mContext, channelRecommendDetailVOs));
                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //故事达人排行榜
                                Intent intent = new Intent(mContext, GoldTeacherListActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "READING_CLUB":
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        title.setText(item.getName());
                        titleIcon.setImageURI(item.getNameIcon());
                        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
                        layoutManager4.setOrientation(layoutManager4.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager4);
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        recyclerView.setAdapter(new ReadClubAdapter(mContext, channelRecommendDetailVOs));
                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //读书会
                            }
                        });
                        break;
                    case "DUBBING_RESOURCE":
                        moreView.setText("查看全部");
                        moreView.setVisibility(View.VISIBLE);
                        right_arrow.setVisibility(View.VISIBLE);
                        // The dubbing section is the only one that uses the horizontal
                        // RecyclerView and hides the general one.
                        titleIcon.setImageURI("res:// /2131558597");
                        // 配音秀
                        recyclerView.setVisibility(View.GONE);
                        recyclerViewH.setVisibility(View.VISIBLE);
                        title.setText(item.getName());
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        LinearLayoutManager layoutManager5 = new LinearLayoutManager(mContext);
                        layoutManager5.setOrientation(layoutManager5.HORIZONTAL);
                        recyclerViewH.setLayoutManager(layoutManager5);
                        // The section name is passed on to ClubDubAdapter together with the detail
                        // list.
                        recyclerViewH.setAdapter(new ClubDubAdapter(mContext, channelRecommendDetailVOs, item.getName()));
                        // Final copy of the style's channel id; it is sent as the "id" extra when
                        // the title bar is tapped.
                        final String finalChannelId = channelId;
                        title_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, DubShowActivity.class);
                                intent.putExtra("id", finalChannelId);
                                intent.putExtra("bizCode", "DUBBINGRESOURCE");
                                // Writes the tapped item's id into a shared static field just
                                // before the activity starts, so the field holds the id of the
                                // last dubbing section that was opened.
                                Constants.DUB_ID = item.getId();
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "STORY_RADIO":
                        // 故事电台
                        title.setText(item.getName());
                        moreView.setText("更多故事");
                        // In this section both the more text and the arrow are hidden, and the
                        // title row's click listener is cleared.
                        moreView.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.GONE);
                        title_layout.setOnClickListener(null);

                        titleIcon.setImageURI("res:// /2131558616");
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewH.setVisibility(View.GONE);
                        channelRecommendDetailVOs = item.getChannelRecommendDetailVOs();
                        LinearLayoutManager layoutManager6 = new LinearLayoutManager(mContext);
                        layoutManager6.setOrientation(layoutManager6.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager6);
                        // Position and adapter are kept in fields so code outside bindView can
                        // reach the story radio row; the shared listener is passed in so that row
                        // can report playback events.
                        storyRadioPostion = position;
                        storyRadioAdapter = new StoryRadioAdapter(mContext, channelRecommendDetailVOs, position, listener);
                        recyclerView.setAdapter(storyRadioAdapter);
                        break;
                }
                break;
            case TYPE_BANNER:
                final FrameLayout bannerlayout = (FrameLayout) customViewHold.getView(R.id.banner_layout);
                final SimpleDraweeView imageView = (SimpleDraweeView) customViewHold.getView(R.id.banner);
                ImageView close = (ImageView) customViewHold.getView(R.id.close);
                // With no banner map the whole banner frame is hidden and binding stops, so no
                // click listeners are attached to this row.
                if (item.getBannerMap() == null) {
                    bannerlayout.setVisibility(View.GONE);
                    return;
                }
                // The image and the ad click both use the banner map's "PictureUrl" entry.
                imageView.setImageURI(item.getBannerMap().get("PictureUrl").getCoverImg());
                // Final copy of the style's classify value; it is the preference key for this
                // banner's close time, both when reading it below and when writing it in the close
                // handler.
                final String finalName = name;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerUtils.goToAd(mContext, item.getBizCode(),
                                item.getBannerMap().get("PictureUrl"));
                    }
                });
                // The stored value is the millisecond time at which the banner was last closed.
                // The check below treats 0 or less as never closed.
                long time = FFApp.getInstance().getSharePreference().getBannerDate(name);
                if (time > 0) {
                    long now = System.currentTimeMillis();
                    try {
                        // Both times are passed as decimal strings. For example, closing at time T
                        // and rebinding the same day gives 0 days and keeps the banner hidden;
                        // once Utils.getDistanceDays reports 1 or more, the banner shows again.
                        long days = Utils.getDistanceDays(time + "", now + "");
                        if (days >= 1) {
                            bannerlayout.setVisibility(View.VISIBLE);
                        } else {
                            bannerlayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bannerlayout.setVisibility(View.VISIBLE);
                }

                // Closing stores the current time under the classify key and hides the frame at
                // once, so later binds keep it hidden until the day check passes.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long time = System.currentTimeMillis();
                        FFApp.getInstance().getSharePreference().setBannerDate(finalName, time);
                        bannerlayout.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Turns a JSON array of objects into Discover entries. Each object's "Resource" string is
     * parsed as a Discover and tagged with its "ResourceType" and "ResourceSysNo", and objects
     * with a blank Resource are skipped. Any exception stops the parse, and the entries built so
     * far are returned.
     */
    private List<Discover> parseJson(String text) {
        Utils.MyLog("Discover", "===== ======" + text);
        List<Discover> discovers = new ArrayList<Discover>();
        try {
            List<Map<String, Object>> docs = JSON.parseObject(text, new TypeReference<List<Map<String, Object>>>() {
            });
            for (Map<String, Object> map : docs) {
                String jsonData = (String) map.get("Resource");
                if (!Utils.isBlank(jsonData)) {
                    // Both values are unboxed from Integer, so a missing or non-integer field
                    // throws here and ends the loop through the catch below.
                    int resourceType = (Integer) map.get("ResourceType");
                    int resourceSysNo = (Integer) map.get("ResourceSysNo");
                    Discover discover = JSON.parseObject(jsonData, Discover.class);
                    discover.setResourceSysNo(resourceSysNo);
                    discover.setResourceType(resourceType);
                    discovers.add(discover);
                }
            }

            // A mall-category entry with resource type 6 is added only when exactly three
            // categories are stored. It goes at index 1, so at least one Discover must already be
            // in the list; otherwise the add throws and the catch drops the entry.
            ArrayList<MallCategory> list = parseMallCategorysJson();
            if (list.size() == 3) {
                Discover mallCategoryEntry = new Discover();
                mallCategoryEntry.setResourceType(6);
                mallCategoryEntry.setMallCategories(list);
                discovers.add(1, mallCategoryEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return discovers;
    }

    /**
     * Builds MallCategory objects from the JSON array saved in shared preferences and returns an
     * empty list when nothing is saved.
     */
    private ArrayList<MallCategory> parseMallCategorysJson() throws JSONException {
        ArrayList<MallCategory> list = new ArrayList<>();
        if (TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getMallCategory())) {
            return list;
        }

        JSONArray jsonArray = new JSONArray(FFApp.getInstance().getSharePreference().getMallCategory());

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            MallCategory category = new MallCategory();
            // getString throws JSONException when Name, Image or Url is missing; the exception is
            // not caught here and goes to the caller.
            category.setName(obj.getString("Name"));
            category.setImage(obj.getString("Image"));
            category.setUrl(obj.getString("Url"));
            list.add(category);
        }
        return list;
    }
}
