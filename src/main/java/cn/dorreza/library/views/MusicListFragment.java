/*
 * Lists NGMusic items taken from fragment arguments in a ListView with a header row offering
 * play-all and download-all. It returns that ListView as the scrollable view for ScrollableHelper.
 * onCreateView reads "Music", "tab_music" and "ChannelId" from the arguments, builds
 * NGMusicAdapter with this fragment, and adds the header before setting the adapter. Header clicks
 * go to the adapter, and showPlayView passes a selection on to it.
 */
package cn.dorreza.library.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.SelectMusicImpl;
import cn.dorreza.library.model.NGMusic;
import cn.dorreza.library.views.adapter.NGMusicAdapter;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableHelper;

import com.brarovik.library.R;

import java.util.ArrayList;

public class MusicListFragment extends ScrollAbleFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    private TextView tvAllPlayMusicName;
    private TextView tvAllDownlaod;
    private NGMusicAdapter ngMusicAdapter;
    private ListView mListview;
    private ArrayList<NGMusic> ngMusics;

    public SelectMusicImpl mSelectMusicImpl;

    public static MusicListFragment newInstance() {
        return new MusicListFragment();
    }

    public MusicListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        mListview = (ListView) view.findViewById(R.id.music_listview);
        // Requires an arguments bundle holding a serializable NGMusic ArrayList under "Music"; a
        // missing list throws later at size() in initTopView.
        ngMusics = (ArrayList<NGMusic>) getArguments().getSerializable("Music");
        ngMusicAdapter = new NGMusicAdapter(getArguments().getInt("tab_music"), getArguments().getString("ChannelId"), MusicListFragment.this, ngMusics);
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.include_ngmusic_top, null);
        initTopView(topView);
        // Added before setAdapter, because older ListView versions reject headers added after an
        // adapter is set.
        mListview.addHeaderView(topView);
        mListview.setAdapter(ngMusicAdapter);
        return view;
    }

    private void initTopView(View topView) {
        tvAllPlayMusicName = (TextView) topView.findViewById(R.id.music_all_play_name_txt);
        tvAllDownlaod = (TextView) topView.findViewById(R.id.music_all_download_txt);
        // With 12 tracks the header reads "全部播放(共12首)"; the count is fixed when the view is
        // created.
        tvAllPlayMusicName.setText("全部播放(共" + ngMusics.size() + "首)");
        tvAllPlayMusicName.setOnClickListener(this);
        tvAllDownlaod.setOnClickListener(this);
    }

    public void selSelectMusicImpl(SelectMusicImpl selectmusicimpl) {
        this.mSelectMusicImpl = selectmusicimpl;
    }

    public void showPlayView(int sel) {
        // The adapter is null until onCreateView runs, so earlier calls are dropped.
        if (ngMusicAdapter != null) {
            ngMusicAdapter.flushPlayView(sel);
        }
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_all_download_txt:
                ngMusicAdapter.downAllMusic();
                break;
            case R.id.music_all_play_name_txt:
                ngMusicAdapter.playAllMusic(0);
                break;
        }
    }
}
