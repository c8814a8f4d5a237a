/*
 * Dialog-style result screen shown after a flower gift. The intent supplies a message and a
 * success flag, and the flag picks the background image, the button label and so the button's
 * action. init must read the extras before initData uses them. On success the confirm button
 * closes the screen with a fade. Otherwise it opens a mall page at the ExchangeFlowers path.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

public class SendFlowerMessageActivity extends FragmentActivity implements View.OnClickListener {
    public static final String SEND_FLOWER_MESSAGE = "send_flower_message";
    public static final String IS_SEND_FLOWER_SUCCESS = "is_send_flower_success";
    private TextView tvSendTip, tvSendConfirm;
    private ImageView closeImg;
    private RelativeLayout rlSendFlowerMessage;
    private String sendFlowerMessage;
    private boolean isSendFlowerSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_send_flower_success);
        init();
        initView();
        initData();
    }

    private void init(){
        sendFlowerMessage = getIntent().getStringExtra(SEND_FLOWER_MESSAGE);
        // If the flag is missing it defaults to false, which gives the less_flower background and
        // the collect label.
        isSendFlowerSuccess = getIntent().getBooleanExtra(IS_SEND_FLOWER_SUCCESS, false);
    }
    private void initView() {
        rlSendFlowerMessage = (RelativeLayout) findViewById(R.id.rl_send_flower_message);
        closeImg = (ImageView) findViewById(R.id.send_flower_message_close_img);
        tvSendTip = (TextView) findViewById(R.id.tv_send_flower_message);
        tvSendConfirm = (TextView) findViewById(R.id.tv_send_flower_message_confirm);

        closeImg.setOnClickListener(this);
        tvSendConfirm.setOnClickListener(this);
    }

    private void initData() {
        rlSendFlowerMessage.setBackgroundDrawable(isSendFlowerSuccess ? getResources().getDrawable(R.drawable.send_flower_success) : getResources().getDrawable(R.drawable.less_flower));
        tvSendTip.setText(sendFlowerMessage);
        tvSendConfirm.setText(isSendFlowerSuccess ? "确定" : "去收集");
    }
    /**
     * The confirm button's label doubles as the mode flag. It is set from isSendFlowerSuccess in
     * initData and compared here, so the label text must stay identical in both places. The
     * collect branch does not finish, so this screen stays under the mall page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_flower_message_close_img) {
            finish();
        } else if (id == R.id.tv_send_flower_message_confirm) {
            if (tvSendConfirm.getText().equals("确定")) {
                finish();
                // Called right after finish to replace the default exit animation with no enter
                // animation and the fade-out resource.
                overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
            } else if (tvSendConfirm.getText().equals("去收集")){
                Utils.startMallActivity(SendFlowerMessageActivity.this, ApiClient.getFlowerPointRelateUrl("w/Integral/ExchangeFlowers"));
            }
        }
    }
}
