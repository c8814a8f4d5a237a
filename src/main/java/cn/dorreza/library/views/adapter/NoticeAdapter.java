/*
 * Fills a list of notices using recycled rows. Each row shows a title, a body, a relative time
 * from a seconds timestamp, and an icon picked by business category. The row's clickable layout
 * carries the notice's extra-data string as its tag, and the adapter itself handles the click. It
 * reads that string as "&"-separated key=value pairs, and the first value picks the screen to
 * open. Rows with empty extra data hide the arrow and do nothing when tapped.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NgKidsDetailsActivity;
import cn.dorreza.library.RecommendDetailsActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Notice;
import cn.dorreza.library.model.RecommendPackageEntity;

import com.brarovik.library.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter is its own click listener, so one instance serves every row.
 */
public class NoticeAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Notice> objects;
    private static final String TIME_FORMAT = "MM月dd日";
    private Context mContext;


    public NoticeAdapter(Context mContext, ArrayList<Notice> objects) {

        this.mContext = mContext;
        this.objects = objects;

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public Notice getItem(int position) {
        return objects.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views found on first inflation are kept in the holder and reused when a row is recycled.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, null);
            holder = new ViewHolder();
            holder.tvMessageTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvMessageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.tvMessageContent = (TextView) convertView.findViewById(R.id.tv_message);
            holder.imgMessageIcon = (ImageView) convertView.findViewById(R.id.img_message_icon);
            holder.imgMessageClick = (ImageView) convertView.findViewById(R.id.img_onclick);
            holder.llMessage = (LinearLayout) convertView.findViewById(R.id.ll_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Notice entity = objects.get(position);
        holder.tvMessageTitle.setText(entity.getTitle());
        holder.tvMessageContent.setText(entity.getBody());

        // createDate is in seconds. Multiplying by 1000L does the math in long, so 1,500,000,000 s
        // becomes 1,500,000,000,000 ms without int overflow.
        holder.tvMessageTime.setText(Utils.getInterval(new Date(entity.getCreateDate() * 1000L)));

        //SystemMessage:系统ReturnTip:还书提醒OverdueTip:过期提醒
        //DebitTip:扣费提醒

        if (entity.getBusinessCategory().equals("ReturnTip") || entity.getBusinessCategory().equals("OverdueTip")
                || entity.getBusinessCategory().equals("DebitTip")) {

            // Return, overdue and debit reminders share one icon, system messages get another, and
            // every other category falls back to a third.
            holder.imgMessageIcon.setBackgroundResource(R.drawable.icon_news01);
        } else if (entity.getBusinessCategory().equals("SystemMessage")) {

            holder.imgMessageIcon.setBackgroundResource(R.drawable.icon_news04);
        } else {

            holder.imgMessageIcon.setBackgroundResource(R.drawable.icon_news02);
        }


        // The tag is set in both branches, so a recycled row never keeps an earlier notice's data.
        // An empty or null tag makes onClick do nothing.
        if (entity.getExtraData() == null || entity.getExtraData().equals("")) {
            holder.imgMessageClick.setVisibility(View.GONE);
            holder.llMessage.setTag(entity.getExtraData());
        } else {
            holder.imgMessageClick.setVisibility(View.VISIBLE);
            holder.llMessage.setTag(entity.getExtraData());
        }
        holder.llMessage.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        String data = (String) v.getTag();

        if (data != null && !data.equals("")) {
            Intent intent = null;
            // Keys are ignored and only the position of each pair counts. For example,
            // "a=Course&b=F1&c=C2" gives type "Course", FacadeId "F1" and CourseId "C2".
            String[] strs = data.split("&");
            KLog.d("parameter" + strs[0]);
            // split("=")[1] keeps only the text between the first and second "=" of a pair.
            String paremeter = strs[0].split("=")[1];
            switch (paremeter) {
                case "Book":
                    String parameterValue = strs[1].split("=")[1];
                    intent = new Intent();
                    intent.putExtra("ISBN", parameterValue);
                    intent.setClass(mContext, BookInfoActivity.class);
                    break;
                case "Info":
                    intent = new Intent(mContext, IMInfoActivity.class);
                    intent.putExtra("infoSysNo",strs[1].split("=")[1]);
                    break;
                case "Mall":
                    intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url",strs[1].split("=")[1]);
                    break;
                case "MyBookshelf":
                    intent = new Intent(mContext, BookShelfActivity.class);
                    break;
                // Package needs four pairs: [1] is the integer sysNo, [2] is the home picture and
                // [3] is the background picture. A non-numeric sysNo throws NumberFormatException.
                case "Package":
                    RecommendPackageEntity pageEntity = new RecommendPackageEntity();
                    List<String> backGroundPictures = new ArrayList();
                    backGroundPictures.add(strs[3].split("=")[1]);

                    pageEntity.setBackgroundPictures(backGroundPictures);

                    List<String> homePictures = new ArrayList();
                    homePictures.add(strs[2].split("=")[1]);
                    pageEntity.setHomePictures(homePictures);
                    pageEntity.setSysNo(Integer.valueOf((strs[1].split("=")[1])));

                    intent = new Intent(mContext, RecommendDetailsActivity.class);
                    intent.putExtra("package",pageEntity);
                    break;
                case "Course" :
                    intent = new Intent();
                    intent.putExtra("FacadeId", strs[1].split("=")[1]);
                    intent.putExtra("CourseId", strs[2].split("=")[1]);
                    intent.setClass(mContext, NgKidsDetailsActivity.class);
                    break;

            }

            // An unrecognised type leaves intent null, so the tap does nothing.
            if (intent != null)
                mContext.startActivity(intent);

        }

    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvMessageTitle;
        TextView tvMessageTime, tvMessageContent;
        ImageView imgMessageIcon, imgMessageClick;
        LinearLayout llMessage;
    }

}
