/*
 * Wraps the WeChat SDK in one shared object that sends webpage, image and login requests and opens
 * share dialogs. An init method must run first: it stores the context and creates and registers
 * the IWXAPI that every send method uses. Webpage shares build a WXMediaMessage. They may fetch a
 * picture through Fresco to attach a thumbnail of at most 80 pixels, then pass the request on with
 * a type that picks the chat or timeline scene. The audio, personal and course share methods fill
 * a MallWXShare and hand it to ShareDialog rather than calling the SDK directly.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.WXShare;
import cn.dorreza.library.ui.view.ShareDialog;
import cn.dorreza.library.views.controls.DialogShare;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Only one instance is ever handed out, so the req and context fields are shared by every caller
 * and are overwritten by each new share.
 */
public class WeiXinUtils {

	/**
	 * This is null until one of the init methods runs, and every send method calls it without a
	 * check.
	 */
	public IWXAPI api;
	/**
	 * It is replaced at the start of sendToWeiXin and sendMallToWeiXin, while sendImg builds its
	 * own local request instead.
	 */
	public SendMessageToWX.Req req;
    private static WeiXinUtils instance;
    Bitmap bitmap;
    /**
     * It is used for the install toast and for ShareDialog, and is overwritten by init and by each
     * dialog-opening method, so the most recently set context wins.
     */
    private Context context;

	private WeiXinUtils() {

	}

	/**
	 * The lock on the class object makes creation happen once even when two threads make the first
	 * call together, and every later call still takes the lock.
	 */
	public static WeiXinUtils getInstance() {
		synchronized (WeiXinUtils.class) {
			if (instance == null) {
				instance = new WeiXinUtils();
			}
		}
		return instance;
	}


    /**
     * The app id is fixed in code, and the third argument to createWXAPI turns on the SDK's
     * signature check before the id is registered.
     */
    public void init(Context context) {
        this.context = context;
        String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Calling this again replaces api with a fresh instance registered under the new id.
     */
    public void init(Context context, String APP_ID) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }


    /**
     * A type of 1 shares to a chat and any other value to the timeline. With isFromCache true,
     * only Fresco's in-memory bitmap cache is read; otherwise the full decode pipeline runs. When
     * a picture is set, the send happens later from the callback, on success or failure. When no
     * picture is set, the send happens at once, with wxShare.bitmap as the thumbnail if present.
     */
    public void sendToWeiXin(final int type, final WXShare wxShare, boolean isFromCache){
        req = new SendMessageToWX.Req();
        // When the client is missing, a toast is shown and nothing is sent.
        boolean isInstall = api.isWXAppInstalled();
        if (!isInstall) {
            ToastUtils.showTextToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject pageObject = new WXWebpageObject();
        pageObject.webpageUrl = wxShare.webpageUrl;
        //创建消息载体WXMediaMessage
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = pageObject;
        msg.description = wxShare.content;
        msg.title = wxShare.title;

        if(wxShare.picture != null){
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                    Utils.getImgUri(wxShare.picture))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = null;
            // On a cache miss no image is produced, and the null check in the callback lets the
            // message go out without a thumbnail.
            if(isFromCache){
                dataSource =
                        imagePipeline.fetchImageFromBitmapCache(imageRequest, null);
            }else {
                dataSource =
                        imagePipeline.fetchDecodedImage(imageRequest, null);
            }

            // msg is shared with this callback, which sets the thumbnail whenever the image
            // arrives and then sends the request. CallerThreadExecutor runs the callback
            // on whichever thread delivers the result.
            final SendMessageToWX.Req request = req;
            // The local request is captured so that a later share replacing the req field cannot
            // redirect this pending send.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // A 400x300 picture becomes an 80x80 square. A picture with either side at
                        // 80 or below comes back unchanged.
                        Bitmap bitmapThumb = centerSquareScaleBitmap(bitmap, 80);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmapThumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        msg.setThumbImage(bitmapThumb);
                    }
                    // The send runs whether or not a bitmap arrived, so a share is never dropped
                    // for lack of a thumbnail.
                    sendPageReq(request, type, msg);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    sendPageReq(request, type, msg);
                }
            }, CallerThreadExecutor.getInstance());
        }else if(wxShare.bitmap != null){
            msg.setThumbImage(wxShare.bitmap);
        }

        // This guard stops a second send when the callback above already owns the send.
        if (wxShare.picture == null) {
            sendPageReq(req, type, msg);
        }

    }

    /**
     * The transaction is the current time in milliseconds. A type of 1 maps to WXSceneSession, and
     * 2, 0 or anything else maps to WXSceneTimeline.
     */
    private void sendPageReq(SendMessageToWX.Req req, int type, WXMediaMessage msg) {
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    //将bitmap 裁剪压缩
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
    {
        if(null == bitmap || edgeLength <= 0)
        {
            return  null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if(widthOrg > edgeLength && heightOrg > edgeLength)
        {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
            catch(Exception e){
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // createBitmap can return its source object, so recycling is skipped in that case
                // to avoid freeing the result.
                if(scaledBitmap != result)
                {
                    scaledBitmap.recycle();
                }
            }
            catch(Exception e){
                return null;
            }
        }

        return result;
    }

    /**
     * The image comes from a fixed address and only from the memory cache. The callback only sets
     * the thumbnail and never sends; the send below runs right after subscribing in every case.
     */
    public void sendMallToWeiXin(int type, final WXShare wxShare){
        req = new SendMessageToWX.Req();
        boolean isInstall = api.isWXAppInstalled();
        if (!isInstall) {
            ToastUtils.showTextToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject pageObject = new WXWebpageObject();
        pageObject.webpageUrl = wxShare.webpageUrl;
        //创建消息载体WXMediaMessage
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = pageObject;
        msg.description = wxShare.content;
        msg.title = wxShare.title;

        if(wxShare.picture != null){
            // The log output goes through Utils.MyLog under the tag WXShare and traces the fetch
            // and callback steps.
            Utils.MyLog("WXShare", "=========wxShare.picture==========");
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("http://img.storyapp.example/1a7ce0e4a0517d371adcbbed62457601"))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            Utils.MyLog("WXShare", "========imageRequest==========="+imageRequest);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                       dataSource =
                      imagePipeline.fetchImageFromBitmapCache(imageRequest, null);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    Utils.MyLog("WXShare", "=========bitmap=========="+bitmap);
                    if (bitmap != null) {
                        Bitmap bitmapThumb = centerSquareScaleBitmap(bitmap, 80);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmapThumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        msg.setThumbImage(bitmapThumb);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Utils.MyLog("WXShare", "========false==========");
                }
            }, CallerThreadExecutor.getInstance());
        }

        // This uses the same scene rule as sendPageReq: type 1 goes to a chat and anything else
        // goes to the timeline.
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = msg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);

    }




    /**
     * A type of 2 shares the file by path to the timeline. Any other type loads the file into a
     * bitmap and sends it to a chat. This path has no install check, and the transaction carries
     * an "img" prefix.
     */
    public void sendImg(int type, File file) {
        String imgName = file.getAbsolutePath();
        SendMessageToWX.Req req ;
    if (type == 2) {//微信朋友圈
        WXImageObject imgObj = new WXImageObject();
        // With the path form, the SDK reads the file itself, so no bitmap is loaded here.
        imgObj.setImagePath(imgName);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        req = new SendMessageToWX.Req();
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        req.message = msg;


        req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {

        // The whole file is decoded into memory before it is wrapped.
        WXImageObject imgObj = new WXImageObject(Utils.getDiskBitmap(imgName));

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;


        req = new SendMessageToWX.Req();
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        req.message = msg;


        req.scene = SendMessageToWX.Req.WXSceneSession;// session
    }
    api.sendReq(req);
}

	/**
	 * The snsapi_userinfo scope asks for the user's profile authorization. WeChat returns the
	 * state string with its response, so the handler can match it.
	 */
	public void weChatLogin(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "fancy_weChat_login";
        api.sendReq(req);
    }

    /**
     * An empty userName falls back to the stored user's nickname. userName must not be null, since
     * equals is called on it. The audio number is appended to the page address as the Id
     * parameter.
     */
    public void shareAudio(Context context, String userName, String bookTitle,
                           String bookPic, int audioNo){
        this.context = context;
        String studentName=userName.equals("")?FFApp.getInstance().getSharePreference().getUserData().getNickName():userName;
        String title="人美音美心灵美的"+studentName+"给小朋友们讲了《"+bookTitle+"》的故事";
        String content="一起为孩子们讲有趣故事，点亮全国孩子的阅读之光";

        MallWXShare mallWXShare = new MallWXShare();
        mallWXShare.title = title;
        mallWXShare.content = content;
        mallWXShare.pictureSrc = Utils.getImgUriStr(bookPic);
        mallWXShare.webpageUrl = "http://m.storyapp.example/taleteling/?Id="+audioNo;
        mallWXShare.shareType = "3";

        showShareDialog(mallWXShare);
    }

    /**
     * This has the same body as the int overload, but the audio number arrives as a string and is
     * appended as given.
     */
    public void shareAudio(Context context, String userName, String bookTitle,
                           String bookPic, String audioNo){
        this.context = context;
        String studentName=userName.equals("")?FFApp.getInstance().getSharePreference().getUserData().getNickName():userName;
        String title="人美音美心灵美的"+studentName+"给小朋友们讲了《"+bookTitle+"》的故事";
        String content="一起为孩子们讲有趣故事，点亮全国孩子的阅读之光";

        MallWXShare mallWXShare = new MallWXShare();
        mallWXShare.title = title;
        mallWXShare.content = content;
        mallWXShare.pictureSrc = Utils.getImgUriStr(bookPic);
        mallWXShare.webpageUrl = "http://m.storyapp.example/taleteling/?Id="+audioNo;
        mallWXShare.shareType = "3";

        showShareDialog(mallWXShare);
    }

    /**
     * This has the same body as the String shareAudio overload.
     */
    public void newshareAudio(Context context, String userName, String bookTitle,
                           String bookPic, String audioNo){
    	this.context = context;
        String studentName=userName.equals("")?FFApp.getInstance().getSharePreference().getUserData().getNickName():userName;
        String title="人美音美心灵美的"+studentName+"给小朋友们讲了《"+bookTitle+"》的故事";
        String content="一起为孩子们讲有趣故事，点亮全国孩子的阅读之光";

        MallWXShare mallWXShare = new MallWXShare();
        mallWXShare.title = title;
        mallWXShare.content = content;
        mallWXShare.pictureSrc = Utils.getImgUriStr(bookPic);
        mallWXShare.webpageUrl = "http://m.storyapp.example/taleteling/?Id="+audioNo;
        mallWXShare.shareType = "3";

        showShareDialog(mallWXShare);
    }


    //分享个人主页
    public void personalShare(final Activity context, String title, String content, String pictureSrc, String fid){
        this.context = context;
        MallWXShare mallWXShare = new MallWXShare();
        String pageUrl = Utils.getUrlIndex("PersonIndex-Share");
        mallWXShare.title = title;
        mallWXShare.content = content;
        mallWXShare.pictureSrc = Utils.getImgUriStr(pictureSrc);
        mallWXShare.webpageUrl = pageUrl+"?fid="+fid;
        mallWXShare.shareType = "3";

        showShareDialog(mallWXShare);
    }

    /**
     * It builds the dialog with the context field, so callers set context before calling. Success
     * does nothing here, while failure and cancel are only logged.
     */
    public void showShareDialog(MallWXShare mMallWXShare) {
        ShareDialog sharedialog = new ShareDialog(context);
        sharedialog.setShareCallBack(new ShareDialog.ShareCallBack() {

            @Override
            public void shareSuccess(String sucValue) {
            }

            @Override
            public void shareFail() {
                Utils.MyLog("nativeShare", "=====shareFail===");
            }

            @Override
            public void shareCancel() {
                Utils.MyLog("nativeShare", "=====shareCancel===");
            }
        });
        sharedialog.setShareData(mMallWXShare);
        sharedialog.showDialog();
    }

    //课程分享
    public void courseShare(final Activity context, String title, String content, String pictureSrc, String url){
        this.context = context;

        MallWXShare mallWXShare = new MallWXShare();
        mallWXShare.title = title;
        mallWXShare.content = content;
        mallWXShare.pictureSrc = Utils.getImgUriStr(pictureSrc);
        mallWXShare.webpageUrl = url;
        mallWXShare.shareType = "3";

        showShareDialog(mallWXShare);

    }
    /**
     * The dialog is shown before its callback is attached. Types 1 and 2 both go to sendToWeiXin,
     * which then turns the type into a scene, and other types do nothing. A null wxShare shows an
     * error toast instead of sending.
     */
    private void weChatShare(final Activity context, final WXShare wxShare, final boolean isFromCache) {

        DialogShare dialog = new DialogShare(context);
        dialog.show();
        dialog.setShareCallback(new DialogShare.ShareCallback() {

            @Override
            public void shareType(int type) {

                if (wxShare == null) {
                    Utils.ToastError(context, "数据异常");
                    return;
                }
                switch (type) {
                    case 1:
                        sendToWeiXin(type, wxShare, isFromCache);
                        break;
                    case 2:
                        sendToWeiXin(type, wxShare, isFromCache);
                        break;
                }

            }
        });


    }

}
