/*
 * Puts the pages of interaction/getAllPracticeContent into the activity's pages list. Because more
 * is false, each answer replaces the list rather than appending to it. The callback then either
 * starts showing the pages or offers a retry.
 */
package cn.dorreza.library;

import android.view.View;

import cn.dorreza.library.net.bean.PracticePage;

import java.util.List;

/** TipActivity: the pages of interaction/getAllPracticeContent, shown and read from the first. */
class PracticeContentCallback extends OldListCallback<PracticePage> {

    private final TipActivity activity;

    PracticeContentCallback(TipActivity activity) {
        super(activity, PracticePage.class, false);
        this.activity = activity;
    }

    @Override
    List<PracticePage> list() {
        return activity.pages;
    }

    @Override
    void show() {
        // An empty list covers a refusal, a network failure and an empty data array alike: the
        // spinner goes and the retry button appears.
        if (activity.pages.isEmpty()) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.showPages(activity.pages);
    }
}
