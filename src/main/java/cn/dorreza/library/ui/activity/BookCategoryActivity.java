/*
 * Shows a two-pane book category browser for the chosen library: a category list on the left, a
 * three-column grid of that category's items on the right, a banner advert, and an optional
 * full-screen advert with a countdown. onCreate binds views and builds adapters, then takes
 * libraryId from LibraryManager's default library before requesting categories and banner adverts.
 * Category responses fill titleList and categoryMap, keyed by each group's position as a string.
 * Tapping a left entry copies that key's items into categoryRightList, which the right adapter
 * displays. Picking another library in the popup stores it as the default and reloads categories
 * and banners for the new libraryId. When the countdown finishes, the full-screen advert frame is
 * hidden and the banner is shown.
 */
package cn.dorreza.library.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.AdManager;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.BookCategoryBean;
import cn.dorreza.library.model.BookCategoryItemBean;
import cn.dorreza.library.model.CategortyTitleBean;
import cn.dorreza.library.model.DaltonBookCategoryBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.TagBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.BookCategoryLeftAdapter;
import cn.dorreza.library.ui.adapter.BookCategoryRightAdapter;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.TopBanner;
import cn.dorreza.library.views.adapter.BookSelectLibraryAdapter;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCategoryActivity extends BaseActivity {
    private static final String PAGE_NAME = "Category";
    private static final String TAG = "FancyClassifyActivity";
    private static final String GET_CLASSIFY_CACHE_TAG = "classify";
    private static final String GET_CLASSIFY_MENU_URL = "category/GetCategories";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.right_recycle)
    RecyclerView rightRecycle;
    @BindView(R.id.title_left_recycle)
    RecyclerView titleLeftRecycle;

    @BindView(R.id.left_XRefreshView)
    XRefreshView leftXRefreshView;
    @BindView(R.id.right_XRefreshView)
    XRefreshView rightXRefreshView;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.top_banner)
    TopBanner topBanner;
    /**
     * Image of the full-screen advert inside floatFramelayout; it shows only the first advert of
     * the "InteractivityCategoryAdvert" list.
     */
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView floatView;
    /**
     * Shows each countdown value that countShow receives from TimeUtil.
     */
    @BindView(R.id.btn_count)
    TextView numCount;
    /**
     * Close button of the full-screen advert; tapping it hides the frame, shows the banner and
     * stops the countdown.
     */
    @BindView(R.id.close_linear)
    LinearLayout closeLinear;
    @BindView(R.id.fullscreen)
    LinearLayout fullscreen;
    @BindView(R.id.float_framelayout)
    FrameLayout floatFramelayout;
    Disposable disposable;
    @BindView(R.id.rl_library)
    RelativeLayout rlLibrary;
    @BindView(R.id.tv_library_name)
    TextView tvLibraryName;
    @BindView(R.id.library_unfold_img)
    ImageView libraryUnfoldImg;
    /**
     * Shade behind the library popup; setViewBackground keeps its visibility in step with the
     * popup.
     */
    @BindView(R.id.rl_shadow)
    RelativeLayout rlShadow;

    /**
     * Made visible whenever the banner request fails or returns no adverts, and hidden once
     * adverts arrive.
     */
    @BindView(R.id.empty_view)
    View emptyView;

    //数据
    private List<CategortyTitleBean> titleList = new ArrayList<>();
    /**
     * Keys are group indexes as strings, so a response with groups A and B gives "0" -> A's items
     * and "1" -> B's items, and the left list's click position finds the group directly.
     */
    private Map<String, List<BookCategoryItemBean>> categoryMap = new HashMap<>();
    /**
     * The same list instance is handed to every right adapter, so it is cleared and refilled in
     * place and then notifyDataSetChanged shows the new items.
     */
    private List<BookCategoryItemBean> categoryRightList = new ArrayList<>();

    private BookCategoryLeftAdapter leftAdapter;
    private BookCategoryRightAdapter rightAdapter;

    private FileCache fileCache; //数据缓存

    private List<DaltonBookCategoryBean> daltonList = new ArrayList<>();

    Observable<Integer> mObservable;

    /**
     * Libraries offered in the popup; replaced by setLibrary and passed to the popup adapter when
     * the popup is first built.
     */
    private ArrayList<Library> localLibraryList = new ArrayList<>();
    /**
     * Sent as the "libraryId" request parameter; it stays empty unless setLibrary finds a default
     * library or the user picks one.
     */
    private String libraryId = "";
    /**
     * Built lazily on the first showLibraryPopupWindow call and reused afterwards.
     */
    private PopupWindow libraryPopup;
    private ListView libraryListView;
    private BookSelectLibraryAdapter bookSelectLibraryAdapter;
    private TextView tvCancelSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);
        // Binding must come before initView, because initView calls methods on the bound views.
        ButterKnife.bind(this);
        // Order matters: initView creates leftAdapter and rightAdapter, which the category
        // callback notifies, and setLibrary sets libraryId before getDaltonCategory puts it into
        // the request.
        initView();
        setLibrary();
        getDaltonCategory();
        getBannerList();
        // The static flag is reset to false after one request, so only the first creation after it
        // is set asks for the full-screen advert; otherwise the frame is hidden and the banner
        // shown at once.
        if(Constants.interactivityCategoryAdvert){
            getAdvertList();
            Constants.interactivityCategoryAdvert = false;
        }else{
            emptyView.setVisibility(View.VISIBLE);
            topBanner.setVisibility(View.VISIBLE);
            floatFramelayout.setVisibility(View.GONE);
        }
    }

    /**
     * The library selector stays visible only when there are local libraries and a default library
     * exists. Example: two local libraries with default X shows X's name and sets libraryId to X's
     * number as text. In every other case the plain title is shown instead and libraryId is left
     * unchanged.
     */
    private void setLibrary() {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        ArrayList<Library> defLibray = LibraryManager.getInstance().getDefaultLibrary();
        if (localLibraryList.size() > 0) {
            rlLibrary.setVisibility(View.VISIBLE);
            if (defLibray != null && defLibray.size() > 0) {
                tvLibraryName.setText(defLibray.get(0).getLibraryName());
                libraryId = String.valueOf(defLibray.get(0).getLibraryNo());
            } else {
                txtTitle.setText("图书分类");
                txtTitle.setVisibility(View.VISIBLE);
                rlLibrary.setVisibility(View.GONE);
            }
        } else {
            txtTitle.setText("图书分类");
            txtTitle.setVisibility(View.VISIBLE);
            rlLibrary.setVisibility(View.GONE);
        }
    }

    /**
     * The content view, adapter and click listeners are created only on the first call; the focus,
     * touch, animation, background and dismiss settings below are applied again on every call.
     */
    private void showLibraryPopupWindow(View parent) {
        if (libraryPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.layout_popup_select, null);
            libraryListView = contentView.findViewById(R.id.library_list);
            bookSelectLibraryAdapter = new BookSelectLibraryAdapter(this, localLibraryList);
            libraryListView.setAdapter(bookSelectLibraryAdapter);

            libraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The tapped library is saved as a one-element JSON list, which is the shape
                    // setLibrary reads back through getDefaultLibrary().get(0).
                    Library library = (Library) parent.getAdapter().getItem(position);

                    ArrayList<Library> temp = new ArrayList<>();
                    temp.add(library);
                    FFApp.getInstance().getSharePreference()
                            .setDefaultLibrary(LibraryManager.getInstance().listToJson(temp));

                    // libraryId must be updated before the two reloads below, because
                    // getDaltonCategory reads it when building its request map.
                    libraryId = String.valueOf(library.getLibraryNo());
                    if (!TextUtils.isEmpty(library.getLibraryName())) {
                        tvLibraryName.setText(library.getLibraryName());
                    }
                    getBannerList();
                    getDaltonCategory();
                    // Guarded so a click that arrives after the popup has already been dismissed
                    // does not dismiss it again.
                    if (libraryPopup.isShowing()) {
                        libraryPopup.dismiss();
                    }
                }
            });
            tvCancelSelect = contentView.findViewById(R.id.tv_cancel_select);
            tvCancelSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (libraryPopup.isShowing()) {
                        libraryPopup.dismiss();
                    }
                }
            });

            libraryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        libraryPopup.setFocusable(true);
        libraryPopup.setOutsideTouchable(true);
        libraryPopup.setAnimationStyle(R.style.PopupAnimation);
        // With outside touches enabled, a non-null background lets PopupWindow dismiss on an
        // outside tap on older Android versions; the transparent drawable adds no visible fill.
        libraryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // After dismissal isShowing is false, so this call hides rlShadow again.
        libraryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setViewBackground(libraryPopup, rlShadow);
            }
        });

        // From API level 24 (N) the popup is placed at the parent's top edge on screen, found
        // through getLocationOnScreen; on earlier levels it is pinned to the bottom with no
        // offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            libraryPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1]);
        } else {
            libraryPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        libraryPopup.update();
    }

    /**
     * Rebuilds the left titles and the group map from the server list for the current libraryId.
     * Both are cleared first, so switching library replaces the old categories instead of
     * appending to them.
     */
    private void getDaltonCategory() {
        Map<String, Object> map = new HashMap<>();
        map.put("libraryId", libraryId);
        HttpClientUtil.getInstance().getDaltonBookCategory(map, new CustomObserver<List<DaltonBookCategoryBean>>(this, true) {
            @Override
            public void onSuccessCallBack(boolean isSuccess) {

            }

            @Override
            public void onNextCallBack(List<DaltonBookCategoryBean> list) {
                titleList.clear();
                categoryMap.clear();
                // Example: [("Fiction", [a, b]), ("History", [c])] gives titles Fiction (checked)
                // and History, map "0" -> [a, b] and "1" -> [c], and the right grid shows a and b.
                for (int i = 0; i < list.size(); i++) {
                    CategortyTitleBean bean = new CategortyTitleBean();
                    bean.setTitle(list.get(i).getKey());
                    if (i == 0) {
                        bean.setChecked(true);
                    } else {
                        bean.setChecked(false);
                    }
                    titleList.add(bean);
                    categoryMap.put(i + "", list.get(i).getValue());
                }
                // If group "0" is absent, the right list is left empty.
                categoryRightList.clear();
                if (categoryMap.get("0") != null) {
                    categoryRightList.addAll(categoryMap.get("0"));
                }
                leftAdapter.notifyDataSetChanged();
                // A new right adapter is bound to the same categoryRightList, replacing the one
                // from initView or from an earlier response.
                rightAdapter = new BookCategoryRightAdapter(BookCategoryActivity.this, categoryRightList);
                rightRecycle.setAdapter(rightAdapter);
                rightAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getBannerData() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);//公共参数
        map.put("Classify", "CategoryAdvert");
        map.put("FancyId", FFApp.getInstance().getSharePreference().getFID());
        map.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject json = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(this, "advert/get-list", RequestUtil.generateRequestNameValuePair(map), json, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                topBanner.setResData(AdManager.getADData(responseString), R.layout.category_banner_layout);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private final String TOP_BANNER = "advert/get-list";

    @Override
    public void onBackPressed() {
        // The countdown is stopped after the default back handling as well, so leaving by the back
        // key does not leave TimeUtil's timer running.
        super.onBackPressed();
        cancelTime();
    }

    private void initView() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTime();
                finish();
            }
        });
        // Pull-to-refresh is turned off on both panes, and no refresh listener is set in this
        // class.
        leftXRefreshView.setPullRefreshEnable(false);
        rightXRefreshView.setPullRefreshEnable(false);
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatFramelayout.setVisibility(View.GONE);
                topBanner.setVisibility(View.VISIBLE);
                cancelTime();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        titleLeftRecycle.setLayoutManager(layoutManager);
        // pos indexes both titleList and categoryMap, so it must be a valid title position. A
        // group with no entry in the map leaves the right grid empty.
        leftAdapter = new BookCategoryLeftAdapter(this, titleList, new BookCategoryImpl() {
            @Override
            public void onClick(int pos) {
                String title = titleList.get(pos).getTitle();
                categoryRightList.clear();
                if (categoryMap.get(pos + "") != null) {
                    categoryRightList.addAll(categoryMap.get(pos + ""));
                }
                rightAdapter.notifyDataSetChanged();
            }
        });
        rlLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown before setViewBackground runs, so isShowing is already true
                // and the shade appears; swapping these two calls would hide the shade instead.
                showLibraryPopupWindow(fullscreen);
                setViewBackground(libraryPopup, rlShadow);
            }
        });
        titleLeftRecycle.setAdapter(leftAdapter);


        // Three columns with GridSpacingItemDecoration(3, 20, false); the column count passed to
        // the decoration must match the layout manager's span count of 3.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 3);
        gridLayout.setOrientation(GridLayoutManager.VERTICAL);
        rightRecycle.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        // Tells RecyclerView that adapter changes do not change the view's own size, so item
        // updates skip a full layout of the parent.
        rightRecycle.setHasFixedSize(true);
        rightRecycle.setLayoutManager(gridLayout);

        // Starts with the still-empty list, so the grid has an adapter before any response
        // arrives.
        rightAdapter = new BookCategoryRightAdapter(this, categoryRightList);
        rightRecycle.setAdapter(rightAdapter);
    }

    //获取广告列表
    private void getBannerList() {
        // Requests the "RoastingCategoryAdvert" placement; a non-empty list fills the banner and
        // hides emptyView, while an empty list or a failure shows emptyView.
        AdManagerUtils.getInstance().getAdlist(this, "RoastingCategoryAdvert", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    topBanner.setResData(adDataBean.getAdvert(), R.layout.club_top_banner_layout);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        // Sets how each banner page is filled: the optional tag, the cover image and the tap
        // action. This runs again on each library switch.
        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<AdDataBean.AdvertBean>() {
            @Override
            public void bindView(View view, int position, final AdDataBean.AdvertBean adsLisBean) {
                SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
                // A page-level view with the same name as the closeLinear field; here it holds the
                // advert's tag text, not the full-screen close button.
                LinearLayout closeLinear = view.findViewById(R.id.close_linear);
                TextView tagText = view.findViewById(R.id.tag_text);
                String attributeStr = adsLisBean.getExtraAttributes();
                // Extra attributes are parsed as TagBean JSON, and the tag row is shown only when
                // both the attribute string and its tag are non-empty.
                if (!TextUtils.isEmpty(attributeStr)) {
                    TagBean tagBean = gson.fromJson(attributeStr, TagBean.class);
                    String tag = tagBean.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        tagText.setText(tag);
                        closeLinear.setVisibility(View.VISIBLE);
                    } else {
                        closeLinear.setVisibility(View.GONE);
                    }
                } else {
                    closeLinear.setVisibility(View.GONE);
                }
                // Cover types "1" and "2" set the image URI directly, "3" builds a Fresco
                // controller with animation autoplay, and any other value leaves the view
                // unchanged.
                switch (adsLisBean.getCoverType()) {
                    case "2":
                    case "1": {
                        simpleDraweeView.setImageURI(adsLisBean.getCoverImg());
                    }
                    break;
                    case "3":
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(adsLisBean.getCoverImg()))
                                .setAutoPlayAnimations(true)
                                .build();
                        simpleDraweeView.setController(controller);
                        break;
                }
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the advert through AdManagerUtils under the same placement name
                        // that was used to request it.
                        AdManagerUtils.goToAd(BookCategoryActivity.this, "RoastingCategoryAdvert", adsLisBean);
                    }
                });
            }
        });
    }

    private void getAdvertList() {
        // Only list.get(0) is used: its cover is loaded the same way as the banner pages, and then
        // the countdown starts. An empty list or a failed request hides the frame and shows the
        // banner.
        AdManagerUtils.getInstance().getAdlist(this, "InteractivityCategoryAdvert", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                final List<AdDataBean.AdvertBean> list = adDataBean.getAdvert();
                if (list != null && list.size() > 0) {
                    switch (list.get(0).getCoverType()) {
                        case "2":
                        case "1": {
                            floatView.setImageURI(list.get(0).getCoverImg());
                        }
                        break;
                        case "3":
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(list.get(0).getCoverImg()))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            floatView.setController(controller);
                            break;
                    }
                    // The countdown starts only after an advert is present, so the frame closes on
                    // its own once the timer completes.
                    countShow();
                    floatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click listener captures the final list, so a tap always opens
                            // the first advert of this response.
                            AdManagerUtils.goToAd(BookCategoryActivity.this, "InteractivityCategoryAdvert", list.get(0));
                        }
                    });

                } else {
                    topBanner.setVisibility(View.VISIBLE);
                    floatFramelayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                topBanner.setVisibility(View.VISIBLE);
                floatFramelayout.setVisibility(View.GONE);
            }
        });
    }

    private void countShow() {
        // TimeUtil drives the countdown with 3L. Each value from nextCallBack is written to
        // numCount as text, and completion swaps the full-screen frame for the banner.
        TimeUtil.interval(3L, new TimeUtil.TimeCallBack() {
            @Override
            public void nextCallBack(long time) {
                numCount.setText(time + "");
            }

            @Override
            public void completeCallBack() {
                topBanner.setVisibility(View.VISIBLE);
                floatFramelayout.setVisibility(View.GONE);
            }

            @Override
            public void startCallBack() {

            }

        });
    }

    /**
     * Stops the timer run by TimeUtil. It is called from the back key, the toolbar back button
     * and the close button.
     */
    private void cancelTime() {
        TimeUtil.cancleTime();
    }

    /**
     * The shade mirrors the popup: it is visible while the popup is showing and gone otherwise. It
     * is called right after showing the popup and again from the dismiss listener.
     */
    private void setViewBackground(PopupWindow pupopWindow, View view) {
        if (pupopWindow.isShowing()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void initData() {
        fileCache = new FileCache(this);
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);//公共参数

        JsonObject json = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(this, GET_CLASSIFY_MENU_URL, RequestUtil.generateRequestNameValuePair(map), json, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        //写到缓存,以备无网络的时候调用
                        fileCache.writeJsonFile(GET_CLASSIFY_CACHE_TAG, responseString);
                        BookCategoryBean mBean = new Gson().fromJson(responseString, BookCategoryBean.class);
                        List<BookCategoryBean.ResultBean> result = mBean.getResult();
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                CategortyTitleBean bean = new CategortyTitleBean();
                                bean.setTitle(result.get(i).getKey());
                                if (i == 0) {
                                    bean.setChecked(true);
                                } else {
                                    bean.setChecked(false);
                                }
                                titleList.add(bean);
                                categoryMap.put(i + "", result.get(i).getValue());
                            }

                            if (categoryMap.get("0") != null) {
                                categoryRightList.addAll(categoryMap.get("0"));
                            }

                            leftAdapter.notifyDataSetChanged();
                            rightAdapter = new BookCategoryRightAdapter(BookCategoryActivity.this, categoryRightList);
                            rightRecycle.setAdapter(rightAdapter);
                            rightAdapter.notifyDataSetChanged();


                        }
                    } else {
                        Utils.ToastError(BookCategoryActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                String result = fileCache.readJsonFile(GET_CLASSIFY_CACHE_TAG);
                if (!result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
