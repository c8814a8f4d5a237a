/*
 * Feeds a gallery widget an endless, wrapping run of recommendation ads. The reported count is
 * huge, and every position is mapped back onto the real list with a modulo. Each row's picture
 * comes from JSON stored in the entity's resource field, parsed again on every getView call.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Recommend;
import cn.dorreza.library.model.RecommendEntity;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class AdIfGalleryAdapter extends BaseAdapter
{
    private Context context;
    private List<RecommendEntity> objs;

    public AdIfGalleryAdapter(Context mContext,
                              List<RecommendEntity> mObjs)
    {
        context = mContext;
        objs = mObjs;
    }

    @Override
    public int getCount()
    {
        // An empty list reports 0, so the modulo below is never taken with a zero size.
        return objs.size()==0?0:Integer.MAX_VALUE;
    }

    @Override
    public RecommendEntity getItem(int position)
    {
        // Example: with 3 entities, position 7 maps to 7 % 3 = 1.
        return objs.get(position%objs.size());
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    static class ViewHolder
    {
        SimpleDraweeView img;
        ImageView playIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_ad_item, null);
            viewHolder.img = (SimpleDraweeView) convertView
                    .findViewById(R.id.ad_img_item);
            viewHolder.playIcon = (ImageView) convertView
                    .findViewById(R.id.ad_img_play);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // If parsing yields null the picture is left unchanged, so a recycled row keeps the
        // previous ad's image.
        Recommend rec =JSON.parseObject( objs.get(position%objs.size()).resource,Recommend.class);
        if(rec!=null)
        {
            Utils.setRecommendPic(viewHolder.img,rec.getTopPictures());
        }


        return convertView;
    }

}
