/*
 * Gives OldListCallback three things: TopInfo as the parsed type, the activity's items as the list
 * to fill, and a show step that redraws the list and ends the pull-to-refresh.
 */
package cn.dorreza.library;

import cn.dorreza.library.model.TopInfo;

import java.util.List;

/** TagAcitivity: a page of inform/infoSearch into the news list. */
class TagInfoCallback extends OldListCallback<TopInfo> {

    private final TagAcitivity activity;

    TagInfoCallback(TagAcitivity activity, boolean more) {
        super(activity, TopInfo.class, more);
        this.activity = activity;
    }

    @Override
    List<TopInfo> list() {
        return activity.items;
    }

    @Override
    void show() {
        activity.adapter.notifyDataSetChanged();
        // Ending the refresh here stops the indicator that a pull, handled by TagRefreshListener,
        // started.
        activity.lv.onRefreshComplete();
    }
}
