// Stand-in for the Tencent IM SDK's TIMGroupCacheInfo (com.tencent TIM, not served): what is known of a group.
package com.tencent;

public class TIMGroupCacheInfo {
}
