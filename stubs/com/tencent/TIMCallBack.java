// Stand-in for the Tencent IM SDK's TIMCallBack (com.tencent TIM, not served): the outcome of a call.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
