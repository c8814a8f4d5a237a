/*
 * Binds a list of NGMusic tracks to rows that show a download panel or, for the row at playIndex,
 * a play panel, and downloads tracks into the cache directory one at a time or as a chain. Each
 * download first posts a permission request in checkpDownLoadPermissions. On Code "OK", downMusic
 * fetches the returned path into a .tmp file and renames it to the track's SysNo when done.
 * loadingHashMap, keyed by list position, records which rows are mid-download so that rebinding
 * shows their progress ring. Download-all runs as a chain: downAllMusic sets isAllDown, the next
 * getView pass starts one download, and the success (except at the last position), failure and
 * already-cached outcomes set isAllDown again and refresh to start the next one.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGMusic;
import cn.dorreza.library.views.MusicListFragment;
import cn.dorreza.library.views.controls.CircleProgressBar;

import com.brarovik.library.R;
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

public class NGMusicAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Relative endpoint that checkpDownLoadPermissions posts to with the user's token.
     */
    private static final String GET_BYUSERID_URL = "resource/getbyuserid";
    private List<NGMusic> ngMusics;
    private Context mContext;
    //当前播放的音乐位置
    private int playIndex = -1;
    /**
     * Category index passed to mSelectMusicImpl.musicUrl and used to pick the analytics TabName.
     */
    private int tab = 0;
    /**
     * One-shot trigger that getView reads and clears; downAllMusic and the download outcomes set
     * it to advance download-all.
     */
    private boolean isAllDown = false;
    private boolean isTask = false;
    /**
     * Index of the next track download-all will request; downAllMusic resets it to 0, and each
     * triggered bind adds one.
     */
    private int taskNum = 0;
    /**
     * Supplies the Activity context and the mSelectMusicImpl playback and permission callbacks.
     */
    private MusicListFragment mMusicListFragment;
    private String channelId;

    /**
     * Per-position downloading flag: onProgress sets it true, the failure paths set it false, and
     * onSuccess removes the key.
     */
    private HashMap<Integer, Boolean> loadingHashMap;

    /**
     * @param tab     0:帮助睡眠 1:提神专注力 2:减缓压力
     * @param ngMusics 音乐列表
     */
    public NGMusicAdapter(int tab, String channelId, MusicListFragment musicListFragment, List<NGMusic> ngMusics) {
        this.tab = tab;
        this.ngMusics = ngMusics;
        // getActivity() returns null for a detached fragment, so the fragment must be attached
        // when the adapter is built.
        this.mContext = musicListFragment.getActivity();
        this.channelId = channelId;
        this.mMusicListFragment = musicListFragment;

        loadingHashMap = new HashMap<>();

        // Only the positions present at construction get a false entry.
        for (int i = 0; i < ngMusics.size(); i++) {
            loadingHashMap.put(i, false);
        }
    }

    /**
     * Highlights a row without calling mSelectMusicImpl, unlike playAllMusic; -1 or any index
     * outside the list leaves every row in download mode.
     */
    public void flushPlayView(int position) {
        playIndex = position;
        notifyDataSetChanged();
    }

    public void playAllMusic(int position) {
        if (mMusicListFragment.mSelectMusicImpl != null) {
            // The fragment callback does the actual playback for (tab, position); the highlight
            // below changes even when no callback is set.
            mMusicListFragment.mSelectMusicImpl.musicUrl(tab, position);
        }
        playIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Checks every track for a cached file and starts from the first item. Setting isAllDown
     * makes the next binding pass start exactly one download.
     */
    public void downAllMusic() {
        boolean hasTask = false;
        // Stops at the first uncached track. Cache files are named by the bare SysNo, so a
        // leftover .tmp file still counts as not cached.
        for (NGMusic music : ngMusics) {
            if (!Utils.fileIsExists(AppDirConstants.CACHE_DIR + music.getSysNo())) {
                hasTask = true;
                break;
            }
        }
        if (hasTask) {
            isAllDown = true;
            // Restarting at 0 revisits tracks that are already cached; downMusic finds their file
            // and only re-arms the chain.
            taskNum = 0;
            notifyDataSetChanged();
        } else {
            Utils.ToastError(mContext.getApplicationContext(), "已全部下载");
        }
    }

    @Override
    public int getCount() {
        return ngMusics.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the NGMusic; this adapter reads tracks
        // from ngMusics by position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent; a reused convertView gets its ViewHolder back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_music_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NGMusic ngMusic = ngMusics.get(position);
        // Label is 1-based: position 0 shows "1".
        viewHolder.tvMuiscPosition.setText(String.valueOf(position + 1));
        viewHolder.tvDownlaodMusicName.setText(ngMusic.getPackTitle());
        viewHolder.tvPlayMusicName.setText(ngMusic.getPackTitle());

        // The cache check runs on every bind and writes the result back into the model through
        // setIsDown, so a finished download flips the row on the next refresh.
        if (Utils.fileIsExists(AppDirConstants.CACHE_DIR + ngMusic.getSysNo())) {
            //找到文件
            viewHolder.tvDownlaod.setVisibility(View.GONE);
            viewHolder.tvDowned.setVisibility(View.GONE);
            viewHolder.imgPlayIcon.setVisibility(View.VISIBLE);
            viewHolder.rlProgress.setVisibility(View.GONE);
            viewHolder.imgPlayedIcon.setVisibility(View.VISIBLE);
            ngMusic.setIsDown(true);
            isTask = false;
        } else {
            isTask = true;
            viewHolder.tvDownlaod.setVisibility(View.VISIBLE);
            viewHolder.imgPlayIcon.setVisibility(View.GONE);
            viewHolder.imgPlayedIcon.setVisibility(View.GONE);
            ngMusic.setIsDown(false);

            // The map, not the recycled view, decides between ring and text, so a reused row shows
            // the state of its current position.
            if (!loadingHashMap.get(position)) {
                viewHolder.rlProgress.setVisibility(View.GONE);
                viewHolder.tvDownlaod.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlProgress.setVisibility(View.VISIBLE);
                viewHolder.tvDownlaod.setVisibility(View.GONE);
            }
        }

        // The playing row swaps to the play panel whatever its cache state.
        if (playIndex == position) {
            viewHolder.rlPlay.setVisibility(View.VISIBLE);
            viewHolder.rlDownlaod.setVisibility(View.GONE);
        } else {
            viewHolder.rlPlay.setVisibility(View.GONE);
            viewHolder.rlDownlaod.setVisibility(View.VISIBLE);
        }

        // Boolean.TRUE.equals treats a removed key as not loading, so the button is enabled again
        // once a download has finished.
        viewHolder.frDownMusic.setEnabled(!Boolean.TRUE.equals(loadingHashMap.get(position)));

        // One step of "download all". The first row bound after isAllDown is set clears it, so
        // each pass starts one download. It downloads item taskNum, which need not be this row,
        // but progress goes to this row's ring. taskNum only increases within a run, and
        // downAllMusic resets it. Once it passes the list end, the step only requests another
        // refresh.
        if (isAllDown) {
            isAllDown = false;
            if (taskNum < ngMusics.size()) {
                viewHolder.tvDownlaod.setVisibility(View.GONE);
                viewHolder.rlProgress.setVisibility(View.VISIBLE);
                // The ring passed here belongs to this row, and progress callbacks keep writing to
                // that same view object.
                checkpDownLoadPermissions(channelId, true, taskNum, ngMusics.get(taskNum), viewHolder.downLoadProgs);
            } else {
                notifyDataSetChanged();
            }
            taskNum++;
            // In the triggering pass no tags or listeners are assigned to this row.
            viewHolder.frMusic.setEnabled(false);
        } else {
            viewHolder.frMusic.setEnabled(true);
            // Each tag carries the position that onClick reads back.
            viewHolder.tvPlayMusicName.setTag(position);
            viewHolder.tvPlayMusicName.setOnClickListener(this);

            viewHolder.tvDownlaodMusicName.setTag(position);
            viewHolder.tvDownlaodMusicName.setOnClickListener(this);

            viewHolder.frDownMusic.setTag(position);
            viewHolder.frDownMusic.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // findViewById searches only the clicked view's subtree, so the ring and text lookups
        // serve the download FrameLayout branch.
        int position = (Integer) view.getTag();
        NGMusic music = ngMusics.get(position);

        RelativeLayout progView = (RelativeLayout) view.findViewById(R.id.progressbar_layout);
        CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.progressbar1);
        TextView downTxt = (TextView) view.findViewById(R.id.music_download_txt);

        int id = view.getId();
        if (id == R.id.music_download_flayout) {
            // Shows the ring at once; loadingHashMap only becomes true on the first progress
            // callback, so a rebind before then shows the download text again.
            view.setEnabled(false);
            downTxt.setVisibility(View.GONE);
            progView.setVisibility(View.VISIBLE);
            checkpDownLoadPermissions(channelId, false, position, music, progressBar);
        } else if (id == R.id.music_name_txt || id == R.id.music_position_txt) {
            if (mMusicListFragment.mSelectMusicImpl != null) {
                // Tab values outside 0 to 2 send no analytics event but still start playback.
                if (tab == 0) {
                    trackClickEvent("EurMusicList-Audio", "帮助睡眠", music.getPackTitle());
                } else if (tab ==1) {
                    trackClickEvent("EurMusicList-Audio", "提神专注力", music.getPackTitle());
                } else if (tab == 2) {
                    trackClickEvent("EurMusicList-Audio", "减缓压力", music.getPackTitle());
                }
                mMusicListFragment.mSelectMusicImpl.musicUrl(tab, position);
            }
            playIndex = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 下载音频文件
     *
     * @param isAll         是否点击 下载all
     * @param position      音乐在 List的位置
     * @param ngMusic       音乐实体
     * @param audioURL      音频相对路径
     * @param downLoadProgs 下载进度条
     */
    private void downMusic(final boolean isAll, final int position, final NGMusic ngMusic, String audioURL, final CircleProgressBar downLoadProgs) {

        // If the final file already exists, no request is made; in download-all, isAllDown is
        // re-armed so the next pass moves on to the following taskNum.
        if (Utils.fileIsExists(AppDirConstants.CACHE_DIR + ngMusic.getSysNo())) {

            if (isAll) {
                notifyDataSetChanged();
                isAllDown = true;
            }

        } else {
            // Writing to SysNo + ".tmp" keeps a partial file from matching the cache check; an
            // existing .tmp file is passed as is, and an IOException from createNewFile is only
            // logged.
            final File fileSave = new File(AppDirConstants.CACHE_DIR + ngMusic.getSysNo() + ".tmp");
            if (!fileSave.exists()) {
                try {
                    fileSave.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // audioURL is the server-relative ResourcePath, appended to a fixed media base
            // address.
            String url = "http://v.media-host.example/" + audioURL;
            ApiClient.downLoadMusic(url, fileSave, new FileAsyncHttpResponseHandler(fileSave) {

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                    Utils.ToastError(NGMusicAdapter.this.mContext, "下载失败");
                    // Clearing the flag returns the row to its download text; in download-all the
                    // ring is hidden and isAllDown re-armed, so the chain skips this track and
                    // continues.
                    loadingHashMap.put(position, false);
                    if (isAll) {
                        downLoadProgs.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        isAllDown = true;
                    } else {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {

                    // Renaming to the bare SysNo is what makes later binds treat the track as
                    // cached.
                    fileSave.renameTo(new File(AppDirConstants.CACHE_DIR + ngMusic.getSysNo()));
                    if (isAll) {
                        // The last position ends the chain.
                        if (position == (ngMusics.size() - 1)) {
                            isAllDown = false;
                            isTask = true;
                        } else {
                            isAllDown = true;
                        }
                    }
                    // Afterwards the key is gone; later binds find the file and never read the map
                    // for this row.
                    loadingHashMap.put(position, false);
                    loadingHashMap.remove(position);
                    notifyDataSetChanged();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                    // Integer percentage: 512 of 2048 bytes gives 0.25 * 100 = 25.
                    downLoadProgs.setProgress((int) ((bytesWritten * 1.0 / totalSize) * 100));
                    loadingHashMap.put(position, true);
                }
            });
        }
    }

    /**
     * Asks the server whether this user may fetch the resource. With Code "OK", the returned
     * ResourcePath is downloaded; any other code goes to notPermissions(). A failed request clears
     * the row's loading state.
     */
    private void checkpDownLoadPermissions(String channelId, final boolean isAll, final int position, final NGMusic ngMusic, final CircleProgressBar downLoadProgs) {
        // One timestamp is both a request field and an argument to postBusinessWithToken, so it is
        // computed once and reused.
        final String dateTime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<>();
        map.put("ResourcePackSysNo", ngMusic.getSysNo());
        map.put("ChannelId", channelId);
        map.put("time", dateTime);

        // The same map is rendered both as a JSON body and as name/value pairs.
        JsonObject requJson = RequestUtil.generateRequestJson(map);
        List<NameValuePair> pairs = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(mContext, GET_BYUSERID_URL, pairs, requJson, dateTime, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                endFailedRequest(isAll, position);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                KLog.json(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("Code").equals("OK")) {
                        downMusic(isAll, position, ngMusic, object.getJSONObject("Result").getString("ResourcePath"), downLoadProgs);
                    } else {
                        // A non-OK code neither clears the loading flag nor re-arms isAllDown, so
                        // download-all stops at this track.
                        if (mMusicListFragment.mSelectMusicImpl != null) {
                            mMusicListFragment.mSelectMusicImpl.notPermissions();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a missing Code, Result or ResourcePath, is handled like a
                    // failed request.
                    endFailedRequest(isAll, position);
                }
            }
        });
    }


    /**
     * Shared failure path: it shows a toast and clears the row's loading flag, and in download-all
     * it re-arms isAllDown so the next bind moves on; the refresh runs in both modes.
     */
    private void endFailedRequest(boolean isAll, int position) {
        Utils.ToastError(mContext, "下载失败");
        loadingHashMap.put(position, false);
        if (isAll) {
            isAllDown = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a row's subviews so that reused convertViews skip the lookups.
     */
    class ViewHolder {
        FrameLayout frMusic;

        RelativeLayout rlDownlaod;
        RelativeLayout rlPlay;
        RelativeLayout rlProgress;
        CircleProgressBar downLoadProgs;

        TextView tvMuiscPosition;
        TextView tvDownlaodMusicName;
        TextView tvPlayMusicName;

        ImageView imgPlayIcon;
        ImageView imgPlayedIcon;

        TextView tvDownlaod;
        FrameLayout frDownMusic;
        TextView tvDowned;

        public ViewHolder(View view) {
            frMusic = (FrameLayout) view.findViewById(R.id.music_layout);

            rlDownlaod = (RelativeLayout) view.findViewById(R.id.music_no_download_layout);
            rlPlay = (RelativeLayout) view.findViewById(R.id.music_play_layout);
            rlProgress = (RelativeLayout) view.findViewById(R.id.progressbar_layout);
            downLoadProgs = (CircleProgressBar) view.findViewById(R.id.progressbar1);
            tvDownlaodMusicName = (TextView) view.findViewById(R.id.music_name_txt);
            tvPlayMusicName = (TextView) view.findViewById(R.id.music_play_name_txt);
            tvMuiscPosition = (TextView) view.findViewById(R.id.music_position_txt);
            imgPlayIcon = (ImageView) view.findViewById(R.id.music_play_icon);
            imgPlayedIcon = (ImageView) view.findViewById(R.id.music_played_icon);
            tvDownlaod = (TextView) view.findViewById(R.id.music_download_txt);
            frDownMusic = (FrameLayout) view.findViewById(R.id.music_download_flayout);
            tvDowned = (TextView) view.findViewById(R.id.music_downloaded_txt);
        }
    }

    /**
     * Sends a key-value analytics event with the stored FID, the tab name and the track title.
     */
    private void trackClickEvent(String eventName, String tabName, String audioName) {
        Properties prop = new Properties();
        prop.put("FID", FFApp.getInstance().getSharePreference().getFID());
        prop.put("TabName", tabName);
        prop.put("AudioName", audioName);
        Utils.trackCustomKVEvent(mContext, eventName, prop);
    }
}
