// Stand-in for the Tencent IM SDK's TIMValueCallBack (com.tencent TIM, not served): the outcome of a call that returns a value.
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T value);
}
