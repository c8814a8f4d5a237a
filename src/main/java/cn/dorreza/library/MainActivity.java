/*
 * Hosts the app's main screen: it wires a four-item bottom bar to a shared container and swaps in
 * one lazily created fragment per item. changeTable hides the fragment held in tempFragment and
 * shows the chosen one, while initMainBottom repaints the bar's icons and text colours. The int
 * field fragment records the last chosen index so that refused, login-gated taps can restore the
 * highlight. onCreate starts several independent network calls: bottom channels, an advert dialog
 * and book-return reminders, which lead to a date/time picker and then a return or delay request.
 * onResume either shows a pending membership message dialog or runs a version check that may
 * prompt through UpdateManager.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.PermissionHelper;
import cn.dorreza.library.common.StatusBarUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.AdvertisementBean;
import cn.dorreza.library.model.BookExpireBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.model.SdkVersionBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.service.FloatingMusicService;
import cn.dorreza.library.ui.Utils.AppStartUtils;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;
import cn.dorreza.library.ui.fragment.ClubFragment;
import cn.dorreza.library.ui.fragment.EvaluationFragment;
import cn.dorreza.library.ui.fragment.NewMainLibrayFragment;
import cn.dorreza.library.ui.view.BookReturnTipDialog;
import cn.dorreza.library.views.CommunityFragment;
import cn.dorreza.library.views.FancyRankFragment;
import cn.dorreza.library.views.FancyRecommendFragment;
import cn.dorreza.library.views.MallFragment;
import cn.dorreza.library.views.NGFragment;
import cn.dorreza.library.views.UserFragment;
import cn.dorreza.library.views.controls.AdvertisementDialog;
import cn.dorreza.library.views.controls.DialogUpdate;
import cn.dorreza.library.views.controls.ReadVipMeassageDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import ezy.boost.update.DefaultPromptClickListener;
import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the bottom-bar containers, as the rank fragment's skip callback
 * (skipFragment) and as the recommend fragment's interaction callback (process).
 */
public class MainActivity extends BaseFragmentActivity implements FancyRankFragment.SkipCallback, View.OnClickListener, FancyRecommendFragment.FragmentInteraction {
    private static final String TAG = "MainActivity";
    public static final String LIBRARY_KEY = "LIBRARY_KEY";
    public static final String CLUB_KEY = "CLUB_KEY";
    public static final String OTHER_KEY = "OTHER_KEY";
    public static final String MYSELF_KEY = "MYSELF_KEY";
    public static final String SKIP = "skip";
    public static final String LOGIN_SKIP = "login_skip";
    /**
     * Index of the bottom item last chosen through onClick, skipMainFragment or tab_btn_Checked;
     * when a login-gated item is refused it is passed back to initMainBottom, or used as a child
     * index, to restore the previous highlight.
     */
    public int fragment = 0;
    private MallFragment mallFragment;
    private NewMainLibrayFragment recommendFragment;
    private FancyRankFragment rankFragment;
    private CommunityFragment communityFragment;
    private NGFragment ngFragment;
    private EvaluationFragment maiTaoFragment;
    private UserFragment userFragment;
    public ClubFragment discoveryFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RadioButton rbRank;
    private RadioButton rbMall;
    private RelativeLayout rb_home;
    private RelativeLayout rb_discovery;
    private RelativeLayout rb_reader;
    private RelativeLayout rb_rank;
    private RelativeLayout rb_mall;
    private RelativeLayout rb_user_center;
    private RelativeLayout rlCommunityRedPoint;
    private RelativeLayout rlLessCommunityRedPoint;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; onKeyDown compares
     * each new press against it with a 4000 ms window.
     */
    private long lastBackTime = 0;
    private ArrayList<Library> defaultLibraryList;
    private View mainView;
    private Fragment[] mFragments;
    /**
     * Fragment now visible in container_frame; changeTable hides it before showing another and
     * does nothing more when asked for the same one. It starts null, so the first call has nothing
     * to hide.
     */
    private Fragment tempFragment;
    private boolean isFirstClick = true;
    private Handler mHandler = new Handler();
    /**
     * The constants from here down are the analytics event name, its property key and the menu
     * labels that tab_btn_Checked sends with each navigation.
     */
    private final String NAVIGATION_EVENT="Navigation";
    private final String NAVIGATION_KEY="MenuName";
    private final String NG="NG";
    private final String COMMUNITY="社区";
    private final String MALL="乐园";
    private final String RECOMMEND="精选";
    private final String RANK="排行榜";
    private final String CHILD="亲子";
    private final String DISCOVERY="发现";
    private final String USERCENTER="我";
    /**
     * Static reference to the live instance, set in onCreate and read by the back-press toast and
     * by the update prompter to see whether the screen still exists.
     */
    private static Context mContext;
    private LinearLayout bottomRg;
    Gson gson;
    PermissionHelper mHelper;

    /**
     * Latest book-return tip dialog; both request callbacks dismiss it only after a "success"
     * reply, so it stays open on failure and the user can retry.
     */
    private BookReturnTipDialog dialog;
    private SimpleDraweeView library_icon;
    private TextView library_text;
    private SimpleDraweeView club_icon;
    private TextView club_text;
    private SimpleDraweeView my_icon;
    private TextView my_text;

    private SimpleDraweeView family_icon;
    private TextView family_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because later steps, such as the layout inflation below, read mContext.
        mContext=this;

        // Start-up hook runs before any view exists.
        AppStartUtils.getInstance().AppStart(MainActivity.this);
        // The inflated root is kept because initRes finds every bottom-bar view through it.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);
        setContentView(mainView);
        // If the dark status-bar text cannot be set, a translucent black bar is tried instead;
        // either way the next call then sets the colour to white.
        if (StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true)) {

        } else {
            StatusBarUtil.setStatusBarColor(MainActivity.this, 0x55000000);
        }

        StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#FFFFFF"));
        LibraryManager.getInstance().getAttentionLibrary(MainActivity.this, "");
        // Views must be bound before anything calls initMainBottom, including the channel-list
        // callback started just after this, or those calls would touch null views.
        initRes();

        goToADV();

        getMainBottomIcon();
        // Shows the first fragment right away; since tempFragment is still null nothing is hidden.
        changeTable(0);
        // A launching intent that carries a data URI may start another activity straight away.
        H5ToNative(getIntent());
        // The music service is started only when overlay permission is already held; otherwise it
        // is started later from onActivityResult once permission comes back granted.
        if (Settings.canDrawOverlays(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, FloatingMusicService.class);
            // From Android 8.0 (API 26) a service started while the app may be in the background
            // has to be started as a foreground service.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MainActivity.this.startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // This request and the book-return request both run asynchronously, so their dialogs may
        // appear in either order.
        isShowAdvertDialog();

        isShowBookReturnTipDialog();


    }

    /**
     * Asks the server which borrowed books are due, using the kid id of the first default library;
     * with no default library no request is sent.
     */
    private void isShowBookReturnTipDialog() {
        ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();
        if (defaultLibrary == null || defaultLibrary.size() == 0){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", defaultLibrary.get(0).getKidId());

        HttpClientUtil.getInstance().getExpire(map, new CustomObserver<List<BookExpireBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(List<BookExpireBean> bookList) {
                Utils.TLog("MainActivity", "app/bookbag/expire-成功" + new Gson().toJson(bookList));

                // Only the first entry of a non-empty list is shown; a null or empty reply shows
                // nothing.
                if (bookList!=null && bookList.size()>0){
                    BookExpireBean expireBean = bookList.get(0);
                    showBookReturnTipDialog(expireBean);
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures are only logged, so the reminder is simply skipped.
                Utils.TLog("MainActivity", "接口返回error"+ new Gson().toJson(e));

            }


        });
    }


    /**
     * Builds a fresh dialog and stores it in the field so the later request callbacks can close
     * it; the return button opens the pickup-time picker and the delay button sends the delay
     * request, both for the same expireBean.
     */
    private void showBookReturnTipDialog(BookExpireBean expireBean) {
        dialog = new BookReturnTipDialog(this);
        dialog.setData(expireBean);
        dialog.setBookReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimeSelectDialog(expireBean);


            }
        });

        dialog.setBookReturnDelayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookReturnDelay(expireBean);
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to extend the loan of one book bag for the first default library's kid;
     * returns silently if that library list is empty.
     */
    private void bookReturnDelay(BookExpireBean expireBean) {
        ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();
        if (defaultLibrary == null || defaultLibrary.size() == 0){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", defaultLibrary.get(0).getKidId());
        map.put("bookBagId", expireBean.getBookBagId());

        HttpClientUtil.getInstance().delayBookReturn(map, new CustomObserver<String>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String str) {
                Utils.TLog("MainActivity", "接口成功" + str);
                // Only a body exactly equal to "success" counts; any other string, including null,
                // takes the failure branch and leaves the dialog open.
                if ("success".equals(str)){
                    Utils.ToastSuccess(MainActivity.this, "延期成功");

                    if (MainActivity.this.dialog !=null){
                        MainActivity.this.dialog.dismiss();
                    }
                  }else {
                    Utils.ToastSuccess(MainActivity.this, "延期失败");

                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.TLog("MainActivity", "接口返回error"+ new Gson().toJson(e));
                Utils.ToastSuccess(MainActivity.this, "延期失败");

            }


        });
    }


    /**
     * Sends the chosen pickup slot. The day label becomes an offset: "今天" 0, "明天" 1, "后天" 2, and
     * any other label keeps 0. The time gains seconds, so "14:00" is sent as "14:00:00" with date
     * 1 for a pickup tomorrow at two.
     */
    private void bookReturn(BookExpireBean expireBean, String day, String time) {
        int dateOffset = 0;
        switch (day) {
            case "今天":
                dateOffset = 0;
                break;
            case "明天":
                dateOffset = 1;
                break;
            case "后天":
                dateOffset = 2;
                break;
        }

        ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();
        if (defaultLibrary == null || defaultLibrary.size() == 0){
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", defaultLibrary.get(0).getKidId());
        map.put("bookBagId", expireBean.getBookBagId());
        map.put("date", dateOffset);
        // Seconds are appended here because the picker options carry only hours and minutes.
        map.put("time", time+":00");

        HttpClientUtil.getInstance().bookReturn(map, new CustomObserver<String>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String str) {
                Utils.TLog("MainActivity", "接口成功" + str);
                if ("success".equals(str)){
                    Utils.ToastSuccess(MainActivity.this, "提交成功");

                    if (MainActivity.this.dialog != null){
                        MainActivity.this.dialog.dismiss();
                    }
                }else {
                    Utils.ToastSuccess(MainActivity.this, "提交失败");
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.TLog("MainActivity", "接口返回error"+ new Gson().toJson(e));

                Utils.ToastSuccess(MainActivity.this, "提交失败");

            }


        });
    }


    //条件选择器
    OptionsPickerView pvOptions=null;
    /**
     * Builds a two-level picker of day labels and hourly slots from 9:00 to 18:00, dropping slots
     * that are too soon today.
     */
    private void showTimeSelectDialog(BookExpireBean expireBean) {
        String[] dateOption = new String[]{"9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00"};

        final List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items= new ArrayList<>();
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");
        Calendar cal = Calendar.getInstance();
        int mHour  =cal.get(Calendar.HOUR_OF_DAY);
        // Walks the days from last to first and inserts each slot list at index 0, so
        // options2Items stays index-aligned with options1Items even when today is removed.
        for(int i=options1Items.size()-1; i >=0; i--){
            String time = options1Items.get(i);
            List<String> times = new ArrayList<>();
            // Reference comparison works here because both sides are the same string literals,
            // which Java interns; tomorrow and the day after always get all ten slots.
            if (time == "明天" || time == "后天"){
                for (int j=0;j<dateOption.length;j++){
                times.add(dateOption[j]);
                }
                options2Items.add(0,times);
            } else if (mHour > 16){
                options1Items.remove(0);
            }else if (mHour > 7){
                mHour +=2;
               // Scanning backward and inserting at the front keeps the slots in ascending order
               // and stops right after the target hour is added.
               for (int k=dateOption.length-1;k>=0;k--){
                   times.add(0,dateOption[k]);
                    if (dateOption[k].equals(mHour+":00")){
                       break;
                   }
               }
               options2Items.add(0,times);

            }else {
                for (int k=0;k<dateOption.length;k++){
                    times.add(dateOption[k]);
                }
                options2Items.add(0,times);

            }


        }


        pvOptions = new OptionsPickerBuilder(MainActivity.this, new OnOptionsSelectListener() {
            // options1 picks the day label and options2 the slot inside that day's own list, which
            // is why the lists had to stay aligned.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                String ty = options2Items.get(options1).get(options2);

                bookReturn(expireBean,options1Items.get(options1),options2Items.get(options1).get(options2));

            }
        }).isDialog(true)
                .setTitleText("期望快递取件时间")
                .setTitleSize(16)
                .setTitleColor(Color.parseColor("#E5000000"))
                .setSubmitColor(Color.parseColor("#FFFFA700"))
                .setCancelColor(Color.parseColor("#99000000"))
                .setSubCalSize(16)
                .setDividerColor(Color.parseColor("#E7E7E7"))
                .build();



        Dialog mDialog = pvOptions.getDialog();


        // Zero side margins let the picker container span the full width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pvOptions.getDialogContainerLayout().getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        pvOptions.getDialogContainerLayout().setLayoutParams(layoutParams);


        ViewGroup dialogContainerLayout = pvOptions.getDialogContainerLayout();
        // rv_topbar and tvTitle are views inside the picker's own layout, restyled here after
        // build.
        RelativeLayout topbar = dialogContainerLayout.findViewById(R.id.rv_topbar);
        TextView tvTitle = dialogContainerLayout.findViewById(R.id.tvTitle);
        topbar.setBackgroundResource(R.drawable.bg_white_radius_top_16);

        // A 0.5dp tall view pinned to the bottom of the top bar draws a thin grey divider under
        // the title.
        TextView bot = new TextView(this);
        RelativeLayout.LayoutParams botParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)Utils.dipTpix(this,0.5f));
        botParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bot.setBackgroundColor(Color.parseColor("#E7E7E7"));
        botParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        topbar.addView(bot, botParams);

        tvTitle.setTypeface(null, Typeface.BOLD);


        // The picker's dialog window is anchored to the bottom of the screen with no window
        // animation.
        if (mDialog != null) {
            Window w = mDialog.getWindow();
            if (w != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.windowAnimations = 0;
                lp.gravity = Gravity.BOTTOM;
                w.setAttributes(lp);
            }
        }

        // Data is set after the container has been restyled and right before showing; the second
        // list is chosen by the first's index.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results returned under request code 104 by checking overlay permission again
        // and, when it is held, starting the music service the same way onCreate does.
        if (requestCode == 104) {
            if (!Settings.canDrawOverlays(this)) {
                // SYSTEM_ALERT_WINDOW permission not granted...
                Toast.makeText(this, "授权失败，将无法正常播放音频", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(MainActivity.this, FloatingMusicService.class);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MainActivity.this.startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this instance, so a newer instance that has already
        // assigned itself is not wiped.
        if (mContext == this) {
            mContext = null;
        }
    }

    /**
     * Requests the advert configuration with device model, device id, first default kid id (empty
     * string when there is no library) and the stored fId; the dialog appears only when the reply
     * has isOpen set.
     */
    private void isShowAdvertDialog() {
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", GetAppManagerUtils.getInstance().getSystemModelNumber(this));
        map.put("deviceId", GetAppManagerUtils.getInstance().getSystemModel());
        if (defaultLibraryList != null && defaultLibraryList.size() != 0) {
            map.put("childId", defaultLibraryList.get(0).getKidId());
        } else {
            map.put("childId", "");
        }

        map.put("fId", FFApp.getInstance().getSharePreference().getFID());
        map.put("deviceType", "android");

        HttpClientUtil.getInstance().getAdvertisement(map, new CustomObserver<AdvertisementBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onNextCallBack(AdvertisementBean advertisementBean) {
                if (advertisementBean.isOpen) {
                    AdvertisementDialog dialog = new AdvertisementDialog(MainActivity.this, advertisementBean.showUrl, advertisementBean.getSkipUrl(), advertisementBean.getTitle());
                    dialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }


    /**
     * Reads this package's versionName and asks the server whether type "1" with that version
     * needs an update.
     */
    private void initVersion() {
        // 获取packagemanager实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        // getPackageName()是你当前类的包名
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;

        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("version", versionName);

        HttpClientUtil.getInstance().getSdkVersion(map, new CustomObserver<SdkVersionBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onNextCallBack(final SdkVersionBean sdkVersionBean) {


                // A positive reply starts the update flow as a manual check that reports an
                // update, is not forced, not silent and ignorable, under notification id 998.
                if (sdkVersionBean.isUpdate()) {
                    check(sdkVersionBean, true, true, false, false, true, 998);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });

    }

    private void init() {

    }

    /**
     * Lazily creates the fragment for index 0 to 3 and adds it in the same transaction that shows
     * it; hidden fragments stay attached, so their state survives switching. Example:
     * changeTable(3) from the home fragment hides the recommend fragment, shows the user fragment
     * and records it in tempFragment.
     */
    private void changeTable(int index) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (recommendFragment == null) {
                    recommendFragment = new NewMainLibrayFragment();
                    fragmentTransaction.add(R.id.container_frame, recommendFragment);
                }
                // Asking for the fragment already shown returns before commit, so the transaction
                // begun above is dropped unapplied.
                if (tempFragment == recommendFragment) {
                    return;
                }
                if (tempFragment != null) {
                    fragmentTransaction.hide(tempFragment);
                }
                fragmentTransaction.show(recommendFragment);
                tempFragment = recommendFragment;
                fragmentTransaction.commit();
                break;
            case 1:
                if (discoveryFragment == null) {
                    discoveryFragment = new ClubFragment();
                    fragmentTransaction.add(R.id.container_frame, discoveryFragment);
                }
                if (tempFragment == discoveryFragment) {
                    return;
                }
                if (tempFragment != null) {
                    fragmentTransaction.hide(tempFragment);
                }
                fragmentTransaction.show(discoveryFragment);
                tempFragment = discoveryFragment;
                fragmentTransaction.commit();
                break;
            case 2:
                if (maiTaoFragment == null) {
                    maiTaoFragment = new EvaluationFragment();
                    fragmentTransaction.add(R.id.container_frame, maiTaoFragment);
                }
                if (tempFragment == maiTaoFragment) {
                    return;
                }
                if (tempFragment != null) {
                    fragmentTransaction.hide(tempFragment);
                }
                fragmentTransaction.show(maiTaoFragment);
                tempFragment = maiTaoFragment;
                fragmentTransaction.commit();
                break;

            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    fragmentTransaction.add(R.id.container_frame, userFragment);
                }
                if (tempFragment == userFragment) {
                    return;
                }
                if (tempFragment != null) {
                    fragmentTransaction.hide(tempFragment);
                }
                fragmentTransaction.show(userFragment);
                tempFragment = userFragment;
                fragmentTransaction.commit();
                break;

            // Any other index begins a transaction but never commits it.
            default:
                break;
        }
    }

    /**
     * Fetches the channel list for app number 1001 at the root level; both callbacks repaint the
     * bar with the home item selected, even if another item is active by then.
     */
    private void getMainBottomIcon(){
        Map<String, Object> map = new HashMap<>();
        map.put("appNo","1001");
        map.put("parentChannelId",0);
        HttpClientUtil.getInstance().getChannelList(map, new CustomObserver<ArrayList<ListBean>>(this) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                initMainBottom(0);
            }

            @Override
            public void onNextCallBack(ArrayList<ListBean> list) {
                // A null list leaves bottomIcon unchanged; an empty list replaces it, which makes
                // process() fetch again later.
                if (list != null){
                    bottomIcon = list;
                    initMainBottom(0);
                    if (!list.isEmpty()) {
                        libraryBg = list.get(0).getChannelBgImg();
                    }
                }
            }



        });
    }

    /**
     * Channel list from the last non-null reply; starts empty, and process() refetches while it
     * stays empty.
     */
    ArrayList<ListBean> bottomIcon = new ArrayList<>();
    /**
     * Highlights one of the four items, 0 library, 1 club, 2 family, 3 my: its selected icon with
     * #464646 text, every other item its default icon with #979797 text. Icons come from local
     * resources, and any other position changes nothing.
     */
    private void initMainBottom(int position){
        Gson gson = new Gson();
        switch (position){

           case 0:
               library_icon.setImageResource(R.mipmap.main_library_selected);
               club_icon.setImageResource(R.mipmap.club_default);
                my_icon.setImageResource(R.mipmap.my_default);
                family_icon.setImageResource(R.mipmap.family_default);
                library_text.setTextColor(Color.parseColor("#464646"));
                club_text.setTextColor(Color.parseColor("#979797"));
                family_text.setTextColor(Color.parseColor("#979797"));
                my_text.setTextColor(Color.parseColor("#979797"));
                break;
            case 1:
                library_icon.setImageResource(R.mipmap.main_library_default);
                club_icon.setImageResource(R.mipmap.club_selected);
                family_icon.setImageResource(R.mipmap.family_default);
                my_icon.setImageResource(R.mipmap.my_default);
                library_text.setTextColor(Color.parseColor("#979797"));
                club_text.setTextColor(Color.parseColor("#464646"));
                family_text.setTextColor(Color.parseColor("#979797"));
                my_text.setTextColor(Color.parseColor("#979797"));
                break;
            case  2:
                library_icon.setImageResource(R.mipmap.main_library_default);
                club_icon.setImageResource(R.mipmap.club_default);
                family_icon.setImageResource(R.mipmap.family_selected);
                my_icon.setImageResource(R.mipmap.my_default);
                library_text.setTextColor(Color.parseColor("#979797"));
                club_text.setTextColor(Color.parseColor("#979797"));
                family_text.setTextColor(Color.parseColor("#464646"));
                my_text.setTextColor(Color.parseColor("#979797"));

                break;
            case 3:
                library_icon.setImageResource(R.mipmap.main_library_default);
                club_icon.setImageResource(R.mipmap.club_default);
                family_icon.setImageResource(R.mipmap.family_default);
                my_icon.setImageResource(R.mipmap.my_selected);
                library_text.setTextColor(Color.parseColor("#979797"));
                club_text.setTextColor(Color.parseColor("#979797"));
                family_text.setTextColor(Color.parseColor("#979797"));
                my_text.setTextColor(Color.parseColor("#464646"));

                break;
            default:
                break;

        }

    }
    /**
     * Background image of the first channel, empty until a non-empty channel list arrives.
     */
    public String libraryBg = "";


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the recommend adapter's reading-plan title only when the fragment, its adapter
        // and that view all exist.
        if (recommendFragment != null && recommendFragment.newMainLibraryAdapter != null && recommendFragment.newMainLibraryAdapter.tv_readPlan_title!=null) {
            recommendFragment.newMainLibraryAdapter.tv_readPlan_title.setText("精选内容");
        }
        ArrayList<Library> localLibrary = LibraryManager.getInstance().getLocalLibrary();
        // Shows a membership message dialog for the first local library whose fmaStatus is "200"
        // and fmaIsRead is "否", then returns, so that resume skips the version check.
        if (localLibrary != null && localLibrary.size() > 0) {
            for (int i = 0; i < localLibrary.size(); i++) {
                String fmaStatus = localLibrary.get(i).getFmaStatus();
                String fmaIsRead = localLibrary.get(i).getFmaIsRead();
                if (fmaStatus.equals("200") && fmaIsRead.equals("否")) {
                    ReadVipMeassageDialog readVipMeassageDialog = new ReadVipMeassageDialog(this, localLibrary.get(i).getKidId(), i, new ReadVipMeassageDialog.OnClickListener() {
                        @Override
                        public void onClick(int possion, Dialog dialog) {
                            // Reloads library data before dismissing, which keeps the entry that
                            // triggered the dialog from prompting again once the data is updated.
                            LibraryManager.getInstance().getLibrary(MainActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    readVipMeassageDialog.show();
                    return;
                }
            }
        }
        // Reached on every resume with no pending message, so each such return to this screen asks
        // the server about versions again.
        initVersion();

    }

    /**
     * Handles a re-delivered intent: any deep link runs first, then the four tab keys are tried in
     * order and the first match switches tab and returns. Otherwise the skip and login-skip flags,
     * my_order, UserFragment and the application-level flags are each checked in turn.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        H5ToNative(intent);
        if ("0".equals(intent.getStringExtra(LIBRARY_KEY))) {
            changeTable(0);
            initMainBottom(0);
            return;
        } else if ("1".equals(intent.getStringExtra(CLUB_KEY))) {
            changeTable(1);
            initMainBottom(1);
            return;
        } else if ("2".equals(intent.getStringExtra(OTHER_KEY))) {
            changeTable(2);
            initMainBottom(2);
            return;
        } else if ("3".equals(intent.getStringExtra(MYSELF_KEY))) {
            changeTable(3);
            initMainBottom(3);
            return;
        } else {
            if (intent.getBooleanExtra(SKIP, false)) {
                // Without a fragmentIndex extra the jump defaults to index 2.
                skipMainFragment(intent.getIntExtra("fragmentIndex", 2));
            }
            if (intent.getBooleanExtra(LOGIN_SKIP, false)) {
                if (userFragment != null) {
                    // Marks the user fragment so it treats its next showing as a first visit,
                    // before jumping to home.
                    userFragment.isFirstCome = true;
                }
                skipMainFragment(0);
            }
        }

        if (intent.getBooleanExtra("my_order", false)) {
            skipMainFragment(3);
            return;
        } else if (intent.getBooleanExtra("UserFragment",false)){
            if(FFApp.getInstance().mallInitIntent != null) {
                changeTable(3);
                initMainBottom(3);
                startActivity(FFApp.getInstance().mallInitIntent);
                // Cleared once launched so the pending mall intent is started only one time.
                FFApp.getInstance().mallInitIntent = null;
            }
            if(FFApp.readerBack) {
                // Clearing readerBack before navigating keeps the later readerBack check in this
                // method from opening VIPActivity a second time.
                FFApp.readerBack = false;
                changeTable(3);
                initMainBottom(3);
                Intent vipIntent = new Intent(MainActivity.this, VIPActivity.class);
                startActivity(vipIntent);
            }
        }
        // myActivity takes precedence over myOrder; each flag is reset before opening its mall
        // page on top of the user tab.
        if (FFApp.myActivity){
            FFApp.myActivity = false;
            changeTable(3);
            initMainBottom(3);
            Intent intent2 = new Intent(MainActivity.this, MallCommonH5Activity.class);
            intent2.putExtra("url", ApiClient.getMallActivity());
            startActivity(intent2);
        } else if (FFApp.myOrder){
            FFApp.myOrder = false;
            initMainBottom(3);
            changeTable(3);
            Intent intent2 = new Intent(MainActivity.this, MallCommonH5Activity.class);
            intent2.putExtra("url", ApiClient.getMallOrder());
            startActivity(intent2);
        }
        if(FFApp.readerBack) {
            FFApp.readerBack  = false;
            changeTable(3);
            initMainBottom(3);
            Intent vipIntent = new Intent(MainActivity.this, VIPActivity.class);
            startActivity(vipIntent);
        }
    }

    /**
     * Binds the bottom-bar views through mainView and registers this activity as click listener on
     * four containers: home, discovery, rank and user center; the reader and mall containers are
     * looked up without a listener.
     */
    private void initRes() {
        //社区未读消息
        rlCommunityRedPoint = (RelativeLayout) mainView.findViewById(R.id.rl_community_red_point);
        rlLessCommunityRedPoint = (RelativeLayout) mainView.findViewById(R.id.rl_less_community_red_point);

        bottomRg = mainView.findViewById(R.id.bottomRg);
        rb_home = (RelativeLayout) mainView.findViewById(R.id.rb_home);
        rb_discovery = (RelativeLayout) mainView.findViewById(R.id.rb_discovery);
        rb_reader = (RelativeLayout) mainView.findViewById(R.id.rb_reader);
        rb_rank = (RelativeLayout) mainView.findViewById(R.id.rb_rank);
        rb_mall = (RelativeLayout) mainView.findViewById(R.id.rb_mall);
        rb_user_center = (RelativeLayout) mainView.findViewById(R.id.rb_user_center);
        rb_discovery.setOnClickListener(this);
        rb_home.setOnClickListener(this);
        rb_rank.setOnClickListener(this);
        rb_user_center.setOnClickListener(this);

        library_icon = (SimpleDraweeView) mainView.findViewById(R.id.library_icon);
        library_text = (TextView) mainView.findViewById(R.id.library_text);

        club_icon = (SimpleDraweeView) mainView.findViewById(R.id.club_icon);
        club_text = (TextView) mainView.findViewById(R.id.club_text);

        family_icon = (SimpleDraweeView) mainView.findViewById(R.id.family_icon);
        family_text = (TextView) mainView.findViewById(R.id.family_text);

        my_icon = (SimpleDraweeView) mainView.findViewById(R.id.my_icon);
        my_text = (TextView) mainView.findViewById(R.id.my_text);

    }


    /**
     * Parses a JSON array of platform entries, uses the first whose Platform is "Android" and
     * turns its '|' separated description into lines, so "a|b" becomes "a\nb\n". Malformed JSON is
     * printed and nothing is shown.
     */
    private void showUpdatePop(String version) {
        String Platform = "";
        String UpdateVersion = "";
        String LatestVersion = "";
        String LatestVersionTitle = "";
        String LatestVersionDesc = "";
        String UpdateURL = "";
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(version);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Platform = jsonObject.optString("Platform");
                if (Platform.equals("Android")) {
                    UpdateVersion = jsonObject.optString("UpdateVersion");
                    LatestVersion = jsonObject.optString("LatestVersion");
                    LatestVersionTitle = jsonObject.optString("LatestVersionTitle");
                    LatestVersionDesc = jsonObject.optString("LatestVersionDesc");
                    String ButtonText = jsonObject.optString("ButtonText");
                    UpdateURL = jsonObject.optString("UpdateURL");
                    String LatestVersionDesc1 = "";
                    String[] splitStr = LatestVersionDesc.split("\\|");
                    for (int k = 0; k < splitStr.length; k++) {
                        LatestVersionDesc1 += splitStr[k] + "\n";
                    }
                    updateVersion(UpdateVersion, LatestVersion, LatestVersionTitle, LatestVersionDesc1, ButtonText, UpdateURL);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the current app version with UpdateVersion and LatestVersion through
     * Utils.compareNumberString. When the first check passes, the dialog ignores the back key and
     * outside touches and is built with a false final flag. Otherwise, when both later checks
     * pass, it is built with a true final flag and only outside touches are ignored.
     */
    private void updateVersion(String UpdateVersion, String LatestVersion, String LatestVersionTitle, String LatestVersionDesc, String ButtonText, String UpdateURL) {
        Utils.MyLog("updateVersion", "========");
        boolean greaterThan = Utils.compareNumberString(UpdateVersion, Utils.getVersion(MainActivity.this), false);
        if (greaterThan) {
            DialogUpdate update = new DialogUpdate(MainActivity.this, LatestVersionTitle, LatestVersionDesc, ButtonText, UpdateURL, false);
            update.setOnKeyListener(onKeyListener);
            update.setCanceledOnTouchOutside(false);
            update.show();
        } else {
            boolean greaterThan2 = Utils.compareNumberString(Utils.getVersion(MainActivity.this), UpdateVersion, true);
            if (greaterThan2) {
                boolean greaterThan3 = Utils.compareNumberString(LatestVersion, Utils.getVersion(MainActivity.this), false);
                if (greaterThan3) {
                    DialogUpdate update = new DialogUpdate(MainActivity.this, LatestVersionTitle, LatestVersionDesc, ButtonText, UpdateURL, true);
                    update.setCanceledOnTouchOutside(false);
                    update.show();
                }
            }
        }
    }

    /**
     * Consumes the back key event whose repeat count is 0, so a single back press does not close
     * the dialog; repeats and other keys get default handling.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };

    /**
     * Maps a checked radio id to a tab and then logs a Navigation event. The rank and user-center
     * cases put no MenuName property, so their event carries empty properties. When login is
     * missing, the check is moved back to the child at index fragment and the login screen opens.
     */
    private RadioGroup.OnCheckedChangeListener tab_btn_Checked = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Properties properties = new Properties();
            switch (checkedId) {
                case R.id.rb_discovery:
                    changeTable(1);
                    fragment = 1;
                    properties.put(NAVIGATION_KEY, DISCOVERY);
                    break;
                case R.id.rb_home:
                    fragment = 0;
                    changeTable(0);
                    properties.put(NAVIGATION_KEY, RECOMMEND);
                    break;
                case R.id.rb_mall:
                    mallFragment = (MallFragment) mFragments[4];
                    fragmentTransaction.show(mallFragment).commit();
                    fragment = 4;
                    properties.put(NAVIGATION_KEY, MALL);
                    break;
                case R.id.rb_rank:
                    if (Utils.checkLogin()) {
                        changeTable(2);
                        fragment = 2;
                    } else {
                        ((RadioButton) bottomRg.getChildAt(fragment)).setChecked(true);
                        Utils.goToLoginActivity(MainActivity.this);
                    }
                    break;
                case R.id.rb_user_center:
                    if (Utils.checkLogin()) {
                        fragment = 5;
                        changeTable(3);
                    } else {
                        ((RadioButton) bottomRg.getChildAt(fragment)).setChecked(true);
                        Utils.goToLoginActivity(MainActivity.this);
                    }
                    break;
                default:
                    break;
            }
            Utils.trackCustomKVEvent(MainActivity.this, NAVIGATION_EVENT, properties);
        }
    };

    /**
     * Back press: the first press, or one more than 4000 ms after the last hint, shows the hint
     * and records the time. Example: presses at 0 ms and 3000 ms exit, while presses at 0 ms and
     * 5000 ms show the hint twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long l = System.currentTimeMillis();
            if (l - lastBackTime > 4000) {
                ToastUtils.showTextToast(mContext, "再按一次退出程序");
                lastBackTime = l;
                return false;
            } else {
                // System.exit ends the whole process instead of finishing only this activity.
                System.exit(0);
                super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void skipFragment(int i) {
        skipMainFragment(i);
    }

    /**
     * Jumps to index 0, 2 or 3 only once the recommend fragment exists, that is after onCreate has
     * shown it; index 3 also requires login and otherwise opens the login screen, and any other
     * value is ignored.
     */
    private void skipMainFragment(int i) {
        if (recommendFragment != null) {
            switch (i) {
                case 0:
                    fragment = 0;
                    changeTable(0);
                    initMainBottom(0);
                    break;
                case 2:
                    fragment = 2;
                    changeTable(2);
                    initMainBottom(2);

                    break;
                case 3:
                    if (Utils.checkLogin()) {
                        fragment = 3;
                        changeTable(3);
                        initMainBottom(3);
                    } else {
                        Utils.goToLoginActivity(MainActivity.this);
                    }
                    break;
            }
        }
    }

    /**
     * The splash screen may pass its advert under SPLAH_AD; when present, the advert action runs
     * with the "Start" position.
     */
    private void goToADV() {
        AdDataBean.AdvertBean advertBean = (AdDataBean.AdvertBean) getIntent().getSerializableExtra(SplashActivity.SPLAH_AD);
        if (advertBean != null) {
            AdManagerUtils.goToAd(this, "Start", advertBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Home and discovery update fragment, repaint and switch; rank and user center require
        // login and, when it is missing, repaint the stored index and open the login screen. A
        // successful rank tap leaves fragment unchanged.
        switch (v.getId()) {
            case R.id.rb_home:
                fragment =0;
                initMainBottom(fragment);
                changeTable(fragment);
                break;
            case R.id.rb_discovery:
                fragment =1;
                initMainBottom(fragment);
                changeTable(fragment);
                break;
            case R.id.rb_rank:
                if (Utils.checkLogin()) {
                    initMainBottom(2);
                    changeTable(2);

                } else {
                    initMainBottom(fragment);
                    Utils.goToLoginActivity(MainActivity.this);
                }
                break;
            case R.id.rb_user_center:
                if (Utils.checkLogin()) {
                    fragment = 3;
                    changeTable(3);
                    initMainBottom(3);
                } else {
                    initMainBottom(fragment);
                    Utils.goToLoginActivity(MainActivity.this);
                }
                break;

        }
    }

    /**
     * The action value is not used; the channel list is fetched again only if it is still empty.
     */
    @Override
    public void process(int action) {
        if (bottomIcon == null || bottomIcon.size() == 0){
            getMainBottomIcon();
        }

    }

    /**
     * Turns a data URI into an activity launch: name gives the class and each later '&' segment
     * whose value is "key,value" becomes a string extra. Example:
     * "name=a.b.DetailActivity&x=bookId,12&y=bad" starts DetailActivity with bookId "12" and skips
     * "y=bad".
     */
    private void H5ToNative(Intent intent) {
        Utils.MyLog("resouceVaule", "h5跳转native");
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri == null) {
                Utils.MyLog("resouceVaule", "===uri=null===");

                return;
            }
            Utils.MyLog("resouceVaule", "h5跳转native");
            String queryParameters = uri.getQuery();
            String name = uri.getQueryParameter("name");
            Utils.MyLog("resouceVaule", "queryParameters+++++" + queryParameters);
            // Both the name parameter and a query string are required; without them nothing is
            // launched.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(queryParameters)) {
                Intent intent1 = new Intent();
                intent1.setClassName(MainActivity.this, name);
                String[] split = queryParameters.split("&");

                // Starts from the second segment, assuming the first one carries name; segments
                // without '=' or without a comma in the value are skipped, and only the first two
                // comma parts are used.
                for (int i = 0; i < split.length - 1; i++) {
                    String[] pair = split[i + 1].split("=");
                    if (pair.length < 2) {
                        continue;
                    }
                    String resourceId = pair[1];
                    Utils.MyLog("resouceVaule", "resource+++++" + resourceId);
                    String[] extra = resourceId.split(",");
                    if (extra.length < 2) {
                        continue;
                    }
                    intent1.putExtra(extra[0], extra[1]);
                }
                startActivity(intent1);
            }
        } else {
            Utils.MyLog("resouceVaule", "===intent=null===");
        }

    }
    /**
     * Runs UpdateManager with data already fetched: the checker returns empty info without a
     * download, and the parser ignores its input and builds UpdateInfo from sdkVersionBean and the
     * flags passed in. The prompter then shows the app's own update dialog.
     */
    void check(final SdkVersionBean sdkVersionBean, boolean isManual, final boolean hasUpdate, final boolean isForce, final boolean isSilent, final boolean isIgnorable ,final int notifyId) {
  UpdateManager.create(this)
                .setChecker(new IUpdateChecker() {
                    @Override
                    public void check(ICheckAgent agent, String url) {
                        Log.e("ezy.update", "checking");
                        agent.setInfo("");
                    }
                })
                .setUrl("http://client.waimai.baidu.com/message/updatetag")
                .setManual(isManual)
                .setNotifyId(notifyId)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {

                        UpdateInfo info = new UpdateInfo();
                        info.hasUpdate = hasUpdate;
                        info.updateContent = "• 支持文字、贴纸、背景音乐，尽情展现欢乐气氛；\n" +
                                "• 两人视频通话支持实时滤镜，丰富滤镜，多彩心情；\n" +
                                "• 图片编辑新增艺术滤镜，一键打造文艺画风；\n" +
                                "• 资料卡新增点赞排行榜，看好友里谁是魅力之王。";
                        // The bean's version name has to be an integer string, since it is parsed
                        // with Integer.valueOf as the version code.
                        info.versionCode = Integer.valueOf(sdkVersionBean.getVersionName());
                        info.versionName = sdkVersionBean.getNewVersion();
                        info.url = sdkVersionBean.getApkUrl();
                        info.md5 = sdkVersionBean.getMd5();
                        info.size = sdkVersionBean.getApkSize();
                        info.isForce = isForce;
                        info.isIgnorable = isIgnorable;
                        info.isSilent = isSilent;
                        return info;
                    }
                })
                .setWifiOnly(false)
                .setPrompter(new IUpdatePrompter() {

                    @Override
                    public void prompt(final IUpdateAgent agent) {
                        // Skips the prompt when no live instance is recorded or the activity is
                        // finishing, since a dialog cannot be attached then.
                        if(MainActivity.mContext == null || (MainActivity.mContext instanceof Activity) && ((Activity)MainActivity.mContext).isFinishing())
                            return;
                        UpdateInfo info = agent.getInfo();
                        DialogUpdate update = new DialogUpdate(MainActivity.this, "检查到有最新" + sdkVersionBean.getNewVersion() + "版本", sdkVersionBean.getUpdateDescription(), "立即更新", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library", false);
                        update.setOnKeyListener(onKeyListener);
                        update.setCanceledOnTouchOutside(false);

                        ImageView  close_update_img = update.findViewById(R.id.close_update_img);
                        // With a forced update the close icon is hidden, so the dialog can only be
                        // left through the update button.
                        if (sdkVersionBean.isForceUpdate()){
                            close_update_img.setVisibility(View.GONE);
                        } else {
                            close_update_img.setVisibility(View.VISIBLE);
                        }

                        DefaultPromptClickListener prompterListener = new DefaultPromptClickListener(agent, true);
                        TextView tv_update = (TextView) update.findViewById(R.id.tv_update);
                        tv_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Intent type "1" hands off to the library's own download and
                                // install flow; any other value opens the store page in the in-app
                                // mall activity.
                                if(sdkVersionBean.getIntentType().equals("1")){
                                    agent.update();
                                } else {
                                    Utils.startMallActivity(MainActivity.this, "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library");
                                }
                            }
                        });
                        update.show();
                    }
                })
                .check();
    }
}
