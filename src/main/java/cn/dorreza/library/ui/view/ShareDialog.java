/*
 * Shows a bottom share sheet with two WeiXin targets and relays the share outcome to a
 * ShareCallBack. Callers call setShareData, optionally setShareCallBack (which registers the
 * receiver), then showDialog. Tapping a target hands the data to MallWeiXinUtils and closes the
 * sheet, and the receiver then waits for a SHARE_CALL_BACK broadcast, reports it and unregisters
 * itself.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.model.MallWXShare;

import com.brarovik.library.R;

import java.io.File;

import org.apache.http.Header;

/**
 * 商城分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private  MallWXShare mMallWXShare;
    private LinearLayout share1;
    private LinearLayout share2;
    private TextView share_cancel;
    private Context mContext;

    /**
     * Window attributes are set before setContentView. The layout is widened to full screen width
     * afterwards. The x offset is 0 and the y offset equals the screen height.
     */
    public ShareDialog(Context context) {
        super(context, R.style.ImageDialog);
        this.mContext = context;
        MallWeiXinUtils.getInstance().init(mContext);
        Window window = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.x = 0;// 新位置X坐标
        lp.y = Utils.getScreenHeight(context);// 新位置Y坐标
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        initRes();
    }

    /**
     * The layout must provide both share row ids, or a null field makes the listener call throw.
     */
    private void initRes(){
        share1 = (LinearLayout) findViewById(R.id.dialog_share_1);
        share2 = (LinearLayout) findViewById(R.id.dialog_share_2);
        share_cancel = (TextView) findViewById(R.id.dialog_share_cancel);
        share1.setOnClickListener(this);
        share2.setOnClickListener(this);
    }

    public void setShareData(MallWXShare data){
        this.mMallWXShare = data;
    }

    @Override
    public void onClick(View v) {
        // super.dismiss() skips the overridden dismiss, so the receiver stays registered and the
        // callback kept until the share result broadcast arrives. The callback hears "-1" here,
        // before sending.
        switch (v.getId()){
            case R.id.dialog_share_1:
                if(shareCallBack!=null){
                    shareCallBack.shareSuccess("-1");
                }
                // Row 1 sends with target 1 and row 2 with target 2, so setShareData must have
                // been called first.
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                super.dismiss();
                break;
            case R.id.dialog_share_2:
                if(shareCallBack!=null){
                    shareCallBack.shareSuccess("-1");
                }
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                super.dismiss();
                break;
        }
    }

    public void showDialog(){

       // Requires setShareData first. Type "2" shows at once, and any other type first downloads
       // pictureSrc and stores the local path in picture.
       if(mMallWXShare.shareType.equals("2")){
           show();
       }else {
           // The name is the current time in milliseconds under SHARE_PATH, so each call gets a
           // new file. Parent folders are made before createSDFile runs.
           final File tempFile= new File(Constants.SHARE_PATH+System.currentTimeMillis());
           if(!tempFile.exists()){
               File parentFile = tempFile.getParentFile();
               parentFile.mkdirs();
           }
           File cacheFile = FileUtils.createSDFile(tempFile);
           ApiClient.downLoadImg(mMallWXShare.pictureSrc,cacheFile,new FileAsyncHttpResponseHandler(cacheFile) {
               @Override
               public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                   mMallWXShare.picture = file.getPath();
                   if(isShow){
                       show();
                   }

               }
               @Override
               public void onSuccess(int statusCode, Header[] headers, File file) {
                   mMallWXShare.picture = file.getPath();
                   if(isShow){
                       show();
                   }

               }
           });
       }

    }
    /**
     * Read only in the download handlers; setShow(false) stops the sheet appearing when the
     * download ends.
     */
    private boolean isShow=true;

    public void setShow(boolean flag){
        this.isShow = flag;
    }

    /**
     * Clearing the callback after unregistering keeps a second dismiss from unregistering again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(shareCallBack!=null){
            mContext.unregisterReceiver(mBroadcastReceiver);
            dismissValue();
        }
    }

    /**
     * 微信分享回调
     * @param shareCallBack
     */
    public void setShareCallBack(ShareCallBack shareCallBack){
        // Every call registers the receiver. The single matching unregister happens in dismiss()
        // or after the share result broadcast is handled.
        this.shareCallBack = shareCallBack;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHARE_CALL_BACK");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void dismissValue(){
        shareCallBack = null;
    }

    ShareCallBack shareCallBack;

    /**
     * Any SHARE_CALL_BACK action ends the wait, even when SHARE_RESULT matches none of the three
     * values. The callback must still be set when it arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("SHARE_CALL_BACK")){
                String shareStatus = intent.getStringExtra("SHARE_RESULT");
                if(shareStatus.equals("SHARE_SUCCESS")){ //分享成功
                    shareCallBack.shareSuccess("1");
                }else if(shareStatus.equals("SHARE_FAIL")){ //分享失败
                    shareCallBack.shareFail();
                }else if(shareStatus.equals("SHARE_CANCE")){ //分享取消
                    shareCallBack.shareCancel();
                }
                mContext.unregisterReceiver(this);
                dismissValue();
            }
        }
    };

    /**
     * 分享回调
     */
    public interface ShareCallBack{

        /**
         * Gets "-1" when a share row is tapped and "1" when the success broadcast arrives.
         */
        void shareSuccess(String flag);

        void shareFail();

        void shareCancel();
    }
}
