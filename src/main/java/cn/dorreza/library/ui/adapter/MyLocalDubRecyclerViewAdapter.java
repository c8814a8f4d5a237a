/*
 * Lists locally saved dubbing recordings and lets the user play, delete or publish each one. A tap
 * opens the player in local mode. A long press asks for confirmation, then removes the item from
 * the list and deletes its recording folder, audio and background files and database rows.
 * Publishing rebuilds the silence segments from stored strings and checks the recording folder's
 * file count. It then renames recorded clips into silence slots, merges the folder into one
 * record.mp3 and uploads it with app, user and resource fields. After a successful upload it runs
 * the same cleanup, opens the release screen and finishes the hosting Activity.
 */
package cn.dorreza.library.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.db.CapTionManager;
import cn.dorreza.library.db.DubShowDB;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.SlienceDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.activity.DubPlayActivity;
import cn.dorreza.library.ui.activity.DubReleaseAcitvity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.StarBarView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyLocalDubRecyclerViewAdapter extends CommonRecycleViewAdapter<DubShowLocallBean> {

    boolean isLongClick = false;
    List<DubShowLocallBean> itemDatas;
    /**
     * Held as an Activity, not a plain Context, because a successful publish calls finish on it.
     */
    Activity mContext;
    /**
     * Loading dialog, created on first use in showLoading and reused for later uploads.
     */
    Dialog dialog;

    public MyLocalDubRecyclerViewAdapter(Activity mContext, List<DubShowLocallBean> itemDatas) {
        super(mContext, R.layout.fragment_localdub_item, itemDatas);
        this.itemDatas = itemDatas;
        this.mContext = mContext;
    }
    @Override
    public void bindView(final CustomViewHold customViewHold, final DubShowLocallBean item, final int position) {
        TextView title = (TextView) customViewHold.getView(R.id.title);
        SimpleDraweeView icon = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView duration = (TextView) customViewHold.getView(R.id.duration);
        StarBarView level = (StarBarView) customViewHold.getView(R.id.level);
        TextView time = (TextView) customViewHold.getView(R.id.time);
        Button release = (Button) customViewHold.getView(R.id.release);
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
        }
        icon.setImageURI(item.getImageUrl());
        if (!TextUtils.isEmpty(item.getCreateTime()))
            time.setText(item.getCreateTime());
        // The level goes through Utils.isNumeric first so Integer.valueOf is only given text that
        // passes that check; for example, "3" sets a rating of 3.
        if (Utils.isNumeric(item.getLevel())) {
            level.setRating(Integer.valueOf(item.getLevel()));
        }

        if (!TextUtils.isEmpty(item.getVideoLength())) {
            duration.setText(item.getVideoLength());
        }
        customViewHold.getRoorView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteDialog(position, item);
                // Returning true consumes the long press, so the click listener below does not
                // also fire for the same gesture.
                return true;
            }
        });
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DubPlayActivity.class);
                // The is_local flag and the whole item tell the player to work from the local
                // files this item describes.
                intent.putExtra("is_local", true);
                intent.putExtra("video_info", item);
                mContext.startActivity(intent);
            }
        });

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release(item);
            }
        });
    }


    private void deleteLocalDub(final int position, final DubShowLocallBean item) {
        // The index is looked up again instead of using the bound position, because earlier
        // removals shift positions without rebinding the remaining rows.
        int index = itemDatas.indexOf(item);
        itemDatas.remove(index);
        notifyItemRemoved(index);
        notifyItemChanged(index, itemDatas);
        // Removes the per-user, per-video recording folder, then the sound and background video
        // files named by the item.
        FileUtils.deleteFile(FileUtils.SDPATHRECORDING +item.getUserId()+"/"+ item.getVideoId());
        FileUtils.deleteFile(FileUtils.SDPATHVIDEOSOUND + item.getVideoPath());
        FileUtils.deleteFile(FileUtils.SDPATHBGVIDEO + item.getBgVideoPath());

        CapTionManager dbManager = new CapTionManager(mContext);
        // Caption rows for this video and user are cleared; the local dub entry is deleted only
        // when the query finds one.
        dbManager.delectAllData(item.getVideoId(),item.getUserId());
        if (DubShowDB.getInstance(mContext).queryVideoAndLine(item.getVideoId(),item.getUserId()) != null)
            DubShowDB.getInstance(mContext).deleteDubShowLocal(item.getUserId(),item.getVideoId());
    }
     //删除弹框
    private void deleteDialog(final int position, final DubShowLocallBean item) {
        // The dialog is shown before its window gets the content view; touches outside it do not
        // close it.
        final Dialog deleteDialog = new Dialog(mContext, R.style.cursondialog);
        deleteDialog.show();
        deleteDialog.setCanceledOnTouchOutside(false);
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.layout_delete_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();

        // The dialog is 60% of the screen width; for example, a 1080 px wide screen gives 648 px.
        lp.width = (int) (Utils.getScreenWidth(mContext) * 0.6);
        window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView quit = (TextView) window.findViewById(R.id.btn_quit);
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    // Deletion runs only from the confirm button, and the dialog is dismissed
                    // afterwards either way.
                    deleteLocalDub(position,item);
                }
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteDialog!=null){
                    deleteDialog.dismiss();
                }
            }
        });

    }
    private void showLoading() {
        if (dialog == null)
            dialog = NetLoadinDialog.creatRequestDialog(mContext, "正在发送电波");
        dialog.show();
    }

    private void hideLoading() {

        if(dialog!=null){
            dialog.dismiss();
        }
    }

    private void release(final DubShowLocallBean item){
         List<SlienceDetailBean> list = new ArrayList<>();
        String silence = FFApp.getInstance().getSharePreference().getDubSilence(String.valueOf(item.getVideoId()));
        if (!TextUtils.isEmpty(silence)) {
            // The stored silence value holds resource paths joined by "######"; for example,
            // "a.mp3######b.mp3" yields two silence beans. With nothing stored, publishing stops
            // before the loading dialog appears.
            String silenceStr[] = silence.split("######");
            if (silenceStr != null) {
                for (int i = 0; i < silenceStr.length; i++) {
                    SlienceDetailBean slienceDetailBean = new SlienceDetailBean();
                    slienceDetailBean.setResourceUrl(silenceStr[i]);
                    list.add(slienceDetailBean);
                }
            }
        } else {
            ToastUtils.showTextToast(mContext, "录音资源丢失，请重新录制");
            return;
        }
        showLoading();
        // A record.mp3 left by an earlier attempt is removed first, so it is neither counted below
        // nor merged into itself.
        FileUtils.deleteFile(FileUtils.SDPATHRECORDING+item.getUserId()+"/"+ item.getVideoId() + "/record.mp3");
        File file[] = new File(FileUtils.SDPATHRECORDING+item.getUserId()+"/"+item.getVideoId() + "/").listFiles();
        List<String> listAllFilePath = new ArrayList<>();
        if (file != null) {
            for (File f : file) {
                listAllFilePath.add(f.getAbsolutePath());
            }
        }

        // The folder must hold one file per caption plus one per silence segment; for example, 5
        // captions and 2 silences need exactly 7 files. An empty or missing folder skips this
        // check.
        if (listAllFilePath.size() != 0 && listAllFilePath.size() != item.getCaptionNum() + list.size()) {
            ToastUtils.showTextToast(mContext, "录音资源丢失，请重新录制");
            hideLoading();
            return;
        }
        // Silence flags use the same "######" join, and flag i belongs to silence slot i.
        String silenceFlag = FFApp.getInstance().getSharePreference().getDubSilenceFlag(String.valueOf(item.getVideoId()));
        List<String> flagList = new ArrayList<>();
        if (!TextUtils.isEmpty(silenceFlag)) {
            String flagStrList[] = silenceFlag.split("######");
            for (int i = 0; i < flagStrList.length; i++) {
                flagList.add(flagStrList[i]);
            }
        }

        // position counts the slots flagged "2" so far, so the n-th flagged slot receives recorded
        // clip n. With flags "1","2","2", slot 1 takes clip _1_0 and slot 2 takes clip _1_1. The
        // existing slience_i file is deleted first to free the rename target.
        int position = 0;
        for (int i = 0; i < flagList.size(); i++) {
            if("2".equals(flagList.get(i))){
                String deletPath = FileUtils.SDPATHRECORDING+item.getUserId()+"/"+item.getVideoId() + "/slience_"+i+".mp3";
                FileUtils.deleteFile(deletPath);
                String oldPath = FileUtils.SDPATHRECORDING+item.getUserId()+"/"+item.getVideoId() + "/"+item.getUserId()+"_"+item.getVideoId()+"_1_"+position+".mp3";
                FileUtils.renameFile(oldPath, deletPath);
                position++;
            }
        }
        // Files are merged in the order FileUtils.shengXuFile returns them.
        List<String> fileList = FileUtils.shengXuFile(FileUtils.SDPATHRECORDING+item.getUserId()+"/"+ item.getVideoId() + "/");

        String recordParts[] = fileList.toArray(new String[] {});
        final String outRecord = FileUtils.SDPATHRECORDING+item.getUserId()+"/"+ item.getVideoId() + "/record.mp3";
        try {
            // If merging throws, the loading dialog is hidden, a toast asks the user to record
            // again, and nothing is uploaded.
            FileUtils.combine(outRecord, recordParts);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.showTextToast(mContext, "录音文件丢失，请重新录制");
            return;
        }
        File file1 = new File(outRecord);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        // The key closes the part name with a quote and appends a filename attribute. Where it is
        // written into a part header, the file goes out as field "file" with a name such as
        // 7_42_1_0.mp3 for user 7 and video 42.
        map.put("file\"; filename=\""+item.getUserId()+"_"+item.getVideoId()+"_1_" + 0 + ".mp3", requestBody);

        // The app number is the constant "1001"; fid and token come from the stored preferences.
        RequestBody appNo = RequestBody.create(MediaType.parse("text/plain"), "1001");
        map.put("appNo", appNo);
        RequestBody fid = RequestBody.create(MediaType.parse("text/plain"), FFApp.getInstance().getSharePreference().getFID());
        map.put("fid", fid);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), FFApp.getInstance().getSharePreference().getTonken());
        map.put("token", token);
        RequestBody dubbingId = RequestBody.create(MediaType.parse("text/plain"), item.getVideoId() + "");
        map.put("dubbingResourceId", dubbingId);

        HttpClientUtil.getInstance().deployRecord(map, new CustomObserver<DubUploadBean>(mContext) {
            @Override
            public void onNextCallBack(DubUploadBean o) {
                hideLoading();
                ToastUtils.showTextToast(mContext, "上传成功");
                // These defaults of 0 and "" are passed on when the response body is null.
                long dubbingId = 0;
                String shareUrl = "";
                if(o!=null){
                    dubbingId =o.getDubbingId();
                    shareUrl = o.getShareUrl();
                }
                // The stored silence string for this video is removed only when one is present.
                if(!TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getDubSilence(String.valueOf(item.getVideoId())))){
                    FFApp.getInstance().getSharePreference().deleteDubSilence(String.valueOf(item.getVideoId()));//删除静音点
                }
                // This cleanup mirrors deleteLocalDub plus the merged record file, but leaves the
                // list untouched because the Activity finishes below.
                FileUtils.deleteFile(FileUtils.SDPATHVIDEOSOUND + item.getVideoPath());
                FileUtils.deleteFile(FileUtils.SDPATHBGVIDEO + item.getBgVideoPath());
                FileUtils.deleteFile(outRecord);
                FileUtils.deleteFile(FileUtils.SDPATHRECORDING+item.getUserId()+"/"+item.getVideoId());
                CapTionManager dbManager = new CapTionManager(mContext);
                dbManager.delectAllData(item.getVideoId(),item.getUserId());
                if (DubShowDB.getInstance(mContext).queryVideoAndLine(item.getVideoId(),item.getUserId()) != null)
                    DubShowDB.getInstance(mContext).deleteDubShowLocal(item.getUserId(),item.getVideoId());
                Intent intent = new Intent(mContext, DubReleaseAcitvity.class);
                intent.putExtra(PeoPraiseAdapter.Id, String.valueOf(item.getVideoId()));
                intent.putExtra("dub_id", String.valueOf(dubbingId));
                intent.putExtra("share_url", shareUrl);
                intent.putExtra("video_info",item);
                mContext.startActivity(intent);
                // Finishing the hosting Activity closes the local list once the release screen has
                // been started.
                mContext.finish();

            }

            // Nothing happens here; all success handling is in onNextCallBack.
            @Override
            public void onSuccessCallBack(boolean isSuc) {

            }
        });
    }
}
