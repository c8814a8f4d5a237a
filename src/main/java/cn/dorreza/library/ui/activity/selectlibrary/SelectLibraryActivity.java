/*
 * Shows the library choice screen: a toolbar scan button opens the QR capture screen, and two rows
 * open the search screen and the virtual library list. Each resume reloads the local and default
 * libraries from LibraryManager. When both lists hold a library, it requests a page of borrow
 * history for an eduId; an eduId extra in the starting intent takes precedence over the first
 * default library's. A scan result comes back through onActivityResult under REQUEST_CODE, is sent
 * as a search keyword, and the first match fills the EditBabyActivity form.
 */
package cn.dorreza.library.ui.activity.selectlibrary;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.HistoryBookListDataBean;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.NewSearchBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.BaseActivity;
import cn.dorreza.library.ui.activity.NewSearchActivity;

import com.brarovik.library.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @class Describe 选择图书馆
 */

public class SelectLibraryActivity extends BaseActivity {



    /**
     * Refreshed from LibraryManager on each resume; only its size is read here, as one of the two
     * conditions for setting eduId.
     */
    ArrayList<Library> localLibraryList;
    /**
     * Starts empty, which blocks the history request; initData only overwrites it and does not
     * clear it, so a later resume with empty lists keeps the last value.
     */
    String eduId = "";

    /**
     * Tags the capture request so onActivityResult can pick out the scanner's reply; the virtual
     * library screen declares the same value 111.
     */
    public static final int REQUEST_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_library);

        initToolbar("选择图书馆", R.drawable.ic_qrcode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage permission must both be held already; otherwise the click
                // does nothing, as no permission request is made here.
                if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) && FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(getApplication(), CaptureActivity.class);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        });

        findViewById(R.id.ll_select_library_park_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectLibraryActivity.this, NewSearchActivity.class));
            }
        });


        findViewById(R.id.ll_select_library_fictitious_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(SelectLibraryActivity.this, SelectLibraryFictitiousActivity.class));

            }
        });
    }

    /**
     * 加载数据
     *
     * @param isFresh 是否刷新
     */
    private void initData(boolean isFresh) {

        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        ArrayList<Library> libraryList = LibraryManager.getInstance().getDefaultLibrary();
        // eduId is set only when both lists hold at least one library. For example, one local and
        // two default libraries give the first default's eduId, while an empty local list leaves
        // the previous value in place.
        if (localLibraryList.size() > 0 && libraryList.size() > 0) {

            // Appending an empty string turns the eduId into a String whatever type the getter
            // returns.
            eduId = libraryList.get(0).getEduId() + "";
        }


        getCurWeekData(isFresh);

    }

    private void getCurWeekData(final boolean isRrefresh) {
        // While eduId is still the empty string, no request is sent.
        if (!TextUtils.isEmpty(eduId)) {
            Map<String, String> map = new HashMap<>();
            // An eduId extra from the intent that started this screen wins over the one taken from
            // the default library.
            if (getIntent().getStringExtra("eduId") == null){
                map.put("eduId", eduId + "");
            }else {
                map.put("eduId", getIntent().getStringExtra("eduId"));
            }
            // Asks the server for a page of ten records.
            map.put("pageSize", "10");
            Log.i("findNextBorrow", "map=" + map);

            HttpClientUtil.getInstance().pageHistoryBorrow(map, new CustomObserver<HistoryBookListDataBean>(this, true) {
                @Override
                public void onNextCallBack(final HistoryBookListDataBean libraryDataBeen) {
                }

                @Override
                public void onSuccessCallBack(boolean isSucss) {
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including coming back from the scanner or the other
        // two screens, so the history request is repeated each time.
        initData(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As NewSearchActivity's scan: the scanned text is searched and the first library found
        // goes to the form.
        if (requestCode != REQUEST_CODE || data == null || data.getExtras() == null) {
            return;
        }
        // result_type 2 marks a failed decode; any other value lets the scanned text go on to the
        // search.
        if (data.getExtras().getInt("result_type") == 2) {
            Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", data.getExtras().getString("result_string"));
        HttpClientUtil.getInstance().newSearch(params, new CustomObserver<NewSearchBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean success) {
            }

            @Override
            public void onNextCallBack(NewSearchBean bean) {
                // A null or empty record list means no library matched the scanned text.
                if (bean.getRecords() == null || bean.getRecords().size() == 0) {
                    Toast.makeText(SelectLibraryActivity.this, "图书馆不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first record is used, and further matches are ignored; its name,
                // address, eduId, third-party flag and category become extras for the form.
                NewSearchBean.RecordsBean record = bean.getRecords().get(0);
                startActivity(new Intent(SelectLibraryActivity.this, EditBabyActivity.class)
                        .putExtra("address", record.getEduName()).putExtra("addressDetail", record.getAddress())
                        .putExtra("eduId", record.getEduId()).putExtra("isThirdparty", record.isIsThirdparty())
                        .putExtra("category", record.getCategory()));
            }
        });
    }
}
