/*
 * Lists the books a child borrowed on a ranking's details screen. Each row shows the title, cover,
 * star rating and action date. Rows are reused through a ViewHolder kept in the view's tag, and
 * fillValue binds the data on every call.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RankDetails;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

/**
 * 排行榜详情书籍adapter
 */

public class RankDetailsBookAdapter extends BaseAdapter {

    private Context context;
    private List<RankDetails.ResultEntity.BorrowItemsEntity> mBorrowItems;
    private static final String TIME_FORMAT = "yyyy-MM-dd";

    public RankDetailsBookAdapter(Context context, List<RankDetails.ResultEntity.BorrowItemsEntity> items) {
        this.context = context;
        this.mBorrowItems = items;
    }

    @Override
    public int getCount() {
        return mBorrowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mBorrowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated, and its holder cached in the tag, only when the list has no view
        // to recycle. A recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_read_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillValue(position, holder);
        return convertView;
    }

    /**
     * Holds the view lookups done once per inflated row, so reused rows skip findViewById.
     * itemLayout is looked up but never bound.
     */
    class ViewHolder {
        TextView bookName;
        TextView bookTime;
        RatingBar bookRating;
        SimpleDraweeView bookImg;
        RelativeLayout itemLayout;

        ViewHolder(View v) {
            bookName = (TextView) v.findViewById(R.id.adapter_read_book_name);
            bookTime = (TextView) v.findViewById(R.id.adapter_read_book_time);
            bookRating = (RatingBar) v.findViewById(R.id.adapter_read_book_rating_bar);
            bookImg = (SimpleDraweeView) v.findViewById(R.id.adapter_read_book_img);
            itemLayout = (RelativeLayout) v.findViewById(R.id.read_item_layout);
        }

    }

    private void fillValue(int position, ViewHolder viewHolder) {
        RankDetails.ResultEntity.BorrowItemsEntity item = mBorrowItems.get(position);
        //bookName
        viewHolder.bookName.setText(item.getBookName());
        //bookCover
        viewHolder.bookImg.setImageURI(Utils.getImgUri(item.getBookCoverId() + "/lwh_h200"));
        //bookRating
        float rating = item.getScore();//没评分显示7分（3.5分）
        // A score of 0 is treated as "not rated" and replaced with 7. The value is then halved for
        // the RatingBar, so 0 shows 3.5 stars and a score of 8 shows 4.
        if (rating == 0) {
            rating = 7;
        }
        rating = rating / 2;
        viewHolder.bookRating.setRating(rating);
        //bookTime
        viewHolder.bookTime.setText(Utils.formatTime(Long.valueOf(item.getActionDate()),TIME_FORMAT));
    }
}
