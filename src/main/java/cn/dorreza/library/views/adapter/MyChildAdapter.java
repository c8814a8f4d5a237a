/*
 * Fills a ListView with Parent entries taken from a list typed as Object. Each row shows the
 * parent's mobile number, portrait image and nickname, plus the same userContent string on every
 * row. All rows share one layout, and recycled rows reuse the ViewHolder stored in the view's tag.
 */
package cn.dorreza.library.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Parent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public  class MyChildAdapter extends BaseAdapter{
    private MyChildActivity mContext;
    /**
     * Elements are typed as Object, but getView casts each one to Parent, so any other element
     * type throws ClassCastException when its row is drawn.
     */
    private ArrayList<Object> objects;
    private final int TODAY_STYLE=0;
    private final int OTHER_STYLE=1;
    /**
     * This single string is written into every row, whichever item is shown.
     */
    private String userContent;
    public MyChildAdapter(MyChildActivity context, ArrayList<Object> ls, String userContent){
        mContext=context;
        objects=ls;
        this.userContent=userContent;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // This returns the list size for every position, so the IDs do not tell rows apart.
        return objects.size();
    }
    @Override
    public View getView(final int position, View converView, ViewGroup parentView) {
        int style = getItemViewType(position);
        ViewHolder holder;
        if(converView==null){
            holder=new ViewHolder();
            // All rows inflate the same layout, whatever style getItemViewType reports.
            converView= LayoutInflater.from(mContext).inflate(R.layout.item_list_mychildhead,null);
            holder.family_leader = (TextView) converView.findViewById(R.id.family_leader);
            holder.tv_content = (TextView) converView.findViewById(R.id.tv_content);
            holder.layout_my_child = (RelativeLayout) converView.findViewById(R.id.layout_my_child);
            holder.school_nickname = (TextView) converView.findViewById(R.id.notice_title);
            holder.school_kindergartenName = (TextView) converView.findViewById(R.id.notice_time);
            holder.child_head = (SimpleDraweeView) converView.findViewById(R.id.my_child_head);
            holder.child_head.setTag(position);
            converView.setTag(holder);
        }else {
            holder = (ViewHolder) converView.getTag();
        }
        // This cast is where a non-Parent element in objects would fail.
        Parent notice=(Parent) objects.get(position);
        holder.tv_content.setText(notice.getMobile());
        // The portrait value goes through Utils.getImgUri rather than Uri.parse, so any URL
        // building happens there.
        holder.child_head.setImageURI(Utils.getImgUri(notice.getPortrait()));
        holder.school_nickname.setText(notice.getNickName());
        // The shared userContent goes into the view found by id notice_time.
        holder.school_kindergartenName.setText(userContent);
        return converView;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter's default getItemViewType returns 0, so with two declared types every row
        // still lands in the type-0 recycle pool.
        return 2;
    }

    static class ViewHolder{
        TextView school_nickname;
        TextView school_kindergartenName;
        TextView tv_content;
        TextView family_leader;
        SimpleDraweeView child_head;
        RelativeLayout layout_my_child;
    }
}
