/*
 * Feeds a ViewPager with fragments and tab titles taken at the same index from two parallel lists.
 */
package cn.dorreza.library.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    List<Fragment> fragmentsDatas;
    List<String> tabTitleDatas;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> fragmentsDatas,List<String> tabTitleDatas) {
        super(fm);
        this.fragmentsDatas = fragmentsDatas;
        this.tabTitleDatas = tabTitleDatas;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsDatas.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list only, so the title list needs at least as many
        // entries, or getPageTitle throws IndexOutOfBoundsException.
        return fragmentsDatas.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleDatas.get(position);
    }
}
