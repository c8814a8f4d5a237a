// Stand-in for the Tencent IM SDK's TIMConversationType (com.tencent TIM, not served): an instant-message conversation's kind.
package com.tencent;

public enum TIMConversationType {
    Group
}
