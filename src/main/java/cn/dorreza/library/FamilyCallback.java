/*
 * OldListCallback parses account/getMyFamily into Family items in activity.families, always
 * replacing rather than appending. show then displays them in the family list.
 */
package cn.dorreza.library;

import cn.dorreza.library.model.Family;
import cn.dorreza.library.views.adapter.FamilyAdapter;

import java.util.List;

/** MyFamilyActivity: account/getMyFamily's members into the family list. */
class FamilyCallback extends OldListCallback<Family> {

    private final MyFamilyActivity activity;

    FamilyCallback(MyFamilyActivity activity) {
        super(activity, Family.class, false);
        this.activity = activity;
    }

    @Override
    List<Family> list() {
        return activity.families;
    }

    @Override
    void show() {
        // The adapter is built on the first answer only; later answers reuse it, so families must
        // stay the same list object for the updates to appear.
        if (activity.adapter == null) {
            activity.adapter = new FamilyAdapter(activity, activity.families);
            activity.familyList.setAdapter(activity.adapter);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
