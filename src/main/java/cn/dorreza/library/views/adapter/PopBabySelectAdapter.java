/*
 * Fills a popup list for choosing a child from four parallel lists indexed by row: ids, names,
 * avatar URLs and leave flags. The row whose id equals the current id shows a check mark, and a
 * flag of "1" shows the leave label. The row count comes from the name list, so each of the other
 * lists needs at least as many entries.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.ui.Utils.GlideUtils;

import com.brarovik.library.R;

import java.util.ArrayList;

public class PopBabySelectAdapter extends BaseAdapter {
    private ArrayList<String> babyList;
    private ArrayList<String> ImageList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Per-row flags: "1" shows the leave label, and any other value hides it.
     */
    private ArrayList<String>isLeave;
    /**
     * Id of the currently chosen child, compared against each entry of kidId.
     */
    private String id;
    private ArrayList<String> kidId;

    public PopBabySelectAdapter(Context context, ArrayList<String> kidId, ArrayList<String> babyList,
                                ArrayList<String> ImageList, String id, ArrayList<String> isLeave) {
        this.babyList = babyList;
        this.ImageList = ImageList;
        this.kidId = kidId;
        this.id = id;
        this.context = context;
        this.isLeave = isLeave;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return babyList.size();
    }

    @Override
    public String getItem(int position) {
        return babyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectbaby_library, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvBabyName= (TextView) convertView.findViewById(R.id.tv_library_name);
            viewHolder.imageBaby = (ImageView) convertView.findViewById(R.id.imge_head);
            viewHolder.iv_isChoose = (ImageView) convertView.findViewById(R.id.iv_isChoose);
            viewHolder.tv_isLeave = (TextView) convertView.findViewById(R.id.tv_isLeave);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // String.equals returns false when id is null, so no row is checked then.
        if (kidId.get(position).equals(id)) {
            viewHolder.iv_isChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_isChoose.setVisibility(View.GONE);
        }
        viewHolder.tvBabyName.setText(babyList.get(position));
        // The avatar is loaded with a round border through the shared GlideUtils instance.
        GlideUtils.getInstance().setRoundBorderImage(context,viewHolder.imageBaby,ImageList.get(position));
        if (isLeave.get(position).equals("1")){
            viewHolder.tv_isLeave.setVisibility(View.VISIBLE);

        }else {
            viewHolder.tv_isLeave.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        TextView tvBabyName;
        ImageView imageBaby;
        ImageView iv_isChoose;
        TextView tv_isLeave;
    }

}
