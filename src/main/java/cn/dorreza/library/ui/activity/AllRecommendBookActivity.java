/*
 * Shows a vertical list of books loaded from the server. onCreate inflates the layout, binds
 * views, sets the toolbar title if the TITLE extra is present, and attaches an adapter backed by
 * an empty list. It then calls initData, which builds request parameters from the intent extras, a
 * fixed version and the library id, and calls getAllBook. Each delivered result is appended to the
 * adapter.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.AllRecommendBookAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllRecommendBookActivity extends BaseActivity {

    RecyclerView recycleView;
    AllRecommendBookAdapter allRecommendBookAdapter;
    List itemDatas;
    /**
     * Intent extra keys. The bizCode and channelRecommendId values match the request map keys that
     * initData sends.
     */
    public static String bizCode  ="bizCode";
    public static String channelRecommendId  ="channelRecommendId";
    public static String TITLE  ="TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_book);
        ButterKnife.bind(this);
        // With no TITLE extra, initToolbar is never called, so the status bar color, back button
        // and title from BaseActivity are not set up.
        if(getIntent().getStringExtra(TITLE)!=null){
            initToolbar(getIntent().getStringExtra(TITLE));
        }
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // recycleView is dereferenced right after ButterKnife.bind, so it must be assigned by that
        // call.
        recycleView.setLayoutManager(manager);
        itemDatas=new ArrayList();
        // The adapter receives the itemDatas list through a raw ArrayList cast.
        allRecommendBookAdapter=new AllRecommendBookAdapter(this, (ArrayList) itemDatas);
        recycleView.setAdapter(allRecommendBookAdapter);
        initData();
    }

    /**
     * Extras that are missing are left out of the map rather than sent as null values, while
     * version and libraryNo are always included.
     */
    private void initData() {
        Map<String,Object> map=new HashMap<>();
        if(getIntent().getStringExtra(AllRecommendBookActivity.bizCode)!=null) {
            map.put("bizCode",getIntent().getStringExtra(AllRecommendBookActivity.bizCode));
        }
        if(getIntent().getStringExtra(AllRecommendBookActivity.channelRecommendId)!=null) {
            map.put("channelRecommendId", getIntent().getStringExtra(AllRecommendBookActivity.channelRecommendId));
        }
        map.put("version", "1");
        map.put("libraryNo", StringUtil.getLibraryId());
        HttpClientUtil.getInstance().getAllBook(map,new CustomObserver<ArrayList<BookDataBean>>(this,true){

            @Override
            public void onNextCallBack(ArrayList<BookDataBean> bookDataBeen) {
                // Results are appended with addAll and never replace existing rows, so repeated
                // deliveries add to the list.
                allRecommendBookAdapter.addAll(bookDataBeen);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }
}
