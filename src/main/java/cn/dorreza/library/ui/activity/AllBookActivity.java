/*
 * Shows a three-column grid of books for one listing. onCreate binds the RecyclerView, sets the
 * toolbar title from the TITLE extra and attaches an adapter built over an empty list. initData
 * then requests the books, passing the optional bizCode and channelRecommendId extras and the
 * library number, and appends the response to the adapter.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.AllBookAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllBookActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Intent extra names. Each value equals its own name, and bizCode and channelRecommendId also
     * match the request keys used in initData.
     */
    public static String TITLE = "TITLE";
    public static String bizCode = "bizCode";
    public static String  channelRecommendId = "channelRecommendId";
    List itemDatas;
    AllBookAdapter allBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allrank_book);
        // Fills the @BindView field. This must run before recycleView is used below.
        ButterKnife.bind(this);
        // The toolbar is set up only when a title extra is given.
        if (getIntent().getStringExtra(TITLE)!=null){
            initToolbar(getIntent().getStringExtra(TITLE));
        }

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycleView.setLayoutManager(manager);
        itemDatas = new ArrayList();
        // The adapter gets the same list instance that itemDatas refers to.
        allBookAdapter = new AllBookAdapter(this, (ArrayList) itemDatas);
        recycleView.setAdapter(allBookAdapter);

        initData();


    }



    private void initData() {
        // Optional extras are added only when present. libraryNo is always sent.
        Map<String, Object> map = new HashMap<>();

        if (getIntent().getStringExtra(bizCode)!=null){
            map.put("bizCode",getIntent().getStringExtra(bizCode));
        }
        if (getIntent().getStringExtra(channelRecommendId)!=null){
            map.put("channelRecommendId",getIntent().getStringExtra(channelRecommendId));
        }
        map.put("libraryNo", StringUtil.getLibraryId());
        HttpClientUtil.getInstance().getAllBook(map, new CustomObserver<ArrayList<BookDataBean>>(this, true) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<BookDataBean> o) {
                // Appends to the adapter's current contents instead of replacing them.
                allBookAdapter.addAll(o);
            }
        });
    }
}
