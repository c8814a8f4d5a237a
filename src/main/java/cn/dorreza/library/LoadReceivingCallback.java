/*
 * Parses biz/getReceivingList and puts the addresses into AddrListActivity's adapter. The empty
 * layout shows only when the list has no entries. A network failure shows a toast and leaves the
 * list unchanged.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.view.View;

import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.http.TextResponseHandler;
import cn.dorreza.library.net.bean.shop.GetReceivingListResponseVo;
import cn.dorreza.library.net.bean.shop.ReceivingListVo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Shows the answer of biz/getReceivingList in AddrListActivity's list, and the empty layout when
 * the user has no address.
 */
class LoadReceivingCallback extends TextResponseHandler {

    private final AddrListActivity activity;
    /**
     * The context is used only for the failure toast.
     */
    private final Activity context;

    LoadReceivingCallback(AddrListActivity activity, AppHelper helper, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        GetReceivingListResponseVo rp = JSON.parseObject(content, GetReceivingListResponseVo.class);
        // A null answer or a missing receivingList becomes an empty list, so the adapter is
        // cleared and the empty layout shows.
        List<ReceivingListVo> list = rp == null || rp.receivingList == null ? new ArrayList<ReceivingListVo>() : rp.receivingList;
        activity.adapter.setList(list);
        // Every answer sets the empty layout's visibility, so it also hides again once an address
        // exists.
        activity.emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        AppUtil.showToast(context, "网络不给力，请稍后重试");
    }
}
