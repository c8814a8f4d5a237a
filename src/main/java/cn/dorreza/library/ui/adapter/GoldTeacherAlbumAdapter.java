/*
 * Shows a grid of album photos from a list of image paths and opens a full-screen pager when a
 * cell is tapped. Each cell loads a 200×200 variant through Utils.getImgUri. The pager gets the
 * plain URIs for every path in the list, starts at the tapped position, and receives the
 * "isDelete" extra set to false.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.dorreza.library.ImagePageActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class GoldTeacherAlbumAdapter extends CommonRecycleViewAdapter<String> {
    Context mContext;
    /**
     * Kept so that a tap can rebuild the pager's list from the whole data set, not just from the
     * bound item.
     */
    List<String> itemDatas;

    public GoldTeacherAlbumAdapter(Context mContext, List<String> itemDatas) {
        super(mContext, R.layout.gold_teacher_album_item_layout, itemDatas);
        this.mContext=mContext;
        this.itemDatas=itemDatas;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, String item, final int position) {
        SimpleDraweeView photo = customViewHold.getView(R.id.simpleDraweeView);
        // Only the thumbnail adds the size suffix; the pager below uses the plain path.
        photo.setImageURI(Utils.getImgUri(item+"/sscc_h200_w200"));
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                startImagePageActivity(position);
            }
        });
    }


    /**
     * Shared between taps and cleared at the start of each one, so a second tap never appends to
     * the list built by the first.
     */
    ArrayList<Uri> photos=new ArrayList<Uri>();
    private void  startImagePageActivity(int pagerIndex)
    {
        photos.clear();
        for (String item : itemDatas)
        {
            photos.add(Utils.getImgUri(item));
        }

        Intent graffitiIntent = new Intent(mContext, ImagePageActivity.class);
        graffitiIntent.putExtra("pagerIndex", pagerIndex);
        graffitiIntent.putExtra("imageList", photos);
        graffitiIntent.putExtra("isDelete",false);
        mContext.startActivity(graffitiIntent);
    }
}
