/*
 * Fragment page adapter for the home page's library pages, passing null as the titles argument to
 * FragmentViewPageAdapter.
 */
package cn.dorreza.library.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 描述：首页图书馆推荐页的Fragment分页适配器（无标题）
 */
public class MainLibFragmentAdapter extends FragmentViewPageAdapter {

    public MainLibFragmentAdapter(FragmentManager fm, List<Fragment> fragmentsDatas) {
        super(fm, fragmentsDatas, null);
    }
}
