// Stand-in for the Tencent IM SDK's TIMGroupAssistantListener (com.tencent TIM, not served): changes of the groups and their members.
package com.tencent;

import java.util.List;

public interface TIMGroupAssistantListener {

    void onMemberJoin(String groupId, List<TIMGroupMemberInfo> memberInfos);

    void onMemberQuit(String groupId, List<String> members);

    void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> memberInfos);

    void onGroupAdd(TIMGroupCacheInfo groupCacheInfo);

    void onGroupDelete(String groupId);

    void onGroupUpdate(TIMGroupCacheInfo groupCacheInfo);
}
