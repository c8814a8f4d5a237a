/*
 * Lists course cover images. Tapping one logs a tracking event with the course's group, number and
 * title, then opens the load-more screen for that course's facade id with a fixed floor type, date
 * display and member product details.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.OurWorldCourse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Properties;

public class OurWorldAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private ArrayList<OurWorldCourse.ResultBean> ourWorldCourses;
    private Context mContext;


    public OurWorldAdapter(Context context, ArrayList<OurWorldCourse.ResultBean> ourWorldCourses) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.ourWorldCourses = ourWorldCourses;
    }

    @Override
    public int getCount() {
        return ourWorldCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return ourWorldCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_our_world, null);
            holder.oWCourseImg = (SimpleDraweeView) convertView.findViewById(R.id.item_our_world_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on each bind because it captures this call's position. Setting it
        // again on a recycled row points taps at the row's current course.
        holder.oWCourseImg.setImageURI(Uri.parse(ourWorldCourses.get(position).getImageURL()));
        holder.oWCourseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course's group name is sent as the channel name.
                contentTrackCustomKVEvent("OWChannel-BookSet", ourWorldCourses.get(position)
                        .getGroupName(), ourWorldCourses.get(position).getSysNo(), ourWorldCourses.get(position).getTitle());

                // The floor type "Course", the date display "Week", the member name and the
                // product URL are the same for every course. Only the facade id and the title
                // change.
                startOurWorldDetail("Course", ourWorldCourses.get(position).getFacadeId(),
                        ourWorldCourses.get(position).getTitle(), "Week",
                        "Our World 英语分级阅读课程会员", "http://mall.example/goods/detail.html?goodsId=10000013512");
            }
        });
        return convertView;
    }

    /**
     * The load-more screen always gets IsShowTitle set to true.
     */
    private void startOurWorldDetail(String floorType, String floorID, String floorName, String floorDateShow, String memberName, String memberProductUrl)   {
        Intent intent = new Intent(mContext, NGLoadMoreActivity.class);
        intent.putExtra("FloorType", floorType);
        intent.putExtra("FloorID", floorID);
        intent.putExtra("FloorName", floorName);
        intent.putExtra("FloorDateShow", floorDateShow);
        intent.putExtra("MemberName", memberName);
        intent.putExtra("MemberProductURL", memberProductUrl);
        intent.putExtra("IsShowTitle", true);

        mContext.startActivity(intent);
    }


    /**
     * 内容点击事件
     * @param eventId 内容埋点id
     * @param chanelName   频道名
     * @param contentNo    内容号
     * @param contentTitle 内容名
     */
    private void contentTrackCustomKVEvent(String eventId, String chanelName, int contentNo, String contentTitle) {
        // Properties rejects null values, so a null FID, group name or title throws here. The int
        // contentNo is boxed to Integer.
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("ChannelName", chanelName);
        p.put("Sysno", contentNo);
        p.put("Title", contentTitle);
        Utils.trackCustomKVEvent(mContext, eventId, p);
    }


    class ViewHolder {

        private SimpleDraweeView oWCourseImg;

    }
}
