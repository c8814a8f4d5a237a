/*
 * Lays out a category grid in which each list row holds up to three category tiles, under an
 * optional section header with a coloured indicator. getView binds the header from the row's label
 * flag, then sends each of the three slots through initClassifyItemImg. That method sets the
 * slot's image, name and click handler. classifyImageClick logs a tracking event and opens
 * FancySearchResultActivity with the category id. A slot with a null image URL is shown blank with
 * an empty name, and the empty name is what makes its tap do nothing.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.ClassifyItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Properties;

public class ClassifyAdapter extends BaseAdapter{

    /**
     * Event key passed to Utils.trackCustomKVEvent each time a tile tap opens a search.
     */
    private static final String CATEGORY_CLASS_B = "Category-ClassB";
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Package-private. The constructor replaces it with the caller's list by reference.
     */
    ArrayList<ClassifyItem> classifyItems = new ArrayList<>();

    public ClassifyAdapter(Context context, ArrayList<ClassifyItem> classifyItems) {
        this.mContext = context;
        this.classifyItems = classifyItems;

        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return classifyItems.size();
    }

    public Object getItem(int position) {
        return classifyItems.get(position);
    }

    public long getItemId(int position) {
        // Unlike the other adapters here, the id is the position itself.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ClassifyItem classifyItem = classifyItems.get(position);
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_classify_content, null);
            holder = new ViewHolder();
            holder.classifyIndicateView = convertView.findViewById(R.id.classify_indicate_view);
            holder.llClassifyLabel = (LinearLayout) convertView.findViewById(R.id.ll_classify_label);
            holder.tvClassifyLabel = (TextView) convertView.findViewById(R.id.tv_classify_label);

            holder.oneClassifyImg = (SimpleDraweeView) convertView.findViewById(R.id.one_classify_img);
            holder.tvOneClassifyName = (TextView) convertView.findViewById(R.id.tv_one_classify_name);

            holder.twoClassifyImg = (SimpleDraweeView) convertView.findViewById(R.id.two_classify_img);
            holder.tvTwoClassifyName = (TextView) convertView.findViewById(R.id.tv_two_classify_name);

            holder.threeClassifyImg = (SimpleDraweeView) convertView.findViewById(R.id.three_classify_img);
            holder.tvThreeClassifyName = (TextView) convertView.findViewById(R.id.tv_three_classify_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The header is shown only when the model asks for it. Because the switch below is on a
        // String, a null label while the header is shown throws NullPointerException.
        if(classifyItem.isShowClassifyLabel()){
            holder.llClassifyLabel.setVisibility(View.VISIBLE);
            holder.tvClassifyLabel.setText(classifyItem.getClassifyLabel());

            // Only these four label texts set an indicator colour. Any other label clears the
            // indicator's background, so a recycled row never shows the previous row's colour.
            switch (classifyItem.getClassifyLabel()){
                case "顶级品牌":
                    holder.classifyIndicateView.setBackgroundResource(R.color.classify_indicate_top);
                    break;
                case "均横阅读":
                    holder.classifyIndicateView.setBackgroundResource(R.color.classify_indicate_read);
                    break;
                case "大奖绘本":
                    holder.classifyIndicateView.setBackgroundResource(R.color.classify_indicate_big);
                    break;
                case "闯关阅读":
                    holder.classifyIndicateView.setBackgroundResource(R.color.classify_indicate_break);
                    break;
                default:
                    holder.classifyIndicateView.setBackgroundResource(0);
                    break;
            }
        } else{
            holder.llClassifyLabel.setVisibility(View.GONE);
        }

        // A slot with an image URL gets its real name. A slot without one is bound with an empty
        // name, whatever the model's name is, which later makes its tap a no-op. The id is passed
        // either way.
        if(classifyItem.getOneClassifyImageUrl() != null){
            initClassifyItemImg(holder.oneClassifyImg,classifyItem.getOneClassifyImageUrl(),
                    holder.tvOneClassifyName,classifyItem.getOneClassifyName(),classifyItem.getOneClassifyId());
        } else{
            initClassifyItemImg(holder.oneClassifyImg,null,
                    holder.tvOneClassifyName,"",classifyItem.getOneClassifyId());
        }

        if(classifyItem.getTwoClassifyImageUrl() != null){
            initClassifyItemImg(holder.twoClassifyImg,classifyItem.getTwoClassifyImageUrl(),
                    holder.tvTwoClassifyName,classifyItem.getTwoClassifyName(),classifyItem.getTwoClassifyId());
        } else{
            initClassifyItemImg(holder.twoClassifyImg,null,
                    holder.tvTwoClassifyName,"",classifyItem.getTwoClassifyId());
        }

        if(classifyItem.getThreeClassifyImageUrl() != null){
            initClassifyItemImg(holder.threeClassifyImg,classifyItem.getThreeClassifyImageUrl(),
                    holder.tvThreeClassifyName,classifyItem.getThreeClassifyName(),classifyItem.getThreeClassifyId());
        } else{
            initClassifyItemImg(holder.threeClassifyImg,null,
                    holder.tvThreeClassifyName,"",classifyItem.getThreeClassifyId());
        }

        return convertView;
    }

    private void initClassifyItemImg(SimpleDraweeView classifyItemImg, String imgUrl, TextView tvClassifyName, String classifyName, final int classifyId) {
        // With no URL, both the placeholder and the image are cleared, so a recycled tile shows
        // neither the previous category's picture nor the default image.
        if(imgUrl == null){
            classifyItemImg.getHierarchy().setPlaceholderImage(null);
            classifyItemImg.setImageURI("");
        } else{
            // The placeholder is restored on every bind with a URL, because an earlier empty-slot
            // bind of the same recycled view may have cleared it.
            classifyItemImg.getHierarchy().setPlaceholderImage(R.drawable.default_img);
            classifyItemImg.setImageURI(Uri.parse(imgUrl));
        }
        tvClassifyName.setText(classifyName);
        // A click listener is set for every slot, empty ones included, which replaces whatever
        // listener the recycled view carried.
        classifyImageClick(classifyItemImg,classifyId,classifyName);


    }

    private void classifyImageClick(View classifyImg,final int classifyId, final String classifyName){
        classifyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name marks a slot that had no image URL. For a row holding two
                // categories, the third tile gets "" and ignores taps.
                if(!classifyName.equals("")){
                    Properties properties = new Properties();
                    properties.put("ClassBName", classifyName);
                    Utils.trackCustomKVEvent(mContext, CATEGORY_CLASS_B, properties);
                    Intent intent = new Intent();
                    // The id travels as an int extra under "category_id".
                    intent.putExtra("category_id", classifyId);
                    intent.setClass(mContext, FancySearchResultActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    /**
     * Holds one row's header views and its three image/name pairs, so getView can bind them
     * without looking them up again.
     */
    class ViewHolder {
        private View classifyIndicateView;
        private LinearLayout llClassifyLabel;
        private TextView tvClassifyLabel;
        private SimpleDraweeView oneClassifyImg;
        private TextView tvOneClassifyName;
        private SimpleDraweeView twoClassifyImg;
        private TextView tvTwoClassifyName;
        private SimpleDraweeView threeClassifyImg;
        private TextView tvThreeClassifyName;


    }
}
