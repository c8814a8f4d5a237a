// Stand-in for the Tencent IM SDK's TIMUserProfile (com.tencent TIM, not served): a sender's profile.
package com.tencent;

public class TIMUserProfile {

    private final String nickName;

    public TIMUserProfile(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
