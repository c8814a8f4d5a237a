/*
 * Application object that installs multidex, keeps static handles to itself and its context,
 * builds the two preference helpers and watches every activity through lifecycle callbacks. The
 * callbacks keep currentActivity pointing at the latest created or resumed activity and count
 * started activities in appCount. That count decides when the floating music service is restarted
 * and when a show or hide broadcast is sent to it. The permission helpers use currentActivity to
 * show a PermissionTipDialog that launches the system request, and they return the grant state at
 * once. onCreate does not call initSDK, so image loading, scanning and logging setup waits until
 * some caller invokes it.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.ElnImageDownloaderFetcher;
import cn.dorreza.library.common.MallSharePreferenceUtils;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.SIMCardInfo;
import cn.dorreza.library.common.SharePreferenceUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.service.FloatingMusicService;
import cn.dorreza.library.ui.activity.PermissionManagerlistActivity;
import cn.dorreza.library.ui.view.PermissionTipDialog;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.util.Map;

public class FFApp extends MultiDexApplication {
    /**
     * Process-wide static values shared with other classes; they start empty or false and last
     * only as long as the process.
     */
    public static String cityid = "";
    public static String longitude = "";
    public static String latitude = "";
    public static boolean myActivity = false;
    public static boolean myOrder = false;
    public static boolean shareBack = false;
    public static boolean readerBack = false;
    public static boolean payBack = false;
    /**
     * Not assigned in this class, so it stays null until some caller sets it.
     */
    public static Map<String, String> map;
    public static boolean H5Share = false;
    private static final String TAG = "FFApp";
    /**
     * Both preference helpers are created in onCreate and are null before it runs.
     */
    private SharePreferenceUtil sharePreferenceUtil = null;
    private MallSharePreferenceUtils mallSharePreferenceUtils = null;
    /**
     * 是否需要打开钱包库
     */
    private boolean walletLibray = false;

    public Intent mallInitIntent;

    public boolean isWalletLibray() {
        return walletLibray;
    }

    public void setWalletLibray(boolean walletLibray) {
        this.walletLibray = walletLibray;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in the secondary dex files
        // can be loaded during the rest of startup.
        MultiDex.install(this);
    }

    public SIMCardInfo getSimCardInfo() {
        return simCardInfo;
    }

    /**
     * Only initSDK creates this object, so getSimCardInfo returns null until initSDK has run.
     */
    private SIMCardInfo simCardInfo;

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static FFApp mInstance;
    public static Context context;

    @Override
    public void onCreate() {

        // initSDK passes this same flag to KLog.init, so it has to be set before initSDK is
        // called.
        Utils.LOG_FLAG = false;
        // 7.0以上重置VmPolicy
        initPicture();

        super.onCreate();
        // Two separate preference stores, named "dqc_config" and "mall_config", each behind its
        // own helper.
        sharePreferenceUtil = new SharePreferenceUtil(this, "dqc_config");
        mallSharePreferenceUtils = new MallSharePreferenceUtils(this, "mall_config");
        mInstance = this;
        context = getApplicationContext();
        // onCreate runs once per process, so the lifecycle callbacks are registered only once.
        initActivityCallback();


    }

    /**
     * 初始化图片加载、微信分享、扫码等SDK
     */
    public void initSDK() {
        // initFresco checks the storage permission at the moment it is called, so the cache setup
        // depends on when initSDK runs.
        initFresco();
        MallWeiXinUtils.getInstance().init(getApplicationContext());
        WeiXinUtils.getInstance().init(getApplicationContext());
        simCardInfo = new SIMCardInfo(this);
        ZXingLibrary.initDisplayOpinion(this);
        KLog.init(Utils.LOG_FLAG);
    }

    /**
     * 7.0以上设置默认的VmPolicy
     */
    private void initPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("hdbb-message-push-071", "notification channel",
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("notification description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Android reads the first value as a delay before vibrating, then alternates on and
            // off times in milliseconds: wait 100, vibrate 200, pause 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mManager.createNotificationChannel(mChannel);
        }
    }

    private void initFresco() {

        // Images are cached under CACHE_APP_PIC_DIR/image_cache, up to 50 MB normally, 10 MB when
        // disk space is low and 2 MB when it is very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(new File(AppDirConstants.CACHE_APP_PIC_DIR)) //缓存图
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(50 * ByteConstants.MB)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * ByteConstants.MB)//缓存的最大大小,当设备极低磁盘空间
                .build();

        // Without WRITE_EXTERNAL_STORAGE the custom disk cache is left out and Fresco keeps its
        // own default main disk cache; both branches use ElnImageDownloaderFetcher for network
        // loads.
        Fresco.initialize(this,
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ?
                        ImagePipelineConfig.newBuilder(this).setNetworkFetcher(new ElnImageDownloaderFetcher()).build() :
                        ImagePipelineConfig.newBuilder(this).setNetworkFetcher(new ElnImageDownloaderFetcher()).setMainDiskCacheConfig(diskCacheConfig).build());

    }

    public static FFApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }

    public SharePreferenceUtil getSharePreference() {
        return sharePreferenceUtil;
    }

    public MallSharePreferenceUtils getMallSharePreferenceUtils() {
        return mallSharePreferenceUtils;
    }

    /**
     * Falls back to "0.00" if the package lookup throws.
     */
    public String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * Returns 0 if the lookup throws or yields no package info.
     */
    public int getVersionCode() {
        int code = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            if (packageInfo != null) {
                code = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * The most recently created or resumed activity, or null once it is destroyed. Permission
     * dialogs and requests are shown on it.
     */
    private Activity currentActivity;
    /**
     * These codes come back to the activity that made the request in its result callbacks, so it
     * can tell a runtime permission result from an overlay settings result.
     */
    public static final int REQUEST_SINGLE_PERMISSION_CODE = 0x67;
    public static final int REQUEST_FLOATING_PERMISSION_CODE = 0x68;

    /**
     * Starts at 1; this class only stores the value and returns it.
     */
    private int playStatus = 1;

    /**
     * Number of started activities minus stopped ones; zero means none of the app's activities is
     * visible.
     */
    int appCount;
    private static final String SETTING_CONTENT_ACTION = "cn.dorreza.library.notify_floating_window";

    /**
     * Any receiver registered for SETTING_CONTENT_ACTION gets the boolean extra "bShow", true to
     * show the floating window and false to hide it.
     */
    private void notifyService(final boolean bShow){
        Intent intent = new Intent(SETTING_CONTENT_ACTION) ;
        intent.putExtra("bShow",bShow);
        sendBroadcast(intent);
    }


    private void initActivityCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises before the previous activity stops during a switch, e.g. A
                // started (1), B started (2), A stopped (1), so moving between screens never
                // reaches zero.
                appCount ++;
                // The service is started again only when its bDestroy flag is set and the overlay
                // permission is granted; on API 26 and above it must be started as a foreground
                // service.
                if(FloatingMusicService.bDestroy && Settings.canDrawOverlays(activity)){
                    Intent intent = new Intent(activity, FloatingMusicService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
                // A show broadcast goes out on every start, even when the count was already above
                // zero.
                notifyService(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount --;
                // Zero is reached only when the last visible activity stops, i.e. the app goes to
                // the background, and only then is hide sent.
                if(appCount == 0){
                    notifyService(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still the current one, so destroying
                // an older activity later does not drop a newer one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public int getPlayStatus() {
        return playStatus;
    }
    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * With no current activity it only reports the overlay grant without prompting. Otherwise a
     * missing grant shows the tip dialog and returns false at once; the outcome arrives later
     * through REQUEST_FLOATING_PERMISSION_CODE.
     */
    public boolean isHaveFloatingPermission() {
        if (currentActivity == null) {
            return Settings.canDrawOverlays(this);
        }

        Log.e(TAG,  "FloatingPermission" + currentActivity.getClass().getSimpleName());
        if (!Settings.canDrawOverlays(this)) {
            final PermissionTipDialog dialog = new PermissionTipDialog(currentActivity);
            dialog.setTitleAndDes("悬浮窗", "1、在播放音频时，播放器将获取悬浮窗权限。");
            dialog.setPermissionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system overlay settings page for this package through a
                    // "package:<name>" URI.
                    currentActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_FLOATING_PERMISSION_CODE);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * With no current activity it only checks the grant against the application context. Otherwise
     * it shows the tip dialog and returns false at once; the result reaches currentActivity's
     * permission callback with REQUEST_SINGLE_PERMISSION_CODE.
     */
    public boolean isHavePermission(final String permission, String dialogTitle, String dialogDes) {
        Log.e(TAG,  "isHavePermission");
        if (currentActivity == null) {
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
            // 弹窗提示语权限读写说明情况
            final PermissionTipDialog dialog = new PermissionTipDialog(currentActivity);
            dialog.setTitleAndDes(dialogTitle, dialogDes);
            dialog.setPermissionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(
                            currentActivity, new String[]{permission}, REQUEST_SINGLE_PERMISSION_CODE);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }
    /**
     * Chooses the dialog text by index in PermissionManagerlistActivity's arrays: camera 0,
     * location 1, audio 2, storage 3, call 4. Any other permission still goes through the dialog,
     * but with an empty title and description.
     */
    public boolean isHavePermission(final String permission) {
        String dialogTitle = "";
        String dialogDes = "";
        // A switch on a String calls hashCode on it, so a null permission throws
        // NullPointerException here.
        switch (permission){
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:{
                dialogTitle = PermissionManagerlistActivity.titlePermission[3];
                dialogDes = PermissionManagerlistActivity.desPermission[3];
                break;
            }
            case Manifest.permission.CAMERA:{
                dialogTitle = PermissionManagerlistActivity.titlePermission[0];
                dialogDes = PermissionManagerlistActivity.desPermission[0];
                break;
            }
            case Manifest.permission.ACCESS_FINE_LOCATION:{
                dialogTitle = PermissionManagerlistActivity.titlePermission[1];
                dialogDes = PermissionManagerlistActivity.desPermission[1];
                break;
            }
            case Manifest.permission.RECORD_AUDIO:{
                dialogTitle = PermissionManagerlistActivity.titlePermission[2];
                dialogDes = PermissionManagerlistActivity.desPermission[2];
                break;
            }
            case Manifest.permission.CALL_PHONE:{
                dialogTitle = PermissionManagerlistActivity.titlePermission[4];
                dialogDes = PermissionManagerlistActivity.desPermission[4];
                break;
            }
        }
        return isHavePermission(permission, dialogTitle, dialogDes);
    }
}
