/*
 * Base screen that inflates a layout chosen by the subclass, wires a shared title bar, and sends
 * both the on-screen back button and the hardware back key through one overridable onBack hook.
 * onCreate sets the content view and then looks up the title-bar views, so every layout returned
 * by getContentViewId must contain the ids used in initRes. It also handles the
 * floating-permission request code. When the user comes back with drawing over other apps allowed,
 * it starts FloatingMusicService, as a foreground service on Android O and later. Otherwise it
 * shows a failure toast.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.service.FloatingMusicService;

import com.brarovik.library.R;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    /**
     * title layout
     */
    protected RelativeLayout title_bar_layout;
    /**
     * title layout back button
     */
    protected ImageButton btn_back;
    /**
     * title layout title
     */
    protected TextView txt_title;
    /**
     * title layout top right text
     */
    protected TextView tvTopRight;
    /**
     * title layout top right image
     */
    protected ImageView topRightImg;

    /**
     * Layout resource inflated in onCreate; it must include every title-bar id looked up by
     * initRes, or the calls made on those views will throw.
     */
    protected abstract int getContentViewId();

    protected abstract String getPageTitle();

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because initRes finds views inside it and
        // findViewById returns null before that.
        setContentView(getContentViewId());
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Lookups come before listener wiring because initEvent uses btn_back, which initRes assigns.
     */
    protected void initViews() {
        initRes();
        initEvent();
    }

    protected void initRes() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tvTopRight = (TextView) findViewById(R.id.tv_top_right);
        topRightImg = (ImageView) findViewById(R.id.top_right_img);
        // The title is read from the subclass once, at creation; later changes need a direct call
        // on txt_title.
        txt_title.setText(getPageTitle());
    }

    //黑底白字的标题栏，并设置返回按钮图标
    public void setBlackTheme() {
        // Only valid after onCreate has run, since these helpers use fields assigned in initRes.
        setTopBarTitleColor(Color.WHITE);
        setTopBarBgColor(Color.BLACK);
        setBackIcon(R.drawable.new_back_btn);
    }

    public void setTopBarBgColor(int color) {
        title_bar_layout.setBackgroundColor(color);
    }

    public void setTopBarTitleColor(int color) {
        txt_title.setTextColor(color);
    }

    public void setBackIcon(int res) {
        btn_back.setImageResource(res);
    }

    protected void initEvent() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key down, repeats included, goes through onBack, which decides whether the
        // screen closes. Other keys are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The default closes the screen. Overriding it changes both the title-bar back button and the
     * hardware back key, because both call here.
     */
    protected void onBack() {
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay check below reads the current setting rather than resultCode. The service
        // therefore starts whenever drawing over other apps is allowed on return, whatever result
        // the settings screen reported.
        super.onActivityResult(requestCode, resultCode, data);

        //当从权限获取页面回来的时候，这个函数会被调用。
        if (requestCode == FFApp.REQUEST_FLOATING_PERMISSION_CODE) {
            //检查是否有权限，如果有将启动播放服务
            if (!Settings.canDrawOverlays(this)) {
                // 判断如果用户拒绝授权的话，就进行显示用户未授权的提示
                Utils.TLog(TAG, "权限未授予");
                Toast.makeText(this, "授权失败，将无法正常播放音频", Toast.LENGTH_SHORT).show();
            } else {
                //用户一同意授权，这部分代码就会被调用
                Utils.TLog(TAG, "权限授予成功");
                Intent start = new Intent(this, FloatingMusicService.class);
                // From Android O on, startForegroundService is used for this service; older
                // versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(start);
                } else {
                    startService(start);
                }
            }
        }
    }

    //权限申请
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Single-permission requests only get a failure toast. An empty grantResults array, as
        // when the request is interrupted, counts as denied.
        switch (requestCode) {
            case FFApp.REQUEST_SINGLE_PERMISSION_CODE:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "权限授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            //检查是否有权限，如果有将启动播放服务
            case FFApp.REQUEST_FLOATING_PERMISSION_CODE:
                // Same check-and-start as in onActivityResult, for when this request code arrives
                // through the permission callback instead.
                if (!Settings.canDrawOverlays(this)) {
                    // 判断如果用户拒绝授权的话，就进行显示用户未授权的提示
                    Toast.makeText(this, "授权失败，将无法正常播放音频", Toast.LENGTH_SHORT).show();
                } else {
                    //用户一同意授权，这部分代码就会被调用

                    Intent start = new Intent(this, FloatingMusicService.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(start);
                    } else {
                        startService(start);
                    }
                }
                break;

            default:
                break;
        }
        // super runs after handling, for every request code, so the base class and its fragments
        // still receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
