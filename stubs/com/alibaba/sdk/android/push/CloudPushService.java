// Stand-in for Alibaba cloud push's CloudPushService (com.alibaba.sdk.android.push, not served): a push service is not rebuilt; binding an account fails, as with no push service.
package com.alibaba.sdk.android.push;

public class CloudPushService {

    public void bindAccount(String account, CommonCallback callback) {
        callback.onFailed("unavailable", "no push service");
    }
}
