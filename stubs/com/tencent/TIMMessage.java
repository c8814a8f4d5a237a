// Stand-in for the Tencent IM SDK's TIMMessage (com.tencent TIM, not served): a message of elements and its sender.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private boolean self;
    private String sender;
    private TIMConversation conversation;

    /** 0 when the element was added. */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    /** Whether the signed-in user sent it. */
    public boolean isSelf() {
        return self;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender);
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return new TIMGroupMemberInfo(TIMGroupMemberRoleType.Normal);
    }

    /** The conversation that it was sent in, or null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void sentBy(String identifier, TIMConversation conversation) {
        self = true;
        sender = identifier;
        this.conversation = conversation;
    }
}
