/*
 * Shows a user's borrowed books as list rows and handles the actions on each one: reporting damage
 * or loss, renewing, writing a review and opening the book's details. getView rebinds a recycled
 * row, then picks the status text, countdown label and visible buttons from the item's borrow
 * status, and wires click listeners that capture the row's item and position. A damage report goes
 * through two confirmation dialogs before damagedBook posts it, and a reply with Code "OK" changes
 * the item in the shared list and re-renders. Renewal posts the borrow id and asks the
 * BorrowedBookListener to reload, while tapping the right half of a row toggles a per-item flag
 * for the borrow history and asks the listener to fetch it.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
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
import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookBorrowed;
import cn.dorreza.library.views.controls.DialogAddBaby;
import cn.dorreza.library.views.controls.DialogMissBook;
import cn.dorreza.library.views.controls.DialogTip;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BookBorrowedAdapter extends BaseAdapter {
    private Activity mContext;
    private BorrowedBookListener borrowedBookListener;
    /**
     * Borrow status values handled by the switch in getView; they are compared as whole values,
     * not as bit flags.
     */
    private static final int OVERDUE_STATUS=8192;
    private static final int DELAY_STATUS=32768;
    private static final int DAMAGED_STATUS=2048;
    private static final int LOAN_OUT_STATUS=512;
    /**
     * Relative endpoint paths for ApiClient; the renew path gets "/" and the borrow id appended in
     * renewBook.
     */
    private static final String DAMAGED_BOOK_URL="borrow/reportloss";
    private static final String RENEW_BOOK_URL="borrow/delay";
    private static final String TIME_FORMAT="yyyy-MM-dd";
    /**
     * Breakage levels as strings: damagedBook writes DAMAGED after a successful report, and
     * setDamagedStatus maps each level to its status text.
     */
    private static final String DAMAGED="1" ;
    private static final String REPORTED="2" ;
    private static final String SCRAPPED="0" ;
    private static final String GIVE_BACK="" ;
    private static final String TAG="BookBorrowedAdapter";
    private ArrayList<BookBorrowed> bookBorrowedArrayList = new ArrayList<>();

    public BookBorrowedAdapter(Activity mContext, ArrayList<BookBorrowed> books, BorrowedBookListener borrowedBookListener) {
        this.mContext = mContext;
        this.bookBorrowedArrayList = books;
        this.borrowedBookListener=borrowedBookListener;
    }

    @Override
    public int getCount() {
        return bookBorrowedArrayList.size();
    }

    @Override
    public BookBorrowed getItem(int position) {
        return bookBorrowedArrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_borrowed, null);
            mHolder = new ViewHolder();
            mHolder.rlLeft = (RelativeLayout)convertView.findViewById(R.id.rl_shelf_common_left);
            mHolder.rlRight = (RelativeLayout)convertView.findViewById(R.id.rl_shelf_common_right);
            mHolder.tvCountDown = (TextView)convertView.findViewById(R.id.tv_count_down);
            mHolder.borrowedBookImg = (SimpleDraweeView)convertView.findViewById(R.id.shelf_book_img);
            mHolder.tvBorrowedBookName = (TextView)convertView.findViewById(R.id.tv_shelf_book_name);
            mHolder.tvBorrowedBookAuthor = (TextView)convertView.findViewById(R.id.tv_shelf_book_author);
            mHolder.tvLibraryName = (TextView)convertView.findViewById(R.id.tv_library_name);
            mHolder.tvBorrowedBookStatus = (TextView)convertView.findViewById(R.id.tv_shelf_book_status);
            mHolder.tvBorrowedBookStatusDes = (TextView)convertView.findViewById(R.id.tv_shelf_book_status_des);
            mHolder.borrowStatusIndicateImg = (ImageView)convertView.findViewById(R.id.shelf_status_indicate_img);
            mHolder.rlBorrowStatusStream = (RelativeLayout)convertView.findViewById(R.id.rl_borrow_status_stream);
            mHolder.tvBorrowStatusStream = (TextView)convertView.findViewById(R.id.tv_borrowed_stream);
            mHolder.rlButtonOption = (RelativeLayout) convertView.findViewById(R.id.rlButtonOption) ;
            mHolder.btnDamaged = (Button)convertView.findViewById(R.id.btn_damaged);
            mHolder.btnRenew = (Button)convertView.findViewById(R.id.btn_renew);
            mHolder.btnComment = ( Button) convertView.findViewById(R.id.btn_comment) ;
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final BookBorrowed bookBorrowed = bookBorrowedArrayList.get(position);
        // A final copy of the holder so the anonymous click listeners below can reach this row's
        // views.
        final ViewHolder holder = mHolder;
        mHolder.borrowedBookImg.setImageURI(Uri.parse(bookBorrowed.getBookPicUrl()));
        mHolder.tvBorrowedBookName.setText(bookBorrowed.getBookName());
        mHolder.tvBorrowedBookAuthor.setText(bookBorrowed.getAuthor());
        mHolder.tvLibraryName.setText(bookBorrowed.getLibraryName());
        mHolder.btnComment.setVisibility(bookBorrowed.isReview()? View.GONE : View.VISIBLE);
        // The history strip follows the item's own flag, not the row, so a recycled row shows or
        // hides it for whichever book it now holds; clearing the text in the else branch stops an
        // earlier book's history from lingering.
        if (bookBorrowed.isBorrowStreamVisible()) {

            mHolder.borrowStatusIndicateImg.setVisibility(View.VISIBLE);
            mHolder.rlBorrowStatusStream.setVisibility(View.VISIBLE);
            mHolder.tvBorrowStatusStream.setText(bookBorrowed.getBorrowStatusDes());
            mHolder.tvBorrowStatusStream.setVisibility(View.VISIBLE);

        } else {
            mHolder.borrowStatusIndicateImg.setVisibility(View.GONE);
            mHolder.rlBorrowStatusStream.setVisibility(View.GONE);
            mHolder.tvBorrowStatusStream.setText("");
            mHolder.tvBorrowStatusStream.setVisibility(View.GONE);
        }

        String title = "";
        String desc = "";
        // Each case sets the status text, damage button, countdown and renew button together, so a
        // row reused from a book in another handled status is overwritten. Example: a
        // LOAN_OUT_STATUS item with isRenew true shows the damage and renew buttons and a due-date
        // line built from getBorrowDate.
        switch (bookBorrowed.getBorrowStatus()) {
            case LOAN_OUT_STATUS:
                title = "借出中";
                desc = "请于" + Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()),TIME_FORMAT)+"前归还";
                setDamagedButton(mHolder, title, desc, View.VISIBLE);
                setCountDownLabel(holder, getLeaveDay(new Date(bookBorrowed.getBorrowDate())));
                holder.btnRenew.setVisibility(bookBorrowed.isRenew() ? View.VISIBLE : View.GONE);

                break;
            // setDamagedButton clears both status texts first and setDamagedStatus then fills them
            // from the breakage level; reversing the two calls would leave the texts blank.
            case DAMAGED_STATUS:
                setDamagedButton(holder, "", "", View.GONE);
                setCountDownLabel(holder, "");
                holder.btnRenew.setVisibility(View.GONE);
                setDamagedStatus(holder,bookBorrowed );
                break;
            case OVERDUE_STATUS:
                title = "归还逾期";
                desc = "已逾期，请尽快归还";
                setDamagedButton( holder, title, desc, View.VISIBLE);
                // Overdue items show a fixed label instead of a computed day count and cannot be
                // renewed from the row.
                setCountDownLabel(holder,   "逾期");
                holder.btnRenew.setVisibility(View.GONE);
                break;
            case DELAY_STATUS:
                title = "归还延期中";
                desc = "请于"+ Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()),TIME_FORMAT)+"前归还";
                setDamagedButton( holder, title, desc, View.VISIBLE);
                setCountDownLabel(holder  , getLeaveDay(new Date(bookBorrowed.getBorrowDate())));
                holder.btnRenew.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch because the switch decides the damage and renew buttons; when all
        // three buttons are gone, the whole button strip collapses so the row leaves no empty
        // space.
        if(holder.btnDamaged.getVisibility()==View.GONE && holder.btnRenew.getVisibility()==View.GONE && holder.btnComment.getVisibility()==View.GONE){
            holder.rlButtonOption.setVisibility(View.GONE);
        } else {
            holder.rlButtonOption.setVisibility(View.VISIBLE);
        }
        // Computed once per bind and captured by the damage listener; borrowId is passed on to
        // damagedBook.
        final String damageTitle="您确认《" + bookBorrowed.getBookName()+"》已损坏或已丢失吗？操作确认后将扣除此图书冻结的押金作为图书损坏/丢失的赔偿，请谨慎操作！";
        final String borrowId=String.valueOf(bookBorrowed.getBorrowId());
        // First of two confirmations: this tip dialog must be accepted before the second,
        // code-based dialog in confirmReportDamageBook opens.
        holder.btnDamaged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTip dialogTip = new DialogTip(mContext, "损坏/丢失", damageTitle);
                dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean confirm) {
                        if (confirm) {
                            confirmReportDamageBook(borrowId, position);
                        }
                    }
                });
                dialogTip.show();

            }
        });
        holder.btnRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renewal starts without a confirmation dialog; the result is reported in
                // renewBook's response handler.
                renewBook(String.valueOf(bookBorrowed.getBorrowId()));
            }
        });
        holder.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra flag tells BookInfoActivity it was opened to leave a review, unlike
                // the plain detail view opened from the left half of the row, which sends only the
                // ISBN.
                Intent intent=new Intent();
                intent.putExtra("is_from_shelf_comment",true);
                intent.putExtra("ISBN",bookBorrowed.getISBN());
                intent.setClass(mContext,BookInfoActivity.class);
                mContext.startActivity(intent);
            } 
        });
        holder.rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BookInfoActivity.class);
                intent.putExtra("ISBN",bookBorrowed.getISBN());
                mContext.startActivity(intent);
            }
        }) ;
        holder.rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the strip and its indicator being hidden means the history is closed.
                // Opening sets the flag and hands the item to the listener, and this method itself
                // does not re-render; closing clears the flag and calls notifyDataSetChanged at
                // once.
                if(holder.rlBorrowStatusStream.getVisibility()==View.GONE && holder.borrowStatusIndicateImg.getVisibility()==View.GONE){
                    bookBorrowedArrayList.get(position).setIsBorrowStreamVisible(true);
                    if (borrowedBookListener != null) {
                        borrowedBookListener.GetBorrowStream(bookBorrowedArrayList.get(position));
                    }

                }
                else {
                    bookBorrowedArrayList.get(position).setIsBorrowStreamVisible(false);
                    notifyDataSetChanged();
                }
            
            } 
        }) ;
        return convertView;
    }

    /**
     * An empty string hides the countdown view; any other text is shown as is.
     */
    private void setCountDownLabel(ViewHolder holder,String leaveDays){
        if(!leaveDays.equals("") ){
            holder.tvCountDown.setVisibility(View.VISIBLE);
            holder.tvCountDown.setText(leaveDays);
        }
        else {
            holder.tvCountDown.setVisibility(View.GONE);
        }
    }
    /**
     * Returns a remaining-days label only when leftDays, the time difference divided by 3600, is
     * at most 72, else an empty string that setCountDownLabel turns into a hidden view. Partial
     * days round up: leftDays 50 gives days 2, and since 50 % 24 is 2, the label counts 3.
     */
    private String getLeaveDay(Date borrowDate) {
        double leftDays = ((borrowDate.getTime() - Utils.getCurrentTime()) / 3600.00);
        String result = "";
        if (leftDays <= 72) {
            int days = (int) (leftDays / 24.0);
            result = "剩余" + (leftDays % 24.0 > 0 ? days + 1 : days) + "天";
        }
        return result;
    }
    class ViewHolder {
        RelativeLayout rlLeft;
        RelativeLayout rlRight;
        TextView tvCountDown;
        SimpleDraweeView borrowedBookImg;
        TextView tvBorrowedBookName;
        TextView tvBorrowedBookAuthor;
        TextView tvLibraryName;
        TextView tvBorrowedBookStatus;
        TextView tvBorrowedBookStatusDes;
        ImageView borrowStatusIndicateImg;
        RelativeLayout rlBorrowStatusStream;
        TextView tvBorrowStatusStream;
        RelativeLayout rlButtonOption;
        Button btnDamaged;
        Button btnRenew;
        Button btnComment;

    }

    /**
     * Fills both status text views and sets the damage button's visibility in one call, used by
     * every branch of getView's switch.
     */
    private void setDamagedButton(ViewHolder holder,String Status ,String statusDec,int btnVisible){
        holder.tvBorrowedBookStatus.setText(Status);
        holder.tvBorrowedBookStatusDes.setText(statusDec);
        holder.btnDamaged.setVisibility(btnVisible);
    }

    /**
     * Second confirmation: DialogMissBook receives a code from StringUtil.getTwoChineseChar and,
     * on a positive result, damagedBook sends the report for this borrow id and row position.
     */
    private void confirmReportDamageBook(final String borrowId,final int position){
        String confirmCode= StringUtil.getTwoChineseChar();
        DialogMissBook confirmDialog=new DialogMissBook(mContext,confirmCode);
        confirmDialog.setOnConfirmListener(new DialogMissBook.OnConfirmListener() {
            @Override
            public void ChooseResult(Boolean confirm) {
                if(confirm){
                    damagedBook(borrowId,position);
                }
            }
        });


        confirmDialog.show();

    }

    /**
     * The parameters go into one map that RequestUtil turns into both a JSON body and name-value
     * pairs; the same time string is also passed to postBusinessWithToken.
     */
    private void damagedBook(final String borrowId,final int position){
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> paramsMap=new HashMap<>();
        paramsMap.put("time",time);
        paramsMap.put("BorrowSysNo", borrowId);
        JsonObject requestData= RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair>  nameValuePairs=RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(mContext, DAMAGED_BOOK_URL, nameValuePairs,requestData , time, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    String code = obj.getString("Code");
                    String message = obj.getString("Message");
                    // On Code "OK" the item becomes DAMAGED_STATUS with breakage level DAMAGED, so
                    // after notifyDataSetChanged the row takes the damaged branch of the switch
                    // and setDamagedStatus shows the report text; any other code shows the
                    // server's Message as an error toast.
                    if (code.equals("OK")) {
                        bookBorrowedArrayList.get(position).setBorrowStatus(DAMAGED_STATUS);
                        bookBorrowedArrayList.get(position).setBreakageLevel(DAMAGED);
                        notifyDataSetChanged();


                    } else {
                        Utils.ToastError(mContext, message);
                    }

                } catch (JSONException e1) {
                    // A reply that is not JSON or lacks Code or Message ends up here and is only
                    // printed, so the user gets no feedback.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures are only logged under TAG, and the list stays unchanged.
                Utils.TLog(TAG,responseString);
            }
        });
    }

    /**
     * Used for DAMAGED_STATUS rows: the breakage level picks the status word and the date line,
     * and each date line is formatted from getBorrowDate with TIME_FORMAT. The default branch
     * leaves the description empty, so an unmatched level clears both texts.
     */
    private void setDamagedStatus(ViewHolder holder,BookBorrowed bookBorrowed  ){
        String status,statusDesc = "";
        switch ( bookBorrowed.getBreakageLevel()){
            case DAMAGED:
                status="已报损";
                statusDesc=Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()), TIME_FORMAT)+"操作成功";
                break;
            case REPORTED:
                status="已报失";
                statusDesc=Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()), TIME_FORMAT)+"操作成功";
                break;
            case SCRAPPED:
                status="已报废";
                statusDesc=Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()), TIME_FORMAT)+"操作成功";
                break;
            case GIVE_BACK:
                status="已归还";
                statusDesc=Utils.formatTime(Long.valueOf(bookBorrowed.getBorrowDate()), TIME_FORMAT)+"归还成功";
                break;
            default:
                status="";
                break;

        }
        holder.tvBorrowedBookStatus.setText(status);
        holder.tvBorrowedBookStatusDes.setText(statusDesc);
    }

    /**
     * The borrow id travels in the URL path rather than in the parameter map, which carries only
     * the timestamp.
     */
    private void renewBook(String borrowId){

        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> paramsMap=new HashMap<>();
        paramsMap.put("time",time);
        JsonObject requestData= RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair>  nameValuePairs=RequestUtil.generateRequestNameValuePair(paramsMap);
        String url=RENEW_BOOK_URL+"/"+borrowId;
        ApiClient.postBusinessWithToken(mContext, url, "",nameValuePairs, requestData, time, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    String code = obj.getString("Code");
                    String message = obj.getString("Message");
                    if (code.equals("OK")) {
                        // On success the server's message is shown in a dialog that a tap outside
                        // cannot dismiss, and then the listener's RefreshAfterRenew is called; the
                        // adapter itself does not change the item.
                        DialogAddBaby dialog = new DialogAddBaby(mContext, "续借提示", message);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        if(borrowedBookListener!=null){
                            borrowedBookListener.RefreshAfterRenew();
                        }
                    } else {
                        Utils.ToastError(mContext, message);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG,responseString);
            }
        });
    }
    /**
     * Callbacks from the hosting screen: GetBorrowStream is called when a row's history is opened
     * and RefreshAfterRenew after a successful renewal; with a null listener both calls are
     * skipped.
     */
    public interface  BorrowedBookListener{
        void GetBorrowStream(BookBorrowed bookBorrowed);
        void RefreshAfterRenew() ;
    }

}
