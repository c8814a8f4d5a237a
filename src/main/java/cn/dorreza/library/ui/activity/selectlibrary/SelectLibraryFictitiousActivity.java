/*
 * Lists nearby virtual libraries by location. Each onStart starts a Baidu location client, and
 * each fix it reports stores the coordinates and calls initData, which posts them to the server.
 * Field type picks the request: 2 fills the RecyclerView from getLibraryFictitious, while 1
 * searches the scanned text in result and opens EditBabyActivity with the first match. Tapping a
 * row highlights it, records selectPosition and shows a confirm dialog whose confirm button opens
 * EditBabyActivity with that row's fields. The location client is torn down in onStop and before
 * each restart, and a granted location permission restarts it in list mode.
 */
package cn.dorreza.library.ui.activity.selectlibrary;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.NewSearchBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.activity.BaseActivity;
import cn.dorreza.library.ui.adapter.NewSearchCommunityAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.SelectLibraryFictitiousConfirmDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class Describe 选择虚拟图书馆
 */

public class SelectLibraryFictitiousActivity extends BaseActivity {
    private static final String TAG = "SelectLibraryFictitiousActivity";
    /**
     * Handed to the adapter in initView and filled in place, followed by notifyDataSetChanged, so
     * confirm reads rows by the same index the adapter shows.
     */
    List<NewSearchBean.RecordsBean> itemDatas = new ArrayList<>();
    /**
     * Compared in onActivityResult to pick out the scanner's reply.
     */
    public static final int REQUEST_CODE = 111;
    private NewSearchCommunityAdapter searchCommunityAdapter;
    /**
     * Zero until the first fix arrives; the listener overwrites both coordinates before it calls
     * initData, so each request carries the latest fix.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private SelectLibraryFictitiousConfirmDialog dialog;
    /**
     * Created in initView and shown when locating starts; a reply or an error dismisses it.
     */
    private Dialog loadinDialog;
    /**
     * Non-null only between initLocationOption and stopLocation, so the null check in stopLocation
     * makes a second call do nothing.
     */
    private LocationClient locationClient;
    private final MyLocationListener locationListener = new MyLocationListener();
    /**
     * -1 means no row has been chosen, and in that case the confirm button does nothing.
     */
    private int selectPosition = -1;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * 1 searches the scanned text and 2 lists nearby libraries; initData reads it both to choose
     * the request and to handle the reply.
     */
    int type;
    /**
     * Scanned text, sent as the keyword in mode 1 and passed to the adapter as its keyword after
     * each reply.
     */
    String result = "";
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_library_fictitious);
        // Views must be bound before initView touches recycleView.
        ButterKnife.bind(this);
        initView();
        initToolbar("选择图书馆");
        initConfirmDialog();

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each start resets the mode to the nearby list before locating begins.
        type = 2;
        initLocationOption();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Locating stops whenever the screen is hidden, and onStart starts it again.
        stopLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            // The listener is detached and the client stopped, then the field is nulled so a later
            // start builds a fresh client.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }
    public void initConfirmDialog() {
        dialog = new SelectLibraryFictitiousConfirmDialog(this);

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog; the row stays highlighted and selectPosition
                // keeps its value.
                dialog.dismiss();

            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a confirm before any row was tapped; the chosen row's name, id,
                // third-party flag, category, address and class-info flag go to the form.
                if (selectPosition >= 0) {
                    Intent intent = new Intent(SelectLibraryFictitiousActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", itemDatas.get(selectPosition).getEduName());
                    intent.putExtra("eduId", itemDatas.get(selectPosition).getEduId());
                    intent.putExtra("isThirdparty", itemDatas.get(selectPosition).isIsThirdparty());
                    // Category is sent as a String here, while the scan path in initData passes
                    // getCategory() as it is.
                    intent.putExtra("category", itemDatas.get(selectPosition).getCategory() + "");
                    intent.putExtra("addressDetail", itemDatas.get(selectPosition).getAddress());
                    intent.putExtra("hasHaveClassInfo", itemDatas.get(selectPosition).isHasHaveClassInfo());
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * 初始化页面
     */
    private void initView() {
        searchCommunityAdapter = new NewSearchCommunityAdapter(this, itemDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(searchCommunityAdapter);

        searchCommunityAdapter.setOnItemClickListener(new NewSearchCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {


                // Stored before the highlight moves, so the dialog's confirm button reads the
                // tapped row.
                selectPosition = position;
                // The adapter still holds the previous selection here; that row is reset to white
                // with its check hidden, but only if it is still on screen.
                if (searchCommunityAdapter.getSelectPosition() >= 0) {
                    CustomViewHold oldHolder = (CustomViewHold) recycleView.findViewHolderForAdapterPosition(searchCommunityAdapter.getSelectPosition());
                    // the previously selected row may be scrolled off screen
                    if (oldHolder != null) {
                        oldHolder.getView(R.id.re_address).setBackgroundResource(R.color.white);
                        oldHolder.getView(R.id.cb_item_searchcommunity).setVisibility(View.GONE);
                    }
                }
                // The tapped row gets the highlight colour and a visible check, and only then does
                // the adapter record it as the new selection. For example, tapping row 3 after row
                // 1 clears row 1 and marks row 3.
                CustomViewHold holder = (CustomViewHold) recycleView.findViewHolderForAdapterPosition(position);
                holder.getView(R.id.re_address).setBackgroundResource(R.color.bgColor_alertview_alert);
                holder.getView(R.id.cb_item_searchcommunity).setVisibility(View.VISIBLE);
                searchCommunityAdapter.setSelectPosition(position);
                dialog.show();
            }
        });

        // Created once per activity, shown by initLocationOption before each location start.
        loadinDialog = NetLoadinDialog.creatRequestDialog(this, "正在加载中");

    }


    /**
     * 加载数据
     */
    private void initData() {
        // Without fine location permission nothing is sent; initLocationOption applies the same
        // check before it starts locating.
        if (!FFApp.getInstance().isHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Longitude goes under the key log and latitude under lat, both as doubles, in both modes.
        map.put("log", longitude);
        map.put("lat", latitude);
        CustomObserver<NewSearchBean> observer = new CustomObserver<NewSearchBean>(this, false) {
            @Override
            public void onNextCallBack(NewSearchBean newSearchBean) {
                // Dismissed on each reply before the mode is checked, including the empty-result
                // case.
                loadinDialog.dismiss();

                Utils.TLog(TAG, "成功" + new Gson().toJson(newSearchBean));


                searchCommunityAdapter.setKeyWord(result);

                // Mode 1 mirrors the library choice screen's scan: no match shows a toast,
                // otherwise the first record opens the form.
                if (type == 1) {
                    if(newSearchBean.getRecords() == null || newSearchBean.getRecords().size()==0){
                        Toast.makeText(SelectLibraryFictitiousActivity.this, "图书馆不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(SelectLibraryFictitiousActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", newSearchBean.getRecords().get(0).getEduName());
                    intent.putExtra("addressDetail", newSearchBean.getRecords().get(0).getAddress());
                    intent.putExtra("eduId", newSearchBean.getRecords().get(0).getEduId());
                    intent.putExtra("isThirdparty", newSearchBean.getRecords().get(0).isIsThirdparty());
                    intent.putExtra("category", newSearchBean.getRecords().get(0).getCategory());
                    startActivity(intent);
                } else {

                    // The old list is cleared first only when it holds something, then filled with
                    // the new records when there are any.
                    if (itemDatas != null && itemDatas.size() > 0) {
                        itemDatas.clear();
                    }
                    if (newSearchBean.getRecords() != null) {
                        itemDatas.addAll(newSearchBean.getRecords());
                    }
                    // The whole list is redrawn, so a reply with no records leaves it empty.
                    searchCommunityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base class handles the error first, then the loading dialog is dismissed.
                loadinDialog.dismiss();


            }
        };
        // A scan looks its text up, as the library choice's own scan does; the list asks for the
        // libraries nearby.
        if (type == 1) {
            // The scan search sends keyWord together with the coordinates already in the map.
            map.put("keyWord", result);
            HttpClientUtil.getInstance().newSearch(map, observer);
        } else {
            HttpClientUtil.getInstance().getLibraryFictitious(map, observer);
        }

    }

    /**
     * 启动定位
     */
    private void initLocationOption() {

        // Without permission no dialog appears and no client starts; onRequestPermissionsResult
        // with code 103 calls back here once permission is granted.
        if (!FFApp.getInstance().isHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Utils.TLog(TAG, "无定位权限");
            return;
        }
        // Shown before locating; the first reply or error from initData hides it.
        loadinDialog.show();

        // Any earlier client is stopped and a new one is created on every call; its listener
        // fetches data on each fix it delivers.
        stopLocation();
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption对象
        LocationClientOption locationOption = new LocationClientOption();
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("gcj02");
        //可选，stop时不杀死定位进程
        locationOption.setIgnoreKillProcess(true);
        //可选，设置是否需要地址描述
        locationOption.setIsNeedLocationDescribe(true);

        //可选，设置是否使用gps，默认false
        locationOption.setOpenGps(true);
        // Options are applied before start so that the first fix already uses them.
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = scan succeeded, 2 = scan failed
                if (bundle.getInt("result_type") == 1) {
                    // A successful scan switches to search mode and restarts locating, so the
                    // search runs when the next fix arrives rather than immediately.
                    result = bundle.getString("result_string");
                    type = 1;
                    initLocationOption();

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 103: location permission request
        if (requestCode == 103) {
            // Only the first grant result is checked; a grant clears the scanned text and returns
            // to list mode before locating again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                result = "";
                type = 2;
                initLocationOption();
            }
        }


    }



    /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored in the activity fields that initData reads for the request.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            location.getRadius();    //获取定位精准度
            location.getCoorType();
            location.getLocType();
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            Utils.TLog(TAG, "经纬度：" + longitude + "===" + latitude);
           // A request follows each fix the client reports, so each one either refreshes the list
           // or repeats the scan search.
           initData();
        }
    }
}
