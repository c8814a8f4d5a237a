/*
 * Lists children for selection, with a name, a rounded avatar, a check mark on the current child
 * and a leave label. kidId is the list the base adapter counts, and the name, image and leave
 * lists are read at the same position, so each must be at least as long as kidId. A tap reports
 * only the row position to an optional listener, and the caller maps that back to its lists.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.ArrayList;

public class MyBabyListAdapter extends CommonRecycleViewAdapter<String> {
    public static String ID = "ID";
    private OnItemClickListener listener;
    private ArrayList<String> babyList;
    private ArrayList<String> ImageList;
    private LayoutInflater mInflater;
    private ArrayList<String> kidId;
    /**
     * The currently chosen child's id; the row whose kidId entry equals it shows the check mark.
     */
    private String id;
    /**
     * One entry per row; "1" shows the leave label, and any other value hides it.
     */
    private ArrayList<String> isLeave;
    private Context context;



    public MyBabyListAdapter(Context mContext, ArrayList<String> kidId, ArrayList<String> list, ArrayList<String> Imagelist, String id, ArrayList<String> isLeave) {
        super(mContext, R.layout.item_selectbaby_library, kidId);
        babyList = list;
        this.ImageList = Imagelist;
        this.kidId = kidId;
        this.id = id;
        this.context=mContext;
        this.isLeave = isLeave;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, String item, final int position) {
        final TextView name = customViewHold.getView(R.id.tv_library_name);
        final ImageView bookImg = customViewHold.getView(R.id.imge_head);
        final ImageView iv_isChoose = customViewHold.getView(R.id.iv_isChoose);
        final TextView tvIsLeave = customViewHold.getView(R.id.tv_isLeave);
        // Both branches set visibility, so a recycled row never keeps the check mark from an
        // earlier bind.
        if (kidId.get(position).equals(id)) {
            iv_isChoose.setVisibility(View.VISIBLE);
        } else {
            iv_isChoose.setVisibility(View.GONE);
        }
        name.setText(babyList.get(position));
        // Loads the avatar URL at the same index through GlideUtils as a round, bordered image.
        GlideUtils.getInstance().setRoundBorderImage(context, bookImg, ImageList.get(position));

        if(isLeave.get(position).equals("1")){
            tvIsLeave.setVisibility(View.VISIBLE);
        }else {
            tvIsLeave.setVisibility(View.GONE);
        }

        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored; the position is the one captured when
                // this row was bound.
                if (listener != null) {
                    listener.onClick(position);
                }

            }
        });
    }

    public interface OnItemClickListener {
        public void onClick(int pos);
    }

    /**
     * Can be called at any time, because each click reads the field when it fires rather than at
     * bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }



}
