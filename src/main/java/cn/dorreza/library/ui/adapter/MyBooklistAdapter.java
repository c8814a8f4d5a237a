/*
 * Draws the user's weekly book bags as a vertical timeline. Each row holds a dot and two
 * connecting lines, colored from the selected index, plus a title for the week. A row for a bag
 * still being generated shows only a placeholder; a row with books shows the bag number, dates, a
 * three-column grid of books, a compensation button and return controls. Applying for a return
 * calls the server through HttpClientUtil and switches the row to its "returning" state on
 * success. notifyCurWeek moves the highlight.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.common.HistoryBookListDataBean;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.MyBooklistActivity;
import cn.dorreza.library.ui.activity.PayBookActivity;
import cn.dorreza.library.ui.activity.PayBookDetailActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.ReturnBookHintDialog;

import com.brarovik.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBooklistAdapter extends CommonRecycleViewAdapter<HistoryBookListDataBean.RecordsBean> {
    /**
     * Index of the highlighted row in the timeline; it starts at 1 and changes only through
     * notifyCurWeek.
     */
    int selected = 1;

    public MyBooklistAdapter(Context mContext, List<HistoryBookListDataBean.RecordsBean> itemDatas) {
        super(mContext, R.layout.activity_my_booklist_item, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final HistoryBookListDataBean.RecordsBean item, int position) {

        View view_line_top = customViewHold.getView(R.id.view_line_top);
        View view_circular = customViewHold.getView(R.id.view_circular);
        View view_line_bottom = customViewHold.getView(R.id.view_line_bottom);

        // The first row hides its top line, so the timeline begins at a dot.
        if (position == 0) {
            view_line_top.setVisibility(View.INVISIBLE);
        } else {
            view_line_top.setVisibility(View.VISIBLE);
        }
        // The selected row gets a yellow dot and a yellow bottom line, and the row after it gets a
        // yellow top line, so the yellow segment joins the two. With selected = 1, row 1 has a
        // yellow dot and bottom line, row 2 a yellow top line, and all other rows are gray.
        if (position == selected) {
            view_line_top.setBackgroundColor(Color.parseColor("#E0E0E0"));
            view_circular.setBackgroundResource(R.drawable.bg_yellow_circular);
            view_line_bottom.setBackgroundColor(Color.parseColor("#FFDE02"));
        } else if (position == selected + 1) {
            view_line_top.setBackgroundColor(Color.parseColor("#FFDE02"));
            view_circular.setBackgroundResource(R.drawable.bg_gray_circular);
            view_line_bottom.setBackgroundColor(Color.parseColor("#E0E0E0"));
        } else {
            view_line_top.setBackgroundColor(Color.parseColor("#E0E0E0"));
            view_circular.setBackgroundResource(R.drawable.bg_gray_circular);
            view_line_bottom.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }

        TextView tv_next = customViewHold.getView(R.id.tv_next);
        TextView tv_name = customViewHold.getView(R.id.tv_name);
        TextView tv_payfor = customViewHold.getView(R.id.tv_payfor);
        TextView tv_number = customViewHold.getView(R.id.tv_number);
        TextView tv_applyReturn = customViewHold.getView(R.id.tv_applyReturn);
        TextView tv_returning = customViewHold.getView(R.id.tv_returning);
        // The title reads "第N期" ("issue N") using the item's week.
        tv_name.setText("第" + item.getWeek() + "期");
        TextView tv_data = customViewHold.getView(R.id.tv_data);
        if(item.getEndDate()!=null) {
            // Shows the start date's part before the first space, a dash, and the end date as
            // formatted by TimeUtil.getTime; when the end date is null, the text is not set.
            tv_data.setText(item.getStartDate().split(" ")[0] + "-" + TimeUtil.getTime(item.getEndDate()));
        }
        RecyclerView mRecyclerView = customViewHold.getView(R.id.recycleView);

        // Both return controls are reset on every bind because views are recycled; the flag check
        // further down shows at most one of them again.
        tv_applyReturn.setVisibility(View.GONE);
        tv_returning.setVisibility(View.GONE);

        // A non-empty next week marks a bag still being generated: everything but the title is
        // hidden, the text "书包正在生成中" ("book bag being generated") is shown, and the title switches
        // to the next week's number.
        if (!TextUtils.isEmpty(item.getNextWeek())) {
            tv_number.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            tv_payfor.setVisibility(View.GONE);
            tv_data.setVisibility(View.GONE);
            tv_next.setVisibility(View.VISIBLE);
            tv_next.setText("书包正在生成中");
            tv_name.setText("第" + item.getNextWeek() + "期");
        } else if (item.getBookList() != null && item.getBookList().size() > 0) {
            // The compensation button is hidden only when payForId is "0" and the borrow state is
            // not "2". Otherwise a non-zero payForId shows "赔偿详情" ("compensation details") and a
            // zero shows "赔偿" ("compensate"), each with its own background shape.
            if (item.getPayForId().equals("0") && !item.getBorrowState().equals("2")) {
                tv_payfor.setVisibility(View.GONE);
            } else {
                tv_payfor.setVisibility(View.VISIBLE);
                if (!item.getPayForId().equals("0")) {
                    tv_payfor.setVisibility(View.VISIBLE);
                    tv_payfor.setText("赔偿详情");
                    tv_payfor.setBackground(mContext.getResources().getDrawable(R.drawable.booklistpay_button_shape));
                } else {
                    tv_payfor.setVisibility(View.VISIBLE);
                    tv_payfor.setText("赔偿");
                    tv_payfor.setBackground(mContext.getResources().getDrawable(R.drawable.booklist_button_shape));
                }
            }
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("书包编号： " + item.getQrCodeNumber());
            tv_data.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new three-column grid manager and a new HistoryBookItemAdapter are attached to the
            // nested list on each bind.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<HistoryBookListDataBean.RecordsBean.BookListBean> bookListBeans = item.getBookList();
            HistoryBookItemAdapter adapter = new HistoryBookItemAdapter(mContext, bookListBeans);
            mRecyclerView.setAdapter(adapter);
            tv_payfor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the visibility test, so the hidden case does nothing. A non-zero
                    // payForId opens the compensation details; otherwise the compensation screen
                    // opens. Both receive the bag's sysNo as "bookBagBorrowId".
                    if (item.getPayForId().equals("0") && !item.getBorrowState().equals("2")) {

                    } else {
                        if (!item.getPayForId().equals("0")) {
                            mContext.startActivity(new Intent(mContext, PayBookDetailActivity.class).putExtra("bookBagBorrowId", item.getSysNo()));
                        } else {
                            mContext.startActivity(new Intent(mContext, PayBookActivity.class).putExtra("bookBagBorrowId", item.getSysNo()));
                        }
                    }
                }
            });

            // "1" shows the apply-for-return button and "2" shows the returning label; any other
            // flag leaves both hidden.
            if (item.getIntShowReturnFlag().equals("1")) {
                tv_applyReturn.setVisibility(View.VISIBLE);
            } else if (item.getIntShowReturnFlag().equals("2")) {
                tv_returning.setVisibility(View.VISIBLE);
            }
            tv_applyReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> param = new HashMap<>();
                    param.put("bookBagBorrowId", item.getSysNo());
                    // mContext is cast to MyBooklistActivity here and in the callbacks, so this
                    // adapter must be built with that activity as its context or a tap throws
                    // ClassCastException.
                    HttpClientUtil.getInstance().applyReturnBookBag(param, new CustomObserver<String>((MyBooklistActivity) mContext, false) {
                        @Override
                        public void onNextCallBack(String result) {
                            // On success the row swaps the apply button for the returning label in
                            // place, without rebinding, and then shows the return hint dialog.
                            tv_applyReturn.setVisibility(View.GONE);
                            tv_returning.setVisibility(View.VISIBLE);
                            new ReturnBookHintDialog((MyBooklistActivity) mContext).show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After the base error handling, a toast shows "还书申请失败：" ("return
                            // request failed:") followed by the exception message.
                            ToastUtils.showTextToast((MyBooklistActivity) mContext, "还书申请失败：" + e.getMessage());
                        }

                        @Override
                        public void onSuccessCallBack(boolean result) {

                        }
                    });


                }
            });

        }
    }

    /**
     * Moves the highlight and rebinds only the row at positon; the row after it and the previously
     * selected rows show their new colors the next time they are bound.
     */
    public void notifyCurWeek(int positon) {
        selected = positon;
        notifyItemChanged(positon);
    }
}
