/*
 * Hands a FragmentStatePagerAdapter the fragments from a given list by index. That base class may
 * destroy fragments that are off screen and keep only their saved state.
 */
package cn.dorreza.library.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per first-level class, each a fragment of its second-level classes.
 */
public class SecondClassifyAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public SecondClassifyAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance from the list; no new fragment is made here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
