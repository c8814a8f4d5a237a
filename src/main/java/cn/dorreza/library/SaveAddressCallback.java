package cn.dorreza.library;

import android.app.Activity;

import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.http.TextResponseHandler;
import cn.dorreza.library.net.ResponseBase;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

/**
 * After EditAddrGoodsActivity's save: a saved address closes the editor, so that the list shows it
 * on its resume; a refusal shows its message and keeps the form.
 */
class SaveAddressCallback extends TextResponseHandler {

    private final EditAddrGoodsActivity activity;
    private final Activity context;

    SaveAddressCallback(EditAddrGoodsActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        ResponseBase rp = JSON.parseObject(content, ResponseBase.class);
        if (rp != null && Boolean.TRUE.equals(rp.operationStatus)) {
            AppUtil.showToast(context, "保存成功");
            activity.finish();
        } else if (rp != null) {
            AppUtil.showToast(context, rp.msg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        AppUtil.showToast(context, "保存失败");
    }
}
