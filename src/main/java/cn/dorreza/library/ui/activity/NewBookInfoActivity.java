/*
 * Shows one book's detail page, loaded by ISBN: intro, an optional guided-reading section, reader
 * reviews and a story-radio list, with a tab bar kept in step with the scroll position. onCreate
 * binds views and adapters in initView, then initData(true) fetches the book; setData builds the
 * tabs and anchor sections and only then calls initListener, whose scroll and layout logic needs
 * those anchors. The lists list and listRadio are the adapters' backing lists; they are changed in
 * place and followed by notifyDataSetChanged. One AudioPlayer is reused to play stories in order,
 * tracked by currentPlayIndex. Comments are written in a popup, posted, and then only the reviews
 * are reloaded.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.CommentShareActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.RecordActivity;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinSnapshot;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.model.BookCollectBean;
import cn.dorreza.library.model.NewBookInfoBean;
import cn.dorreza.library.model.TabEntity;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.CollectUtils;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.adapter.BookReviewAdapter;
import cn.dorreza.library.ui.adapter.NewStoryRadioAdapter;
import cn.dorreza.library.ui.view.CustomScrollView;
import cn.dorreza.library.ui.view.DeleteCommentDialog;
import cn.dorreza.library.views.controls.AudioPlayer;

import com.brarovik.library.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Serves as the click listener for the page views bound in initView and for the two buttons in the
 * comment popup; onClick dispatches on the view id.
 */
public class NewBookInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, ll_top;
    private TextView tv_book_name, tv_book_author, tv_introduce, tv_reading, tv_open;
    private RelativeLayout tv_seeCommentAll, re_seecommentAll;
    private ImageView image_head;
    private RatingBar ratingBar, rbCommentScore;
    /**
     * Tab titles; the tab at index i scrolls to anchorList.get(i), so the two lists are always
     * filled together and in the same order in setData.
     */
    private List<String> tabTxt = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * holderTabLayout stays in the normal layout flow, while realTabLayout is moved by
     * translationY so that it either sits over the holder or follows the scroll offset.
     */
    private CommonTabLayout holderTabLayout, realTabLayout;
    private CustomScrollView scrollView;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private LinearLayout container;
    private List<LinearLayout> anchorList = new ArrayList<>();
    /**
     * Tab index last chosen from scrolling; it lets setScrollPos skip setCurrentTab when the
     * section has not changed.
     */
    private int lastPos = 0;
    /**
     * Set to true on a touch-down and to false when a tab is tapped, so the smooth scroll started
     * by a tap does not move the tab selection while it runs.
     */
    private boolean isScroll;
    private ImageView tv_collect, top_right_img, btn_back;
    private String isbn;
    private BookReviewAdapter bookReviewAdapter;
    private NewStoryRadioAdapter newStoryRadioAdapter;
    private RecyclerView recycler_bookreview, recycler_storyRadio;
    /**
     * Passed to the adapters in initView, so they must be changed in place rather than replaced.
     */
    private List<NewBookInfoBean.CommentVoListBean> list = new ArrayList<>();
    private List<NewBookInfoBean.TaletelingVoListBean> listRadio = new ArrayList<>();
    private TextView txt_title;
    private NewBookInfoBean bookInfoBean;
    private RelativeLayout re_radio_seeAll, re_voice;
    private View parent;
    private LayoutInflater mInflater;
    private RelativeLayout rlShadow;
    private PopupWindow writeCommentPopup;
    /**
     * Start and end alpha of the shadow fade: 0.0 to 0.6 when the comment popup opens, and back
     * when it closes.
     */
    private float popupAlpha = 0.6f;
    private float popupNoneAlpha = 0.0f;
    private ImageView re_comment, iv_rotate;
    private RelativeLayout relativelayout;
    private EditText edWriteComment;
    private TextView tv_testSize;
    /**
     * Highlighted guide-reading titles, filled in setData and used by matcherSearchText.
     */
    private List<String> keyWord = new ArrayList<>();
    /**
     * Only the number of entries matters: it caps how many "|yq" markers matcherSearchText
     * replaces with an image.
     */
    private List<String> keyWordImage = new ArrayList<>();
    /**
     * Search offset for the next "|yq" marker in matcherSearchText; it is a field, so each search
     * continues from where the last one stopped.
     */
    private int index = 0;
    private String guideText = "";
    private AudioPlayer audioPlayer;
    /**
     * Index in listRadio of the story now playing or last played; the completion listener advances
     * it to play the next one.
     */
    private int currentPlayIndex;
    private int storyPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book_info);
        // initView must run first, because the fetch callback fills adapters that initView
        // creates.
        initView();
        initData(true);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Runs once, after the container has been laid out with data. If the last section is
        // shorter than the space below the tab bar, it is stretched to that height so its tab can
        // still scroll it to the top. Example: screen 1920, status bar 72, tab bar 120 gives 1920
        // - 72 - 120 - 30 = 1698, so a 900 px last section becomes 1698 px.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                              /* 获取总高度 */
                int scrollViewHeight = getScreenHeight();
                /* 计算到顶端需要滚动的距离 */
                int scrollHeight = scrollViewHeight - getStatusBarHeight(NewBookInfoActivity.this) -
                        holderTabLayout.getHeight() - 30;

                // anchorList is never empty here, because setData fills it before calling
                // initListener.
                LinearLayout lastChild = anchorList.get(anchorList.size() - 1);
                if (lastChild.getHeight() < scrollHeight) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = scrollHeight;
                    lastChild.setLayoutParams(layoutParams);
                }
                // Places the real tab bar over the holder before it is first shown.
                realTabLayout.setTranslationY(holderTabLayout.getTop());
                realTabLayout.setVisibility(View.VISIBLE);
                // Removed after the first pass so the stretch and the placement are not repeated
                // on later layouts.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The larger of the scroll offset and the holder's top. With the holder top at
                // 600, t = 200 gives 600 and t = 800 gives 800, so past the holder the bar follows
                // the scroll offset.
                int translationChange = Math.max(t, holderTabLayout.getTop());
                realTabLayout.setTranslationY(translationChange);
                if (!isScroll)
                    return;

                /* 模拟TabLayout滚动 */
                int currentAnchorPoint = tabTxt.size() - 1;
                for (int pos = currentAnchorPoint; pos >= 0; pos--) {
                    if (t - ll_top.getHeight() > anchorList.get(pos).getTop() - 10) {
                        setScrollPos(pos);
                        return;
                    }
                }
            }

        });

        realTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isScroll = false;
                //控件所在位置的Y轴坐标
                int top = anchorList.get(position).getTop();
                // Adds the header height, the same offset that onScrollChanged subtracts, so the
                // tapped section lands where the scroll mapping selects that same tab.
                scrollView.smoothScrollTo(0, top + ll_top.getHeight());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * With true, stores the bean, builds the page and appends both lists; only onCreate calls it
     * this way, since a second call would add the tabs and list items again. With false, only the
     * review list is replaced (cleared and refilled), which comitComment uses after a post.
     */
    private void initData(final boolean isRefrshAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("ISBN", isbn);
        HttpClientUtil.getInstance().getBookInfo(map, new CustomObserver<NewBookInfoBean>(this, false) {
            @Override
            public void onNextCallBack(NewBookInfoBean newbookInfoBean) {
                if (isRefrshAll) {
                    bookInfoBean = newbookInfoBean;
                    setData(newbookInfoBean);
                    list.addAll(newbookInfoBean.getCommentVoList());
                    listRadio.addAll(newbookInfoBean.getTaletelingVoList());
                    bookReviewAdapter.notifyDataSetChanged();
                    newStoryRadioAdapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    list.addAll(newbookInfoBean.getCommentVoList());
                    bookReviewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only an error whose message equals this exact text closes the page and opens the
                // login screen; other errors get only the superclass handling.
                if ("token验证失败！".equals(e.getMessage())) {
                    finish();
                    startActivity(new Intent(NewBookInfoActivity.this, LoginActivity.class));
                    Toast.makeText(NewBookInfoActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * setOnScrollChangeListener on a View needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        re_voice = findViewById(R.id.re_voice);
        txt_title = findViewById(R.id.txt_title);
        btn_back = findViewById(R.id.btn_back);
        top_right_img = findViewById(R.id.top_right_img);
        mInflater = LayoutInflater.from(this);
        parent = findViewById(R.id.rl_book);
        rlShadow = findViewById(R.id.rl_shadow);
        re_comment = findViewById(R.id.book_review);
        iv_rotate = findViewById(R.id.iv_rotate);
        // Every book request and the "see all" intents use this ISBN; without an "ISBN" extra it
        // is the built-in book.
        isbn = getIntent().hasExtra("ISBN") ? getIntent().getStringExtra("ISBN") : "9787533259372";
        tv_seeCommentAll = findViewById(R.id.tv_seeCommentAll);
        re_radio_seeAll = findViewById(R.id.re_radio_seeAll);
        re_seecommentAll = findViewById(R.id.re_seecommentAll);
        tv_collect = findViewById(R.id.tv_collect);
        tv_open = findViewById(R.id.tv_open);
        ll_top = findViewById(R.id.ll_top);
        relativelayout = findViewById(R.id.relativelayout);
        image_head = findViewById(R.id.image_head);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_author = findViewById(R.id.tv_book_author);
        ratingBar = findViewById(R.id.book_rating_bar);
        tv_introduce = findViewById(R.id.tv_introduce);
        tv_reading = findViewById(R.id.tv_reading);
        holderTabLayout = findViewById(R.id.tablayout_holder);
        realTabLayout = findViewById(R.id.tablayout_real);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.container);
        tv_open.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        top_right_img.setOnClickListener(this);
        re_comment.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        re_voice.setOnClickListener(this);
        re_seecommentAll.setOnClickListener(this);
        tv_seeCommentAll.setOnClickListener(this);
        re_radio_seeAll.setOnClickListener(this);
        linearLayout1 = (LinearLayout) findViewById(R.id.ll_detail1);
        linearLayout2 = (LinearLayout) findViewById(R.id.ll_detail2);
        linearLayout3 = (LinearLayout) findViewById(R.id.ll_detail3);
        linearLayout4 = (LinearLayout) findViewById(R.id.ll_detail4);
        recycler_bookreview = findViewById(R.id.recycler_Bookreview);
        recycler_storyRadio = findViewById(R.id.recycler_storyRadio);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The toolbar title shows the book name only once the page has scrolled more than
                // the header height plus 20 px, and only after data has loaded; otherwise it is
                // blank.
                if (scrollY > ll_top.getHeight() + 20) {
                    if (bookInfoBean != null) {
                        txt_title.setText(bookInfoBean.getBookName());
                    } else {
                        txt_title.setText("");
                    }
                } else {
                    txt_title.setText("");
                }
            }
        });
//书评相关
        bookReviewAdapter = new BookReviewAdapter(this, list);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(NewBookInfoActivity.this);
        verticalLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_bookreview.setLayoutManager(verticalLayoutManager);
        recycler_bookreview.setAdapter(bookReviewAdapter);
        // Replaces the manager set just above with one that cannot scroll vertically, so the list
        // is laid out at full height and the outer scroll view does all the scrolling.
        recycler_bookreview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_bookreview.setNestedScrollingEnabled(false);
        recycler_bookreview.setHasFixedSize(true);
        recycler_bookreview.setFocusable(false);

        bookReviewAdapter.setOnBookReviewListener(new BookReviewAdapter.BonkReviewLister() {
            @Override
            public void zanBookReview(NewBookInfoBean.CommentVoListBean commentVoListBean, int position, String sysNo) {
                if (Utils.checkLogin()) {
                    if (list.get(position).getUrSysNo().equals("0")) {
                        list.get(position).setUrSysNo("1");
                        list.get(position).setPraiseCount("" + (Integer.parseInt(list.get(position).getPraiseCount()) + 1));
                        bookReviewAdapter.notifyDataSetChanged();
                        collectBook("6", list.get(position).getSysNo(), 2, position);
                    } else {
                        collectBook("6", list.get(position).getSysNo(), 2, position);
                        list.get(position).setUrSysNo("0");
                        list.get(position).setPraiseCount("" + (Integer.parseInt(list.get(position).getPraiseCount()) - 1));
                        bookReviewAdapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.goToLoginActivity(NewBookInfoActivity.this, true);
                }

            }

            @Override
            public void deleteBookReview(final NewBookInfoBean.CommentVoListBean commentVoListBean, final int possion, String sysNo) {
                // Nothing is removed until the dialog's confirm button is pressed. The server
                // delete is sent through CollectUtils and the row is removed right away without
                // waiting for the reply; possion is the index at the time the dialog was opened.
                final DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(NewBookInfoActivity.this);
                deleteCommentDialog.show();
                deleteCommentDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectUtils.getInstance().deleteComment(NewBookInfoActivity.this, commentVoListBean.getSysNo());
                        list.remove(possion);
                        bookReviewAdapter.notifyDataSetChanged();
                        Toast.makeText(NewBookInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        deleteCommentDialog.dismiss();
                    }
                });
            }

            @Override
            public void headBookReview(NewBookInfoBean.CommentVoListBean commentVoListBean, int position, String sysNo) {
                // Stops any playing story before moving to the anchor page, whose id is passed as
                // "Fid".
                if (audioPlayer != null) {
                    stopStoryRadio(currentPlayIndex);
                }
                startActivity(new Intent(NewBookInfoActivity.this, AnchorCenterActivity.class).putExtra("Fid", commentVoListBean.getFancyId()));
            }

            @Override
            public void shareBookReview(NewBookInfoBean.CommentVoListBean commentVoListBean, int possion, String sysNo, int num) {

            }
        });
//故事电台相关
        newStoryRadioAdapter = new NewStoryRadioAdapter(this, listRadio);
        LinearLayoutManager verticalLayoutManager1 = new LinearLayoutManager(NewBookInfoActivity.this);
        verticalLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        recycler_storyRadio.setLayoutManager(verticalLayoutManager1);
        recycler_storyRadio.setAdapter(newStoryRadioAdapter);
        recycler_storyRadio.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_storyRadio.setNestedScrollingEnabled(false);
        recycler_storyRadio.setHasFixedSize(true);
        recycler_storyRadio.setFocusable(false);
        newStoryRadioAdapter.setOnBookStoryRadioRelateListener(new NewStoryRadioAdapter.OnBookStoryRadioRelateListener() {
            @Override
            public void playBookStoryRadio(NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position) {
                storyPosition = position;
                playAudioItem(position);
            }

            @Override
            public void shareBookStoryRadio(NewBookInfoBean.TaletelingVoListBean bookStoryRadio) {
                // The story's sysNo is parsed with Integer.valueOf, so a value that is not a
                // number throws before sharing.
                WeiXinUtils.getInstance().shareAudio(NewBookInfoActivity.this, bookStoryRadio.getNickName(), bookStoryRadio.getNickName(),bookStoryRadio.getPortrait(),Integer.valueOf(bookStoryRadio.getSysNo()));
            }

            @Override
            public void collectBookStoryRadioRelate(View collectView, NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position, boolean isCancel) {
                if (Utils.checkLogin()) {
                    // The collect state is flipped locally right after the type "7" request is
                    // sent; if the request fails, collectBook's onError flips it back through
                    // toggleStoryCollect.
                    collectBook("7", listRadio.get(position).getSysNo(), 3, position);
                    toggleStoryCollect(position);
                } else {
                    Utils.goToLoginActivity(NewBookInfoActivity.this, true);
                }
            }

            @Override
            public void bookSendFlower(NewBookInfoBean.TaletelingVoListBean bookStoryRadio) {


            }

            @Override
            public void headClick(NewBookInfoBean.TaletelingVoListBean bookStoryRadio, int position) {
                // Here stopStoryRadio gets the tapped row, so the stopped state and the play-count
                // bump are applied to that row.
                if (audioPlayer != null) {
                    stopStoryRadio(position);
                }
                startActivity(new Intent(NewBookInfoActivity.this, AnchorCenterActivity.class).putExtra("Fid", bookStoryRadio.getFancyId()));
            }
        });


    }
    /*
    播放指定位置的语音，正在播放时则停止
     */

    public void playAudioItem(final int position) {
        // canPlay true means the row is idle, so the tap starts it; false means it is playing, so
        // the tap stops it. An empty list does nothing, and position must be a valid index.
        if (listRadio.size() > 0) {
            if (listRadio.get(position).isCanPlay()) {
                currentPlayIndex = position;
                playAudioOneByOne(listRadio.get(currentPlayIndex).getYuyin());

            } else {
                stopStoryRadio(position);
            }
        }
    }


    /*
    播放单个语音并自动播放下一个
     */
    public void playAudioOneByOne(String playUrl) {
        // The first call creates the player and installs the completion listener; later calls only
        // swap the data source and play. Example with 3 stories starting at 1: when 1 finishes, 2
        // plays; when 2 finishes, 2 + 1 < 3 fails, so playback stops and a toast is shown.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(NewBookInfoActivity.this, playUrl);
            audioPlayer.play();
            audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (currentPlayIndex + 1 < listRadio.size()) {
                        currentPlayIndex++;
                        playAudioOneByOne(listRadio.get(currentPlayIndex).getYuyin());
                    } else {
                        audioPlayer.stop();
                        Utils.ToastError(NewBookInfoActivity.this, "该音频已经是最后一首");
                    }

                }
            });
        } else {
            audioPlayer.setDataSource(playUrl);
            audioPlayer.play();
        }
        // Marks the current row as playing: speaker icon shown and canPlay false.
        refreshVolumeView(currentPlayIndex, true, false);
    }

    public void stopStoryRadio(int position) {
        // Does nothing until a player has been created, so it is harmless before any playback.
        if (audioPlayer != null) {
            audioPlayer.stopRadio();
            refreshVolumeView(position, false, true);
        }
    }

    /**
     * Resets every row to idle, then gives the chosen row the requested state. position must be a
     * valid index in listRadio.
     */
    private void refreshVolumeView(int position, boolean isVolumeVisible, boolean isCanPlay) {
        int length = listRadio.size();
        for (int i = 0; i < length; i++) {
            listRadio.get(i).setVolumeVisible(false);
            listRadio.get(i).setCanPlay(true);
        }
        listRadio.get(position).setVolumeVisible(isVolumeVisible);
        listRadio.get(position).setCanPlay(isCanPlay);
        // canPlay false is the "now playing" case, so each playback start, including an automatic
        // advance, reports a play to the server and adds one to the local count ("7" becomes "8").
        if (!isCanPlay) {
            CollectUtils.getInstance().addPlayNum(NewBookInfoActivity.this, listRadio.get(position).getSysNo());
            int playCount = Integer.valueOf(listRadio.get(position).getPlayCount());
            listRadio.get(position).setPlayCount(String.valueOf(playCount + 1));
        }
        newStoryRadioAdapter.notifyDataSetChanged();
    }

    /**
     * 根据滚动位置切换选中的Tab
     */
    private void setScrollPos(int newPos) {
        if (lastPos != newPos) {
            realTabLayout.setCurrentTab(newPos);
        }
        lastPos = newPos;
    }

    /**
     * 获取屏幕的高度
     */
    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system status-bar dimension; if the resource is not found, the height is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setData(NewBookInfoBean newBookInfoBean) {
        tv_introduce.setText(newBookInfoBean.getBriefIntroduction());
        // The guide text is split on "|jcb" and piece 0 is skipped. Each later piece is split on
        // "|jce" into a title and a body, so a piece without "|jce" makes key[1] throw. Example:
        // "x|jcbTitle|jceBody|yqMore" gives the title "Title", one image slot per "|yq" split part
        // (here 2), and the text "Title:\nBody|yqMore\n".
        if (newBookInfoBean.getGuideReading() != null && newBookInfoBean.getGuideReading().length() != 0) {
            String[] strs = newBookInfoBean.getGuideReading().split("\\|jcb");
            for (int i = 1; i < strs.length; i++) {
                String[] key = strs[i].split("\\|jce");
                String[] keyImage = strs[i].split("\\|yq");
                for (int i1 = 0; i1 < keyImage.length; i1++) {
                    //有表情 图片
                    keyWordImage.add("1");
                }
                //有重点关键字的话
                keyWord.add(key[0]);
                guideText = guideText + key[0] + ":" + "\n" + key[1] + "\n";
            }
            // "|hd" is turned into line breaks before spans are set, so the offsets that
            // matcherSearchText finds refer to the final text.
            guideText = guideText.replaceAll("\\|hd", "\n");
            tv_reading.setText(matcherSearchText(this, getResources().getColor(R.color.colorAccent), guideText, keyWord));
            linearLayout2.setVisibility(View.VISIBLE);
            // With a guide there are four tabs for sections 1 to 4. Without one, section 2 is
            // hidden and the three tabs map to sections 1, 3 and 4, keeping tab i and anchorList i
            // aligned.
            tabTxt.add("简介");
            tabTxt.add("导读");
            tabTxt.add("书评");
            tabTxt.add("电台");
            anchorList.add(linearLayout1);
            anchorList.add(linearLayout2);
            anchorList.add(linearLayout3);
            anchorList.add(linearLayout4);
        } else {
            linearLayout2.setVisibility(View.GONE);
            tabTxt.add("简介");
            tabTxt.add("书评");
            tabTxt.add("电台");
            anchorList.add(linearLayout1);
            anchorList.add(linearLayout3);
            anchorList.add(linearLayout4);
        }

        for (int i = 0; i < tabTxt.size(); i++) {
            mTabEntities.add(new TabEntity(tabTxt.get(i), R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
        }
        holderTabLayout.setTabData(mTabEntities);
        realTabLayout.setTabData(mTabEntities);
        GlideUtils.getInstance().setRoundImage(NewBookInfoActivity.this, image_head, newBookInfoBean.getPicPath());
        tv_book_name.setText(newBookInfoBean.getBookName());
        tv_book_author.setText(newBookInfoBean.getAuthor());
        if (newBookInfoBean.getCommentScoreQty() != null) {
            float score = Float.valueOf(newBookInfoBean.getCommentScoreQty());
            // The score is halved for the rating bar: "8" shows 4.0, while "0" shows 3.5. A value
            // that is not a number makes Float.valueOf throw.
            ratingBar.setRating(score == 0 ? 7f / 2 : score / 2);
        }
        // "0" means not collected; the same convention is used by the collect toggle in onClick.
        if (newBookInfoBean.getRecordSysNo().equals("0")) {
            tv_collect.setImageResource(R.mipmap.ic_bookinfo_headnocollect);
        } else {
            tv_collect.setImageResource(R.mipmap.ic_bookinfo_headsurecollect);
        }
        // Called here rather than in initView, because the listeners read anchorList and the tab
        // heights, which exist only once data has arrived.
        initListener();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.top_right_img:
                shareBook();
                break;
            case R.id.tv_collect:
                // Ignores taps before the book has loaded. After that, the flag and icon flip at
                // once and the same type "2" request is sent in both directions; only story
                // collects are reverted on failure.
                if (bookInfoBean == null) {
                    break;
                }
                if (bookInfoBean.getRecordSysNo().equals("0")) {
                    bookInfoBean.setRecordSysNo("1");
                    tv_collect.setImageResource(R.mipmap.ic_bookinfo_headsurecollect);
                    collectBook("2", bookInfoBean.getSysNo(), 1, 1);
                } else {
                    bookInfoBean.setRecordSysNo("0");
                    tv_collect.setImageResource(R.mipmap.ic_bookinfo_headnocollect);
                    collectBook("2", bookInfoBean.getSysNo(), 1, 1);
                }

                break;
            case R.id.book_review:
                showWriteCommentPop();
                break;
            case R.id.tv_open:
                // Tag "1" means collapsed: the tap expands the intro to unlimited lines and turns
                // the arrow to 180. Any other tag collapses it back to 2 lines.
                if (tv_open.getTag().equals("1")) {
                    tv_open.setText("收起");
                    tv_introduce.setMaxLines(Integer.MAX_VALUE);
                    tv_open.setTag("2");
                    iv_rotate.animate().rotation(180);
                } else {
                    tv_open.setText("展开");
                    tv_open.setEllipsize(null);
                    tv_introduce.setMaxLines(2);
                    tv_open.setTag("1");
                    iv_rotate.animate().rotation(-360);
                }
                break;
            case R.id.re_seecommentAll:
                // These see-all entries read bookInfoBean, so they need the book to have loaded.
                startActivity(new Intent(this, BookInfoCommentDetailActivity.class).putExtra("ISBN", isbn).putExtra("bookNanme", bookInfoBean.getBookName()).putExtra("bookPic", bookInfoBean.getPicPath()));
                break;
            case R.id.tv_seeCommentAll:
                startActivity(new Intent(this, BookInfoCommentDetailActivity.class).putExtra("ISBN", isbn).putExtra("bookNanme", bookInfoBean.getBookName()).putExtra("bookPic", bookInfoBean.getPicPath()));
                break;
            case R.id.re_radio_seeAll:
                startActivity(new Intent(this, BookInfoStoryDetailActivity.class).putExtra("ISBN", isbn).putExtra("bookNanme", bookInfoBean.getBookName()).putExtra("bookPic", bookInfoBean.getPicPath()));
                break;
            case R.id.re_voice:
                if (Utils.checkLogin()) {
                    // Stops the current story before opening the recording screen for this book.
                    stopStoryRadio(currentPlayIndex);
                    Intent intent = new Intent();
                    intent.putExtra("isbn",bookInfoBean.getiSBN());
                    intent.putExtra("name",bookInfoBean.getBookName());
                    intent.putExtra("picurl",bookInfoBean.getPicPath());
                    intent.setClass(this, RecordActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goToLoginActivity(NewBookInfoActivity.this, true);
                }
                break;
            // iv_dismiss and send_comment_img are inside the popup layout;
            // showWriteCommentPopupWindow registers this activity as their listener.
            case R.id.iv_dismiss:
                writeCommentPopup.dismiss();
                break;
            case R.id.send_comment_img:
                // Empty text only shows a toast; anything else is posted.
                if (edWriteComment.getText().toString() == null || edWriteComment.getText().toString().length() == 0) {
                    Toast.makeText(NewBookInfoActivity.this, "请填写评论", Toast.LENGTH_SHORT).show();
                } else {
                    comitComment();
                }
                break;

        }

    }


    /**
     * 显示蒙层及弹框
     */
    private void showWriteCommentPop() {
        // The popup must be shown first, because setViewBackground reads isShowing to make the
        // shadow visible before it fades from 0.0 to 0.6.
        showWriteCommentPopupWindow(parent);
        setViewBackground(writeCommentPopup, rlShadow);
        PopupManager.getInstance().setValueAnimation(writeCommentPopup, rlShadow, popupNoneAlpha, popupAlpha);

    }

    private void setViewBackground(PopupWindow popupWindow, View view) {
        view.setVisibility(popupWindow.isShowing() ? View.VISIBLE : View.GONE);
    }

    private void showWriteCommentPopupWindow(View parent) {
        // The popup view is inflated once and reused, so the typed text and rating stay between
        // openings until a post succeeds and clears the text.
        if (writeCommentPopup == null) {
            View writeCommentView = mInflater.inflate(R.layout.layout_write_comment, null);
            ImageView sendCommentImg = (ImageView) writeCommentView.findViewById(R.id.send_comment_img);
            sendCommentImg.setOnClickListener(this);
            writeCommentView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
            rbCommentScore = writeCommentView.findViewById(R.id.rb_comment_score);
            edWriteComment = writeCommentView.findViewById(R.id.ed_write_comment);
            tv_testSize = writeCommentView.findViewById(R.id.tv_testSize);
            edWriteComment.addTextChangedListener(textWatcher);
            writeCommentPopup = new PopupWindow(writeCommentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        writeCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        writeCommentPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().initPopupWindow(writeCommentPopup, parent);


        // Set again on every show, replacing the previous one; on dismiss the shadow fades back
        // from 0.6 to 0.0.
        writeCommentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupManager.getInstance().setValueAnimation(writeCommentPopup, rlShadow, popupAlpha, popupNoneAlpha);
            }
        });

    }

    /**
     * Callers pass type "2" for the book, "6" for a review and "7" for a story. The success reply
     * is ignored; on error only Addtype 3 with an index still inside listRadio is reverted.
     */
    public void collectBook(String type, String resourceSysNo, final int Addtype, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceSysNo", resourceSysNo);
        map.put("type", type);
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
                if (Addtype == 3 && position >= 0 && position < listRadio.size()) {
                    toggleStoryCollect(position);
                }
            }
        });
    }

    /** Flips the story's collected flag ("0" is not collected) and moves its count by one. */
    private void toggleStoryCollect(int position) {
        NewBookInfoBean.TaletelingVoListBean bean = listRadio.get(position);
        if (bean.getUrSysNo().equals("0")) {
            bean.setUrSysNo("1");
            bean.setCollectCount("" + (Integer.parseInt(bean.getCollectCount()) + 1));
        } else {
            bean.setCollectCount("" + (Integer.parseInt(bean.getCollectCount()) - 1));
            bean.setUrSysNo("0");
        }
        newStoryRadioAdapter.notifyDataSetChanged();
    }

    //提交评论
    private void comitComment() {
        // The rating is cut to a whole number and then doubled: 3.5 stars becomes 3, sent as "6".
        final int commentScore = (int) rbCommentScore.getRating();
        final String content = edWriteComment.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("ISBN", isbn);
        map.put("score", String.valueOf(commentScore * 2));
        map.put("content", content);
        HttpClientUtil.getInstance().addComment(map, new CustomObserver<String>(this, false) {

            @Override
            public void onNextCallBack(String s) {
                // On success: close the popup, reload only the reviews, clear the text, and open
                // the share screen with the score and text captured before the request.
                writeCommentPopup.dismiss();
                initData(false);
                edWriteComment.setText("");
                Toast.makeText(NewBookInfoActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();

                showCommentShare(commentScore * 2, content);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        /**
         * 输入文本可输入的最大字数
         */
        private final int charMaxNum = 200;
        /**
         * 记录光标的位置
         */
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = edWriteComment.getSelectionStart();
            editEnd = edWriteComment.getSelectionEnd();
            // When the length reaches or passes charMaxNum, characters before the cursor are
            // removed so that charMaxNum - 1 remain. With a length of 200 and the cursor at 200,
            // the range 199 to 200 is deleted, leaving 199.
            // setText calls this watcher again, but the new length is below the limit, so it does
            // not loop.
            if (editable.length() >= charMaxNum) {
                Utils.ToastWarning(getApplicationContext(), "只能输入300个字的评论");
                int over = editable.length() - charMaxNum + 1;
                // Text set in one go leaves the cursor at 0; the excess is then cut from the start.
                int tempSelection = Math.max(editStart - over, 0);
                editable.delete(tempSelection, tempSelection + over);
                // Writes the trimmed text back and puts the cursor at the cut point.
                edWriteComment.setText(editable);
                edWriteComment.setSelection(tempSelection);
            }
            tv_testSize.setText(editable.toString().length() + "/300");
        }
    };

    //处理匹配的搜索关键字
    public CharSequence matcherSearchText(Context context, int color, String string, List<String> keyWord) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        for (int i = 0; i < keyWord.size(); i++) {
            // indexOf starts at 0, so only the first occurrence of each title is coloured.
            int start = string.indexOf(keyWord.get(i));
            if (start != -1) {
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + keyWord.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (int i = 0; i < keyWordImage.size(); i++) {
            // Each pass looks for the next "|yq" at or after index and covers its 3 characters
            // with an image; a pass that finds none leaves index as it is.
            int start = string.indexOf("|yq", index);
            int end = start + 3;
            if (start != -1) {
                spannableString.setSpan(new ImageSpan(context, R.mipmap.ic_guidereading), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                index = end;
            }
        }
        return spannableString;
    }

    /**
     * 弹出评论结果分享
     */
    private void showCommentShare(int bookScore, String comment) {
        // The portrait URL is the stored portrait path with a fixed image host in front of it; the
        // user data comes from the app's shared preferences.
        String userImgUrl = "http://image.library-host.example/" + FFApp.getInstance().getSharePreference().getUserData().getPortrait();
        String userName = FFApp.getInstance().getSharePreference().getUserData().getNickName();
        Intent intent = new Intent();
        intent.setClass(NewBookInfoActivity.this, CommentShareActivity.class);
        intent.putExtra("book_img", bookInfoBean.getPicPath());
        intent.putExtra("book_score", bookScore);
        intent.putExtra("user_img", userImgUrl);
        intent.putExtra("user_name", userName);
        intent.putExtra("book_name", bookInfoBean.getBookName());
        intent.putExtra("user_comment", comment);
        startActivity(intent);
        // Fade-in for the share screen and no exit animation for this one.
        overridePendingTransition(R.anim.abc_fade_in, 0);
    }

    /**
     * 书籍分享
     */
    private void shareBook() {
        LayoutInflater mInflater = LayoutInflater.from(NewBookInfoActivity.this);
        // Builds the share card off-screen and hands its views, with a Properties bag of book
        // name, ISBN and FID, to WeiXinSnapshot, which shows the share dialog. If the name or ISBN
        // is null, nothing happens; bookInfoBean itself must already be loaded.
        View bookShareView = mInflater.inflate(R.layout.layout_book_share, null);
        ImageView shareBookBgImg = (ImageView) bookShareView.findViewById(R.id.share_book_bg_img);
        ImageView shareBookImg = (ImageView) bookShareView.findViewById(R.id.share_book_img);
        AlignTextView shareBookExcuse = (AlignTextView) bookShareView.findViewById(R.id.tv_share_book_excuse);
        TextView shareBookPeople = (TextView) bookShareView.findViewById(R.id.tv_share_book_people);
        TextView shareBookPeoplePosition = (TextView) bookShareView.findViewById(R.id.tv_share_book_people_position);
        ImageView fancyDesImg = (ImageView) bookShareView.findViewById(R.id.fancy_des_img);
        Properties prop = new Properties();
        WeiXinSnapshot weiXinSnapshot;
        if (bookInfoBean.getBookName() != null && bookInfoBean.getISBN() != null){
            prop.put("BookName", bookInfoBean.getBookName());
            prop.put("ISBN", bookInfoBean.getISBN());
            prop.put("FID", FFApp.getInstance().getSharePreference().getFID());
            weiXinSnapshot = new WeiXinSnapshot(NewBookInfoActivity.this, bookShareView, shareBookBgImg, fancyDesImg, shareBookExcuse, shareBookPeople, shareBookPeoplePosition, prop, "BookDetail");
            weiXinSnapshot.setTaskNum(3);
            // Strips the image host prefix so only the path is passed on.
            weiXinSnapshot.loadSharebgUrl(shareBookImg, bookInfoBean.getPicPath().replace("http://image.library-host.example/", ""));
            weiXinSnapshot.showDialogShare();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the page is destroyed; it is skipped if nothing was ever played.
        if (audioPlayer != null) {
            stopStoryRadio(currentPlayIndex);
        }
    }

}
