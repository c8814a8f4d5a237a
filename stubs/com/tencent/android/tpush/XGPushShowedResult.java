// Stand-in for XG push's XGPushShowedResult (com.tencent.android.tpush, not served): a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
