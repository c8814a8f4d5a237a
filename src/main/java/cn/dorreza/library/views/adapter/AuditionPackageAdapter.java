/*
 * Lists audition packages, each row showing a title, a relative date and a nested grid of item
 * titles. Rows reuse their views through a holder stored as the view tag, but each bind gives the
 * grid a new `AuditionItem` adapter. Tapping the row or any grid cell opens
 * `RecommendDetailsActivity` for that package through `startRecommendActivity`.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.RecommendDetailsActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AuditionPackage;
import cn.dorreza.library.model.RecommendPackageEntity;
import cn.dorreza.library.views.controls.MeasureGridView;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 试听包列表的 adapter
 */
public class AuditionPackageAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * The caller's list is kept by reference; `getCount` and `getView` read it directly.
     */
    private ArrayList<AuditionPackage> auditionPackages;

    public AuditionPackageAdapter(Context context, ArrayList<AuditionPackage> auditionPackage){
        mContext = context;
        auditionPackages = auditionPackage;
    }


    @Override
    public int getCount() {
        return auditionPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return auditionPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(final int tempPosition, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        // Inflates and caches the holder only for a fresh view; a recycled view already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_baby_listen_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AuditionPackage ap = auditionPackages.get(tempPosition);
        viewHolder.title.setText(ap.getTitle());
        // The show date is multiplied by 1000 into milliseconds before `Utils.getInterval` formats
        // it.
        viewHolder.date.setText(Utils.getInterval(new Date(ap.getShowDate()*1000L)));
        viewHolder.itemLayout.setAdapter(new AuditionItem(ap.getItemTitleList()));

        viewHolder.auditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecommendActivity(tempPosition);
            }
        });
        // Any grid cell opens the whole package, so the tapped cell's position is ignored and the
        // row position is used.
        viewHolder.itemLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startRecommendActivity(tempPosition);
            }
        });

        return convertView;
    }

    //启动 RecommendDetailsActivity
    private void startRecommendActivity(int position){
        // Builds a details entity holding only the first background picture, the first home
        // picture and the system number as an integer; any exception on the way, such as an empty
        // picture list, shows a "数据异常" toast and opens nothing.
        try {
            AuditionPackage ap = auditionPackages.get(position);
            RecommendPackageEntity rpe = new RecommendPackageEntity();
            List<String> ls = new ArrayList<>();
            ls.add(ap.getBackgroundPictures().get(0));
            rpe.setBackgroundPictures(ls);
            List<String> homeList = new ArrayList<>();
            homeList.add(ap.getHomePictures().get(0));
            rpe.setHomePictures(homeList);
            rpe.setSysNo(Integer.valueOf(ap.getSysNo()));
            Intent it = new Intent(mContext, RecommendDetailsActivity.class);
            it.putExtra("package",rpe);
            mContext.startActivity(it);
        }catch (Exception e){
            Utils.ToastError(mContext,"数据异常");
        }

    }

    /**
     * 封装单个视图UI
     */
    class ViewHolder{
        private TextView title;
        private TextView date;
        private MeasureGridView itemLayout;
        private LinearLayout auditionLayout;


        ViewHolder(View v){
            title = (TextView) v.findViewById(R.id.adapter_listen_title);
            date = (TextView)v.findViewById(R.id.adapter_package_date);
            itemLayout = (MeasureGridView) v.findViewById(R.id.adapter_package_linear);
            auditionLayout = (LinearLayout)v.findViewById(R.id.adapter_audition_item);
        }

    }


    /**
     * GridView 中的每一个ITEM
     */
    class AuditionItem extends BaseAdapter{
        /**
         * Title strings for one package, one per grid cell.
         */
        private List<String> items;
        public AuditionItem(List<String> ls){
            items = ls;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new cell view and sets its title.
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_audition_gridview_item, null);
            TextView title = (TextView) v.findViewById(R.id.audition_package_name);
            title.setText(items.get(position));
            return v;
        }
    }
}
