/*
 * Supplies the rows of a discovery feed list, choosing a row layout from each item's resource type
 * and, for type 5, from the item's own type as well. For each row, getView finds the view type,
 * then either reuses a recycled view through the holder stored in its tag or inflates a new layout
 * and builds a holder. It then binds text, images, prices and visibility from the item. Each call
 * also loads the read-item list from the file cache. It takes the category list from the second
 * entry, or from the only entry, to drive the three-image nav header and the first row's
 * separator. The goods rows show their NEW mark only when isToday accepts the creation date and
 * getReadList does not hold the item's number, and taps on the nav images go to the callback given
 * to the constructor.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.ListItemClickHelp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.model.MallCategory;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {

	Activity mContext;
	LayoutInflater inflater;
	/**
	 * The list passed by the caller is held by reference and read by position on every call, so
	 * the caller's later changes show once the list view is told the data changed.
	 */
	List<Discover> objects;
	/**
	 * Needs an Activity for the inflater and the file cache; the callback is only used by the nav
	 * header's three image listeners.
	 */
	public DiscoveryAdapter(Activity context, List<Discover> ls, final ListItemClickHelp callback ) {
		fileCache = new FileCache(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		objects = ls;
		this.callback = callback;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * The count is the list size, so the list view asks for positions from 0 up to size minus one.
	 */
	public int getCount() {
		return objects.size();
	}
	public Discover getItem(int position) {
		return objects.get(position);
	}

	/**
	 * The list view keeps one recycle pool per type, so every value getItemViewType returns must
	 * lie from 0 to 6; getView binds types 1, 2, 3, 5 and 6.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	
	@Override
	public int getItemViewType(int position) {
	    Discover item = objects.get(position);
	    if (item == null) {
	            return super.getItemViewType(position);
	    } else {
	            return item.getResourceType();
	    }
	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Discover item = objects.get(position);
		// The header categories come from the second entry when the list has two or more items,
		// else from the first; getView is only asked for rows when the count is above zero, so the
		// first entry exists.
		Discover discover = null;
		if(objects.size() >= 2){
			 discover = objects.get(1);
		}
		else{
			 discover = objects.get(0);
		}
		List<MallCategory> mallCategories = discover.getMallCategories();
		// Loaded again from the file cache on every bind, so an item marked read elsewhere loses
		// its NEW mark the next time its row is drawn.
		List<Long> readList = getReadList();
		String discoverImgUri = null;
		String sponsorImgUri = null;
		// Only the first poster and first sponsor picture are used; a null or empty list leaves
		// the URI null, and that null is what Utils.getImgUri receives.
		if(item.getDiscoverPictures()!=null&&item.getDiscoverPictures().size()>0){
			 discoverImgUri=item.getDiscoverPictures().get(0);
		}
		if(item.getSponsorPictures()!=null&&item.getSponsorPictures().size()>0){
			sponsorImgUri = item.getSponsorPictures().get(0);
		}
		Utils.MyLog("列表", getItemViewType(position)+"========discoverImgUri======="+discoverImgUri+"======"+item.getType());
		// Type 1 is an article row with poster, title, description and read and praise counters.
		if(getItemViewType(position)==1){
			ViewHolderArticle viewHolderArticle;
			// A null convertView means nothing is recycled, so the layout is inflated and every
			// child view is looked up once; otherwise the holder saved in the tag is reused.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_discovery_article, parent, false);
				viewHolderArticle = new ViewHolderArticle();
				viewHolderArticle.posterImg =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_article_poster_img);
				viewHolderArticle.title = (TextView) convertView.findViewById(R.id.discovery_article_title_txt);
				viewHolderArticle.subTitle = (TextView) convertView.findViewById(R.id.discovery_article_sub_title_txt);
				
				viewHolderArticle.discoveryArticleReadLayout = (LinearLayout) convertView.findViewById(R.id.discovery_article_read_layout);
				viewHolderArticle.read = (TextView) convertView.findViewById(R.id.discovery_article_read_num);
				viewHolderArticle.discoveryArticlePraiseLayout = (LinearLayout) convertView.findViewById(R.id.discovery_article_praise_layout);
				viewHolderArticle.favorite = (TextView) convertView.findViewById(R.id.discovery_article_praise_num);

				viewHolderArticle.discoveryArticleFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_article_footer_parent_layout);
				viewHolderArticle.discoveryArticleLastFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_article_last_footer_parent_layout);
			    viewHolderArticle.discoveryArticleFooterSeparator = convertView.findViewById(R.id.discovery_article_footer_separator);
				Log.e("convertView = ", "NULL TYPE_ARTICLE");
				// Keeping the holder in the tag lets later binds of a recycled row skip the
				// findViewById lookups.
				convertView.setTag(viewHolderArticle);
			}else{
				viewHolderArticle = (ViewHolderArticle) convertView.getTag();
				Log.e("convertView !!!!!= ", "NULL viewHolderArticle");
			}
			viewHolderArticle.posterImg.setImageURI(Utils.getImgUri(discoverImgUri));
			viewHolderArticle.title.setText(item.getTitle());
			viewHolderArticle.subTitle.setText(item.getDescription());
			
			
			// A read count of zero or below removes the read layout with GONE so no empty counter
			// takes space; otherwise the count is shown as plain text.
			if (item.getReadCount()<=0) {
				//全部隐藏
				viewHolderArticle.discoveryArticleReadLayout.setVisibility(View.GONE);
			}
			else{
				viewHolderArticle.discoveryArticleReadLayout.setVisibility(View.VISIBLE);
				viewHolderArticle.read.setText(item.getReadCount() + "");
			}
			
			// The praise layout is shown or hidden by the same read-count test, and when shown it
			// displays the praise count.
			if (item.getReadCount()<=0) {
				//全部隐藏
				viewHolderArticle.discoveryArticlePraiseLayout.setVisibility(View.GONE);
			}
			else{
				viewHolderArticle.discoveryArticlePraiseLayout.setVisibility(View.VISIBLE);
				viewHolderArticle.favorite.setText(item.getPraiseCount() + "");
			}
			
			 
			// The last row swaps the regular footer for the last footer. Example: with 4 items,
			// position 3 gives 3 + 1 == 4, so only the last footer is visible.
			if (objects.size() == position+1) {
				viewHolderArticle.discoveryArticleFooterParentLayout.setVisibility(View.GONE);
				viewHolderArticle.discoveryArticleLastFooterParentLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolderArticle.discoveryArticleFooterParentLayout.setVisibility(View.VISIBLE);
				viewHolderArticle.discoveryArticleLastFooterParentLayout.setVisibility(View.GONE);
			}

			
			// This runs after the last-row check so it overrides it. With a single item, position
			// 0 first gets the last footer made visible, then this block hides it again. The
			// separator is hidden exactly when there are three categories, the same condition
			// under which the nav header binds its images.
			if (position == 0) {
				    if (mallCategories != null && mallCategories.size() == 3) {
						viewHolderArticle.discoveryArticleFooterSeparator.setVisibility(View.GONE);
					}
					else{
						viewHolderArticle.discoveryArticleFooterSeparator.setVisibility(View.VISIBLE);
					}
					viewHolderArticle.discoveryArticleLastFooterParentLayout.setVisibility(View.GONE);
			}
			
		}else if(getItemViewType(position)==5&& item.getType()==0) {
			ViewHolderGeneralActivity viewHolderGeneralActivity;//普活
			// Both kinds of type 5 row share one recycle pool, so a recycled view may carry the
			// other holder class; when the tag does not match, a fresh layout is inflated instead
			// of failing on the cast.
			if(convertView==null||!(convertView.getTag()instanceof ViewHolderGeneralActivity)){
				convertView = inflater.inflate(R.layout.adapter_discovery_general_activity, parent, false);
				viewHolderGeneralActivity = new ViewHolderGeneralActivity();
				viewHolderGeneralActivity.posterImg =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_general_activity_poster_img);				
				viewHolderGeneralActivity.discoveryGeneralActivityFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_general_activity_footer_parent_layout);
				viewHolderGeneralActivity.discoveryGeneralActivityLastFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_general_activity_last_footer_parent_layout);
			    viewHolderGeneralActivity.discoveryGeneralActivityFooterSeparator = convertView.findViewById(R.id.discovery_general_activity_footer_separator);
				Log.e("convertView = ", "NULL TYPE_ACTIVITY_GENERAL");
				convertView.setTag(viewHolderGeneralActivity);
			}else{
                viewHolderGeneralActivity = (ViewHolderGeneralActivity) convertView.getTag();
			}
			if (objects.size() == position+1) {
				viewHolderGeneralActivity.discoveryGeneralActivityFooterParentLayout.setVisibility(View.GONE);
				viewHolderGeneralActivity.discoveryGeneralActivityLastFooterParentLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolderGeneralActivity.discoveryGeneralActivityFooterParentLayout.setVisibility(View.VISIBLE);
				viewHolderGeneralActivity.discoveryGeneralActivityLastFooterParentLayout.setVisibility(View.GONE);
			}
		
			if (position == 0) {
				    if (mallCategories != null && mallCategories.size() == 3) {
				    	viewHolderGeneralActivity.discoveryGeneralActivityFooterSeparator.setVisibility(View.GONE);
					}
					else{
						viewHolderGeneralActivity.discoveryGeneralActivityFooterSeparator.setVisibility(View.VISIBLE);
					}
					viewHolderGeneralActivity.discoveryGeneralActivityLastFooterParentLayout.setVisibility(View.GONE);
			}
			viewHolderGeneralActivity.posterImg.setImageURI(Utils.getImgUri(discoverImgUri));
		}else if(getItemViewType(position)==5&& item.getType()==1) {
			Utils.MyLog("列表", "===========商品活动==");
			/**商品活动**/
			ViewHolderGoodsListActivity viewHolderGoodsListActivity;
			// The same tag class check as the general activity row, because this row shares view
			// type 5 with it.
			if(convertView==null||!(convertView.getTag()instanceof ViewHolderGoodsListActivity)){
				convertView = inflater.inflate(R.layout.adapter_discovery_goods_list_activity, parent, false);
				viewHolderGoodsListActivity = new ViewHolderGoodsListActivity();
				viewHolderGoodsListActivity.posterImg =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_goods_list_activity_poster_img);
				viewHolderGoodsListActivity.itemImg1 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_goods_list_activity_item1_img);
				viewHolderGoodsListActivity.itemImg2 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_goods_list_activity_item2_img);
				viewHolderGoodsListActivity.itemImg3 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_goods_list_activity_item3_img);
                viewHolderGoodsListActivity.mark = (TextView) convertView.findViewById(R.id.discovery_goods_list_activity_mark_txt);
			    viewHolderGoodsListActivity.subTitle = (TextView) convertView.findViewById(R.id.discovery_goods_list_activity_poster_sub_title_txt);
			    viewHolderGoodsListActivity.title = (TextView) convertView.findViewById(R.id.discovery_goods_list_activity_poster_title_txt);
			    viewHolderGoodsListActivity.discoveryGoodsMarkLayout = (FrameLayout) convertView.findViewById(R.id.discovery_goods_list_activity_mark_layout);
			    viewHolderGoodsListActivity.discoveryGoodsListActivityLayout = (LinearLayout) convertView.findViewById(R.id.discovery_goods_list_activity_layout);
			    viewHolderGoodsListActivity.discoveryGoodsListActivityFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_goods_list_activity_footer_parent_layout);
				viewHolderGoodsListActivity.discoveryGoodsListActivityLastFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_goods_list_activity_last_footer_parent_layout);
			    viewHolderGoodsListActivity.discoveryGoodsListActivityFooterSeparator = convertView.findViewById(R.id.discovery_goods_list_activity_footer_separator);
				Log.e("convertView = ", "NULL TYPE_ACTIVITY_GOODS_LIST");
				convertView.setTag(viewHolderGoodsListActivity);
			}else{
				viewHolderGoodsListActivity = (ViewHolderGoodsListActivity) convertView.getTag();
				Log.e("convertView !!!!!= ", "NULL viewHolderGoodsListActivity");
			}

			// The NEW mark is hidden when the item's number is already in the read list or it was
			// not created today. INVISIBLE keeps the mark's space, so the row's layout stays the
			// same size either way.
			if (readList.contains(item.getSysNo()) || !isToday(item.getCreateDate())) {
				viewHolderGoodsListActivity.discoveryGoodsMarkLayout.setVisibility(View.INVISIBLE);
			}
			else{
				viewHolderGoodsListActivity.discoveryGoodsMarkLayout.setVisibility(View.VISIBLE);
			}
			// The footer swap for the last row works as in the article row.
			if (objects.size() == position+1) {
				viewHolderGoodsListActivity.discoveryGoodsListActivityFooterParentLayout.setVisibility(View.GONE);
				viewHolderGoodsListActivity.discoveryGoodsListActivityLastFooterParentLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolderGoodsListActivity.discoveryGoodsListActivityFooterParentLayout.setVisibility(View.VISIBLE);
				viewHolderGoodsListActivity.discoveryGoodsListActivityLastFooterParentLayout.setVisibility(View.GONE);
			}

			// The first row's separator and last footer follow the same three-category rule as the
			// article row.
			if (position == 0) {
				    if (mallCategories != null && mallCategories.size() == 3) {
				    	viewHolderGoodsListActivity.discoveryGoodsListActivityFooterSeparator.setVisibility(View.GONE);
					}
					else{
						viewHolderGoodsListActivity.discoveryGoodsListActivityFooterSeparator.setVisibility(View.VISIBLE);
					}
					viewHolderGoodsListActivity.discoveryGoodsListActivityLastFooterParentLayout.setVisibility(View.GONE);
			}

		    viewHolderGoodsListActivity.posterImg.setImageURI(Utils.getImgUri(discoverImgUri));
		    viewHolderGoodsListActivity.mark.setText("NEW");
			viewHolderGoodsListActivity.subTitle.setText(item.getDescription());
			viewHolderGoodsListActivity.title.setText(item.getTitle());
			// The thumbnail strip is made visible before the pictures are checked, since a
			// recycled view may still have it GONE from an earlier item that had no pictures.
			viewHolderGoodsListActivity.discoveryGoodsListActivityLayout.setVisibility(View.VISIBLE);
			List<String>contentPictures =item.getContentPictures();
			// Up to three thumbnails are shown, and any further pictures are ignored. Example:
			// with 2 pictures, images 1 and 2 are set and image 3 is GONE. With none, or a null
			// list, the whole strip is GONE.
			if (contentPictures!=null&&contentPictures.size()>0) {
				viewHolderGoodsListActivity.itemImg1.setImageURI(Utils.getImgUri(contentPictures.get(0)));
				if (contentPictures.size()<2) {
					viewHolderGoodsListActivity.itemImg2.setVisibility(View.GONE);
				}
				else{
					viewHolderGoodsListActivity.itemImg2.setVisibility(View.VISIBLE);
					viewHolderGoodsListActivity.itemImg2.setImageURI(Utils.getImgUri(contentPictures.get(1)));
				}
				if (contentPictures.size()<3) {
					viewHolderGoodsListActivity.itemImg3.setVisibility(View.GONE);
				}
				else{
					viewHolderGoodsListActivity.itemImg3.setVisibility(View.VISIBLE);
					viewHolderGoodsListActivity.itemImg3.setImageURI(Utils.getImgUri(contentPictures.get(2)));
				}
			}
			else{
				viewHolderGoodsListActivity.discoveryGoodsListActivityLayout.setVisibility(View.GONE);
			}
			
		}else if(getItemViewType(position)==3) {
			Utils.MyLog("列表", "===========线下活动==");
			//线下活动
			ViewHolderOfflineActivity viewHolderOfflineActivity;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_discovery_offline_activity, parent, false);
				viewHolderOfflineActivity = new ViewHolderOfflineActivity();
				viewHolderOfflineActivity.location = (TextView) convertView.findViewById(R.id.discovery_offline_activity_location_txt);
			    viewHolderOfflineActivity.sponsor = (TextView) convertView.findViewById(R.id.discovery_offline_activity_sponsor_txt);
			    viewHolderOfflineActivity.sponsorImg = (SimpleDraweeView)convertView.findViewById(R.id.discovery_offline_activity_sponsor_img);
			    viewHolderOfflineActivity.desc = (TextView) convertView.findViewById(R.id.discovery_offline_activity_desc_txt);
     			viewHolderOfflineActivity.originalPrice = (TextView) convertView.findViewById(R.id.discovery_offline_activity_original_price_txt);
			    viewHolderOfflineActivity.salesPrice = (TextView) convertView.findViewById(R.id.discovery_offline_activity_sales_price_txt);
			    viewHolderOfflineActivity.posterImg =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_offline_activity_poster_img);
     			viewHolderOfflineActivity.range = (TextView) convertView.findViewById(R.id.discovery_offline_activity_range_txt);
			    viewHolderOfflineActivity.title = (TextView) convertView.findViewById(R.id.discovery_offline_activity_title_txt);
			    viewHolderOfflineActivity.applied = (TextView) convertView.findViewById(R.id.discovery_offline_activity_sales_qty_num);
			    viewHolderOfflineActivity.discoveryOfflineActivityFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_offline_activity_footer_parent_layout);
				viewHolderOfflineActivity.discoveryOfflineActivityLastFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_offline_activity_last_footer_parent_layout);
			    viewHolderOfflineActivity.discoveryOfflineActivityFooterSeparator = convertView.findViewById(R.id.discovery_offline_activity_footer_separator);
				Log.e("convertView = ", "NULL TYPE_ACTIVITY_OFFLINE");
				convertView.setTag(viewHolderOfflineActivity);
			}else{
				viewHolderOfflineActivity = (ViewHolderOfflineActivity) convertView.getTag();
				Log.e("convertView !!!!!= ", "NULL viewHolderOfflineActivity");
			}

			// The sponsor image uses the first sponsor picture, and the poster uses the first
			// discover picture, both picked before the branches.
			viewHolderOfflineActivity.location.setText(item.getActionAddress());
			viewHolderOfflineActivity.sponsorImg.setImageURI(Utils.getImgUri(sponsorImgUri));
			// The description text joins the package title and the hold count between fixed words.
			viewHolderOfflineActivity.desc.setText("已办" + item.getPackageTitle() + item.getHoldCount() + "场");
			// The original price is shown struck through with a ¥ prefix by formatStrikeout, while
			// the sale price gets the same prefix with no strike.
			viewHolderOfflineActivity.originalPrice.setText(formatStrikeout(item.getOriginalPrice().toString()));

			viewHolderOfflineActivity.salesPrice.setText("¥"+item.getCurrentPrice().toString());
			viewHolderOfflineActivity.posterImg.setImageURI(Utils.getImgUri(discoverImgUri));
			viewHolderOfflineActivity.range.setText(item.getActionDate());
			viewHolderOfflineActivity.title.setText(item.getTitle());

			// An applied count of zero or less is hidden with INVISIBLE, so its space stays in the
			// layout; otherwise it is shown after a fixed label.
			if (item.getAppliedCount()<=0) {
				//全部隐藏
				viewHolderOfflineActivity.applied.setVisibility(View.INVISIBLE);
			}
			else{
				viewHolderOfflineActivity.applied.setVisibility(View.VISIBLE);
			    viewHolderOfflineActivity.applied.setText("累计报名："+item.getAppliedCount());
			}
			 
			// The footer swap for the last row works as in the other row types.
			if (objects.size() == position+1) {
				viewHolderOfflineActivity.discoveryOfflineActivityFooterParentLayout.setVisibility(View.GONE);
				viewHolderOfflineActivity.discoveryOfflineActivityLastFooterParentLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolderOfflineActivity.discoveryOfflineActivityFooterParentLayout.setVisibility(View.VISIBLE);
				viewHolderOfflineActivity.discoveryOfflineActivityLastFooterParentLayout.setVisibility(View.GONE);
			}

			// The position 0 override hides the last footer and sets the separator by the
			// three-category rule, as in the article row.
			if (position == 0) {
				    if (mallCategories != null && mallCategories.size() == 3) {
				    	viewHolderOfflineActivity.discoveryOfflineActivityFooterSeparator.setVisibility(View.GONE);
					}
					else{
						viewHolderOfflineActivity.discoveryOfflineActivityFooterSeparator.setVisibility(View.VISIBLE);
					}
					viewHolderOfflineActivity.discoveryOfflineActivityLastFooterParentLayout.setVisibility(View.GONE);
			}
			
		}else if (getItemViewType(position)==2) {
			// Type 2 is a goods row with prices, an optional discount, a bought counter and a NEW
			// mark.
			Utils.MyLog("列表", "===========s商品==");

			//商品
			ViewHolderGoods viewHolderGoods;
			// Unlike the type 5 rows, reuse here only checks for null, since this type has one
			// layout in its recycle pool.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_discovery_goods, parent, false);
				viewHolderGoods = new ViewHolderGoods();
				viewHolderGoods.posterImg =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_goods_poster_img);
				viewHolderGoods.bought = (TextView) convertView.findViewById(R.id.discovery_goods_bought_num);
			    viewHolderGoods.boughtNum = (TextView) convertView.findViewById(R.id.discovery_goods_bought_txt);
			    viewHolderGoods.rmbSign = (TextView) convertView.findViewById(R.id.discovery_goods_rmb_sign_txt);
			    viewHolderGoods.desc = (TextView) convertView.findViewById(R.id.discovery_goods_desc_txt);
     			viewHolderGoods.discount = (TextView) convertView.findViewById(R.id.discovery_goods_discount_num);
			    viewHolderGoods.mark = (TextView) convertView.findViewById(R.id.discovery_goods_mark_txt);
			    viewHolderGoods.rmbSign = (TextView) convertView.findViewById(R.id.discovery_goods_rmb_sign_txt);
			    viewHolderGoods.origPrice = (TextView) convertView.findViewById(R.id.discovery_goods_orig_price_num);
			    viewHolderGoods.salesPrice = (TextView) convertView.findViewById(R.id.discovery_goods_sales_price_num);
			    viewHolderGoods.subTitle = (TextView) convertView.findViewById(R.id.discovery_goods_sub_title_txt);
			    viewHolderGoods.title = (TextView) convertView.findViewById(R.id.discovery_goods_title_txt);
			    viewHolderGoods.discoveryGoodsMarkLayout = (FrameLayout) convertView.findViewById(R.id.discovery_goods_mark_layout);
			    viewHolderGoods.discoveryGoodsFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_goods_footer_parent_layout);
				viewHolderGoods.discoveryGoodsLastFooterParentLayout = (LinearLayout) convertView.findViewById(R.id.discovery_goods_last_footer_parent_layout);
			    viewHolderGoods.discoveryGoodsFooterSeparator = convertView.findViewById(R.id.discovery_goods_footer_separator);
				Log.e("convertView = ", "NULL TYPE_GOODS");
				convertView.setTag(viewHolderGoods);
			}else{
				viewHolderGoods = (ViewHolderGoods) convertView.getTag();
				Log.e("convertView !!!!!= ", "NULL viewHolderGoods");
			}
			
			// The NEW mark follows the same rule as in the goods list activity: hidden if already
			// read or not created today.
			if (readList.contains(item.getSysNo()) || !isToday(item.getCreateDate())) {
				viewHolderGoods.discoveryGoodsMarkLayout.setVisibility(View.INVISIBLE);
			}
			else{
				viewHolderGoods.discoveryGoodsMarkLayout.setVisibility(View.VISIBLE);
			}
			if (objects.size() == position+1) {
				viewHolderGoods.discoveryGoodsFooterParentLayout.setVisibility(View.GONE);
				viewHolderGoods.discoveryGoodsLastFooterParentLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolderGoods.discoveryGoodsFooterParentLayout.setVisibility(View.VISIBLE);
				viewHolderGoods.discoveryGoodsLastFooterParentLayout.setVisibility(View.GONE);
			}

			// The position 0 override here is the same as for the other row types.
			if (position == 0) {
				    if (mallCategories != null && mallCategories.size() == 3) {
				    	viewHolderGoods.discoveryGoodsFooterSeparator.setVisibility(View.GONE);
					}
					else{
						viewHolderGoods.discoveryGoodsFooterSeparator.setVisibility(View.VISIBLE);
					}
					viewHolderGoods.discoveryGoodsLastFooterParentLayout.setVisibility(View.GONE);
			}

			    viewHolderGoods.posterImg.setImageURI(Utils.getImgUri(discoverImgUri));
				
				// The bought count and its label are hidden together when the count is zero or
				// less, and both are made visible again for positive counts, because views are
				// recycled.
				if (item.getBoughtCount()<=0) {
					//全部隐藏
					viewHolderGoods.bought.setVisibility(View.INVISIBLE);
					viewHolderGoods.boughtNum.setVisibility(View.INVISIBLE);
				}
				else{
					viewHolderGoods.bought.setVisibility(View.VISIBLE);
				    viewHolderGoods.boughtNum.setVisibility(View.VISIBLE);
				    viewHolderGoods.bought.setText(item.getBoughtCount() + "");
				}
				// The discount label shows only when the item's flag is set. Its text is
				// Utils.percent of the original and current prices plus a fixed suffix; GONE
				// removes its space when the flag is off.
				if (item.isShowDiscount()) {
					viewHolderGoods.discount.setVisibility(View.VISIBLE);
					viewHolderGoods.discount.setText(Utils.percent(item.getOriginalPrice().doubleValue(),
							item.getCurrentPrice().doubleValue()) + "折");
				}else{
					viewHolderGoods.discount.setVisibility(View.GONE);
				}
				// The original price is struck through with a ¥ prefix. The sale price is set
				// bare, because the layout has a separate currency sign view.
				viewHolderGoods.origPrice.setText(formatStrikeout(item.getOriginalPrice().toString()));
				viewHolderGoods.salesPrice.setText(item.getCurrentPrice().toString());
				viewHolderGoods.mark.setText("NEW");
				viewHolderGoods.subTitle.setText(item.getSellingPoints());
				viewHolderGoods.desc.setText(item.getDescription());
				viewHolderGoods.title.setText(item.getTitle());
				
		}else if (getItemViewType(position) == 6){
			//头部导航
			ViewHolderNav viewHolderNav;
			// Type 6 is the nav header with three category images.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_discovery_nav, parent, false);
				viewHolderNav = new ViewHolderNav();

				viewHolderNav.navImg1 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_nav_image_view_1);
				viewHolderNav.navImg2 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_nav_image_view_2);
				viewHolderNav.navImg3 =  (SimpleDraweeView)convertView.findViewById(R.id.discovery_nav_image_view_3);
				Log.e("convertView = ", "NULL TYPE_GOODS");
				convertView.setTag(viewHolderNav);
			}else{
				viewHolderNav = (ViewHolderNav) convertView.getTag();
				Log.e("convertView !!!!!= ", "NULL viewHolderGoods");
			}
			
			// Images and click listeners are bound only when there are exactly three categories;
			// entries 0, 1 and 2 map to images 1, 2 and 3.
			if (mallCategories != null && mallCategories.size() == 3) {
				viewHolderNav.navImg1.setImageURI(Utils.getImgUri(mallCategories.get(0).getImage()));
				viewHolderNav.navImg2.setImageURI(Utils.getImgUri(mallCategories.get(1).getImage()));
				viewHolderNav.navImg3.setImageURI(Utils.getImgUri(mallCategories.get(2).getImage()));
				
				// Each listener captures its image's view id together with the parent and row
				// position, so the callback can tell which of the three images was tapped.
				final int one = viewHolderNav.navImg1.getId();
				viewHolderNav.navImg1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callback.onClick(v, parent, position, one);
						
					}
				});
				final int two = viewHolderNav.navImg2.getId();
				viewHolderNav.navImg2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callback.onClick(v, parent, position, two);
						
					}
				});
				final int three = viewHolderNav.navImg3.getId();
				viewHolderNav.navImg3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						callback.onClick(v, parent, position,three);
					}
				});
				
			}
		}
		// The bound row view goes back to the list view, which may later pass it back in as
		// convertView for a row of the same type.
		return convertView;
	}
	
	/**
	 * Reads the JSON text stored under the read-cache key. A blank result gives an empty list, so
	 * contains checks work before anything has been stored. Otherwise fastjson parses it as an
	 * array of Longs; for example, "[12,40]" gives a list holding 12 and 40.
	 */
	private List<Long> getReadList() {
		String listStr = fileCache.readJsonFile(GET_DISCOVER_READ_CACHE);
		List<Long> list;
		if (Utils.isBlank(listStr)) {
			list = new ArrayList<Long>();
		} else {
			list = JSON.parseArray(listStr, Long.class);
		}
		return list;
	}
	
	/**
	 * Prefixes ¥ and strikes through the whole string, sign included. Example: "99.00" becomes
	 * "¥99.00", and the span covers all six characters from 0 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps
	 * text inserted at either edge from being struck.
	 */
	private SpannableString formatStrikeout(String text) {
		SpannableString price = new SpannableString("¥" +text);
        StrikethroughSpan lineThrough = new StrikethroughSpan();
        price.setSpan(lineThrough, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price;
	}
	
	/**
	 * Holder for the general activity row: a poster and the three footer views that every row type
	 * toggles.
	 */
	class ViewHolderGeneralActivity {
		LinearLayout discoveryGeneralActivityFooterParentLayout;
		View discoveryGeneralActivityFooterSeparator;
		LinearLayout discoveryGeneralActivityLastFooterParentLayout;
	    SimpleDraweeView posterImg;
	}
	
	/**
	 * Holder for the goods list activity row; discoveryGoodsListActivityLayout is the strip that
	 * holds the three thumbnails.
	 */
	class ViewHolderGoodsListActivity {
		LinearLayout discoveryGoodsListActivityFooterParentLayout;
		View discoveryGoodsListActivityFooterSeparator;
		LinearLayout discoveryGoodsListActivityLastFooterParentLayout;
		FrameLayout discoveryGoodsMarkLayout;

		LinearLayout discoveryGoodsListActivityLayout;
	    SimpleDraweeView itemImg1;
	    SimpleDraweeView itemImg2;
	    SimpleDraweeView itemImg3;
	    TextView mark;
	    SimpleDraweeView posterImg;
	    TextView subTitle;
	    TextView title;
	}
	
	/**
	 * Holder for the offline activity row; sponsor is looked up, but getView does not set its
	 * text.
	 */
	class ViewHolderOfflineActivity {
		LinearLayout discoveryOfflineActivityFooterParentLayout;
		View discoveryOfflineActivityFooterSeparator;
		LinearLayout discoveryOfflineActivityLastFooterParentLayout;
			
	    TextView applied;
	    TextView desc;
		TextView location;
		TextView originalPrice;
		TextView salesPrice;
		SimpleDraweeView posterImg;
		TextView range;
		TextView sponsor;
		SimpleDraweeView sponsorImg;
	    TextView title;
	}
	
	/**
	 * Holder for the article row; favorite shows the praise count inside the praise layout.
	 */
	class ViewHolderArticle {
		LinearLayout discoveryArticleFooterParentLayout;
		View discoveryArticleFooterSeparator;
	    LinearLayout discoveryArticleLastFooterParentLayout;

	    TextView favorite;
	    TextView read;
	    LinearLayout discoveryArticlePraiseLayout;
	    LinearLayout discoveryArticleReadLayout;

	    SimpleDraweeView posterImg;
	    TextView subTitle;
	    TextView title;
	}
	
	/**
	 * Holder for the goods row; bought and boughtNum are shown or hidden together, and rmbSign
	 * stays as the layout defines it.
	 */
	class ViewHolderGoods {
		LinearLayout discoveryGoodsFooterParentLayout;
		View discoveryGoodsFooterSeparator;
		LinearLayout discoveryGoodsLastFooterParentLayout;
		FrameLayout discoveryGoodsMarkLayout;

		TextView bought;
		TextView boughtNum;
		TextView desc;
		TextView discount;
		TextView mark;
		TextView origPrice;
		SimpleDraweeView posterImg;
		TextView rmbSign;
		TextView salesPrice;
		TextView subTitle;
	    TextView title;
	}
	
	/**
	 * Holder for the nav header's three category images, which are bound only when there are
	 * exactly three categories.
	 */
	class ViewHolderNav {
		SimpleDraweeView navImg1;
		SimpleDraweeView navImg2;
		SimpleDraweeView navImg3;

	}
	/**
	 * Prints Utils.percent for an original of 100 and a current value of 78, the same call that
	 * builds the goods discount label.
	 */
	public static void main(String[] args) {
		System.out.println(Utils.percent(Double.valueOf(100),Double.valueOf(78)));
	}

	/**
	 * Returns true only when the parsed date falls after today's midnight in the device's default
	 * time zone; null, empty or unparseable text gives false.
	 */
	private static boolean isToday(String date) {
		SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateDb = null;
		// Null or empty text returns false before any format is tried.
		if (date==null||"".equals(date))return false;
		try {
			if(date.contains("\\.")){
				dateDb = millisFormat.parse(date.replace("T"," "));
			}else{
				// Replacing 'T' with a space lets text that uses 'T' between date and time match
				// the space-separated pattern. SimpleDateFormat.parse ignores trailing characters,
				// so digits after the seconds do not make this fail.
				dateDb = secondsFormat.parse(date.replace("T"," "));
			}

		} catch (ParseException e) {
			// A parse failure is only logged; dateDb stays null, and the next check returns false.
			e.printStackTrace();
		}
		if (dateDb == null) return false;

		Calendar calNow = Calendar.getInstance();
		// calToday starts at the current time and is then moved to today's 00:00:00 by setting
		// year, month, day, hour, minute and second.
		Calendar calToday = Calendar.getInstance();
		calToday.set(Calendar.YEAR,calNow.get(Calendar.YEAR));
		calToday.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
		calToday.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
		calToday.set(Calendar.HOUR_OF_DAY, 0);
		calToday.set(Calendar.MINUTE, 0);
		calToday.set(Calendar.SECOND, 0);
		// calNow is reused to hold the parsed date. Example: an item made at 08:30 today is after
		// today's 00:00:00, so the result is true; one from 23:50 yesterday is not, so the result
		// is false.
		calNow.setTime(dateDb);
		if(calNow.after(calToday)){
			//今日动态
			return true;
		}else {
			//历史动态
			return false;
		}
	}


	/**
	 * Created in the constructor from the Activity; getReadList reads the read-item JSON through
	 * it.
	 */
	FileCache fileCache;
	/**
	 * File cache key under which the read item numbers are stored as a JSON array.
	 */
	private final String GET_DISCOVER_READ_CACHE = "ReadItemDiscover";
	/**
	 * Receives nav image taps with the view, parent, row position and the tapped image's id.
	 */
	private ListItemClickHelp callback;
}
