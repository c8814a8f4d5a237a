/*
 * Shows a book's recorded audio readings in a RecyclerView and handles playing, sharing,
 * collecting and flower-sending for each one. onCreate reads the ISBN and book info from the
 * arguments; onCreateView binds the views, wires the adapter and its item listener, then loads the
 * list, and onResume reloads it when a login flag is set. The list object is shared with the
 * adapter. Per-item canPlay and volumeVisible flags, together with currentPlayIndex, track which
 * reading is playing, so one AudioPlayer is reused and auto-advances through the list. Collect and
 * play-count calls go through ApiClient, and most taps also log an analytics event.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookInfo;
import cn.dorreza.library.model.BookStoryBean;
import cn.dorreza.library.model.ResultBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.BookInfoStoryRadioAdapter;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableHelper;
import cn.dorreza.library.views.controls.SendFlowerDialog;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link BookInfoStoryRadioFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookInfoStoryRadioFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "bookISBN";
    public final static String BOOK_INFO_KEY = "book_info";

    private OnFragmentInteractionListener mListener;
    private String bookISBN;
    /**
     * Backing list handed to the adapter in initView; it is refilled in place with clear then
     * addAll, so the adapter keeps seeing the same object.
     */
    private List<BookStoryBean> bookStoryRadios = new ArrayList<>();
    Unbinder mUnbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_story_image)
    ImageView noStoryImage;
    BookInfoStoryRadioAdapter bookStoryRadioAdapter;
    private BookInfo bookInfo;
    //获取绘本有声图书
    private static final String GET_BOOK_STORY_URL = "Taleteling/get-list-Recommended-isbn";

    //增加有声读物播放数目
    private static final String ADD_STORY_RADIO_PLAY_COUNT_URL = "taleteling/play";
    //取消收藏有声读物接口Url
    private static final String CANCEL_COLLECT_BOOK_STORY_URL = "taleteling/CancelCollect";
    //收藏有声读物接口Url
    private static final String COLLECT_BOOK_STORY_URL = "taleteling/collect";

    /**
     * Position of the item last tapped for playback, forwarded to the host listener.
     */
    private int storyPosition;
    /**
     * Advanced by the completion listener for auto-play and used by onDestroyView to reset that
     * item's flags.
     */
    private int currentPlayIndex;//服务器返回的集合中对应音频的实际顺序

    /**
     * Created on the first play and reused afterwards; it is null before that and after
     * onDestroyView, which several methods check.
     */
    private AudioPlayer audioPlayer;


    public BookInfoStoryRadioFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param bookISBN 绘本ISBN 参数1.
     * @param bookInfo 参数2.
     * @return A new instance of fragment BookInfoStoryRadioFragment.
     */
    public static BookInfoStoryRadioFragment newInstance(String bookISBN,BookInfo bookInfo) {
        BookInfoStoryRadioFragment fragment = new BookInfoStoryRadioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookISBN);
        args.putParcelable(BOOK_INFO_KEY, bookInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment expects to be created through newInstance, because bookInfo is dereferenced
        // by the analytics and share handlers.
        if (getArguments() != null) {
            bookISBN = getArguments().getString(ARG_PARAM1);
            bookInfo = getArguments().getParcelable(BOOK_INFO_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_info_story_radio, container, false);
        // Views must be bound before initView, which calls methods on recycle.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * Requests the readings for bookISBN. Both callbacks null-check the views because the response
     * can arrive after onDestroyView has unbound them and set them to null.
     */
    private void initData() {
        Map<String,Object> params=new HashMap<>();
        params.put("ISBNNo",bookISBN);
        HttpClientUtil.getInstance().bookStory(params, new CustomObserver<ResultBean<BookStoryBean>>(getActivity()) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // A failed request shows the empty-state image instead of the list.
                if(!isSucss) {
                    if(noStoryImage!=null) {
                        noStoryImage.setVisibility(View.VISIBLE);
                    }
                    if(recycle!=null) {
                        recycle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNextCallBack(ResultBean<BookStoryBean> o) {
                // Only a non-empty result replaces the list; a null or empty result switches to
                // the empty-state image and leaves the old entries in bookStoryRadios.
                if(o!=null&&o.getResult()!=null&&o.getResult().size()>0) {
                    if(noStoryImage!=null) {
                        noStoryImage.setVisibility(View.GONE);
                    }
                    if(recycle!=null) {
                        recycle.setVisibility(View.VISIBLE);
                    }
                    bookStoryRadios.clear();
                    bookStoryRadios.addAll(o.getResult());
                    bookStoryRadioAdapter.notifyDataSetChanged();
                } else {
                    if(noStoryImage!=null) {
                        noStoryImage.setVisibility(View.VISIBLE);
                    }
                    if(recycle!=null) {
                        recycle.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored login flag is reset before reloading, so one set flag triggers exactly one
        // reload.
        if(FFApp.getInstance().getSharePreference().getLoginStatus()) {
           FFApp.getInstance().getSharePreference().setLoginStatus(false);
           initData();
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recycle.setLayoutManager(layoutManager);
        bookStoryRadioAdapter = new BookInfoStoryRadioAdapter(getActivity(),bookStoryRadios);
        recycle.setAdapter(bookStoryRadioAdapter);
        //设置绘本有声读物的子View的点击事件
        bookStoryRadioAdapter.setOnBookStoryRadioRelateListener(new BookInfoStoryRadioAdapter.OnBookStoryRadioRelateListener() {
            @Override
            public void playBookStoryRadio(BookStoryBean bookStoryRadio, int position) {
                bookStoryClickEvent("BookDetail-AudioPlay", bookStoryRadio, false);

                // The position is saved and passed to the host before playback toggles;
                // playAudioItem starts the item if its canPlay flag is set and stops it otherwise.
                storyPosition = position;
                onButtonPressed(storyPosition);
                playAudioItem(position);
            }

            @Override
            public void shareBookStoryRadio(BookStoryBean bookStoryRadio) {
                bookStoryClickEvent("BookDetail-AudioShare", bookStoryRadio, false);
                // getSysNo must be a numeric string here, since Integer.valueOf throws
                // NumberFormatException otherwise; the book name and cover come from the
                // fragment's bookInfo.
                WeiXinUtils.getInstance().shareAudio(getActivity(), bookStoryRadio.getNickName(), bookInfo.getBookName(), bookInfo.getBookPicUrl(), Integer.valueOf(bookStoryRadio.getSysNo()));
            }

            @Override
            public void collectBookStoryRadioRelate(View collectView, BookStoryBean bookStoryRadio, int position, boolean isCancelCollect) {
                bookStoryClickEvent(isCancelCollect?"BookDetail-AudioCancelCollect":"BookDetail-AudioCollect", bookStoryRadio, false);
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if(Utils.checkLogin()){
                bookStoryRadioCollectRelate(collectView,bookStoryRadio.getSysNo(),position,isCancelCollect);
                }else{
                    Utils.goToLoginActivity(getActivity(),true);
                }
            }

            @Override
            public void bookSendFlower(BookStoryBean bookStoryRadio) {
                // This event also carries the reader's FancyId, because isNeedFid is true.
                bookStoryClickEvent("BookDetail-SendFlower", bookStoryRadio, true);
                if(Utils.checkLogin()) {
                    SendFlowerDialog sendFlowerDialog = new SendFlowerDialog(getActivity(), bookStoryRadio.getTaletelingPath(),bookStoryRadio.getNickName(), bookStoryRadio.getFancyId());
                    sendFlowerDialog.setCanceledOnTouchOutside(true);
                    sendFlowerDialog.show();
                } else{
                        Utils.goToLoginActivity(getActivity(),true);
                    }
            }

            @Override
            public void headClick(BookStoryBean bookStoryRadio, int position) {
                //点击头像跳转到主播中心
                if(audioPlayer != null){
                    // Stops any playing audio and resets the row flags before opening the reader's
                    // page with their FancyId passed as Fid.
                    stopStoryRadio(position);
                }
                startActivity(new Intent(getContext(), AnchorCenterActivity.class).putExtra("Fid",bookStoryRadio.getFancyId()));
            }
        });
    }
    //收藏或取消收藏绘本有声读物
    private void bookStoryRadioCollectRelate(final View collectRelateView, String storyRadioNo, final int position, final boolean isCancelCollect) {
        // Posts SysNo with a timestamp to the collect or cancel endpoint chosen by
        // isCancelCollect; the same time string is also passed separately to
        // postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("SysNo", String.valueOf(storyRadioNo));
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        List<NameValuePair> requestNV = RequestUtil.generateRequestNameValuePair(map);
        String requestUrl = isCancelCollect?CANCEL_COLLECT_BOOK_STORY_URL:COLLECT_BOOK_STORY_URL;
        ApiClient.postBusinessWithToken(getContext(), requestUrl, requestNV, requestJson, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");
                    // Success needs Code "OK" and Result "true". Anything else toasts the server
                    // Message, and a missing key throws JSONException, which is only printed.
                    if (code.equals("OK") && result.equals("true")) {
                        Utils.ToastSuccess(getContext(),isCancelCollect?"取消成功":"收藏成功");
                        // On success the view, the isCollect flag and collectCount are updated
                        // locally instead of reloading: collecting at "5" gives "6", cancelling at
                        // "5" gives "4", and cancelling at "0" stays "0".
                        collectRelateView.setSelected(!isCancelCollect);
                        bookStoryRadios.get(position).setIsCollect(isCancelCollect?"0":"1");
                        // collectCount must parse as an integer, and position must still point at
                        // the same item it had when tapped.
                        int COLLECT = Integer.valueOf(bookStoryRadios.get(position).getCollectCount());
                        bookStoryRadios.get(position).setCollectCount(isCancelCollect?(COLLECT==0?"0":String.valueOf(COLLECT-1)):String.valueOf(COLLECT+1));
                        bookStoryRadioAdapter.notifyDataSetChanged();
                    } else {
                        Utils.ToastError(getContext(),message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // A transport failure leaves the view and the data untouched.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }
    //增加绘本有声读物播放次数
    private void addStoryRadioSetPlayCount(int temPosition) {

        // Reports one play to the server. The argument is the item's SysNo, as refreshVolumeView
        // passes it, not its list position.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("SysNo", String.valueOf(temPosition));
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        List<NameValuePair> requestNV = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getContext(), ADD_STORY_RADIO_PLAY_COUNT_URL, requestNV, requestJson, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");
                    // A successful reply needs no action; any other reply toasts the Message.
                    if (code.equals("OK") && result.equals("true")) {
                    } else {
                        Utils.ToastError(getContext(),message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Network failures are ignored; the caller has already incremented the local count.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });

    }

    /**
     * Logs an analytics event from a raw SysNo and nickname; like the overload below, it sends
     * nothing unless bookInfo has both a name and an ISBN.
     */
    private void bookStoryClickEvent(String eventId, int storySysno, String anthorNickname) {
        if (this.bookInfo.getBookName() != null && this.bookInfo.getISBN() != null) {
            Properties pro = new Properties();
            pro.put("FID",FFApp.getInstance().getSharePreference().getFID());
            pro.put("BookName", this.bookInfo.getBookName());
            pro.put("AudioID", storySysno);
            pro.put("AudioAuthorNickName", anthorNickname);
            Utils.trackCustomKVEvent(getContext(), eventId, pro);
        }
    }

    private void bookStoryClickEvent(String eventId, BookStoryBean bookStoryRadio, boolean isNeedFid) {
        if (this.bookInfo.getBookName() != null && this.bookInfo.getISBN() != null) {
            // Properties is a Hashtable, so a null FID, SysNo or nickname value makes put throw
            // NullPointerException.
            Properties pro = new Properties();
            pro.put("FID",FFApp.getInstance().getSharePreference().getFID());
            pro.put("BookName", this.bookInfo.getBookName());
            pro.put("AudioID", bookStoryRadio.getSysNo());
            pro.put("AudioAuthorNickName", bookStoryRadio.getNickName());
            // The reader's FancyId is added only when isNeedFid is set, which only the flower
            // handler does.
            if (isNeedFid) {
                pro.put("AudioAuthorFID", bookStoryRadio.getFancyId());
            }
            Utils.trackCustomKVEvent(getContext(), eventId, pro);

        }
    }
    /**
     * Plays playUrl on the shared AudioPlayer. The first call creates the player and attaches the
     * completion listener; later calls only swap the data source. The item at currentPlayIndex is
     * then marked as playing. Callers must set currentPlayIndex to the item behind playUrl first,
     * since that index is what refreshVolumeView flags and counts.
     */
    public void playAudioOneByOne(final String playUrl) {
        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer(getContext(), playUrl);
            audioPlayer.play();
            audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播完一首自动播放下一首
                    if(currentPlayIndex +1 < bookStoryRadios.size() ){
                        // Auto-advance: with 3 items and currentPlayIndex at 1, 1+1<3 holds, so
                        // item 2 plays. At index 2, 3<3 fails, so the player stops and a toast
                        // says this is the last one.
                        currentPlayIndex++;
                        playAudioOneByOne(bookStoryRadios.get(currentPlayIndex).getTaletelingPath());
                    }else{
                        audioPlayer.stop();
                        Utils.ToastError(getContext(),"该音频已经是最后一首");
                    }
                }
            });
        } else {
            audioPlayer.setDataSource(playUrl);
            audioPlayer.play();
        }
        // Flags the current item as visible and not playable, where canPlay false marks the
        // playing item, and counts a play.
        refreshVolumeView(currentPlayIndex,true,false);
    }

    /**
     * 播放音频
     * @param position 需要播放的音频的座位号
     */
    public void playAudioItem(int position) {
        // An empty list does nothing; otherwise position must be a valid index.
        if(bookStoryRadios.size()>0){
            // canPlay works as a toggle: true starts this item, while false means it is the one
            // playing, so the tap stops it.
            if(bookStoryRadios.get(position).isCanPlay()){
                currentPlayIndex = position;
                playAudioOneByOne(bookStoryRadios.get(position).getTaletelingPath());
            }else{
                stopStoryRadio(position);
            }
        }
    }
    /**
     * 停止音频
     */
    public void stopStoryRadio(int position) {
        // With no player yet nothing happens; otherwise playback stops and every row returns to
        // idle, with volume hidden and canPlay true.
        if (audioPlayer != null ) {
            audioPlayer.stopRadio();
            refreshVolumeView(position,false,true);
        }

    }

    /**
     * Resets every row to idle, then applies canSee and isPlay to position, which must be a valid
     * index. isPlay false means playback is starting, so a play is reported and the local
     * playCount goes, for example, from "7" to "8". Stopping passes isPlay true and counts
     * nothing. SysNo and playCount must parse as integers.
     */
    private void refreshVolumeView(int position, boolean canSee,boolean isPlay){
        int size = bookStoryRadios.size();
        for(int i =0;i<size;i++){
            bookStoryRadios.get(i).setVolumeVisible(false);
            bookStoryRadios.get(i).setCanPlay(true);
        }
        bookStoryRadios.get(position).setVolumeVisible(canSee);
        bookStoryRadios.get(position).setCanPlay(isPlay);
        if(!isPlay){
            addStoryRadioSetPlayCount(Integer.valueOf(bookStoryRadios.get(position).getSysNo()));
            int PLAYCOUNT = Integer.valueOf(bookStoryRadios.get(position).getPlayCount());
            bookStoryRadios.get(position).setPlayCount(String.valueOf(PLAYCOUNT + 1));
        }
        bookStoryRadioAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the tapped position to the host when one is attached; calls made before onAttach or
     * after onDetach are dropped.
     */
    public void onButtonPressed(int position) {
        if (mListener != null) {
            mListener.onFragmentInteraction(position);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement OnFragmentInteractionListener; otherwise attaching fails
        // with a ClassCastException naming that host.
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the playing row, then stops and drops the player, so the next onCreateView starts
        // with a new AudioPlayer.
        if (audioPlayer != null) {
            stopStoryRadio(currentPlayIndex);
            audioPlayer.stop();
            audioPlayer = null;
        }
        super.onDestroyView();
       // Unbinding nulls recycle and noStoryImage, which the async callbacks in initData check
       // for.
       mUnbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the list to track; this returns null after onDestroyView.
        return recycle;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the list position of each item tapped for playback.
         */
        void onFragmentInteraction(int position);
    }
}
