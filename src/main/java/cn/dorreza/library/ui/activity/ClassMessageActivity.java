/*
 * Shows the classes of one institution: its name and address come straight from the intent extras
 * "eduName" and "address", and the class list is fetched by "eduId". initView must run before
 * initData, because the response callback notifies classMessageAdapter, which initView creates
 * around the shared itemDatas list.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorreza.library.model.GetClassMessageBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.ClassMessageAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级信息页面
 *
 */
public class ClassMessageActivity extends BaseActivity {
    /**
     * The adapter keeps this same list object; responses are appended to it in place, so replacing
     * the list would leave the adapter showing the old one.
     */
    List<GetClassMessageBean> itemDatas = new ArrayList<>();

    private ClassMessageAdapter classMessageAdapter;
    private TextView tv_library_name;
    private TextView tv_library_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_message);

        initToolbar("班级信息");

        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> data = new HashMap<>();

        // The eduId extra is put into the request map as is, even when it is missing.
        data.put("eduId", getIntent().getStringExtra("eduId"));
        HttpClientUtil.getInstance().getClassMessage(data, new CustomObserver<ArrayList<GetClassMessageBean>>(this,false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<GetClassMessageBean> getClassMessageBean) {
                // A null or empty response leaves the list untouched and skips the redraw.
                if (getClassMessageBean != null && getClassMessageBean.size() > 0) {
                    itemDatas.addAll(getClassMessageBean);
                    classMessageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        tv_library_name = findViewById(R.id.tv_library_name);
        tv_library_address = findViewById(R.id.tv_library_address);

        tv_library_name.setText(getIntent().getStringExtra("eduName"));
        tv_library_address.setText(getIntent().getStringExtra("address"));

        RecyclerView recyclerView = findViewById(R.id.recycle);
        classMessageAdapter = new ClassMessageAdapter(ClassMessageActivity.this, itemDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ClassMessageActivity.this);
        // Classes are stacked in a single vertical column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(classMessageAdapter);

    }

}
