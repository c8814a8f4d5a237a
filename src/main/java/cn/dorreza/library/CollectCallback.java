/*
 * Handles the answer to the request that MyCommentActivity sends to drop a book from the collects.
 * A non-empty msg in the parsed ResponseBase is toasted, and the collects are then loaded again. A
 * network failure only shows a toast and leaves the list as it was.
 */
package cn.dorreza.library;

import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.http.TextResponseHandler;
import cn.dorreza.library.net.ResponseBase;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

/** MyCommentActivity, after interaction/collect: shows the answer and reloads the collects. */
class CollectCallback extends TextResponseHandler {

    private final MyCommentActivity activity;

    CollectCallback(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        ResponseBase rp = JSON.parseObject(content, ResponseBase.class);
        if (rp != null && rp.msg != null && !rp.msg.isEmpty()) {
            AppUtil.showToast(activity, rp.msg);
        }
        // Calling access$2400 with false is the same call that a pull-down makes in
        // CollectRefreshListener, so the list reloads rather than appending a page.
        MyCommentActivity.access$2400(activity, false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        AppUtil.showToast(activity, "网络不给力，请稍后重试");
    }
}
