// Stand-in for the Tencent cloud player's PlayerListener (com.tencent.qcload.playersdk, not served): the player's state and errors.
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {

    void onError(Exception e);

    /** 5 while playing (the callers' reading: 6 ended, 1 to be started again). */
    void onStateChanged(int newState);
}
