/*
 * Shows a course as swipeable cards: card 0 is the course cover, and each later card shows one
 * Content entry, so there is one page more than there are contents. Tapping card 0 opens the
 * course's index ad URL. Tapping any other card parses that card's JSON by its content type into a
 * model, copies the course colours into it, and starts the matching screen for a result with
 * request codes 10 to 14. Type 6 first posts a request for the user's media entries and comments,
 * and starts the media screen only from the success callback. Ad taps and content taps are logged
 * as key-value tracking events. Rendering and click handling both read the activity, content list
 * and course that the constructor stores.
 */
package cn.dorreza.library.views.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.FancyVideoPlayerActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NgAudioActivity;
import cn.dorreza.library.NgFeaturesActivity;
import cn.dorreza.library.NgKidsDetailsActivity;
import cn.dorreza.library.NgMediaActivity;
import cn.dorreza.library.NgRecordActivity;
import cn.dorreza.library.NgTopicsActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Content;
import cn.dorreza.library.model.Course;
import cn.dorreza.library.model.CourseAudio;
import cn.dorreza.library.model.CourseEntity;
import cn.dorreza.library.model.CourseFeatures;
import cn.dorreza.library.model.CourseMedia;
import cn.dorreza.library.model.CourseRecord;
import cn.dorreza.library.model.CourseTopics;
import cn.dorreza.library.model.CourseVideo;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Pages are built fresh on each instantiateItem and are never reused, so view state from one page
 * cannot carry over to another.
 */
public class NgKidsDetailsAdapter extends PagerAdapter {


    /**
     * Event id that trackIndexAdUrlEvent sends when card 0's ad is opened.
     */
    private static final String CONTENT_AD_EVENT = "Course-IndexAd";
    /**
     * Event id sent after each content tap that gets through the switch without throwing.
     */
    private static final String CONTENT_EVENT = "Course-Content";
    private NgKidsDetailsActivity context;
    private ArrayList<Content> contents;
    private Course mCourse;
    /**
     * courseId goes out as CourseSysNo in the media request and is also copied into the media
     * model. facadeId is only copied into that model.
     */
    private String courseId, facadeId;


    public NgKidsDetailsAdapter(NgKidsDetailsActivity context, ArrayList<Content> contents, Course course, String courseId, String facadeId) {
        this.context = context;
        this.contents = contents;
        this.mCourse = course;
        this.courseId = courseId;
        this.facadeId = facadeId;
    }

    @Override
    public int getCount() {
        // The extra page is the leading cover card. For example, 3 contents give 4 pages, and
        // positions 1 to 3 map to contents 0 to 2.
        return contents.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent, and the container adds it below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ng_card, null);
        SimpleDraweeView mNgBg = (SimpleDraweeView) view.findViewById(R.id.ng_img);
        TextView ngTitleTxt = (TextView) view.findViewById(R.id.ng_title_txt);
        LinearLayout ngContentLayout = (LinearLayout) view.findViewById(R.id.ng_content_layout);
        TextView ngContentTxt = (TextView) view.findViewById(R.id.ng_content_txt);

        showCardView(position, mNgBg, ngContentLayout, ngTitleTxt, ngContentTxt);

        // The shared click listener reads the position back from this tag. One listener instance
        // serves every page.
        view.setTag(position);

        view.setOnClickListener(onClickListener);

        container.addView(view);
        return view;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag always holds an int here, because instantiateItem set it as one.
            int position = (int) v.getTag();
            // getIndexAdUrl() must not be null here, because this check runs outside the try
            // below. The check is a plain substring test for "http:" or "https:".
            if (position == 0 && (mCourse.getIndexAdUrl().contains("http:") || mCourse.getIndexAdUrl().contains("https:"))) {
                //跳转到广告app页面
                trackIndexAdUrlEvent();
                Utils.startMallActivity(context, mCourse.getIndexAdUrl());
                return;
            }
            // A tap on card 0 does nothing when the ad URL holds neither scheme text.
            if (position == 0) return;

            // Card positions are offset by one because of the cover card.
            Content content = contents.get(position - 1);
            // Any exception from parsing, from a null field inside the switch or from tracking
            // ends up in the catch below. That shows an error toast and skips the tracking event.
            try {
                switch (content.getContentType()) {
                    case 1://特色页
                        // Every case parses the same content JSON string with fastjson into the
                        // model class for its type.
                        CourseFeatures Features = JSON.parseObject(content.getContent(), CourseFeatures.class);
                        setCourseConfigure(Features);
                        context.startActivityForResult(new Intent(context, NgFeaturesActivity.class)
                                .putExtra("Features", Features), 10);
                        break;
                    case 2:

                        CourseVideo video = JSON.parseObject(content.getContent(), CourseVideo.class);

                        // When showType is "web", the URL opens in the H5 page without a request
                        // code or colours. Otherwise the resource path is appended to the fixed
                        // video base URL and played with request code 11.
                        if (video.getShowType() != null && video.getShowType().equals("web")) {
                            context.startActivity(new Intent(context, MallCommonH5Activity.class)
                                    .putExtra("url", video.getUrl()));
                            break;
                        }

                        context.startActivityForResult(new Intent(context, FancyVideoPlayerActivity.class)
                                .putExtra("video_colse", true)
                                .putExtra("video_url", "http://video.example/" + video.getResource().getResourcePath()), 11);

                        break;
                    case 3://念诗页

                        CourseAudio Audio = JSON.parseObject(content.getContent(), CourseAudio.class);
                        setCourseConfigure(Audio);
                        context.startActivityForResult(new Intent(context, NgAudioActivity.class)
                                .putExtra("Audio", Audio), 12);
                        break;

                    case 4://互动内容

                        CourseTopics Topics = JSON.parseObject(content.getContent(), CourseTopics.class);
                        setCourseConfigure(Topics);
                        // The topics screen also gets the course's alert picture and summary,
                        // which it uses for sharing.
                        context.startActivityForResult(new Intent(context, NgTopicsActivity.class)
                                .putExtra("Topics", Topics)
                                .putExtra("shareBg", mCourse.getAlertPicture())
                                .putExtra("shareSummary", mCourse.getSummary())
                                , 13);

                        break;
                    case 5:
                        CourseRecord record = JSON.parseObject(content.getContent(), CourseRecord.class);
                        setCourseConfigure(record);
                        context.startActivityForResult(new Intent(context, NgRecordActivity.class)
                                .putExtra("Record", record), 14);

                        break;
                    case 6:
                        // Type 6 is asynchronous. The screen starts later from the callback, while
                        // the tracking below runs right away.
                        getNgKidsDetails(content);
                        break;
                    default:
                        break;
                }
                // Properties is a Hashtable, so a null value here throws. The catch then shows the
                // error toast, even though the screen may already have been started.
                Properties p = new Properties();
                p.put("ContentType", content.getContentType());
                p.put("Sysno", mCourse.getSysNo());
                p.put("Title", mCourse.getTitle());
                p.put("ContentSysNo", content.getContentSysNo());
                p.put("FID", FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(context, CONTENT_EVENT, p);

            } catch (Exception e) {
                Utils.ToastError(context, "数据异常");
            }
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    /**
     * Records the ad tap with the course number, title, FID and the ad URL.
     */
    private void trackIndexAdUrlEvent() {
        Properties p = new Properties();
        p.put("Sysno", mCourse.getSysNo());
        p.put("Title", mCourse.getTitle());
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("URL", mCourse.getIndexAdUrl());
        Utils.trackCustomKVEvent(context, CONTENT_AD_EVENT, p);
    }

    /**
     * The parsed entity is given the course's text and background colours before it goes into the
     * Intent, so the next screen uses them.
     */
    private void setCourseConfigure(CourseEntity courseEntity) {
        courseEntity.setTextColour(mCourse.getTextColour());
        courseEntity.setBackgroundColour(mCourse.getBackgroundColour());
    }

    /**
     * Card 0 shows the course picture and hides the text block. Other cards parse their JSON as
     * the base CourseEntity to read the picture, title and description. If showTitle is false, the
     * whole text block is hidden. If the title is non-empty, the title and description are both
     * shown. If the title is empty, only a non-empty description is shown. A null parse result
     * leaves the card as inflated.
     */
    private void showCardView(int position, SimpleDraweeView mNgBg, LinearLayout ngContentLayout, TextView ngTitleTxt, TextView ngContentTxt) {

        if (position == 0) {
            mNgBg.setImageURI(Utils.getImgUri(mCourse.getCoursePicture()));
            ngContentLayout.setVisibility(View.GONE);
        } else {
            Content content = contents.get(position - 1);
            KLog.d(content.getContent());
            CourseEntity courseEntity = JSON.parseObject(content.getContent(), CourseEntity.class);

            if (courseEntity != null) {
                mNgBg.setImageURI(Utils.getImgUri(courseEntity.getContentPicture()));
                if (courseEntity.isShowTitle()) {
                    if (courseEntity.getTitle() != null && !courseEntity.getTitle().equals("")) {
                        ngContentLayout.setVisibility(View.VISIBLE);
                        ngContentTxt.setText(courseEntity.getDescription());
                        ngTitleTxt.setText(courseEntity.getTitle());
                    } else {
                        // Only the title view is hidden, so the description can still show in the
                        // layout.
                        ngTitleTxt.setVisibility(View.GONE);
                        if (courseEntity.getDescription() != null && !courseEntity.getDescription().equals("")) {
                            ngContentLayout.setVisibility(View.VISIBLE);
                            ngContentTxt.setText(courseEntity.getDescription());
                        } else {
                            ngContentLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ngContentLayout.setVisibility(View.GONE);
                }
            }


        }


    }

    private static final String GET_USERMEDIA_URL = "course/get/usermedia";

    private void getNgKidsDetails(final Content content) {
        // The same time string goes into the signed parameters and is passed to
        // postBusinessWithToken.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("CourseSysNo", courseId);
        // One parameter map is built both as a JSON body and as name-value pairs for the request.
        JsonObject jsonParams = RequestUtil.generateRequestJson(map);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(this.context, GET_USERMEDIA_URL, nameValuePairs, jsonParams, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                try {
                    // The response must carry Code, Message and Result, with CourseMediaEntryList
                    // and CourseMediaCommentList inside Result. A missing key throws
                    // JSONException, and the catch turns it into a generic error toast.
                    JSONObject pageJson = new JSONObject(responseString);
                    String code = pageJson.getString("Code");
                    String message = pageJson.getString("Message");
                    if (code.equals("OK")) {
                        JSONObject resultJson = pageJson.getJSONObject("Result");
                        ArrayList<CourseMedia.EntriesEntity> entriesEntities = (ArrayList<CourseMedia.EntriesEntity>) JSON.parseArray(resultJson.getString("CourseMediaEntryList"), CourseMedia.EntriesEntity.class);
                        ArrayList<CourseMedia.CommentsEntity> commentsEntities = (ArrayList<CourseMedia.CommentsEntity>) JSON.parseArray(resultJson.getString("CourseMediaCommentList"), CourseMedia.CommentsEntity.class);
                        // The media model starts from the tapped content's JSON and is then given
                        // the course cover, colours, both ids and the two fetched lists.
                        CourseMedia Media = JSON.parseObject(content.getContent(), CourseMedia.class);
                        Media.setBookCover(mCourse.getBookCover());
                        Media.setTextColour(mCourse.getTextColour());
                        Media.setBackgroundColour(mCourse.getBackgroundColour());
                        Media.setCourseId(courseId);
                        Media.setFacadeId(facadeId);
                        Media.setComments(commentsEntities);
                        Media.setEntries(entriesEntities);
                        // This uses request code 14, the same code the record screen uses.
                        context.startActivityForResult(new Intent(context, NgMediaActivity.class)
                                .putExtra("Media", Media), 14);
                    } else {
                        // When Code is not "OK", the server's Message is shown as the error.
                        Utils.ToastError(context, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

}
