/*
 * Feeds a list of recommendation rows: the first row is a header showing the pictures in imgList,
 * and each later row shows one RecommendEntity. Row position p above zero maps to entity p-1, so
 * getCount, getItem and getView all shift indices by one. For each entity, getView picks a layout
 * by resourceType, parses the entity's JSON resource text with fastjson into the matching model
 * class, and fills that layout's views from it. The entity list and the picture list are kept by
 * reference as passed to the constructor.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RecommendArticleEntity;
import cn.dorreza.library.model.RecommendBookEntity;
import cn.dorreza.library.model.RecommendCommodity;
import cn.dorreza.library.model.RecommendEntity;
import cn.dorreza.library.model.RecommendOperation;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class RecommendInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Entries for rows 1 onward; row 0 is the header and has no entry in this list.
     */
    private ArrayList<RecommendEntity> recommendEntities;
    private List<String> imgList;

    public RecommendInfoAdapter(Context context, ArrayList<RecommendEntity> recommendEntities,List<String> imgList) {
        // The inflater comes from the constructor's context and inflates every row layout, header
        // included.
        mInflater=LayoutInflater.from(context);
        this.recommendEntities = recommendEntities;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // With 3 entries this yields 4 rows, the header plus three; with none it yields 0, so
        // nothing at all is drawn.
        int length;
        // The header row is only shown when there are entries
        if (recommendEntities.size()==0){
            length=recommendEntities.size();
        }else {
            length=recommendEntities.size()+1;
        }

        return length;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no entity, so callers get null there; position 3
        // returns entity index 2.
        return position == 0 ? null : recommendEntities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view and never reuses convertView, so a row never keeps a
        // layout or a visibility left over from a row of another type.
        View view;
        if (position==0){
            view=mInflater.inflate(R.layout.recommend_part1,parent,false);
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.item_recommend_home_page);
            // The header picture comes from the imgList given to the constructor, not from any
            // entity.
            Utils.setRecommendPic(img,imgList);
        }else {
            RecommendEntity recommendEntity = recommendEntities.get(position-1);
            // resourceType picks the layout and the model: 0 book, 1 article, 2 commodity, while 3
            // and 5 both parse as RecommendOperation but use different layouts; 4 and any other
            // value fall to default.
            switch (recommendEntity.resourceType){
                case 0:
                    view=mInflater.inflate(R.layout.recommend_part2,parent,false);
                    // The JSON text in resource is parsed again on each bind of this row.
                    RecommendBookEntity recommendBookEntity = JSON.parseObject(recommendEntity.resource, RecommendBookEntity.class);
                    SimpleDraweeView item2Img = (SimpleDraweeView) view.findViewById(R.id.item2_recommend_img);
                    AlignTextView item2AlignTextView = (AlignTextView) view.findViewById(R.id.item2_recommend_name);
                    TextView item2_content = (TextView) view.findViewById(R.id.item2_recommend_content);
                    TextView item2_borrow_count = (TextView) view.findViewById(R.id.item2_recommend_watch_num);
                    TextView item2_features = (TextView) view.findViewById(R.id.item2_recommend_features);
                    TextView item2_type= (TextView) view.findViewById(R.id.item2_recommend_type);
                    RatingBar rating_bar = (RatingBar) view.findViewById(R.id.item2_recommend_rating_bar);
                    // Each card's picture comes from the parsed model's package pictures, not from
                    // imgList.
                    Utils.setRecommendPic(item2Img,recommendBookEntity.getPackagePictures());
                    item2AlignTextView.setText(recommendBookEntity.getTitle());
                    item2_content.setText(recommendBookEntity.getExpertComment());
                    // A score of 0 is shown as 7.0, and the bar gets half the score, so a score of
                    // 0 or 7 shows 3.5 and a score of 9 shows 4.5.
                    float score = recommendBookEntity.getScore();
                    if (score==0){
                        score=7.0f;
                    }
                    rating_bar.setRating(score /2.0f);
                    item2_type.setText(recommendBookEntity.getPackageTitle());
                    // A borrow count of 0 hides the count view entirely rather than showing 0.
                    if (recommendBookEntity.getBorrowCount()!=0){
                        item2_borrow_count.setText(String.valueOf(recommendBookEntity.getBorrowCount()));
                    }else {
                        item2_borrow_count.setVisibility(View.GONE);
                    }
                    // The features marker shows only when the book model reports an existing book
                    // part.
                    if (recommendBookEntity.isIsExistBookPart()){
                        item2_features.setVisibility(View.VISIBLE);
                    }else {
                        item2_features.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    view=mInflater.inflate(R.layout.recommend_part3,parent,false);
                    RecommendArticleEntity recommendArticleEntity = JSON.parseObject(recommendEntity.resource, RecommendArticleEntity.class);
                    SimpleDraweeView item3Img = (SimpleDraweeView) view.findViewById(R.id.item3_recommend_img);
                    AlignTextView item3Name = (AlignTextView) view.findViewById(R.id.item3_recommend_name);
                    TextView item3Content = (TextView) view.findViewById(R.id.item3_recommend_content);
                    TextView item3WatchNum = (TextView) view.findViewById(R.id.item3_recommend_watch_num);
                    TextView item3Praise = (TextView) view.findViewById(R.id.item3_recommend_praise);
                    TextView item3Type = (TextView) view.findViewById(R.id.item3_recommend_type);

                    // When parsing yields null, the inflated layout keeps the content defined in
                    // the layout file.
                    if (recommendArticleEntity!=null){
                        Utils.setRecommendPic(item3Img,recommendArticleEntity.getPackagePictures());
                        item3Type.setText(recommendArticleEntity.getPackageTitle());
                        item3Name.setText(recommendArticleEntity.getTitle());
                        item3Content.setText(recommendArticleEntity.getDescription());
                        // Read and praise counts of 0 hide their views, the same rule as the
                        // borrow count for books.
                        if (recommendArticleEntity.getReadCount()==0){
                            item3WatchNum.setVisibility(View.GONE);
                        }else {
                            item3WatchNum.setText(String.valueOf(recommendArticleEntity.getReadCount()));
                        }
                        if (recommendArticleEntity.getPraiseCount()==0){
                            item3Praise.setVisibility(View.GONE);
                        }else {
                            item3Praise.setText(String.valueOf(recommendArticleEntity.getPraiseCount()));
                        }
                    }

                    break;
                case 2:
                    view=mInflater.inflate(R.layout.recommend_part5, parent, false);
                    // Commodity views are looked up and filled only when the JSON parses to a
                    // non-null model.
                    RecommendCommodity recommendCommodity = JSON.parseObject(recommendEntity.resource, RecommendCommodity.class);
                    if (recommendCommodity!=null){
                        SimpleDraweeView item5Img= (SimpleDraweeView) view.findViewById(R.id.item5_recommend_img);
                        TextView item5_recommend_name= (TextView) view.findViewById(R.id.item5_recommend_name);
                        TextView item5_recommend_content = (TextView) view.findViewById(R.id.item5_recommend_content);
                        TextView item5_recommend_selling_point = (TextView) view.findViewById(R.id.item5_recommend_selling_point);
                        TextView item5_recommend_sport_price = (TextView) view.findViewById(R.id.item5_recommend_sport_price);
                        TextView item5_recommend_sport_expenses = (TextView) view.findViewById(R.id.item5_recommend_sport_expenses);
                        TextView item5_recommend_type = (TextView) view.findViewById(R.id.item5_recommend_type);
                        TextView item5_recommend_portion = (TextView) view.findViewById(R.id.item5_recommend_portion);
                        item5_recommend_name.setText(recommendCommodity.getTitle());
                        item5_recommend_content.setText(recommendCommodity.getPackageDesc());
                        // A bullet character is put in front of the selling points.
                        item5_recommend_selling_point.setText("\u2022"+recommendCommodity.getSellingPoints());
                        // Prices are cast to int before display, which drops the fraction: 19.9
                        // shows as 19.
                        item5_recommend_sport_price.setText("￥"+String.valueOf((int)recommendCommodity.getOriginalPrice()));
                        TextPaint recommend_sport_price_paint = item5_recommend_sport_price.getPaint();
                        // ORing STRIKE_THRU_TEXT_FLAG into the current paint flags strikes through
                        // the original price and keeps the other paint flags.
                        recommend_sport_price_paint.setFlags(recommend_sport_price_paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        item5_recommend_sport_expenses.setText(String.valueOf((int) recommendCommodity.getCurrentPrice()));
                        // Equal original and current prices hide the discount label; otherwise the
                        // label shows Utils.percent of the two prices followed by a fixed suffix.
                        if (recommendCommodity.getOriginalPrice()==recommendCommodity.getCurrentPrice()){
                            item5_recommend_portion.setVisibility(View.GONE);
                        }else {
                            item5_recommend_portion.setVisibility(View.VISIBLE);
                            item5_recommend_portion.setText(Utils.percent(recommendCommodity.getOriginalPrice(), recommendCommodity.getCurrentPrice())+"折");
                        }
                        item5_recommend_type.setText(recommendCommodity.getPackageTitle());
                        Utils.setRecommendPic(item5Img,recommendCommodity.getPackagePictures());
                    }
                    break;
                case 3:
                    view=mInflater.inflate(R.layout.recommend_part4, parent, false);
                    // Event-style rows: parsed as RecommendOperation and shown with prices,
                    // sponsor, address, date, applied count and a status badge.
                    RecommendOperation recommendOperation = JSON.parseObject(recommendEntity.resource, RecommendOperation.class);
                    SimpleDraweeView item4Img= (SimpleDraweeView) view.findViewById(R.id.item4_recommend_img);
                    TextView item4_recommend_name= (TextView) view.findViewById(R.id.item4_recommend_name);
                    TextView item4_recommend_content = (TextView) view.findViewById(R.id.item4_recommend_content);
                    TextView item4_recommend_organizer = (TextView) view.findViewById(R.id.item4_recommend_organizer);
                    TextView item4_recommend_place = (TextView) view.findViewById(R.id.item4_recommend_place);
                    TextView item4_recommend_sport_time = (TextView) view.findViewById(R.id.item4_recommend_sport_time);
                    TextView item4_recommend_sport_price = (TextView) view.findViewById(R.id.item4_recommend_sport_price);
                    TextView item4_recommend_portion = (TextView) view.findViewById(R.id.item4_recommend_portion);
                    TextView item4_recommend_type = (TextView) view.findViewById(R.id.item4_recommend_type);
                    TextView item4_recommend_sport_expenses = (TextView) view.findViewById(R.id.item4_recommend_sport_expenses);
                    ImageView item4_recommend_sport_is_start = (ImageView) view.findViewById(R.id.item4_recommend_sport_is_start);
                    if (recommendOperation!=null){
                        Utils.setRecommendPic(item4Img,recommendOperation.getPackagePictures());
                        item4_recommend_name.setText(recommendOperation.getTitle());
                        item4_recommend_type.setText(recommendOperation.getPackageTitle());
                        item4_recommend_content.setText(recommendOperation.getRecommend());
                        item4_recommend_organizer.setText(recommendOperation.getSponsor());
                        item4_recommend_place.setText(recommendOperation.getActionAddress());
                        item4_recommend_sport_time.setText(recommendOperation.getActionDate());
                        // Same int truncation and strike-through as the commodity case: the
                        // original price is struck out and the current price is shown beside it.
                        item4_recommend_sport_price.setText("￥" + String.valueOf((int) recommendOperation.getOriginalPrice()));
                        TextPaint recommend_sport_price_paint = item4_recommend_sport_price.getPaint();
                        recommend_sport_price_paint.setFlags(recommend_sport_price_paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        item4_recommend_sport_expenses.setText(String.valueOf((int) recommendOperation.getCurrentPrice()));
                        // The applied count follows a fixed text label and is shown even when it
                        // is 0.
                        item4_recommend_portion.setText("累计报名:"+recommendOperation.getAppliedCount());
                        // The badge depends on where the current time falls against the apply
                        // window, with each bound converted by Utils.dateFormat: inside the window
                        // the badge is hidden, before the start it shows the start image, and
                        // after the end it shows the end image. A time exactly equal to either
                        // bound matches no branch and leaves the badge as the layout defines it.
                        if (recommendOperation.getApplyStartDate()!=null&&recommendOperation.getApplyEndDate()!=null){
                            if (Utils.dateFormat(recommendOperation.getApplyStartDate())<Utils.getCurrentTimeMillis()
                                    &&Utils.getCurrentTimeMillis()<Utils.dateFormat(recommendOperation.getApplyEndDate())){
                                item4_recommend_sport_is_start.setVisibility(View.GONE);
                            }else if (Utils.dateFormat(recommendOperation.getApplyStartDate())>Utils.getCurrentTimeMillis()){
                                item4_recommend_sport_is_start.setVisibility(View.VISIBLE);
                                item4_recommend_sport_is_start.setImageResource(R.drawable.iv_sport_start);
                            }else if (Utils.getCurrentTimeMillis()>Utils.dateFormat(recommendOperation.getApplyEndDate())){
                                item4_recommend_sport_is_start.setVisibility(View.VISIBLE);
                                item4_recommend_sport_is_start.setImageResource(R.drawable.iv_sport_end);
                            }
                        }else {
                            // If either apply date is missing, the start image is shown, just as
                            // when the window has not opened yet.
                            item4_recommend_sport_is_start.setVisibility(View.VISIBLE);
                            item4_recommend_sport_is_start.setImageResource(R.drawable.iv_sport_start);
                        }
                    }

                    break;
                case 5:
                    // Type 5 reuses the operation model but shows only the package title and
                    // picture.
                    view=mInflater.inflate(R.layout.recommend_part6, parent, false);
                    RecommendOperation recommendOperation1 = JSON.parseObject(recommendEntity.resource, RecommendOperation.class);
                    if (recommendOperation1!=null){
                        SimpleDraweeView item_recommend_product_img = (SimpleDraweeView) view.findViewById(R.id.item_recommend_product_img);
                        TextView packageTitle = (TextView) view.findViewById(R.id.item6_recommend_type);
                        packageTitle.setText(recommendOperation1.getPackageTitle());
                        Utils.setRecommendPic(item_recommend_product_img,recommendOperation1.getPackagePictures());
                    }

                    break;
                default:
                    // Unknown types still get a row, inflated from the commodity layout and left
                    // unfilled, so getView never returns null for an entry.
                    view=mInflater.inflate(R.layout.recommend_part5,parent,false);
                    break;
            }
        }

        return view;
    }
}
