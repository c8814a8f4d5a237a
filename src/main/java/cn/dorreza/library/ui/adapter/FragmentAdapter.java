/*
 * Fragment page adapter without page titles, built by passing null as the titles argument to
 * FragmentViewPageAdapter.
 */
package cn.dorreza.library.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 描述：无标题的Fragment分页适配器
 */
public class FragmentAdapter extends FragmentViewPageAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentsDatas) {
        super(fm, fragmentsDatas, null);
    }
}
