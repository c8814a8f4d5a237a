/*
 * OldListCallback parses inform/getHotTagArr into Tag items in activity.tags. show then copies
 * each TagName into tagNames and hands that list to the tag cloud.
 */
package cn.dorreza.library;

import cn.dorreza.library.model.Tag;

import java.util.List;

/** SearchIMActivity: inform/getHotTagArr's tags into the tag cloud. */
class HotTagsCallback extends OldListCallback<Tag> {

    private final SearchIMActivity activity;

    HotTagsCallback(SearchIMActivity activity) {
        super(activity, Tag.class, false);
        this.activity = activity;
    }

    @Override
    List<Tag> list() {
        return activity.tags;
    }

    @Override
    void show() {
        // tagNames is cleared first so that a repeated answer replaces the cloud's tags rather
        // than adding to them.
        activity.tagNames.clear();
        for (Tag tag : activity.tags) {
            activity.tagNames.add(tag.TagName);
        }
        activity.tagCloud.setTags(activity.tagNames);
    }
}
