/*
 * Builds and sends WeChat share requests for mall content through the WeChat SDK. A single shared
 * instance needs init called with a Context before sendMallToWeiXin, because init creates and
 * registers the IWXAPI handle and stores the Context used for toasts and for loading drawables.
 * sendMallToWeiXin picks a webpage, image or text message from the share type string and attaches
 * a thumbnail made from the decoded picture with an edge length of 80. It then sets the target
 * scene and hands the request to the SDK. centerSquareScaleBitmap scales a bitmap so its shorter
 * edge matches a given length, then crops the centred square.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.dorreza.library.model.MallWXShare;

import com.brarovik.library.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 商城的微信分享
 */
public class MallWeiXinUtils {

    /**
     * Created lazily by getInstance. Each call to init overwrites context and api on this one
     * shared object.
     */
    private static MallWeiXinUtils instance;
    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI api;
    /**
     * Holds the request built by the latest sendMallToWeiXin call and is replaced on every call
     * that gets past the install check.
     */
    public SendMessageToWX.Req req;
    private Context context;

    private MallWeiXinUtils() {

    }

    /**
     * The null check and creation run under a class-level lock, so concurrent first calls still
     * produce a single instance.
     */
    public static MallWeiXinUtils getInstance() {
        synchronized (MallWeiXinUtils.class) {
            if (instance == null) {
                instance = new MallWeiXinUtils();
            }
        }
        return instance;
    }

    /**
     * Must run before sendMallToWeiXin, since api and context stay null until then.
     */
    public void init(Context context) {
        this.context = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");

        // 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Returns null for a null bitmap or a non-positive edge, or if scaling or cropping throws.
     * When width or height is not larger than edgeLength, the input bitmap is returned unchanged
     * and uncropped.
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // Scales the longer side so the aspect ratio holds once the shorter side equals
            // edgeLength. For example, 400x200 with edge 80 gives 80*400/200 = 160, so the scaled
            // size is 160x80; integer division truncates any remainder.
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            // Centres the crop window on the longer axis. For 160x80 the offsets are (160-80)/2 =
            // 40 and 0.
            int xOffset = (scaledWidth - edgeLength) / 2;
            int yOffset = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xOffset, yOffset, edgeLength, edgeLength);
            } catch (Exception e) {
                return null;
            }

            // createBitmap can hand back its source when the crop covers the whole bitmap, so the
            // scaled copy is recycled only when it differs from the result. The caller's original
            // bitmap is never recycled here.
            if (scaledBitmap != result) {
                scaledBitmap.recycle();
            }
        }

        return result;
    }

    /**
     * @param style    0为朋友圈
     * @param wxShare
     */
    public void sendMallToWeiXin(int style, MallWXShare wxShare) {
        // 微信handler没有安装的情况
        boolean mmInstalled = api.isWXAppInstalled();
        // Without the WeChat client nothing is sent: the user sees a toast and req keeps its
        // previous value.
        if (!mmInstalled) {
            ToastUtils.showTextToast(context, "您还未安装微信客户端");
            return;
        }

        req = new SendMessageToWX.Req();
        // 微信
        WXMediaMessage msg = new WXMediaMessage();
        // Share types are strings: "3" is a webpage, "1" an image, "2" text. Any other value
        // leaves msg without a media object.
        if (wxShare.shareType.equals("3")) {
            // 初始化 一个WXWebpageObject对象
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = wxShare.webpageUrl;

            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            msg.mediaObject = webPage;

            msg.description = wxShare.content;
            msg.title = wxShare.title;

            // A missing or undecodable picture path leaves the webpage share without a thumbnail.
            if (wxShare.picture != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(wxShare.picture);
                if (bitmap != null) {
                    Bitmap b = WeiXinUtils.getInstance().centerSquareScaleBitmap(bitmap, 80);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // 设置缩略图
                    msg.setThumbImage(b);
                }
            }

        } else if (wxShare.shareType.equals("1")) {
            Bitmap bitmap = null;

            // An image share with no picture path gets no media object. If the file fails to
            // decode, the app icon drawable is used instead.
            if (wxShare.picture != null) {

                bitmap = BitmapFactory.decodeFile(wxShare.picture);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.icon);
                }
                WXImageObject imageObject = new WXImageObject(bitmap);
                msg.mediaObject = imageObject;
                if (bitmap != null) {
                    Bitmap b = WeiXinUtils.getInstance().centerSquareScaleBitmap(bitmap, 80);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // 设置缩略图
                    msg.setThumbImage(b);
                }
            }
            // 构造一个Req
            req.transaction = buildTransaction("img");
        } else if (wxShare.shareType.equals("2")) {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = wxShare.content;
            msg.mediaObject = textObj;
            msg.description = wxShare.content;
            // 构造一个Req
            req.transaction = buildTransaction("text");
        }

        // Only style 1 targets a single chat; every other value, including 0, targets Moments.
        if (style == 1) {// 朋友好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {// 朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // This timestamp replaces any transaction set in the type branches above, so the request
        // always carries the bare current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Appends the current millisecond time to the type, so "img" becomes "img" followed by the
     * digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
