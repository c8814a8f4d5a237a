/*
 * Shows an about page with three rows, each opening WebPolicyActivity for a different policy.
 * onCreate binds the rows and registers this activity as their click listener. onClick then
 * chooses, by the clicked row's id, an H5 address from ApiClient and a page title.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ApiClient;

import com.brarovik.library.R;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends cn.dorreza.library.ui.activity.BaseActivity implements View.OnClickListener {

    private RelativeLayout policySecret;
    private RelativeLayout policyUser;
    private RelativeLayout policyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initToolbar("关于我们");
        policySecret = (RelativeLayout) findViewById(R.id.rl_policy_secret);
        policyUser = (RelativeLayout) findViewById(R.id.rl_policy_user);
        policyVip = (RelativeLayout) findViewById(R.id.rl_policy_vip);

        // Without these registrations, onClick never runs for the rows.
        policySecret.setOnClickListener(this);
        policyUser.setOnClickListener(this);
        policyVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every case uses the same two extra keys, "URL_H5" for the address and "titleStr" for
            // the heading, so a new row should use the same keys.
            case R.id.rl_policy_secret:
                //隐私协议
                startActivity(new Intent(AboutUsActivity.this,
                        WebPolicyActivity.class)
                        .putExtra("URL_H5", ApiClient.getWebH5PolicySecret())
                        .putExtra("titleStr", "互动宝宝隐私协议"));
                break;
            case R.id.rl_policy_user:
                startActivity(new Intent(AboutUsActivity.this,
                        WebPolicyActivity.class)
                        .putExtra("URL_H5", ApiClient.getWebH5PolicyUser())
                        .putExtra("titleStr", "互动宝宝用户协议"));
                break;
            case R.id.rl_policy_vip:
                startActivity(new Intent(AboutUsActivity.this,
                        WebPolicyActivity.class)
                        .putExtra("URL_H5", ApiClient.getWebH5PolicyVip())
                        .putExtra("titleStr", "互动宝宝会员服务协议"));
                break;
            // Clicks on views with any other id fall through here and do nothing.
            default:
                break;
        }
    }
}
