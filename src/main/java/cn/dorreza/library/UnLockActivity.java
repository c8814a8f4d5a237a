/*
 * A closable prompt offering two sharing choices, sending its outcome back to the activity that
 * started it for a result. The intent flag read in onCreate decides whether that caller is also
 * told to finish. A share click sets isWxShareClick and stores a result with the share type, so
 * the overridden finish does not replace it. A plain close returns only the finish flag, and only
 * when that flag was requested.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovik.library.R;

public class UnLockActivity extends FragmentActivity implements View.OnClickListener {

    public static final String IS_FINISH_START_ACTIVITY = "is_finish_start_activity";
    private ImageView unLockTipCloseImg;
    private TextView tvSendMoments;
    private TextView tvSendFriends;

    private boolean isFinishStartActivity;//是否结束启动page

    /**
     * Set before finish on a share click so finish keeps the result holding the share type.
     */
    private boolean isWxShareClick = false;//跳转到微信发送朋友圈页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_lock);
        initView();
        // Defaults to false, so without this extra a plain close sets no result and the caller
        // sees the platform's default cancelled result.
        isFinishStartActivity = getIntent().getBooleanExtra(IS_FINISH_START_ACTIVITY, false);
    }

    private void initView() {
        unLockTipCloseImg = (ImageView) findViewById(R.id.close_un_lock_tip_img);
        tvSendMoments = (TextView) findViewById(R.id.tv_send_moments);
        tvSendFriends = (TextView) findViewById(R.id.tv_send_friends);
        //listener
        unLockTipCloseImg.setOnClickListener(this);
        tvSendMoments.setOnClickListener(this);
        tvSendFriends.setOnClickListener(this);
    }

    @Override
    public void finish() {
        //把结束值返回给前一个页面
        if (isFinishStartActivity && !isWxShareClick) {
            Intent intent = new Intent();
            intent.putExtra(UnLockActivity.IS_FINISH_START_ACTIVITY, true);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_un_lock_tip_img:
                finish();
                break;
            case R.id.tv_send_moments://发送朋友圈
                isWxShareClick = true;
                Intent intent = new Intent();
                // Moments is sent as share type 2 and friends as type 1 in the same extra, along
                // with the finish flag when it was requested.
                intent.putExtra("wei_xin_share_type", 2);
                if (isFinishStartActivity) {
                    intent.putExtra(UnLockActivity.IS_FINISH_START_ACTIVITY, true);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_send_friends://发送朋友
                isWxShareClick = true;
                Intent friendIntent = new Intent();
                friendIntent.putExtra("wei_xin_share_type", 1);
                if (isFinishStartActivity) {
                    friendIntent.putExtra(UnLockActivity.IS_FINISH_START_ACTIVITY, true);
                }
                setResult(Activity.RESULT_OK, friendIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
