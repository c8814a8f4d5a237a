/*
 * Shows a user's or teacher's home page. onCreate binds the views, then getUserData posts the Fid
 * from the launching intent to the user-info endpoint. When the reply's Code is "OK", its Result
 * is parsed into mAnchor, and initUserData fills the header, badges, level label, kindergarten
 * link and photo album, then builds a two-tab pager with a story page and a reading-shelf page.
 * mAnchor, memberType and kindergartenNo are set by initUserData and read later by the click
 * handler. ReadFootFragment calls back into onReadBookInteraction to put a book count in the
 * second tab's title.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Anchor;
import cn.dorreza.library.ui.adapter.GoldTeacherAlbumAdapter;
import cn.dorreza.library.views.ReadFootFragment;
import cn.dorreza.library.views.StoryFragment;
import cn.dorreza.library.views.adapter.MyFragmentPagerAdapter;
import cn.dorreza.library.views.controls.HandyTextView;
import cn.dorreza.library.views.controls.NoSlideViewPager;
import cn.dorreza.library.views.controls.ScrollAbleFragment;
import cn.dorreza.library.views.controls.ScrollableLayout;
import cn.dorreza.library.views.controls.TextViewExpandableAnimation;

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
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorCenterActivity extends cn.dorreza.library.ui.activity.BaseActivity implements View.OnClickListener, ReadFootFragment.OnReadBookListener {

    private static final String PAGENAME = "AnchorCenterActivity";
    private static final String TITLE = "个人主页";

    private static final String PERSON_INDEX_TAB_EVENT = "PersonIndex-Tab";

    /**
     * Intent extra key for the id of the user whose page is shown; initFragmentPager reads the
     * same key through the literal "Fid".
     */
    public static final String FID="Fid";


    /**
     * 获取用户及名师主页信息
     */
    private static final String GET_USERINFO_URL   = "UserHomepage/Get-UserInfo";
    /**
     * 获取推荐给好友的老师列表
     */
    private static final String GET_RECOMMENDED_LIST_URL  = "taleteling/get-list-Recommended-fid";


    /**
     * Stays null until the user-info request succeeds; initUserData returns early while it is
     * null, but onClick reads it without a check.
     */
    private Anchor mAnchor;
    /**
     * "-1" means no kindergarten id was found; the kindergarten click navigates only once this has
     * changed and memberType is 5.
     */
    private String kindergartenNo = "-1";
    /**
     * Result of Utils.checkUserType over the identification ids; it selects the level label, the
     * certification text and the share wording.
     */
    private int memberType;
    /**
     * 个人主页界面
     */
    private SimpleDraweeView personalPortraitsImg;
    private ImageView vipImg1, vipImg2, vipImg3;
    private HandyTextView personalNameTxt, personalIntroTxt, kindergartenNameTxt;
    private LinearLayout llPersonalLinear;
    private TextViewExpandableAnimation personalCVTxt;
    private TextView labelTxt, certificationTxt;

    private NoSlideViewPager viewPager;
    private ScrollableLayout mScrollLayout;
    private RecyclerView  albumRecycle;
    private TabLayout tableLayout;

    /**
     * Tab titles shared with the pager adapter; onReadBookInteraction clears and refills this same
     * list so the adapter picks up new titles.
     */
    List<String> tabDatas = new ArrayList<>();

    /**
     * Full image URIs built from the anchor's photo paths, handed to the image viewer by
     * startImagePageActivity.
     */
    private ArrayList<Uri> photos = new ArrayList<>();

    MyFragmentPagerAdapter pagerAdapter;

    /**
     * Pager pages in tab order, index 0 story and index 1 reading shelf; a tab position indexes
     * straight into this list.
     */
    private final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView look up their views.
        setContentView(R.layout.activity_anchor_center);
        initToolbar("");
        initTopRight();
        initView();
        // The request starts only after the views are bound, because its callback writes into
        // them.
        getUserData();

    }

    private void initView(){
        personalPortraitsImg = (SimpleDraweeView)findViewById(R.id.img_personal_portraits);
        vipImg1 = (ImageView)findViewById(R.id.img_vip1);
        vipImg2 = (ImageView)findViewById(R.id.img_vip2);
        vipImg3 = (ImageView)findViewById(R.id.img_vip3);
        llPersonalLinear = (LinearLayout)findViewById(R.id.ll_personal);
        personalNameTxt = (HandyTextView)findViewById(R.id.txt_personal_name);
        personalIntroTxt = (HandyTextView)findViewById(R.id.txt_personal_intro);
        kindergartenNameTxt = (HandyTextView)findViewById(R.id.txt_personal_kindergarten);
        personalCVTxt = (TextViewExpandableAnimation)findViewById(R.id.txt_personal_introduction);
        labelTxt = (TextView)findViewById(R.id.label_level);
        certificationTxt = (TextView)findViewById(R.id.txt_personal_certification);

        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);

        albumRecycle = (RecyclerView)findViewById(R.id.album_recycle);

        tableLayout = (TabLayout) findViewById(R.id.tablayout);
        kindergartenNameTxt.setOnClickListener(this);
    }

    private void initTopRight() {
        // The share icon gets its drawable and listener but starts hidden.
        topRightImage.setVisibility(View.GONE);
        topRightImage.setImageDrawable(getResources().getDrawable(R.mipmap.anchor_share));
        topRightImage.setOnClickListener(this);
    }

    /**
     * Builds the two pages and wires them to the tabs and the scrollable layout; initUserData
     * calls it after mAnchor is set, and a null mAnchor falls back to empty nickname and portrait
     * strings.
     */
    public void initFragmentPager(ViewPager viewPager, final ScrollableLayout mScrollLayout){

        StoryFragment storyFragment=new StoryFragment();
        Bundle bundle=new Bundle();
        bundle.putString("anchorNickName",mAnchor==null?"":mAnchor.getNickName());
        bundle.putString("anchorHeadUrl",mAnchor==null?"":mAnchor.getPortrait());
        bundle.putString("anchorFancyId",getIntent().getStringExtra("Fid"));
        storyFragment.setArguments(bundle);
        fragmentList.add(storyFragment);
        tabDatas.add("故事");
        tabDatas.add("阅读书架");
        ReadFootFragment mReadFootFragment=new ReadFootFragment();
        fragmentList.add(mReadFootFragment);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabDatas);
        viewPager.setAdapter(pagerAdapter);
        // The story page starts as the container the scrollable layout consults for scrolling,
        // matching the selected item 0.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        viewPager.setCurrentItem(0);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab());
        tableLayout.addTab(tableLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the pager adapter, so tab titles come from
        // tabDatas.
        tableLayout.setupWithViewPager(viewPager);

        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Keeps scroll coordination on the visible page, so position 1 hands scrolling to
                // the ReadFootFragment.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    /**
     * 获取个人主页信息
     */
    private void getUserData(){
        // The same timestamp is sent as the "time" parameter and passed separately to
        // postBusinessWithToken.
        final String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", timestamp);
        paramsMap.put("Fid", getIntent().getStringExtra(FID));
        // The parameters are sent in two forms, as a JSON body and as name-value pairs.
        JsonObject json = RequestUtil.generateRequestJson(paramsMap);
        ApiClient.postBusinessWithToken(this, GET_USERINFO_URL, RequestUtil.generateRequestNameValuePair(paramsMap), json, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.d(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Any Code other than "OK" leaves mAnchor unchanged and the page unfilled; a
                    // missing key throws JSONException, which is only printed.
                    if (object.getString("Code").equals("OK")) {
                        // Result is a nested JSON string that fastjson maps onto Anchor.
                        mAnchor = JSON.parseObject(object.getString("Result"), Anchor.class);

                        initUserData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged, so the page stays empty.
                KLog.d(responseString);
            }
        });
    }

    private void initUserData(){
        if(mAnchor==null)return;
        topTitle.setText(mAnchor.getNickName()+"的个人主页");
        personalNameTxt.setText(mAnchor.getNickName());
        personalCVTxt.setText(mAnchor.getPersonalProfile());
        personalCVTxt.setVisibility(View.VISIBLE);
        // The portrait path gets a fixed size suffix appended before it is turned into a URI.
        personalPortraitsImg.setImageURI(Utils.getImgUri(mAnchor.getPortrait() + "/sscc_h200_w200"));

        // Collects the ids of all identification entries; a null list gives an empty list, which
        // still goes to checkUserType.
        List<Integer> memberTypes=new ArrayList<>();
        if(mAnchor.getIdentification()!=null) {
            for(Anchor.IdentificationEntity entity:mAnchor.getIdentification()){
                memberTypes.add(entity.getId());
            }
        }
        memberType=Utils.checkUserType(memberTypes);
        // Ids 1, 2 and 3 each show the badge row and one badge: 1 shows vipImg1, 2 shows vipImg3,
        // 3 shows vipImg2. Several ids can show several badges.
        for (Integer temp : memberTypes) {
            if (temp == 1) {
                llPersonalLinear.setVisibility(View.VISIBLE);
                vipImg1.setVisibility(View.VISIBLE);
            }
            if (temp == 2) {
                llPersonalLinear.setVisibility(View.VISIBLE);
                vipImg3.setVisibility(View.VISIBLE);
            }
            if (temp == 3) {
                llPersonalLinear.setVisibility(View.VISIBLE);
                vipImg2.setVisibility(View.VISIBLE);
            }
        }

        // memberType bands: 8 or more gives a yellow label; 5 to 7 gives a label coloured by
        // value, for example 6 gives orange; 4 shows the certification text instead of a label;
        // any other value hides both.
        if (memberType >= 8) {
            certificationTxt.setVisibility(View.GONE);
            labelTxt.setVisibility(View.VISIBLE);
            labelTxt.setBackgroundResource(R.drawable.label_yellow);
        } else if (memberType < 8 && memberType >= 5) {
            labelTxt.setVisibility(View.VISIBLE);
            certificationTxt.setVisibility(View.GONE);
            switch (memberType) {
                case 5:
                    labelTxt.setBackgroundResource(R.drawable.label_yellow);
                    break;
                case 6:
                    labelTxt.setBackgroundResource(R.drawable.label_orange);
                    break;
                case 7:
                    labelTxt.setBackgroundResource(R.drawable.label_green);
                    break;
            }
        } else if (memberType == 4) {
            labelTxt.setVisibility(View.GONE);
            llPersonalLinear.setVisibility(View.VISIBLE);
            certificationTxt.setVisibility(View.VISIBLE);
        } else {
            labelTxt.setVisibility(View.GONE);
            certificationTxt.setVisibility(View.GONE);
        }

        // The label text is set even when the label is hidden.
        labelTxt.setText(Utils.getMemberType(memberType));
        String kindergartenName=null;
        // If any identification has id 5, the kindergarten comes from the first education
        // institution. Otherwise it comes from the first kid, and the name gains that kid's age,
        // e.g. nickname "A" with age 4 becomes "A·宝宝4岁".
        if (memberTypes.contains(5)) {
            if(mAnchor.getEduInstitutions()!=null &&mAnchor.getEduInstitutions().size()>0){
                kindergartenNo= mAnchor.getEduInstitutions().get(0).getId();
                kindergartenName=mAnchor.getEduInstitutions().get(0).getName();
            }
        } else {
            if(mAnchor.getKids() !=null &&mAnchor.getKids().size()>0){
                kindergartenNo= mAnchor.getKids().get(0).getKindergartenId();
                kindergartenName=mAnchor.getKids().get(0).getKindergartenName();
                personalNameTxt.setText(mAnchor.getNickName() +"·宝宝"+mAnchor.getKids().get(0).getAge()+"岁");
            }
        }
        // The intro text is the name of the identification whose id equals memberType; with
        // several matches the last one wins, and with none the text is left as it was.
        if(mAnchor.getIdentification()!=null) {
            for (Anchor.IdentificationEntity e : mAnchor.getIdentification()) {
                if(e.getId()==memberType)
                    personalIntroTxt.setText(e.getName());
            }
        }

        // The kindergarten view is shown only for a non-empty name; otherwise its layout
        // visibility is left unchanged.
        if (!TextUtils.isEmpty(kindergartenName)) {
            kindergartenNameTxt.setText(kindergartenName);
            kindergartenNameTxt.setVisibility(View.VISIBLE);
        }

        List<String> disPhotos=mAnchor.getPhotos();
        // A null or empty photo list hides the album, but the layout manager and adapter are still
        // attached.
        if(disPhotos==null ||disPhotos.size()==0) albumRecycle.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycle.setLayoutManager(linearLayoutManager);
        GoldTeacherAlbumAdapter albumAdapter=new GoldTeacherAlbumAdapter(this, disPhotos);
        albumRecycle.setAdapter(albumAdapter);
        // URIs are appended to photos, so each run of this method adds to the list.
        if (disPhotos != null) {
            for(String tem:disPhotos){
                photos.add(Utils.getImgUri(tem));
            }
        }

        // The pager is built only after user data arrives, so the story fragment receives the
        // anchor's nickname and portrait.
        initFragmentPager(viewPager,mScrollLayout);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_img:
                // The share text depends on whether the anchor's nickname equals the signed-in
                // user's nickname and on the type. Types 5 to 7 use the teacher wording, "我是X老师…"
                // for oneself and "X老师…" otherwise; other types use the same sentences without 老师.
                String personalIntroduction=mAnchor.getPersonalProfile();
                String imgPath=mAnchor.getPortrait()+"/sscc_h200_w200";
                String fid=mAnchor.getFid();
                String shareContent=null;
                if(memberType==5||memberType==6||memberType==7){
                    if(mAnchor.getNickName().equals(FFApp.getInstance().getSharePreference().getUserData().getNickName()))
                        shareContent = "我是"+mAnchor.getNickName()+"老师,"+"我在凡学为孩子讲故事，点亮孩子的阅读之光。";
                    else{
                        if(mAnchor.getNickName().equals(FFApp.getInstance().getSharePreference().getUserData().getNickName())){
                            if(Utils.checkLogin())
                                shareContent ="";
                        }else
                            shareContent = mAnchor.getNickName()+"老师在凡学为孩子讲故事，点亮孩子的阅读之光。";
                    }
                }
                else {
                    if(mAnchor.getNickName().equals(FFApp.getInstance().getSharePreference().getUserData().getNickName()))
                        shareContent = "我是"+mAnchor.getNickName()+"，"+"我在凡学为孩子讲故事，点亮孩子的阅读之光。";
                    else{
                        if(mAnchor.getNickName().equals(FFApp.getInstance().getSharePreference().getUserData().getNickName())){
                            if(Utils.checkLogin()){
                                shareContent ="";
                            }
                        }
                        else
                            shareContent =mAnchor.getNickName()+"在凡学为孩子讲故事，点亮孩子的阅读之光。";}
                }

                // Shares the chosen text with the profile, the sized portrait path and the
                // anchor's fid.
                WeiXinUtils.getInstance().personalShare(AnchorCenterActivity.this,shareContent,personalIntroduction,imgPath,fid);


                break;
            case R.id.txt_personal_kindergarten:
                // Opens the kindergarten page only for memberType 5 with a found id, passing the
                // first education institution's id.
                if(!kindergartenNo.equals("-1") && memberType == 5){
                    Intent intent=new Intent();
                    intent.putExtra("kindergarten_no", mAnchor.getEduInstitutions().get(0).getId());
                    intent.setClass(AnchorCenterActivity.this,KindergartenActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the image viewer at the given index over the collected photo URIs, with deletion
     * turned off.
     */
    private void startImagePageActivity(int pagerIndex) {
        Intent intent = new Intent(AnchorCenterActivity.this, ImagePageActivity.class);
        intent.putExtra("pagerIndex", pagerIndex);
        intent.putExtra("imageList", photos);
        intent.putExtra("isDelete", false);
        startActivity(intent);
    }

    /**
     * 统计tab点击次数
     */
    private void tabEvent(String tabName){
        // Builds a custom event from the signed-in user's FID and the tab name and hands it to
        // Utils.trackCustomKVEvent.
        Properties prop = new Properties();
        prop.put("FID", FFApp.getInstance().getSharePreference().getFID());
        prop.put("TabName", tabName);
        Utils.trackCustomKVEvent(this, PERSON_INDEX_TAB_EVENT, prop);
    }

    @Override
    public void onReadBookInteraction(int numberBook) {
        // Rebuilds both titles so the second shows the count, e.g. 3 gives "阅读书架(3)";
        // notifyDataSetChanged lets the adapter report the new titles to the linked tabs.
        tabDatas.clear();
        tabDatas.add("故事");
        tabDatas.add("阅读书架("+numberBook+")");
        pagerAdapter.notifyDataSetChanged();
    }
}
