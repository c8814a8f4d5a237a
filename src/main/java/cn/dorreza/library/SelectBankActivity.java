/*
 * Shows the strings passed under "Data" in the same layout as the institution picker, and a tap
 * returns the tapped string with RESULT_OK. The back button finishes without a result, so the
 * caller gets RESULT_CANCELED.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * Picks one of the texts passed under "Data" (a refund's way of payment or its reason) and hands
 * it back under RefundTabActivity.ACCOUNT_TYPE.
 */
public class SelectBankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallet);
        // The list is shown as passed, so a tapped position indexes it directly.
        final ArrayList<String> data = getIntent().getStringArrayListExtra("Data");
        ListView listView = (ListView) findViewById(R.id.wallet_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_wallet_item, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key is ACCOUNT_TYPE whichever list was shown; what the text means is left to
                // the caller.
                setResult(RESULT_OK, new Intent().putExtra(RefundTabActivity.ACCOUNT_TYPE, data.get(position)));
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
