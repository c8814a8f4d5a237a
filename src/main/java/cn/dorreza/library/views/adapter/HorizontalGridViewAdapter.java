/*
 * Shows recommended-book entries as grid cells, each with a cover image and a media-type badge.
 * Each entry is a comma-separated string. getView splits it, builds the cover URI from the first
 * field plus a fixed suffix through Utils.getImgUri, and picks the badge from the third field.
 * Cells reuse views through a ViewHolder tag, and item ids are the positions themselves.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorreza.library.common.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class HorizontalGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly on every call.
     */
    private ArrayList<String> mBooks;

    public HorizontalGridViewAdapter(Context mContext, ArrayList<String> mBooks) {
    	this.context=mContext;
    	this.mBooks = mBooks;
	}

	public int getCount() {
        return mBooks.size();
    }

    public String getItem(int position) {
        return mBooks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
        if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_recommend_book, null);
			holder = new ViewHolder();
			
            holder.bookImg = (SimpleDraweeView) convertView.findViewById(R.id.iv_book1);
            holder.bookTypeIcon = (ImageView)convertView.findViewById(R.id.book_type);
            
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}


        // entry format: "<image path>,...,<type>"
        String book = mBooks.get(position);
        // The entry must have at least three fields because the third one is read below. Trailing
        // empty fields are dropped by split, so "img,x," yields only two elements and indexing the
        // third throws ArrayIndexOutOfBoundsException.
        String[] match = book.split(",");
        
        // The first field gets the fixed suffix appended before conversion, e.g. "img/1" becomes
        // "img/1/sscc_h350_w280".
        holder.bookImg.setImageURI(Utils.getImgUri(match[0]+"/sscc_h350_w280"));
    
        String type = match[2];
        // "none" hides the badge, while "audio" and "video" show their icon. Any other value
        // leaves the badge exactly as the recycled cell last had it.
        if (type.equals("none")){
            holder.bookTypeIcon.setVisibility(View.GONE);
        } else if (type.equals("audio")){
            holder.bookTypeIcon.setVisibility(View.VISIBLE);
            holder.bookTypeIcon.setImageResource(R.drawable.icon_audio);
        } else if (type.equals("video")){
            holder.bookTypeIcon.setVisibility(View.VISIBLE);
            holder.bookTypeIcon.setImageResource(R.drawable.icon_video);
        }
        
        return convertView;
    }

    static class ViewHolder{
    	   SimpleDraweeView bookImg;
           ImageView bookTypeIcon;
    }
}
