/*
 * Reads the list from the intent and shows each entry's EduName in a plain list. A tap returns
 * that entry's name, id and balance with RESULT_OK. The back button finishes without setting a
 * result, so the caller gets RESULT_CANCELED. The picked entry is found by position, so the shown
 * names and the list have to stay in the same order.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorreza.library.model.BabyModel;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the institution of a refund from the list that the refund screens pass (babyModelList)
 * and hands back its name, id and balance.
 */
public class SelectBabyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallet);
        // The caller has to pass the list under RefundTabActivity.BABY_MODEL_LIST, because the
        // loop below reads it directly.
        @SuppressWarnings("unchecked")
        final List<BabyModel.ResultEntity> babies =
                (List<BabyModel.ResultEntity>) getIntent().getSerializableExtra(RefundTabActivity.BABY_MODEL_LIST);
        // Names are added in list order, so a tapped position indexes the same entry in babies.
        ArrayList<String> names = new ArrayList<>();
        for (BabyModel.ResultEntity baby : babies) {
            names.add(baby.getEduName());
        }
        ListView listView = (ListView) findViewById(R.id.wallet_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_wallet_item, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BabyModel.ResultEntity baby = babies.get(position);
                Intent intent = new Intent();
                intent.putExtra(RefundTabActivity.BABY_NAME, baby.getEduName());
                intent.putExtra(RefundTabActivity.BABY_ID, baby.getEduSysNo());
                // The cast fixes the extra's type as double, so the caller has to read it with
                // getDoubleExtra.
                intent.putExtra(RefundTabActivity.BABY_BALANCE, (double) baby.getBalance());
                // The result is set before finish so that the data reaches the caller's
                // onActivityResult.
                setResult(RESULT_OK, intent);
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
