/*
 * Lists reading records for the review tab, showing cover, title, author, read date with way name,
 * and a tappable book tag. Unanswered records get a review button. Tapping it runs getQuestions,
 * which posts the ISBN and activity number under a loading dialog; an OK response opens
 * ReviewActivity with the parsed questions. Both clickable views carry their row position as a
 * tag, which onClick reads to find the record.
 */
package cn.dorreza.library.views.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.ReviewActivity;
import cn.dorreza.library.ReviewTabActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Question;
import cn.dorreza.library.model.Record;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * Relative endpoint passed to ApiClient to fetch a book's review questions.
     */
    private final static String GET_QUSETIONS_URL = "Reader/GetQuestions";

    private ArrayList<Record> records;
    /**
     * Typed as ReviewTabActivity because getQuestions reads the BabySysNo extra from its intent
     * and starts activities through it.
     */
    private ReviewTabActivity context;

    public ReviewAdapter(ReviewTabActivity context, ArrayList<Record> ls) {
        this.context = context;
        this.records = ls;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with a null parent, so the row gets no parent layout params; child views are
        // cached in the holder tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_illustrated_item, null);
            holder = new ViewHolder();
            holder.bookImage = (SimpleDraweeView) convertView.findViewById(R.id.search_book_img);
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_search_book_name);
            holder.tvBookAuthor = (TextView) convertView.findViewById(R.id.tv_search_book_author);
            holder.tvReview = (TextView) convertView.findViewById(R.id.tv_book_add);
            holder.tvBorrowCount = (TextView) convertView.findViewById(R.id.tv_borrow_count);
            holder.commentScoreRatingBar = (RatingBar) convertView.findViewById(R.id.book_borrowed_rating_bar);
            holder.tvWayName = (TextView) convertView.findViewById(R.id.tv_book_wayname);
            holder.tvBookCategory = (TextView) convertView.findViewById(R.id.tv_book_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Record record = records.get(position);
        holder.bookImage.setImageURI(Utils.getImgUri(record.getBookCover() + "/lwh_h200"));
        holder.tvBookName.setText(record.getBookName());
        holder.tvBookAuthor.setText(record.getBookAuthor());
        // Borrow count and rating belong to the shared item layout but are hidden for review rows.
        holder.tvBorrowCount.setVisibility(View.GONE);
        holder.commentScoreRatingBar.setVisibility(View.GONE);


        // Positions are stored on every bind because a recycled view would otherwise keep the tag
        // of the row it last showed, and onClick would act on the wrong record.
        holder.tvReview.setTag(position);
        holder.tvBookCategory.setTag(position);
        holder.tvReview.setOnClickListener(this);
        holder.tvBookCategory.setVisibility(View.VISIBLE);
        holder.tvWayName.setVisibility(View.VISIBLE);
        holder.tvBookCategory.setText(record.getShowBookTag());
        holder.tvBookCategory.setOnClickListener(this);
        // The read date must be a numeric millisecond string, or Long.valueOf throws
        // NumberFormatException. The formatted day is followed directly by the way name, with no
        // separator.
        holder.tvWayName.setText(Utils.formatTime(Long.valueOf(record.getReadDate()), "yyyy-MM-dd") + record.getWayName());

        // Visibility is set in both branches because a recycled view may come from a row in the
        // other answered state.
        if(!record.isAnswered()) {
            holder.tvReview.setText("测评");
            holder.tvReview.setVisibility(View.VISIBLE);
            holder.tvReview.setOnClickListener(this);

        }else{
            holder.tvReview.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(final View v) {

        // The position tag was set in getView. The view id then picks the action; any other id
        // does nothing.
        int position = (Integer) v.getTag();
        final Record record = records.get(position);
        switch (v.getId()) {
            case R.id.tv_book_add:
                getQuestions(record);

                break;
            case R.id.tv_book_type:
                // Opens the search result screen in book-tag mode with the same tag text the row
                // displays.
                Intent intent=new Intent();
                intent.setClass(context, FancySearchResultActivity.class);
                intent.putExtra("is_book_tag",true);
                intent.putExtra("book_tag",record.getShowBookTag());
                context.startActivity(intent);
                break;
        }
    }



    /**
     * The loading dialog opened here is dismissed on both success and failure. One map yields both
     * the JSON body and the name-value pairs, and the same timestamp goes both into the map and to
     * postBusinessWithToken as its own argument.
     */
    private void getQuestions(final Record record) {
        RequestUtil.showRequestDialog(context, "正在加载测评问题");
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("ISBN", record.getISBN());
        map.put("ActivitySysNo",record.getActivitySysNo());
        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(context, GET_QUSETIONS_URL, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                KLog.json(responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Code and Message are both required. If either is missing, getString throws
                    // JSONException, which is printed and reported to the user as a data error.
                    String code = json.getString("Code");
                    String message = json.getString("Message");
                    // Only code OK continues; any other code shows the server's message as an
                    // error toast.
                    if (code.equals("OK")) {
                        String resultStr = json.getString("Result");
                        // Result is a JSON array parsed by fastjson into Question objects. A null
                        // parse result is reported as a data error instead of opening the review
                        // screen.
                        ArrayList<Question> questions = (ArrayList<Question>) JSON.parseArray(resultStr, Question.class);
                        if (questions != null) {
                            Intent intent = new Intent(context, ReviewActivity.class);
                            intent.putExtra("questions", questions);
                            intent.putExtra("bookName", record.getBookName());
                            intent.putExtra("recordSysNo", String.valueOf(record.getSysNo()));
                            // BabySysNo is forwarded unchanged from the intent that started the
                            // hosting activity.
                            intent.putExtra("BabySysNo",context.getIntent().getStringExtra("BabySysNo"));
                            context.startActivity(intent);
                        } else {
                            Utils.ToastError(context, "数据异常");
                        }
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only closes the dialog; no message is shown and no screen
                // opens.
                RequestUtil.dismissRequestDialog();
            }
        });
    }

    class ViewHolder {

        SimpleDraweeView bookImage;
        TextView tvBookName;
        TextView tvBookAuthor;
        TextView tvReview;
        TextView tvBorrowCount;
        TextView tvWayName;
        RatingBar commentScoreRatingBar;
        TextView tvBookCategory;
    }
}
