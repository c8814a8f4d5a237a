/*
 * Shows the user's recordings in two tabs: ones already published to the server, and local
 * recordings read from the device database. The server list is fetched a page at a time through
 * ApiClient, parsed from JSON into AudioBook objects and appended to publishedAudios. The local
 * list is reloaded from RecordDB and filtered to entries whose first audio file still exists.
 * Tapping a row in either list opens RecordAudioPlayActivity. Publishing or deleting a local item
 * refreshes the published list or removes the item from the local list.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RecordManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.db.RecordDB;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.views.adapter.MyAudioAdapter;

import com.brarovik.library.R;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAudioActivity extends BaseTabActivity {
    private static final String TAG = "MyAudioActivity";

    private static final String PAGE_NAME = "我的录音";
    private static final String FIRST_ITEM = "已发布录音";
    private static final String SECOND_ITEM = "本地录音";

    private PullToRefreshListView publishedListView;
    private PullToRefreshListView localListView;
    private View emptyView;

    /**
     * Backing lists for the two adapters; the adapters are built on these list instances, so they
     * are changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<AudioBook> publishedAudios = new ArrayList<>();
    private ArrayList<AudioBook> localAudios = new ArrayList<>();

    private MyAudioAdapter myAudioAdapter;
    private MyAudioAdapter localAudioAdapter;

    /**
     * One-based page of the published list last requested: pull-down resets it to 1, pull-up adds
     * one, and a failed pull-up takes that step back.
     */
    private int publishedPage;
    private static final String GET_PUBLISHED_AUDIO_URL = "app/taleteling/getMyList";


    @Override
    protected void initViews() {
        super.initViews();

        emptyView = getLayoutInflater().inflate(R.layout.empty_view,null);
        rightImgBtn.setImageResource(R.drawable.recording);
        ((TextView) findViewById(R.id.right_img_txt)).setText("录音");
        rightImgBtn.setVisibility(View.VISIBLE);
        // The record button opens AddIllustratedActivity with record_audio_flag set to true.
        rightImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("record_audio_flag",true);
                intent.setClass(MyAudioActivity.this,AddIllustratedActivity.class);
                startActivity(intent);
            }
        });

        // loadData uses publishedListView, localListView and both adapters, so both tab views must
        // already be set up when this runs.
        loadData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity reloads both lists from the start, discarding any
        // extra pages of the published list.
        loadData();
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }


    @Override
    protected String getTabTitle() {
        return PAGE_NAME;
    }


    @Override
    protected void initTab1View() {
        publishedListView = (PullToRefreshListView)tabView1.findViewById(R.id.pull_refresh_list);

        emptyView = getLayoutInflater().inflate(R.layout.empty_view,null);
        ImageView empty_view = (ImageView) emptyView.findViewById(R.id.empty_view);
        empty_view.setImageResource(R.mipmap.empty_view_audio);

        // Mode BOTH enables pull-down (reload page 1) and pull-up (fetch the next page) on the
        // published list.
        publishedListView.setMode(PullToRefreshBase.Mode.BOTH);
        publishedListView.setEmptyView(emptyView);
        ListView listView = publishedListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        publishedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                getPublishedAudios(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                getPublishedAudios(true);
            }
        });

        publishedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is read through the adapter, so the position is mapped by the adapter
                // rather than taken as a direct index into publishedAudios.
                AudioBook audioBook = (AudioBook) adapterView.getAdapter().getItem(i);
                startAudioPlay(audioBook,false);
            }
        });

        myAudioAdapter = new MyAudioAdapter(this,publishedAudios,true);
        // The adapter reports a completed deletion here; the matching item is then removed from
        // publishedAudios by equality.
        myAudioAdapter.setOnAdapterChangeListener(new MyAudioAdapter.OnAdapterChangeListener() {
            @Override
            public void OnDeleteChange(AudioBook file) {
                Utils.ToastSuccess(MyAudioActivity.this,"删除已发布录音成功");
                publishedAudios.remove(file);
                myAudioAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnPublishChange(AudioBook file) {

            }
        });

        listView.setAdapter(myAudioAdapter);
    }



    @Override
    protected String getTab1Name() {
        return FIRST_ITEM;
    }

    @Override
    protected String getTab2Name() {
        return SECOND_ITEM;
    }


    @Override
    protected int getTab1View() {
        return R.layout.channel_bookshelf_borrowing;
    }

    @Override
    protected void initTab2View() {
        localListView = (PullToRefreshListView)tabView2.findViewById(R.id.pull_refresh_list);

        emptyView = getLayoutInflater().inflate(R.layout.empty_view,null);
        ImageView empty_view = (ImageView) emptyView.findViewById(R.id.empty_view);
        empty_view.setImageResource(R.mipmap.empty_view_audio);

        localListView.setEmptyView(emptyView);
        // Refresh is disabled on the local list because it is read in full from the database by
        // getLocalAudio, which also sets its adapter.
        localListView.setMode(PullToRefreshBase.Mode.DISABLED);

        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AudioBook audioBook = (AudioBook) adapterView.getAdapter().getItem(i);
                // A local record with no audio paths cannot be played, so the tap is ignored.
                if (audioBook.getAudioUrlList().isEmpty()){
                    return;
                }
                startAudioPlay(audioBook,true);
            }
        });


    }



    @Override
    protected int getTab2View() {
        return R.layout.channel_bookshelf_borrowing;
    }

    @Override
    public void onSwipeOutAtStart() {
        finish();
    }


    /**
     * Reloads page 1 of the published list and the whole local list.
     */
    public void loadData(){
        getPublishedAudios(false);
        getLocalAudio();
    }

    private void startAudioPlay(AudioBook audioBook,boolean isLocalAudio){
        Intent intent = new Intent();
        intent.putExtra("is_local_audio",isLocalAudio);
        intent.putExtra("audio_no",audioBook.getAudioNo());
        intent.putExtra("audio_title",audioBook.getAudioTitle());
        intent.putExtra("audio_book_img_url",audioBook.getAudioBookImg());
        // Published items store a path relative to the media host, so the host prefix is added;
        // local items already hold a device file path. Either way only the first entry of the
        // audio list is played.
        if (!isLocalAudio) {
            intent.putExtra("record_book_audio_url", "http://media.example/" + audioBook.getAudioUrlList().get(0));
        }else {
            intent.putExtra("record_book_audio_url", audioBook.getAudioUrlList().get(0));
        }
        intent.putExtra("record_book_total_time", audioBook.getAudioTime());
        intent.putExtra("book_name", audioBook.getBookName());
        intent.setClass(MyAudioActivity.this, RecordAudioPlayActivity.class);
        startActivity(intent);
        overridePendingTransition(com.shehuan.niv.R.anim.abc_fade_in, 0);
    }

    /**
     * With getMore false the page resets to 1 and the list is replaced on success; with getMore
     * true the next page is appended. For example, at page 3 a pull-up requests page 4, and if
     * that request fails the counter goes back to 3.
     */
    private void getPublishedAudios(final boolean getMore){
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        RequestParams params = new RequestParams();
        params.put("time", time);

        if (getMore){
            publishedPage++;
        }else {
            publishedPage=1;
        }
        params.put("PageIndex", String.valueOf(publishedPage));
        // Page size is fixed at 10 items per request.
        params.put("PageSize", String.valueOf(10));

        ApiClient.getMyAudioList(this,GET_PUBLISHED_AUDIO_URL,params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                try {
                    // The refresh spinner is stopped first, so it stops even if parsing below
                    // throws.
                    publishedListView.onRefreshComplete();
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message =  jsonObject.getString("Message");

                    JSONObject result = jsonObject.getJSONObject("Result");
                    // Items are only replaced or added when the code is OK and Result is a real
                    // object. Otherwise the server message is shown as an error toast.
                    if ((result!=null)&&(code.equals("OK"))&& !result.toString().equals("null")) {
                        // The list is only cleared once a good page-1 response arrives, so a
                        // failed reload keeps the old rows on screen.
                        if (!getMore) {
                            publishedAudios.clear();
                        }
                        parseAudioJson(jsonObject.getJSONObject("Result"));
                        myAudioAdapter.notifyDataSetChanged();
                    } else {
                        if (getMore){
                            publishedPage--;
                        }
                        Utils.ToastError(MyAudioActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A malformed response is treated like a failed request: the page step taken
                    // for a pull-up is undone.
                    if (getMore){
                        publishedPage--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG,responseString);
                // On network failure the pull-up page step is undone, so the next pull-up asks for
                // the same page again.
                if (getMore){
                    publishedPage--;
                }
                publishedListView.onRefreshComplete();
            }
        });
    }

    /**
     * Rebuilds the local list from the database each time it is called and attaches a fresh
     * adapter to localListView.
     */
    private void getLocalAudio(){
        localAudios.clear();
        localAudios = RecordDB.getInstance(this).getAudioBookList();
        int size =localAudios.size();
        // drop records whose first audio file is gone from storage
        for (int i=0;i<size;i++){
            List<String> list = localAudios.get(i).getAudioUrlList();
            if (list.size()>0){
                if (!fileIsExists(list.get(0))){
                    // After a removal, size and i are both decremented so the element that moved
                    // into slot i is checked next and the loop does not run past the shrunken
                    // list.
                    localAudios.remove(i);
                    size--;
                    i--;
                }
            }
        }

        // Passing false makes this adapter the local variant, while the published tab passes true.
        localAudioAdapter = new MyAudioAdapter(this,localAudios,false);
        localAudioAdapter.setOnAdapterChangeListener(new MyAudioAdapter.OnAdapterChangeListener() {
            @Override
            public void OnPublishChange(AudioBook file) {
                // After a successful upload the pager switches to the published tab, page 1 is
                // reloaded so the new item appears, and the local copy is then deleted.
                query_vPager.setCurrentItem(0);
                getPublishedAudios(false);
                deleteLocalRecord(file);
                Utils.ToastSuccess(MyAudioActivity.this,"上传录音成功");
            }

            @Override
            public void OnDeleteChange(AudioBook file) {
                deleteLocalRecord(file);
                Utils.ToastSuccess(MyAudioActivity.this,"删除本地录音成功");
            }
        });
        localListView.setAdapter(localAudioAdapter);

    }

    /**
     * The listener is registered on the shared RecordManager before the delete is started, so the
     * success callback removes the item from localAudios and refreshes the list.
     */
    private void deleteLocalRecord(AudioBook file){
        RecordManager.getInstance().setRecordListener(new RecordManager.OnRecordListener() {
            @Override
            public void OnPublishSuccess() {

            }

            @Override
            public void OnDeleteSuccess(AudioBook audioBook) {
                localAudios.remove(audioBook);
                localAudioAdapter.notifyDataSetChanged();
            }
        });
        RecordManager.getInstance().deleteLocalRecord(this, file);
    }


    /**
     * Returns false both when the file is absent and when building the File throws, for example on
     * a null path.
     */
    private boolean fileIsExists(String path){
        try{
            File f=new File(path);
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Appends one AudioBook per element of the TValues array to publishedAudios. Missing string
     * fields become empty strings and missing numbers become 0, through optString and optInt.
     */
    private void parseAudioJson(JSONObject jsonObject){
        try {

            JSONArray jsonArray = jsonObject.getJSONArray("TValues");

            int length = jsonArray.length();

            for (int i=0;i<length;i++){
                List<String> audioList;
                AudioBook audioBook = new AudioBook();
                JSONObject audio = jsonArray.getJSONObject(i);
                audioBook.setAudioNo(audio.optString("SysNo"));
                audioBook.setBookName(audio.optString("BookName"));
                audioBook.setAudioBookImg(audio.optString("BookFrontCover"));
                audioBook.setAudioBookISBN(audio.optString("BookISBN"));
                audioBook.setAudioDes(audio.optString("Description"));
                audioBook.setAudioTitle(audio.optString("Title"));
                audioBook.setAudioCreateDate(audio.optInt("CreateDate"));
                audioBook.setAudioTime(audio.optInt("RecordingDate"));

                audioList = new ArrayList<>();
                // AudioList is required: if it is missing, getJSONArray throws, the rest of the
                // page is skipped, and items added before it stay in the list.
                JSONArray audioArray = audio.getJSONArray("AudioList");
                int audioLength = audioArray.length();
                for (int j=0;j<audioLength;j++){
                    audioList.add(audioArray.optString(j));
                }
                audioBook.setAudioUrlList(audioList);
                publishedAudios.add(audioBook);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
