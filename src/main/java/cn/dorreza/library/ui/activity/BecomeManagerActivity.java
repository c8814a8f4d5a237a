/*
 * Hosts an embedded web page where a user applies to run a community picture-book library, and
 * drives the paid application and photo-upload flows that page triggers. A JavaScript bridge call
 * fetches the fee data, posts an apply request, picks a payment channel from the reply and either
 * shows a two-button popup or pays directly; on success the web view moves to an audit page. File
 * inputs on the page park their WebView callback in one of two fields, show a camera/album/cancel
 * dialog, and that callback is later answered and cleared. A toolbar share action downloads a
 * preview image before opening a share dialog.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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

import org.json.JSONObject;

public class BecomeManagerActivity extends BaseActivity implements DialogShare.ShareCallback {

    /**
     * URI handed to the camera app as the photo target, set in takePhoto; it is also the fallback
     * result when the camera returns no data.
     */
    private Uri imageUri;
    /**
     * Photo target file, named once in onCreate from the thread's CPU time in milliseconds, so
     * every photo taken during one activity instance goes to the same path.
     */
    private File fileUri;
    /**
     * Pending callback from the single-URI openFileChooser overloads; non-null only while a file
     * choice is outstanding.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which expects an array of URIs; cleared after each
     * answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request codes that tell camera and album results apart in onActivityResult.
     */
    private final static int PHOTO_REQUEST = 100;
    private final static int ALBUM_REQUEST = 101;
    /**
     * Popup offering both payment channels; it is only shown when the apply reply carries both.
     */
    private PopupWindowPay mPopup;
    private DialogShare dialogShare;
    /**
     * Request code for the combined camera and storage permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 102;
    private WebView webView;
    private final static String url = "https://cmf.cmpay.com/khejb/index.html#/Certification2?wantGo=back";
    private static final String APPLY_URL = "wallet/recharge/apply";
    /**
     * Channels chosen from the latest apply reply; postPay resets both to null before scanning so
     * a channel from an earlier reply cannot carry over.
     */
    private Channel wxChannel, zfbChannel;
    /**
     * The "Result" object of the latest apply reply, passed to the payment helper together with
     * whichever channel is chosen.
     */
    JSONObject resultObj;
    List<PayConfigBean> itemDatas;
    private CustomDiaLog mCustomDiaLog;
    /**
     * Stored id read from preferences and appended as applyId to both the landing page and the
     * audit page addresses.
     */
    private String fid;

    /**
     * Share payload built by the toolbar action; nativeShare and shareType both read it, so it
     * must be set before either runs.
     */
    private MallWXShare mMallWXShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_manager);
        fid = FFApp.getInstance().getSharePreference().getFID();
        String shopUrl = "http://static.picturebook.example/H5/shouye.html?applyId=" + fid;
        initToolbar("成为馆主", "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps while a share dialog is open are ignored.
                if (dialogShare != null && dialogShare.isShowing()) {
                    return;
                }

                // The share helper is bound to this activity before any payload is sent through
                // it.
                MallWeiXinUtils.getInstance().init(BecomeManagerActivity.this);
                mMallWXShare = new MallWXShare();
                try {
                    // Type "3" sends nativeShare down the download branch, so the image is fetched
                    // before the dialog appears.
                    mMallWXShare.shareType = "3";
                    mMallWXShare.webpageUrl = "http://static.picturebook.example/H5/shouye.html";
                    mMallWXShare.title = "社区绘本馆馆长招募";
                    mMallWXShare.content = "互动宝宝社区绘本馆馆长招募，是事业，也是公益";
                    nativeShare("http://static.picturebook.example/fenxiang/77.png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only a path is built here; nothing is written until a camera app saves into it.
        String filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
        fileUri = new File(filePath);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.tv_becomVip).setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Existing Chinese comments describe each access flag and its default.
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        settings.setAllowFileAccessFromFileURLs(false);    // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        settings.setAllowUniversalAccessFromFileURLs(false);// 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false


        // JavaScript must be on for the page to call the two bridge objects registered below.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Link routing and file-chooser handling live in the inner classes further down.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyChromeWebClient());
        webView.loadUrl(shopUrl);
        // 与js交互
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showToast(String paypassword) {
                getPassword();
            }
        }, "JSAndroid");


        // Second bridge, JSAndroidd, opens the agreement screen with text from
        // AgreementContentUtils; its argument is ignored too.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void noticeVC(String paypassword) {
                startActivity(new Intent(BecomeManagerActivity.this, HelpDetailActivity.class).putExtra("content", AgreementContentUtils.noticeContent).putExtra("title", "互动宝宝社区馆馆主协议"));
            }
        }, "JSAndroidd");

        // The payment popup is prepared here so it exists before any apply reply tries to show it.
        initView();

    }

    /**
     * Receives the share dialog's choice and passes 1 or 2 unchanged to the share helper with the
     * stored payload; any other value does nothing.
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
     * Position 0 goes to the permission check then the camera, 1 to the album, and anything else
     * answers the pending callback with null so the page can open a chooser again. Touching
     * outside cannot close the dialog, so one of these branches always runs.
     */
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
        mCustomDiaLog.setCanceledOnTouchOutside(false);
        mCustomDiaLog.show();
    }

    /**
     * Each popup button dismisses the popup and pays with its channel and the stored resultObj, so
     * both must already have been set by postPay.
     */
    private void initView() {
        mPopup = new PopupWindowPay(this);
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(BecomeManagerActivity.this, resultObj, wxChannel, payListener, payCallBack);

            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(BecomeManagerActivity.this, resultObj, zfbChannel, payListener, payCallBack);

            }

        });
    }

    /**
     * Fetches the fee data and hands it to postPay with both trailing arguments empty, since
     * postPay builds its request from the bean alone. Errors show the throwable's message as a
     * toast.
     */
    private void getPassword() {
        HttpClientUtil.getInstance().getManagerWord(new CustomObserver<GetManagerWordBean>(this, false) {
            @Override
            public void onSuccessCallBack(boolean b) {

            }

            @Override
            public void onNextCallBack(GetManagerWordBean getManagerWordBean) {
                postPay(getManagerWordBean, "", "");

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Toast.makeText(BecomeManagerActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the form from the bean's order type, id and amount plus the current time, then posts
     * it with the token; the reply decides between the popup, a direct payment or an error toast.
     */
    public void postPay(GetManagerWordBean getManagerWordBean, String eduSysNo, String aequestAmount) {

        // The same timestamp goes into the form and into the call so the two match.
        final String timeCur = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<>();
        map.put("time", timeCur);
        map.put("OrderType", getManagerWordBean.getPayType());
        map.put("EduSysNo", getManagerWordBean.getEduId());
        map.put("RequestAmount", getManagerWordBean.getPayAmount() + "");
        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(this, APPLY_URL, RequestUtil.generateRequestNameValuePair(map), jsonObject,
                timeCur, new TextHttpResponseHandler() {
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = jsonObject.getString("Code");
                            String Message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // The channel list is parsed with fastjson while the rest of the
                                // reply uses org.json; a missing Result or Channels field throws
                                // and ends in the catch block.
                                ArrayList<Channel> channelsTemp = (ArrayList<Channel>) JSON.parseArray(jsonObject.getJSONObject("Result").getString("Channels"), Channel.class);
                                resultObj = jsonObject.getJSONObject("Result");
                                //是否有支付宝
                                zfbChannel = null;
                                wxChannel = null;
                                // Only channels with type 1 count: category 0 fills zfbChannel and
                                // category 1 fills wxChannel, a later match overwriting an earlier
                                // one, and each match enables its popup button. Example:
                                // [(1,0),(1,1)] shows the popup, [(1,1)] pays straight away with
                                // wxChannel, [(2,0)] yields the no-payment-method toast.
                                for (Channel channel : channelsTemp) {
                                    if (channel.type == 1 && channel.category == 0) {
                                        zfbChannel = channel;
                                        mPopup.setZFBShow();
                                    } else if (channel.type == 1 && channel.category == 1) {
                                        wxChannel = channel;
                                        mPopup.setWXShow();
                                    }
                                }
                                if (zfbChannel != null && wxChannel != null) {
                                    mPopup.isShow(findViewById(R.id.rootView));
                                } else if (zfbChannel != null) {
                                    PayUtils.getInstance().selectPostPay(BecomeManagerActivity.this, resultObj, zfbChannel, payListener, payCallBack);
                                } else if (wxChannel != null) {
                                    PayUtils.getInstance().selectPostPay(BecomeManagerActivity.this, resultObj, wxChannel, payListener, payCallBack);
                                } else {
                                    Utils.ToastError(BecomeManagerActivity.this, "暂无可用支付方式");
                                }
                            } else {
                                Utils.ToastError(BecomeManagerActivity.this, Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.ToastError(BecomeManagerActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                        // Transport-level failures get a generic network-error toast; the reply
                        // body is not examined.
                        Utils.ToastError(BecomeManagerActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Listener used by PayUtils; a successful payment keeps the activity open and reloads the web
     * view to the audit page for the same fid.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {
        @Override
        public void onError(String message) {
            Utils.ToastSuccess(BecomeManagerActivity.this, message);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(BecomeManagerActivity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(BecomeManagerActivity.this, "成功");
            webView.loadUrl("http://static.picturebook.example/H5/audit.html?applyId=" + fid);
        }

        @Override
        public void onPayDialogMiss() {
        }

        @Override
        public void onPayDialogShow() {
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(BecomeManagerActivity.this, "支付失败,用户中途取消");
        }
    };
    /**
     * Callback for the payment SDK path; success closes the activity instead of loading the audit
     * page.
     */
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(BecomeManagerActivity.this, "支付成功");
            finish();
        }

        @Override
        public void payFaild(String merId) {
            ToastUtils.showTextToast(BecomeManagerActivity.this, "支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(BecomeManagerActivity.this, "取消支付");
        }
    };


    /**
     * The three openFileChooser overloads are not overrides: older WebView versions look them up
     * by signature, while API 21 and later call onShowFileChooser. Each stores its callback and
     * shows the source dialog.
     */
    public class MyChromeWebClient extends WebChromeClient {


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            showDialog();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            showDialog();
            // Returning true tells WebView the app will answer the callback itself; the dialog
            // branches do so through cancel, permission denial or onActivityResult.
            return true;
        }


        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            showDialog();
        }
    }

    /**
     * Both camera and storage access are required; without either, both are requested and the flow
     * resumes in onRequestPermissionsResult.
     */
    private void checkPhotoPermission() {
        if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA)
                && FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        }
    }

    /**
     * From Android N on, file URIs may not be passed to other apps, so a FileProvider URI is used;
     * its authority, package name plus ".fileprovider", must match a provider declared in the
     * manifest.
     */
    private void takePhoto() {
        imageUri = Uri.fromFile(fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(BecomeManagerActivity.this, getPackageName() + ".fileprovider", fileUri);
        }
        PhotoUtils.takePicture(BecomeManagerActivity.this, imageUri, PHOTO_REQUEST);
    }

    private void getPicFromAlbm() {
        // The picked image comes back through onActivityResult under ALBUM_REQUEST.
        PhotoUtils.openPic(this, ALBUM_REQUEST);
    }

    /**
     * Answers whichever callback is pending with null and clears it; the single-URI callback is
     * checked first, and only one is expected to be set at a time.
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
        Uri result = null;
        //文件上传
        if (requestCode == PHOTO_REQUEST) {
            // Nothing is pending, so there is nobody to answer.
            if (null == mUploadCallbackAboveL && null == mUploadMessage) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // Camera apps that write to the supplied output URI often return no data, so
                // imageUri is used in that case.
                result = (data != null && data.getData() != null) ? data.getData() : imageUri;
            } else {
                result = null;
            }
            if (null != mUploadCallbackAboveL) {
                // The array callback gets its value from onActivityResultAboveL, which recomputes
                // from the intent rather than using result.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            //图片上传
        } else if (requestCode == ALBUM_REQUEST) {

            // Without a pending callback the album result is dropped.
            if (null == mUploadCallbackAboveL && null == mUploadMessage) {
                return;
            }
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            if (null != mUploadCallbackAboveL) {

                // A cancelled pick gives the array callback an empty array and the single callback
                // Uri.EMPTY; an OK result with no data still sends an array holding one null.
                if (resultCode == Activity.RESULT_OK) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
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
     * Only camera results reach this. Traces: OK with no intent or no data gives {imageUri}; OK
     * with clip data of two items gives those two URIs, but a data string, if present, replaces
     * them with its single parsed URI; a non-OK result sends null, which WebView treats as a
     * cancelled choice.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
                //拍照返回
                results = new Uri[]{imageUri};
            } else {
                //相册返回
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
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Only the first entry, the camera permission, decides; the storage result is not
                // consulted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // Denial answers the pending callback with null so the page is not left
                    // waiting for a file.
                    cancelFilePathCallback();
                    Toast.makeText(this, "上传身份证照片需要开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before the blank page loads so that load fires no callbacks
        // into this finishing activity; the view is then destroyed and nulled.
        super.onDestroy();
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Links on the same host as the app's own pages stay inside the web view; any other address
     * goes to the system through ACTION_VIEW, and a missing handler only prints a stack trace.
     * Returning true marks every navigation as handled here.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("static.picturebook.example".equals(uri.getHost())) {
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
     * Type "2" opens the share dialog at once without an image; otherwise the image is downloaded
     * into Constants.SHARE_PATH under the last path segment of its address, for example
     * ".../fenxiang/77.png" splits on "/" to "77.png".
     */
    private void nativeShare(String imgURL) {
        if (mMallWXShare.shareType.equals("2")) {
            dialogShare = new DialogShare(this);
            dialogShare.show();
            dialogShare.setShareCallback(this);
        } else {
            File cacheFile = new File(Constants.SHARE_PATH + imgURL.split("/")[imgURL.split("/").length - 1]);
            if (!cacheFile.exists()) {
                // Parent directories are created only when the cache file is not there yet.
                cacheFile.getParentFile().mkdirs();
            }
            final File file = FileUtils.createSDFile(cacheFile);
            // Both outcomes store the file path and open the share dialog, so sharing continues
            // whether or not the download succeeded.
            ApiClient.downLoadImg(imgURL, file, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, java.lang.Throwable throwable, java.io.File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(BecomeManagerActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(BecomeManagerActivity.this);
                }

                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, java.io.File file) {
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(BecomeManagerActivity.this);
                    dialogShare.show();
                    dialogShare.setShareCallback(BecomeManagerActivity.this);
                }
            });
        }
    }


}
