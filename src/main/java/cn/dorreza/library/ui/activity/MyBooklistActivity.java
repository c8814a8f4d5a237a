/*
 * Shows a paged borrowing-history list, headed by a row for the next borrowing slot, with
 * pull-to-refresh and load-more. Each onResume or pull-down runs initData(true), which takes eduId
 * from the first default library. getCurWeekData then clears the list, starts a new refresh
 * generation, and requests both the next-borrow row and the first page. Load-more requests the
 * following page through the same method. currentPage and refreshCount are shared by all
 * callbacks. A response whose captured generation no longer matches refreshCount is dropped, so
 * late pages from an earlier refresh never land in the new list.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import cn.dorreza.library.common.HistoryBookListDataBean;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.MyBookListEmptyDataBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.MyBooklistAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyBooklistActivity extends BaseActivity {

    MyBooklistAdapter  myBooklistAdapter;
    ArrayList<Library> localLibraryList;
    String eduId = "";
    RecyclerView recycleView;
    XRefreshView xRefreshView;

    /**
     * Number of the last page requested; it goes up before each request and back down when that
     * request fails.
     */
    int currentPage = 0;
    /**
     * Refresh generation: bumped on every refresh and captured by each request, so stale callbacks
     * can tell they are outdated.
     */
    int refreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booklist);
        String titleStr=getIntent().getStringExtra("titleStr");
        titleStr=titleStr==null?"借阅历史":titleStr;
        initToolbar(titleStr);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        myBooklistAdapter = new MyBooklistAdapter(this, new ArrayList<HistoryBookListDataBean.RecordsBean>());
        recycleView.setAdapter(myBooklistAdapter);

        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        myBooklistAdapter.setCustomLoadMoreView(new CustomFootView(this));

        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        // Auto-refresh stays off because onResume already triggers the first load.
        xRefreshView.setAutoRefresh(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                initData(false);

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

        });
    }

    private void initData(boolean isFresh) {

        // the first default library supplies the eduId
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        ArrayList<Library> defaultList = LibraryManager.getInstance().getDefaultLibrary();
        // eduId changes only when both lists are non-empty; otherwise it keeps its previous value,
        // and if that is still empty getCurWeekData sends no request.
        if (localLibraryList.size() > 0 && defaultList.size() > 0) {
            this.eduId = defaultList.get(0).getEduId() + "";


        }
        getCurWeekData(isFresh);
    }

    private void getCurWeekData(final boolean isRrefresh) {
        if (isRrefresh) {
            // Clearing, resetting the page and bumping the generation all happen before any
            // request goes out, so the new generation's responses fill an empty list.
            myBooklistAdapter.removeAll();
            currentPage = 0;
            refreshCount++;
            findNextBorrow();
        }
        // The request is skipped when the field eduId is empty, even if the intent carries its own
        // eduId.
        if (!TextUtils.isEmpty(eduId)) {

            Map<String, String> map = new HashMap<>();
            // An eduId extra in the intent overrides the library-derived value for the history
            // request only; findNextBorrow still uses the field.
            if(getIntent().getStringExtra("eduId")==null){
                map.put("eduId", eduId + "");
            }else {
                map.put("eduId", getIntent().getStringExtra("eduId"));
            }
            // The first request after a refresh asks for page 1 (currentPage goes from 0 to 1),
            // and each load-more then asks for 2, 3 and so on.
            currentPage++;
            final int generation = refreshCount;
            map.put("currentPage", currentPage + "");
            map.put("pageSize", "10");
            Log.i("findNextBorrow", "map=" + map);
            HttpClientUtil.getInstance().pageHistoryBorrow(map, new CustomObserver<HistoryBookListDataBean>(this, true) {

                @Override
                public void onSuccessCallBack(boolean isSucss) {

                }

                @Override
                public void onNextCallBack(HistoryBookListDataBean libraryDataBeen) {
                    if (generation != refreshCount) {
                        return;
                    }
                    if (isRrefresh) {
                        xRefreshView.stopRefresh();
                    }
                    // A page with fewer than 10 records marks loading as complete, so load-more
                    // stops; a full page, or null records, re-enables it.
                    if (null != libraryDataBeen.getRecords() && libraryDataBeen.getRecords().size() < 10) {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                    }
                    if (null != libraryDataBeen.getRecords())
                        myBooklistAdapter.addAll(libraryDataBeen.getRecords());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (generation != refreshCount) {
                        return;
                    }
                    // Rolling back the page makes a failed load-more retry the same page. If page
                    // 3 fails, currentPage returns to 2 and the next load-more asks for 3 again.
                    currentPage--;
                    if (isRrefresh) {
                        xRefreshView.stopRefresh();
                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
            });
        } else if (isRrefresh) {
            xRefreshView.stopRefresh();
        }
    }

    /**
     * Fetches the next borrowing week and start date and inserts them into the list as a synthetic
     * record.
     */
    private void findNextBorrow() {
        if (!TextUtils.isEmpty(eduId)) {

            Map<String, String> map = new HashMap<>();
            map.put("eduId", eduId + "");
            final int generation = refreshCount;

            HttpClientUtil.getInstance().findNextBorrow(map, new CustomObserver<MyBookListEmptyDataBean>(this, true) {

                @Override
                public void onSuccessCallBack(boolean isSucss) {

                }

                @Override
                public void onNextCallBack(MyBookListEmptyDataBean libraryDataBeen) {
                    if (generation != refreshCount) {
                        return;
                    }
                    HistoryBookListDataBean.RecordsBean nextBorrowRecord = new HistoryBookListDataBean.RecordsBean();
                    nextBorrowRecord.setNextWeek(libraryDataBeen.getWeek());
                    nextBorrowRecord.setNextTime(libraryDataBeen.getStartDate());
                    // Inserting at index 0 keeps this row first whether it arrives before or after
                    // the first history page.
                    myBooklistAdapter.itemDatas.add(0, nextBorrowRecord);
                    myBooklistAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData(true);
    }
}
