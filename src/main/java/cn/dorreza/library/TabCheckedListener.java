package cn.dorreza.library;

import android.widget.RadioGroup;

/** MyCommentActivity: a tab shows its page (comments first, collects second). */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final MyCommentActivity activity;

    TabCheckedListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.viewPager.setCurrentItem(checkedId == activity.commentTab.getId() ? 0 : 1);
    }
}
