/*
 * Wraps three server actions: deleting a comment, counting a play and collecting a resource. Each
 * is sent through HttpClientUtil with a small parameter map and a CustomObserver tied to the
 * calling Activity, and instances come from a lazily created singleton. The delete and play-count
 * calls ignore the reply and leave errors to the base observer. The collect call also opens the
 * login screen when the server rejects the token.
 */
package cn.dorreza.library.ui.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.model.BookCollectBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectUtils {
    private static CollectUtils collectUtils;

    private CollectUtils() {
    }

    public static CollectUtils getInstance() {
        if (collectUtils == null) {
            synchronized (CollectUtils.class) {
                if (collectUtils == null) {
                    collectUtils = new CollectUtils();
                }
            }
        }
        return collectUtils;
    }

    /**
     * The argument goes out under the key "sysNo". context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void deleteComment(Context context, String sysNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("sysNo", sysNO);
        HttpClientUtil.getInstance().deleteComment(map, new CustomObserver<String>((Activity) context, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void addPlayNum(Context context, String sysNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("sysNo", sysNO);
        HttpClientUtil.getInstance().addPlayNum(map, new CustomObserver<String>((Activity) context, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends resourceSysNo and type unchanged. context is final because the anonymous observer's
     * onError uses it to start the login page.
     */
    public void collectBook(final Context context, String type, String resourceSysNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceSysNo", resourceSysNo);
        map.put("type", type);
        HttpClientUtil.getInstance().bookCollect(map, new CustomObserver<BookCollectBean>((Activity) context, false) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(BookCollectBean s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Matches the server's exact token-failure message, and putting the literal first
                // keeps a null message from throwing. Any other error ends after the base
                // handling.
                if ("token验证失败！".equals(e.getMessage())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    // The message is non-null here because it just equalled the literal.
                    Toast.makeText(context, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
