/*
 * Callback for a download, which ends in either a local file path or an error message.
 */
package cn.dorreza.library.common.callback;

public interface DownLoadCallBack {
    void onSuccess(String localFilePath);

    void onFail(String err);
}
