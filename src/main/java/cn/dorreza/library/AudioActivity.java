/*
 * Shows a book's user recordings as a paged list and lets the user play, like, re-sort or start a
 * new recording. The ISBN, book name, cover URL and official audio URL come from the launching
 * intent, and onCreate builds the list before fetching page 1. getRecordData is the one fetch
 * path: a fresh load (first load or sort change) resets the page to 1 and raises
 * requestGeneration, while load-more moves to the next page. Replies are parsed into
 * userAudioArrayList, which AudioAdapter shows inside LoadMoreRecyclerViewAdapter. The adapter
 * calls back here for sort changes, play counts and likes.
 */
package cn.dorreza.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.UserAudio;
import cn.dorreza.library.views.adapter.AudioAdapter;
import cn.dorreza.library.views.adapter.LoadMoreRecyclerViewAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 录音界面

public class AudioActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; a caller opening this screen must store its values under
     * these names.
     */
    public static final String ISBN = "isbn";
    public static final String BOOK_NAME = "book_name";
    public static final String OFFICIAL_AUDIO_URL = "official_audio_url";
    public static final String BOOK_IMG_URL = "book_img_url";

    /**
     * Recordings asked for per page; a reply with fewer items than this tells the load-more footer
     * that the list has ended.
     */
    private static final int PAGE_SIZE = 10;

    private static final String TAG = "AudioActivity";
    private static final String GET_AUDIO_URL = "taleteling/get-list";
    /**
     * 1-based index of the page last requested; getRecordData sets it to 1 on a fresh load and
     * adds one on each load-more.
     */
    private int recordPageNo = 1;
    /**
     * Raised by each fresh load. A reply from an earlier generation is ignored.
     */
    private int requestGeneration = 0;
    /**
     * Sort order sent as SortType. changeDataSource updates it when the adapter reports a new
     * choice, and load-more reuses it so later pages keep the same order.
     */
    private int sortType = 0;
    private String isbn;

    private AudioAdapter audioAdapter;


    private RecyclerView rvAudio;
    private LoadMoreRecyclerViewAdapter audioLoadMoreRecyclerViewAdapter;
    /**
     * Lets the first onAfterLoadMoreRequested callback pass without a request, because onCreate
     * already asks for page 1.
     */
    private boolean isFirstTime = true;
    private static final String ADD_AUDIO_PLAY_COUNT = "taleteling/play";
    private static final String AUDIO_LIKE_URL = "taleteling/like";
    private String bookName, officialAudioUrl, bookImgUrl;
    /**
     * Handed to AudioAdapter by reference, so it is changed in place with clear and add and then
     * followed by a notify call, never replaced with a new list.
     */
    private ArrayList<UserAudio> userAudioArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        // getStringExtra yields null for a missing extra; these values are passed on to the
        // adapter, the list request and RecordActivity as they are.
        isbn = getIntent().getStringExtra(ISBN);
        bookName = getIntent().getStringExtra(BOOK_NAME);
        officialAudioUrl = getIntent().getStringExtra(OFFICIAL_AUDIO_URL);
        bookImgUrl = getIntent().getStringExtra(BOOK_IMG_URL);
        initView();
        // initView must run first, because the reply handler uses audioAdapter and
        // audioLoadMoreRecyclerViewAdapter, which initRecyclerView creates.
        getRecordData(this, sortType, false);
    }

    private void initView() {
        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_audio_title);
        rlTitle.setOnClickListener(this);

        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);//返回键
        btnBack.setOnClickListener(this);

        ImageView recordImg = (ImageView) findViewById(R.id.record_img);//录音按钮
        recordImg.setOnClickListener(this);

        rvAudio = (RecyclerView) findViewById(R.id.rv_audio);
        rvAudio.setLayoutManager(new LinearLayoutManager(this));
        // Creates audioAdapter, so the callback listener below can only be attached after this
        // call.
        initRecyclerView(rvAudio);
        audioAdapter.setOnChangeDataListener(new AudioAdapter.OnChangeDataListener() {
            @Override
            public void onChangeData(int sortType) {
                changeDataSource(sortType);
            }

            @Override
            public void onAddAudioPlayCount(int userAudioNo) {//增加播放次数
                addAudioPlayCount(AudioActivity.this, userAudioNo);
            }

            @Override
            public void onLikeAudio(UserAudio userAudio, int position) {//点击点赞
                audioLike(AudioActivity.this, userAudio, position);
            }
        });
    }

    /**
     * Wraps AudioAdapter in LoadMoreRecyclerViewAdapter, so reaching the end of the list asks for
     * the next page through onAfterLoadMoreRequested.
     */
    private void initRecyclerView(RecyclerView rvAudio) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvAudio.setLayoutManager(linearLayoutManager);
        rvAudio.setHasFixedSize(true);

        // The adapter receives userAudioArrayList itself, so rows that parseAudioJson adds appear
        // after notifyDataSetChanged without being handed over again.
        audioAdapter = new AudioAdapter(this, officialAudioUrl, bookImgUrl, userAudioArrayList, true);

        audioLoadMoreRecyclerViewAdapter = new LoadMoreRecyclerViewAdapter(this, audioAdapter, new LoadMoreRecyclerViewAdapter.RequestToLoadMoreListener() {
            @Override
            public void onBeforeLoadMoreRequested() {
            }

            @Override
            public void onAfterLoadMoreRequested() {
                // 首次回调不加载，之后每次加载下一页
                if (isFirstTime) {
                    isFirstTime = false;
                } else {
                    Utils.TLog("AudioActivity", "audio onAfterLoadMoreRequested");

                    // Passing true advances recordPageNo; with sortType unchanged, pages 2, 3 and
                    // on follow in the same order.
                    getRecordData(AudioActivity.this, sortType, true);
                }
            }
        });
        rvAudio.setAdapter(audioLoadMoreRecyclerViewAdapter);

    }

    /**
     * A sort change always starts over at page 1 and raises the generation, so replies still in
     * flight for the old order are dropped.
     */
    private void changeDataSource(int typeIds) {
        sortType = typeIds;
        getRecordData(AudioActivity.this, sortType, false);
    }

    /**
     * Posts a token-bearing list request with the current time, ISBN, sort order, page index and
     * page size. Example: the first load sends PageIndex 1 under generation 1; two load-mores send
     * 2 and then 3; a sort change then sends 1 under generation 2, and any reply still tagged 1 is
     * ignored when it arrives.
     */
    private void getRecordData(final Context context, int sortType, final boolean isLoadMore) {
        // One timestamp goes both into the parameter map and into postBusinessWithToken, so every
        // part of the request carries the same time value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("ISBN", isbn);
        parameter.put("SortType", String.valueOf(sortType));
        if (!isLoadMore) {
            recordPageNo = 1;
            requestGeneration++;
        } else
            recordPageNo++;
        // Captured now so the reply can tell whether a newer fresh load has started since this
        // request left.
        final int generation = requestGeneration;
        parameter.put("PageIndex", String.valueOf(recordPageNo));
        parameter.put("PageSize", String.valueOf(PAGE_SIZE));

        JsonObject jsonParameter = RequestUtil.generateRequestJson(parameter);//请求体前的json

        ApiClient.postBusinessWithToken(context, GET_AUDIO_URL, RequestUtil.generateRequestNameValuePair(parameter), jsonParameter, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog("AudioActivity---getRecordData---", responseString);
                // A reply from an older load or sort is dropped, so it can neither clear the new
                // list nor mix its rows into it.
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(responseString);
                    String code = jo.getString("Code");
                    String message = jo.getString("Message");
                    if (code.equals("OK")) {
                        // The list is cleared only once the reply is OK, so the old rows stay on
                        // screen until the new data is ready.
                        if (!isLoadMore) {//清空集合
                            userAudioArrayList.clear();
                        }
                        // When Result is JSON null, getString returns the text "null"; paging then
                        // stops and no rows are parsed.
                        if (!jo.getString("Result").equals("null")) {//返回的信息不为空
                            JSONObject result = jo.getJSONObject("Result");
                            parseAudioJson(result);
                            audioAdapter.notifyDataSetChanged();
                            JSONArray arr = result.getJSONArray("TValues");
                            // A full page keeps load-more on. With PAGE_SIZE 10, a page of 10
                            // items asks for more at the end, while 7 items means the list is
                            // complete.
                            audioLoadMoreRecyclerViewAdapter.onDataReadyAfter(arr.length() >= PAGE_SIZE ? true : false);
                        } else {
                            audioLoadMoreRecyclerViewAdapter.onDataReadyAfter(false);
                        }
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that fails to parse still redraws whatever rows were added, and
                    // paging stops.
                    audioAdapter.notifyDataSetChanged();
                    audioLoadMoreRecyclerViewAdapter.onDataReadyAfter(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                if (generation != requestGeneration) {
                    return;
                }
                // On a network failure for the current generation the footer is told that no more
                // data is coming.
                audioLoadMoreRecyclerViewAdapter.onDataReadyAfter(false);
            }


        });

    }

    /**
     * Appends one UserAudio per TValues entry to the shared list. Missing scalar fields fall back
     * to 0, false or empty text through the opt getters. AudioList is read with getJSONArray, so
     * an entry without it throws; the catch then ends the loop, keeping the entries already added
     * and skipping the rest.
     */
    private void parseAudioJson(JSONObject result) {

        try {
            JSONArray arr = result.getJSONArray("TValues");
            for (int i = 0, length = arr.length(); i < length; i++) {
                UserAudio audio = new UserAudio();

                JSONObject object = arr.getJSONObject(i);
                audio.setUserAudioNo(object.optInt("SysNo"));
                audio.setPlayCount(object.optInt("PlayCount"));
                audio.setLikeCount(object.optInt("LikeCount"));
                audio.setIsLiked(object.optBoolean("Liked"));
                audio.setRank(object.optInt("Ranking"));
                audio.setUserNickName(object.optString("UserNickName"));
                audio.setISBN(object.optString("BookISBN"));
                audio.setBookName(object.optString("BookName"));
                audio.setUserHeadPicUrl(object.optString("UserPortrait"));
                audio.setIsSelfAudio(object.optBoolean("SelfFlag"));
                audio.setBookImgUrl(object.optString("BookFrontCover"));
                audio.setAudioTitle(object.optString("Title"));
                audio.setAudioDes(object.optString("Description"));
                audio.setAudioCreateDate(object.optLong("CreateDate"));
                audio.setAudioTime(object.optInt("RecordingDate"));
                audio.setAudioTime(object.optInt("RecordingDate"));

                // A recording may carry several audio URLs; they are kept in the order the server
                // lists them.
                List<String> audioUrlList = new ArrayList<>();
                JSONArray audioArr = object.getJSONArray("AudioList");
                int count = audioArr.length();
                for (int j = 0; j < count; j++) {
                    audioUrlList.add(audioArr.optString(j));
                }
                audio.setAudioUrlList(audioUrlList);
                userAudioArrayList.add(audio);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //增加播放次数
    private void addAudioPlayCount(final Context context, int userAudioNo) {
        // Reports one play of the recording with the given SysNo. Nothing here changes the local
        // PlayCount, and a failure is only logged.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("SysNo", String.valueOf(userAudioNo));
        JsonObject jsonParameter = RequestUtil.generateRequestJson(parameter);//请求体前的json

        ApiClient.postBusinessWithToken(context, ADD_AUDIO_PLAY_COUNT, RequestUtil.generateRequestNameValuePair(parameter), jsonParameter, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog("AudioActivity", responseString);
            }

        });
    }


    //点赞
    private void audioLike(final Context context, final UserAudio userAudio, final int position) {
        // Sends a like for this recording. The row changes only when the reply has Code OK and
        // Result true; any other Code shows the server's message.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("SysNo", String.valueOf(userAudio.getUserAudioNo()));

        JsonObject jsonParameter = RequestUtil.generateRequestJson(parameter);//请求体前的json

        ApiClient.postBusinessWithToken(context, AUDIO_LIKE_URL, RequestUtil.generateRequestNameValuePair(parameter), jsonParameter, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jo = new JSONObject(responseString);
                    String code = jo.getString("Code");
                    if (code.equals("OK")) {
                        if (jo.getString("Result").equals("true")) {//点赞成功
                            Utils.ToastSuccess(AudioActivity.this, "点赞成功");
                            userAudio.setIsLiked(true);
                            // The like count is raised by one locally instead of refetching, and
                            // only the row at position is redrawn.
                            int count = userAudio.getLikeCount();
                            userAudio.setLikeCount(count + 1);
                            audioAdapter.notifyItemChanged(position);
                        }
                    } else {
                        String message = jo.getString("Message");
                        Utils.ToastError(AudioActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
            }

        });
    }


    //开始录音
    private void startBookRecord() {
        // Opens RecordActivity for this book, passing isbn, name and picurl under those literal
        // keys rather than the constants above.
        Intent intent = new Intent();
        intent.putExtra("isbn", isbn);
        intent.putExtra("name", bookName);
        intent.putExtra("picurl", bookImgUrl);
        intent.setClass(this, RecordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's player and removes its call-state listener if one was registered, so
        // neither keeps running after the screen is gone.
        audioAdapter.audioPlayer.stop();//销毁activity的时候停止mediaPlayer
        if (audioAdapter.phoneListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(audioAdapter.phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the record button opens the recording screen, and tapping the
        // title bar scrolls the list back to the first row.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.record_img:
                startBookRecord();
                break;
            case R.id.rl_audio_title://回到顶部
                rvAudio.smoothScrollToPosition(0);
                break;
        }
    }
}
