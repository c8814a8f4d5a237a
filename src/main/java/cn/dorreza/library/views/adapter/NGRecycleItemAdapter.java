/*
 * Feeds NGRecycleViewItem entries to a RecyclerView and sends every row click to one listener,
 * with the bound item as the clicked view's tag. type picks between two item layouts; when it is
 * true and there are more than five items, one extra position is added and rendered with a footer
 * layout whose tag is null. A "new" badge shows only in type mode, for items created within the
 * last week whose number is missing from the read list cached as JSON under ReadItemNG.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.NGRecycleViewItem;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class NGRecycleItemAdapter  extends RecyclerView.Adapter implements View.OnClickListener {

    private static final int ITEM_NORMAL = 1;
    private static final int ITME_BOOTM = 2;
    /**
     * Cache key for a JSON array of Integer item numbers that count as read.
     */
    private final String GET_DISCOVER_READ_CACHE = "ReadItemNG";
    private ArrayList<NGRecycleViewItem> itemDatas;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    /**
     * true selects the list layout with a footer and the badge logic; false selects the load-more
     * layout with no footer and a hidden badge.
     */
    private boolean type = true;
    private FileCache fileCache;
    private boolean hide;

    public interface OnRecyclerViewItemClickListener{

        /**
         * object is the row's tag: the bound item, or null for the footer.
         */
        public void OnRecyclerViewItemClick(View view, NGRecycleViewItem object);

    } 
       
    /**
     * type keeps its default of true here.
     */
    public NGRecycleItemAdapter(Context context, ArrayList<NGRecycleViewItem> datas, boolean hides ) {
       this.itemDatas = datas;
       this.mInflater = LayoutInflater.from(context);
        this.hide = hides;
        fileCache = new FileCache(context);

    } 
      
    public NGRecycleItemAdapter(Context context, ArrayList<NGRecycleViewItem> datas, boolean hides, boolean types) {
       this.itemDatas = datas;
       this.mInflater = LayoutInflater.from(context);
        this.hide = hides;
        fileCache = new FileCache(context);
        this.type = types;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == ITEM_NORMAL){
            // Inflated against the parent without attaching, so the layout_ attributes on the XML root apply.
            if (type) {
                itemView = mInflater.inflate(R.layout.fragment_ng_recycleview_item, parent, false);
            } else {
                itemView = mInflater.inflate(R.layout.activity_ng_loadermore_recycleview_item, parent, false);
            }
        }else {
            itemView = mInflater.inflate(R.layout.activity_ng_loadermore_recycleview_item_bootm, parent, false);
        }
        // The adapter handles clicks on every row, the footer included.
        itemView.setOnClickListener(this);    
        ItemViewHolder   holder = new ItemViewHolder(itemView);
        // These lookups also run for the footer layout, but footer binds never use the fields.
        holder.speakImg= (SimpleDraweeView) itemView.findViewById(R.id.mom_speak_item_img);
        holder.playIcon = (ImageView)itemView.findViewById(R.id.playIcon);
        holder.newIcon = (ImageView)itemView.findViewById(R.id.new_icon);
        holder.tvTitle=(TextView) itemView.findViewById(R.id.tv_speak_title);
        holder.tvDes=(TextView)itemView.findViewById(R.id.tv_speaker_des);
        holder.tvTime = (TextView)itemView. findViewById(R.id.tv_speak_create_time);
        return holder;
    }  
  
    @Override  
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          if (holder instanceof ItemViewHolder){
              ItemViewHolder itemView=(ItemViewHolder)holder;
              if (getItemViewType(position)==ITEM_NORMAL){
                  NGRecycleViewItem item=itemDatas.get(position);
                  // Only the first picture is shown; the null Uri clears any image left from a
                  // recycled holder.
                  if(item.getPicUrlList().size()>0){
                      String url="http://image.media-host.example/"+ item.getPicUrlList().get(0);
                      itemView.speakImg.setImageURI(Uri.parse(url));
                  }else{
                      itemView.speakImg.setImageURI((Uri) null);
                  }
                  itemView.tvTitle.setText(item.getTitle());
                  itemView.tvDes.setText(item.getDescripte());
                  // A time that is not positive shows an empty string instead of a date.
                  if(item.getTime()>0){
                      itemView.tvTime.setText(Utils.formatTime(item.getTime(),"yyyy-MM-dd"));
                  }else{
                      itemView.tvTime.setText("");
                  }

                  if(hide){
                      itemView.playIcon.setVisibility(View.GONE);
                  }
                  // The read list is parsed from the cache file on every bind.
                  List<Integer>  readList=getReadList();
                  if (!type) {
                      itemView.newIcon.setVisibility(View.INVISIBLE);
                  } else {
                      // Only an item that is in type mode, under a week old and not in the read
                      // list shows the badge.
                      if (overCreat(item.getCreatTime())) {
                          itemView.newIcon.setVisibility(View.INVISIBLE);
                      } else {
                          if (readList.contains(item.getNo())) {
                              itemView.newIcon.setVisibility(View.INVISIBLE);
                          } else {
                              itemView.newIcon.setVisibility(View.VISIBLE);
                          }
                      }
                  }
                  // onClick reads this tag to hand the item to the listener.
                  itemView.itemView.setTag(item);
              }
              else{
                  itemView.itemView.setTag(null);
              }
          }  
    }  
  
    @Override  
    public int getItemCount() {  
    	// For example, 6 items give a count of 7, with position 6 as the footer; 5 items give a
    	// count of 5 and no footer.
    	if(type &&itemDatas.size()>5){
    		 return itemDatas.size()+1;
    	}else{
    		  return itemDatas.size();
    	}
       
    }  
      
    @Override  
    public int getItemViewType(int position) {
        // size >= 6 matches the count's > 5 test; when type is false, the count never reaches
        // position size.
        if(position == itemDatas.size() && itemDatas.size()>=6 )
            return ITME_BOOTM;
        else  
            return ITEM_NORMAL;
    }  
    public void setOnItemClickListener(OnRecyclerViewItemClickListener  onRecyclerViewItemClickListener){
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;  
    }  
      
    @Override  
    public void onClick(View v) {
       if(mOnRecyclerViewItemClickListener != null)  {
           // A footer click passes null as the item.
           mOnRecyclerViewItemClickListener.OnRecyclerViewItemClick(v,(NGRecycleViewItem) v.getTag());
       }
  
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView speakImg;
        private ImageView playIcon,newIcon;
        private TextView  tvTitle,tvTime,tvDes;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
    // 创建时间（按服务器时间修正）已超过 7 天
    private boolean overCreat(long creatTime) {
        // Current seconds plus the stored server-time correction, minus creatTime, compared with
        // 604800 (7 days); with a correction of 0, an item created exactly 604800 seconds ago
        // already counts as old.
        return (System.currentTimeMillis()/1000)+ FFApp.getInstance().getSharePreference().getTime()-creatTime>= 60*60*24*7;

    }
    private List<Integer> getReadList(){
        String cachest= fileCache.readJsonFile(GET_DISCOVER_READ_CACHE);
        // A blank cache yields an empty list, so every recent item shows the badge.
        if (Utils.isBlank(cachest))
            return new ArrayList<>();
        return JSON.parseArray(cachest,Integer.class);
    }
}
