// Stand-in for the Tencent IM SDK's TIMElemType (com.tencent TIM, not served): the kind of a message element.
package com.tencent;

public enum TIMElemType {
    Text, Image, GroupTips, GroupSystem
}
