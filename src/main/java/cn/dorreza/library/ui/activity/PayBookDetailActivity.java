/*
 * Shows the details of an existing compensation record read-only, with no payment actions.
 * onCreate sets up the views and then requests paybookDetail for the bookBagBorrowId taken from
 * the Intent. The callback appends the returned book items to the list shared with
 * PayBookDetailAdapter and fills the header fields, including the record's creation date.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorreza.library.model.PayBookBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.PayBookDetailAdapter;

import com.brarovik.library.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayBookDetailActivity extends BaseActivity {
    private RecyclerView recycleView_payBook;
    private PayBookDetailAdapter adapter;
    private TextView back_number,return_time,back_time,back_baby,
            back_message,tv_data,tv_payCount;
    /**
     * Shared with the adapter created in initView, so appending here and notifying refreshes the
     * rows.
     */
    private List<PayBookBean.BookInfoVoListBean> list =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_book_detail);
        initToolbar("赔偿详情");
        initView();
        // initView runs first because the response callback in initData uses the adapter and the
        // TextViews.
        initData();
    }

    private void initData() {
        Map<String,Object>  map=new HashMap<>();
        // A missing extra yields null, which is put into the request map unchanged.
        String bookBagBorrowId = getIntent().getStringExtra("bookBagBorrowId");
        map.put("bookBagBorrowId",bookBagBorrowId);
        HttpClientUtil.getInstance().paybookDetail(map,new CustomObserver<PayBookBean>( this,false) {
            @Override
            public void onNextCallBack(PayBookBean payBookBean) {
                // Items are appended without clearing, so a repeated load would duplicate rows.
                list.addAll( payBookBean.getBookInfoVoList());
                adapter.notifyDataSetChanged();
                setData(payBookBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });

    }

    private void initView() {
        return_time = (TextView) findViewById(R.id.return_time);
        tv_payCount = (TextView) findViewById(R.id.tv_payCount);
        back_number = (TextView) findViewById(R.id.back_number);
        back_time = (TextView) findViewById(R.id.back_time);
        back_baby = (TextView) findViewById(R.id.back_baby);
        back_message = (TextView) findViewById(R.id.back_message);
        tv_data = (TextView) findViewById(R.id.tv_data);
        recycleView_payBook = (RecyclerView) findViewById(R.id.recycleView_payBook);
        adapter = new PayBookDetailAdapter(this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_payBook.setLayoutManager(layoutManager);
        recycleView_payBook.setAdapter(adapter);
    }

    private void setData(PayBookBean payBookBean) {
        back_number.setText(payBookBean.getQrCodeNumber());
        back_time.setText(payBookBean.getStartDate());
        back_baby.setText(payBookBean.getRealName());
        back_message.setText(payBookBean.getEduName()+"  "+payBookBean.getClassName());
        // Concatenating with an empty string turns getEndDate's result into text; a null reference
        // would display as "null".
        return_time.setText(""+payBookBean.getEndDate());
        DecimalFormat df=new DecimalFormat("0.00元");
        // Formats the amount with two decimals and the currency suffix, e.g. 3 becomes "3.00元".
        tv_payCount.setText(df.format(Float.valueOf(payBookBean.getPayCount())));
        tv_data.setText(payBookBean.getCreateDate());

    }

}
