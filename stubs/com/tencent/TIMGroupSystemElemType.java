// Stand-in for the Tencent IM SDK's TIMGroupSystemElemType (com.tencent TIM, not served): the kind of a group system message.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
