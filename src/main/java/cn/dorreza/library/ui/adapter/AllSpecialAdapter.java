/*
 * Lists special feature entries with a detail image, name and intro, and routes a tap according to
 * the entry's redirect fields. A redirectType of 2 opens the redirect URL in MallCommonH5Activity;
 * a type of 1 switches on redirectFlag to start one of several in-app screens, some carrying the
 * entry's entityId; any other type does nothing. startOurWorldOrLittleReader packs a fixed set of
 * floor settings into an NGLoadMoreActivity intent for the reader club.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.activity.GoldTeacherListActivity;
import cn.dorreza.library.ui.activity.ThemeDubActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class AllSpecialAdapter extends CommonRecycleViewAdapter<BookDataBean> {

    public AllSpecialAdapter(Context mContext, List<BookDataBean> itemDatas) {
        super(mContext, R.layout.activity_allspecial_item, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final BookDataBean item, int position) {

        ((SimpleDraweeView)customViewHold.getView(R.id.simpleDraweeView)).setImageURI(item.getDetailImg());
        ((TextView) customViewHold.getView(R.id.name)).setText(item.getEntityName());
        ((TextView) customViewHold.getView(R.id.category)).setText(item.getEntityIntro());
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRedirectType is dereferenced before comparing, so an entry that is tapped
                // must carry a non-null type.
                if (item.getRedirectType().equals("2"))//外部H5
                {
                    Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url", item.getRedirectUrl());

                    mContext.startActivity(intent);

                } else if (item.getRedirectType().equals("1"))//内部跳转
                {
                    Properties properties = new Properties();
                    // A string switch: an unmatched flag starts nothing, and a null flag throws
                    // NullPointerException, as Java string switches do.
                    switch (item.getRedirectFlag()) {
                        case "DUBBING":

                            // Opens the dubbing named by entityId, passing IS_MY as false.
                            Intent intent = new Intent(mContext, DubDetailInfoActivity.class);
                            intent.putExtra(DubDetailInfoActivity.DUB_ID, item.getEntityId());
                            intent.putExtra(DubDetailInfoActivity.IS_MY, false);
                            mContext.startActivity(intent);
                            break;


                        case "CLUB_NGKIDS":


                            mContext.startActivity(new Intent(mContext, NGDiscoveryActivity.class));

                            break;
                        case "CLUB_OW":


                            // The screen gets floor_id ourworld and select_level OWLevel1, both
                            // fixed values rather than fields of the entry.
                            Intent intentOur = new Intent();
                            intentOur.putExtra("floor_id", "ourworld");
                            intentOur.putExtra("select_level", "OWLevel1");
                            intentOur.setClass(mContext, OurWorldActivity.class);
                            mContext.startActivity(intentOur);
                            break;


                        case "CLUB_READER":

                            // All seven arguments are constants, so every CLUB_READER entry opens
                            // the same floor and member purchase page whatever its own fields
                            // hold.
                            startOurWorldOrLittleReader("Course", "xxydj", "小小阅读家", "Month", "small","小小阅读家会员","http://mall.bookstore.example/goods/detail.html?goodsId=10000019013");
                            break;

                        // Opens BeautifulKindergartenActivity with no extras; the entry's id is
                        // not passed.
                        case "BEST_KINDERGARTEN":
                            Intent intentK = new Intent(mContext, BeautifulKindergartenActivity.class);
                            mContext.startActivity(intentK);
                            break;
                        case "BEST_TEACHER":

                            Intent intentGT = new Intent(mContext, GoldTeacherListActivity.class);
                            mContext.startActivity(intentGT);
                            break;

                        case "DUBBING_RESOURCE":
                            Intent intentRDSI = new Intent(mContext, DubShowDetailSystemInfo.class);
                            // The entity id travels under DubShowHotAdatpter.ID, the same key the
                            // theme and story-radio-index cases use, so those screens share one
                            // extra name.
                            intentRDSI.putExtra(DubShowHotAdatpter.ID,item.getEntityId());
                            mContext.startActivity(intentRDSI);
                            break;
                        case "DUBBING_RESOURCE_THEME":
                            Intent intentRTD = new Intent(mContext, ThemeDubActivity.class);
                            intentRTD.putExtra(DubShowHotAdatpter.ID,item.getEntityId());
                            mContext.startActivity(intentRTD);
                            break;
                        // STORY_RADIO opens the story radio screen with no id, while
                        // STORY_RADIO_INDEX below opens the same activity with the entityId
                        // attached.
                        case "STORY_RADIO":
                            mContext.startActivity(new Intent(mContext, StoryRadioSetActivity.class));
                            break;
                        case "STORY_RADIO_INDEX":
                            Intent intentRS= new Intent(mContext, StoryRadioSetActivity.class);
                            intentRS.putExtra(DubShowHotAdatpter.ID,item.getEntityId());
                            mContext.startActivity(intentRS);
                            break;
                    }
                }
            }
        });
    }



    /**
     * Each parameter is put under an extra whose name differs from the parameter name, e.g.
     * floor_date_show becomes FloorDateShow and buyURL becomes MemberProductURL; receivers must
     * use the extra names.
     */
    private void startOurWorldOrLittleReader(String floorType, String floorId, String floorName, String floor_date_show, String SelectClass, String MemberName,String buyURL) {
        Intent intent = new Intent(mContext, NGLoadMoreActivity.class);
        intent.putExtra("FloorType", floorType);
        intent.putExtra("FloorID", floorId);
        intent.putExtra("FloorName", floorName);
        intent.putExtra("FloorDateShow", floor_date_show);
        intent.putExtra("SelectClass", SelectClass);
        intent.putExtra("MemberName", MemberName);
        intent.putExtra("MemberProductURL", buyURL);
        // IsShowSelectClass is set to true on every call, whatever the arguments.
        intent.putExtra("IsShowSelectClass",true);
        mContext.startActivity(intent);
    }
}
