// Stand-in for the Tencent IM SDK's TIMGroupMemberRoleType (com.tencent TIM, not served): a group member's role.
package com.tencent;

public enum TIMGroupMemberRoleType {
    Normal, Admin, Owner
}
