/*
 * Shows the user's bookshelf as two pull-to-refresh tabs, one for reserved books and one for
 * borrowed books, each filled page by page from the server. initViews calls loadData, which
 * requests page 1 of both lists; pulling down reloads page 1 and pulling up fetches the next page.
 * Each adapter can ask for a row's event history through getBorrowStream. That response is parsed
 * into the shared borrowStreamArrayList and rendered by dealBorrowStream into a multi-line status
 * text stored on that row's object. Page counters and backing lists are shared between the request
 * methods and their asynchronous callbacks.
 */
package cn.dorreza.library;

import android.view.View;
import android.widget.ListView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookBorrowed;
import cn.dorreza.library.model.BookReserved;
import cn.dorreza.library.model.BorrowStream;
import cn.dorreza.library.views.adapter.BookBorrowedAdapter;
import cn.dorreza.library.views.adapter.BookReservedAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书架
 */
public class BookShelfActivity extends BaseTabActivity {
    private static final String TAG = "BookShelfActivity";

    private static final String PAGE_NAME = "MyBookshelf";
    /**
     * 预约中图书获取地址
     */
    private static final String GET_RESERVE_LIST_URL = "borrow/reserveList";
    /**
     * 已借图书获取地址
     */
    private static final String GET_BORROWED_LIST_URL = "borrow/getlist";
    /**
     * 获取预约时间流地址
     */
    private static final String GET_BORROW_STREAM_URL = "borrow/getborrowturnover";

    private PullToRefreshListView reserveListView;
    private PullToRefreshListView borrowedListView;
    private View emptyView;
    private BookReservedAdapter reserveBookAdapter;
    /**
     * Page index of the last reserved page requested. It is reset to 1 on refresh, raised by one
     * for load-more and lowered back when that load fails.
     */
    private int reservePageNo = 1;
    /**
     * Backing list handed to reserveBookAdapter in initTab1View; it is only cleared and refilled
     * in place, so the adapter keeps reading the same instance.
     */
    private ArrayList<BookReserved> reservedArrayList = new ArrayList<>();
    private BookBorrowedAdapter borrowedAdapter;
    private int borrowedPageNo = 1;
    /**
     * Backing list of borrowedAdapter, handled like reservedArrayList: cleared on refresh,
     * appended to on load-more.
     */
    private ArrayList<BookBorrowed> borrowedArrayList = new ArrayList<>();

    /**
     * Scratch list reused for every event-history response: cleared, filled by
     * parseBorrowStreamJson, then read by dealBorrowStream.
     */
    private ArrayList<BorrowStream> borrowStreamArrayList = new ArrayList<BorrowStream>();
    //图书损坏等级
    private static final String REPORTED = "2";
    private static final String DAMAGED = "1";
    private static final String SCRAPPED = "0";
    /**
     * The empty level stands for a plain return; optString in parseBorrowStreamJson yields the
     * empty string for a missing BreakageLevel, so such events are also labelled as returns.
     */
    private static final String GIVE_BACK = "";
    /*******服务器返回的流水类型***********/
    /**
     * 图书预约
     */
    private static final int STREAM_RESERVE_TYPE = 1;
    /**
     * 图书已取消预约
     */
    private static final int STREAM_CANCEL_RESERVE_TYPE = 8;
    /**
     * 已取书
     */
    private static final int STREAM_GET_BOOK_SUCCESS_TYPE = 512;

    /**
     * 图书预定已超时
     */
    private static final int STREAM_RESERVE_OVER_TIME_TYPE = 64;
    /**
     * 图书已逾期
     */
    private static final int STREAM_OVERDUE_TYPE = 8192;

    /**
     * 图书归还/报物..时间
     */
    private static final int STREAM_GIVE_BACK_AND_DAMAGED_TYPE = 2048;

    /**
     * 推迟还书时间
     */

    private static final int STREAM_DELAY_TYPE = 16384;

    @Override
    protected void initViews() {
        super.initViews();
        // Loads both lists after the base setup; the callbacks of getReserve and getBorrowed use
        // the list views and adapters built in initTab1View and initTab2View.
        loadData();

    }

    public void loadData() {
        getReserve(false);
        getBorrowed(false);
    }

    @Override
    protected void initTab1View() {
        reserveListView = (PullToRefreshListView) tabView1.findViewById(R.id.pull_refresh_list);
        // emptyView is reassigned in initTab2View, so after both tabs are built the field refers
        // to the borrowed tab's view; each list still keeps its own inflated instance.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        reserveListView.setEmptyView(emptyView);
        reserveListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull-down and pull-up, which the listener below maps to refresh (page 1)
        // and load-more (next page).
        reserveListView.setMode(PullToRefreshBase.Mode.BOTH);
        reserveListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getReserve(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getReserve(true);
            }
        });

        // The adapter hands back a row's reservation so its event history can be fetched and shown
        // in that row.
        reserveBookAdapter = new BookReservedAdapter(BookShelfActivity.this, reservedArrayList, new BookReservedAdapter.BorrowStreamListener() {
            @Override
            public void GetBorrowStream(BookReserved bookReservedBook) {
                getBorrowStream(bookReservedBook);
            }
        });
        reserveListView.getRefreshableView().setAdapter(reserveBookAdapter);
    }

    @Override
    protected void initTab2View() {
        borrowedListView = (PullToRefreshListView) tabView2.findViewById(R.id.pull_refresh_list);
        borrowedListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        borrowedListView.setEmptyView(emptyView);
        borrowedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBorrowed(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBorrowed(true);

            }
        });

        // Renewing from a row reloads the borrowed list from page 1, and the stream callback
        // fetches a row's event history.
        borrowedAdapter = new BookBorrowedAdapter(BookShelfActivity.this, borrowedArrayList, new BookBorrowedAdapter.BorrowedBookListener() {
            @Override
            public void RefreshAfterRenew() {
                getBorrowed(false);
            }

            @Override
            public void GetBorrowStream(BookBorrowed bookBorrowed) {
                getBorrowStream(bookBorrowed);
            }
        });
        borrowedListView.getRefreshableView().setAdapter(borrowedAdapter);
    }

    /**
     * 获取预约中的图书
     *
     * @param getmore
     */
    private void getReserve(final boolean getmore) {
        // The same timestamp goes into the params and is also passed separately to
        // postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        // Page bookkeeping happens before the request: with reservePageNo at 2, load-more asks for
        // page 3, while a refresh asks for page 1.
        if (getmore) {
            reservePageNo += 1;
        } else {
            reservePageNo = 1;
        }
        params.put("PageIndex", String.valueOf(reservePageNo));
        // Fixed page size of 12 items per request.
        params.put("PageSize", String.valueOf(12));

        JsonObject json = RequestUtil.generateRequestJson(params);
        // Reservations are requested with version v1.1, while the borrowed list uses the overload
        // without a version argument.
        ApiClient.postBusinessWithToken(this, GET_RESERVE_LIST_URL, "v1.1", RequestUtil.generateRequestNameValuePair(params), json, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Stops the refresh indicator before parsing, so it stops even when the body
                    // is not valid JSON and the catch below swallows the error.
                    reserveListView.onRefreshComplete();
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // Only a refresh discards old rows; load-more appends the new page after
                        // the rows already shown.
                        if (!getmore) {
                            reservedArrayList.clear();
                        }
                        // getString renders a JSON null Result as the text null. In that case
                        // parsing is skipped and, on a refresh, the list stays empty.
                        if (!jsonObject.getString("Result").equals("null")) {
                            parseReserveJson(jsonObject.getJSONObject("Result"));
                        }
                        reserveBookAdapter.notifyDataSetChanged();
                    } else {
                        if (getmore) {
                            // Undoes the increment made before the request so the next load-more
                            // asks for the same page again; for example 3 goes back to 2.
                            reservePageNo -= 1;
                        }
                        Utils.ToastError(BookShelfActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                if (getmore) {
                    // Same page rollback for transport failures, followed by stopping the refresh
                    // indicator.
                    reservePageNo -= 1;
                }
                reserveListView.onRefreshComplete();
            }
        });

    }

    /**
     * 解析预约中图书
     *
     * @param object
     */
    private void parseReserveJson(JSONObject object) {
        try {
            // A missing TValues or a non-object entry throws JSONException, which ends the loop;
            // rows already added from this page stay in the list.
            JSONArray jsonArray = object.getJSONArray("TValues");
            for (int i = 0; i < jsonArray.length(); i++) {
                BookReserved book = new BookReserved();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The opt getters give 0 or the empty string for missing fields, so incomplete
                // entries still become rows.
                book.setBookReservedId(jsonObject.optInt("CaseSysNo"));
                book.setBookName(jsonObject.optString("BookName"));
                book.setAuthor(jsonObject.optString("Author"));
                book.setISBN(jsonObject.optString("ISBN"));
                book.setBookPicUrl(jsonObject.optString("PicPath"));
                book.setCommentScore(jsonObject.optInt("CommentScoreQty"));
                book.setCommentNum(jsonObject.optInt("CommentNum"));
                book.setLibraryNo(jsonObject.optInt("LibrarySysNo"));
                book.setLibraryName(jsonObject.optString("LibraryName"));
                book.setReserveExpires(jsonObject.optLong("ReserveExpires",0));
                book.setReserveStatus(jsonObject.optInt("Status",0));
                book.setCreateDate(jsonObject.optLong("CreateDate",0));

                reservedArrayList.add(book);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已借阅图书
     *
     * @param getmore
     */
    private void getBorrowed(final boolean getmore) {
        // Same paging scheme as getReserve, tracked in borrowedPageNo with the same page size.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        if (getmore) {
            borrowedPageNo += 1;
        } else {
            borrowedPageNo = 1;
        }
        params.put("PageIndex", String.valueOf(borrowedPageNo));
        params.put("PageSize", String.valueOf(12));

        JsonObject json = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, GET_BORROWED_LIST_URL, RequestUtil.generateRequestNameValuePair(params), json, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Logs the raw body as formatted JSON before parsing.
                KLog.json(responseString);
                try {
                    borrowedListView.onRefreshComplete();
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        if (!getmore) {
                            borrowedArrayList.clear();
                        }

                        // A JSON null Result skips parsing, as in getReserve.
                        if (!jsonObject.getString("Result").equals("null")) {
                            parseBorrowedJson(jsonObject.getJSONObject("Result"));
                        }
                        borrowedAdapter.notifyDataSetChanged();
                    } else {
                        if (getmore) {
                            // Rolls back the load-more page when the server returns an error code.
                            borrowedPageNo -= 1;
                        }
                        Utils.ToastError(BookShelfActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                if (getmore) {
                    borrowedPageNo -= 1;
                }
                borrowedListView.onRefreshComplete();
            }
        });
    }

    /**
     * 解析已借阅图书
     *
     * @param object
     */
    private void parseBorrowedJson(JSONObject object) {
        try {
            JSONArray jsonArray = object.getJSONArray("TValues");
            for (int i = 0; i < jsonArray.length(); i++) {
                BookBorrowed book = new BookBorrowed();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // SysNo becomes the borrow id, which getBorrowStream later sends as CaseSysNo.
                book.setBorrowId(jsonObject.optInt("SysNo"));
                book.setBorrowStatus(jsonObject.optInt("Status"));
                book.setBookName(jsonObject.optString("BookName"));
                book.setAuthor(jsonObject.optString("Author"));
                book.setISBN(jsonObject.optString("BookISBN"));
                book.setBookPicUrl(jsonObject.optString("BookCoverId"));
                book.setCommentScore(jsonObject.optInt("Score"));
                book.setBorrowDate(jsonObject.optLong("ActionDate"));
                book.setIsRenew(jsonObject.optBoolean("IsLoanable"));
                book.setBreakageLevel(jsonObject.optString("BreakageLevel"));
                book.setIsReview(jsonObject.optBoolean("IsReview"));
                book.setLibraryName(jsonObject.optString("LibraryName"));
                // Every freshly loaded row starts with its event history hidden and its status
                // text empty until getBorrowStream fills it.
                book.setIsBorrowStreamVisible(false);
                book.setBorrowStatusDes("");
                borrowedArrayList.add(book);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图书时间流
     *
     * @param bo
     */
    private void getBorrowStream(final Object bo) {
        // bo is expected to be a BookReserved or a BookBorrowed. Its type decides the id sent as
        // CaseSysNo and, in onSuccess, which setter and adapter receive the rendered history.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        if (bo instanceof BookReserved) {
            params.put("CaseSysNo", String.valueOf(((BookReserved) bo).getBookReservedId()));
        } else if (bo instanceof BookBorrowed) {
            params.put("CaseSysNo", String.valueOf(((BookBorrowed) bo).getBorrowId()));
        }
        JsonObject json = RequestUtil.generateRequestJson(params);
        // The version argument is the empty string for this endpoint.
        ApiClient.postBusinessWithToken(this, GET_BORROW_STREAM_URL, "", RequestUtil.generateRequestNameValuePair(params), json, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // Clears the shared event list so the text built next covers only this
                        // response.
                        borrowStreamArrayList.clear();
                        parseBorrowStreamJson(jsonObject);
                        // Writes the rendered history onto the same object the adapter passed in,
                        // then redraws that adapter's list so the row shows it.
                        if (bo instanceof BookReserved) {
                            ((BookReserved) bo).setReserveStatusDes(dealBorrowStream(borrowStreamArrayList));
                            reserveBookAdapter.notifyDataSetChanged();
                        } else if (bo instanceof BookBorrowed) {
                            ((BookBorrowed) bo).setBorrowStatusDes(dealBorrowStream(borrowStreamArrayList));
                            borrowedAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.ToastError(BookShelfActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures are only logged; the row keeps its previous status text.
                Utils.TLog(TAG, responseString);
            }
        });
    }

    /**
     * 解析处理图书时间流
     *
     * @param object
     */
    private void parseBorrowStreamJson(JSONObject object) {
        try {

            // Here Result is read directly as the event array, whereas the list responses nest
            // their rows under TValues.
            JSONArray jsonArray = object.getJSONArray("Result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BorrowStream borrowStream = new BorrowStream();
                borrowStream.setBorrowStreamId(jsonObject.optInt("BorrowEventSysNo"));
                borrowStream.setType(jsonObject.optInt("Type"));
                borrowStream.setCreateDate(jsonObject.optLong("CreateDate"));
                borrowStream.setBreakageType(jsonObject.optString("BreakageLevel"));
                borrowStreamArrayList.add(borrowStream);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one line per event in list order, each a label followed by the formatted CreateDate.
     * Types without a case add nothing, and neither do return events whose level matches no case.
     * Example: events of type STREAM_RESERVE_TYPE then STREAM_GET_BOOK_SUCCESS_TYPE give
     * 预借成功:<time>, a newline, then 取书成功:<time>. An empty list gives the empty string.
     */
    private String dealBorrowStream(ArrayList<BorrowStream> borrowStreamArrayList) {
        int length = borrowStreamArrayList.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            BorrowStream b = borrowStreamArrayList.get(i);
            switch (b.getType()) {

                case STREAM_RESERVE_TYPE:
                    stringBuilder.append("预借成功:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
                case STREAM_CANCEL_RESERVE_TYPE:
                    stringBuilder.append("取消预借成功:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
                case STREAM_RESERVE_OVER_TIME_TYPE:
                    stringBuilder.append("预借超时:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
                case STREAM_GET_BOOK_SUCCESS_TYPE:
                    stringBuilder.append("取书成功:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
                case STREAM_GIVE_BACK_AND_DAMAGED_TYPE:
                    // Return and breakage events are labelled by their breakage level rather than
                    // by a fixed text.
                    getGiveBackAndDamagedStream(stringBuilder, b.getCreateDate(), b.getBreakageType(), i, length);
                    break;
                case STREAM_OVERDUE_TYPE:
                    stringBuilder.append("已逾期:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
                case STREAM_DELAY_TYPE:
                    stringBuilder.append("归还延期成功:");
                    dealAppendString(stringBuilder, b.getCreateDate(), i, length);
                    break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 处理StringBuilder添加时间的字符串
     *
     * @param stringBuilder
     * @param time
     * @param nowPosition
     * @param allPosition
     */
    private void dealAppendString(StringBuilder stringBuilder, long time, int nowPosition, int allPosition) {
        // A newline follows every entry except the one at the last index. With allPosition 3,
        // positions 0 and 1 end with a newline and position 2 does not.
        if ((nowPosition + 1) == allPosition) {
            stringBuilder.append(Utils.formatTime(time, TIME_FORMAT));
        } else {
            stringBuilder.append(Utils.formatTime(time, TIME_FORMAT)).append("\n");
        }
    }

    /**
     * Pattern passed to Utils.formatTime for every event time.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Picks the label for a return or breakage event from its level string, and a level matching
     * no case appends nothing. The builder passed in is the one returned.
     */
    private StringBuilder getGiveBackAndDamagedStream(StringBuilder stringBuilder, long time, String type, int nowPosition, int allPosition) {
        switch (type) {
            case SCRAPPED:
                stringBuilder.append("报废成功:");
                dealAppendString(stringBuilder, time, nowPosition, allPosition);
                break;
            case REPORTED:
                stringBuilder.append("报失成功:");
                dealAppendString(stringBuilder, time, nowPosition, allPosition);
                break;
            case DAMAGED:
                stringBuilder.append("报损成功:");
                dealAppendString(stringBuilder, time, nowPosition, allPosition);
                break;

            // The empty level is the ordinary return.
            case GIVE_BACK:
                stringBuilder.append("归还成功:");
                dealAppendString(stringBuilder, time, nowPosition, allPosition);
                break;
        }
        return stringBuilder;
    }

    @Override
    protected String getTab1Name() {
        return "预借图书";
    }

    @Override
    protected String getTab2Name() {
        return "已借图书";
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected int getTab1View() {
        return R.layout.channel_bookshelf_borrowed;
    }

    @Override
    protected int getTab2View() {
        return R.layout.channel_bookshelf_borrowing;
    }

    @Override
    protected String getTabTitle() {
        return "书架";
    }

    /**
     * Swiping out from the start edge closes the screen.
     */
    @Override
    public void onSwipeOutAtStart() {
        finish();
    }
}
