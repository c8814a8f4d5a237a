// Stand-in for XG push's XGPushRegisterResult (com.tencent.android.tpush, not served): the outcome of registering with the push service.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
