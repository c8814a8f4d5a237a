/*
 * Shows the reading guidance cards of one book, chosen by the ISBN extra, in a TwoWayGallery with
 * a row of page dots. onCreate wires the views and an adapter over guideCardArrayList, then posts
 * the ISBN with a timestamp. When the response code is "OK", the result is parsed into that same
 * list, the adapter is notified, and one dot is built per card. Selecting a gallery item then
 * lights the matching dot. Leaving through the back image or any other finish call fades the
 * screen out.
 */
package cn.dorreza.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.GuideCard;
import cn.dorreza.library.views.adapter.GuideCardAdapter;
import cn.dorreza.library.views.controls.TwoWayAdapterView;
import cn.dorreza.library.views.controls.TwoWayGallery;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideCardActivity extends FragmentActivity implements TwoWayAdapterView.OnItemSelectedListener {
    private static final String TAG = "GuideCardActivity";

    private ImageView backImg;
    private TwoWayGallery mGalleryGuideCard;
    private LinearLayout llPoint;

    /**
     * Intent extra key under which callers pass the book's ISBN; it is read once in onCreate.
     */
    public static final String BOOK_ISBN = "book_isbn";
    private String isbn;
    private ArrayList<GuideCard> guideCardArrayList = new ArrayList<GuideCard>();
    private GuideCardAdapter guideCardAdapter;

    private static final String GET_GUIDE_CARD_URL = "book/Get/ReadingGuidance/ISBN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_card);
        // initView must run before initAdapter, which sets the adapter on mGalleryGuideCard, a
        // view that is only found here.
        initView();
        initAdapter();
        // Read before getGuideCard sends it; if the extra is absent, String.valueOf turns null
        // into the text "null" in the request.
        isbn = getIntent().getStringExtra(BOOK_ISBN);
        getGuideCard();
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
            }
        });
        mGalleryGuideCard = (TwoWayGallery) findViewById(R.id.cfGuideCard);
        llPoint = (LinearLayout) findViewById(R.id.ll_Point);
    }

    private void getGuideCard() {
        // The same timestamp string goes into the params and is passed separately to
        // postBusinessWithToken, so both carry an identical value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("ISBN", String.valueOf(isbn));
        // One params map feeds both the JSON body and the name-value pairs of the call.
        JsonObject jsonParam = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(GuideCardActivity.this,
                GET_GUIDE_CARD_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jsonParam,
                time,
                new TextHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String responseCode = jsonObject.getString("Code");
                            // Result is read before Code is checked, so a response with no Result
                            // array throws JSONException. The exception is caught and printed,
                            // leaving the gallery empty whatever the code.
                            JSONArray resultJsonArray = jsonObject.getJSONArray("Result");
                            if (responseCode.equals("OK")) {
                                parseGuideCardJson(resultJsonArray);
                                guideCardAdapter.notifyDataSetChanged();
                                // Dots are built only after parsing, because their count comes
                                // from the list size.
                                initPoint();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable error) {
                        // Failures are only logged; the screen stays empty.
                        Utils.TLog(TAG, responseString);
                    }
                });
    }

    /**
     * Appends one GuideCard per element; optInt gives 0 and optString gives "" for missing fields,
     * so partial cards are still added. An element that is not an object throws and ends the loop,
     * keeping the cards added before it.
     */
    private void parseGuideCardJson (JSONArray jsonArray){
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GuideCard guideCard = new GuideCard();
                guideCard.setCardNo(jsonObject.optInt("SysNo"));
                guideCard.setISBN(jsonObject.optString("ISBN"));
                guideCard.setCardContent(jsonObject.optString("Content"));
                guideCard.setCardDes(jsonObject.optString("Description"));
                guideCard.setCardImg(jsonObject.optString("PicPath"));
                guideCard.setCardPageIndex(jsonObject.optInt("PageIndex"));
                guideCard.setCardPageNum(jsonObject.optString("PageNum"));
                guideCardArrayList.add(guideCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter(){
        // The adapter holds the same list that parseGuideCardJson fills, so a later notify shows
        // the parsed cards.
        guideCardAdapter = new GuideCardAdapter(GuideCardActivity.this,guideCardArrayList);
        mGalleryGuideCard.setAdapter(guideCardAdapter);
    }

    private void initPoint() {
        int size = guideCardArrayList.size();

        for (int i = 0; i < size; i++) {
            ImageView imgGridItem = new ImageView(this);

            imgGridItem.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 18 pixels of right padding space the dots apart.
            imgGridItem.setPadding(0, 0, 18, 0);

            // The first dot starts highlighted and all others plain.
            if (i == 0) {
                imgGridItem.setImageResource(R.drawable.cover_pagemark_pre);
            } else {
                imgGridItem.setImageResource(R.drawable.cover_pagemark_no);
            }
            llPoint.addView(imgGridItem);
        }
        // The selection listener is attached only once the dots exist.
        mGalleryGuideCard.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {

        // Guards against selection events arriving before any dots are built.
        if (llPoint.getChildCount() == 0) {
            return;
        }

        // For example, with 4 cards and position 2, dot 2 gets the highlighted image and dots 0, 1
        // and 3 get the plain one.
        for (int i = 0; i < llPoint.getChildCount(); i++) {
            ImageView imgItem = (ImageView) llPoint.getChildAt(i);
            if (i == position && imgItem instanceof ImageView) {
                imgItem.setImageResource(R.drawable.cover_pagemark_pre);
            } else {
                imgItem.setImageResource(R.drawable.cover_pagemark_no);
            }
        }
    }

    @Override
    public void onNothingSelected(TwoWayAdapterView<?> parent) {

    }

    @Override
    public void finish() {
        // Every finish, including the one from the back image, uses no enter animation and the
        // fade-out exit.
        super.finish();
        overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
    }
}
