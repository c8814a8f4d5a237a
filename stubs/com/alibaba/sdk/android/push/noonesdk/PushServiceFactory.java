// Stand-in for Alibaba cloud push's PushServiceFactory (com.alibaba.sdk.android.push, not served): hands out the push service stand-in.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
