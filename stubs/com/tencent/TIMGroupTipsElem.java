// Stand-in for the Tencent IM SDK's TIMGroupTipsElem (com.tencent TIM, not served): a group notice about members; the local service sends none.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupTipsElem extends TIMElem {

    private final List<TIMGroupTipsElemMemberInfo> memberInfoList = new ArrayList<TIMGroupTipsElemMemberInfo>();

    public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
