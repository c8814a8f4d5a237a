/*
 * Shows the book collection for the user's default library, with a fallback book set when the main
 * request fails. onCreate reads the default library list, builds the views and calls
 * initData(true), which requests books by the first library's eduId. On success it shows the
 * vertical list and fills the shared itemDatas. On any error other than the token failure it calls
 * initDataDefault, which fetches a default set and shows it in a three-column grid under a header.
 * isShowDefautl switches between the two RecyclerView/XRefreshView pairs, and pull-to-refresh on
 * each pair reloads only that pair's source.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.model.GetEduBookBean;
import cn.dorreza.library.model.GetEduBookBeanDefault;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.GetEduBookAdapter;
import cn.dorreza.library.ui.adapter.GetEduBookAdapterDefault;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetEduBookActivity extends BaseActivity {


    private RecyclerView recycleView;


    private XRefreshView xRefreshView;


    /**
     * Shared with getEduBookAdapter; the success callback appends here and then notifies the
     * adapter.
     */
    List<GetEduBookBean> itemDatas = new ArrayList<>();

    /**
     * Backing list handed to getEduBookAdapterDefault in initView; initDataDefault appends each
     * book list here before notifying that adapter.
     */
    List<GetEduBookBeanDefault.BookListBean> itemDatasDefault = new ArrayList<>();


    /**
     * Reset to 1 when a load replaces the items and incremented when a load appends; both loaders
     * share this one counter.
     */
    int curPage = 1;
    /**
     * A response with fewer rows than this marks the list complete: for example 7 rows gives 7 <
     * 10, so load-more is closed, while exactly 10 rows leaves it open.
     */
    int pageSize = 10;


    private TextView title;
    private SimpleDraweeView bannerRcoverImg;
    private TextView tv_headContent;

    private RecyclerView recycleViewNoBook;
    private XRefreshView xRefreshViewNoBook;

    private GetEduBookAdapter getEduBookAdapter;


    private GetEduBookAdapterDefault getEduBookAdapterDefault;

    /**
     * Re-read before every request; entry 0 supplies the eduId, so the list must hold at least one
     * library.
     */
    private ArrayList<Library> defaultLibraryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_plan);

        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        initToolbar("馆藏图书");
        // initView must run before initData, because the request callbacks use the adapters and
        // refresh views that it creates.
        initView();
        initData(true);

    }

    /**
     * 初始化数据
     */
    private void initData(final boolean clearAndInsert) {
        // true replaces the shown items with page one (initial load and pull-to-refresh); false
        // appends the next page.
        if (clearAndInsert) {
            curPage = 1;
        } else {
            curPage++;
        }
        // Read again on each call so that a default library changed since onCreate is used for
        // this request.
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        Map<String, Object> map = new HashMap<>();
        map.put("eduId", defaultLibraryList.get(0).getEduId());
        HttpClientUtil.getInstance().getEduBook(map, new CustomObserver<ArrayList<GetEduBookBean>>(this, true) {

            @Override
            public void onSuccessCallBack(boolean success) {

            }

            @Override
            public void onNextCallBack(ArrayList<GetEduBookBean> eduBooks) {
                // Any successful response, even an empty one, brings the list pair back and hides
                // the fallback grid.
                isShowDefautl(false);
                if (clearAndInsert) {
                    // On a replacing load, the adapter's removeAll runs before the new rows are
                    // added, and the pull-down indicator is stopped.
                    getEduBookAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }
                // A null or empty response adds nothing, and no notify is sent.
                if (eduBooks != null && eduBooks.size() > 0) {
                    itemDatas.addAll(eduBooks);
                    getEduBookAdapter.notifyDataSetChanged();
                }
                // A null response fails this test and takes the else branch, so load-more stays
                // open; only a non-null short page closes it.
                if (eduBooks != null && eduBooks.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The token-failure message sends the user to LoginActivity. Every other error
                // loads the fallback set as a fresh first page and stops the list's refresh
                // indicator.
                if ("token验证失败！".equals(throwable.getMessage())) {
                    startActivity(new Intent(GetEduBookActivity.this, LoginActivity.class));
                } else {
                    initDataDefault(true);
                    xRefreshView.stopRefresh();
                }


            }

        });

    }


    /**
     * Same flow as initData against the default-book endpoint, reusing curPage and pageSize. The
     * response is one object holding the header fields and a book list.
     */
    private void initDataDefault(final boolean clearAndInsert) {
        if (clearAndInsert) {
            curPage = 1;
        } else {
            curPage++;
        }
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        Map<String, Object> map = new HashMap<>();
        map.put("eduId", defaultLibraryList.get(0).getEduId());
        HttpClientUtil.getInstance().getEduBookDefault(map, new CustomObserver<GetEduBookBeanDefault>(this, true) {

            @Override
            public void onSuccessCallBack(boolean success) {

            }

            @Override
            public void onNextCallBack(GetEduBookBeanDefault eduBookDefault) {
                // Success shows the grid pair and hides the list pair.
                isShowDefautl(true);
                // The header is inflated on each success and set on the grid's adapter; its
                // banner, age range and content are then filled from the response.
                LinearLayout headerView = (LinearLayout) LayoutInflater.from(GetEduBookActivity.this).inflate(R.layout.head_getedubook, null);
                getEduBookAdapterDefault.setHeaderView(headerView, recycleViewNoBook);
                bannerRcoverImg = headerView.findViewById(R.id.rcoverImg);
                title = headerView.findViewById(com.shehuan.niv.R.id.title);
                tv_headContent = headerView.findViewById(R.id.tv_headContent);
                bannerRcoverImg.setImageURI(Uri.parse(eduBookDefault.getHomeBanner()));
                title.setText(eduBookDefault.getAgeRange());
                tv_headContent.setText(eduBookDefault.getContent());
                if (clearAndInsert) {
                    getEduBookAdapterDefault.removeAll();
                    xRefreshViewNoBook.stopRefresh();
                }
                // Books go into itemDatasDefault, the list the grid adapter was built on, and the
                // adapter is then notified.
                if (eduBookDefault != null && eduBookDefault.getBookList().size() > 0) {
                    itemDatasDefault.addAll(eduBookDefault.getBookList());
                    getEduBookAdapterDefault.notifyDataSetChanged();
                }
                // Uses the same rule as the list: fewer than pageSize books closes load-more on
                // the grid's refresh view.
                if (eduBookDefault != null && eduBookDefault.getBookList().size() < pageSize) {
                    xRefreshViewNoBook.setLoadComplete(true);
                    xRefreshViewNoBook.stopLoadMore(true);
                } else {
                    xRefreshViewNoBook.setLoadComplete(false);
                    xRefreshViewNoBook.stopLoadMore();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The token failure also leads to login here; any other error is shown as a toast,
                // with no further fallback.
                if ("token验证失败！".equals(throwable.getMessage())) {
                    startActivity(new Intent(GetEduBookActivity.this, LoginActivity.class));
                } else {
                    Toast.makeText(GetEduBookActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    xRefreshViewNoBook.stopRefresh();
                }
            }

        });

    }


    /**
     * Binds both view pairs and builds each adapter over its shared list, so later addAll calls on
     * those lists reach the adapters.
     */
    private void initView() {
        recycleView = findViewById(R.id.recycleView);
        xRefreshView = findViewById(R.id.xRefreshView);
        recycleViewNoBook = findViewById(R.id.recycleViewNoBook);
        xRefreshViewNoBook = findViewById(R.id.xRefreshViewNoBook);


        getEduBookAdapter = new GetEduBookAdapter(GetEduBookActivity.this, itemDatas);

        getEduBookAdapterDefault = new GetEduBookAdapterDefault(GetEduBookActivity.this, itemDatasDefault);

        // The fallback books are laid out three per row, scrolling vertically.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 3);
        gridLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewNoBook.setLayoutManager(gridLayout);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(getEduBookAdapter);
        recycleViewNoBook.setAdapter(getEduBookAdapterDefault);


        // Pulling down the list reruns initData(true) and reloads page one.
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);

            }
        });

        // Pulling down the grid reruns initDataDefault(true), so only the fallback set is fetched
        // again.
        xRefreshViewNoBook.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshViewNoBook.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initDataDefault(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);

            }
        });


    }

    private void initRecy(RecyclerView recyclerView, XRefreshView xRefreshView) {


    }


    /**
     * true shows the grid pair and hides the list pair, and false does the reverse; in both cases
     * exactly one pair is visible.
     */
    private void isShowDefautl(boolean isShow) {
        if (isShow) {
            recycleView.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            xRefreshViewNoBook.setVisibility(View.VISIBLE);
            recycleViewNoBook.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.VISIBLE);
            xRefreshViewNoBook.setVisibility(View.GONE);
            recycleViewNoBook.setVisibility(View.GONE);
        }
    }

}
