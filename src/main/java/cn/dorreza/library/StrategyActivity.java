/*
 * Shows a book's guide pages in a swipeable pager, fetched by the ISBN from the launching intent.
 * onCreate binds the views and an empty adapter, then posts the ISBN to bookPart/Get/BookISBN. The
 * Result array is parsed into list, initPage inflates one view per entry into pageViews, and the
 * adapter is notified. The adapter and the page-change listener both index pageViews for page
 * count and counter text. A loading/error overlay covers the pager during the request. Tapping the
 * error image retries; swiping past the first page closes the screen.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.StrategyPage;
import cn.dorreza.library.views.controls.SwipeViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 攻略详细界面
 */
public class StrategyActivity extends Activity implements View.OnClickListener, SwipeViewPager.OnSwipeOutListener {
    private static final String PAGE_NAME = "攻略详细页面";
    private final static String TAG = "StrategyActivity";
    private static final String GET_STRATEGY_URL = "bookPart/Get/BookISBN";

    private TextView tv_page;

    private ImageView guideReadBackImg; // 返回键
    private SwipeViewPager viewPager; // 阅读page
    private GuidePageAdapter mPageAdapter;// 阅读adapter
    /**
     * Filled by parseStrategyJson and read by initPage; entries are only ever appended.
     */
    private ArrayList<StrategyPage> list = new ArrayList<StrategyPage>();

    /*加载*/
    private LinearLayout layout_load_total;
    private ImageView layout_load_error;
    private RelativeLayout layout_loading;

    /**
     * With an empty value no request is made, either on create or on retry.
     */
    private String bookISBN = ""; // 书籍的ISBN

    // 内容的
    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_strategy);
        initRes();
        initEvent();

        bookISBN = getIntent().getStringExtra("ISBN");

        // For an empty ISBN no fetch starts, and the overlay keeps whatever visibility the layout
        // declares.
        if (!bookISBN.equals("")) {
            getStrategyList(bookISBN);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /*
    * 获取攻略
    * */
    private void getStrategyList(String ISBN) {
        // Resets the overlay to its loading state, so a retry from the error image hides the error
        // and shows progress again.
        layout_load_total.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.VISIBLE);
        layout_load_error.setVisibility(View.GONE);

        String longTime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", longTime);
        params.put("BookISBN", String.valueOf(ISBN));
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, GET_STRATEGY_URL, RequestUtil.generateRequestNameValuePair(params), jsonObject, longTime, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonResult = new JSONObject(responseString);
                    String resultCode = jsonResult.getString("Code");
                    String resultMessage = jsonResult.getString("Message");
                    if (resultCode.equals("OK")) {
                        // Read once here so that a missing or non-array Result throws
                        // JSONException and leads to the error view instead of parsing.
                        jsonResult.getJSONArray("Result");
                        parseStrategyJson(jsonResult);
                        // With an empty Result the overlay is still hidden, which leaves an empty
                        // pager.
                        if (list.size() > 0) {
                            initPage(list);
                        }

                        layout_load_total.setVisibility(View.GONE);
                        return;
                    } else {
                        Utils.ToastError(StrategyActivity.this, resultMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only for a non-OK Code or a JSON error; the successful path returns
                // before this.
                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);

                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 解析攻略
     *
     * @param jobj
     */
    private void parseStrategyJson(JSONObject jobj) {
        // Maps each Result element to a StrategyPage. optString and optInt give empty text or 0
        // for absent fields, so only a non-object element stops the loop, and the pages added
        // before it are kept.
        try {
            JSONArray array = jobj.getJSONArray("Result");
            int arraySize = array.length();
            for (int i = 0; i < arraySize; i++) {
                StrategyPage strategyPage = new StrategyPage();
                JSONObject jsonObject = array.getJSONObject(i);
                strategyPage.setPictureUrl(jsonObject.optString("PicPath"));
                strategyPage.setContent(jsonObject.optString("Content"));
                strategyPage.setPageIndex(jsonObject.optInt("PageIndex"));
                list.add(strategyPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    * 初始化资源页面
    * */
    private void initRes() {
        // The adapter is attached while pageViews is still empty; initPage fills it later and
        // calls notifyDataSetChanged.
        layout_load_total = (LinearLayout) findViewById(R.id.layout_load_total);
        layout_load_error = (ImageView) findViewById(R.id.layout_load_error);
        layout_load_error.setOnClickListener(this);
        layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);

        guideReadBackImg = (ImageView) this.findViewById(R.id.btn_back);
        viewPager = (SwipeViewPager) findViewById(R.id.guidePages);
        viewPager.setOnSwipeOutListener(this);
        mPageAdapter = new GuidePageAdapter();
        viewPager.setAdapter(mPageAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        viewPager.setCurrentItem(0);
    }

    private void initEvent() {
        guideReadBackImg.setOnClickListener(this);
    }


    /**
     * The caller runs this only when modelList has entries, which keeps pageViews.get(0) valid.
     * Example: three entries give pageViews a size of 3 and page one the text "1/3  ". Later pages
     * get their counter when they are selected.
     */
    private void initPage(ArrayList<StrategyPage> modelList) {
        View viewPagerItem;
        TextView textView;
        SimpleDraweeView bookImg;
        for (int i = 0; i < modelList.size(); i++) {
            viewPagerItem = LayoutInflater.from(this).inflate(R.layout.tips_book_info, null);
            textView = (TextView) viewPagerItem.findViewById(R.id.tv_book_content);
            bookImg = (SimpleDraweeView) viewPagerItem.findViewById(R.id.guide_read_book_img);
            textView.setText(modelList.get(i).getContent());
            // Lets long content scroll inside the TextView instead of being cut off.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            bookImg.setImageURI(Uri.parse(modelList.get(i).getPictureUrl()));
            KLog.d("imageUrl:" + modelList.get(i).getPictureUrl());
            pageViews.add(viewPagerItem);
        }
        tv_page = (TextView) pageViews.get(0).findViewById(R.id.tv_page);
        tv_page.setText("1/" + pageViews.size() + "  ");
        mPageAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSwipeOutAtStart() {
        this.finish();
    }


    /**
     * Each page object is its own view from pageViews, which is why isViewFromObject compares by
     * identity and destroyItem removes the same view it added.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Each page holds its own tv_page, so the counter is written into the newly selected
            // page. The counter is one-based: selecting index 2 of 5 pages shows "3/5  ".
            tv_page = (TextView) pageViews.get(arg0).findViewById(R.id.tv_page);
            tv_page.setText(arg0 + 1 + "/" + pageViews.size() + "  ");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.layout_load_error:
                // The retry reuses the ISBN read from the intent in onCreate.
                if (!bookISBN.equals("")) {
                    getStrategyList(bookISBN);
                }
                break;
        }
    }

}
