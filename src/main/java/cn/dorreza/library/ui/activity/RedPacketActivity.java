/*
 * Shows the user's red packet balance, description and usage rule from the server, with links to a
 * detail list and a mall web page. ButterKnife.bind runs right after setContentView. That way the
 * annotated fields are filled before initClick attaches listeners and initData writes into the
 * TextViews. When the activity restarts, a login flag in shared preferences causes one reload.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.model.RedPacketInfoBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import com.brarovik.library.R;

import java.util.HashMap;

public class RedPacketActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.red_packet_money)
    TextView redPacketMoney;
    @BindView(R.id.see_red_packet_detail)
    TextView seeRedPacketDetail;
    @BindView(R.id.go_to_mall)
    TextView goToMall;
    @BindView(R.id.red_packet_rule)
    TextView redPacketRule;
    @BindView(R.id.red_packet_unit)
    TextView redPacketUnit;
    /**
     * Address passed to MallCommonH5Activity in the url extra when the mall link is tapped.
     */
    private String url = "http://mall.example/rct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);
        initView();
        initClick();
        // The first load passes true as the observer's isLoading argument, while the reload in
        // onRestart passes false.
        initData(true);
    }

    private void initView() {
        initToolbar("我的红包");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so only the first restart after it was set fetches
        // again.
        if (FFApp.getInstance().getSharePreference().getLoginStatus()) {

            FFApp.getInstance().getSharePreference().setLoginStatus(false);
            initData(false);

        }
    }

    private void initClick() {
        seeRedPacketDetail.setOnClickListener(this);
        goToMall.setOnClickListener(this);
    }

    private void initData(boolean isLoading) {
        // The request carries no parameters; the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        HttpClientUtil.getInstance().getRedPacketInfo(map, new CustomObserver<RedPacketInfoBean>(this, isLoading) {
            @Override
            public void onNextCallBack(RedPacketInfoBean bean) {
                if (bean != null) {
                    // Each field is written only when its value is non-empty, so a blank value
                    // keeps whatever text the view already shows.
                    if (!TextUtils.isEmpty(bean.getBalanceStr())) {
                        redPacketMoney.setText(bean.getBalanceStr());
                    }
                    if (!TextUtils.isEmpty(bean.getDescription())) {
                        redPacketUnit.setText(bean.getDescription());
                    }
                    if (!TextUtils.isEmpty(bean.getRedPacketUseRule())) {
                        redPacketRule.setText(bean.getRedPacketUseRule());
                    }

                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.see_red_packet_detail:
                // Opens the paged red packet history screen.
                startActivity(new Intent(this,RedPacketDetailActivity.class));
                break;
            case R.id.go_to_mall:
                Intent intent = new Intent(this, MallCommonH5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
