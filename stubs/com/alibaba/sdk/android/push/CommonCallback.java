// Stand-in for Alibaba cloud push's CommonCallback (com.alibaba.sdk.android.push, not served): the outcome of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
