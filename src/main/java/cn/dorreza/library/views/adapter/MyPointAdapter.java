/*
 * Binds a list of point records to list rows, each showing a title, a date formatted as
 * year-month-day, and a signed point amount colored by its sign. Rows are recycled through a
 * ViewHolder stored in the view's tag, so each field lookup happens once per inflated row. A
 * bottom divider view is shown on every row except the last.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.PointRecord;

import com.brarovik.library.R;

import java.util.ArrayList;

public class MyPointAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount and
     * getView read that list directly and it must not be null.
     */
    private ArrayList<PointRecord> pointRecords = new ArrayList<>();
    private LayoutInflater mInflater;

    public MyPointAdapter(Context context, ArrayList<PointRecord> pointRecords) {
        this.pointRecords = pointRecords;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pointRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return pointRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A view is inflated only when no recycled one is offered, and its holder is attached with
        // setTag so the else branch can fetch it back without further findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_my_point, null);
            holder.tvPointRecordTitle = (TextView) view.findViewById(R.id.tv_point_record_title);
            holder.tvPointRecordDate = (TextView) view.findViewById(R.id.tv_point_record_date);
            holder.tvPointNumber = (TextView) view.findViewById(R.id.tv_point_num);
            holder.viewPointBottom = view.findViewById(R.id.view_point_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        PointRecord pointRecord = pointRecords.get(position);
        holder.tvPointRecordTitle.setText(pointRecord.getPointRecordTitle());
        // The date is passed as a Long time value to Utils.formatTime with a year-month-day
        // pattern, so the time of day is not shown.
        holder.tvPointRecordDate.setText(Utils.formatTime(Long.valueOf(pointRecord.getPointDate()), "yyyy-MM-dd"));
        String pointNum;
        // Only positive amounts get a plus sign and the orange color; zero and negatives take the
        // else branch in gray, e.g. 5 shows "+5", -3 shows "-3" and 0 shows "0".
        if (pointRecord.getPointNumber() > 0) {
            pointNum = "+" + pointRecord.getPointNumber();
            holder.tvPointNumber.setTextColor(Color.parseColor("#ff5f00"));
        } else {
            pointNum = String.valueOf(pointRecord.getPointNumber());
            holder.tvPointNumber.setTextColor(Color.parseColor("#666666"));
        }
        holder.tvPointNumber.setText(pointNum);
        // The divider is hidden only on the final position, e.g. with 4 records only position 3
        // hides it.
        holder.viewPointBottom.setVisibility(position == pointRecords.size()-1 ? View.GONE : View.VISIBLE);
        return view;
    }

    class ViewHolder {
        private TextView tvPointRecordTitle;
        private TextView tvPointRecordDate;
        private TextView tvPointNumber;
        private View viewPointBottom;
    }

}
