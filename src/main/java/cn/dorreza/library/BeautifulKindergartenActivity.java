/*
 * Paged list screen for kindergarten groups. A header built from cached education-list JSON shows
 * a banner image and a multi-line description, and the list below is filled from a server endpoint
 * twenty entries at a time. initData sets up the header and adapter, then requests page 1.
 * Reaching the end of the list triggers further pages through its load-more callback. pageNum
 * holds the paging state: it is reset or advanced before each request and stepped back when a
 * next-page request fails. Tapping an entry opens KindergartenActivity with that entry's number.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BeautifulKindergarten;
import cn.dorreza.library.views.adapter.BeautifulKindergartenAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautifulKindergartenActivity extends FragmentActivity {
    private static final String TAG = "BeautifulKindergartenActivity";
    private static final String GET_BEAUTIFUL_KINDERGARTEN_URL =
            "edu/GetEduGroup";

    private ArrayList<BeautifulKindergarten> beautifulKindergartens =
            new ArrayList<>();
    private BeautifulKindergartenAdapter beautifulKindergartenAdapter;

    private View headView;
    private ImageButton btnBackImg;

    private CustomListView lvBeautifulKindergarten;
    private SimpleDraweeView beautifulKindergartenHeadImg;
    private ExpandableTextView tvBeautifulKindergartenDes;

    /**
     * Index of the page most recently requested: 1 after a first load, then 2, 3 and so on as more
     * pages load.
     */
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_kindergarten);
        initView();
        initData();
    }

    private void initView() {
        btnBackImg = (ImageButton) findViewById(R.id.btn_back);
        btnBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBeautifulKindergarten = (CustomListView) findViewById(R.id
                .lv_beautiful_kindergarten);
        headView = LayoutInflater.from(this).inflate(R.layout
                .layouy_beautiful_kindergarten_head, null);
        beautifulKindergartenHeadImg = (SimpleDraweeView) headView
                .findViewById(R.id.beautiful_kindergarten_head_img);
        tvBeautifulKindergartenDes = (ExpandableTextView) headView.findViewById
                (R.id.expand_text_view);

        // Pull-to-refresh is off and only appending is used. Reaching the end calls
        // getBeautifulKindergarten(true).
        lvBeautifulKindergarten.setCanRefresh(false);
        lvBeautifulKindergarten.setAutoLoadMore(true);
        lvBeautifulKindergarten.setCanLoadMore(true);
        lvBeautifulKindergarten
                .setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getBeautifulKindergarten(true);
                    }
                });
        lvBeautifulKindergarten.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // The item comes from the list's own adapter, which counts the header row. A null
                // item, such as from a header click, is ignored.
                BeautifulKindergarten beautifulKindergarten = (BeautifulKindergarten) parent
                        .getAdapter().getItem(position);
                if (beautifulKindergarten == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("kindergarten_no", beautifulKindergarten
                        .getKindergartenNo());
                intent.setClass(BeautifulKindergartenActivity.this,
                        KindergartenActivity.class);
                startActivity(intent);
            }
        });
        // The header is added here, before initData sets the adapter.
        lvBeautifulKindergarten.addHeaderView(headView);
    }


    private void initData() {
        String educationListInfo = FFApp.getInstance().getSharePreference()
                .getEducationListInfo();
        // The header depends on previously stored JSON. If that JSON does not parse, the
        // JSONException is caught and only the header stays unfilled, while the adapter setup and
        // first request below still run.
        try {
            JSONObject jsonObject = new JSONObject(educationListInfo);
            beautifulKindergartenHeadImg.setImageURI(Uri.parse("http://images.example/"
                    + jsonObject.optString("ListBannerImage")));
            StringBuilder stringBuilder = new StringBuilder();
            // The description uses | as a line separator, so a|b|c becomes three lines a, b and c.
            // A trailing | adds no empty line, because split drops trailing empty strings.
            String[] strings = jsonObject.optString("ListDesc").split("\\|");
            int length = strings.length;
            for (int i = 0; i < length; i++) {
                stringBuilder.append(strings[i]);
                if (i != length - 1) {
                    stringBuilder.append("\n");
                }
            }
            tvBeautifulKindergartenDes.setText(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        beautifulKindergartenAdapter = new BeautifulKindergartenAdapter(this,
                beautifulKindergartens);
        lvBeautifulKindergarten.setAdapter(beautifulKindergartenAdapter);
        getBeautifulKindergarten(false);
    }

    private void getBeautifulKindergarten(final boolean isNextPage) {
        // The same time value goes into the parameter map and is also passed separately to the
        // client.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", time);
        // pageNum is advanced or reset before sending, so the request carries the page being
        // fetched: a first load sends 1, and the next load-more sends 2.
        if (isNextPage) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        map.put("PageIndex", String.valueOf(pageNum));
        // Each page asks for 20 entries.
        map.put("PageSize", String.valueOf(20));
        JsonObject jsonObject = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(BeautifulKindergartenActivity.this,
                GET_BEAUTIFUL_KINDERGARTEN_URL, RequestUtil
                .generateRequestNameValuePair(map), jsonObject, time, new
                TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] header,
                                          String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("Code");
                            String message = jsonObject.optString("Message");
                            String result = jsonObject.optString("Result");
                            // Only a Code of OK changes the list. Any other code shows Message as
                            // an error and leaves the list as it is.
                            if (code.equals("OK")) {
                                // optString yields the text null when Result is JSON null; in that
                                // case the list is left unchanged.
                                if (!result.equals("null")) {
                                    // A first-page load replaces the list, so clear runs before
                                    // the new items are appended.
                                    if (!isNextPage) {
                                        beautifulKindergartens.clear();
                                    }
                                    int listSize = jsonObject.optJSONObject
                                            ("Result").optJSONArray("TValues")
                                            .length();
                                    // The load-more footer is hidden when a page comes back empty,
                                    // or when the first page has fewer than 10 entries. A first
                                    // page of 8 hides it, while a later page of 8 keeps it until
                                    // an empty page arrives.
                                    if (listSize == 0 || (!isNextPage &&
                                            listSize < 10)) {
                                        lvBeautifulKindergarten
                                                .setAutoLoadMoreDisappear
                                                        (true);
                                    } else {
                                        lvBeautifulKindergarten
                                                .setAutoLoadMoreDisappear
                                                        (false);
                                    }
                                    JSONObject resultJsonObject = jsonObject
                                            .getJSONObject("Result");
                                    // Parsing appends to beautifulKindergartens, the list passed
                                    // to the adapter, and notifyDataSetChanged then redraws the
                                    // rows.
                                    parseBeautifulKindergartenJSon
                                            (resultJsonObject);
                                    beautifulKindergartenAdapter
                                            .notifyDataSetChanged();
                                }
                            } else {
                                Utils.ToastError
                                        (BeautifulKindergartenActivity.this,
                                                message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every success response, whatever its code, so the list leaves
                        // its loading state even on server errors.
                        lvBeautifulKindergarten.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] header,
                                          String response, Throwable e) {
                        Utils.TLog(TAG, response);
                        // A failed next page keeps the shown pages and retries the same page; a
                        // failed first-page load empties the list.
                        if (isNextPage) {
                            // For example, a failed request for page 3 returns pageNum to 2, so
                            // the next load-more asks for page 3 again.
                            pageNum--;
                        } else {
                            beautifulKindergartens.clear();
                        }
                        beautifulKindergartenAdapter.notifyDataSetChanged();
                        lvBeautifulKindergarten.onLoadMoreComplete();
                    }
                });
    }

    private void parseBeautifulKindergartenJSon(JSONObject jsonObject) {
        try {
            // A missing TValues array throws and is caught, so nothing is added. An entry that
            // fails midway stops the loop but keeps the entries already added.
            JSONArray jsonArray = jsonObject.getJSONArray("TValues");
            int listSize = jsonArray.length();
            for (int i = 0; i < listSize; i++) {
                BeautifulKindergarten beautifulKindergarten = new
                        BeautifulKindergarten();
                JSONObject stepJSonObject = jsonArray.getJSONObject(i);
                // Absent fields fall back to 0 from optInt and to an empty string from optString.
                beautifulKindergarten.setKindergartenNo(stepJSonObject
                        .optInt("SysNo"));
                beautifulKindergarten.setKindergartenName(stepJSonObject
                        .optString("Name"));
                beautifulKindergarten.setKindergartenDescription
                        (stepJSonObject.optString("Discription"));
                beautifulKindergarten.setKindergartenUrl(stepJSonObject
                        .optString("Url"));
                beautifulKindergarten.setKindergartenLabel(stepJSonObject
                        .optString("ShortDiscription"));
                beautifulKindergartens.add(beautifulKindergarten);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
