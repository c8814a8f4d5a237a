package cn.dorreza.library;

import android.widget.RadioGroup;

/** MyOperatingActivity: a tab shows its page (comments first, shelf second). */
class OperatingTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final MyOperatingActivity activity;

    OperatingTabCheckedListener(MyOperatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The comment tab's id gives page 0, and any other checked id gives page 1; this is the
        // reverse of OperatingPageChangeListener's page-to-tab mapping.
        activity.viewPager.setCurrentItem(checkedId == activity.commentTab.getId() ? 0 : 1);
    }
}
