/*
 * Lets the user find a library by typing a keyword or by scanning a QR code, then opens
 * EditBabyActivity with the chosen library's details. Each text change starts a type 2 search that
 * refills itemDatas, the list given to NewSearchCommunityAdapter. A scan result starts a type 1
 * search that jumps straight to the first record. recycleView and flClear are filled by
 * ButterKnife in onCreate before initView uses them.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.NewSearchBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.NewSearchCommunityAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchActivity extends BaseActivity {
    private EditText ed_search_community;
    private NewSearchCommunityAdapter searchCommunityAdapter;
    RecyclerView recycleView;
    FrameLayout flClear;
    /**
     * Rows shown by the adapter. The list is passed to the adapter once and afterwards only
     * cleared and refilled in place, followed by notifyDataSetChanged.
     */
    List<NewSearchBean.RecordsBean> itemDatas = new ArrayList<>();
    /**
     * Request code for CaptureActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_CAMERA_PERM = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_region);
        // Must run before initView, which uses recycleView and flClear as assigned by
        // NewSearchActivity_ViewBinding.
        ButterKnife.bind(this);
        initView();
        initToolbar("选择图书馆", R.drawable.ic_qrcode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when camera and storage permissions are both already
                // granted; otherwise the tap does nothing.
                if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) &&
                        FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent timeIntent = new Intent(NewSearchActivity.this.getApplication(), CaptureActivity.class);
                    startActivityForResult(timeIntent, REQUEST_CODE);
                }

            }
        });

    }

    private void initView() {
        ed_search_community = findViewById(R.id.ed_search_community);
        ed_search_community = findViewById(R.id.ed_search_community);
        searchCommunityAdapter = new NewSearchCommunityAdapter(this, itemDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(searchCommunityAdapter);
        searchCommunityAdapter.setOnItemClickListener(new NewSearchCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // A non-negative select position means a row was highlighted before. That row is
                // reset to white with its check mark hidden, then the tapped row is highlighted
                // and remembered.
                if (searchCommunityAdapter.getSelectPosition() >= 0) {
                    CustomViewHold selectHold = (CustomViewHold) recycleView.findViewHolderForAdapterPosition(searchCommunityAdapter.getSelectPosition());
                    // the previously selected row may be off screen or gone after a new search
                    if (selectHold != null) {
                        selectHold.getView(R.id.re_address).setBackgroundResource(R.color.white);
                        selectHold.getView(R.id.cb_item_searchcommunity).setVisibility(View.GONE);
                    }
                }
                CustomViewHold hold = (CustomViewHold) recycleView.findViewHolderForAdapterPosition(i);
                hold.getView(R.id.re_address).setBackgroundResource(R.color.bgColor_alertview_alert);
                hold.getView(R.id.cb_item_searchcommunity).setVisibility(View.VISIBLE);
                searchCommunityAdapter.setSelectPosition(i);

                // Details of the tapped library go to EditBabyActivity; here category is sent as a
                // String.
                Intent intent = new Intent(NewSearchActivity.this, EditBabyActivity.class);
                intent.putExtra("address", itemDatas.get(i).getEduName());
                intent.putExtra("eduId", itemDatas.get(i).getEduId());
                intent.putExtra("isThirdparty", itemDatas.get(i).isIsThirdparty());
                intent.putExtra("category", String.valueOf(itemDatas.get(i).getCategory()));
                intent.putExtra("addressDetail", itemDatas.get(i).getAddress());
                intent.putExtra("hasHaveClassInfo", itemDatas.get(i).isHasHaveClassInfo());

                NewSearchActivity.this.startActivity(intent);
            }
        });
        ed_search_community.addTextChangedListener(watcher);
        flClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button and empties the
                // list.
                ed_search_community.setText("");
            }
        });
    }

    /**
     * Drives the live search. Non-empty text shows the clear button and starts a type 2 search;
     * empty text hides the button and empties the list without querying.
     */
    TextWatcher watcher = new TextWatcher() {
        private String mBefore;
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString() != null && s.toString().length() > 0) {
                flClear.setVisibility(View.VISIBLE);
            } else {
                flClear.setVisibility(View.GONE);
                itemDatas.clear();
                searchCommunityAdapter.notifyDataSetChanged();
                return;
            }
            initData(s.toString(), 2);
        }
    };

    /**
     * Queries newSearch with keyWord. Type 1 means the keyword came from a QR scan, and any other
     * value means a typed search.
     */
    private void initData(final String keyWord, final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyWord);
        HttpClientUtil.getInstance().newSearch(params, new CustomObserver<NewSearchBean>(this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean success) {

            }

            @Override
            public void onNextCallBack(NewSearchBean newSearchBean) {
                // Typed searches can finish out of order, so a response is dropped unless its
                // keyword still matches the box. Typing "ab" quickly sends "a" then "ab"; if the
                // reply for "a" arrives after the box shows "ab", it is ignored and cannot
                // overwrite the newer list.
                if (type != 1 && !keyWord.equals(ed_search_community.getText().toString())) {
                    return;
                }
                searchCommunityAdapter.setKeyWord(keyWord);
                // A scan opens EditBabyActivity with the first record only, or toasts when there
                // are no records; the list is left unchanged either way.
                if (type==1){
                    if (newSearchBean.getRecords() == null||newSearchBean.getRecords().size()==0) {
                        Toast.makeText(NewSearchActivity.this, "图书馆不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(NewSearchActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", newSearchBean.getRecords().get(0).getEduName());
                    intent.putExtra("addressDetail", newSearchBean.getRecords().get(0).getAddress());
                    intent.putExtra("eduId", newSearchBean.getRecords().get(0).getEduId());
                    intent.putExtra("isThirdparty", newSearchBean.getRecords().get(0).isIsThirdparty());
                    intent.putExtra("category", newSearchBean.getRecords().get(0).getCategory());
                    NewSearchActivity.this.startActivity(intent);
                }else {
                    // Both branches leave itemDatas holding just the new records, or empty when
                    // the response has none.
                    if (itemDatas != null && itemDatas.size() > 0) {
                        itemDatas.clear();
                        if (newSearchBean.getRecords() != null)
                            itemDatas.addAll(newSearchBean.getRecords());
                    } else if (newSearchBean.getRecords() != null)
                        itemDatas.addAll(newSearchBean.getRecords());
                    searchCommunityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from CaptureActivity are handled, and a null Intent or extras bundle is
        // ignored.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = decoded, 2 = decoding failed
                if (bundle.getInt("result_type") == 1) {
                    // The decoded text becomes the search keyword, with type 1.
                    initData(bundle.getString("result_string"),1);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(NewSearchActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
