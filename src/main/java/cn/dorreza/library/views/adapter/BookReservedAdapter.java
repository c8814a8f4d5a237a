/*
 * Shows a user's reservations, one row each, with book, library, a status label and description
 * chosen from the reservation status code, a collapsible status-stream panel, and a cancel button
 * visible only while the reservation is active. Tapping the left part opens the book detail
 * screen. Tapping the right part toggles the stream panel, and on expand hands the item to
 * BorrowStreamListener. Cancelling asks for confirmation in DialogTip, then posts to the cancel
 * endpoint with a token; on a server "OK" with Result "true" the matching item is removed from the
 * shared list and the list is redrawn.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookReserved;
import cn.dorreza.library.views.controls.DialogTip;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借阅流程
 */
public class BookReservedAdapter extends BaseAdapter{

    private static final String TAG = "BookReservedAdapter";
    private static final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Status codes compared against getReserveStatus; a value matching none of them skips the
     * switch in getView, leaving status texts and cancel visibility as the recycled row had them.
     */
    private static final int RESERVING = 0x01;
    private static final int CANCEL_RESERVE = 0x08;
    private static final int RESERVE_OVER_TIME = 0x40;


    /**
     * Used for inflation, dialogs, toasts, the network call and starting the detail activity.
     */
    private Context mContext;
    private BorrowStreamListener borrowStreamListener;
    /**
     * The initializer is replaced by the constructor argument.
     */
    private ArrayList<BookReserved> bookReservedArrayList = new ArrayList<>();
    /**
     * Relative path handed to ApiClient.postBusinessWithToken.
     */
    private static final String CANCEL_BORROW_RESERVE_URL = "borrow/cancel/reserve";

    public BookReservedAdapter(Context context, ArrayList<BookReserved> bookReservedArrayList,
                               BorrowStreamListener borrowStreamListener){
        this.mContext = context;
        // Stored by reference: the removal in cancelPreBorrow also changes the caller's list.
        this.bookReservedArrayList = bookReservedArrayList;
        // May be null; it is checked before use in the right-panel click.
        this.borrowStreamListener = borrowStreamListener;
    }

    @Override
    public int getCount() {
        return bookReservedArrayList.size();
    }

    @Override
    public BookReserved getItem(int position) {
        return bookReservedArrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // Final so the right-panel listener can read this row's current visibility when clicked.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_reserve, null);
            viewHolder = new ViewHolder();
            viewHolder.rlLeft = (RelativeLayout) convertView.findViewById(R.id.rl_shelf_common_left);
            viewHolder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rl_shelf_common_right);
            viewHolder.reserveBookImg = (SimpleDraweeView) convertView.findViewById(R.id.shelf_book_img);
            viewHolder.tvReserveBookName = (TextView) convertView.findViewById(R.id.tv_shelf_book_name);
            viewHolder.tvReserveBookAuthor = (TextView) convertView.findViewById(R.id.tv_shelf_book_author);
            viewHolder.tvLibraryName = (TextView) convertView.findViewById(R.id.tv_library_name);
            viewHolder.tvReserveBookStatus = (TextView) convertView.findViewById(R.id.tv_shelf_book_status);
            viewHolder.tvReserveBookStatusDes = (TextView) convertView.findViewById(R.id.tv_shelf_book_status_des);
            viewHolder.borrowStatusIndicateImg = (ImageView) convertView.findViewById(R.id.shelf_status_indicate_img);
            viewHolder.rlReserveStatusStream = (RelativeLayout) convertView.findViewById(R.id.rl_borrow_status_stream);
            viewHolder.tvReserveStatusStream = (TextView) convertView.findViewById(R.id.tv_borrowed_stream);
            viewHolder.rlCancelReserve = (RelativeLayout) convertView.findViewById(R.id.rl_cancel_reserve);
            viewHolder.btnCancelReserve = (Button) convertView.findViewById(R.id.btn_cancel_reserve);
            // The holder is stored as the tag so recycled rows skip every findViewById.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //需要显示 或 已经显示被点击过的view显示
        final BookReserved bookReserved = bookReservedArrayList.get(position);
        // Text fields are set on every bind, so a recycled row shows only the current item's data.
        viewHolder.tvReserveBookName.setText(bookReserved.getBookName());
        viewHolder.tvReserveBookAuthor.setText(bookReserved.getAuthor());
        viewHolder.tvLibraryName.setText(bookReserved.getLibraryName());

        // Both branches set every view because a recycled row may come from an item in the other
        // state; the stream text is also cleared when hidden.
        if(bookReserved.isReserveStreamVisible()) {
            viewHolder.borrowStatusIndicateImg.setVisibility(View.VISIBLE);
            viewHolder.rlReserveStatusStream.setVisibility(View.VISIBLE);
            viewHolder.tvReserveStatusStream.setText(bookReserved.getReserveStatusDes());
            viewHolder.tvReserveStatusStream.setVisibility(View.VISIBLE);

        } else {
            viewHolder.borrowStatusIndicateImg.setVisibility(View.GONE);
            viewHolder.rlReserveStatusStream.setVisibility(View.GONE);
            viewHolder.tvReserveStatusStream.setText("");
            viewHolder.tvReserveStatusStream.setVisibility(View.GONE);

        }
        // Only RESERVING keeps the cancel button, and its description uses the expiry time
        // formatted as yyyy-MM-dd. The cancelled and timed-out states use the creation date
        // instead and hide the cancel row.
        switch (bookReserved.getReserveStatus()) {
            case RESERVING:
                setReserveStatusRelated(viewHolder, "预借中", "请于" +Utils.formatTime(Long.valueOf(bookReserved.getReserveExpires()), TIME_FORMAT) + "前线下取书", View.VISIBLE);
                break;
            case CANCEL_RESERVE:
                setReserveStatusRelated(viewHolder, "预借取消", Utils.formatTime(Long.valueOf(bookReserved.getCreateDate()), TIME_FORMAT) + "操作成功", View.GONE);
                break;
            case RESERVE_OVER_TIME:
                setReserveStatusRelated(viewHolder, "预借超时", Utils.formatTime(Long.valueOf(bookReserved.getCreateDate()), TIME_FORMAT) + "系统自动取消", View.GONE);
                break;

        }
        // Listeners are reassigned on every bind, so a recycled row's buttons act on the item now
        // bound, not on an earlier one.
        viewHolder.btnCancelReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogTip dialogTip = new DialogTip(mContext, "取消预借", "您确定取消《" + bookReserved.getBookName() + "》这本书吗？");
                // The user must choose an answer; touching outside does not close the dialog.
                dialogTip.setCanceledOnTouchOutside(false);
                dialogTip.setListenser(new DialogTip.OnChooseDialog() {

                    @Override
                    public void ChooseResult(Boolean IsSubmit) {

                        // Only the negative choice dismisses the dialog in this callback.
                        if (IsSubmit) {
                            // position is the one captured when this row was bound; the item is
                            // located by its id after the request succeeds.
                            cancelPreBorrow(bookReserved.getBookReservedId(), position);
                        } else {//取消
                            dialogTip.dismiss();
                        }

                    }
                });

                dialogTip.show();

            }
        });
        viewHolder.rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到图书详情页
                Intent intent = new Intent(mContext, BookInfoActivity.class);
                // Uses the same "ISBN" extra key as the grid adapter's detail launch.
                intent.putExtra("ISBN", bookReserved.getISBN());
                // No NEW_TASK flag is added here, so this relies on mContext being an Activity.
                mContext.startActivity(intent);
            }
        });
        viewHolder.rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row counts as collapsed only when both the panel and the indicator are GONE.
                // This branch sets the flag and calls the listener but does not redraw, so the
                // panel appears on the next bind.
                if(viewHolder.rlReserveStatusStream.getVisibility() == View.GONE && viewHolder.borrowStatusIndicateImg.getVisibility() == View.GONE){
                    bookReservedArrayList.get(position).setIsReserveStreamVisible(true);
                    if(borrowStreamListener != null){
                        borrowStreamListener.GetBorrowStream(bookReservedArrayList.get(position));
                    }
                }
                else{
                    bookReservedArrayList.get(position).setIsReserveStreamVisible(false);
                    // Collapsing redraws at once, so the next bind hides the panel.
                    notifyDataSetChanged();
                }
            }
        });

        //加载的网络图片,放在最后
        viewHolder.reserveBookImg.setImageURI(Uri.parse(bookReserved.getBookPicUrl()));

        return convertView;
    }

    /**
     * Static so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        RelativeLayout rlLeft;
        RelativeLayout rlRight;
        SimpleDraweeView reserveBookImg;
        TextView tvReserveBookName;
        TextView tvReserveBookAuthor;
        TextView tvLibraryName;
        TextView tvReserveBookStatus;
        TextView tvReserveBookStatusDes;
        ImageView borrowStatusIndicateImg;
        RelativeLayout rlReserveStatusStream;
        TextView tvReserveStatusStream;
        RelativeLayout rlCancelReserve;
        Button btnCancelReserve;
    }


    /**
     * The same visibility value is applied to both the cancel container and its button, so they
     * always show or hide together.
     */
    private  void setReserveStatusRelated(ViewHolder viewHolder, String reserveStatus, String reserveStatusDes, int btnCancelReserveVisible){
        viewHolder.tvReserveBookStatus.setText(reserveStatus);
        viewHolder.tvReserveBookStatusDes.setText(reserveStatusDes);
        viewHolder.rlCancelReserve.setVisibility(btnCancelReserveVisible);
        viewHolder.btnCancelReserve.setVisibility(btnCancelReserveVisible);
    }

    /**
     * 取消预借
     * @param position
     */
    private void cancelPreBorrow(final int bookReservedId, final int position){
        // The same timestamp string goes into the request map and is also passed separately to the
        // post call.
        String timeStr = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("time", timeStr);
        // The reservation id is sent under the key "BorrowSysNo".
        requestMap.put("BorrowSysNo", String.valueOf(bookReservedId));

        // The one map is turned into both a JSON body and name-value pairs for the request.
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestMap);
        List<NameValuePair> nameValuePairList = RequestUtil.generateRequestNameValuePair(requestMap);

        ApiClient.postBusinessWithToken(mContext, CANCEL_BORROW_RESERVE_URL, nameValuePairList, jsonObject, timeStr, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if "Code" or "Message" is absent; the catch below only
                    // prints the stack trace, so the user sees nothing.
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");

                    // A code other than "OK" shows Message as an error toast; "OK" with a Result
                    // other than "true" shows nothing and leaves the list unchanged.
                    if (code.equals("OK")) {

                        // Compares the string form of Result, so both a JSON boolean true and the
                        // string "true" count as success.
                        boolean result = jsonObject.getString("Result").equals("true");
                        if (result) {
                            Utils.ToastSuccess(mContext, mContext.getString(R.string.book_info_cancel_pre_borrow_success));

                            // Removes the item with the cancelled reservation id, then redraws
                            // the list.
                            for (int i = 0; i < bookReservedArrayList.size(); i++) {
                                // The item is found by its reservation id, not by the bound
                                // position, so list changes between the click and the response
                                // cannot remove the wrong row; the loop stops at the first match.
                                if (bookReservedArrayList.get(i).getBookReservedId() == bookReservedId) {
                                    bookReservedArrayList.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        }

                    } else {
                        Utils.ToastError(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                // A failed request is only logged; no toast is shown and the list is unchanged.
                Utils.TLog(TAG, response);
            }
        });
    }

    /**
     * Called with the expanded item so the owner can load and show its reservation stream.
     */
    public interface BorrowStreamListener{
        void GetBorrowStream(BookReserved bookReserved);
    }
}
