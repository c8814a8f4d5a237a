/*
 * Shows the wallet names passed in by the caller and returns the tapped row's index as the
 * activity result. The names arrive in the "wallets" string-list extra, and initData wraps them in
 * an ArrayAdapter for the list view. A tap puts the row position into the "position" extra, sets
 * RESULT_OK and finishes.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.brarovik.library.R;

import java.util.ArrayList;

public class SelectWalletActivity extends Activity {
    private final String mPageName = "选择钱包";
    private ArrayList<String> mWalletName;
    private ImageButton mBack;
    private ArrayAdapter<String> adapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_wallet);
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initOnClick() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position indexes the same list the caller sent, because the adapter shows the names
        // in their given order. Closing with back sets no result, so the caller receives
        // RESULT_CANCELED.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mListView = (ListView) findViewById(R.id.wallet_list);
    }

    /**
     * Must run after initView, since it sets the adapter on mListView.
     */
    private void initData() {
        Intent intent = getIntent();
        mWalletName = intent.getStringArrayListExtra("wallets");
        adapter = new ArrayAdapter<String>(this,R.layout.adapter_wallet_item,mWalletName);
        mListView.setAdapter(adapter);
    }
}
