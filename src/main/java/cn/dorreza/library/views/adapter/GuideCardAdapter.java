/*
 * Turns a list of GuideCard objects into list rows, each showing a page label, the card text and
 * an image that a SimpleDraweeView loads from the card's URI string. The constructor stores the
 * caller's list itself, so getCount, getItem and getView always read that live list. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.model.GuideCard;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class GuideCardAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The empty list created here is replaced in the constructor, so the adapter shares the
	 * caller's list and does not keep a copy.
	 */
	private ArrayList<GuideCard> mGuideCardList = new ArrayList<GuideCard>();
	private LayoutInflater mInflater;
	
	public GuideCardAdapter(Context mContext, ArrayList<GuideCard> guideCardList){
		this.mContext = mContext;
		this.mGuideCardList = guideCardList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Caches a row's child views; the holder is stored as the row's tag so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder{
		TextView tvPageIndex,tvCardContent;
		SimpleDraweeView cardImg;
	}
	
	@Override
	public int getCount() {
		return mGuideCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGuideCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder holder;
		// Only a null convertView inflates a new row; a recycled row brings back the holder it was
		// tagged with on first inflation.
		if (rowView == null)
		{
			rowView = mInflater.inflate(R.layout.layout_guide_card, null);
			holder = new ViewHolder();
			holder.tvPageIndex = (TextView)rowView.findViewById(R.id.tv_page_index);
			holder.tvCardContent = (TextView)rowView.findViewById(R.id.tv_card_content);
			holder.cardImg = (SimpleDraweeView)rowView.findViewById(R.id.card_img);

			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}

		GuideCard card = mGuideCardList.get(position);
		// An empty page number gives an empty label; any other value is wrapped in the surrounding
		// text, e.g. "12" becomes "书中第12页".
		String pageNum = card.getCardPageNum().equals("")?"":"书中第"+card.getCardPageNum()+"页";
		holder.tvPageIndex.setText(pageNum);
		holder.tvCardContent.setText(card.getCardContent());
	    // The image string is parsed as-is, with no size suffix added.
	    holder.cardImg.setImageURI(Uri.parse(card.getCardImg()));
		return rowView;
	}

}
