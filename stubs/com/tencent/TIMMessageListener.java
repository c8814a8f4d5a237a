// Stand-in for the Tencent IM SDK's TIMMessageListener (com.tencent TIM, not served): messages that arrive.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> messages);
}
