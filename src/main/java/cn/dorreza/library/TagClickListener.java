/*
 * Looks up the tapped name among the activity's tags and starts TagAcitivity for the first match.
 * It passes the Tag object itself as an extra, which needs Tag to be Serializable or Parcelable.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.View;

import cn.dorreza.library.model.Tag;
import cn.dorreza.library.views.TagCloudView;

/** SearchIMActivity: a hot tag opens its news in TagAcitivity (flag 1, with the Tag). */
class TagClickListener implements TagCloudView.OnTagClickListener {

    private final SearchIMActivity activity;

    TagClickListener(SearchIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(View tagView, String name) {
        // Names are compared exactly. With duplicate names the first one wins, and a name missing
        // from the list opens nothing.
        for (Tag tag : activity.tags) {
            if (name.equals(tag.TagName)) {
                activity.startActivity(new Intent(activity, TagAcitivity.class).putExtra("flag", 1).putExtra("tag", tag));
                return;
            }
        }
    }
}
