/*
 * Publishes recordings to the server, removes published ones and deletes local copies, through one
 * shared instance whose results go to a single OnRecordListener. Each network method builds a
 * parameter map and turns it into both a JSON body and form or multipart parameters through
 * RequestUtil. It hands these, with a millisecond timestamp, to ApiClient. The response handler
 * parses the reply as JSON and calls the listener only when the code is OK and the result is the
 * string true. The publish methods show a progress dialog first and close it in both the success
 * and failure callbacks. The file field is shared state that each upload overwrites.
 */
package cn.dorreza.library.common;

import android.content.Context;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.db.RecordDB;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AudioBook;

import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordManager {

    /**
     * At most one listener. setRecordListener replaces it, and every call site checks for null, so
     * with no listener the outcome only shows as toasts or logs.
     */
    OnRecordListener mOnRecordListener;

    /**
     * Relative paths handed to ApiClient. The course upload path is read with capitalized JSON
     * keys (Code, Message, Result), the other two with lower-case ones.
     */
    private static final String UPLOAD_CUCRSE_RECORD_URL = "course/recording/upload";
    private static final String UPLOAD_AUDIO_URL = "app/taleteling/insTaleteling";
    private static final String DELETE_PUBLISHED_AUDIO_URL = "app/taleteling/remTaleteling";

    /**
     * The last file sent for upload. It outlives the call, so newpublishAudio with an empty path
     * list sends whatever an earlier upload left here, or null if none ran.
     */
    private File file;

    private RecordManager(){

    }

    private static class SingletonHolder {
        static RecordManager sInstance = new RecordManager();
    }

    public static RecordManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 删除已发布的录音
     * @param context
     * @param audioBook
     */
    public void deletePublishedAudios(final Context context, final AudioBook audioBook)
    {
        // The timestamp goes only to ApiClient here. Unlike the publish calls, it is not added to
        // the parameters as time.
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("fid", FFApp.getInstance().getSharePreference().getFID());
        parameters.put("token",FFApp.getInstance().getSharePreference().getTonken());
        // fid and token come from shared preferences and deviceNo from the SIM info, next to a
        // fixed appNo.
        SIMCardInfo sim = FFApp.getInstance().getSimCardInfo();
        parameters.put("deviceNo", sim.getdeviceID());
        parameters.put("appNo","1001");

        // sysNo is the AudioBook's audio number, converted to text.
        parameters.put("sysNo", String.valueOf(audioBook.getAudioNo()));

        // The same map feeds both the JSON body and the name/value pairs.
        JsonObject requestJson = RequestUtil.generateRequestJson(parameters);

        ApiClient.deleteBabyWithToken(context, DELETE_PUBLISHED_AUDIO_URL, RequestUtil.generateRequestNameValuePair(parameters), requestJson, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                KLog.json(responseString);

                try {

                    JSONObject jsonObject = new JSONObject(responseString);

                    String code = jsonObject.getString("code");
                    String logMessage = jsonObject.getString("logMessage");
                    // getString throws JSONException when code, logMessage or result is missing.
                    // That is caught below, where an error toast is shown and the listener is not
                    // called. result must be the string "true".
                    if (code.equals("OK") && jsonObject.getString("result").equals("true")) {

                        // The deleted AudioBook is handed back, so the listener knows which entry
                        // went away.
                        if (mOnRecordListener != null)
                            mOnRecordListener.OnDeleteSuccess(audioBook);

                    } else {
                        Utils.ToastError(context, logMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context, "删除失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure is only logged under the context's name. No toast is shown
                // and the listener is not called.
                Utils.TLog(context.toString(), responseString);
            }
        });

    }


    /**
     * 上传录音
     * @param context
     * @param audioBook
     */
    public void publishAudio(final Context context, AudioBook audioBook) {

        // Shown before the path list is checked, so every exit, including the empty-list return,
        // must dismiss it.
        RequestUtil.showRequestDialog(context, "正在发布录音，请稍后...");

        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameters = new HashMap<>();
        // The timestamp goes both into the parameters as time and to ApiClient.
        parameters.put("time", timeStamp);
        parameters.put("ISBN", audioBook.getAudioBookISBN());
        parameters.put("title", audioBook.getAudioTitle());
        parameters.put("fid", FFApp.getInstance().getSharePreference().getFID());
        parameters.put("token", FFApp.getInstance().getSharePreference().getTonken());
        SIMCardInfo sim = FFApp.getInstance().getSimCardInfo();
        parameters.put("deviceNo", sim.getdeviceID());
        parameters.put("appNo", "1001");
        // 评论 笔记   评论人 等 介绍
        parameters.put("description", audioBook.getAudioDes());
        parameters.put("recordingDate", String.valueOf(audioBook.getAudioTime()));

        JsonObject requestJson = RequestUtil.generateRequestJson(parameters);

        // With an empty list, nothing is uploaded.
        if (audioBook.getAudioUrlList().size() == 0) {
            RequestUtil.dismissRequestDialog();
            Utils.ToastError(context, "没有可发布的录音");
            return;
        }
        // Only the first path is uploaded; later paths in the list are ignored.
        file = new File(audioBook.getAudioUrlList().get(0));


        // upload
        ApiClient.NewupLoadAudioFile(context, UPLOAD_AUDIO_URL, RequestUtil.newUpgenerateRequestParams(parameters, file, "file"), requestJson, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Dismissed before parsing, so the dialog closes whether or not the JSON is valid.
                RequestUtil.dismissRequestDialog();

                try {
                    JSONObject jsonobject = new JSONObject(responseString);

                    String code = jsonobject.getString("code");
                     String logMessage = jsonobject.getString("logMessage");

                     // Same rule as the delete reply: code must be OK and result exactly the
                     // string true. A missing key lands in the catch and shows the generic failure
                     // toast.
                     if (code.equals("OK") && jsonobject.getString("result").equals("true")) {

                         if (mOnRecordListener != null)
                            mOnRecordListener.OnPublishSuccess();

                     } else {
                         Utils.ToastError(context, logMessage);
                     }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context, "发布失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(context.toString(), responseString);
            }
        });
    }

    /**
     * Same request as publishAudio(Context, AudioBook), except that the title comes from the
     * argument and an empty path list does not stop the upload.
     */
    public void newpublishAudio(final Context context, AudioBook audioBook,String title)
    {
        RequestUtil.showRequestDialog(context, "正在发布录音，请稍后...");

        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("time", timeStamp);
        parameters.put("ISBN", audioBook.getAudioBookISBN());
        parameters.put("title", title);
        parameters.put("fid", FFApp.getInstance().getSharePreference().getFID());
        parameters.put("token", FFApp.getInstance().getSharePreference().getTonken());
        SIMCardInfo sim = FFApp.getInstance().getSimCardInfo();
        parameters.put("deviceNo", sim.getdeviceID());
        parameters.put("appNo", "1001");
        // 评论 笔记   评论人 等 介绍
        parameters.put("description", audioBook.getAudioDes());
        parameters.put("recordingDate", String.valueOf(audioBook.getAudioTime()));

        JsonObject requestJson = RequestUtil.generateRequestJson(parameters);

        // Without a path, file is not reset and keeps the value from an earlier upload.
        if (audioBook.getAudioUrlList().size() > 0)
            file = new File(audioBook.getAudioUrlList().get(0));


        // upload
        ApiClient.NewupLoadAudioFile(context, UPLOAD_AUDIO_URL, RequestUtil.newUpgenerateRequestParams(parameters, file, "file"), requestJson, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();

                try {
                    JSONObject jsonobject = new JSONObject(responseString);

                    String code = jsonobject.getString("code");
                    String logMessage = jsonobject.getString("logMessage");

                    if (code.equals("OK") && jsonobject.getString("result").equals("true")) {

                        if (mOnRecordListener != null)
                            mOnRecordListener.OnPublishSuccess();

                    } else {
                        Utils.ToastError(context, logMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context, "发布失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(context.toString(), responseString);
            }
        });
    }




    /**
     * 上传录音
     * @param context
     */
    public void publishAudio(final Context context, String fileName, String courseId, String facadeId, String duration) {

        // Course recording upload. It sends only the course, duration and facade ids with the
        // time, without the fid, token and device fields of the other calls, and passes audio/mp3
        // where the other uploads pass a part name.
        RequestUtil.showRequestDialog(context, "正在发布录音，请稍后...");

        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("time", timeStamp);
        parameters.put("CourseId", courseId);
        parameters.put("Duration", duration);
        parameters.put("FacadeId", facadeId);

        JsonObject requestJson = RequestUtil.generateRequestJson(parameters);

        // fileName is used as a path exactly as given and is not checked before the upload.
        file = new File(fileName);


        // upload
        ApiClient.upLoadAudioFile(context, UPLOAD_CUCRSE_RECORD_URL, RequestUtil.generateRequestParams(parameters, file, "audio/mp3"), requestJson, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();

                try {
                    JSONObject jsonobject = new JSONObject(responseString);

                    // This endpoint's reply is read with the capitalized keys Code, Message and
                    // Result.
                    String code = jsonobject.getString("Code");
                    String logMessage = jsonobject.getString("Message");

                    if (code.equals("OK") && jsonobject.getString("Result").equals("true")) {

                        if (mOnRecordListener != null)
                            mOnRecordListener.OnPublishSuccess();

                    } else {
                        Utils.ToastError(context, logMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context, "发布失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(context.toString(), responseString);
            }
        });
    }



    /**
     * Removes each path's database row, then the files, then reports success without checking
     * either step. An empty list deletes nothing but still calls OnDeleteSuccess.
     */
    public void deleteLocalRecord(Context context, AudioBook audioBook) {

        // The paths are copied into an array because Utils.deleteFiles takes a String[].
        String[] arrayAudioPath = new String[audioBook.getAudioUrlList().size()];

        for (int i = 0; i < audioBook.getAudioUrlList().size(); i++) {
            arrayAudioPath[i] = audioBook.getAudioUrlList().get(i);

            // delete db record
            RecordDB.getInstance(context).deleteAudioBook(arrayAudioPath[i]);
        }

        // delete folder and file

        Utils.deleteFiles(arrayAudioPath);


        if (mOnRecordListener != null)
            mOnRecordListener.OnDeleteSuccess(audioBook);

    }


    /**
     * OnPublishSuccess comes only from the upload handlers. OnDeleteSuccess comes both from the
     * server delete and from deleteLocalRecord, which calls it synchronously.
     */
    public interface OnRecordListener {
        void OnPublishSuccess();

        void OnDeleteSuccess(AudioBook audioBook);
    }

    public void setRecordListener(OnRecordListener listener) {
        this.mOnRecordListener = listener;
    }
}
