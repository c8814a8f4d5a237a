package cn.dorreza.library;

import android.app.Activity;

import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.lib.http.TextResponseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * A page of the older server's list ("data") read into the screen's list: a first page replaces
 * it, a further page is added to it; a refusal shows its message. The screen's callbacks say
 * which list it is and what shows it.
 */
abstract class OldListCallback<T> extends TextResponseHandler {

    private final Activity activity;
    private final Class<T> type;
    private final boolean more;

    OldListCallback(Activity activity, Class<T> type, boolean more) {
        this.activity = activity;
        this.type = type;
        this.more = more;
    }

    /** The list that the page goes into. */
    abstract List<T> list();

    /** Shows the list as it now is, and ends the pull that asked for it. */
    abstract void show();

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        JSONObject rp = JSON.parseObject(content);
        if (rp != null && Boolean.TRUE.equals(rp.getBoolean("operationStatus"))) {
            JSONArray data = rp.getJSONArray("data");
            if (!more) {
                list().clear();
            }
            list().addAll(data == null ? new ArrayList<T>() : data.toJavaList(type));
        } else if (rp != null) {
            AppUtil.showToast(activity, rp.getString("msg"));
        }
        show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        AppUtil.showToast(activity, "网络不给力，请稍后重试");
        show();
    }
}
