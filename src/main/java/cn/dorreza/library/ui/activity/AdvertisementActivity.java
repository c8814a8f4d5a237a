/*
 * Hosts a web page taken from the "url" intent extra and links it to native sharing, image picking
 * and payment. When the page calls JSAndroid.showToast, getPassword fetches a GetManagerWordBean
 * and postPay posts a recharge apply request. The channels in that response set zfbChannel and
 * wxChannel. The code then either opens the PopupWindowPay chooser or pays straight away through
 * PayUtils, with payListener and payCallBack reporting the outcome. The camera and album paths
 * send their chosen image back to whichever of the two ValueCallback fields is pending. The
 * resultObj and channel fields written by postPay are read later by the popup buttons, so those
 * buttons depend on a prior successful apply response.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.GetManagerWordBean;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.AgreementContentUtils;
import cn.dorreza.library.ui.Utils.PhotoUtils;
import cn.dorreza.library.ui.view.CustomDiaLog;
import cn.dorreza.library.views.controls.DialogShare;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements DialogShare.ShareCallback so that every share dialog created here reports the user's
 * pick back through shareType.
 */
public class AdvertisementActivity extends BaseActivity implements DialogShare.ShareCallback {

    private static final String url = "https://cmf.cmpay.com/khejb/index.html#/Certification2?wantGo=back";
    /**
     * Request codes keep the camera result, the album result and the camera permission result
     * apart in onActivityResult and onRequestPermissionsResult.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int ALBUM_REQUEST = 101;
    /**
     * Relative endpoint that postPay posts the recharge apply request to.
     */
    private static final String APPLY_URL = "wallet/recharge/apply";
    private static final int TAKE_PHOTO_REQUEST_CODE = 102;
    private CustomDiaLog mCustomDiaLog;
    private WebView webView;
    private String title;
    /**
     * Pending chooser callback in single-Uri form. Every path that answers it sets it back to
     * null, so it receives exactly one value.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending chooser callback in array form, cleared after delivery in the same way as
     * mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target the camera writes into, set by takePhoto. It is returned as the result when the
     * camera comes back without data.
     */
    private Uri imageUri;
    /**
     * Fixed for the activity's lifetime, so every photo taken here writes to the same file.
     */
    private File fileUri;



    /**
     * Channels picked from the latest apply response. Both are reset to null on each successful
     * response before the channel list is scanned.
     */
    private Channel wxChannel;
    private Channel zfbChannel;
    private PopupWindowPay mPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        // Uses the fallback title when the extra is either absent or empty.
        if (getIntent().getStringExtra("title")==null || getIntent().getStringExtra("title").length() == 0){
            title = "互动宝宝";
        }else {
            title = getIntent().getStringExtra("title");
        }
        initToolbar(title,"分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while a share dialog is already open, so dialogs don't stack.
                if (dialogShare != null && dialogShare.isShowing()){
                    return;
                }

                final MallWeiXinUtils mMallWeiXinGiftUtils = MallWeiXinUtils.getInstance();
                mMallWeiXinGiftUtils.init(AdvertisementActivity.this);
                mMallWXShare = new MallWXShare();

                try {
                    // Any value other than "2" sends nativeShare down its download branch, so the
                    // share image is fetched before the dialog opens.
                    mMallWXShare.shareType = "3";
                    mMallWXShare.webpageUrl = getIntent().getStringExtra("url");
                    mMallWXShare.title = title;
                    nativeShare("http://static.example/fenxiang/77.png");
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
        // SystemClock.currentThreadTimeMillis counts the CPU time this thread has run, not
        // wall-clock time. A value of 1234 gives "1234.jpg".
        String fileName = SystemClock.currentThreadTimeMillis() + ".jpg";
        fileUri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/" + fileName);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // These two settings stop pages loaded from file URLs from reading other files or reaching
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
        // The page's string argument is ignored. Any call starts the payment flow.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showToast(String toast) {
                getPassword();
            }
        }, "JSAndroid");
        // Registered under a separate name. The argument is ignored, and the call opens the
        // agreement text in HelpDetailActivity.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void noticeVC(String toast) {
                startActivity(new Intent(AdvertisementActivity.this, HelpDetailActivity.class).putExtra("content", AgreementContentUtils.noticeContent).putExtra("title", "互动宝宝社区馆馆主协议"));
            }
        }, "JSAndroidd");
        // Creates mPopup before any apply response can arrive, because postPay's success handler
        // calls methods on it.
        initView();

    }

    @Override
    public void shareType(int shareType) {
        // Codes 1 and 2 are passed through unchanged to sendMallToWeiXin. Any other code does
        // nothing.
        switch (shareType) {
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;
        }
    }

    private void showDialog() {
        CustomDiaLog.Builder builder = new CustomDiaLog.Builder(this);
        builder.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int site, long id) {
                if (mCustomDiaLog != null) {
                    mCustomDiaLog.dismiss();
                }
                if (site == 0) {
                    checkPhotoPermission();
                } else if (site == 1) {
                    getPicFromAlbm();
                } else {
                    cancelFilePathCallback();
                }
            }
        });
        ArrayList<String> strings = new ArrayList<>();
        strings.add("相机");
        strings.add("相册");
        strings.add("取消");
        mCustomDiaLog = builder.build(strings);
        // Tapping outside the list can't close it, so a choice is made by picking one of the
        // items.
        mCustomDiaLog.setCanceledOnTouchOutside(false);
        mCustomDiaLog.show();
    }

    List<PayConfigBean> itemDatas;;
    /**
     * Both popup buttons close the popup, then pay with the matching channel and the resultObj
     * stored by the last successful postPay.
     */
    private void initView(){
        mPopup = new PopupWindowPay(this);

        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(AdvertisementActivity.this,resultObj,wxChannel,payListener,payCallBack);

            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(AdvertisementActivity.this,resultObj,zfbChannel,payListener,payCallBack);

            }

        });



    }

    private void getPassword() {
        // On success the bean goes straight to postPay. On error, the exception message is shown
        // in a toast.
        HttpClientUtil.getInstance().getManagerWord(new CustomObserver<GetManagerWordBean>(this, false) {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(AdvertisementActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(GetManagerWordBean o) {
                postPay(o, "", "");


            }
        });
    }

    /**
     * Result object from the last apply response whose Code was "OK". It is read by the popup
     * listeners in initView.
     */
    JSONObject resultObj;
    public void postPay(final GetManagerWordBean getManagerWordBean, String paystyle, final  String requestAmount ) {

        // The same timestamp is put in the parameters and also passed separately to
        // postBusinessWithToken, so both see one value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> applyPar = new HashMap<>();
        applyPar.put("time", time);
        applyPar.put("OrderType", getManagerWordBean.getPayType());
        applyPar.put("EduSysNo", getManagerWordBean.getEduId());
        // The amount comes from the bean, converted to a string.
        applyPar.put("RequestAmount", String.valueOf(getManagerWordBean.getPayAmount()));
        JsonObject applyParams = RequestUtil.generateRequestJson(applyPar);

        ApiClient.postBusinessWithToken(this, APPLY_URL, RequestUtil.generateRequestNameValuePair(applyPar), applyParams, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // This local shadows the field of the same name. The assignment below
                        // copies it into the field so the popup listeners can use it.
                        JSONObject resultObj = jsonObject.getJSONObject("Result");
                        String channels = resultObj.getString("Channels");

                        ArrayList<Channel> channelList = (ArrayList<Channel>) JSON
                                .parseArray(channels, Channel.class);
                        AdvertisementActivity.this.resultObj = resultObj;
                        // Clears channels left from an earlier response so they can't be used with
                        // this response's result.
                        zfbChannel=null;
                        wxChannel=null;
                        // Only type 1 items count: category 0 sets zfbChannel and category 1 sets
                        // wxChannel, and a later match overwrites an earlier one. For example,
                        // items {type 1, category 1} and {type 2, category 0} leave only wxChannel
                        // set, which pays directly with no popup.
                        for (Channel item: channelList){
                            if (item.type==1 && item.category==0){
                                zfbChannel=item;
                                mPopup.setZFBShow();
                            }else if (item.type==1 && item.category==1){
                                wxChannel=item;
                                mPopup.setWXShow();
                            }
                        }
                        // Both channels found opens the chooser. Exactly one pays with it
                        // directly. None shows an error toast.
                        if (zfbChannel != null && wxChannel != null){
                            mPopup.isShow(findViewById(R.id.rootView));
                        }else if (zfbChannel != null){
                            PayUtils.getInstance().selectPostPay(AdvertisementActivity.this,resultObj,zfbChannel,payListener,payCallBack);
                        }else if (wxChannel != null){
                            PayUtils.getInstance().selectPostPay(AdvertisementActivity.this,resultObj,wxChannel,payListener,payCallBack);
                        }else {
                            Utils.ToastError(AdvertisementActivity.this, "暂无可用支付方式");
                        }


                    } else {
                        Utils.ToastError(AdvertisementActivity.this,message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(AdvertisementActivity.this,"支付失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastError(AdvertisementActivity.this,"支付失败");
            }
        });
    }

    private void checkPhotoPermission() {
        // Both camera and storage permission are needed. If either is missing, both are requested
        // and the answer arrives in onRequestPermissionsResult under TAKE_PHOTO_REQUEST_CODE.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) && FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        }
    }

    private void takePhoto() {
        imageUri = Uri.fromFile(fileUri);
        //解决android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared with that name, or
            // getUriForFile throws.
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", fileUri);
        }
        // The camera writes into imageUri, and its result comes back under PHOTO_REQUEST.
        PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST);
    }

    private void getPicFromAlbm() {
        PhotoUtils.openPic(this, ALBUM_REQUEST);
    }

    private void cancelFilePathCallback() {
        // Answers only one pending callback, checking the single-Uri form first. The callback is
        // nulled after the call so it is never answered twice.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            // With no pending callback there is nothing to deliver, so the result is dropped.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // A non-OK result gives null. A returned data Uri is used when present. Otherwise
            // imageUri is used, because the camera wrote there.
            Uri result = resultCode != RESULT_OK ? null : (data != null && data.getData() != null) ? data.getData() : imageUri;
            if (mUploadCallbackAboveL != null) {
                // The array form recomputes its own result from the intent instead of using
                // result.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {//5.0以下
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == ALBUM_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // Null when the picker was cancelled or returned no intent, otherwise the picked Uri.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    // On a non-OK result the array form gets an empty array, while the single form
                    // below gets Uri.EMPTY.
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;


                }
            }

        }

    }

    /**
     * Handles only camera results for the array-form callback. A non-OK result delivers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {//5.0以上
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // An OK result with neither a data string nor clip data means the camera wrote to
            // imageUri, so that Uri is the answer.
            if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // Only the first entry is checked. CAMERA is first in the array requested by
            // checkPhotoPermission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // On denial, the pending chooser callback is answered with null before the toast,
                // so the page isn't left waiting.
                cancelFilePathCallback();
                Toast.makeText(this, "上传身份证照片需要开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the clients, blanks the page and clears history before destroy. The reference
        // is then nulled so later code sees null instead of a destroyed view.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    private DialogShare dialogShare;
    private MallWXShare mMallWXShare;

    private void nativeShare(final String imgURL) {
        // Type "2" opens the share dialog at once. Any other type first downloads the share image.
        if (mMallWXShare.shareType.equals("2")) {
            dialogShare = new DialogShare(AdvertisementActivity.this);
            dialogShare.show();
            dialogShare.setShareCallback(this);
        } else {
            String fileName = imgURL.split("/")[imgURL.split("/").length - 1];
            final File dir = new File(Constants.SHARE_PATH + fileName);

            // Creates the parent directories when the target file isn't there yet.
            if (!dir.exists()) {
                File parent = dir.getParentFile();
                parent.mkdirs();
            }

            File sdfile = FileUtils.createSDFile(dir);
            ApiClient.downLoadImg(imgURL, sdfile, new FileAsyncHttpResponseHandler(sdfile) {

                @Override
                public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, final File file) {
                    // The download failing still opens the dialog, with picture set to the target
                    // file's path.
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(AdvertisementActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(AdvertisementActivity.this);
                }

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, File response) {
                    mMallWXShare.picture = response.getPath();

                    dialogShare = new DialogShare(AdvertisementActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(AdvertisementActivity.this);


                }
            });
        }
    }

    /**
     * Progress and outcome callbacks passed to every selectPostPay call. Each reports by toast
     * only, and the dialog show and dismiss hooks do nothing.
     */
    PayUtils.OnAliPayListener payListener  = new PayUtils.OnAliPayListener() {
        @Override
        public void onPaying() {
            Utils.ToastSuccess(AdvertisementActivity.this,"正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(AdvertisementActivity.this,"成功");

        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(AdvertisementActivity.this,"支付失败,用户中途取消");
        }

        @Override
        public void onError(String msg) {
            Utils.ToastSuccess(AdvertisementActivity.this,msg);

        }

        @Override
        public void onPayDialogShow() {

        }

        @Override
        public void onPayDialogMiss() {

        }
    };
    /**
     * Only a successful payment closes the activity. Failure and cancellation show a toast and
     * leave the page open.
     */
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(AdvertisementActivity.this,"支付成功");
            finish();
        }

        @Override
        public void payFaild(String s) {
            ToastUtils.showTextToast(AdvertisementActivity.this,"支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(AdvertisementActivity.this,"取消支付");
        }
    };

}
