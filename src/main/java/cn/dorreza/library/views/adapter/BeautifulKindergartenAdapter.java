/*
 * Supplies list rows for a list of BeautifulKindergarten entries, each showing a Fresco image, an
 * optional label, a name and a description. getView inflates item_beautiful_kindergarten only for
 * new rows, keeps the looked-up child views in a ViewHolder stored as the row's tag, and rebinds
 * all four views from the item at that position on every call. The adapter reads the caller's list
 * directly, so changes to that list need notifyDataSetChanged to appear.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.model.BeautifulKindergarten;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class BeautifulKindergartenAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<BeautifulKindergarten> beautifulKindergartens=new ArrayList<>();

    public BeautifulKindergartenAdapter(Context mContext, ArrayList<BeautifulKindergarten> beautifulKindergartens) {
        this.mContext = mContext;
        this.beautifulKindergartens = beautifulKindergartens;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return beautifulKindergartens.size();
    }

    @Override
    public Object getItem(int position) {
        return beautifulKindergartens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id belongs to the slot, not to the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null ;
        // A null convertView means there is no row to recycle; otherwise the tag set below returns
        // the cached views and avoids repeated findViewById calls.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_beautiful_kindergarten, null);
            mHolder.kindergartenImg = (SimpleDraweeView)convertView.findViewById(R.id.beautiful_kindergarten_img) ;
            mHolder.tvKindergartenLabel = (TextView) convertView.findViewById(R.id.tv_beautiful_kindergarten_label) ;
            mHolder.tvKindergartenName = (TextView)convertView.findViewById(R.id.tv_beautiful_kindergarten_name) ;
            mHolder.tvKindergartenDes = (TextView)convertView.findViewById(R.id.tv_beautiful_kindergarten_des) ;
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (ViewHolder)convertView.getTag() ;

        }
        BeautifulKindergarten beautifulKindergarten = beautifulKindergartens.get(position);
        mHolder.kindergartenImg.setImageURI(Uri.parse(beautifulKindergarten.getKindergartenUrl()));
        // Visibility is set in both directions because a recycled row may keep the label state of
        // an earlier item; an empty label hides the view.
        mHolder.tvKindergartenLabel.setVisibility(beautifulKindergarten.getKindergartenLabel().equals("") ? View.GONE : View.VISIBLE);
        mHolder.tvKindergartenLabel.setText(beautifulKindergarten.getKindergartenLabel());
        mHolder.tvKindergartenName.setText(beautifulKindergarten.getKindergartenName());
        mHolder.tvKindergartenDes.setText(beautifulKindergarten.getKindergartenDescription());


        return convertView;
    }
    /**
     * Holds one row's child views and lives in that row's tag for as long as the row is recycled.
     */
    class ViewHolder {
        private SimpleDraweeView kindergartenImg;
        private TextView tvKindergartenLabel;
        private TextView tvKindergartenName;
        private TextView tvKindergartenDes;

    }

}
