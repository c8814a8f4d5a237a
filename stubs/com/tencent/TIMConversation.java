// Stand-in for the Tencent IM SDK's TIMConversation (com.tencent TIM, not served): a conversation of the local message service, which keeps what is sent in it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    /** Keeps msg as sent by the signed-in user and hands it back to callback. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        msg.sentBy(user, this);
        messages.add(msg);
        callback.onSuccess(msg);
    }

    public String getPeer() {
        return peer;
    }
}
