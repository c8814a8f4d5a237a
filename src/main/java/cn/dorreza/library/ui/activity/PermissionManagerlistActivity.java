/*
 * Shows a privacy settings list with one row per permission and whether the app currently holds
 * it. The list is rebuilt from scratch on every onResume, so returning from the system page opened
 * by a row tap shows the new state. Each row is built from three arrays that are read together by
 * index.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.dorreza.library.common.PermissionInfoBean;
import cn.dorreza.library.common.PermissionUtil;
import cn.dorreza.library.ui.adapter.CommonRecycleItemClickListener;
import cn.dorreza.library.ui.adapter.PermissionManagerlistAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerlistActivity extends BaseActivity {

    /**
     * titlePermission, desPermission and permissions are matched by index, so they must keep the
     * same length and order. The loop runs over the length of titlePermission.
     */
    public static String[] titlePermission = {"摄像机（相机）权限", "定位（GPS）权限", "语音（麦克风）权限","相册权限", "电话权限","显示悬浮窗"};
    public static String[] desPermission = {"1、进行实名认证时，需要通过相机进行人脸识别操作，此时需要获取相机权限。\n" +
            "2、添加图书馆时，可以通过摄像头扫码识别。\n" +
            "3、可以通过摄像头扫描书本ISBN编号查询图书。", "1、在查询图书馆时，需要通过定位功能获取用户的位置，对附近的图书馆进行举例计算。", "1、跟读功能需要使用你的麦克风录制音频。", "1、更换头像是需要获取您相册的内容。\n" +
            "2、转发内容时生成的海报封面，需要获取您相册的内容。", "1、注册时可能会需要获取你的电话权限。\n" +
            "2、联系客服时可能会需要获取你的电话权限，与客服人员直接进行电话沟通。", "1、在播放音频时，播放器将获取悬浮窗权限。"};

    /**
     * The last entry has no permission name; its row is recognised by its title instead.
     */
    private static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,""};

    PermissionManagerlistAdapter permissionManagerlistAdapter;

    int currentPage = 0;
    XRefreshView xRefreshView;
    RecyclerView recycleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);
        initToolbar("隐私设置");
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//这里用线性显示 类似于listview
        recycleView.setLayoutManager(layoutManager);
        permissionManagerlistAdapter = new PermissionManagerlistAdapter(this, new ArrayList<PermissionInfoBean>());
        recycleView.setAdapter(permissionManagerlistAdapter);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        permissionManagerlistAdapter.setCustomLoadMoreView(new CustomFootView(PermissionManagerlistActivity.this));

        // Every row opens the same permission page, whatever position was tapped.
        permissionManagerlistAdapter.setOnCommonItemClickListener(new CommonRecycleItemClickListener() {
            @Override
            public void onClick(int position) {

               PermissionUtil.Companion.getInstance().jumpPermissionPage(PermissionManagerlistActivity.this);
            }
        });


        // Pull to refresh and load more are both off, so the list changes only through onResume.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setMoveForHorizontal(true);
    }

    private void initData(boolean forceRefresh) {
        getCurWeekData(forceRefresh);
    }

    private void getCurWeekData(final boolean isRrefresh) {
        // Clearing first keeps rows from doubling up, since a full set is added below on every
        // call.
        if (isRrefresh) {
            permissionManagerlistAdapter.removeAll();
            currentPage = 0;
        }
        List<PermissionInfoBean> permissionInfoBeans = new ArrayList<>();
        for (int i = 0; i < titlePermission.length; i++) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    permissions[i]);
            boolean has;
            // Overlay access is not a runtime permission, so this row asks
            // Settings.canDrawOverlays instead.
            if("显示悬浮窗".equals(titlePermission[i])){
                has = Settings.canDrawOverlays(this);
            }else {
                // Any result other than PERMISSION_DENIED counts as held.
                has = permissionCheck != PackageManager.PERMISSION_DENIED;
            }
            permissionInfoBeans.add(new PermissionInfoBean(titlePermission[i], desPermission[i], has));
        }
        permissionManagerlistAdapter.addAll(permissionInfoBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData(true);
    }
}
