// Stand-in for the Tencent IM SDK's TIMGroupManager (com.tencent TIM, not served): joining and leaving groups of the local message service.
package com.tencent;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Set<String> joined = new HashSet<String>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        joined.add(groupId);
        callback.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        if (joined.remove(groupId)) {
            callback.onSuccess();
        } else {
            callback.onError(10007, "not a member of " + groupId);
        }
    }
}
