/*
 * Abstract RxJava observer that turns a request's lifecycle into two callbacks: each item goes to
 * onNextCallBack, and termination calls onSuccessCallBack with true on completion or false on
 * error. When enabled, a loading dialog is created on subscribe and dismissed on either
 * termination, before the callback runs. Errors carrying an HttpException code are shown as
 * toasts.
 */
package cn.dorreza.library.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CustomObserver<T> implements Observer<T> {
    private Activity mContext;
    /**
     * Set by the constructors; the one-argument form leaves it false, so no dialog appears.
     */
    boolean isDialogShow;
    Dialog dialog = null;

    public CustomObserver(Activity context) {
        this.mContext = context;
        isDialogShow=false;
    }

    public CustomObserver(Activity context,boolean isDialogShow) {
        this.mContext = context;
        this.isDialogShow=isDialogShow;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(isDialogShow) {
            // Created lazily and reused if the same observer is subscribed again.
            if (dialog == null) {
                dialog = NetLoadinDialog.creatRequestDialog(mContext, "正在发送电波");
            }
            dialog.show();
        }
        Utils.MyLog("net","====开始绑定====");
    }

    @Override
    public void onNext(T t) {
        onNextCallBack(t);
    }

    @Override
    public void onError(Throwable e) {

        // Only messages built by HttpException.getDetailMsg(code, msg) contain the separator and
        // get parsed; others are just logged.
        if(e!=null&&e.getMessage()!=null&&e.getMessage().contains(HttpException.codeSeparator))
        {
            dealData(e.getMessage());
        }else{
            Utils.MyLog("网络","========="+e.getMessage());
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        onSuccessCallBack(false);
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        onSuccessCallBack(true);
    }

    public abstract void onNextCallBack(T data);

    public abstract void onSuccessCallBack(boolean isSuccess);


    private void dealData(String strMsg)
    {
        //errormsg----errorcode
        String[] datas = strMsg.split(HttpException.codeSeparator);
        // For msg "fail" and code 501 the message is "fail1001501", which splits into ["fail",
        // "501"]. A message that itself contains the separator yields more parts, so no toast is
        // shown.
        if(datas.length==2)
        {
            String errcode=strMsg.split(HttpException.codeSeparator)[1];
            String errormsg=strMsg.split(HttpException.codeSeparator)[0];
            switch ("" + errcode)
            {
                case "501"://错误
                    Intent mIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(mIntent);
                    break;
            }
            ToastUtils.showTextToast(mContext,errormsg);
        }

    }

}
