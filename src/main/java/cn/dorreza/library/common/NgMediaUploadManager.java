/*
 * Sends course media and comment edits to the server, each as a delete followed by an upload. The
 * delete methods post a timestamped parameter map to a delete endpoint. Only when the JSON reply
 * has Code "OK" do they start the upload, from inside the success callback, so each upload begins
 * only after its delete has succeeded. uploadMedia posts one file as a multipart request and
 * counts finished image uploads in finishedTaskNum; upLoadImage resets that counter and then fires
 * one upload per URI. Results reach the caller through OnUpLoadListener, which must be set with
 * setUpLoadListener before any callback tries to notify it.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.net.Uri;

import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NgMediaUploadManager {
    /**
     * Relative endpoint paths passed to ApiClient. DELETE_ALL_PHOTO_URL serves both
     * delete-before-upload methods.
     */
    private static final String UPLOAD_MEDIA_URL = "course/media/upload";

    private static final String UPLOAD_COMMENT_URL = "course/media/comment";

    private static final String DELETE_ALL_PHOTO_URL = "course/media/delete";

    private static final String DELETE_COMMENT_URL = "course/commentmedia/delete";


    /**
     * Number of image uploads confirmed in the current batch, compared with the batch size to
     * decide when to report success. All callbacks of one instance share this counter, so
     * overlapping batches on the same manager count into it together.
     */
    private int finishedTaskNum;

    /**
     * Called without a null check, so it must be set before any reply arrives.
     */
    private OnUpLoadListener mOnUpLoadListener;

    /**
     * 点击上传先删除所有照片和音频
     *
     * @param context
     * @param mediaType   （1=图片 2=音频 3.视频）
     * @param attachIndex 上传附件序号
     * @param fileName    文件名
     * @param courseId    课程Id
     * @param facadeId    课程IdfacadeId
     * @param duration    时长
     */
    public void deletMediaAndUpload(final Context context, final int mediaType, final String attachIndex,
                                    final String fileName, final String courseId, final String facadeId, final String duration) {
        // The same millisecond timestamp goes into the parameter map and is also passed separately
        // to ApiClient with the JSON body.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("CourseId", courseId);
        params.put("AttachIndex", attachIndex);

        // The server media codes differ from mediaType: audio 2 stays "2" and video 3 becomes "1".
        // mediaType 1, or any other value, sends no MediaType.
        switch (mediaType) {
            case 2:// 音频
                params.put("MediaType", "2");
                break;
            case 3:// 视频
                params.put("MediaType", "1");
                break;
        }
        params.put("AttachIndex", attachIndex);
        JsonObject jsonBody = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(context, DELETE_ALL_PHOTO_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonBody, time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {//删除成功之后上传文件
                                // Passes taskNum 0. Audio and video success resets finishedTaskNum to 0,
                                // so a single successful upload matches it and reports success.
                                uploadMedia(context, mediaType, attachIndex, fileName, courseId, facadeId, duration, 0);
                            } else {
                                // A non-OK code shows the server message and skips the upload. A
                                // JSON parse error is only logged, and the listener gets no call.
                                Utils.ToastError(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        // On a network failure only the progress dialog is dismissed; nothing is
                        // uploaded and the listener is not called.
                        RequestUtil.dismissRequestDialog();
                    }

                });
    }

    /**
     * 上传文件
     *
     * @param context
     * @param mediaType   （1=图片 2=音频 3.视频）
     * @param attachIndex 上传附件序号
     * @param fileName    文件名
     * @param courseId    课程Id
     * @param facadeId    课程IdfacadeId
     * @param duration    时长
     */
    public void uploadMedia(final Context context, final int mediaType,
                            String attachIndex, final String fileName, String courseId, String facadeId, String duration, final int taskNum) {

        // The dialog stays up until this request's success or failure callback dismisses it.
        // upLoadImage calls this method once per file, so the dialog is shown again for each file.
        RequestUtil.showRequestDialog(context, "正在上传文件，请稍后...");

        RequestParams params = null;
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        File file = null;
        Map<String, String> parame = new HashMap<String, String>();
        parame.put("time", time);
        parame.put("CourseId", courseId);
        parame.put("FacadeId", facadeId);
        parame.put("AttachIndex", attachIndex);

        file = new File(fileName);
        // mediaType sets both the server MediaType code and the MIME type. 1 sends "0" as
        // image/jpeg; 2 sends "2" as audio/mp3 with Duration; 3 sends "1" as video/mp4 with
        // Duration. Any other value leaves params null.
        switch (mediaType) {
            case 1:// 图片
                parame.put("MediaType", "0");
                params = RequestUtil.generateRequestParams(parame, file, "image/jpeg");
                KLog.d("params" + params.toString());
                break;
            case 2:// 音频
                parame.put("Duration", duration);
                parame.put("MediaType", "2");
                params = RequestUtil.generateRequestParams(parame, file, "audio/mp3");
                break;
            case 3:// 视频
                parame.put("Duration", duration);
                parame.put("MediaType", "1");
                params = RequestUtil.generateRequestParams(parame, file, "video/mp4");
                break;
        }


        JsonObject jsonBody = RequestUtil.generateRequestJson(parame);
        ApiClient.upLoadAudioFile(context, UPLOAD_MEDIA_URL, params, jsonBody,
                time, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        RequestUtil.dismissRequestDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");

                            // Success needs Code "OK" and Result equal to the string "true". A
                            // missing Result makes getString throw JSONException, which is caught
                            // and only logged.
                            if (code.equals("OK")
                                    && jsonObject.getString("Result").equals("true")) {
                                // Images count toward taskNum. With three URIs, taskNum is 3, and
                                // success is reported only when the third OK reply raises the
                                // counter to 3. Audio and video set the counter to 0 instead.
                                if (mediaType == 1) {
                                    finishedTaskNum++;
                                } else {
                                    finishedTaskNum = 0;
                                }
                                if (finishedTaskNum == taskNum) {
                                    Utils.ToastSuccess(context, "保存成功");
                                    mOnUpLoadListener.OnUpLoadSuccess();
                                }
                            } else {
                                // Each failed file reports its own path. A failed image never
                                // raises the counter, so a batch containing one never reaches the
                                // success report.
                                mOnUpLoadListener.OnUpLoadFailure(fileName);
                                Utils.ToastError(context, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        RequestUtil.dismissRequestDialog();

                        // A network failure is logged and reported to the listener with the path.
                        Utils.TLog(context.toString(), arg2);
                        mOnUpLoadListener.OnUpLoadFailure(fileName);
                    }

                });
    }

    /**
     * 上传图片
     *
     * @param context
     * @param data        图片地址
     * @param mediaType   （1=图片 2=音频 3.视频）
     * @param attachIndex 上传附件序号
     * @param courseId    课程Id
     * @param facadeId    课程IdfacadeId
     * @param duration    时长
     */
    public void upLoadImage(final Context context, ArrayList<Uri> data,
                            int mediaType, String attachIndex, String courseId,
                            String facadeId, String duration) {
        // Resetting here starts a new batch. Uploads are fired without waiting for each other, so
        // replies can arrive in any order and only their count matters.
        finishedTaskNum = 0;
        for (Uri uri : data) {// 上传
            String fileName = "";
            // A remote URI is looked up in Fresco's main disk cache under the same URI string, so
            // an image Fresco already cached is uploaded from that file. If no cached file exists,
            // the URI's path component is used.
            if (uri.toString().contains("http")) {
                FileBinaryResource resource = (FileBinaryResource) Fresco
                        .getImagePipelineFactory()
                        .getMainFileCache()
                        .getResource(new SimpleCacheKey(uri.toString()));
                if (resource != null && resource.getFile() != null) {
                    fileName = resource.getFile().getPath();
                } else {
                    fileName = uri.getPath();
                }
            } else {
                fileName = uri.getPath();
            }
            // Every file in the batch shares the same attachIndex and duration, and taskNum is the
            // list size.
            uploadMedia(context, mediaType, attachIndex,
                    fileName, courseId, facadeId, duration, data.size());
        }
    }

    /**
     * 更具类型，删除所有文件后，重新上传文件
     *
     * @param context
     * @param data
     * @param mediaType
     * @param attachIndex
     * @param courseId
     * @param facadeId
     * @param duration
     */
    public void deleteAllPhotopAndUpLoadImage(final Context context, final ArrayList<Uri> data, final int mediaType,
                                              final String attachIndex, final String courseId, final String facadeId, final String duration) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("CourseId", courseId);
        params.put("AttachIndex", attachIndex);
        params.put("MediaType", "0");
        JsonObject jsonBody = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(context, DELETE_ALL_PHOTO_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonBody, time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {//删除成功之后上传文件
                                // An empty list reports success right after the delete, because no
                                // upload would ever raise the counter.
                                if (data.size() == 0) {
                                    Utils.ToastSuccess(context, "保存成功");
                                    mOnUpLoadListener.OnUpLoadSuccess();
                                } else {
                                    upLoadImage(context, data, mediaType, attachIndex, courseId, facadeId, duration);
                                }
                            } else {
                                Utils.ToastError(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        RequestUtil.dismissRequestDialog();
                    }

                });
    }


    /**
     * 文字修改：先删除原有评论，再上传新内容
     *
     * @param activity
     */
    public void upLoadEditData(final Context activity, final String attachIndex, String sysNo, final String courseId, final String facadeId, final String content) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        // Identifies the existing comment to delete by sysNo; the new content is posted only after
        // that delete returns OK.
        params.put("SysNo", sysNo);
        JsonObject jsonBody = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(activity, DELETE_COMMENT_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonBody, time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        // The dialog is dismissed before the follow-up post starts.
                        RequestUtil.dismissRequestDialog();
                        KLog.json(arg2);
                        try {
                            JSONObject jsonObject = new JSONObject(arg2);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // Calls the five-argument overload without sysNo. Java picks the
                                // overload by argument count, so this is not a recursive call.
                                upLoadEditData(activity, attachIndex, courseId, facadeId, content);
                            } else {
                                Utils.ToastError(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        RequestUtil.dismissRequestDialog();
                    }

                });
    }

    /**
     * Posts the comment. On success it only notifies the listener, with no toast. A network
     * failure shows a toast.
     */
    public void upLoadEditData(final Context activity, String attachIndex,
                               String CourseId, String FacadeId, String Content) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("CourseId", CourseId);
        params.put("FacadeId", FacadeId);
        params.put("AttachIndex", attachIndex);
        params.put("Content", Content);
        JsonObject jsonBody = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(activity, UPLOAD_COMMENT_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonBody, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        RequestUtil.dismissRequestDialog();
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                mOnUpLoadListener.OnUpLoadSuccess();
                            } else {
                                Utils.ToastError(activity, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        RequestUtil.dismissRequestDialog();
                        Utils.ToastError(activity, "保存失败");
                    }

                });
    }

    public void setUpLoadListener(OnUpLoadListener loadListener) {
        mOnUpLoadListener = loadListener;
    }

    /**
     * OnUpLoadSuccess fires once per finished image batch, audio or video upload, empty photo
     * list, or saved comment. OnUpLoadFailure receives the local path of a file that failed.
     */
    public interface OnUpLoadListener {
        void OnUpLoadSuccess();

        void OnUpLoadFailure(String fileName);
    }
}
