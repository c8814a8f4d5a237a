/*
 * Shows the details of one book, identified by the ISBN extra of the launching intent, and lets
 * the user collect it, reserve it at a library, read and write comments, and open its media.
 * onCreate reads the extra and binds the views, then posts a signed request. An OK result is
 * parsed into the shared bookInfo and rendered. Rendering picks the default library and fires an
 * inventory request, whose answer enables or disables the reserve button. Three popups (library
 * choice, comment list, comment writing) are built only on first open and share one shadow view
 * that follows whichever popup is showing. Replies are parsed as JSON objects carrying a Message
 * and, in most handlers, a Code and a Result.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookInfo;
import cn.dorreza.library.model.BookInventory;
import cn.dorreza.library.model.Comment;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.views.adapter.BookSelectLibraryAdapter;
import cn.dorreza.library.views.adapter.BookTagAdapter;
import cn.dorreza.library.views.adapter.PopupCommentAdapter;
import cn.dorreza.library.views.controls.CustomListView;
import cn.dorreza.library.views.controls.DialogAddBaby;
import cn.dorreza.library.views.controls.HFGridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the page's buttons and for buttons inside the popups; the popup
 * buttons are bound only when their popup is first built, so their cases run only after that
 * build.
 */
public class BookDetailActivity extends Activity implements View.OnClickListener{


    private static final String TAG = "BookInfoActivity";
    private static final String PAGE_NAME = "书本详细界面";

    /**
     * Relative endpoint paths handed to ApiClient.postBusinessWithToken; collectBook chooses
     * between the collect and cancel paths from isBookCollected.
     */
    private static final String GET_NEW_BOOK_URL = "book/GetBookByUser";
    private static final String COLLECT_BOOK_URL = "book/add/Collect";
    private static final String CANCEL_COLLECT_BOOK_URL = "book/Cancel/Collect";
    private static final String GET_INVENTORY_URL = "inventory/get/Isbn";
    private static final String BORROW_RESERVE_URL = "borrow/reserve";
    private static final String SEND_COMMENT_URL = "comment/add";
    private static final String GET_COMMENT_URL = "comment/GetCommentListByResourceSysNo";


    /**
     * Intent extra keys. BOOK_ISBN is read from the launching intent and passed on to the audio
     * and strategy screens; AUDIO_URL carries the full audio address to the audio screen.
     */
    public static final String BOOK_ISBN = "ISBN";              // 传递的ISBN参数
    public static final String AUDIO_URL = "AudioUrl";          // 传递的音频URL
    /**
     * Used twice: as the JSON key read in parseBookInfoJson and as the extra key for the strategy
     * screen.
     */
    private static final String IS_AUTO_READ = "IsAutoRead";    // 传递的是否支持故事朗读的标志位


    /**
     * 1-based page index of the comment list. A fresh load resets it to 1 and each load-more adds
     * one before its request, so the first scroll to the end asks for page 2.
     */
    private int pageNo = 1;




    private LayoutInflater mInflater;
    private ImageView collectImage ;

    private String bookISBN ;
    /**
     * Tag strings shown by bookTagAdapter; initBookInfo replaces this empty list with the parsed
     * one before the adapter is created, so the adapter wraps the server's list.
     */
    private List<String> tagList = new ArrayList<>();

    private BookTagAdapter bookTagAdapter;
    private PopupCommentAdapter popupCommentAdapter;
    private BookSelectLibraryAdapter bookSelectLibraryAdapter;


    /**
     * Filled in place by parseBookInfoJson and read afterwards by initBookInfo and the media click
     * handlers; until the book request succeeds it holds only the defaults of a new BookInfo.
     */
    private BookInfo bookInfo = new BookInfo();

    /**
     * Local libraries, refreshed by setLibrary; the reserve handler looks up the library number
     * here by display name, and the library popup's adapter is built from it.
     */
    private ArrayList<Library> localLibraryList = new ArrayList<>();
    /**
     * Overwritten by each inventory reply; only its quantity and lock flag are read, to style the
     * reserve button.
     */
    private BookInventory bookInventory = new BookInventory();
    /**
     * Backing list of popupCommentAdapter; getComment clears it on a fresh OK load and
     * parseCommentJson appends each page.
     */
    private ArrayList<Comment> commentArrayList = new ArrayList<>();


    // 页面控件
    private SimpleDraweeView bookImage;                   // 书本封面
    private ImageView bookMediaPlayImg;        // 书本的音视频入口播放入口
    private TextView tvBookName;               // 书本名称
    private TextView tvBookAuthor;             // 书本作者
    private RatingBar bookRatingBar;           // 书本评分
    private TextView tvReadNum;                //阅读人数
    private TextView tvBookNum;                // 书本库存
    private TextView tvBookIntroduction;        //书本介绍


    private TextView tvLibraryName;                 // 当前所选的图书馆名称

    private HFGridView bookTagGrid;                 // 书本标签
    private Button btnReserve;                 // 预借按钮
    private LinearLayout llGuide;               //听故事
    /**
     * Header holding the introduction text, inflated in initView and added to bookTagGrid in
     * initBookTags so it sits above the tags.
     */
    private View bookTagHead;

    private TextView tvCancelSelect;                // 取消按钮
    private RelativeLayout rlLibrary;                    // 图书馆入口
    private TextView tvCommentNum;                 // 评价数量
    private LinearLayout llCollectBook;            // 收藏
    private LinearLayout llComments;                    // 评价
    private LinearLayout llShare;                  // 分享

    private EditText edWriteComment;               // 评价内容
    private RatingBar rbCommentScore;              // 评分
    private ImageView sendCommentImg;              // 发送评价按钮
    private ImageView writeCommentImg;             // 写评论按钮
    /**
     * Shadow layer behind the popups; setViewBackground shows it while a popup is showing and each
     * popup's dismiss listener hides it.
     */
    private RelativeLayout rlShadow;               // 弹出框阴影框

    private CustomListView commentListView;        // 评论列表
    private ListView libraryListView;              // 图书馆列表

    private View emptyCommentView;                 // 无评论界面
    /**
     * Anchor passed to showAtLocation for all three popups.
     */
    private View parent;                          // activity 父view


    /**
     * The three popups stay null until first opened and are then reused; the views inside them
     * (list views, rating bar, edit text, buttons) are bound only at that first build.
     */
    private PopupWindow libraryPopup;              // 选择图书馆PopupWindow
    private PopupWindow writeCommentPopup;         // 写评论PopupWindow
    private PopupWindow commentPopup;              // 评论列表PopupWindow


    /**
     * Whole stars read from the write-comment rating bar in sendComment; the request sends twice
     * this value.
     */
    private int commentScore;                      // 评论的分数
    /**
     * Decides which endpoint collectBook calls. It is seeded from the book reply and flipped only
     * after an OK reply to a collect or cancel request.
     */
    private boolean isBookCollected;                 // 是否收藏了此书



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById. initData comes first
        // because initView inflates the tag header with mInflater, and getBookInfo comes last
        // because its reply writes into the views that initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);


        initData();
        initView();
        getBookInfo();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * 初始化数据
     */
    private void initData(){
        mInflater = LayoutInflater.from(this);

        // May be null when the extra is absent; every request below sends this value as the book
        // key, under ISBN, ResourceId or ResourceSysNo.
        bookISBN = getIntent().getStringExtra(BOOK_ISBN);

    }



    /**
     * 初始化控件
     */
    private void initView(){
        parent = findViewById(R.id.rl_book);

        ImageView infoBackImg = (ImageView) findViewById(R.id.book_info_back_img);
        infoBackImg.setOnClickListener(BookDetailActivity.this);


        bookImage = (SimpleDraweeView) findViewById(R.id.book_img);
        bookMediaPlayImg = (ImageView) findViewById(R.id.media_play_img);
        bookMediaPlayImg.setOnClickListener(this);

        tvBookName = (TextView) findViewById(R.id.tv_book_name);

        tvBookAuthor = (TextView) findViewById(R.id.tv_book_author);
        bookRatingBar = (RatingBar) findViewById(R.id.book_rating_bar);

        tvReadNum = (TextView) findViewById(R.id.tv_book_read);

        rlLibrary = (RelativeLayout) findViewById(R.id.rl_library);
        rlLibrary.setOnClickListener(this);
        tvLibraryName = (TextView) findViewById(R.id.tv_library_name);

        btnReserve = (Button) findViewById(R.id.btn_book_reserve);
        btnReserve.setOnClickListener(this);

        tvBookNum = (TextView) findViewById(R.id.tv_book_num);

        // Inflated without a parent; initBookTags attaches it to the grid later.
        bookTagHead = mInflater.inflate(R.layout.layout_book_grid_head,null);
        tvBookIntroduction = (TextView) bookTagHead.findViewById(R.id.tv_book_intro);

        bookTagGrid = (HFGridView) findViewById(R.id.book_tag_grid);

        collectImage = (ImageView) findViewById(R.id.collect_book_img);
        llCollectBook = (LinearLayout) findViewById(R.id.ll_collect_book);
        llCollectBook.setOnClickListener(this);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        llComments = (LinearLayout) findViewById(R.id.ll_book_comment);
        llComments.setOnClickListener(this);
        llShare = (LinearLayout) findViewById(R.id.ll_book_share);
        llShare.setOnClickListener(this);
        llGuide = (LinearLayout) findViewById(R.id.ll_book_guide);
        llGuide.setOnClickListener(this);


        rlShadow = (RelativeLayout) findViewById(R.id.rl_shadow);
    }



    /**
     * 书本标签设置
     */
    private void initBookTags(){
        // Runs each time initBookInfo runs. It creates a fresh adapter over the current tagList
        // and adds bookTagHead as a header; in the shown flow that happens once, because
        // getBookInfo is called only from onCreate.
        bookTagAdapter = new BookTagAdapter(BookDetailActivity.this,tagList);
        bookTagGrid.addHeaderView(bookTagHead);
        bookTagGrid.setAdapter(bookTagAdapter);
    }





    /**
     * 获取书本信息
     */
    private void getBookInfo(){

        // The timestamp goes into the parameter map and is also passed on its own to ApiClient.
        // The same map feeds both the JSON body and the sign pairs, so body, sign pairs and time
        // argument carry one value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<>();
        param.put("time",time);
        param.put("ISBN",String.valueOf(bookISBN));

        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);

        // On an OK Code the Result object is parsed into bookInfo and then rendered; any other
        // Code shows Message in an error toast. A reply lacking Code or Message, or with a Result
        // that is not an object, throws JSONException, which is only printed, and the page stays
        // unfilled.
        ApiClient.postBusinessWithToken(this, GET_NEW_BOOK_URL,sign, jsonObject,time, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");

                    if (code.equals("OK")) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        parseBookInfoJson(result);

                        initBookInfo(bookInfo);

                    } else {
                        Utils.ToastError(BookDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                // Failures are only logged; the page keeps its layout defaults.
                Utils.TLog(TAG,s);

            }

        });
    }



    /**
     * 解析书本信息json
     * @param jo
     */
    private void parseBookInfoJson(JSONObject jo){

        try {

            // The opt getters never throw: a missing boolean reads false, a missing string reads
            // empty and a missing int reads 0. IsPraise is stored as the collected flag.
            bookInfo.setIsCollect(jo.optBoolean("IsPraise"));
            bookInfo.setIsExistStrategy(jo.optBoolean("IsExistBookPart"));                       // 是否有攻略
            // IsExistInventory is stored as the pre-borrow flag.
            bookInfo.setIsPreBorrow(jo.optBoolean("IsExistInventory"));                          // 是否可以预借

            bookInfo.setIsAutoRead(jo.optBoolean(IS_AUTO_READ));              // 是否支持故事朗读


            // Each array is copied element by element with optString into a fresh list, so
            // bookInfo keeps plain string lists rather than the JSONArray.
            List<String> videoUrllist = new ArrayList<String>();        // 视频url
            // A missing or null key counts as an empty array. getJSONArray still throws when the
            // value is not an array. The catch then skips every setter below, so lists, name,
            // author and counts keep whatever bookInfo held before.
            JSONArray videoArr = jo.isNull("VideoList") ? new JSONArray() : jo.getJSONArray("VideoList");
            int videoArrLength = videoArr.length();
            for (int i = 0; i < videoArrLength; i ++) {
                videoUrllist.add(videoArr.optString(i));                // 放入攻略视频url
            }


            List<String> audioUrllist = new ArrayList<String>();        // 音频url
            JSONArray audioArr = jo.isNull("AudioList") ? new JSONArray() : jo.getJSONArray("AudioList");
            int audioArrLength = audioArr.length();
            for (int i = 0; i < audioArrLength; i ++) {
                audioUrllist.add(audioArr.optString(i));                // 放入攻略音频url
            }


            // This local list shadows the tagList field; the field receives these tags only later,
            // in initBookInfo, through getBookTagList.
            List<String> tagList = new ArrayList<String>();
            JSONArray tagArr = jo.isNull("BookTags") ? new JSONArray() : jo.getJSONArray("BookTags");          // 获取书本标签
            int tagArrLength = tagArr.length();
            for (int i = 0; i < tagArrLength; i ++) {
                tagList.add(tagArr.optString(i));
            }

            bookInfo.setVideoUrlList(videoUrllist);                    // 设置视频url
            bookInfo.setAudioUrlList(audioUrllist);                    // 设置音频url
            bookInfo.setBookTagList(tagList);                          // 设置标签列表
            bookInfo.setBookName(jo.optString("BookName"));           // 书本名称
            bookInfo.setAuthor(jo.optString("Author"));               // 作者
            bookInfo.setISBN(jo.optString("ISBN"));                    // 书本的isbn码

            bookInfo.setBookPicUrl(jo.optString("PicPath"));          // 书本图片url
            bookInfo.setBookIntroduction(jo.optString("Introduction")); // 书本介绍
            bookInfo.setCommentScore(jo.optInt("CommentScoreQty"));              // 书本评论评分
            bookInfo.setCommentNum(jo.optInt("CommentNum"));                     // 书本评论数量
            // BorrowCount drives the read-count line; initBookInfo hides that line for 0.
            bookInfo.setBookReadNum(jo.optInt("BorrowCount"));






        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化页面控件
     * @param bookInfo
     */
    private void initBookInfo(BookInfo bookInfo) {
        // Seeds the collected flag from the reply so that the first tap on collect picks the right
        // endpoint.
        isBookCollected = bookInfo.isCollect();


        bookImage.setImageURI(Uri.parse(bookInfo.getBookPicUrl()));
        // The play icon is shown when either media list has at least one entry, which matches its
        // handler: first video, else first audio.
        bookMediaPlayImg.setVisibility(bookInfo.getAudioUrlList().size() > 0 || bookInfo.getVideoUrlList().size() > 0 ? View.VISIBLE : View.GONE);

        tvBookName.setText(bookInfo.getBookName());
        tvBookAuthor.setText(bookInfo.getAuthor());
        // The score is halved for the bar, and a score of 0 falls back to 3.5 (7 / 2F). Example: 8
        // gives 4.0 stars, 0 gives 3.5.
        bookRatingBar.setRating(bookInfo.getCommentScore() == 0 ? 7 / 2F : (float) bookInfo.getCommentScore() / 2F);


        // A count of 0 or less hides the line; a count of 12 shows 12 followed by the read suffix.
        if(bookInfo.getBookReadNum() <= 0){
            tvReadNum.setVisibility(View.GONE);
        }else{
            tvReadNum.setVisibility(View.VISIBLE);
            tvReadNum.setText(bookInfo.getBookReadNum() + "人已阅读");
        }

        // May start the inventory request, whose reply later restyles the reserve button.
        setLibrary();
        tvBookIntroduction.setText(bookInfo.getBookIntroduction());

        // The field must be replaced before initBookInfo calls initBookTags, which builds the
        // adapter over the field's current list.
        tagList = bookInfo.getBookTagList();           // 获取标签
        initBookTags();
        bookTagAdapter.notifyDataSetChanged();

        tvCommentNum.setText(String.valueOf(bookInfo.getCommentNum()));
        // Uses the same reply flag that seeded isBookCollected, so the icon and the flag start in
        // agreement.
        collectImage.setImageResource(bookInfo.isCollect()?R.mipmap.book_collected:R.mipmap.book_uncollected); // 收藏与否，设置图片

        // The guide entry is shown only when the reply says a strategy exists; its handler still
        // tries video, then audio, before opening the strategy screen.
        llGuide.setVisibility(bookInfo.isExistStrategy()?View.VISIBLE:View.GONE);               // 是否有听故事

    }


    /**
     * 获取当前使用的图书馆
     */
    private void setLibrary() {

        // The field is replaced with the manager's current local list, so the reserve lookup by
        // name searches this same list.
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();             // 获取本地图书馆列表
        ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();

        // With no local libraries the entry is hidden, and the reserve handler then shows its
        // binding warning instead of reserving.
        if (localLibraryList.size() > 0) {                       // 存在图书馆列表
            rlLibrary.setVisibility(View.VISIBLE);                 // 显示入口

            // Only the first default library is used. With local libraries but no default, the
            // name stays as laid out and no inventory is fetched, so the reserve button keeps its
            // layout state.
            if (defaultLibrary.size() > 0) {                      // 如果存在默认图书馆
                tvLibraryName.setText(defaultLibrary.get(0).getLibraryName());
                getInventory(String.valueOf(defaultLibrary.get(0).getLibraryNo()));   // 获取对应图书馆的书本库存
            }

        } else {                                                  // 不存在图书馆列表
            rlLibrary.setVisibility(View.GONE);                    // 隐藏入口
        }
    }




    /**
     * 获取库存
     */
    private void getInventory(final String libraryNo) {

        // Same request pattern as getBookInfo: one parameter map feeds both the body and the sign
        // pairs, alongside the same time string.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> param = new HashMap<>();

        param.put("time", time);
        param.put("LibrarySysNo", libraryNo);
        param.put("ISBN", bookISBN);

        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);

        // Because Code and Message are read with opt getters, a missing Code reads as empty; that
        // is not OK, so only the Message is logged and the button is left as it was.
        ApiClient.postBusinessWithToken(this, GET_INVENTORY_URL, sign, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    JSONObject jo = new JSONObject(s);
                    String code = jo.optString("Code");
                    String message = jo.optString("Message");

                    if (code.equals("OK")) {
                        JSONObject result = jo.optJSONObject("Result");
                        // A null or missing Result is treated as zero stock and unlocked, which
                        // falls through to the borrowed-out branch below.
                        if(result != null) {
                            bookInventory.setBookQty(result.optInt("Qty"));
                            bookInventory.setIsLock(result.optBoolean("IsLock"));
                        }else{
                            bookInventory.setBookQty(0);
                            bookInventory.setIsLock(false);
                        }


                        // 馆藏不外借
                        if (bookInventory.isLock()) {
                            // The lock is checked first, so a locked book disables reserving even
                            // when Qty is above 0.
                            setInventoryRelated(false, R.drawable.bg_un_reserve_color,
                                    R.color.book_un_reserve_color, true, R.color.book_un_reserve_des_color,
                                    "馆藏不外借");

                            // 可以预借
                        } else if (bookInventory.getBookQty() > 3) {
                            // More than 3 copies: the button is enabled and the hint row hidden,
                            // so the empty text is ignored.
                            setInventoryRelated(true, R.drawable.bg_reserve_btn, R.color.book_reserve_color,
                                    false, R.color.book_reserve_des_color, "");
                        } else if (bookInventory.getBookQty() > 0 && bookInventory.getBookQty() <= 3) {
                            // 1 to 3 copies: the button is enabled and the hint is built from the
                            // count, so Qty 2 puts 2 into the text.
                            setInventoryRelated(true, R.drawable.bg_reserve_btn, R.color.book_reserve_color,
                                    true, R.color.book_reserve_des_color, "仅剩"+ bookInventory.getBookQty() + "本，可预借");

                            // 已借完
                        } else {
                            // 0 or fewer copies, a missing Result included: the button is disabled
                            // with the borrowed-out hint.
                            setInventoryRelated(false, R.drawable.bg_un_reserve_color,
                                    R.color.book_un_reserve_color, true, R.color.book_un_reserve_des_color,
                                    "图书已借完");
                        }

                    } else {
                        Utils.TLog(TAG, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG, s);
                // On failure the button is disabled and the hint row is shown with empty text.
                setInventoryRelated(false, R.drawable.bg_un_reserve_color,
                        R.color.book_un_reserve_color, true, R.color.book_un_reserve_des_color, "");

            }
        });

    }



    /**
     * 设置库存相关
     *
     * @param reserveBtnEnable      预借按钮是否可点击  true可点击 false不可点击
     * @param reserveBtnBackground  预借按钮背景
     * @param reserveBtnTextColor   预借按钮字体颜色
     * @param isBookNumVisible      库存布局是否显示 true显示 false不显示
     * @param bookNumTextColor      库存字体颜色
     * @param reserveBtnText        库存提示语
     */
    private void setInventoryRelated(boolean reserveBtnEnable, int reserveBtnBackground, int reserveBtnTextColor, boolean isBookNumVisible,
                                     int bookNumTextColor, String reserveBtnText) {

        // The background and both color arguments are resource ids, resolved here through
        // getResources.
        btnReserve.setEnabled(reserveBtnEnable);
        btnReserve.setBackgroundResource(reserveBtnBackground);
        btnReserve.setTextColor(getResources().getColor(reserveBtnTextColor));


        // When the row is hidden, reserveBtnText and bookNumTextColor are ignored.
        if (isBookNumVisible) {
            tvBookNum.setVisibility(View.VISIBLE);
            tvBookNum.setText(reserveBtnText);
            tvBookNum.setTextColor(getResources().getColor(bookNumTextColor));
        } else {
            tvBookNum.setVisibility(View.GONE);
        }
    }



    /**
     * 收藏书本
     */
    private void collectBook() {
        // The endpoint is chosen from the flag at send time; the flag itself changes only in the
        // reply handler.
        String collectType = !isBookCollected ? COLLECT_BOOK_URL : CANCEL_COLLECT_BOOK_URL;
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> param = new HashMap<>();
        param.put("time", time);
        // The ISBN is sent as ResourceId.
        param.put("ResourceId", String.valueOf(bookISBN));

        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);

        ApiClient.postBusinessWithToken(this, collectType,sign,jsonObject,time, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");

                    if (code.equals("OK")) {

                        // The flag flips only after an OK reply, and the toast and icon follow the
                        // new state. A non-OK reply or a failure leaves both flag and icon
                        // unchanged.
                        if (isBookCollected) { // 取消收藏书
                            isBookCollected = false;
                            Utils.ToastSuccess(BookDetailActivity.this, getString(R.string.book_info_cancel_collect));
                            collectImage.setImageResource(R.mipmap.book_uncollected);
                        } else { // 收藏书
                            isBookCollected = true;
                            Utils.ToastSuccess(BookDetailActivity.this, getString(R.string.book_info_collect_success));
                            collectImage.setImageResource(R.mipmap.book_collected);
                        }

                    } else {
                        Utils.ToastError(BookDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Utils.TLog(TAG,s);

            }

        });
    }



    /**
     * 书本预借
     *
     * @param selectedLibraryNo 预借图书馆编码
     */
    private void postReserve(final String selectedLibraryNo) {

        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<>();
        param.put("time", time);
        param.put("LibrarySysNo", selectedLibraryNo);
        param.put("ISBN", bookISBN);
        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);

        ApiClient.postBusinessWithToken(this, BORROW_RESERVE_URL, sign, jsonObject,time, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // Only Message is read, so the dialog shows whatever text the server returns,
                    // whatever the outcome, and inventory is then reloaded for the same library. A
                    // missing Message throws before either step.
                    String message = jsonObject.getString("Message");

                    warnMessage("预借提示", message);

                    getInventory(selectedLibraryNo);          // 更新预借后的书本库存信息

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Utils.TLog(TAG,s);

            }

        });
    }


    /**
     * 提示框显示信息
     *
     * @param messageTitle   提示框标题
     * @param messageContent 提示框内容
     */
    private void warnMessage(String messageTitle, String messageContent) {

        // An outside touch does not close this dialog.
        DialogAddBaby addBabyReserve = new DialogAddBaby(BookDetailActivity.this, messageTitle, messageContent);
        addBabyReserve.setCanceledOnTouchOutside(false);
        addBabyReserve.show();

    }

    /**
     * 获取评论列表
     */
    private void getComment(final boolean isGetMore) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<>();
        param.put("time", time);
        param.put("ResourceSysNo", bookISBN);
        // pageNo changes before the parameters are built: a fresh load sets 1 and load-more adds
        // one, so a fresh load followed by two load-mores sends pages 1, 2 and 3.
        if (isGetMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        param.put("PageIndex", String.valueOf(pageNo));
        // Each page asks for 10 comments.
        param.put("PageSize", String.valueOf(10));

        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);
        ApiClient.postBusinessWithToken(this, GET_COMMENT_URL,sign, jsonObject,time, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");

                    if (code.equals("OK")) {

                        // A fresh load clears the list only on an OK reply, so a refresh that
                        // fails keeps the old comments.
                        if (!isGetMore) {
                            commentArrayList.clear();
                        }

                        // getString renders a JSON null Result as the text null; in that case the
                        // empty view is set instead of parsing.
                        String tValues = jsonObject.getString("Result");
                        if (tValues.equals("null")) {
                            commentListView.setEmptyView(emptyCommentView);
                        } else {

                            JSONObject jsonResults = jsonObject.getJSONObject("Result");
                            parseCommentJson(jsonResults);


                            // Needed because parseCommentJson appends to the adapter's list
                            // without notifying it.
                            popupCommentAdapter.notifyDataSetChanged();
                        }



                    } else {

                        Utils.ToastError(BookDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try so the list leaves its loading state even when parsing
                // throws; the failure path does the same.
                commentListView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Utils.TLog(TAG,s);

                commentListView.onLoadMoreComplete();
            }

        });

    }

    /**
     * 解析评论信息
     * @param jo
     */
    private void parseCommentJson(JSONObject jo){

        try {
            // TValues is required; if it is missing or not an array, nothing is added.
            JSONArray jsonArray = jo.getJSONArray("TValues");

            for (int i = 0; i < jsonArray.length(); i++) {

                Comment comment = new Comment();
                // A non-object element throws and stops the loop; comments added before it stay in
                // the list.
                JSONObject jsonObjectResult = jsonArray.getJSONObject(i);
                comment.setNickName(jsonObjectResult.optString("NickName"));          //评论人的昵称
                comment.setHeadPictureUrl(jsonObjectResult.optString("Portrait"));    //头像URL
                comment.setContent(jsonObjectResult.optString("Content"));            //评论内容
                // Missing fields read as empty strings or 0; score and time are stored as raw
                // numbers.
                comment.setCommentScore(jsonObjectResult.optInt("Score"));                   //评论分数
                comment.setCommentTime(jsonObjectResult.optLong("CreateDate"));              //评论时间

                commentArrayList.add(comment);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择图书馆弹出框
     */
    private void showLibraryPopupWindow(View parentView) {
        // Built on first open only; later opens reuse the same view, adapter and item listener.
        if (libraryPopup == null) {
            View layout = mInflater.inflate(R.layout.layout_popup_select, null);
            libraryListView = (ListView) layout.findViewById(R.id.library_list);
            // The adapter receives the list object that localLibraryList holds at this moment.
            bookSelectLibraryAdapter = new BookSelectLibraryAdapter(BookDetailActivity.this, localLibraryList);
            libraryListView.setAdapter(bookSelectLibraryAdapter);
            libraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The item is taken from the adapter rather than by index into
                    // localLibraryList.
                    Library selectedLibrary = (Library) parent.getAdapter().getItem(position);

                    // 保存为默认图书馆
                    ArrayList<Library> libraryList = new ArrayList<Library>();
                    libraryList.add(selectedLibrary);
                    // The choice is saved through the shared preferences as the default library,
                    // as a JSON list holding only this library.
                    FFApp.getInstance().getSharePreference().setDefaultLibrary(LibraryManager.getInstance().listToJson(libraryList));

                    // Inventory is fetched for the picked library right away, and its name is
                    // shown in tvLibraryName.
                    tvLibraryName.setText(selectedLibrary.getLibraryName());
                    getInventory(String.valueOf(selectedLibrary.getLibraryNo()));

                    // Dismissing fires the dismiss listener, which hides the shadow.
                    if (libraryPopup.isShowing()) {
                        libraryPopup.dismiss();
                    }

                }
            });

            tvCancelSelect = (TextView) layout.findViewById(R.id.tv_cancel_select);
            tvCancelSelect.setOnClickListener(this);
            libraryPopup = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

        }

        // These settings and the dismiss listener are reapplied on every open, after the one-time
        // build.
        libraryPopup.setFocusable(true);
        libraryPopup.setOutsideTouchable(true);
        libraryPopup.setAnimationStyle(R.style.PopupAnimation);
        // A background drawable lets outside touches dismiss the popup; a transparent one shows nothing.
        libraryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        libraryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setViewBackground(libraryPopup,rlShadow);
            }
        });
        // Shown at the bottom of the anchor's window with no offset; update is then called on the
        // popup after the settings above.
        libraryPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        libraryPopup.update();
    }


    /**
     * 写评论
     * @param parentView
     */
    private void showWriteCommentPopupWindow(View parentView) {
        // Built once; sendCommentImg, rbCommentScore and edWriteComment are bound only here.
        // sendComment runs only from the send button inside this popup, so they are set by then.
        if (writeCommentPopup == null) {
            View layout = mInflater.inflate(R.layout.layout_write_comment,null);

            sendCommentImg = (ImageView) layout.findViewById(R.id.send_comment_img);
            sendCommentImg.setOnClickListener(BookDetailActivity.this);
            rbCommentScore = (RatingBar) layout.findViewById(R.id.rb_comment_score);
            edWriteComment = (EditText) layout.findViewById(R.id.ed_write_comment);

            // Height is 150 dp, converted to pixels by Utils.dip2pix.
            writeCommentPopup = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,
                    Utils.dip2pix(BookDetailActivity.this, 150));

        }

        writeCommentPopup.setFocusable(true);
        writeCommentPopup.setOutsideTouchable(true);
        writeCommentPopup.setAnimationStyle(R.style.PopupAnimation);

        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens for the edit text.
        writeCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        writeCommentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        writeCommentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setViewBackground(writeCommentPopup,rlShadow);
            }
        });
        writeCommentPopup.showAtLocation(parentView, Gravity.BOTTOM,0,0);
        writeCommentPopup.update();

    }

    private void showCommentPopupWindow(View parentView) {
        // The one-time build also binds commentListView and emptyCommentView, which getComment
        // uses; getComment is first called at the end of this method, after the build.
        if (commentPopup == null) {
            View layout = mInflater.inflate(R.layout.layout_pop_comment_list,null);

            writeCommentImg = (ImageView) layout.findViewById(R.id.write_comment_img);
            writeCommentImg.setOnClickListener(BookDetailActivity.this);
            commentListView = (CustomListView) layout.findViewById(R.id.lv_pop_comment);

            // 无评论列表
            emptyCommentView = layout.findViewById(R.id.rl_pop_no_comment);

            // Must follow the commentListView lookup, because it sets the adapter and load
            // listener on that view.
            initCommentListView();

            // Height is 400 dp, converted to pixels.
            commentPopup = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,
                    Utils.dip2pix(BookDetailActivity.this, 400));


        }
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setAnimationStyle(R.style.PopupAnimation);
        commentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setViewBackground(commentPopup,rlShadow);
            }
        });
        commentPopup.showAtLocation(parentView, Gravity.BOTTOM,0,0);
        commentPopup.update();

        // Every open reloads from page 1, and an OK reply clears earlier pages.
        getComment(false);
    }


    private void initCommentListView(){

            // The adapter shares commentArrayList, so appended comments show once
            // notifyDataSetChanged runs.
            popupCommentAdapter = new PopupCommentAdapter(this, commentArrayList);
            commentListView.setAdapter(popupCommentAdapter);

            // Pull-to-refresh is off; reaching the end of the list triggers load-more on its own.
            commentListView.setCanRefresh(false);
            commentListView.setAutoLoadMore(true);
            commentListView.setCanLoadMore(true);

            commentListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Requests the next page; onLoadMoreComplete is called whatever the outcome.
                    getComment(true);
                }
            });
    }





    /**
     * Copies a popup's showing state onto the shadow view. Callers run it right after showing a
     * popup, making the shadow visible, and from each dismiss listener, where the popup is no
     * longer showing and the shadow is hidden.
     */
    private void setViewBackground(PopupWindow popupWindow, View view){
        if(popupWindow.isShowing()){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 发送评论
     */
    private void sendComment(){
        // The cast drops half stars: 3.5 becomes 3, sent as Score 6. The doubling matches
        // initBookInfo, which halves the score for its bar.
        commentScore = (int)rbCommentScore.getRating();              // 评论分数 必须是整数
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> param = new HashMap<>();

        param.put("time",time);
        param.put("ResourceId",bookISBN);
        // String.valueOf turns the Editable into its text; an empty field sends an empty string.
        param.put("Content",String.valueOf(edWriteComment.getText()));
        param.put("Score",String.valueOf(commentScore * 2));

        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        List<NameValuePair> sign = RequestUtil.generateRequestNameValuePair(param);

        ApiClient.postBusinessWithToken(this,SEND_COMMENT_URL,sign,jsonObject,time, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");

                    if (code.equals("OK")) {
                        // 评论成功
                        String result = jsonObject.getString("Result");
                        // getString renders a boolean true Result as the text true, and only then
                        // is success toasted and the popup dismissed. The typed text and rating
                        // stay for the next open; the comment list reloads the next time its popup
                        // opens.
                        if (result.equals("true")) {
                            Utils.ToastSuccess(BookDetailActivity.this, "评论成功");
                            if (writeCommentPopup != null && writeCommentPopup.isShowing()) {
                                writeCommentPopup.dismiss();
                            }
                        }

                    } else {
                        Utils.ToastError(BookDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Utils.TLog(TAG,s);

            }

        });
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.book_info_back_img:
                finish();
                break;

            // 书本预借
            case R.id.btn_book_reserve:

                // Reserving needs a visible library entry. The library number is found by matching
                // the shown name against localLibraryList, and the first match is reserved; a name
                // with no match sends nothing.
                if (rlLibrary.getVisibility() == View.VISIBLE && tvLibraryName.getText() != null) {
                    for (int i = 0; i < localLibraryList.size(); i++) {
                        if (localLibraryList.get(i).getLibraryName().equals(tvLibraryName.getText())) {
                            String selectedLibraryNo = String.valueOf(localLibraryList.get(i).getLibraryNo());
                            postReserve(selectedLibraryNo);
                            break;
                        }
                    }
                }

                // A hidden entry means there are no local libraries, so a dialog asks the user to
                // bind a baby before reserving.
                if (rlLibrary.getVisibility() == View.GONE) {
                    warnMessage("预借提示", "您暂未绑定宝宝，无法预借，请到我的宝宝中进行绑定");
                }

                break;

            // 选择图书馆
            case R.id.rl_library:
                // The shadow is set after the popup is shown, while isShowing is true, so it
                // becomes visible.
                showLibraryPopupWindow(parent);
                setViewBackground(libraryPopup,rlShadow);
                break;

            // 取消选择图书馆
            case R.id.tv_cancel_select:

                // The cancel view exists only inside libraryPopup, so the popup has been built
                // whenever this runs.
                if (libraryPopup.isShowing()) {
                    libraryPopup.dismiss();
                }

                break;

            // 评论详情
            case R.id.ll_book_comment:
                // As with the library popup, the shadow call follows the show so that the shadow
                // becomes visible.
                showCommentPopupWindow(parent);
                setViewBackground(commentPopup,rlShadow);

                break;

            // 点击写评论
            case R.id.write_comment_img:


                // 关闭评论列表
                if (commentPopup.isShowing()) {
                    // Closing the list first fires its dismiss listener, which hides the shadow;
                    // the write popup is then shown and the next call makes the shadow visible
                    // again.
                    commentPopup.dismiss();
                }

                showWriteCommentPopupWindow(parent);
                setViewBackground(writeCommentPopup,rlShadow);

                break;


            //发送评论
            case R.id.send_comment_img:
                // The send image lives in the write popup, so the rating bar and edit text are
                // bound by the time this runs.
                sendComment();
                break;

            // 收藏
            case R.id.ll_collect_book:
                // collectBook chooses between collect and cancel from isBookCollected.
                collectBook();
                break;

            // 媒体播放器入口
            case R.id.media_play_img:

                // 优先视频
                if (bookInfo.getVideoUrlList().size() > 0) {
                    // Video comes first: the first entry is appended to a fixed base address and
                    // passed under the video_url key.
                    Intent intent = new Intent();
                    intent.putExtra("video_url", "http://v.media-host.example/"+bookInfo.getVideoUrlList().get(0));         // 把第一个视频放入intent
                    intent.setClass(BookDetailActivity.this, FancyVideoPlayerActivity.class);
                    startActivity(intent);
                    // 再播放音频
                } else if (bookInfo.getAudioUrlList().size() > 0) {
                    // Otherwise the first audio entry, prefixed the same way, goes to the audio
                    // screen together with the ISBN.
                    Intent intent = new Intent();
                    intent.putExtra(BOOK_ISBN, bookISBN);
                    intent.putExtra(AUDIO_URL, "http://v.media-host.example/"+bookInfo.getAudioUrlList().get(0));          // 把第一个音频放入intent
                    intent.setClass(BookDetailActivity.this, StrategyAudioActivity.class);
                    startActivity(intent);
                }
                // With both lists empty nothing opens; initBookInfo hides the icon in that case.
                break;

            // 听故事
            case R.id.ll_book_guide:

                // 如果存在视频字段
                if (bookInfo.getVideoUrlList().size() > 0) {

                    // Same video-then-audio order as the play icon.
                    Intent intent = new Intent();
                    intent.putExtra("video_url", "http://v.media-host.example/"+bookInfo.getVideoUrlList().get(0));          // 把第一个视频放入intent
                    intent.setClass(BookDetailActivity.this, FancyVideoPlayerActivity.class);
                    startActivity(intent);

                    // 如果存在音频字段
                } else if (bookInfo.getAudioUrlList().size() > 0) {

                    Intent intent = new Intent();
                    intent.putExtra(BOOK_ISBN, bookISBN);
                    intent.putExtra(AUDIO_URL, "http://v.media-host.example/"+bookInfo.getAudioUrlList().get(0));           // 把第一个音频放入intent
                    intent.setClass(BookDetailActivity.this, StrategyAudioActivity.class);
                    startActivity(intent);

                    // 都不存在，则进入攻略页面
                } else {

                    // Only when both media lists are empty does the guide open the strategy
                    // screen, passing the ISBN and the auto-read flag.
                    Intent intent = new Intent();
                    intent.putExtra(BOOK_ISBN, bookISBN);
                    intent.putExtra(IS_AUTO_READ, bookInfo.isAutoRead());
                    intent.setClass(BookDetailActivity.this, StrategyActivity.class);
                    startActivity(intent);

                }

                break;
        }

    }
}
