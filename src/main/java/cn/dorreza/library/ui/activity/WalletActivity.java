/*
 * Shows wallet totals for deposit, red packets and coupons, and opens a detail screen for each
 * row. onCreate binds the views, wires the three rows and sets up auto pull-to-refresh, whose
 * onRefresh calls initData to fetch the statistics through HttpClientUtil. initData fills each
 * text only from non-null sections and non-empty strings, so missing parts keep their previous
 * text. onRestart fetches again only when the shared login flag is set, and clears it first.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.WalletStaticBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.HashMap;

/**
 * des 我的钱包
 */

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are package-level and not final because WalletActivity_ViewBinding assigns
     * them from the layout on bind and nulls them on unbind.
     */
    RelativeLayout toolbar;
    TextView guaranteeText;
    ImageView guaranteeIcon;
    RelativeLayout guaranteeLayout;
    TextView redPacketText;
    ImageView redPacketIcon;
    TextView pastDateMoney;
    RelativeLayout redPacketLayout;
    TextView couponsText;
    ImageView couponsIcon;
    TextView couponsMoney;
    RelativeLayout couponsLayout;
    XRefreshView xRefreshView;
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Has to follow setContentView, since the binding looks the views up in that layout and
        // initClick and initXRefresh use the bound fields.
        ButterKnife.bind(this);

        initClick();
        initXRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag before reloading means one set flag leads to one reload.
        if (FFApp.getInstance().getSharePreference().getLoginStatus()) {
            FFApp.getInstance().getSharePreference().setLoginStatus(false);
            initData();
        }
    }


    private void initXRefresh() {
        xRefreshView.setPullRefreshEnable(true);
        // onCreate does not call initData itself; the first load depends on the auto refresh set
        // here.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData();
            }
        });
    }


    private void initClick() {
        initToolbar("我的钱包");
        guaranteeLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        HttpClientUtil.getInstance().getWalletStatics(params, new CustomObserver<WalletStaticBean>(this, false) {
            @Override
            public void onNextCallBack(WalletStaticBean o) {
                if (o != null) {
                    // The deposit text is set whenever the deposit section exists, even if its
                    // string is empty, unlike the red packet and coupon strings.
                    if (o.getDeposit() != null) {
                        guaranteeText.setText(o.getDeposit().getDepositAmount());
                    }
                    if (o.getRedPacket() != null) {
                        if (!TextUtils.isEmpty(o.getRedPacket().getBalanceStr())) {
                            redPacketText.setText(o.getRedPacket().getBalanceStr());
                        }
                        if (!TextUtils.isEmpty(o.getRedPacket().getRedPacketDesc())) {
                            pastDateMoney.setText(o.getRedPacket().getRedPacketDesc());
                        }

                    }
                    if (o.getCoupon() != null) {
                        if (!TextUtils.isEmpty(o.getCoupon().getWillExpiredCouponStr())) {
                            couponsMoney.setText(o.getCoupon().getWillExpiredCouponStr());
                        }
                        if (!TextUtils.isEmpty(o.getCoupon().getAvailableCouponNum())) {
                            couponsText.setText(o.getCoupon().getAvailableCouponNum());
                        }
                    }
                }
                // Stops the refresh after any delivered result, including a null one; a failed
                // call is stopped in onSuccessCallBack.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                if (!isSucss) {
                    xRefreshView.stopRefresh();
                }
            }
        });


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guarantee_layout://押金
                Intent intent = new Intent(this, MyGuaranteeActivity.class);
                // Passes the deposit total as it is shown now: the last loaded value, or the
                // layout text if nothing has loaded yet.
                intent.putExtra("total_guarantee", guaranteeText.getText().toString());
                startActivity(intent);
                break;
            case R.id.red_packet_layout://红包
                startActivity(new Intent(this, RedPacketActivity.class));
                break;
            case R.id.coupons_layout://优惠券
                startActivity(new Intent(this, MyCouponsActivity.class));
                break;

        }
    }

}
