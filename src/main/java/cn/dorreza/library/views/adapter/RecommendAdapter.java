/*
 * Shows a mixed recommendation feed. Each entry has a resourceType and a JSON string in resource.
 * getView parses the string with fastjson into a book, article or live-activity model, depending
 * on the type. It shows only that section of one shared row layout and hides the other two. Book
 * rows also get a tag cloud: tapping a tag logs an event and opens a search for that tag.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RecommendArticleEntity;
import cn.dorreza.library.model.RecommendBookEntity;
import cn.dorreza.library.model.RecommendEntity;
import cn.dorreza.library.model.RecommendLive;
import cn.dorreza.library.ui.view.FlowLayout;
import cn.dorreza.library.views.FlowLayout.TagAdapter;
import cn.dorreza.library.views.FlowLayout.TagFlowLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.socks.library.KLog;

import java.util.List;
import java.util.Properties;

public class RecommendAdapter extends BaseAdapter {
	private List<RecommendEntity> objects;
	private Activity mContext;
	private final String TAG_EVENT="Recommend-Tag";
	public RecommendAdapter(Activity context, List<RecommendEntity> ls) {
		objects = ls;
		mContext = context;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	/**
	 * The return type is narrowed to RecommendEntity, so callers need no cast.
	 */
	@Override
	public RecommendEntity getItem(int arg0) {
		return objects.get(arg0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The views of all three sections are looked up once per inflated row. A recycled row may
		// be asked to show any type later.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_recommend_item, null);
			holder = new ViewHolder();

			holder.rlArticle = (RelativeLayout) convertView.findViewById(R.id.rl_article);
			holder.articleImg = (SimpleDraweeView) convertView.findViewById(R.id.article_img);
			holder.tvArticleDesc = (TextView) convertView.findViewById(R.id.tv_article_desc);
			holder.tvArticlePublishTime = (TextView) convertView.findViewById(R.id.tv_article_publish_time);
			holder.tvArticleView = (TextView) convertView.findViewById(R.id.tv_article_view);

			holder.reLive = (RelativeLayout) convertView.findViewById(R.id.course_live_layout);
			holder.tvLiveName = (TextView) convertView.findViewById(R.id.course_live_name_txt);
			holder.tvLiveTime = (TextView) convertView.findViewById(R.id.course_live_time_txt);
			holder.liveImg = (SimpleDraweeView) convertView.findViewById(R.id.course_live_img);

			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.adapter_recommend_img);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.adapter_recommend_title);
			holder.expertTxt = (TextView) convertView.findViewById(R.id.adapter_recommend_come_from);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.adapter_recommend_introduction);
			holder.commentTxt = (TextView) convertView.findViewById(R.id.adapter_recommend_comment);
			holder.introductionTxt = (TextView) convertView.findViewById(R.id.adapter_recommend_introduction);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.adapter_recommend_layout);
			holder.tagLayout=(TagFlowLayout)convertView.findViewById(R.id.article_flow);
			holder.line = convertView.findViewById(R.id.recommend_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RecommendEntity recommend = objects.get(position);

		// Only types 0, 1 and 6 are handled. For any other value no visibility is changed, so a
		// recycled row keeps whatever section it showed before.
		switch (recommend.resourceType) {
			case 0://推荐图书
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.reLive.setVisibility(View.GONE);
				holder.rlArticle.setVisibility(View.GONE);
				// If parsing returns null, the row is left visible but its fields are not rebound,
				// and they keep a recycled row's old values.
				final RecommendBookEntity recommendBook = com.alibaba.fastjson.JSON.parseObject(recommend.resource, RecommendBookEntity.class);
				if (recommendBook != null) {
					Utils.setRecommendPic(holder.img, recommendBook.getRecommendPictures());
					// Fixes the book image at a width-to-height ratio of 2.2, for example 440 by
					// 200.
					holder.img.setAspectRatio(2.2f);
					holder.titleTxt.setText(recommendBook.getTitle());
					holder.expertTxt.setText(recommendBook.getExpertName());
					holder.introductionTxt.setText(recommendBook.getExpertComment());
					holder.commentTxt.setText(recommendBook.getPatriarchComment());

					// These locals are final so the anonymous adapter and click listener can
					// capture them. A click's position then maps to the same tag text that was
					// shown.
					final TagFlowLayout tagLayout=holder.tagLayout;
					final List<String> tags=recommendBook.getTags();
					tagLayout.setAdapter(new TagAdapter<String>(tags)
					{
						@Override
						public View getView(FlowLayout parent, int position, String o) {
							// Passing the flow layout as parent with attachToRoot false applies
							// its layout params. The adapter adds the view itself.
							TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_articles_label, tagLayout, false);
							tv.setText(o);
							return tv;
						}
					});
					tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

						@Override
						public boolean onTagClick(View view, int position, FlowLayout parent) {
							Properties p=new Properties();
							p.put("TagName",tags.get(position));
							Utils.trackCustomKVEvent(mContext,TAG_EVENT,p);
							Intent intent=new Intent();
							intent.setClass(mContext, FancySearchResultActivity.class);
							intent.putExtra("is_book_tag", true);
							intent.putExtra("book_tag", tags.get(position));
							mContext.startActivity(intent);
							// Returning true marks the tag click as handled.
							return true;
						}
					});
				}
				break;
			case 1://推荐文章
				holder.itemLayout.setVisibility(View.GONE);
				holder.reLive.setVisibility(View.GONE);
				holder.rlArticle.setVisibility(View.VISIBLE);
				RecommendArticleEntity recommendArticle = JSON.parseObject(recommend.resource, RecommendArticleEntity.class);
				if (recommendArticle != null ) {
					Utils.setRecommendPic(holder.articleImg, recommendArticle.getRecommendPictures());
					holder.tvArticleDesc.setText(recommendArticle.getTitle());
					// The creation time must be a numeric string for Long.valueOf. It is formatted
					// as month and day only.
					holder.tvArticlePublishTime.setText(Utils.formatTime(Long.valueOf(recommendArticle.getTsCreateDate()),"MM-dd"));
					holder.tvArticleView.setText("" + recommendArticle.getReadCount());
				}
				break;
			case 6://线上活动
				KLog.json("Adapter",recommend.resource);
				holder.itemLayout.setVisibility(View.GONE);
				holder.rlArticle.setVisibility(View.GONE);
				holder.reLive.setVisibility(View.VISIBLE);
				RecommendLive recommendLive = JSON.parseObject(recommend.resource, RecommendLive.class);
				if (recommendLive != null ) {
					Utils.setRecommendPic(holder.liveImg, recommendLive.getRecommendPictures());
					holder.tvLiveName.setText(recommendLive.getTitle());
					String time_start =  recommendLive.getStartTime();
					String time_end =  recommendLive.getEndTime();
					// The start and end strings are read by position: the first 10 characters are
					// the date and characters 10 to 16 are the time. With a layout such as
					// yyyy-MM-dd HH:mm:ss, the time slice is " HH:mm", including its leading
					// separator. A string shorter than 16 characters throws
					// StringIndexOutOfBoundsException.
					String endDate= time_end.substring(0, 10);
					// If the start string contains the end date, both fall on the same day. The
					// date is shown once, followed by the two time slices. Otherwise the first 16
					// characters of start and end are shown in full.
					if (time_start.contains(endDate)) {
						holder.tvLiveTime.setText(Utils.getTime(endDate) + "  " + time_start.substring(10, 16)+ "  -" + time_end.substring(10, 16));
					} else {
						holder.tvLiveTime.setText(time_start.substring(0, 16) + "  -  " + time_end.substring(0, 16));
					}
				}
				break;
		}

		return convertView;
	}


	@Override
	public long getItemId(int arg0) {
		// The row id is just its position, so ids change when the list order changes.
		return arg0;
	}

	/**
	 * Caches the views for all three sections: book (img through tagLayout), article (articleImg
	 * through rlArticle) and live activity (reLive through liveImg).
	 */
	static class ViewHolder {
		//图书推荐item
		SimpleDraweeView img;
		TextView titleTxt, expertTxt, contentTxt, commentTxt, introductionTxt;
		LinearLayout itemLayout;
		TagFlowLayout tagLayout;
		//文章推荐
		SimpleDraweeView articleImg;
		TextView tvArticleDesc;
		TextView tvArticlePublishTime;
		TextView tvArticleView;
		RelativeLayout rlArticle;
		//线上活动推荐item
		RelativeLayout reLive;
		TextView tvLiveName, tvLiveTime;
		SimpleDraweeView liveImg;
		View line;
	}

}
