/*
 * Shows a membership-benefits web page in a WebView and connects it to native payment, sharing and
 * photo upload. Page script starts a payment through the "JSAndroid" bridge: getPassword fetches
 * order data, postPay asks the server for channels, and the channel picked there goes to PayUtils
 * with the two pay listeners at the bottom. File inputs on the page are routed through
 * MyChromeWebClient into the camera or album chooser, and the pending upload callback is held in a
 * field until onActivityResult, a permission denial or a cancel answers it. The toolbar share
 * action builds mMallWXShare, downloads its image in nativeShare, then shows DialogShare, which
 * calls back into shareType.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.GetManagerWordBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.PayInfoBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.AgreementContentUtils;
import cn.dorreza.library.ui.Utils.PhotoUtils;
import cn.dorreza.library.ui.view.CustomDiaLog;
import cn.dorreza.library.views.controls.DialogShare;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements DialogShare.ShareCallback so the share dialog created in nativeShare can report the
 * chosen target back to shareType.
 */
public class VipEquityActivity extends BaseActivity implements DialogShare.ShareCallback {


    /**
     * Single-Uri upload callback set by the openFileChooser overloads; it is answered once with a
     * value and then set to null, so a later chooser starts clean.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array upload callback set by onShowFileChooser; like mUploadMessage, every path that answers
     * it also clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WebView webView;
    /**
     * Set once in onCreate, so every camera capture made during this activity's life writes to the
     * same file.
     */
    private File fileUri; // 照相机拍照得到的图片
    private Uri imageUri;
    /**
     * Request codes route results back: PHOTO_REQUEST and ALBUM_REQUEST to onActivityResult,
     * TAKE_PHOTO_REQUEST_CODE to onRequestPermissionsResult.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int ALBUM_REQUEST = 101;//相册打开
    private static final int TAKE_PHOTO_REQUEST_CODE = 102; // 相机请求码


    private static final String url="https://cmf.cmpay.com/khejb/index.html#/Certification2?wantGo=back";



    /**
     * Holds the most recent chooser dialog so an item click can dismiss it before acting.
     */
    private CustomDiaLog mCustomDiaLog;
    /**
     * Share payload built on the toolbar click; nativeShare fills in picture and shareType later
     * reads the whole object.
     */
    private MallWXShare mMallWXShare;
    //弹出的分享框
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_manager);
        // Read once here; onPaySuccess later appends it as the applyId query of the page it loads.
        fid = FFApp.getInstance().getSharePreference().getFID();
        initToolbar("会员权益", "分享", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while the share dialog is still showing does nothing, so dialogs
                // don't stack.
                if (dialogShare != null) {
                    if (dialogShare.isShowing())
                        return;
                }
                MallWeiXinUtils.getInstance().init(VipEquityActivity.this);
                mMallWXShare = new MallWXShare();
                try {
                    // Any value other than "2" makes nativeShare download the image before showing
                    // the dialog, so "3" takes the download path.
                    mMallWXShare.shareType = "3";
                    mMallWXShare.webpageUrl = "http://static.app.example/H5/member-right/index.html";
                    mMallWXShare.title = "选好书，读好书";
                    mMallWXShare.content = "马上加入，开启阅读新生活";
                    // nativeShare names the local copy after the last path segment of this
                    // address.
                    nativeShare("http://static.app.example/fenxiang/77.png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The name uses SystemClock.currentThreadTimeMillis, which is the thread's running time
        // rather than wall-clock time.
        fileUri = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);  //自适应满屏
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Needed both for the page itself and for the two bridge objects added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // Link routing is in MyWebViewClient; MyChromeWebClient supplies the file chooser hooks.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyChromeWebClient());
        webView.loadUrl("http://static.app.example/H5/member-right/index.html?app=true");
        // Page script calls JSAndroid.showToast to start a payment; the string argument is ignored
        // and the call goes to getPassword, which leads to postPay.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showToast(String toast) {
                getPassword();
            }
        }, "JSAndroid");
        // Exposed as "JSAndroidd"; noticeVC ignores its argument and opens HelpDetailActivity with
        // the agreement text from AgreementContentUtils.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void noticeVC(String toast) {
                startActivity(new Intent(VipEquityActivity.this, HelpDetailActivity.class).putExtra("content", AgreementContentUtils.noticeContent).putExtra("title", "互动宝宝社区馆馆主协议"));
            }
        }, "JSAndroidd");
        // Must run during creation, because it creates mPopup, which postPay's response handler
        // uses.
        initView();
    }

    /**
     * Called by DialogShare; types 1 and 2 are passed through as the send target together with
     * mMallWXShare, and any other type is ignored.
     */
    @Override
    public void shareType(int type) {
        switch (type) {
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;
        }
    }

    /**
     * 摄像头/相册 选择器
     */
    private void showDialog() {
        // Builds a three-item chooser whose click position decides the action: 0 camera, 1 album,
        // anything else cancel.
        CustomDiaLog.Builder builder = new CustomDiaLog.Builder(this);

        builder.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before acting so the dialog is not left on screen behind the camera or
                // gallery.
                if (mCustomDiaLog != null) {
                    mCustomDiaLog.dismiss();
                }
                switch (position) {
                    case 0:
                        checkPhotoPermission();
                        break;
                    case 1:
                        getPicFromAlbm();
                        break;
                    default:
                        // Answers the pending upload callback with null so the page's file input
                        // is not left waiting.
                        cancelFilePathCallback();
                        break;
                }
            }
        });
        ArrayList<String> itemDatas = new ArrayList<>();
        itemDatas.add("相机");
        itemDatas.add("相册");
        itemDatas.add("取消");

        mCustomDiaLog = builder.build(itemDatas);

        // An outside tap cannot close the dialog, so closing goes through one of the items, and
        // each item hands the pending callback on.
        mCustomDiaLog.setCanceledOnTouchOutside(false);
        mCustomDiaLog.show();
    }

    ArrayList<Library> localLibraryList;
    private ArrayList<Library> defaultLibraryList;

    private void initView() {
        localLibraryList  = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        findViewById(R.id.tv_becomVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first entry of the default library list is the one paid for; when the list
                // is null or empty, intentedit(null) runs and takes its plain-start branch.
                if (defaultLibraryList != null && defaultLibraryList.size() != 0) {
                    intentPay(defaultLibraryList.get(0).getEduId(), defaultLibraryList.get(0).getEduName(),defaultLibraryList.get(0).getKiddieName(),defaultLibraryList.get(0).getKidId(),defaultLibraryList.get(0).getKiddieImage());
                } else {
                    intentedit(null);
                }
            }
        });

        /**
         * 支付方式选择
         */
        mPopup = new PopupWindowPay(this);
        // Each button closes the popup and pays with resultObj and the matching channel, both of
        // which postPay fills in before it shows the popup.
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(VipEquityActivity.this, resultObj, wxChannel,payListener,payCallBack);
            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(VipEquityActivity.this, resultObj, zfbChannel,payListener,payCallBack);

            }
        });

    }
    private PopupWindowPay mPopup;
    private Channel wxChannel;
    private Channel zfbChannel;

    /**
     * Fetches the order data; a successful result goes straight to postPay with empty packetID and
     * requestAmount, and an error shows its message in a toast.
     */
    private void getPassword() {
        HttpClientUtil.getInstance().getManagerWord(new CustomObserver<GetManagerWordBean>(this, false) {


            @Override
            public void onSuccessCallBack(boolean success) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(VipEquityActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNextCallBack(GetManagerWordBean bean) {
                postPay(bean, "", "");
            }


        });

    }

    private String fid;
    List<PayConfigBean> itemDatas;
    private static final String APPLY_URL = "wallet/recharge/apply";
    /**
     * The "Result" object of the last OK response from the apply request, kept for the popup
     * buttons.
     */
    JSONObject resultObj;

    /**
     * 开始支付
     */
    public void postPay(GetManagerWordBean bean, String packetID, String requestAmount) {
        // One timestamp string goes both into params and into the separate time argument of
        // postBusinessWithToken, so both carry the same value.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("OrderType", bean.getPayType());
        params.put("EduSysNo", bean.getEduId());
        params.put("RequestAmount", String.valueOf(bean.getPayAmount()));
        // The same params are sent twice: as a JSON body and as name-value pairs.
        JsonObject json = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, APPLY_URL,
                RequestUtil.generateRequestNameValuePair(params), json, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, Header[] headers,
                                          String content) {
                        JSONObject commObj;
                        try {
                            commObj = new JSONObject(content);
                            // getString throws if "Code" or "Message" is missing, which falls into
                            // the catch below and shows the parse-failure toast.
                            String retCode = commObj.getString("Code");
                            String message = commObj.getString("Message");
                            if (retCode.equals("OK")) {
                                final JSONObject result = commObj
                                        .getJSONObject("Result");

                                String str = result.getString("Channels");
                                ArrayList<Channel> list = (ArrayList<Channel>) JSON.parseArray(str, Channel.class);
                                resultObj = commObj.getJSONObject("Result");
                                // Both are cleared before the scan so channels from an earlier
                                // response cannot carry over.
                                zfbChannel = null;
                                wxChannel = null;
                                for (Channel channel : list) {
                                    if (channel.type == 1 && channel.category == 0) {
                                        zfbChannel = channel;
                                        mPopup.setZFBShow();
                                    } else if (channel.type == 1 && channel.category == 1) {
                                        wxChannel = channel;
                                        mPopup.setWXShow();
                                    }

                                }
                                // Both channels present means the user picks in the popup anchored
                                // on rootView; one channel pays directly; none shows a toast.
                                if (zfbChannel != null && wxChannel != null) {
                                    mPopup.isShow(findViewById(R.id.rootView));

                                } else if (zfbChannel != null) {

                                    PayUtils.getInstance().selectPostPay(VipEquityActivity.this, resultObj, zfbChannel,payListener,payCallBack);
                                } else if (wxChannel != null) {

                                    PayUtils.getInstance().selectPostPay(VipEquityActivity.this, resultObj, wxChannel,payListener,payCallBack);
                                } else {
                                    Utils.ToastError(VipEquityActivity.this, "暂无可用支付方式");
                                }
                            } else {
                                Utils.ToastError(VipEquityActivity.this, message);

                            }
                        } catch (Exception e) {
                            // Catches JSON errors, the list cast and any exception thrown by the
                            // pay calls above, all reported as a parse failure.
                            e.printStackTrace();
                            Utils.ToastError(VipEquityActivity.this, "数据解析失败");
                        }

                    }

                    @Override
                    public void onFailure(int code, Header[] headers,
                                          String content, Throwable error) {
                        // Shown for every failure, whatever the status code.
                        Utils.ToastError(VipEquityActivity.this, "网络请求失败");
                    }
                });

    }

    private void checkPhotoPermission() {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing, both
        // are requested and onRequestPermissionsResult continues the flow.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) && FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        }
    }




    /**
     * 打开相机
     */
    private void takePhoto() {
        imageUri = Uri.fromFile(fileUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", fileUri);
        }
        // imageUri stays in the field because the camera result often carries no data, and
        // onActivityResult then falls back to it.
        PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST);
    }

    /**
     * 打开相册
     */
    private void getPicFromAlbm() {
        PhotoUtils.openPic(this, ALBUM_REQUEST);
    }

    /**
     * Answers whichever callback is pending with null and clears it; if both are set, only
     * mUploadMessage is answered, because of the else-if.
     */
    private void cancelFilePathCallback() {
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
            // A result with no pending callback is dropped.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = null;
            if (resultCode == RESULT_OK) {
                // On success the returned Uri is preferred, otherwise the imageUri the camera
                // wrote to; any non-OK result leaves null.
                result = (data != null && data.getData() != null) ? data.getData() : imageUri;
            }
            if (mUploadCallbackAboveL != null) {
                // The array callback recomputes its value from data in onActivityResultAboveL
                // instead of using result.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            }
        } else if (requestCode == ALBUM_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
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
     * Handles only camera results for the array callback. OK with no data string and no clip data
     * gives {imageUri}; clip data gives one Uri per item; a data string replaces that with a
     * single parsed Uri. For example, three clip items and no data string give a three-element
     * array. A non-OK result delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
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

    /**
     * The openFileChooser overloads match the signatures older WebView versions look up, while
     * onShowFileChooser is the public hook from API 21; all of them store the callback and open
     * the same chooser.
     */
    public class MyChromeWebClient extends android.webkit.WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showDialog();
        }

        /**
         * Takes a raw ValueCallback and stores it as a ValueCallback of Uri without any check.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            showDialog();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            showDialog();
        }

        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            showDialog();
            // Returning true tells WebView that the app will deliver the result through
            // filePathCallback itself.
            return true;

        }
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is read, which is the CAMERA entry because it was listed first in
        // the request.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // On denial the pending upload is answered with null so the page can try again,
                // then the reason is shown in a toast.
                cancelFilePathCallback();
                Toast.makeText(VipEquityActivity.this, "上传身份证照片需要开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Links on the app's own static host stay in this WebView; any other URI, including ones with
     * no host such as tel: links (whose null host never equals the string), goes to an ACTION_VIEW
     * intent. If no app can take it, the exception is only printed. Returning true means WebView
     * never follows a link on its own.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("static.app.example".equals(uri.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

    }

    /**
     * 页面销毁时关闭并销毁webView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The clients are detached first so no callbacks reach the finished activity; then a
            // blank page is loaded and history cleared before destroy, and the field is nulled.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

    }


    /**
     * 分享
     */
    private void nativeShare(String imgURL) {
        // Share type "2" opens the dialog at once with no picture; any other type downloads the
        // image first.
        if (mMallWXShare.shareType.equals("2")) {
            dialogShare = new DialogShare(this);
            dialogShare.show();
            dialogShare.setShareCallback(this);
        } else {
            // The local name is the URL's last "/" segment under Constants.SHARE_PATH; for
            // example, ".../fenxiang/77.png" becomes SHARE_PATH + "77.png".
            File imageFile = new File(Constants.SHARE_PATH + imgURL.split("/")[(imgURL.split("/")).length - 1]);
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
            }
            // The file returned by createSDFile replaces the local reference and becomes the
            // download target.
            imageFile = FileUtils.createSDFile(imageFile);

            ApiClient.downLoadImg(imgURL, imageFile, new FileAsyncHttpResponseHandler(imageFile) {

                // Failure and success do the same thing: picture is set to the file's path and the
                // dialog opens, so sharing is offered even when the download fails.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(VipEquityActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(VipEquityActivity.this);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {

                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(VipEquityActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(VipEquityActivity.this);

                }

            });
        }
    }

    /**
     * Request code for NewPayActivity; onActivityResult here only checks PHOTO_REQUEST and
     * ALBUM_REQUEST, so a result with 10 passes both branches after the super call.
     */
    private int REQUESTCODE = 10;

    /**
     * Asks for payment info for the stored fid and the given eduId, then opens NewPayActivity with
     * the names and ids captured in the final parameters.
     */
    private void intentPay(final String eid,final String name, final String kiddieName,final String kidId,final String image) {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", FFApp.getInstance().getSharePreference().getFID());
        map.put("eduId", eid);
        HttpClientUtil.getInstance().getEduPayInfo(map, new CustomObserver<PayInfoBean>(this, false) {

            @Override
            public void onNextCallBack(PayInfoBean payInfoBean) {


                    Intent intent = new Intent(VipEquityActivity.this, NewPayActivity.class);
                    intent.putExtra("EDU_NAME_KEY", name);
                    intent.putExtra("EDU_ID_KEY", eid);
                    // First set to kiddieName; putExtra on the same key below overwrites it with
                    // the pay config JSON whenever payInfoBean is non-null.
                    intent.putExtra("EDU_CONFIG_KEY", kiddieName);
                    intent.putExtra("kidName", kiddieName);
                    intent.putExtra("kidId", kidId);
                    intent.putExtra("image", image);
                if(payInfoBean!=null ){
                 intent.putExtra("EDU_CONFIG_KEY", new Gson().toJson(payInfoBean.getPayConfig()) );
                }
                    startActivityForResult(intent, REQUESTCODE);
                }



            @Override
            public void onError(Throwable e) {
                Utils.ToastError(VipEquityActivity.this, e.getMessage());
            }

            @Override
            public void onSuccessCallBack(boolean success) {

            }

        });
    }
    /**
     * With a non-empty default list, builds a Child from item and opens EditBabyActivity in edit
     * mode, which needs item to be non-null. Otherwise it opens the screen with no extras.
     * initView passes null only when the list is null or empty, so that call always takes the
     * second branch.
     */
    private void intentedit(Library item){
        if (defaultLibraryList != null && defaultLibraryList.size() != 0) {
            Child baby = new Child();
            baby.setMemberId(item.getKidId());
            baby.setNickname(item.getKiddieName());
            baby.setEduName(item.getEduName());
            baby.setSex(item.getSex());
            baby.setBirthday(item.getBirthday());
            baby.setRealName(item.getKiddieName());
            baby.setPortrait(item.getKiddieImage());
            baby.setKindergartenId(item.getEduId());
            baby.setEduId(item.getEduId());
            startActivity(new Intent(VipEquityActivity.this, EditBabyActivity.class)
                    .putExtra("baby", baby).putExtra("isEdit", true)
                    .putExtra("image", "image")
                    .putExtra("isEdit", true));
        } else {
            startActivity(new Intent(VipEquityActivity.this, EditBabyActivity.class));

        }
    }




    /**
     * Passed to every selectPostPay call together with payCallBack; its methods only show toasts,
     * except onPaySuccess.
     */
    PayUtils.OnAliPayListener payListener=new PayUtils.OnAliPayListener() {
        @Override
        public void onError(String s) {
            Utils.ToastSuccess(VipEquityActivity.this,s);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(VipEquityActivity.this,"正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(VipEquityActivity.this,"成功");
            // Loads the audit page with fid into the still-open WebView instead of leaving the
            // activity.
            VipEquityActivity.this.webView.loadUrl("http://static.app.example/H5/audit.html?applyId="+fid);

        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(VipEquityActivity.this,"支付失败,用户中途取消");

        }

        @Override
        public void onPayDialogShow() {

        }

        @Override
        public void onPayDialogMiss() {

        }
    };

    /**
     * The second callback given to selectPostPay; on success it finishes the activity, while
     * failure and cancel only show a toast.
     */
    PayCallBack payCallBack=new PayCallBack() {
        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(VipEquityActivity.this,"支付成功");
            finish();
        }

        @Override
        public void payFaild(String errInfo) {
            ToastUtils.showTextToast(VipEquityActivity.this,"支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(VipEquityActivity.this,"取消支付");
        }
    };

}
