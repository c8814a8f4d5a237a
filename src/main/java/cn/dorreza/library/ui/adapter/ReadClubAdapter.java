/*
 * Shows reading club entries as a grid-like row of cover, title and intro. The cover is sized to
 * one third of the screen width, minus spacing. A tap reads the item's redirect flag and opens one
 * of three destinations with fixed extras.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class ReadClubAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {

    /**
     * Used for screen size, pixel conversion and starting activities from the click handler.
     */
    Context mContext;

    //阅读俱乐部RedirectFlag类型：
    //小小阅读家：CLUB_READER      ourworld:CLUB_OW     NG Kids探索家：CLUB_NGKIDS

    public static final String TYPE_1="CLUB_READER";
    /**
     * Redirect flag values matched in the click switch below.
     */
    public static final String TYPE_2="CLUB_OW";
    public static final String TYPE_3="CLUB_NGKIDS";

    public ReadClubAdapter(Context context, List<LibraryDataBean.ChannelRecommendDetailVOsBean> data) {
        super(context, R.layout.read_club_item, data);
        mContext=context;
    }

    @Override
    public void bindView(CustomViewHold holder, final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {

        SimpleDraweeView simpleDraweeView=holder.getView(R.id.simpleDraweeView);
        TextView title=holder.getView(R.id.title);
        TextView subTitle=holder.getView(R.id.sub_title);

        title.setText(item.getEntityName());
        subTitle.setText(item.getEntityIntro());

        simpleDraweeView.setImageURI(item.getCoverImg());

        RelativeLayout.LayoutParams simpleDraweeViewParams= (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        // Splits the screen width into three, after taking out three 10 dp gaps. On a 1080 px
        // screen at 3x density: (1080 - 30 * 3) / 3 = 330 px wide and 330 / 1.5 = 220 px high.
        simpleDraweeViewParams.width=(Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,10)*3)/3;
        simpleDraweeViewParams.height= (int) ((simpleDraweeViewParams.width)/1.5);
        simpleDraweeView.setLayoutParams(simpleDraweeViewParams);
        simpleDraweeView.setImageURI(item.getCoverImg());
        title.setText(item.getEntityName());
        subTitle.setText(item.getEntityIntro());

        holder.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag that matches none of the three constants does nothing. A null flag throws
                // when the String switch runs.
                switch (item.getRedirectFlag()){
                    case TYPE_1:
                        trackCustomKVEvent("\u5c0f\u5c0f\u9605\u8bfb\u5bb6\u4e2d\u6587\u7ed8\u672c\u5206\u9f84\u9605\u8bfb\u8bfe\u7a0b");
                        // The CLUB_READER entry opens the load-more screen through the helper
                        // below, with a fixed course floor, monthly date display, class selection
                        // and a member product page.
                        startOurWorldOrLittleReader("Course", "xxydj", "小小阅读家",
                                "Month", "small", "小小阅读家会员",
                                "http://mall.library-app.example/goods/detail.html?goodsId=10000019013");
                        break;
                    case TYPE_2:
                        trackCustomKVEvent("Our World \u82f1\u8bed\u5206\u7ea7\u9605\u8bfb\u8bfe\u7a0b");
                        Intent intent1 = new Intent();
                        // The CLUB_OW entry opens its course screen at level 1 of the "ourworld"
                        // floor.
                        intent1.putExtra("floor_id", "ourworld");
                        intent1.putExtra("select_level", "OWLevel1");
                        intent1.setClass(mContext, OurWorldActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case TYPE_3:
                        trackCustomKVEvent("NG KIDS \u63a2\u7d22\u5bb6");
                        Intent intent3 = new Intent(mContext, NGDiscoveryActivity.class);
                        mContext.startActivity(intent3);
                        break;
                }
            }
        });

    }

    /**
     * Packs the floor and member values into extras for NGLoadMoreActivity. It always sets
     * IsShowSelectClass to true.
     */
    private void startOurWorldOrLittleReader(String floorType, String floorID, String floorName, String floorDateShow, String selectClass, String memberName, String memberProductURL){
        Intent intent1 = new Intent(mContext, NGLoadMoreActivity.class);
        intent1.putExtra("FloorType", floorType);
        intent1.putExtra("FloorID", floorID);
        intent1.putExtra("FloorName", floorName);
        intent1.putExtra("FloorDateShow", floorDateShow);
        intent1.putExtra("SelectClass", selectClass);
        intent1.putExtra("MemberName",memberName);
        intent1.putExtra("MemberProductURL",memberProductURL);
        intent1.putExtra("IsShowSelectClass", true);
        mContext.startActivity(intent1);
    }

    public void trackCustomKVEvent(String className) {
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("ClassName", className);
    }

}
