/*
 * Lists the current user's saved dubs. Each time the fragment resumes, initData scans the
 * dub-sound folder and the background-video folder for ".local" files whose name, up to the first
 * underscore, equals the user's FID. getLocalList then splits each dub-sound file name into a name
 * and a video id and looks the pair up in DubShowDB. It builds a DubShowLocallBean from the first
 * matching row. The adapter is emptied and refilled with the new beans, and an empty-state layout
 * is shown when none were built.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.db.DubShowDB;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.ui.adapter.MyLocalDubRecyclerViewAdapter;

import com.brarovik.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalDubFragment extends Fragment {

    RecyclerView recycleView;
    /**
     * Empty-state view, visible only when getLocalList built no beans.
     */
    LinearLayout detfaultResource;
    MyLocalDubRecyclerViewAdapter recyclerViewAdapter;
    /**
     * File names, not full paths, of the user's ".local" files in the dub-sound folder;
     * getLocalList reads them.
     */
    private List<String> fileNamePath = new ArrayList<>();
    /**
     * The same kind of name list, gathered from the background-video folder.
     */
    private List<String> bgVideoFileNamePath = new ArrayList<>();
    /**
     * Replaced by a new list on each getLocalList call.
     */
    private List<DubShowLocallBean> locallBeanList = new ArrayList<>();

    Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_releasedub, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // initView uses the bound recycleView, so it runs after binding.
        initView();
        return view;
    }

    private void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAdapter = new MyLocalDubRecyclerViewAdapter(getActivity(), locallBeanList);
        recycleView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is rebuilt each time the fragment comes back to the
        // front.
        initData();
    }


    private void initData() {
        getFileName();
        getBgVideoFileName();
        //从数据库读取本地配音列表
        getLocalList();
    }

    // 获取配音文件
    private void getFileName() {
        // Cleared first, so repeated resumes do not duplicate names.
        fileNamePath.clear();
        String videoSoundPath = FileUtils.SDPATHVIDEOSOUND;
        File fileRoot = new File(videoSoundPath);
        if (!fileRoot.exists()) {
            // A missing folder leaves the list empty.
            return;
        }
        FileUtils.save10LocalFile(videoSoundPath);
        File[] files = fileRoot.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String fileName = files[i].getName();
                if (fileName.endsWith(".local")) {
                    String[] strs = fileName.split("_");
                    if (strs == null || strs.length == 0) {
                        continue;
                    }
                    // Example: with FID "u7", "u7_105.local" is kept, while "u8_105.local" and
                    // "u7_105.mp4" are not.
                    if (FFApp.getInstance().getSharePreference().getFID().equals(strs[0])) {
                        fileNamePath.add(fileName);
                    }
                }

            }

        }
    }

    // 获取视频背景文件
    private void getBgVideoFileName() {
        // Same scan as getFileName, applied to the background-video folder.
        bgVideoFileNamePath.clear();
        String bgVideoPath = FileUtils.SDPATHBGVIDEO;
        File fileRoot = new File(bgVideoPath);
        if (!fileRoot.exists()) {
            return;
        }
        FileUtils.save10LocalFile(bgVideoPath);
        File[] files = fileRoot.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String fileName = files[i].getName();
                if (fileName.endsWith(".local")) {
                    String[] strs = fileName.split("_");
                    if (strs == null || strs.length == 0) {
                        continue;
                    }
                    if (FFApp.getInstance().getSharePreference().getFID().equals(strs[0])) {
                        bgVideoFileNamePath.add(fileName);
                    }
                }

            }

        }
    }


    private void getLocalList() {
        // A fresh list each time. The adapter is cleared and then receives it through addAll.
        locallBeanList = new ArrayList<>();
        recyclerViewAdapter.removeAll();
        for (String local : fileNamePath) {
            String[] strs = local.split("_");
            // Example: "u7_105.local" gives name "u7" and videoId "105". "u7_105_x.local" gives
            // "105" as its second part, which lacks ".local", so videoId stays empty and the file
            // is skipped.
            String name = strs[0];
            String videoId = "";
            if (strs[1] != null) {
                if (strs[1].contains(".local")) {
                    videoId = strs[1].replace(".local", "");
                }
            }
            if (!TextUtils.isEmpty(videoId)) {
                // The part after the first underscore must be numeric for Integer.valueOf.
                Cursor cursor = DubShowDB.getInstance(getActivity()).queryVideoAndLine(Integer.valueOf(videoId), name);
                if (cursor == null) {
                    return;
                }
                // Only the first matching row is used; a file with no row adds no bean.
                if (cursor != null && cursor.moveToFirst()) {
                    DubShowLocallBean dubShowLocallBean = new DubShowLocallBean();
                    dubShowLocallBean.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                    dubShowLocallBean.setVideoLength(cursor.getString(cursor.getColumnIndex("video_length")));
                    dubShowLocallBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    dubShowLocallBean.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                    dubShowLocallBean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    dubShowLocallBean.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                    dubShowLocallBean.setVideoId(cursor.getInt(cursor.getColumnIndex("video_id")));
                    dubShowLocallBean.setCaptionUrl(cursor.getString(cursor.getColumnIndex("caption_url")));
                    dubShowLocallBean.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                    dubShowLocallBean.setCaptionNum(cursor.getInt(cursor.getColumnIndex("caption_num")));
                    dubShowLocallBean.setIsHaveSubtitle(cursor.getInt(cursor.getColumnIndex("is_have_subtitle")));
                    dubShowLocallBean.setShareIntro(cursor.getString(cursor.getColumnIndex("share_intro")));
                    dubShowLocallBean.setShareTitle(cursor.getString(cursor.getColumnIndex("share_title")));
                    dubShowLocallBean.setShareCoverImg(cursor.getString(cursor.getColumnIndex("share_cover_image")));
                    dubShowLocallBean.setBgVideoUrl(cursor.getString(cursor.getColumnIndex("bg_video_url")));
                    // Holds the file name from the scan, not a full path.
                    dubShowLocallBean.setVideoPath(local);
                    locallBeanList.add(dubShowLocallBean);
                }
                cursor.close();
            }
        }

        for (int i = 0; i < locallBeanList.size(); i++) {
            DubShowLocallBean dubModel = locallBeanList.get(i);
            dubModel.setBgVideoPath(dubModel.getVideoPath());
        }
        if (locallBeanList != null && locallBeanList.size() != 0) {
            detfaultResource.setVisibility(View.GONE);
        } else {
            detfaultResource.setVisibility(View.VISIBLE);
        }
        // The adapter was emptied by removeAll above, so it now holds exactly the beans built
        // here.
        recyclerViewAdapter.addAll(locallBeanList);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recycleView and detfaultResource back to null through the binding.
        mUnbinder.unbind();
    }
}
