/*
 * Shows one institution's profile page: a header with its picture, label, name, expandable
 * description and counts, and below it a paged list that switches between a video tab and two
 * teacher tabs (hot, ordered by PlayCount, and new, ordered by StartDate). onCreate builds the
 * views, wires the adapter and load-more listener, then initData reads the institution number from
 * the intent and starts the profile request and the first video page. Each request posts a
 * timestamped parameter map through ApiClient; a response whose Code is "OK" is parsed into the
 * shared lists the adapter was built with, and the adapter's item type is then set to 1 for videos
 * or 2 for teachers. A single pageNum counter serves every tab, and the visibility of the three
 * tab indicator views is the state that load-more reads to know which tab to page.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Kindergarten;
import cn.dorreza.library.model.KindergartenTeacher;
import cn.dorreza.library.model.KindergartenVideo;
import cn.dorreza.library.model.RealKindergartenTeacher;
import cn.dorreza.library.views.adapter.KindergartenAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back image, the three tab rows in the header and the error
 * image; onClick dispatches on the view id.
 */
public class KindergartenActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "KindergartenActivity";
    /**
     * Relative endpoint paths handed to ApiClient.postBusinessWithToken; the three below are the
     * profile, the video pages and the teacher pages.
     */
    private static final String GET_KINDERGARTEN_URL = "edu/Get";
    private static final String GET_KINDERGARTEN_MEDIA_URL = "edu/GetEduMedia";
    private static final String GET_KINDERGARTEN_TEACHER_URL = "taleteling/get-list-Recommended-Edu";
    /**
     * Intent extra key for the institution number; a caller that omits it gets 0, and 0 is then
     * sent as the id.
     */
    public static final String KINDERGARTEN_NO = "kindergarten_no";

    private int kindergartenNo;
    /**
     * Shared by the video and both teacher requests: a first-page request resets it to 1 and a
     * next-page request increments it before sending, e.g. 1, scroll twice to 3, then tapping any
     * tab back to 1.
     */
    private int pageNum = 1;

    /**
     * Filled by parseKindergartenJson from the profile response; the click trackers read its name.
     */
    private Kindergarten kindergarten = new Kindergarten();
    /**
     * These three lists are passed to the adapter at construction, and this class only ever clears
     * and refills them in place, never reassigns them.
     */
    private ArrayList<KindergartenVideo> kindergartenVideos = new ArrayList<>();
    private ArrayList<KindergartenTeacher> kindergartenTeachers = new ArrayList<>();
    /**
     * Teachers paired two per list row, rebuilt from kindergartenTeachers by
     * generateRealKindergartenTeacher after each teacher page.
     */
    private ArrayList<RealKindergartenTeacher> realKindergartenTeachers = new ArrayList<>();

    private CustomListView lvKindergarten;
    private KindergartenAdapter kindergartenAdapter;
    /**
     * Header inflated in initView holding the profile fields and the tab rows; it scrolls with the
     * list.
     */
    private View headView;

    private ImageView backImg;
    private SimpleDraweeView kindergartenImg;
    private TextView tvKindergartenLabel;
    private TextView tvKindergartenName;
    private ExpandableTextView tvKindergartenIntroduction;
    private TextView tvKindergartenPerson;
    private TextView tvKindergartenListen;
    private TextView tvKindergartenCollect;
    private RelativeLayout rlKindergartenVideo;
    /**
     * Indicator under the video tab; whichever of the three indicators is VISIBLE marks the active
     * tab for onLoadMore.
     */
    private View kindergartenVideoView;
    private RelativeLayout rlKindergartenHotTeacher;
    private View kindergartenHotTeacherView;
    private RelativeLayout rlKindergartenNewTeacher;
    private View kindergartenNewTeacherView;

    /**
     * Overlay for video requests: the container, a spinner and an error image whose tap retries
     * through initData.
     */
    private LinearLayout layout_load_total;
    private RelativeLayout layout_loading;
    private ImageView layout_load_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initKindergartenListView uses headView and
        // lvKindergarten, and initData last because its response callbacks write into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten);
        initView();
        initKindergartenListView();
        initData();
    }

    private void initView() {
        lvKindergarten = (CustomListView) findViewById(R.id.lv_kindergarten);
        backImg = (ImageView) findViewById(R.id.kindergarten_back);
        backImg.setOnClickListener(this);
        // Inflated with no parent because it is attached later through addHeaderView rather than
        // placed in the layout.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_kindergarten_head, null);
        kindergartenImg = (SimpleDraweeView) headView.findViewById(R.id.kindergarten_img);
        tvKindergartenLabel = (TextView) headView.findViewById(R.id.tv_kindergarten_label);
        tvKindergartenName = (TextView) headView.findViewById(R.id.tv_kindergarten_name);
        tvKindergartenPerson = (TextView) headView.findViewById(R.id.tv_kindergarten_teacher);
        tvKindergartenListen = (TextView) headView.findViewById(R.id.tv_kindergarten_listen);
        tvKindergartenCollect = (TextView) headView.findViewById(R.id.tv_kindergarten_collect);
        tvKindergartenIntroduction = (ExpandableTextView) headView.findViewById(R.id.expand_text_view);

        rlKindergartenVideo = (RelativeLayout) headView.findViewById(R.id.rl_kindergarten_video);
        rlKindergartenVideo.setOnClickListener(this);
        kindergartenVideoView = headView.findViewById(R.id.view_kindergarten_video);
        rlKindergartenHotTeacher = (RelativeLayout) headView.findViewById(R.id.rl_kindergarten_hot_teacher);
        rlKindergartenHotTeacher.setOnClickListener(this);
        kindergartenHotTeacherView = headView.findViewById(R.id.view_kindergarten_hot_teacher);
        rlKindergartenNewTeacher = (RelativeLayout) headView.findViewById(R.id.rl_kindergarten_new_teacher);
        rlKindergartenNewTeacher.setOnClickListener(this);
        kindergartenNewTeacherView = headView.findViewById(R.id.view_kindergarten_new_teacher);

        layout_load_total = (LinearLayout) findViewById(R.id.layout_load_total);
        layout_load_error = (ImageView) findViewById(R.id.layout_load_error);
        layout_load_error.setOnClickListener(this);
        layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);
    }

    private void initData() {
        Intent intent = getIntent();
        // Kept in a field so tab taps, load-more and retries reuse the same institution number.
        kindergartenNo = intent.getIntExtra(KINDERGARTEN_NO, 0);
        // Both requests are sent at once without waiting; each response updates its own part of
        // the screen.
        getKindergarten(kindergartenNo);
        getKindergartenVideo(kindergartenNo, false);
    }

    private void getKindergarten(int kindergartenNo) {
        // The same timestamp string goes into the "time" parameter and is passed separately to
        // ApiClient, so both carry one value.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> hashParameter = new HashMap<String, String>();
        hashParameter.put("time", timestamp);
        hashParameter.put("SysNo", String.valueOf(kindergartenNo));

        // The parameter map is sent in two forms, as a JSON body and as name-value pairs.
        JsonObject jsonParameters = RequestUtil.generateRequestJson(hashParameter);

        ApiClient.postBusinessWithToken(this, GET_KINDERGARTEN_URL, RequestUtil.generateRequestNameValuePair(hashParameter), jsonParameters, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws JSONException when Code or Message is absent; the catch
                    // below only prints it, so the header stays unfilled.
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        JSONObject jsonResult = jsonObject.optJSONObject("Result");
                        parseKindergartenJson(jsonResult);
                        initKindergarten();
                    } else {
                        Utils.ToastError(KindergartenActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed profile request only logs; no overlay or toast is shown, unlike the
                // video request.
                Utils.TLog(TAG, responseString);
            }
        });
    }

    private void parseKindergartenJson(JSONObject jsonObject) {
        // The opt getters return 0 or "" for missing keys, so every field set here is non-null
        // after parsing.
        kindergarten.setKindergartenNo(jsonObject.optInt("SysNo"));
        kindergarten.setKindergartenName(jsonObject.optString("Name"));
        kindergarten.setKindergartenLabel(jsonObject.optString("ShortDiscription"));
        kindergarten.setKindergartenImgUrl(jsonObject.optString("Url"));
        kindergarten.setKindergartenDescription(jsonObject.optString("Discription"));
        kindergarten.setPersonCount(jsonObject.optInt("UserCount"));
        kindergarten.setPlayCount(jsonObject.optInt("PlayCount"));
        kindergarten.setCollectCount(jsonObject.optInt("CollectCount"));
    }

    private void initKindergarten() {
        kindergartenImg.setImageURI(Uri.parse(kindergarten.getKindergartenImgUrl()));
        // The label is hidden when empty, which is what optString yields for a missing
        // ShortDiscription.
        tvKindergartenLabel.setVisibility(kindergarten.getKindergartenLabel().equals("") ? View.GONE : View.VISIBLE);
        tvKindergartenLabel.setText(kindergarten.getKindergartenLabel());
        tvKindergartenName.setText(kindergarten.getKindergartenName());
        tvKindergartenIntroduction.setText(kindergarten.getKindergartenDescription());
        // The person count is shown as a raw number, while play and collect counts below go
        // through Utils.formatPlayNum.
        tvKindergartenPerson.setText(String.valueOf(kindergarten.getPersonCount()));
        tvKindergartenListen.setText(Utils.formatPlayNum(kindergarten.getPlayCount()));
        tvKindergartenCollect.setText(Utils.formatPlayNum(kindergarten.getCollectCount()));
    }

    private void initKindergartenListView() {
        // The adapter gets both the video list and the paired teacher rows; the item type set
        // after each response chooses between them.
        kindergartenAdapter = new KindergartenAdapter(this, kindergartenVideos, realKindergartenTeachers);
        kindergartenAdapter.setOnClickEventListener(new KindergartenAdapter.OnClickEventListener() {
            @Override
            public void videoClickEvent(int videoNo) {
                // Clicks are tracked only when the profile name is non-null; the overloaded
                // trackCustomKVEvent is picked by the argument types.
                if (kindergarten.getKindergartenName() != null) {
                    trackCustomKVEvent("EducationIndex-Video", kindergarten.getKindergartenName(), "视频", videoNo);
                }
            }

            @Override
            public void teacherClickEvent(String teacherFId, String teacherName) {
                if (kindergarten.getKindergartenName() != null) {
                    trackCustomKVEvent("EducationIndex-Teacher", kindergarten.getKindergartenName(), teacherFId, teacherName);
                }
            }
        });
        // Auto load-more is enabled once here; each response then decides through
        // setAutoLoadMoreDisappear whether more pages are expected.
        lvKindergarten.setAutoLoadMore(true);
        lvKindergarten.setCanLoadMore(true);
        lvKindergarten.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page of the tab whose indicator shows.
                if (kindergartenVideoView.getVisibility() == View.VISIBLE) {
                    getKindergartenVideo(kindergartenNo, true);
                } else {
                    getKindergartenTeacher(kindergartenNo, kindergartenHotTeacherView.getVisibility() == View.VISIBLE ? "PlayCount" : "StartDate", true);
                }
            }
        });
        // The header is attached before the adapter is set, so the profile block sits above the
        // first list row.
        lvKindergarten.addHeaderView(headView);
        lvKindergarten.setAdapter(kindergartenAdapter);
    }

    private void getKindergartenVideo(final int kindergartenNo, final boolean isNextPage) {
        // The loading overlay is shown on every video request, including next pages from
        // load-more.
        layout_load_total.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.VISIBLE);
        layout_load_error.setVisibility(View.GONE);

        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> hashParameter = new HashMap<String, String>();
        hashParameter.put("time", timestamp);
        hashParameter.put("EduInstitutionSysNo", String.valueOf(kindergartenNo));
        // First pages reset the shared counter and next pages advance it, so after a tab switch
        // paging restarts at 1.
        pageNum = isNextPage ? pageNum + 1 : 1;
        hashParameter.put("PageIndex", String.valueOf(pageNum));
        // Page size 10 matches the "fewer than 10" test used to detect the last page.
        hashParameter.put("PageSize", String.valueOf(10));

        JsonObject jsonParameters = RequestUtil.generateRequestJson(hashParameter);

        ApiClient.postBusinessWithToken(this, GET_KINDERGARTEN_MEDIA_URL, RequestUtil.generateRequestNameValuePair(hashParameter), jsonParameters, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // Next pages keep the existing items so new ones are appended after them.
                        if (!isNextPage) {
                            kindergartenVideos.clear();
                        }
                        JSONObject jsonObjectResult = jsonObject.optJSONObject("Result");
                        if (jsonObjectResult == null) {
                            // no videos: fall back to the hot teacher tab
                            rlKindergartenVideo.setVisibility(View.GONE);
                            // Switches the indicator to the hot teacher tab before requesting, so
                            // a later load-more pages teachers ordered by PlayCount.
                            setKindergartenMenu(false, true, false);
                            getKindergartenTeacher(kindergartenNo, "PlayCount", false);
                        } else {
                            JSONArray jsonArray = jsonObjectResult.optJSONArray("TValues");
                            int videoCount = jsonArray.length();
                            rlKindergartenVideo.setVisibility(View.VISIBLE);
                            // Only the first true flag is honoured by setKindergartenMenu, so this
                            // call selects the video indicator.
                            setKindergartenMenu(true, true, true);
                            // && binds tighter than ||, so this reads "empty page, or a first page
                            // shorter than 10": a first page of 7 passes true, a next page of 7
                            // passes false, and a next page of 0 passes true.
                            if (videoCount == 0 || !isNextPage && videoCount < 10) {
                                lvKindergarten.setAutoLoadMoreDisappear(true);
                            } else {
                                lvKindergarten.setAutoLoadMoreDisappear(false);
                            }
                            // Appends the parsed items to kindergartenVideos, which was cleared
                            // above only for a first page.
                            parseKindergartenVideoJson(jsonArray);
                            kindergartenAdapter.setItemType(1);
                        }
                    } else {
                        Utils.ToastError(KindergartenActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after an OK response, a non-OK toast or a JSON error, so load-more is
                // always ended and the overlay always hidden once a response arrives.
                lvKindergarten.onLoadMoreComplete();
                layout_load_total.setVisibility(View.GONE);
                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // The container stays visible with the spinner swapped for the error image;
                // tapping it reruns initData, which reloads the profile and the first video page.
                layout_loading.setVisibility(View.GONE);
                layout_load_error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void parseKindergartenVideoJson(JSONArray jsonArray) {
        try {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                KindergartenVideo kindergartenVideo = new KindergartenVideo();
                // optJSONObject returns null for a non-object entry.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                kindergartenVideo.setVideoNo(jsonObject.optInt("SysNo"));
                kindergartenVideo.setVideoTitle(jsonObject.optString("Title"));
                kindergartenVideo.setVideoDuration(jsonObject.optLong("Duration"));
                kindergartenVideo.setVideoCreateDate(jsonObject.optLong("CreateDate"));
                // PicPath is what is stored through setVideoUrl; the playable addresses come from
                // VideoList below.
                kindergartenVideo.setVideoUrl(jsonObject.optString("PicPath"));
                ArrayList<String> videoUrl = new ArrayList<>();
                // getJSONArray throws when VideoList is missing; the catch sits outside the loop,
                // so parsing stops at that item while items already added remain in the list.
                JSONArray jsonChild = jsonObject.getJSONArray("VideoList");
                for (int j = 0; j < jsonChild.length(); j++) {
                    String url = jsonChild.optString(j);
                    videoUrl.add(url);
                }
                kindergartenVideo.setVideoList(videoUrl);
                // Items go straight into the shared list, so a partly parsed page still shows what
                // was read.
                kindergartenVideos.add(kindergartenVideo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the video request, no loading overlay is shown and failure only logs.
     */
    private void getKindergartenTeacher(int kindergartenNo, String orderBy, final boolean isNextPage) {
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> hashParameter = new HashMap<String, String>();
        hashParameter.put("time", timestamp);
        hashParameter.put("EduSysNo", String.valueOf(kindergartenNo));
        hashParameter.put("OrderBy", orderBy);
        // Uses the same shared counter as the video request; e.g. after two video pages, tapping a
        // teacher tab sends PageIndex 1.
        pageNum = isNextPage ? pageNum + 1 : 1;
        hashParameter.put("PageIndex", String.valueOf(pageNum));
        hashParameter.put("PageSize", String.valueOf(10));

        JsonObject jsonParameters = RequestUtil.generateRequestJson(hashParameter);

        ApiClient.postBusinessWithToken(this, GET_KINDERGARTEN_TEACHER_URL, RequestUtil.generateRequestNameValuePair(hashParameter), jsonParameters, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // The raw list is cleared on a first page. The paired rows are cleared
                        // on every page, because they are rebuilt from the whole raw list.
                        realKindergartenTeachers.clear();
                        if (!isNextPage) {
                            kindergartenTeachers.clear();
                        }
                        // Result must be an array here; getJSONArray throws otherwise and the
                        // catch leaves both lists as cleared above.
                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                        int teacherCount = jsonArray.length();
                        // Same last-page rule as for videos: an empty page, or a first page with
                        // fewer than 10 teachers, passes true.
                        if (teacherCount == 0 || !isNextPage && teacherCount < 10) {
                            lvKindergarten.setAutoLoadMoreDisappear(true);
                        } else {
                            lvKindergarten.setAutoLoadMoreDisappear(false);
                        }
                        parseKindergartenTeacherJson(jsonObject.getJSONArray("Result"));
                        // Rebuilds every row from the full raw list, which is why the paired list
                        // was cleared on every page above.
                        generateRealKindergartenTeacher();
                        // Item type 2 is set for both teacher tabs; only the request ordering
                        // differs between them.
                        kindergartenAdapter.setItemType(2);
                    } else {
                        Utils.ToastError(KindergartenActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Ends the load-more state after any response, successful or not, but not on
                // network failure.
                lvKindergarten.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
            }
        });
    }

    private void parseKindergartenTeacherJson(JSONArray jsonArray) {
        try {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // getJSONObject and the MemberType lookup below throw on bad data; the single
                // outer catch then stops parsing, keeping teachers already added.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                KindergartenTeacher kindergartenTeacher = new KindergartenTeacher();
                kindergartenTeacher.setTeacherNo(jsonObject.optInt("SysNo"));
                kindergartenTeacher.setFancyId(jsonObject.optString("FancyId"));
                kindergartenTeacher.setTeacherName(jsonObject.optString("NickName"));
                kindergartenTeacher.setTeacherHeadUrl(jsonObject.optString("UserPath"));
                kindergartenTeacher.setTeacherIntroduction(jsonObject.optString("Introduction"));
                // MemberType entries are read with optInt, so non-numeric entries become 0.
                ArrayList<Integer> memberType = new ArrayList<Integer>();
                JSONArray jsonChild = jsonObject.getJSONArray("MemberType");
                for (int j = 0; j < jsonChild.length(); j++) {
                    int type = jsonChild.optInt(j);
                    memberType.add(type);
                }
                // Counts and StartDate default to 0 through the opt getters when absent.
                kindergartenTeacher.setMemberTypes(memberType);
                kindergartenTeacher.setPlayCount(jsonObject.optInt("PlayCount"));
                kindergartenTeacher.setLikeCount(jsonObject.optInt("LikeCount"));
                kindergartenTeacher.setCollectCount(jsonObject.optInt("CollectCount"));
                kindergartenTeacher.setStartDate(jsonObject.optLong("StartDate"));
                kindergartenTeachers.add(kindergartenTeacher);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // pairs teachers two per row: even index fills the first slot, odd index the second
    private void generateRealKindergartenTeacher() {
        int count = kindergartenTeachers.size();
        // Null until index 0 creates the first row; the loop never reads it before that.
        RealKindergartenTeacher realKindergartenTeacher = null;
        KindergartenTeacher kindergartenTeacher;

        // Example with 5 teachers: rows (0,1) and (2,3) are added at indices 1 and 3, and row (4)
        // is added alone at index 4.
        for (int i = 0; i < count; i++) {
            kindergartenTeacher = kindergartenTeachers.get(i);
            if (i % 2 == 0) {
                realKindergartenTeacher = new RealKindergartenTeacher();
                realKindergartenTeacher.setTeacherNo(kindergartenTeacher.getTeacherNo());
                realKindergartenTeacher.setFancyId(kindergartenTeacher.getFancyId());
                realKindergartenTeacher.setTeacherName(kindergartenTeacher.getTeacherName());
                realKindergartenTeacher.setTeacherHeadUrl(kindergartenTeacher.getTeacherHeadUrl());
                realKindergartenTeacher.setTeacherIntroduction(kindergartenTeacher.getTeacherIntroduction());
                realKindergartenTeacher.setMemberTypes(kindergartenTeacher.getMemberTypes());
                realKindergartenTeacher.setPlayCount(kindergartenTeacher.getPlayCount());
                realKindergartenTeacher.setLikeCount(kindergartenTeacher.getLikeCount());
                realKindergartenTeacher.setCollectCount(kindergartenTeacher.getCollectCount());
                realKindergartenTeacher.setStartDate(kindergartenTeacher.getStartDate());
                // When the count is odd, the last teacher has no partner, so its row is added here
                // with the second slot left unset.
                if (i + 1 == count) {
                    realKindergartenTeachers.add(realKindergartenTeacher);
                }
            }
            if (i % 2 == 1) {
                // The row built at the preceding even index is still held here, so the second
                // teacher fills its "One" fields.
                realKindergartenTeacher.setOneTeacherNo(kindergartenTeacher.getTeacherNo());
                realKindergartenTeacher.setOneFancyId(kindergartenTeacher.getFancyId());
                realKindergartenTeacher.setOneTeacherName(kindergartenTeacher.getTeacherName());
                realKindergartenTeacher.setOneTeacherHeadUrl(kindergartenTeacher.getTeacherHeadUrl());
                realKindergartenTeacher.setOneTeacherIntroduction(kindergartenTeacher.getTeacherIntroduction());
                realKindergartenTeacher.setOneMemberTypes(kindergartenTeacher.getMemberTypes());
                realKindergartenTeacher.setOnePlayCount(kindergartenTeacher.getPlayCount());
                realKindergartenTeacher.setOneLikeCount(kindergartenTeacher.getLikeCount());
                realKindergartenTeacher.setOneCollectCount(kindergartenTeacher.getCollectCount());
                realKindergartenTeacher.setOneStartDate(kindergartenTeacher.getStartDate());
                // A full row is added only once both slots are filled.
                realKindergartenTeachers.add(realKindergartenTeacher);
            }
        }
    }

    /**
     * The first true flag wins, e.g. (true, true, true) selects video; all false leaves the
     * indicators as they were.
     */
    private void setKindergartenMenu(boolean isVideo, boolean isHotTeacher, boolean isNewTeacher) {
        if (isVideo) {
            kindergartenVideoView.setVisibility(View.VISIBLE);
            kindergartenHotTeacherView.setVisibility(View.GONE);
            kindergartenNewTeacherView.setVisibility(View.GONE);
        } else if (isHotTeacher) {
            kindergartenVideoView.setVisibility(View.GONE);
            kindergartenHotTeacherView.setVisibility(View.VISIBLE);
            kindergartenNewTeacherView.setVisibility(View.GONE);
        } else if (isNewTeacher) {
            kindergartenVideoView.setVisibility(View.GONE);
            kindergartenHotTeacherView.setVisibility(View.GONE);
            kindergartenNewTeacherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each overload sends the user's FID from the app's shared preferences plus EduName, and sends
     * nothing when the name is null.
     */
    private void trackCustomKVEvent(String eventId, String eduName, String tabName) {
        if (eduName != null) {
            Properties properties = new Properties();
            properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
            properties.put("EduName", eduName);
            properties.put("TabName", tabName);
            Utils.trackCustomKVEvent(this, eventId, properties);
        }
    }

    /**
     * Adds the clicked video number under VideoSysno to the tab fields.
     */
    private void trackCustomKVEvent(String eventId, String eduName, String tabName, int videoSysNo) {
        if (eduName != null) {
            Properties properties = new Properties();
            properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
            properties.put("EduName", eduName);
            properties.put("TabName", tabName);
            properties.put("VideoSysno", videoSysNo);
            Utils.trackCustomKVEvent(this, eventId, properties);
        }
    }

    /**
     * Sends the teacher's FID and nickname instead of a tab name.
     */
    private void trackCustomKVEvent(String eventId, String eduName, String fId, String name) {
        if (eduName != null) {
            Properties properties = new Properties();
            properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
            properties.put("EduName", eduName);
            properties.put("TeacherFID", fId);
            properties.put("TeacherNickname", name);
            Utils.trackCustomKVEvent(this, eventId, properties);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case tracks the tap, sets the indicator first so onLoadMore reads the new tab,
        // then requests page 1.
        switch (v.getId()) {
            case R.id.kindergarten_back:
                finish();
                break;
            case R.id.rl_kindergarten_video:
                trackCustomKVEvent("EducationIndex-Tab", kindergarten.getKindergartenName(), "视频");
                setKindergartenMenu(true, false, false);
                getKindergartenVideo(kindergartenNo, false);
                break;
            case R.id.rl_kindergarten_hot_teacher:
                trackCustomKVEvent("EducationIndex-Tab", kindergarten.getKindergartenName(), "热门主播");
                setKindergartenMenu(false, true, false);
                getKindergartenTeacher(kindergartenNo, "PlayCount", false);
                break;
            case R.id.rl_kindergarten_new_teacher:
                trackCustomKVEvent("EducationIndex-Tab", kindergarten.getKindergartenName(), "新晋主播");
                setKindergartenMenu(false, false, true);
                getKindergartenTeacher(kindergartenNo, "StartDate", false);
                break;
            case R.id.layout_load_error:
                // A retry reloads both the profile and the first video page, whichever tab was
                // active.
                initData();
                break;
        }
    }
}
