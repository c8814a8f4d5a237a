/*
 * Renders a prepared share view into a bitmap and sends it to WeChat as an image. With a taskNum
 * other than -1, a share-type choice from DialogShare posts a request for the background, the QR
 * image and optionally quote text. It then downloads each image into the cache directory and
 * counts finished loads in finishedTaskNum. When that count equals taskNum, the Handler captures
 * shareView after 500 ms, saves it and sends it to the target picked by index. share() and a
 * taskNum of -1 skip the downloads and capture straight away. setTaskNum must be called before the
 * dialog choice, since taskNum starts at 0.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.controls.DialogShare;

import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinSnapshot implements DialogShare.ShareCallback{

	private Activity context;
	private View shareView;
	private int index;
	/**
	 * Prefix joined to each server-supplied relative image path to form the download address; the
	 * cache file name uses the relative path alone.
	 */
	private final String IMG_URL = "http://image.kidsbooks.example/";
	private String imgUrl;
	private	ImageView shareBgImg,shareQrImg;
	private TextView share1Txt,share2Txt,share3Txt;
	private Properties properties;
	private String eventId,sharebgUrl,shareQRUrl;
	/**
	 * Category values for the request: without text views only the two image keys are asked for,
	 * while the text-view constructor adds ShareWord.
	 */
	private final String ShareBG = "ShareBackground,ShareQRimg";
	private final String ShareBGTXT = "ShareWord,ShareBackground,ShareQRimg";
	private final String RANDOMTEXT_URL = "AppConfig/RandomText";
	/**
	 * finishedTaskNum counts images that have finished or were empty. The capture fires only when it equals
	 * taskNum exactly.
	 */
	private int finishedTaskNum,taskNum;
	/**
	 * Set by shareWeiXinType; true lays the view out at screen width by 730 dp before capture,
	 * false at the full screen size.
	 */
	private boolean isSendHandle = false;
	/**
	 * Has no image or text views, so it suits share() or a taskNum of -1, where nothing is
	 * downloaded.
	 */
	public WeiXinSnapshot(Activity context, View shareView, int index) {
        this.context = context;
        this.shareView = shareView;
        this.index = index;
    }

    /**
     * Passing share1Txt makes getShareData request ShareWord and makes parseJson fill all three
     * text views, so share2Txt and share3Txt must also be non-null.
     */
    public WeiXinSnapshot(Activity context, View shareView, ImageView shareBgImg,ImageView shareQrImg,TextView share1Txt,
                          TextView share2Txt, TextView share3Txt, Properties properties,String eventId){
        this.context = context;
        this.shareView = shareView;
        this.shareBgImg = shareBgImg;
        this.shareQrImg = shareQrImg;
        this.share1Txt = share1Txt;
        this.share2Txt = share2Txt;
        this.share3Txt = share3Txt;
        this.properties = properties;
        this.eventId = eventId;
    }
    public WeiXinSnapshot(Activity context, View shareView, ImageView shareBgImg,ImageView shareQrImg,Properties properties,String eventId){
        this.context = context;
        this.shareView = shareView;
        this.shareBgImg = shareBgImg;
        this.shareQrImg = shareQrImg;
        this.properties = properties;
        this.eventId = eventId;
    }

    

    /**
     * Captures with the index given to the constructor, with no request or downloads; the handler
     * closes the progress dialog when the message arrives.
     */
    public void share(){
		RequestUtil.showRequestDialog(context,"图片生成中...");
		handler.sendEmptyMessageDelayed(1,500);

	}

	/**
	 * The dialog calls shareType on this object when a target is picked.
	 */
	public void showDialogShare(){
		DialogShare dialogShare = new DialogShare(context);
		dialogShare.show();
		dialogShare.setShareCallback(this);
	}
	
	/**
	 * Any message runs the capture, whatever its what value. It returns early without closing the
	 * comment share when WeChat is not installed. An index other than 1 or 2 sends nothing yet
	 * still closes it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestUtil.dismissRequestDialog();
			Bitmap convertViewToBitmap = convertViewToBitmap();
			if(convertViewToBitmap != null){
				// Names the saved image after the current time in milliseconds, so repeated shares
				// write separate files.
				imgUrl = AppDirConstants.CACHE_APP_PIC_DIR + System.currentTimeMillis();
				Utils.saveshareBitmap(imgUrl, convertViewToBitmap);
				if(imgUrl != null){
					File file = new File(imgUrl);
					if(!WeiXinUtils.getInstance().api.isWXAppInstalled() ){
						ToastUtils.showTextToast(context, "您还未安装微信客户端");
						return ;
					}
					switch (index) {
					case 1:

						WeiXinUtils.getInstance().sendImg(1,file);

						break;
					case 2:
						WeiXinUtils.getInstance().sendImg(2,file);
						break;
					}

					if(mCommentShareCallback != null){
						mCommentShareCallback.closeCommentShare();
					}
				}else{
					Utils.ToastError(context, "数据异常");

				}
			}else{
				Utils.ToastError(context, "数据异常");

			}
		};
	};

	/**
	 * Number of image loads that must finish before capture; -1 makes shareType skip the request.
	 * parseJson always starts two loads, so with taskNum 2 the capture fires after both the
	 * background and the QR image finish, with an empty URL counting at once.
	 */
	public void setTaskNum(int taskNum){
		this.taskNum = taskNum;
	}


	/**
	 * Sends a timestamp and the category list. The same map feeds both the JSON body and the
	 * name-value pairs, and the reply goes to DataHanlderHttpHandler.
	 */
	private void getShareData() {
		RequestUtil.showRequestDialog(context,"图片生成中...");
		String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
		JsonObject jsonObject;
		List<NameValuePair> params;
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("time", timeStamp);
		if (share1Txt != null) {
			mHashMap.put("Category", ShareBGTXT);
		} else {
			mHashMap.put("Category", ShareBG);
		}
		jsonObject = RequestUtil.generateRequestJson(mHashMap);
		params = RequestUtil.generateRequestNameValuePair(mHashMap);
		ApiClient.postBusinessWithToken(context, RANDOMTEXT_URL, params,
				jsonObject, timeStamp, new DataHanlderHttpHandler());

	}

	class DataHanlderHttpHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  String responseString, Throwable throwable) {
			RequestUtil.dismissRequestDialog();
			Utils.ToastError(context, "数据异常");
			// Resets the finished count so a later attempt starts counting from zero.
			emptyTask();

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  String responseString) {
			KLog.json(responseString);
			try {
				JSONObject json = new JSONObject(responseString);
				String code = json.getString("Code");
				String msg = json.getString("Message");
				// A non-OK code shows the server message and starts no image loads, so no capture
				// follows. A JSON error closes the dialog and shows an error.
				if (code.equals("OK")) {
					JSONObject obj = json.getJSONObject("Result");
					parseJson(obj);
				} else {
					RequestUtil.dismissRequestDialog();
					Utils.ToastError(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				RequestUtil.dismissRequestDialog();
				Utils.ToastError(context, "数据异常");
			}

		}

	}

	/**
	 * optString yields "" for a missing key, which loadSharebgUrl counts as already finished. Both
	 * loads start before the texts are set.
	 */
	private void parseJson(JSONObject object) throws JSONException {
		sharebgUrl = object.optString("ShareBackground");
		shareQRUrl = object.optString("ShareQRimg");
		loadSharebgUrl(shareBgImg,sharebgUrl);
		loadSharebgUrl(shareQrImg,shareQRUrl);
		if (share1Txt != null) {
			try {
				// ShareWord holds three parts split on "|". With fewer parts, reading the missing
				// index throws and all three views get the fallback texts, so "a|b" ends with none
				// of its own parts shown.
				String[] shareTxt = object.optString("ShareWord").split("\\|");
				share1Txt.setText(shareTxt[0]);
				share2Txt.setText(shareTxt[1]);
				share3Txt.setText(shareTxt[2]);
			} catch (IndexOutOfBoundsException e) {
				share1Txt.setText("儿童在成长与学习过程中，共三大任务，即是阅读、阅读、再阅读，而阅读亦当有策略与方法。");
				share2Txt.setText("阅读教育专家-陈一");
				share3Txt.setText("台东大学儿童教育研究所所长 ");
			}
		}
	}
	
	// Each finished (or empty) image counts toward taskNum; once all are done the snapshot is taken.
	public void loadSharebgUrl(final ImageView img, String sharebgUrl){
		// An empty URL costs no download but still counts as finished, and may be the load that
		// triggers capture.
		if(sharebgUrl.equals("")){
			finishedTaskNum++;
			if(finishedTaskNum == taskNum){
				handler.sendEmptyMessageDelayed(1,500);
				if(mShareWeiXinSnapshotCallback != null){
					mShareWeiXinSnapshotCallback.shareSuccess();
				}
			}
			return;
		}
		// Without mounted storage this returns without counting, so finishedTaskNum cannot reach taskNum and
		// no capture follows.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	return;
        }
		File file;
		// Size segments are stripped only from the cache file name, while the download still uses
		// the full path. For example "abc/lwh_h200" downloads IMG_URL plus "abc/lwh_h200" and
		// caches as "abc". Only the first matching kind of segment is removed.
		if(sharebgUrl.contains("/sscc_h350_w280")){
			String replace = sharebgUrl.replace("/sscc_h350_w280", "");
			file = new File(AppDirConstants.CACHE_APP_PIC_DIR + replace);
		}else if(sharebgUrl.contains("/lwh_h200")){
			String replace = sharebgUrl.replace("/lwh_h200", "");
			file = new File(AppDirConstants.CACHE_APP_PIC_DIR + replace);
		}else if(sharebgUrl.contains("/lwh_h400")){
			String replace = sharebgUrl.replace("/lwh_h400", "");
			file = new File(AppDirConstants.CACHE_APP_PIC_DIR + replace);
		} else {
			file = new File(AppDirConstants.CACHE_APP_PIC_DIR + sharebgUrl);
		}
			// createSDFile throws IOException when the resolved path leaves the cache directory or
			// createNewFile fails; that aborts this load and resets the count.
			try {
				File createSDFile = createSDFile(file);

				ApiClient.downLoadImg(IMG_URL+sharebgUrl, createSDFile, new FileAsyncHttpResponseHandler(createSDFile){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, File errorResponse) {
						// A failed download reports shareFailure and resets the count to zero.
						if(mShareWeiXinSnapshotCallback != null){
							mShareWeiXinSnapshotCallback.shareFailure();
						}
						RequestUtil.dismissRequestDialog();
						Utils.ToastError(context, "数据异常");
						emptyTask();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							File file) {
						// A completion after finishedTaskNum has passed taskNum never triggers the capture
						// again.
						finishedTaskNum++;
						// Decodes the saved file and shows it in the target view before checking
						// the count, so the captured view includes this image.
						Bitmap diskBitmap = Utils.getDiskBitmap(file.getAbsolutePath());
						img.setImageBitmap(diskBitmap);
						if (finishedTaskNum == taskNum) {
							handler.sendEmptyMessageDelayed(1, 500);
							if(mShareWeiXinSnapshotCallback != null){
								mShareWeiXinSnapshotCallback.shareSuccess();
							}
						}
					}

				});
			} catch (IOException e) {
				e.printStackTrace();
				RequestUtil.dismissRequestDialog();
				emptyTask();
			}	
	}
	/**
	 * Clears only the finished count; taskNum keeps its value for the next attempt.
	 */
	private void emptyTask(){
		finishedTaskNum = 0;
	}
	private ShareWeiXinSnapshotCallback mShareWeiXinSnapshotCallback;

    public void setShareWeiXinSnapshotCallback(ShareWeiXinSnapshotCallback callback){
		mShareWeiXinSnapshotCallback = callback;
	}

	/**
	 * shareSuccess fires when the capture is scheduled, before the 500 ms delay elapses and before
	 * sending; shareFailure fires only on a failed image download.
	 */
	public interface ShareWeiXinSnapshotCallback{
        void shareSuccess();
		void shareFailure();
	}
	/**
	 * The containment check compares canonical paths, so a relative path with ".." that resolves
	 * outside the cache directory is rejected. An existing file is accepted, because the boolean
	 * returned by createNewFile is ignored.
	 */
	private File createSDFile(File fileName) throws IOException{
		KLog.d("fileName"+fileName.getAbsolutePath());
		if (!isInsideDir(new File(AppDirConstants.CACHE_APP_PIC_DIR), fileName)) {
			throw new IOException("File path outside cache directory: " + fileName.getPath());
		}
        fileName.createNewFile();
        return fileName;
    }

	/**
	 * Appending the separator stops a sibling such as "cache2" from matching a base of "cache" by
	 * prefix alone.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	/**
	 * First lays the view out at screen width by either 730 dp or the screen height, depending on
	 * isSendHandle. It then measures and lays the view out again at the resulting bounds before
	 * building the drawing cache. The bitmap is created from the cache before the cache is
	 * disabled.
	 */
	private Bitmap convertViewToBitmap(){

		shareView.setDrawingCacheEnabled(true);
		if (isSendHandle) {
			shareView.measure(Utils.getScreenWidth(context), Utils.dip2pix(context, 730));
			shareView.layout(0, 0, Utils.getScreenWidth(context), Utils
					.dip2pix(context, 730));
		} else {
			shareView.measure(Utils.getScreenWidth(context), Utils.getScreenHeight(context));
			shareView.layout(0, 0, Utils.getScreenWidth(context), Utils
					.getScreenHeight(context));
		}
		 
		shareView.measure(shareView.getWidth(), shareView.getHeight());
		shareView.layout(shareView.getLeft(), shareView.getTop(), shareView.getRight(),
				shareView.getBottom());
		shareView.buildDrawingCache(true);
		Bitmap bitmap =  Bitmap.createBitmap(shareView.getDrawingCache());
		shareView.setDrawingCacheEnabled(false);
		return bitmap;
	}
	
	/**
	 * Told to close once an image has been handed to WeChat.
	 */
	private CommentShareCallback mCommentShareCallback;
	public void setCommentShareCallback(CommentShareCallback callback){
		mCommentShareCallback = callback;
	}
	public interface CommentShareCallback{
		void closeCommentShare();
	}

	/**
	 * The dialog passes 1 or 2, which becomes index and selects the send target in the handler.
	 */
	@Override
	public void shareType(int type) {
		index = type;
		if(taskNum != -1) {
			getShareData();
		}else {
			handler.sendEmptyMessageDelayed(1,500);
			if(mShareWeiXinSnapshotCallback != null){
				mShareWeiXinSnapshotCallback.shareSuccess();
			}
		}
	}

	/**
	 * Chooses the capture height used by convertViewToBitmap.
	 */
	public void shareWeiXinType(boolean level){
		isSendHandle = level;
	}
}
