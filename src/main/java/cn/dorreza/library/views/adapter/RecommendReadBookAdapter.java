/*
 * Shows up to eight recommended books in a grid, each with a cover image and a category button.
 * Tapping the cover opens BookInfoActivity with the book's ISBN, and tapping the button opens
 * FancySearchResultActivity filtered by the category name. The list is trimmed once in the
 * constructor, and views are recycled through a ViewHolder kept in the view's tag.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.model.RecommendReadBook;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class RecommendReadBookAdapter extends BaseAdapter {

	private static final int RECOMMEND_BOOK_LENGTH = 8;

	private Context mContext;
	/**
	 * Initialized here so that dealRecommendReadBookList can clear and fill it when the
	 * constructor calls it.
	 */
	private ArrayList<RecommendReadBook> recommendReadBooks=new ArrayList<>();

	private LayoutInflater mInflater;

	public RecommendReadBookAdapter(Context context,ArrayList<RecommendReadBook> list) {
		mContext = context;
		this.recommendReadBooks = dealRecommendReadBookList(list);
		mInflater = LayoutInflater.from(context);
	}

	// Keeps at most RECOMMEND_BOOK_LENGTH books
	private ArrayList<RecommendReadBook> dealRecommendReadBookList(ArrayList<RecommendReadBook> recommendReadBooks){
		// Longer lists have their first eight entries copied into this adapter's own list, so 10
		// books give 8. A list of eight or fewer is returned unchanged, and the adapter then
		// shares the caller's list.
		this.recommendReadBooks.clear();
		if (recommendReadBooks.size()>RECOMMEND_BOOK_LENGTH){
			for (int i=0;i<RECOMMEND_BOOK_LENGTH;i++){
				this.recommendReadBooks.add(recommendReadBooks.get(i));
			}
			recommendReadBooks = this.recommendReadBooks;
		}
		return recommendReadBooks;
	}

	public int getCount() {
		return recommendReadBooks.size();
	}

	public RecommendReadBook getItem(int position) {
		return recommendReadBooks.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder {
		private SimpleDraweeView bookImg;
		private Button btnBookType;
		/**
		 * The row index last bound to this view, read by the click listeners when a click happens.
		 */
		private int position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			final ViewHolder holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_grid_recommond_read, parent,false);
			
			holder.bookImg = (SimpleDraweeView)view.findViewById(R.id.recommend_read_img);
			// Listeners are attached once per inflated view and look up the book through
			// holder.position when clicked, not through the position of the first bind.
			holder.bookImg.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("ISBN", recommendReadBooks.get(holder.position).getBookISBN());
					intent.putExtra("is_from_user_page", true);
					intent.setClass(mContext, BookInfoActivity.class);
					mContext.startActivity(intent);
				}
			});
			
			holder.btnBookType = (Button) view.findViewById(R.id.btn_recommend_read_type);
			holder.btnBookType.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("book_tag", recommendReadBooks.get(holder.position).getBookTypeName());
					intent.putExtra("is_book_tag", true);
					intent.setClass(mContext, FancySearchResultActivity.class);
					mContext.startActivity(intent);
				}
			});
			view.setTag(holder);

		}

			final ViewHolder holder = (ViewHolder) view.getTag();
			// Recycled views must open the book currently bound to them
			holder.position = position;
			
			final RecommendReadBook book = recommendReadBooks.get(position);
			
			holder.bookImg.setImageURI(Uri.parse(book.getBookPicUrl()));
			// Category names are tested in a fixed order by substring, and the first match picks
			// the button background; a name that matches none gets the fifth background.
			if (book.getBookTypeName().indexOf("艺术文学")!=-1) {
				holder.btnBookType.setBackgroundResource(R.drawable.bg_recommond_button);
			}else if(book.getBookTypeName().indexOf("性格培养")!=-1){
				holder.btnBookType.setBackgroundResource(R.drawable.bg_recommond_button2);
			}else if(book.getBookTypeName().indexOf("情绪管理")!=-1){
				holder.btnBookType.setBackgroundResource(R.drawable.bg_recommond_button3);
			}else if(book.getBookTypeName().indexOf("科普百科")!=-1){
				holder.btnBookType.setBackgroundResource(R.drawable.bg_recommond_button4);
			}else {
				holder.btnBookType.setBackgroundResource(R.drawable.bg_recommond_button5);
			}
			holder.btnBookType.setText(book.getBookTypeName());

		return view;
	}

}
