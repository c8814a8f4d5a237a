/*
 * Shows two coupon tabs, 待使用 and 失效券, each backed by its own fragment in a ViewPager.
 * ButterKnife.bind fills tablayout and viewPager before initView uses them. The tab bar takes its
 * labels from the adapter titles.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.ui.adapter.FragmentViewPageAdapter;
import cn.dorreza.library.ui.fragment.OutOfDateCouponsFragment;
import cn.dorreza.library.ui.fragment.UnusedCouponsFragment;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsActivity extends BaseActivity {

    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    TabLayout tablayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        initToolbar("我的优惠券");

        // Fragment order must match the order of mTitles, since page i shows fragment i under
        // title i.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new UnusedCouponsFragment());
        mFragments.add(new OutOfDateCouponsFragment());

        List<String> mTitles = new ArrayList<>();
        mTitles.add("待使用");
        mTitles.add("失效券");

        FragmentViewPageAdapter myAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),
                mFragments, mTitles);
        viewPager.setAdapter(myAdapter);

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());

        // setupWithViewPager replaces the two tabs added above with one tab per adapter page, each
        // labelled with the adapter's page title.
        tablayout.setupWithViewPager(viewPager);


    }
}
