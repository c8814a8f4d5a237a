/*
 * Hosts two tabbed pages in a ViewPager: a GoldTeacherFragment and a FamousParentFragment. The
 * toolbar's search icon opens SearchTeacherActivity and passes operType under OPER_TYPE. A tab
 * listener keeps operType at 1 for the first tab and 2 for the second, so the search follows the
 * tab that is selected. ButterKnife binds the views before initView uses them.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.ui.adapter.FragmentViewPageAdapter;
import cn.dorreza.library.ui.fragment.FamousParentFragment;
import cn.dorreza.library.ui.fragment.GoldTeacherFragment;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class GoldTeacherListActivity extends BaseActivity {

    /**
     * Extra key under which operType is passed to SearchTeacherActivity.
     */
    public static final String OPER_TYPE = "openType";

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
    @BindView(R.id.tablayout)
    TabLayout tableLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Starts at 1 because page 0 is the one selected at launch, before any tab event fires.
     */
    private int operType=1;//1、金牌老师；2、明星爸妈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_list);

        // Must run after setContentView so the ids resolve, and before initView reads tableLayout
        // and viewPager.
        ButterKnife.bind(this);

        // operType is read when the icon is clicked, not here, so the search gets the tab selected
        // at that moment.
        initToolbar("故事达人", R.mipmap.search_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldTeacherListActivity.this, SearchTeacherActivity.class);
                intent.putExtra(OPER_TYPE, operType);
                startActivity(intent);
            }
        });

        initView();
    }

    private void initView() {
        // tabList and fragmentList are filled in matching order: index 0 holds the teachers page
        // and title, index 1 the parents page and title.
        List<String> tabList = new ArrayList<>();
        GoldTeacherFragment fragment=new GoldTeacherFragment();
        fragmentList.add(fragment);
        tabList.add("金牌老师");

        tabList.add("明星爸妈");
        FamousParentFragment fragment1=new FamousParentFragment();
        fragmentList.add(fragment1);

        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragmentList, tabList));
        viewPager.setCurrentItem(0);

        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab());
        tableLayout.addTab(tableLayout.newTab());
        // Links the tabs to the pager, so selecting a tab and swiping a page both fire the
        // listener below.
        tableLayout.setupWithViewPager(viewPager);

        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 exist; any other position would leave operType unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        operType=1;
                        break;
                    case 1:
                        operType=2;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
