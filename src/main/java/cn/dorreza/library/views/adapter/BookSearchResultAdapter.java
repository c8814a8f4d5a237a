/*
 * Renders book search results, each row showing a cover, name, author, introduction, reader count
 * and a star rating. A type chosen at construction is written back into each result as 0 or 1 when
 * its row is bound, while the cover loads the same way for both types. Rows are recycled through a
 * ViewHolder tag, and the result list is held by reference.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.model.BookSearchResult;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class BookSearchResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The initializer is replaced by the constructor argument.
     */
    private ArrayList<BookSearchResult> searchResultArrayList = new ArrayList<>();

    /*
    * 查询结果渲染类型
    * 0: 结果类型设为0;
    * 其他: 结果类型设为1;
    * */
    private int type = 0;

    /**
     * The type field keeps its default of 0.
     */
    public BookSearchResultAdapter(Context context, ArrayList<BookSearchResult> searchResultArrayList) {
        this.mContext = context;
        this.searchResultArrayList = searchResultArrayList;
    }

    public BookSearchResultAdapter(Context context, ArrayList<BookSearchResult> searchResultArrayList,int type) {
        this.mContext = context;
        this.searchResultArrayList = searchResultArrayList;
        this.type=type;
    }

    @Override
    public int getCount() {
        return searchResultArrayList.size();
    }

    @Override
    public BookSearchResult getItem(int position) {
        return searchResultArrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, null);

            viewHolder = new ViewHolder();
            viewHolder.bookImage = (SimpleDraweeView) convertView.findViewById(R.id.search_book_img);
            viewHolder.tvBookName = (TextView) convertView.findViewById(R.id.tv_search_book_name);
            viewHolder.tvBookAuthor = (TextView) convertView.findViewById(R.id.tv_search_book_author);
            viewHolder.tvBookIntroduction = (TextView) convertView.findViewById(R.id.tv_search_book_des);
            viewHolder.tvBorrowCount = (TextView) convertView.findViewById(R.id.tv_borrow_count);
            viewHolder.commentScoreRatingBar = (RatingBar) convertView.findViewById(R.id.book_borrowed_rating_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BookSearchResult result = searchResultArrayList.get(position);
        // Type 0 stores 0, and any other value stores 1; for example, 5 stores 1. This changes the
        // model object on every bind.
        switch(type){
            case 0:
                result.setType(0);
                viewHolder.bookImage.setImageURI(result.getBookPicUrl());
                break;
            default:
                result.setType(1);
                viewHolder.bookImage.setImageURI(result.getBookPicUrl());
                break;
        }
        viewHolder.tvBookName.setText(result.getBookName());
        viewHolder.tvBookAuthor.setText(result.getAuthor());
        // An introduction holding the literal text "null" is shown as empty.
        viewHolder.tvBookIntroduction.setText(result.getBookIntroduction().equals("null") ? "" : result.getBookIntroduction());
        // A count of 0 hides the label, though its text is still set.
        viewHolder.tvBorrowCount.setVisibility(result.getBorrowCount() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tvBorrowCount.setText(result.getBorrowCount() + "人阅读");
        // A score of 0 is replaced with 7 before halving, so it shows 3.5 stars. Dividing by 2f
        // keeps halves, so 9 gives 4.5 and 8 gives 4.0.
        viewHolder.commentScoreRatingBar.setRating((result.getCommentScore() == 0 ? 7 : result.getCommentScore()) / 2f);
        return convertView;
    }



    /**
     * Holds the six row views so recycled rows skip findViewById.
     */
    class ViewHolder {
        SimpleDraweeView bookImage;
        TextView tvBookName;
        TextView tvBookAuthor;
        TextView tvBookIntroduction;
        TextView tvBorrowCount;
        RatingBar commentScoreRatingBar;
    }
}
