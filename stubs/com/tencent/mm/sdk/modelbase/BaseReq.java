// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, not served): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The app's id for the request, which the answer carries back. */
    public String transaction;
}
