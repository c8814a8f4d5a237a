// Stand-in for the Tencent IM SDK's TIMGroupTipsElemMemberInfo (com.tencent TIM, not served): a member named in a group notice.
package com.tencent;

public class TIMGroupTipsElemMemberInfo {

    private String identifier;
    private long shutupTime;

    public String getIdentifier() {
        return identifier;
    }

    public long getShutupTime() {
        return shutupTime;
    }
}
