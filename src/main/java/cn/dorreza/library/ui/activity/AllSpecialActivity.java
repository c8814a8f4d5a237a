/*
 * Shows a list from the same getAllBook request used by AllRecommendBookActivity, rendered through
 * AllSpecialAdapter in its own layout. onCreate binds views and sets the title only when TITLE is
 * given. It then wires a LinearLayoutManager, which defaults to vertical, to an adapter over an
 * empty list and calls initData. Unlike the recommend screen, the request carries no version
 * parameter.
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
import cn.dorreza.library.ui.adapter.AllSpecialAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllSpecialActivity extends BaseActivity {

    RecyclerView recycleView;
    AllSpecialAdapter allSpecialAdapter;
    List itemDatas;
    /**
     * Intent extra keys. The first two also serve as request map keys in initData.
     */
    public static String bizCode  ="bizCode";
    public static String channelRecommendId  ="channelRecommendId";
    public static String TITLE  ="TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_speical);
        ButterKnife.bind(this);
        if(getIntent().getStringExtra(TITLE)!=null){
            initToolbar(getIntent().getStringExtra(TITLE));
        }
        LinearLayoutManager manager=new LinearLayoutManager(this);
        // recycleView must already be bound by ButterKnife.bind here, or this call fails.
        recycleView.setLayoutManager(manager);
        itemDatas=new ArrayList();
        allSpecialAdapter=new AllSpecialAdapter(this, (ArrayList) itemDatas);
        recycleView.setAdapter(allSpecialAdapter);
        initData();
    }

    private void initData() {
        Map<String,Object> map=new HashMap<>();
        // An absent extra leaves the key out of the request, while libraryNo is always sent.
        if(getIntent().getStringExtra(AllSpecialActivity.bizCode)!=null) {
            map.put("bizCode", getIntent().getStringExtra(AllSpecialActivity.bizCode));
        }
        if(getIntent().getStringExtra(AllSpecialActivity.channelRecommendId)!=null) {
            map.put("channelRecommendId", getIntent().getStringExtra(AllSpecialActivity.channelRecommendId));
        }
        map.put("libraryNo", StringUtil.getLibraryId());
        HttpClientUtil.getInstance().getAllBook(map,new CustomObserver<ArrayList<BookDataBean>>(this,true){

            @Override
            public void onNextCallBack(ArrayList<BookDataBean> bookDataBeen) {
                // Each delivery is appended to the adapter and never replaces existing rows.
                allSpecialAdapter.addAll(bookDataBeen);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }
}
