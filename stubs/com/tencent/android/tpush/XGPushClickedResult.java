// Stand-in for XG push's XGPushClickedResult (com.tencent.android.tpush, not served): a notification that was tapped.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private String activityName;
    private String customContent;
    private long notificationActionType;

    public String getActivityName() {
        return activityName;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getNotificationActionType() {
        return notificationActionType;
    }
}
