/*
 * Supplies the shared toolbar and status-bar setup for activities. initToolbar(title) styles the
 * status bar, finds the toolbar's title, back and right-hand views, makes back call finish, and
 * sets the title. The generic T picks the right-hand widget: an Integer sets an image resource, a
 * String sets text. A permission result for request code 103 shows a toast when it is denied.
 */
package cn.dorreza.library.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.StatusBarUtil;

import com.brarovik.library.R;
import com.google.gson.Gson;

public class BaseActivity<T> extends AppCompatActivity {


    public enum Status {
        /**
         * 虚拟导航栏
         */
        NAVIGATION,
        /**
         * 状态栏
         */
        STATUS,
        Default;
    }

    private View toolbar;
    protected TextView topTitle;
    private ImageView topBack;
    public TextView topRightText;
    public ImageView topRightImage;
    Gson gson=new Gson();

    public void setType(Status type) {
    }

    /**
     * Does nothing, not even status-bar styling, when the layout has no R.id.toolbar. A null
     * topRight leaves the right-hand widgets untouched.
     */
    public void initToolbar(String title, T topRight, View.OnClickListener listener) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar(title);
            if (topRight != null) {
                initTopRight(topRight, listener);
            }
        }
    }

    public void initToolbar(String title) {

        // Tries dark status bar icons first and falls back to a translucent dark color. The white
        // color below is applied only when dark icons are enabled.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtil.setStatusBarColor(this,Color.parseColor("#FFFFFF"));
        }

        toolbar = findViewById(R.id.toolbar);
        // Without a toolbar, only the status bar changes. The view fields stay null, which makes
        // initTopTitle a no-op.
        if (toolbar != null) {
            topTitle = (TextView) toolbar.findViewById(R.id.txt_title);
            topBack = (ImageView) toolbar.findViewById(R.id.btn_back);
            topRightImage = (ImageView) toolbar.findViewById(R.id.top_right_img);
            topRightText = (TextView) toolbar.findViewById(R.id.tv_right_text);
            topBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            initTopTitle(title);
        }
    }

    public void initTopTitle(String title) {
        if (topTitle != null) {
            topTitle.setText(title);
        }
    }

    /**
     * Only Integer or String values take effect, and any other type is ignored. The listener is
     * attached only to the widget that is made visible.
     */
    public void initTopRight(T type, View.OnClickListener listener) {
        if (toolbar != null) {
            if (type instanceof Integer) {
                topRightImage.setImageResource((Integer) type);
                topRightImage.setVisibility(View.VISIBLE);
                topRightImage.setOnClickListener(listener);
            }

            if (type instanceof String) {
                topRightText.setText((String) type);
                topRightText.setVisibility(View.VISIBLE);
                topRightText.setOnClickListener(listener);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty or denied result for code 103 shows a failure toast, and a grant does nothing
        // extra. Every result is still passed to super.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "权限授权失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
