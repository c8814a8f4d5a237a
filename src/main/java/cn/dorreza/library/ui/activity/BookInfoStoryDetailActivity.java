/*
 * Shows the story recordings of one book, fetched by its ISBN extra, in a pull-to-refresh list,
 * and drives playback by broadcasts. Tapping a row sends a play broadcast carrying the row's audio
 * and the book's name and picture extras. The service answers on a notify broadcast, and its
 * receiver moves the volume icon between rows and closes the loading dialog. Row state lives in
 * the beans of listRadio, which the adapter draws, and each change is followed by
 * notifyDataSetChanged. Collecting flips the row at once and flips it back if the request fails,
 * and both recording and collecting need a logged-in user.
 */
package cn.dorreza.library.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.RecordActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.model.BookCollectBean;
import cn.dorreza.library.model.NewBookInfoBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.Utils.CollectUtils;
import cn.dorreza.library.ui.adapter.NewStoryRadioAdapter;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookInfoStoryDetailActivity extends BaseActivity {
    FromServiceReceiver fromServiceReceiver;
    private int storyPosition;
    /**
     * Shared with the adapter, which is built on this same list, so edits show only after
     * notifyDataSetChanged.
     */
    private List<NewBookInfoBean.TaletelingVoListBean> listRadio = new ArrayList<>();
    private NewStoryRadioAdapter newStoryRadioAdapter;
    /**
     * Row last started by playAudioItem; the service receiver and the stop calls act on this row.
     */
    private int currentPlayIndex;
    private AudioPlayer audioPlayer;
    private RecyclerView recycleView;
    private XRefreshView xRefreshView;
    int curPage = 1;
    /**
     * A reply with fewer rows than this closes load-more.
     */
    int pageSize = 10;
    /**
     * Loading dialog shown while a play request is pending; the receiver's type 0 message
     * dismisses it.
     */
    private Dialog dialog;
    private ImageView iv_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info_story_detail);
        initToolbar("全部故事");
        // initView must run before initData, because the request callback uses the adapter and
        // refresh view that initView creates.
        initView();
        initData(true);
        // 初始化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.dorreza.library.notify_service_message");
        fromServiceReceiver = new FromServiceReceiver();
        // Registered here and unregistered in onDestroy, so row states keep following the service
        // while the activity is paused.
        registerReceiver(fromServiceReceiver, intentFilter);
    }

    private void initData(boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("ISBN", getIntent().getStringExtra("ISBN"));
        HttpClientUtil.getInstance().voiceDetailList(map, new CustomObserver<ArrayList<NewBookInfoBean.TaletelingVoListBean>>(this, false) {
            @Override
            public void onNextCallBack(ArrayList<NewBookInfoBean.TaletelingVoListBean> taletelingVoListBean) {
                // On a refresh the adapter's removeAll and the spinner stop run before the reply's
                // rows are appended to listRadio.
                if (isRefresh) {
                    newStoryRadioAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }
                if (taletelingVoListBean != null && taletelingVoListBean.size() > 0) {
                    listRadio.addAll(taletelingVoListBean);
                    newStoryRadioAdapter.notifyDataSetChanged();
                }
                // Example: a reply of 7 rows is under pageSize 10, so load-more is marked
                // complete; an empty reply does the same, while 10 or more rows or a null reply
                // leave it open.
                if(taletelingVoListBean != null && taletelingVoListBean.size()<pageSize){
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                }else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both the refresh spinner and a pending load-more are stopped on failure.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

            }
        });
    }

    private void initView() {
        dialog = NetLoadinDialog.creatRequestDialog(this, "正在加载中");
        findViewById(R.id.iv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs a login: the current row's icon is reset and a pause broadcast
                // is sent before RecordActivity opens; without a login the user goes to the login
                // screen instead.
                if(Utils.checkLogin()){
                    stopStoryRadio(currentPlayIndex);
                    sendBroadcast(new Intent("cn.dorreza.library.notify_pause_music"));
                    startBookRecord();
                }else {
                    Utils.goToLoginActivity(BookInfoStoryDetailActivity.this, true);
                }

            }
        });
        recycleView = findViewById(R.id.recycleView);
        xRefreshView = findViewById(R.id.xRefreshView);
        newStoryRadioAdapter = new NewStoryRadioAdapter(this, listRadio);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(newStoryRadioAdapter);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // The request takes only the ISBN and its answer holds all the stories, so no
                // further page exists.
                xRefreshView.setLoadComplete(true);
            }
        });
        newStoryRadioAdapter.setOnBookStoryRadioRelateListener(new NewStoryRadioAdapter.OnBookStoryRadioRelateListener() {
            @Override
            public void playBookStoryRadio(NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position) {
                // Without the floating permission the tap does nothing.
                if(FFApp.getInstance().isHaveFloatingPermission()){
                    storyPosition = position;
                    playAudioItem(position);
                }
            }

            @Override
            public void shareBookStoryRadio(NewBookInfoBean.TaletelingVoListBean bookStoryRadio) {
                // getSysNo must hold a decimal integer, or Integer.valueOf throws
                // NumberFormatException.
                WeiXinUtils.getInstance().shareAudio(BookInfoStoryDetailActivity.this,
                        bookStoryRadio.getNickName(), bookStoryRadio.getNickName(), bookStoryRadio.getPortrait(), Integer.valueOf(bookStoryRadio.getSysNo()));
            }

            @Override
            public void collectBookStoryRadioRelate(View collectView, NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position, boolean isCancel) {
                if(Utils.checkLogin()){
                    // The request is asynchronous, so toggleStoryCollect flips the row at once;
                    // collectBook's onError flips it back if the request fails.
                    collectBook("7",listRadio.get(position).getSysNo(),3, position );
                    toggleStoryCollect(position);
                }else{
                    Utils.goToLoginActivity(BookInfoStoryDetailActivity.this,  true);
                }
            }

            @Override
            public void headClick(NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position) {
                if (audioPlayer != null) {
                    stopStoryRadio(position);
                }
                // Opens the anchor page, passing the row's getFancyId under the Fid extra.
                startActivity(new Intent(BookInfoStoryDetailActivity.this, AnchorCenterActivity.class).putExtra("Fid", bookStoryRadio.getFancyId()));
            }

            @Override
            public void bookSendFlower(NewBookInfoBean.TaletelingVoListBean bookStoryRadio) {

            }
        });
    }

    public class FromServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Types 1 to 3 reset every row to idle, type 4 marks currentPlayIndex as playing,
            // which also counts a play, and type 0 closes the loading dialog; other values,
            // including the -1 default, are ignored.
            if (intent.getAction().equals("cn.dorreza.library.notify_service_message")) {
                int type = intent.getIntExtra("playNotifyType", -1);
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        //隐藏音量图标
                        refreshVolumeView(currentPlayIndex, false, true);
                        break;
                    case 4:
                        //显示音量图标
                        refreshVolumeView(currentPlayIndex, true, false);
                        break;
                    case 0:
                        dialog.dismiss();
                        break;
                }
            }
        }
    }


    /**
     * canPlay true means the row is idle, so the tap starts it; false means it is the playing row,
     * so the tap resets the icons and broadcasts a pause.
     */
    public void playAudioItem(int item) {
        if (listRadio.size() > 0) {
            //播放，并显示音量
            if (listRadio.get(item).isCanPlay()) {
                currentPlayIndex = item;
                playAudioOneByOne(listRadio.get(item).getYuyin());
                int playStatus = ((FFApp) getApplication()).getPlayStatus();
                // With the application's play status at 4 or 1 the loading dialog is shown until
                // the service's type 0 message dismisses it.
                if (4 == playStatus || 1 == playStatus) {
                    dialog.show();
                }

            } else {
                //暂停播放，设置音量为不可见
                stopStoryRadio(item);
                listRadio.get(item).setCanPlay(true);
                Intent intent = new Intent("cn.dorreza.library.notify_pause_music");
                sendBroadcast(intent);
            }
        }

    }

    public void playAudioOneByOne(final String playUrl) {
        int item = currentPlayIndex;
        // The URL and date come from the row at currentPlayIndex, and the book name and picture
        // from this activity's launching extras.
        NewBookInfoBean.TaletelingVoListBean audioRecord = listRadio.get(item);
        Intent intent = new Intent("cn.dorreza.library.notify_play_music");
        intent.putExtra("playUrl", audioRecord.getYuyin());
        intent.putExtra("playTime", audioRecord.getRecordingDate());
        intent.putExtra("playName", getIntent().getStringExtra("bookNanme"));
        intent.putExtra("playBookPicPath", getIntent().getStringExtra("bookPic"));
        sendBroadcast(intent);

        // Marks the row as playing right away, which also records one play for it.
        refreshVolumeView(currentPlayIndex, true, false);


    }

    private void refreshVolumeView(int item, boolean isVolumeVisible, boolean isCanPlay) {
        int len = listRadio.size();
        // Every row is first reset to hidden volume and playable, so at most one row shows as
        // playing after the call.
        for (int i = 0; i < len; i++) {
            listRadio.get(i).setVolumeVisible(false);
            listRadio.get(i).setCanPlay(true);
        }
        // the list may still be empty or shorter than the current index
        if (item < 0 || item >= len) {
            newStoryRadioAdapter.notifyDataSetChanged();
            return;
        }
        listRadio.get(item).setVolumeVisible(isVolumeVisible);
        listRadio.get(item).setCanPlay(isCanPlay);
        // isCanPlay false means playback starts: a play is reported through CollectUtils and the
        // local count rises, e.g. "12" becomes "13"; getPlayCount must parse as an integer.
        // Example: with 5 rows and item 2, rows 0, 1, 3 and 4 end idle and row 2 shows the volume
        // icon.
        if(isCanPlay == false){
            CollectUtils.getInstance().addPlayNum(this,listRadio.get(item).getSysNo());
            int num =Integer.valueOf(listRadio.get(item).getPlayCount());
            num +=1;
            listRadio.get(item).setPlayCount(String.valueOf(num));
        }
        newStoryRadioAdapter.notifyDataSetChanged();

    }


    public void stopStoryRadio(int index) {
        int item = index;
        // Stopping is only a view change: all rows go idle with no volume icon, and no broadcast
        // is sent here.
        refreshVolumeView(item, false, true);
    }



    /** Flips the story's collected flag ("0" is not collected) and moves its count by one. */
    private void toggleStoryCollect(int position) {
        // getUrSysNo must not be null and getCollectCount must parse as an integer. Example: "0"
        // with count "5" becomes "1" with "6", and a second call returns it to "0" and "5".
        NewBookInfoBean.TaletelingVoListBean bean = listRadio.get(position);
        if(bean.getUrSysNo().equals("0")) {
            bean.setUrSysNo("1");
            bean.setCollectCount(""+(Integer.parseInt(bean.getCollectCount())+1));
        } else {
            bean.setUrSysNo("0");
            bean.setCollectCount(""+(Integer.parseInt(bean.getCollectCount())-1));
        }
        newStoryRadioAdapter.notifyDataSetChanged();
    }

    public void collectBook(String type, String objid, int Addtype, int index){
        final int position = index;
        Map<String, Object> map = new HashMap<>();
        map.put("resourceSysNo",objid);
        map.put("type",type);
        // Success needs no action, since the caller has already flipped the row.
        HttpClientUtil.getInstance().bookCollect(map, new CustomObserver<BookCollectBean>(this, false) {
            @Override
            public void onNextCallBack(BookCollectBean bookCollectBean) {

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The bounds check keeps the undo from throwing if a refresh has shrunk the list
                // since the tap.
                if (position >= 0 && position < listRadio.size()) {
                    toggleStoryCollect(position);
                }
                // Only this exact token error message opens the login screen and shows the message
                // as a toast.
                if("token验证失败！".equals(e.getMessage())){
                    startActivity(new Intent(BookInfoStoryDetailActivity.this, LoginActivity.class));
                    Toast.makeText(BookInfoStoryDetailActivity.this,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startBookRecord(){
        Intent recordIntent = new Intent();
        // Passes the book's ISBN, name and picture extras on under the keys isbn, name and picurl.
        recordIntent.putExtra("isbn", getIntent().getStringExtra("ISBN"));
        recordIntent.putExtra("name", getIntent().getStringExtra("bookNanme"));
        recordIntent.putExtra("picurl",getIntent().getStringExtra("bookPic"));
        recordIntent.setClass(this, RecordActivity.class);
        startActivity(recordIntent);
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        unregisterReceiver(fromServiceReceiver);
        // Unregistering pairs with the registration in onCreate; without it the receiver would
        // leak when the activity is destroyed.
        super.onDestroy();
        if (audioPlayer != null) {
            this.stopStoryRadio(currentPlayIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            this.stopStoryRadio(currentPlayIndex);
        }
    }

}
