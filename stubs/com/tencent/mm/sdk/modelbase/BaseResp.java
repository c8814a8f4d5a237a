// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    /** What the answer is to: 5 is a payment (WXPayEntryActivity). */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
