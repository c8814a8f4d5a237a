package cn.dorreza.library;

import cn.dorreza.library.common.AudioPlayer;

/** TipActivity: the reader's start and end go to the screen's handler (the main thread). */
class PlayerCallback implements AudioPlayer.Callback {

    static final int STARTED = 1;
    static final int DONE = 2;

    private final TipActivity activity;

    PlayerCallback(TipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.handler.sendEmptyMessage(STARTED);
    }

    @Override
    public void onDone() {
        activity.handler.sendEmptyMessage(DONE);
    }
}
