/*
 * Holds a fragment and a parent view and, when run, shows the fragment's guideLayerPop centred on
 * that parent; guideLayerPop must already be set.
 */
package cn.dorreza.library.views;

import android.view.Gravity;
import android.view.View;

class GuideLayerRunnable implements Runnable {
    private final FancyRecommendFragment fragment;
    private final View parent;

    GuideLayerRunnable(final FancyRecommendFragment fragment, final View parent) {
        this.fragment = fragment;
        this.parent = parent;
    }

    @Override
    public void run() {
        fragment.guideLayerPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
