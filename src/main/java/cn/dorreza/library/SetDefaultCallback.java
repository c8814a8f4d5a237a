/*
 * Parses the text answer into ResponseBase with fastjson. When operationStatus is true, it sets
 * RESULT_OK on the address list screen and finishes that screen. Otherwise it toasts msg on the
 * given context, and a failed request does nothing.
 */
package cn.dorreza.library;

import android.app.Activity;

import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.http.TextResponseHandler;
import cn.dorreza.library.net.ResponseBase;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

/**
 * After biz/setDefaultAddress: the chosen address is the default, and the selecting screen closes;
 * a refusal shows its message.
 */
class SetDefaultCallback extends TextResponseHandler {

    private final AddrListActivity activity;
    private final Activity context;

    SetDefaultCallback(AddrListActivity activity, Activity context, AppHelper helper) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        ResponseBase rp = JSON.parseObject(content, ResponseBase.class);
        // Boolean.TRUE.equals treats a missing status as a refusal without unboxing a null. When
        // parsing yields null, neither branch runs, so the screen stays open with no message.
        if (rp != null && Boolean.TRUE.equals(rp.operationStatus)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (rp != null) {
            AppUtil.showToast(context, rp.msg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
    }
}
