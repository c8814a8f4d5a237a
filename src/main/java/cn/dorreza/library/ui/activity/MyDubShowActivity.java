/*
 * Shows the user's dubbing in two tabs, 已发布的配音 and 本地配音, plus a recording button in the toolbar
 * that opens DubShowActivity. The button needs a channel id, which arrives through click(), the
 * FragmentListener callback from ReleaseDubFragment; until then channelId is null.
 * ButterKnife.bind must run before the toolbar image and tabs are touched, because it assigns
 * those fields.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.ui.adapter.FragmentViewPageAdapter;
import cn.dorreza.library.ui.fragment.LocalDubFragment;
import cn.dorreza.library.ui.fragment.ReleaseDubFragment;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class MyDubShowActivity extends BaseActivity implements ReleaseDubFragment.FragmentListener{
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    TabLayout tablayout;
    ViewPager viewPager;
    private String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dub_show);
        ButterKnife.bind(this);
        initToolbar("我的配音");
        topRightImg.setImageResource(R.drawable.recording);
        topRightImg.setVisibility(View.VISIBLE);
        topRightImg.setClickable(false);
        topRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDubShowActivity.this,DubShowActivity.class);
                // Passes the channel id last stored by click(), or null if none has arrived,
                // together with the fixed bizCode DUBBINGRESOURCE.
                intent.putExtra("id",channelId);
                intent.putExtra("bizCode","DUBBINGRESOURCE");
                startActivity(intent);
            }
        });
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new ReleaseDubFragment());
        mFragments.add(new LocalDubFragment());

        List<String> mTitles = new ArrayList<>();
        mTitles.add("已发布的配音");
        mTitles.add("本地配音");

        FragmentViewPageAdapter myAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),
                mFragments, mTitles);
        viewPager.setAdapter(myAdapter);

        // As in the coupon screen, setupWithViewPager rebuilds the tabs from the adapter's two
        // titles.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());

        tablayout.setupWithViewPager(viewPager);

    }

    @Override
    public void click(String channelId) {
        if(!TextUtils.isEmpty(channelId)){
            this.channelId = channelId;
            topRightImg.setClickable(true);
            Log.i("channelId",channelId);
        }
    }
}
