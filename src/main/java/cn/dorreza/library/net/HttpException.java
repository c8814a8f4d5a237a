/*
 * Runtime exception for failed interface requests. getDetailMsg(code, msg) appends the separator
 * and the HTTP code, so "fail" and 404 give "fail1001404", which CustomObserver splits back apart.
 * The Context constructor also shows the message through Utils.ToastError.
 */
package cn.dorreza.library.net;

import android.content.Context;

import cn.dorreza.library.common.Utils;

/**
 * 接口请求异常
 */
public class HttpException extends RuntimeException {

    public static String codeSeparator="1001";
    public HttpException(String detailMessage) {
        super(detailMessage);
    }
    public HttpException(Context ctx, String detailMessage) {
        super(detailMessage);
        Utils.ToastError(ctx, detailMessage);
    }

    public static String getDetailMsg(int httpCode, String msg) {
        return msg+codeSeparator+ httpCode;
    }
    public static String getDetailMsg(String msg) {
        return msg;
    }
}
