/*
 * Lays out recommendation packages two per grid row and opens a details screen when one is tapped.
 * Row p shows packages 2p and 2p+1, and getCount rounds up so an odd last package still gets a row
 * while its empty partner slot is hidden. A tap copies the package's first background picture,
 * first home picture and sysNo into a RecommendPackageEntity and starts RecommendDetailsActivity
 * with it.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.RecommendDetailsActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RecommendPackage;
import cn.dorreza.library.model.RecommendPackageEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendPackageGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works before any list is set; setList and the two-argument
     * constructor replace it with the caller's list by reference.
     */
    private List<RecommendPackage> objects = new ArrayList<>();

    public RecommendPackageGridAdapter(Context context) {
        this.mContext = context;
    }

    public RecommendPackageGridAdapter(Context context, List<RecommendPackage> ls) {
        this.mContext = context;
        this.objects = ls;
    }

    public void setList(List<RecommendPackage> ls) {
        this.objects = ls;
    }

    // Each row shows two packages
    @Override
    public int getCount() {
        // Rounds size/2 up: 4 packages give 2 rows, 5 give 3.
        if (objects.size()%2==0){
            return objects.size()/2;
        }else {
            return objects.size()/2+1;
        }
    }

    @Override
    public RecommendPackage getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the views of both slots of one row; getView builds a new one on each call and does not
     * store it on the view.
     */
    class ViewHolder {
        SimpleDraweeView packageCoverImg1;
        TextView packageNameTxt1;
        TextView packageDateTxt1;
        LinearLayout ll_package1;
        SimpleDraweeView packageCoverImg2;
        TextView packageNameTxt2;
        TextView packageDateTxt2;
        LinearLayout ll_package2;

        public ViewHolder(View convertView) {
            packageCoverImg1 = (SimpleDraweeView) convertView.findViewById(R.id.adapter_package_cover1);
            packageNameTxt1 = (TextView) convertView.findViewById(R.id.adapter_package_name1);
            packageDateTxt1 = (TextView) convertView.findViewById(R.id.adapter_package_date1);
            ll_package1 = (LinearLayout) convertView.findViewById(R.id.adapter_package_layout1);
            packageCoverImg2 = (SimpleDraweeView) convertView.findViewById(R.id.adapter_package_cover2);
            packageNameTxt2 = (TextView) convertView.findViewById(R.id.adapter_package_name2);
            packageDateTxt2 = (TextView) convertView.findViewById(R.id.adapter_package_date2);
            ll_package2 = (LinearLayout) convertView.findViewById(R.id.adapter_package_layout2);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, so the INVISIBLE state set below never carries
        // over to another row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_package_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        int i = 2*position;
        if (i < objects.size()) {
            final RecommendPackage obj = objects.get(i);

            holder.packageNameTxt1.setText(obj.getTitle());

        Utils.setRecommendPic(holder.packageCoverImg1,obj.getHomePictures());

            // showDate is multiplied by 1000L to turn seconds into the milliseconds that Date
            // expects; the long literal keeps the product in long arithmetic.
            holder.packageDateTxt1.setText(Utils.getInterval(new Date(obj.getShowDate() * 1000L)));

            holder.ll_package1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startRecommendActivity(obj);
                }
            });

        }  else {
            // INVISIBLE keeps the empty slot's space in the row, unlike GONE.
            holder.ll_package1.setVisibility(View.INVISIBLE);
        }

            i += 1;

        // For an odd count, the last row reaches i equal to size here and hides the second slot:
        // with 5 packages, row 2 shows only index 4.
        if (i < objects.size()) {
            final RecommendPackage obj = objects.get(i);
            holder.packageNameTxt2.setText(obj.getTitle());
            Utils.setRecommendPic(holder.packageCoverImg2,obj.getHomePictures());
            holder.packageDateTxt2.setText(Utils.getInterval(new Date(obj.getShowDate() * 1000L)));
            holder.ll_package2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startRecommendActivity(obj);
                }
            });
        } else {
            holder.ll_package2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void startRecommendActivity(RecommendPackage obj) {
        // Any failure while building the extras, such as get(0) throwing on an empty or null
        // picture list, is caught and shown as an error toast, and the screen is not opened.
        try {
            RecommendPackageEntity recommendPackageEntity = new RecommendPackageEntity();
            List<String> bgImg = new ArrayList<>();
            // Only the first picture of each list is passed on to the details screen.
            bgImg.add(obj.getBackgroundPictures().get(0));
            recommendPackageEntity.setBackgroundPictures(bgImg);
            List<String> homeImg = new ArrayList<>();
            homeImg.add(obj.getHomePictures().get(0));
            recommendPackageEntity.setHomePictures(homeImg);
            recommendPackageEntity.setSysNo(obj.getSysNo());
            Intent intent = new Intent(mContext, RecommendDetailsActivity.class);
            intent.putExtra("package", recommendPackageEntity);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Utils.ToastError(mContext, "数据异常");
        }
    }

}
