/*
 * Hands WebView file-upload requests to the supplied OpenFileChooserCallBack. The openFileChooser
 * overloads are not overrides of WebChromeClient methods, and all of them end in
 * openFileChooserCallBack with a single-Uri callback. onShowFileChooser instead passes the Uri
 * array callback to openAndroid5FileChooserCallBack.
 */
package cn.dorreza.library.common;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public interface OpenFileChooserCallBack{
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);
        void openAndroid5FileChooserCallBack(ValueCallback<Uri[]> uploadFile);
    }

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        this.mOpenFileChooserCallBack = openFileChooserCallBack;
    }
    //3.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType){
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg,acceptType);
        Utils.MyLog("FILEFILE","======3.0=========");
    }


    //<3.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg){
        // Forwards with an empty accept type.
        this.openFileChooser(uploadMsg,"");
        Utils.MyLog("FILEFILE","======<3.0=========");
    }

    //4.1
    public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType,String capture){
        // The capture argument is dropped.
        this.openFileChooser(uploadMsg,acceptType);
        Utils.MyLog("FILEFILE","======>4.1=========");
    }


    //5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Utils.MyLog("FILEFILE","======>5.1=========");
        mOpenFileChooserCallBack.openAndroid5FileChooserCallBack(filePathCallback);
        // Returning true tells WebView the app owns the request. The callback must then receive a
        // value, or null on cancel, through the listener.
        return true;
    }
}
