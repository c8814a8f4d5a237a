/*
 * Lists books for an AddIllustratedActivity, showing cover, name, author, reader count and star
 * rating, plus add and added labels when the adapter is not built for the record view. Tapping add
 * first asks the server whether the book belongs to the activity named by the intent extra
 * "activity_no". The add request is sent only when that reply has Code "OK" and a true Result. A
 * successful add flips the item's optional-reading flag, sets the activity's refresh flag and
 * redraws the list. Each request carries a millisecond timestamp, both as a parameter and as a
 * separate ApiClient argument. Non-OK codes, parse errors and HTTP failures show error toasts.
 */
package cn.dorreza.library.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.AddIllustratedActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Illustrated;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class IllustratedAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Kept as the concrete activity type because the adapter calls setRefresh and reads its
     * intent.
     */
    private AddIllustratedActivity context;
    private ArrayList<Illustrated> searchResultArrayList = new ArrayList<Illustrated>();
    /**
     * Relative endpoint paths passed to ApiClient.postBusinessWithToken; the first adds a book,
     * the second checks it against the activity.
     */
    private final static String ADD_ILLUSTRATED_URL = "optional/add";
    private final static String IS_ACTIVITY_EXISTS_BOOK_URL = "Reader/IsActivityExistsBook";
    /**
     * When true, getView neither tags, wires nor shows or hides the add and added labels.
     */
    private boolean isFromRecord;

    public IllustratedAdapter(AddIllustratedActivity context, ArrayList<Illustrated> mSearchResultArrayList, boolean isFromRecord) {
        this.context = context;
        this.searchResultArrayList = mSearchResultArrayList;
        this.isFromRecord = isFromRecord;
    }

    @Override
    public int getCount() {
        return searchResultArrayList.size();
    }

    @Override
    public Illustrated getItem(int position) {
        return searchResultArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        SimpleDraweeView bookImage;
        TextView tvBookName, tvBookAuthor, tvAddBook, tvAddedBook, tvBorrowCount;
        RatingBar commentScoreRatingBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_illustrated_item, null);
            holder = new ViewHolder();
            holder.bookImage = (SimpleDraweeView) convertView.findViewById(R.id.search_book_img);
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_search_book_name);
            holder.tvBookAuthor = (TextView) convertView.findViewById(R.id.tv_search_book_author);
            holder.tvAddBook = (TextView) convertView.findViewById(R.id.tv_book_add);
            holder.tvAddedBook = (TextView) convertView.findViewById(R.id.tv_book_added);
            holder.tvBorrowCount = (TextView)convertView.findViewById(R.id.tv_borrow_count);
            holder.commentScoreRatingBar = (RatingBar)convertView.findViewById(R.id.book_borrowed_rating_bar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Illustrated illustrated = searchResultArrayList.get(position);
        // The cover URI is the picture path with "/lwh_h200" appended.
        holder.bookImage.setImageURI(Utils.getImgUri(illustrated.getPicPath()+"/lwh_h200"));
        holder.tvBookName.setText(illustrated.getBookName());
        holder.tvBookAuthor.setText(illustrated.getAuthor());
        
        // The reader-count label is hidden when the count is 0, but its text is still set below.
        holder.tvBorrowCount.setVisibility(illustrated.getBorrowCount()==0?View.GONE:View.VISIBLE);
        
        holder.tvBorrowCount.setText(illustrated.getBorrowCount()+"人阅读");
        // score is out of 10, shown on a 5-star bar; unrated books default to 7
        holder.commentScoreRatingBar.setRating((illustrated.getCommentScoreQty()==0?7:illustrated.getCommentScoreQty())/2);

        if (!isFromRecord) {
            // The position is stored as the tag on each bind, so a recycled label always points at
            // the row it currently shows, and the shared onClick reads it back.
            holder.tvAddBook.setTag(position);
            holder.tvAddedBook.setTag(position);
            // Only the add label gets this adapter as its click listener; the added label is only
            // tagged.
            holder.tvAddBook.setOnClickListener(this);
            // Exactly one of the two labels is visible, chosen by the item's optional-reading
            // flag.
            if (!illustrated.isIsOptionalReading()) {
                holder.tvAddBook.setVisibility(View.VISIBLE);
                holder.tvAddedBook.setVisibility(View.GONE);
            } else {
                holder.tvAddedBook.setVisibility(View.VISIBLE);
                holder.tvAddBook.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag set in getView being unboxed.
        int position = (int) v.getTag();
        // A click starts the membership check, not the add itself.
        checkActivityExistBook(position, searchResultArrayList.get(position).getISBN());

    }

    /**
     * Posts the ISBN with quantity "1" and the timestamp. The position is kept only to update that
     * item when the reply arrives.
     */
    private void addIllstrated(final int position, String isbn) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", time);
        paramsMap.put("ISBN", isbn);
        paramsMap.put("Qty", "1");

        // The same parameter map is turned into both a JSON body and name-value pairs, and
        // ApiClient receives both forms along with the time.
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> pairs = RequestUtil.generateRequestNameValuePair(paramsMap);

        ApiClient.postBusinessWithToken(context, ADD_ILLUSTRATED_URL, pairs, jsonObject, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String strJson) {
                KLog.json(strJson);
                try {
                    JSONObject json = new JSONObject(strJson);
                    String code = json.getString("Code");
                    String message = json.getString("Message");

                    // Only Code "OK" counts as success; any other code shows the server's Message.
                    if (code.equals("OK")) {
                        Utils.ToastSuccess(context,"添加成功，并成功添加到阅读足迹");
                        context.setRefresh(true);
                        // The flag was false while the add label was showing, so toggling it makes
                        // it true. After notifyDataSetChanged, getView then shows the added label
                        // instead.
                        searchResultArrayList.get(position).setIsOptionalReading(!searchResultArrayList.get(position).isIsOptionalReading());

                        IllustratedAdapter.this.notifyDataSetChanged();
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastError(context);
            }
        });

    }

    /**
     * Checks whether the book belongs to the current activity before any add is sent, passing the
     * captured position and ISBN on to addIllstrated.
     */
    private void checkActivityExistBook(final int position, final String bookIsbn) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", time);
        paramsMap.put("ISBN", bookIsbn);

        // getStringExtra returns null when the intent has no "activity_no" extra.
        paramsMap.put("ActivitySysNo", context.getIntent().getStringExtra("activity_no"));

        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> pairs = RequestUtil.generateRequestNameValuePair(paramsMap);

        ApiClient.postBusinessWithToken(context, IS_ACTIVITY_EXISTS_BOOK_URL, pairs, jsonObject, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String strJson) {
                KLog.json(strJson);

                try {
                    JSONObject json = new JSONObject(strJson);
                    String code = json.getString("Code");
                    String message = json.getString("Message");

                    if (code.equals("OK")) {
                        // A missing or non-boolean "Result" throws JSONException, which the catch
                        // below turns into an error toast.
                        if (json.getBoolean("Result")) {
                            addIllstrated(position, bookIsbn);
                        } else {
                            // A false result shows a dialog with one confirm button, and nothing
                            // is added.
                            Utils.warnMessage(context, "提示", "此图书不在当前的均衡阅读体系范围内，无法添加", "确定");
                        }

                    } else {
                        Utils.ToastError(context, message);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastError(context);
            }
        });
    }
}
