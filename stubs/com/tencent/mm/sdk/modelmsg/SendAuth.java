// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk, not served): the WeChat sign-in request and its answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The code that the app's server exchanges for the user's openid. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
