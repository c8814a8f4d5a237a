/*
 * Lets the user pick one of three server address settings and restarts the app with the choice.
 * onCreate binds the views and then attaches the click handlers. That order matters because the
 * handlers are set on the fields initView fills. Each choice stores its code through the app's
 * shared preferences and then relaunches.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarovik.library.R;

public class SelectTestAddressTypeActivity extends Activity {
    private ImageButton mBack;
    private TextView test210Account,test249Account,testProductionAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_test_address);
        initView();
        initOnClick();

    }



    /**
     * Back closes the screen without storing anything. Each account row passes its own code (210,
     * 249 or 888) to switchAddress.
     */
    private void initOnClick() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        test210Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAddress(210);
            }
        });

        test249Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAddress(249);
            }
        });

        testProductionAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAddress(888);
            }
        });

    }

    private void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        test210Account =(TextView) findViewById(R.id.select_210_account);
        test249Account =(TextView) findViewById(R.id.select_249_account);
        testProductionAccount  =(TextView) findViewById(R.id.select_production_account);
    }


    /**
     * Saves the chosen code first, then starts the package's launch activity with
     * FLAG_ACTIVITY_CLEAR_TOP. System.exit(0) then ends the current process, so the relaunched
     * activity comes up in a new process and no in-memory state from before the switch is kept.
     */
    private void switchAddress(int addressType){
        FFApp.getInstance().getSharePreference().setTestAddress(addressType);
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(0);
    }

}
