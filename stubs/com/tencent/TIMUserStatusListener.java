// Stand-in for the Tencent IM SDK's TIMUserStatusListener (com.tencent TIM, not served): the signed-in user was put off line.
package com.tencent;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
