/*
 * Shows the paged list of reader comments for one book, identified by the ISBN intent extra, and
 * lets a logged-in user like, delete, share and write comments. Pull-to-refresh and load-more on
 * the XRefreshView both go through initData, which tracks the page number and appends each
 * response to itemDatas, the same list the adapter was built with. Adapter callbacks change
 * itemDatas locally first and send requests through HttpClientUtil, and collectBook undoes a like
 * change if its request fails. Writing a comment goes through a lazily built bottom popup;
 * comitComment posts it, reloads page one and then opens the share screen.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookCollectBean;
import cn.dorreza.library.model.BookInfoCommentDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.CollectUtils;
import cn.dorreza.library.ui.adapter.BookReviewDetailAdapter;
import cn.dorreza.library.ui.view.DeleteCommentDialog;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookInfoCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycleView;
    private XRefreshView xRefreshView;
    private BookReviewDetailAdapter bookReviewAdapter;
    /**
     * Shared with the adapter, which receives this list in initView; every add or removal here
     * must be followed by a notify call for the list on screen to match.
     */
    List<BookInfoCommentDetailBean.RecordsBean> itemDatas = new ArrayList<>();
    /**
     * curPage is 1-based and is changed by initData before each request; pageSize also decides
     * when paging stops.
     */
    int curPage = 1, pageSize = 10;

    private LayoutInflater mInflater;
    /**
     * Anchor view the comment popup is shown against, at the bottom of the screen.
     */
    private View parent;
    /**
     * Dimming layer behind the popup, shown and faded by the popup helpers.
     */
    private RelativeLayout rlShadow;
    private ImageView iv_bottom;
    /*输入评论*/
    private RatingBar rbCommentScore;
    /**
     * edWriteComment, the rating bar and tv_testSize stay null until the popup is first built, so
     * code reading them must run after showWriteCommentPopupWindow.
     */
    private EditText edWriteComment;
    private PopupWindow writeCommentPopup;
    //弹出view透明度、动画
    private float popupAlpha = 0.6f;
    /**
     * The fade starts at popupNoneAlpha and ends at popupAlpha when the popup opens, and runs the
     * other way on dismiss.
     */
    private float popupNoneAlpha = 0f;
    private TextView tv_testSize;//检测输入字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info_comment_detail);
        initToolbar("全部评论");
        initView();
        initData(true);
    }

    /**
     * A refresh resets to page 1; a load-more advances one page, e.g. from 2 to 3, and onError
     * steps it back if that request fails.
     */
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", curPage);
        map.put("pageSize", pageSize);
        map.put("ISBN", getIntent().getStringExtra("ISBN"));
        HttpClientUtil.getInstance().commentDetailList(map, new CustomObserver<BookInfoCommentDetailBean>(BookInfoCommentDetailActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean toFinish) {

            }

            @Override
            public void onNextCallBack(BookInfoCommentDetailBean commentDetailBean) {
                // On a refresh the adapter is emptied before the new page is added, so page 1
                // replaces rather than extends what was shown.
                if (isRefresh) {
                    bookReviewAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }
                // getRecords() must not be null here; an empty page adds nothing.
                if (commentDetailBean != null && commentDetailBean.getRecords().size() > 0) {
                    itemDatas.addAll(commentDetailBean.getRecords());
                    bookReviewAdapter.notifyDataSetChanged();
                }
                // A short page means the end: with pageSize 10, a page of 7 records marks loading
                // complete, while a page of exactly 10 leaves load-more enabled even if nothing
                // follows. A null response also takes the else branch.
                if (commentDetailBean != null && commentDetailBean.getRecords().size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the refresh indicator is stopped; a failed load-more also stops its
                // indicator and steps curPage back so the same page is asked for again.
                xRefreshView.stopRefresh();
                if (!isRefresh) {
                    curPage--;
                    xRefreshView.stopLoadMore();
                }
            }
        });


    }

    /**
     * Wires the list, the refresh view and the adapter callbacks; it must run before initData
     * because the response handlers use bookReviewAdapter and xRefreshView.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        parent = findViewById(R.id.rl_book);
        rlShadow = (RelativeLayout) findViewById(R.id.rl_shadow);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        iv_bottom.setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        bookReviewAdapter = new BookReviewDetailAdapter(BookInfoCommentDetailActivity.this, itemDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(bookReviewAdapter);

        xRefreshView.setCustomHeaderView(new CustomHeaderView(BookInfoCommentDetailActivity.this));
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoRefresh(true);

        bookReviewAdapter.setCustomLoadMoreView(new CustomFootView(this));
        // Both gestures reuse initData; only the flag differs.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                initData(false);
            }

        });

        bookReviewAdapter.setOnBookReviewListener(new BookReviewDetailAdapter.BonkReviewLister() {
            @Override
            public void zanBookReview(BookInfoCommentDetailBean.RecordsBean commentVoListBean, int possion, String sysNo) {
                if (Utils.checkLogin()) {
                    // The flag is flipped and the count moved by one before the request, so the
                    // screen updates at once; e.g. flag "0" with count "5" becomes "1" and "6".
                    // getPraiseCount must hold an integer string or parseInt throws.
                    if (itemDatas.get(possion).getUrSysNo().equals("0")) {
                        itemDatas.get(possion).setUrSysNo("1");
                        itemDatas.get(possion).setPraiseCount((Integer.parseInt(itemDatas.get(possion).getPraiseCount()) + 1) + "");
                        bookReviewAdapter.notifyDataSetChanged();
                        collectBook("6", itemDatas.get(possion).getSysNo(), 2, possion);
                    } else {
                        // Here the request is made before the local flag is flipped; collectBook
                        // captures the bean, not the flag, so its error handler reads whatever
                        // state the bean holds when the error arrives.
                        collectBook("6", itemDatas.get(possion).getSysNo(), 2, possion);
                        itemDatas.get(possion).setUrSysNo("0");
                        itemDatas.get(possion).setPraiseCount((Integer.parseInt(itemDatas.get(possion).getPraiseCount()) - 1) + "");
                        bookReviewAdapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.goToLoginActivity(BookInfoCommentDetailActivity.this, true);
                }
            }

            @Override
            public void deleteBookReview(final BookInfoCommentDetailBean.RecordsBean commentVoListBean, final int possion, String sysNo) {
                final DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(BookInfoCommentDetailActivity.this);
                deleteCommentDialog.show();
                deleteCommentDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is removed from itemDatas and the toast shown right after the
                        // delete call is made; the outcome of that call is not consulted here.
                        CollectUtils.getInstance().deleteComment(BookInfoCommentDetailActivity.this, commentVoListBean.getSysNo());
                        itemDatas.remove(possion);
                        bookReviewAdapter.notifyDataSetChanged();
                        Toast.makeText(BookInfoCommentDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        deleteCommentDialog.dismiss();
                    }
                });
            }

            @Override
            public void shareBookReview(BookInfoCommentDetailBean.RecordsBean commentVoListBean, int possion, String sysNo, int num) {
                // The adapter's num is doubled before being passed as the share score, matching
                // the doubling applied to ratings in comitComment.
                showCommentShare(num * 2, commentVoListBean.getContent());
            }

            @Override
            public void headBookReview(BookInfoCommentDetailBean.RecordsBean commentVoListBean, int possion, String sysNo) {
                // Opens the reviewer's page, passing getFancyId() under the "Fid" key.
                startActivity(new Intent(BookInfoCommentDetailActivity.this, AnchorCenterActivity.class).putExtra("Fid", commentVoListBean.getFancyId()));
            }
        });


    }

    /**
     * 收藏/取消收藏
     * <p>
     * type   资源类型
     * resourceSysNo  资源编号
     */
    public void collectBook(String type, String resourceSysNo, final int Addtype, final int position) {
        // The bean is fetched once, when the request is made, so the error handler below acts on
        // that comment even if position later refers to a different row.
        final BookInfoCommentDetailBean.RecordsBean likedBean = itemDatas.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("resourceSysNo", resourceSysNo);
        map.put("type", type);
        HttpClientUtil.getInstance().bookCollect(map, new CustomObserver<BookCollectBean>(BookInfoCommentDetailActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean toFinish) {

            }

            @Override
            public void onNextCallBack(BookCollectBean bookCollectBean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The local like flag and count are turned back to their state before the tap.
                if ("0".equals(likedBean.getUrSysNo())) {
                    // E.g. a failed unlike: the tap left "0" and "4", and this restores "1" and
                    // "5".
                    likedBean.setUrSysNo("1");
                    likedBean.setPraiseCount((Integer.parseInt(likedBean.getPraiseCount()) + 1) + "");
                } else {
                    likedBean.setUrSysNo("0");
                    likedBean.setPraiseCount((Integer.parseInt(likedBean.getPraiseCount()) - 1) + "");
                }
                bookReviewAdapter.notifyDataSetChanged();
                // Only this exact server message sends the user to log in.
                if ("token验证失败！".equals(e.getMessage())) {
                    startActivity(new Intent(BookInfoCommentDetailActivity.this, LoginActivity.class));
                    Toast.makeText(BookInfoCommentDetailActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /*显示写评论*/
    private void showWriteCommentPop() {
        // Order matters: the popup is shown first so that setViewBackground sees it showing and
        // makes the shadow visible before the fade-in from 0 to 0.6 starts.
        showWriteCommentPopupWindow(parent);
        setViewBackground(writeCommentPopup, rlShadow);
        PopupManager.getInstance().setValueAnimation(writeCommentPopup, rlShadow, popupNoneAlpha, popupAlpha);
    }

    /**
     * 取消弹窗
     */
    private void dismissPopup(PopupWindow p) {
        // Accepts null, and dismiss is called only while the popup is showing.
        if (p == null) return;

        if (p.isShowing()) {
            p.dismiss();
        }
    }

    /**
     * 根据弹窗状态显示/隐藏背景
     */
    private void setViewBackground(PopupWindow p, View v) {
        // Shadow visibility simply mirrors the popup's showing state at the moment of the call.
        v.setVisibility(p.isShowing() ? View.VISIBLE : View.GONE);
    }

    /*写评论*/
    @SuppressWarnings("deprecation")
    private void showWriteCommentPopupWindow(View view) {
        // The content view, its listeners and the text watcher are created once and reused, so the
        // typed text and rating persist between openings until cleared after a successful post.
        if (writeCommentPopup == null) {
            View contentView = mInflater.inflate(R.layout.layout_write_comment, null);
            ImageView send_comment_img = (ImageView) contentView.findViewById(R.id.send_comment_img);
            send_comment_img.setOnClickListener(this);
            contentView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
            rbCommentScore = (RatingBar) contentView.findViewById(R.id.rb_comment_score);
            edWriteComment = (EditText) contentView.findViewById(R.id.ed_write_comment);
            tv_testSize = (TextView) contentView.findViewById(R.id.tv_testSize);
            edWriteComment.addTextChangedListener(textWatcher);
            writeCommentPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Lets the popup window resize when the soft keyboard opens.
        writeCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        writeCommentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().initPopupWindow(writeCommentPopup, view);
        // Set on every show; the dismiss fades the shadow from 0.6 back to 0.
        writeCommentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupManager.getInstance().setValueAnimation(writeCommentPopup, rlShadow, popupAlpha, popupNoneAlpha);
            }
        });
    }

    /**
     * Caps the comment at 300 characters and keeps the character counter text up to date.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 300;

        public void afterTextChanged(Editable s) {
            editStart = edWriteComment.getSelectionStart();
            editEnd = edWriteComment.getSelectionEnd();
            // This fires once the length reaches charMaxNum. The characters before the cursor
            // beyond 299 are removed, which leaves 299, and the cursor moves back by that many.
            if (s.length() >= charMaxNum) {
                Utils.ToastWarning(BookInfoCommentDetailActivity.this.getApplicationContext(), "只能输入" + charMaxNum + "个字的评论");
                // E.g. typing at the end of a 299-character comment: length 300, excess 1,
                // delete(299, 300) trims it back to 299, and the cursor goes to 299.
                int excess = s.length() - charMaxNum + 1;
                s.delete(editStart - excess, editEnd);
                int tempSelection = editStart - excess;
                // setText runs this watcher again, but the text is now under the limit, so only
                // the counter is updated on that pass.
                edWriteComment.setText(s);
                edWriteComment.setSelection(tempSelection);
            }
            // The counter shows the current length over the cap, e.g. "120/300".
            tv_testSize.setText(s.toString().length() + "/" + charMaxNum);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bottom:
                if (Utils.checkLogin()) {
                    showWriteCommentPop();
                } else {
                    Utils.goToLoginActivity(BookInfoCommentDetailActivity.this, true);
                }

                break;
            // This id belongs to the popup's content, so the click can only come once the popup
            // has been built.
            case R.id.iv_dismiss:
                writeCommentPopup.dismiss();
                break;
            case R.id.send_comment_img://提交评论
                // Only empty text is rejected; whitespace-only text is sent as it is.
                if (edWriteComment.getText().toString() == null || edWriteComment.getText().toString().length() == 0) {
                    Toast.makeText(this, "请填写评论", Toast.LENGTH_SHORT).show();
                } else {
                    comitComment();
                }
                break;

        }
    }

    private void comitComment() {
        // Read before the request so the callback shows the score that was posted.
        final float commentScore = rbCommentScore.getRating();
        Map<String, Object> map = new HashMap<>();
        map.put("ISBN", getIntent().getStringExtra("ISBN"));
        // The rating is doubled and truncated, e.g. 3.5 stars become "7".
        map.put("score", String.valueOf((int) (2 * commentScore)));
        map.put("content", edWriteComment.getText().toString());
        HttpClientUtil.getInstance().addComment(map, new CustomObserver<String>(BookInfoCommentDetailActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean toFinish) {

            }

            @Override
            public void onNextCallBack(String stringHttpResult) {
                // Dismissing triggers the fade-out; page 1 is then reloaded so the new comment can
                // appear.
                writeCommentPopup.dismiss();
                initData(true);
                Toast.makeText(BookInfoCommentDetailActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                // The share screen reads the comment text before the field is cleared on the next
                // line; swapping the two would share an empty comment.
                showCommentShare((int) (2 * commentScore), edWriteComment.getText().toString());
                edWriteComment.setText("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On this exact message the screen closes and the login screen opens; other errors
                // are left to the parent observer.
                if ("token验证失败！".equals(e.getMessage())) {
                    finish();
                    startActivity(new Intent(BookInfoCommentDetailActivity.this, LoginActivity.class));
                    Toast.makeText(BookInfoCommentDetailActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void showCommentShare(final int score, final String comment) {
        // The avatar URL is the stored portrait path appended to a fixed image host.
        final String userImg = "http://image.bookshare.example/" + FFApp.getInstance().getSharePreference().getUserData().getPortrait();
        String userName = FFApp.getInstance().getSharePreference().getUserData().getNickName();
        Intent intent = new Intent();
        intent.setClass(this, CommentShareActivity.class);
        intent.putExtra("book_img", getIntent().getStringExtra("bookPic"));
        intent.putExtra("book_score", score);
        intent.putExtra("user_img", userImg);
        intent.putExtra("user_name", userName);
        // Key names are read as they stand, including "bookNanme", and must match what the
        // starting screen put in the intent.
        intent.putExtra("book_name", getIntent().getStringExtra("bookNanme"));
        intent.putExtra("user_comment", comment);
        startActivity(intent);
        // Fades the share screen in instead of using the default transition.
        overridePendingTransition(com.shehuan.niv.R.anim.abc_fade_in, 0);
    }
}
