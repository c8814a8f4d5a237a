// Stand-in for the Tencent cloud player's UiChangeInterface (com.tencent.qcload.playersdk, not served): told when the player goes full screen or back.
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {

    void OnChange();
}
