// Stand-in for the Tencent IM SDK's TIMImageType (com.tencent TIM, not served): the size of a picture of an image message.
package com.tencent;

public enum TIMImageType {
    Thumb, Large
}
