package cn.dorreza.library;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * TipActivity: while a page is read the waiting bar goes; a page read to its end turns to the
 * next one (which is then read), and after the last the button offers to play again.
 */
class PlayerHandler extends Handler {

    private final TipActivity activity;

    PlayerHandler(TipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what != PlayerCallback.DONE || activity.paused && activity.started) {
            return;
        }
        if (activity.currentIndex + 1 < activity.pageViews.size()) {
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(activity.currentIndex + 1);
        } else {
            activity.started = false;
            activity.playPauseButton.setText("播放");
        }
    }
}
