// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (com.tencent TIM, not served): a member of a group and its role.
package com.tencent;

public class TIMGroupMemberInfo {

    private final TIMGroupMemberRoleType role;

    public TIMGroupMemberInfo(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
