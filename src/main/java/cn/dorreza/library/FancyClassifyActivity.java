/*
 * Shows a two-level category browser: a left column of first-level categories beside a vertical
 * pager with one fragment per category. onCreate binds the views and posts a request for the
 * category list. A reply with an OK code is cached, parsed into menuList by parseClassifyJson, and
 * rendered by dealMenu. A failed request parses the cached copy instead. The left rows,
 * firstMenuList, textLists, imgLists and the fragments all share one index per category. Tapping a
 * row or paging the pager keeps the two in step and re-highlights the selected row.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.FirstClassifyModel;
import cn.dorreza.library.model.SecondClassifyModel;
import cn.dorreza.library.views.TypeFragment;
import cn.dorreza.library.views.VerticalViewPager.VerticalViewPager;
import cn.dorreza.library.views.adapter.SecondClassifyAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back image, the search field and the search label; the category rows use
 * firstItemClickListener instead.
 */
public class FancyClassifyActivity extends FragmentActivity implements View.OnClickListener {


    private static final String PAGE_NAME = "Category";
    private static final String CATEGORY_CLASSA = "Category-ClassA";
    private static final String TAG = "FancyClassifyActivity";

    private LayoutInflater mInflater;
    private VerticalViewPager viewPager;
    /**
     * These three arrays are allocated in showLeftTools with one slot per first-level category, so
     * slot i always belongs to row i.
     */
    private View[] views;
    private ImageView[] imgLists;
    private TextView[] textLists;
    /**
     * Last selected page, so changeTextColor runs only when the selection really moves.
     */
    private int currentItem = 0;
    /**
     * Holds the category names in the same order as menuList; dealClassifyData rebuilds it before
     * the rows are drawn.
     */
    private ArrayList<String> firstMenuList = new ArrayList<String>();
    private ArrayList<FirstClassifyModel> menuList = new ArrayList<FirstClassifyModel>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ScrollView scrollView;
    private ImageView backImg;
    private EditText edSearch;
    private TextView tvSearch;
    private static final String GET_CLASSIFY_MENU_URL = "category/GetCategories";
    private static final String GET_CLASSIFY_CACHE_TAG = "classify";

    private FileCache fileCache;


    private SecondClassifyAdapter secondClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_classify);
        mInflater = LayoutInflater.from(FancyClassifyActivity.this);
        fileCache = new FileCache(this);
        initView();
        getClassifyMenu();

    }

    /**
     * Each row's view id was set to its index in showLeftTools, so the id is both the pager page
     * and the menuList index. The tap also sends a tracking event carrying that category's name.
     */
    private View.OnClickListener firstItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(v.getId());
            Properties prop = new Properties();
            prop.put("ClassAName",menuList.get(v.getId()).getFirstClassifyName());
            Utils.trackCustomKVEvent(FancyClassifyActivity.this, CATEGORY_CLASSA,prop);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Runs before getClassifyMenu so the views exist when either response callback calls dealMenu.
     */
    private void initView() {
        backImg = (ImageView) findViewById(R.id.search_head_back_img);
        backImg.setOnClickListener(this);
        edSearch = (EditText) findViewById(R.id.ed_search_content);
        edSearch.setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.tools_scrollView);
        viewPager = (VerticalViewPager) findViewById(R.id.goods);
    }

    private void dealClassifyData(ArrayList<FirstClassifyModel> data) {
        // Cleared first so a repeated parse replaces the names rather than appending duplicates.
        firstMenuList.clear();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            firstMenuList.add(data.get(i).getFirstClassifyName());
        }
    }

    private void dealMenu() {
        showLeftTools();
        initFragment();
    }

    /**
     * Inflates one row per category into the left column and stores its image and text in the
     * arrays. With zero categories the arrays stay empty, and the size check skips
     * changeTextColor, which would otherwise index slot 0.
     */
    private void showLeftTools() {
        dealClassifyData(menuList);
        int size = firstMenuList.size();
        views = new View[size];
        imgLists = new ImageView[size];
        textLists = new TextView[size];
        LinearLayout llLeftMenu = (LinearLayout) findViewById(R.id.tools);
        for (int i = 0; i < size; i++) {
            View view = mInflater.inflate(R.layout.layout_left_menu, null);
            // The index doubles as the view id that firstItemClickListener reads back as the page
            // number.
            view.setId(i);
            view.setOnClickListener(firstItemClickListener);
            ImageView img = (ImageView) view.findViewById(R.id.left_img);
            TextView text = (TextView) view.findViewById(R.id.tv_left_menu);
            text.setText(menuList.get(i).getFirstClassifyName());
            llLeftMenu.addView(view);
            views[i] = view;
            imgLists[i] = img;
            textLists[i] = text;
        }
        if (size > 0) {
            changeTextColor(0);
        }
    }

    /**
     * Builds one fragment per category and passes two arguments: the category name under "key",
     * and under "list" a one-element raw list wrapping that category's whole second-level list. It
     * then attaches the adapter, the page listener and a scale-and-fade transformer.
     */
    private void initFragment() {
        fragments.clear();// 清空
        for (int i = 0; i < menuList.size(); i++) {
            Fragment fragment = new TypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", firstMenuList.get(i));
            ArrayList secondArrayList = new ArrayList();
            secondArrayList.add(menuList.get(i).getSecondClassifyModelArrayList());
            bundle.putParcelableArrayList("list", secondArrayList);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        secondClassifyAdapter = new SecondClassifyAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(secondClassifyAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

            final float MIN_SCALE = 0.75f;
            final float MIN_ALPHA = 0.75f;

            @Override
            public void transformPage(View view, float position) {
                int width = view.getWidth();
                int height = view.getHeight();

                // Below -1 the page is wholly past the current one and is hidden; above 1 it is
                // hidden the same way.
                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 1) {
                    // The scale shrinks with distance from the centre but never below 0.75. For
                    // example, at position 0.1 the factor is 0.9, and at 0.5 or beyond it stops at
                    // 0.75.
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Worked case: height 1000, width 400 and scale 0.9 give verticalMargin 50 and
                    // horizontalMargin 20. Position 0.1 is positive, so translationY = -50 + 10 =
                    // -40.
                    float verticalMargin = height * (1 - scaleFactor) / 2;
                    float horizontalMargin = width * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        view.setTranslationY(verticalMargin - horizontalMargin / 2);
                    } else {
                        view.setTranslationY(-verticalMargin + horizontalMargin / 2);
                    }
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    // Maps scale 0.75..1 linearly onto alpha 0.75..1. A scale of 0.9 gives 0.75 +
                    // (0.15 / 0.25) * 0.25 = 0.9.
                    view.setAlpha(MIN_ALPHA + ((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA));
                } else {
                    view.setAlpha(0);
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Moves the pager only if it is not already on that page, so a selection it reports
            // itself is not set again.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            if (currentItem != position) {
                changeTextColor(position);
            }
            currentItem = position;

        }


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    };

    /**
     * Resets every other row to the plain text and background colours, then marks the given row as
     * selected. position must be a valid index into the arrays built by showLeftTools.
     */
    private void changeTextColor(int position) {
        int length = firstMenuList.size();
        for (int i = 0; i < length; i++) {
            if (position != i) {
                textLists[i].setTextColor(getResources().getColor(R.color.first_classify_text_color));
                textLists[i].setBackgroundColor(getResources().getColor(R.color.first_classify_background_color));
                imgLists[i].setBackgroundColor(getResources().getColor(R.color.first_classify_background_color));
            }
        }
        textLists[position].setBackgroundColor(getResources().getColor(R.color.first_classify_selected_background_color));
        textLists[position].setTextColor(getResources().getColor(R.color.first_classify_color));
        imgLists[position].setBackgroundColor(getResources().getColor(R.color.first_classify_color));
    }

    private void getClassifyMenu() {
        // The current time is the only request parameter. The same string goes into the form
        // pairs, the JSON body and the token call.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        JsonObject postEntity = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(FancyClassifyActivity.this, GET_CLASSIFY_MENU_URL, RequestUtil.generateRequestNameValuePair(map), postEntity, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    // Only a body with an OK code is cached; onFailure falls back to this copy.
                    if(code.equals("OK")){
                        fileCache.writeJsonFile(GET_CLASSIFY_CACHE_TAG,s);
                        parseClassifyJson(jsonObject);
                        dealMenu();
                    }else{
                       // A non-OK code only shows the server message. The cache is not read here,
                       // so the menu stays empty.
                       Utils.ToastError(FancyClassifyActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG,s);
                // The cached body is parsed and drawn just as on success, without checking its
                // Code again. Nothing is drawn when the read returns an empty string.
                String jsonString = fileCache.readJsonFile(GET_CLASSIFY_CACHE_TAG);
                if(!jsonString.equals("")){
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        parseClassifyJson(json);
                        dealMenu();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds menuList from the "Result" array. Each element becomes one first-level model named
     * by "Key", with its "Value" array turned into second-level models. optString and optInt give
     * "" and 0 for missing fields. A missing "Result" or "Value" throws, which keeps only the
     * categories parsed before the bad one.
     */
    private void parseClassifyJson(JSONObject json){
        try {
            menuList.clear();
            JSONArray jsonArray = json.getJSONArray("Result");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject result = jsonArray.getJSONObject(i);
                FirstClassifyModel firstClassifyModel = new FirstClassifyModel();
                firstClassifyModel.setFirstClassifyName(result.optString("Key"));
                ArrayList<SecondClassifyModel> secondClassifyModelArrayList = new ArrayList<SecondClassifyModel>();
                JSONArray value = result.getJSONArray("Value");
                int len2 = value.length();
                for(int j=0;j<len2;j++){
                    JSONObject data = value.getJSONObject(j);
                    SecondClassifyModel secondClassifyModel = new SecondClassifyModel();
                    secondClassifyModel.setFirstMenuId(data.optInt("ParentId"));
                    secondClassifyModel.setSecondMenuName(data.optString("Title"));
                    secondClassifyModel.setSecondMenuPic(data.optString("PicPath"));
                    secondClassifyModel.setSecondMenuId(data.optInt("SysNo"));
                    secondClassifyModelArrayList.add(secondClassifyModel);
                }
                firstClassifyModel.setSecondClassifyModelArrayList(secondClassifyModelArrayList);
                menuList.add(firstClassifyModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SearchActivity with no extras. The new screen fades in, and 0 means the old screen has
     * no exit animation.
     */
    private void goSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(FancyClassifyActivity.this, SearchActivity.class);
        startActivity(intent);
        overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_in);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search field and the search label both open the search screen; the back image
            // closes this screen.
            case R.id.ed_search_content:
            case R.id.tv_search:
                goSearchActivity();
                break;
            case R.id.search_head_back_img:
                finish();
                break;
        }

    }
}
