package cn.dorreza.library.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.AccountActivity;
import cn.dorreza.library.AccountSecurityActivity;
import cn.dorreza.library.BalancedReadingActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.MarkFlowerActivity;
import cn.dorreza.library.MyAudioActivity;
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.MyQRActivity;
import cn.dorreza.library.NoticeActivity;
import cn.dorreza.library.SettingActivity;
import cn.dorreza.library.UserCommentActivity;
import cn.dorreza.library.UserItemView;
import cn.dorreza.library.WebPolicyActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.ExtendBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.NewBaseBean;
import cn.dorreza.library.model.RecommendReadBook;
import cn.dorreza.library.model.UserData;
import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.MyAddressActivity;
import cn.dorreza.library.ui.activity.MyBooklistActivity;
import cn.dorreza.library.ui.activity.MyDubShowActivity;
import cn.dorreza.library.ui.activity.MySendslistActivity;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.ui.activity.WalletActivity;
import cn.dorreza.library.views.adapter.RecommendReadBookAdapter;
import cn.dorreza.library.views.controls.BadgeView;
import cn.dorreza.library.views.controls.MeasureGridView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class UserFragment extends Fragment implements View.OnClickListener{

    boolean isFirst = true;
    private SimpleDraweeView userImg;/**头像*/
    private TextView tvUserName;/**用户名称*/
    private TextView tv_number;
    private CardView balanceReading;/**平衡阅读*/
    private TextView tv_balance_read;
    private TextView tv_my_home;
    private UserItemView myHome;/**我的家庭*/
    private ImageView myExtend;/**推广中心*/
    private UserItemView myVip;/**我的会员*/
    private UserItemView my_manager;/**我的管家*/
    private UserItemView help_setting;/**设置*/
    private UserItemView my_message;/**消息*/
    private UserItemView myBookrack;/**我的书籍*/
    private UserItemView myAudio;/** 我的录音 */
    private UserItemView myDud;/** 我的配音 */
    private UserItemView myAddress;/**我的地址*/
    private UserItemView myCollection;/**我的收藏*/
    private UserItemView markAndFlower;/**积分与花*/
    private UserItemView myOrder;/**我的订单*/
    private UserItemView myActivity;/**我的活动*/
    private UserItemView expressList;/**寄件列表*/
    private UserItemView helpCenter;/**帮助中心*/
    private UserItemView customerService;/**客服服务*/
    private LinearLayout ll_my_vip;/**会员*/
    private MeasureGridView optionGrid;
    private BadgeView bvMessage;/**消息红点*/
    private LayoutInflater mInflater;
    private String HELP_CENTER_URL = "http://m.library-app.example/help";
    private static final String GET_MESSAGE_COUNT_URL = "message/getunreadcount";
    private static final String GET_USER_URL = "User/GetUser";

    private static final String TAG = "UserFragment";

    private int messageCount;
    /**
     * Request code for screens opened through startActivity(context, clss, true).
     */
    private static final int USER_RELATED_REQUEST_CODE = 0x110;
    public UserTestRecord userTestRecord;
    private ArrayList<UserTestRecord> userTestRecords = new ArrayList<UserTestRecord>();

    private RecommendReadBookAdapter recommendReadBookAdapter;
    private ArrayList<RecommendReadBook> recommendReadBooks = new ArrayList<RecommendReadBook>();

    private PopupWindow guideLayerPop;
    private RelativeLayout rlGuideLayer;
    private ImageView guideLayer01;
    private ImageView guideLayer02;


    private String cookieStr;/**cookie用于同步*/

    public boolean isFirstCome = true;
    private String userContent;
    private String userNumber;
    private String h5Url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The subscription lasts until onDestroy, where it is removed.
        EventBus.getDefault().register(this);
        mInflater = inflater;
        View user = inflater.inflate(R.layout.fragment_user, container, false);
        initView(user);
        initData();
        return user;
    }

    private void initData() {

        Map<String, String> params = new HashMap();
        params.put("fid",FFApp.getInstance().getSharePreference().getFID());
        params.put("token",FFApp.getInstance().getSharePreference().getTonken());
        HttpClientUtil.getInstance().getPromotionInfo(params, new Observer<NewBaseBean<ExtendBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewBaseBean<ExtendBean> body) {
                Log.e("tag","body = " + JSON.toJSONString(body));
                // The promotion image is shown and h5Url is set only when the result is non-null.
                // Until then, taps on the image are ignored by the click handler.
                if(body.getResult() != null){
                    Glide.with(UserFragment.this.getContext()).load(body.getResult().getImageYrl()).into(myExtend);
                    myExtend.setVisibility(View.VISIBLE);
                    h5Url = body.getResult().getH5Url();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the promotion image keeps its layout visibility.
                Log.e("tag","throwable = throwable = " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and before the login check, so the stored cookie is synced to the
        // domain even when the user is not logged in.
        cookieStr = FFApp.getInstance().getSharePreference().getCookie();
        Utils.syncCookie(getActivity(), FFApp.getInstance().getSharePreference().getDomain(), cookieStr);

        // All three refreshes need a logged-in user and run again on each resume. Logged out, the
        // header keeps whatever it showed before.
        if(Utils.checkLogin()) {
            getUserData(getActivity());
            getMessageCount();
            initVipState();
        }
    }

    private void initView(View view){

        myExtend = (ImageView)view.findViewById(R.id.iv_my_extend);
        myExtend.setOnClickListener(this);
        tv_number = (TextView)view.findViewById(R.id.tv_number);
        tv_user_content = (TextView)view.findViewById(R.id.tv_user_content);
        ImageView ibSetting = (ImageView)view.findViewById(R.id.settig_img);
        ibSetting.setOnClickListener(this);

        ImageView ivMessage = (ImageView)view.findViewById(R.id.message_img);
        ivMessage.setOnClickListener(this);
        // The badge is attached to the message icon, and its text is set only when the count is
        // non-zero.
        bvMessage = new BadgeView(getActivity(),ivMessage);
        bvMessage.setTextSize(10);
        bvMessage.setBadgePosition(2); //红点显示在右上方
        bvMessage.setBadgeMargin(Utils.dip2pix(getActivity(), 10));
        userImg = (SimpleDraweeView)view.findViewById(R.id.head_img);
        userImg.setOnClickListener(this);
        tvUserName = (TextView)view.findViewById(R.id.tv_user_name);
        tvUserName.setOnClickListener(this);
        balanceReading = (CardView)view.findViewById(R.id.balance_read);
        balanceReading.setOnClickListener(this);

        Button btn_user_family = (Button) view.findViewById(R.id.btn_family);
        btn_user_family.setOnClickListener(this);
        Button btn_user_ngbd = (Button) view.findViewById(R.id.btn_ng_kids_club);
        btn_user_ngbd.setOnClickListener(this);
        Button btn_user_wallet = (Button) view.findViewById(R.id.btn_wallet);
        btn_user_wallet.setOnClickListener(this);

        Button btn_user_qr_code = (Button) view.findViewById(R.id.btn_user_qr_code);
        btn_user_qr_code.setOnClickListener(this);

        tv_balance_read = (TextView)view.findViewById(R.id.tv_balance_read);
        tv_balance_read.setOnClickListener(this);
        tv_my_home = (TextView)view.findViewById(R.id.tv_my_home);
        tv_my_home.setOnClickListener(this);
        myHome = (UserItemView)view.findViewById(R.id.my_home);
        myHome.setOnClickListener(this);
        myHome.setText("我的家庭");
        myHome.setImage(R.drawable.my_home);
        ll_my_vip = (LinearLayout)view.findViewById(R.id.ll_my_vip);
        ll_my_vip.setOnClickListener(this);
        myVip = (UserItemView)view.findViewById(R.id.my_vip);
        myVip.setOnClickListener(this);
        myVip.setText("我的会员");
        myVip.setImage(R.drawable.my_vip);
        my_message = (UserItemView)view.findViewById(R.id.my_message);
        my_message.setOnClickListener(this);
        my_message.setText("消息");
        my_message.setImage(R.mipmap.icon_my_msg);

        myBookrack = (UserItemView)view.findViewById(R.id.my_bookrack);
        myBookrack.setOnClickListener(this);
        myBookrack.setText("借阅历史");
        myBookrack.setImage(R.mipmap.my_book_rack);

        myAudio = (UserItemView)view.findViewById(R.id.my_audio);
        myAudio.setOnClickListener(this);
        myAudio.setText("我的录音");
        myAudio.setImage(R.mipmap.my_audio);

        myDud = (UserItemView)view.findViewById(R.id.my_dud);
        myDud.setOnClickListener(this);
        myDud.setText("我的配音");
        myDud.setImage(R.mipmap.my_dud);

        myAddress = (UserItemView)view.findViewById(R.id.my_address);
        myAddress.setOnClickListener(this);
        myAddress.setText("我的地址");
        myAddress.setImage(R.mipmap.ic_myaddress_new);

        help_setting = (UserItemView)view.findViewById(R.id.help_setting);
        help_setting.setOnClickListener(this);
        help_setting.setText("设置");
        help_setting.setImage(R.mipmap.icon_my_setting);


        myCollection = (UserItemView)view.findViewById(R.id.my_faviorty);
        myCollection.setOnClickListener(this);
        myCollection.setText("我的收藏");
        myCollection.setImage(R.mipmap.my_collection);

        markAndFlower = (UserItemView)view.findViewById(R.id.mark_and_flower);
        markAndFlower.setOnClickListener(this);
        markAndFlower.setText("积分与花");
        markAndFlower.setImage(R.drawable.mark_and_flower);
        myOrder = (UserItemView)view.findViewById(R.id.my_order);
        myOrder.setText("我的订单");
        myOrder.setImage(R.drawable.my_order);
        myOrder.setOnClickListener(this);

        myActivity = (UserItemView)view.findViewById(R.id.my_activity);
        myActivity.setText("我的活动");
        myActivity.setImage(R.drawable.my_activity);
        myActivity.setOnClickListener(this);

        expressList = (UserItemView)view.findViewById(R.id.account_security);
        expressList.setOnClickListener(this);
        expressList.setText("账号安全");
        expressList.setImage(R.mipmap.ic_account_security);

        expressList = (UserItemView)view.findViewById(R.id.express_list);
        expressList.setOnClickListener(this);
        expressList.setText("寄件订单");
        expressList.setImage(R.mipmap.ic_express_order);
        helpCenter = (UserItemView)view.findViewById(R.id.help_center);
        helpCenter.setOnClickListener(this);
        helpCenter.setText("帮助中心");
        helpCenter.setImage(R.mipmap.help_center);

        customerService = (UserItemView)view.findViewById(R.id.customer_service);
        customerService.setOnClickListener(this);
        customerService.setText("客服服务");
        customerService.setImage(R.drawable.customer_service);

        // The guide is shown only while the preference says it has not been shown. The activity's
        // decor view is passed as the anchor.
        if(!FFApp.getInstance().getSharePreference().getIsGuideLayerUserShow()){
            showGuideLayerPopupWindow(getActivity().getWindow().getDecorView());
        }
    }

    private TextView tv_user_content;

    /*获取用户数据*/
    private void getUserData(final Context context){

        // One clock read supplies both the "time" parameter and the timestamp passed with the
        // request, so the two always match.
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timeStamp);
        JsonObject requestJson = RequestUtil.generateRequestJson(params);
        List<NameValuePair> requestPair = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postUserRelated(context, GET_USER_URL, requestPair, requestJson, timeStamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {/**请求成功*/

                        try {
                            UserData userDataType = new UserData();
                            JSONObject jsonObject = new JSONObject(s);/**json解析*/
                            // getString throws if "Code" or "Message" is missing. The catch below
                            // then leaves every view unchanged.
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if(code.equals("OK")){
                                // The whole response is parsed again with Gson only after "Code"
                                // is "OK".
                                UserData userData = new Gson().fromJson(s,userDataType.getClass());
                                if(userData!=null){
                                    tvUserName.setText(userData.getResult().getNickName());
                                    // A null or empty profile shows the placeholder text.
                                    // userContent is not cleared in that case, so it keeps any
                                    // earlier profile.
                                    if(userData.getResult().getPersonalProfile() != null && userData.getResult().getPersonalProfile().length() > 0){
                                        userContent = userData.getResult().getPersonalProfile();
                                        tv_user_content.setText( userData.getResult().getPersonalProfile());
                                    }else{
                                        tv_user_content.setText("该用户很懒，暂无简介~~");
                                    }
                                    // Masks the middle of a mobile number of at least 11
                                    // characters. For example, "13812345678" becomes
                                    // "138****5678". A shorter number, or none, is shown as it is.
                                    userNumber = userData.getResult().getMobile() == null || userData.getResult().getMobile().length() < 11 ? userData.getResult().getMobile() :
                                                 userData.getResult().getMobile().substring(0, 3) +
                                                 "****" + userData.getResult().getMobile().substring(7, 11);
                                    tv_number.setText(userNumber);
                                    // The portrait is appended to a fixed image host, so the
                                    // server value is used as a path under that host.
                                    userImg.setImageURI(Uri.parse("http://image.library-app.example/" + userData.getResult().getPortrait()));
                                    FFApp.getInstance().getSharePreference().setUserData(userData.getResult().getNickName(),
                                            userData.getResult().getPortrait());
                                }
                            }else{
                                Utils.ToastError(context, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utils.TLog("UserFragment",s);
                    }
                }
        );
    }

    public void getMessageCount() {

        // One clock read supplies both the "time" parameter and the timestamp passed with the
        // request, so the two always match.
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        JsonObject requestJson = RequestUtil.generateRequestJson(params);
        List<NameValuePair> requestPair = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(getActivity(), GET_MESSAGE_COUNT_URL, requestPair, requestJson, timeStamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Utils.TLog("UserFragment---getMessageCount---",s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("Code");
                            jsonObject.getString("Message");

                            // Any code other than "OK" leaves the badge as it was, and no error is
                            // shown.
                            if (code.equals("OK")) {
                                parseMessageCountJson(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utils.TLog("UserFragment", s);
                    }
                }
        );
    }


    private void parseMessageCountJson(JSONObject jsonObject) {
        // Reset on every call, so repeated resumes do not add onto the previous total.
        messageCount = 0;
        try {
            recommendReadBooks.clear();
            JSONArray array = jsonObject.getJSONArray("Result");
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                // Sums "Value" over every item in "Result", and an item without "Value" adds 0.
                // For example, [{"Value":2},{"Value":3}] shows a badge of "5".
                messageCount += jo.optInt("Value");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A total of zero hides the badge instead of showing "0".
        if (messageCount != 0) {
            bvMessage.setText(String.valueOf(messageCount));
            bvMessage.show();
        } else {
            bvMessage.hide();
        }
    }

    /**
     * With hasBack true, the fragment's own startActivityForResult is used, so the result returns
     * to this fragment under USER_RELATED_REQUEST_CODE. With false, the host activity starts the
     * screen and no result comes back. The context is used only to resolve the class.
     */
    private void startActivity(Context context, Class<?> clss, boolean hasBack) {

        Intent in = new Intent();
        in.setClass(context, clss);
        if (!hasBack) {
            getActivity().startActivity(in);
        } else {
            startActivityForResult(in, USER_RELATED_REQUEST_CODE);
        }
    }

    /**
     * The "TabIndex" extra picks the starting tab of the book list. The bookrack entry always
     * passes 0.
     */
    private void startBookShelfActivity(int tabIndex) {

        Intent in = new Intent();
        in.putExtra("TabIndex", tabIndex);
        in.setClass(getActivity(), MyBooklistActivity.class);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {

        // Built on every click with the current FID, including for entries that do no tracking.
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        switch (v.getId()){

            case R.id.my_home:
                startActivity(new Intent(getActivity(), MyChildActivity.class));
                break;
            case R.id.my_vip:
                startActivity(new Intent(getActivity(), MyVipActivity.class));
                break;
            case R.id.settig_img:
                trackCustomKVEvent("Setting",properties);
                startActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.help_setting:
                trackCustomKVEvent("Setting",properties);
                startActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.tv_user_name:
                trackCustomKVEvent("Info",properties);
                startActivity(getActivity(), AccountActivity.class, true);
                break;
            case R.id.my_message:
                // The badge is hidden at once when the message screen opens. The count is fetched
                // again on the next resume.
                bvMessage.hide();
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.message_img:
                bvMessage.hide();
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.head_img:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.my_address:
                startActivity(new Intent(getActivity(), MyAddressActivity.class).putExtra("isBack","true"));
                break;
            case R.id.express_list:
                startActivity(new Intent(getActivity(), MySendslistActivity.class).putExtra("isBack","true"));
                break;
            case R.id.account_security:
                startActivity(new Intent(getActivity(), AccountSecurityActivity.class).putExtra("isBack","true"));
                break;
            case R.id.help_center:
                startActivity(new Intent(getContext(), WebPolicyActivity.class).putExtra("URL_H5",ApiClient.getWebH5helpCenter()).putExtra("titleStr","帮助中心"));
                break;
            case R.id.balance_read:
                startActivity(new Intent(getActivity(), BalancedReadingActivity.class));
                break;
            case R.id.my_bookrack:

                ArrayList<Library> libraries = LibraryManager.getInstance().getLocalLibrary();
                ArrayList<Library> seqLibraries = LibraryManager.getInstance().getDefaultLibrary();
                // Short-circuit order matters: an empty local library list goes straight to the
                // membership page, and the default library's first entry is read only when the
                // local list has items. A HasMembership value of "0" also goes to the membership
                // page instead of the bookshelf.
                if(libraries.size() == 0 || seqLibraries.get(0).getHasMembership().equals("0")){
                    startActivity(new Intent(getActivity(), MyVipActivity.class));
                }else {

                    trackCustomKVEvent("BookShelf",properties);
                    startBookShelfActivity(0);
                }
                break;
            case R.id.my_faviorty:

                trackCustomKVEvent("FavouriteAndComment",properties);
                Intent in = new Intent();
                in.setClass(getActivity(), UserCommentActivity.class);
                startActivity(in);
                break;

            case R.id.my_audio:
                Intent i = new Intent();
                i.setClass(getActivity(), MyAudioActivity.class);
                startActivity(i);
                break;

            case R.id.my_dud:
                        startActivity(new Intent(getActivity(), MyDubShowActivity.class));
                        break;
            case R.id.tv_my_home:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.tv_balance_read:
                startActivity(new Intent(getActivity(), BalancedReadingActivity.class));
                break;

            case R.id.btn_family:
                trackCustomKVEvent("Family",properties);
                startActivity(new Intent(getActivity(), MyChildActivity.class));
                break;
            case R.id.btn_ng_kids_club:
                trackCustomKVEvent("NG",properties);
                Intent it = new Intent(getActivity(), MallCommonH5Activity.class);
                it.putExtra("url", ApiClient.getExchang());
                getActivity().startActivity(it);
                break;
            case R.id.btn_wallet:
                trackCustomKVEvent("Wallet",properties);
                startActivity(getActivity(), WalletActivity.class, false);
                break;
            case R.id.mark_and_flower:
                startActivity(new Intent(getActivity(), MarkFlowerActivity.class));
                break;
            case R.id.customer_service:
                // Token, FID and city are read at tap time, so the page gets the current login and
                // location.
                String h5 = "https://f.static.library-app.example/customerService"
                        + "?appNo=1001&token=" + FFApp.getInstance().getSharePreference().getTonken()
                        + "&fid=" + FFApp.getInstance().getSharePreference().getFID()
                        + "&cityId=" + FFApp.getInstance().getSharePreference().getLocate();
                Utils.startMallActivity(getActivity(), h5);
                break;
            case R.id.my_order:
                Utils.startMallActivity(getActivity(), ApiClient.getMallOrder());
                break;
            case  R.id.my_activity:
                Utils.startMallActivity(getActivity(), ApiClient.getMallActivity());;
                break;

            case R.id.iv_my_extend:
                // Null or empty h5Url means no promotion result has arrived yet, so the tap does
                // nothing.
                if(h5Url != null && !"".equals(h5Url)){

                    Intent intent = new Intent(getContext(),MallCommonH5Activity.class);
                    intent.putExtra("url",h5Url);
                    intent.putExtra("titleShare","推广中心");
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_vip:

                startActivity(new Intent(getActivity(), MyVipActivity.class).putExtra("userContent",userContent).putExtra("userNumber",userNumber));
                break;
            case R.id.rl_guide_layer:
                // The popup is created only when the guide is shown, so it may be null here.
                if(guideLayerPop != null){
                    guideLayerPop.dismiss();
                }
                break;
            case R.id.btn_user_qr_code:
                trackCustomKVEvent("QR",properties);
                Intent intent = new Intent(getActivity(), MyQRActivity.class);
                getActivity().startActivity(intent);
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initVipState() {

    }

    /**
     * A SplashVipEntity event reruns the VIP state refresh, the same step onResume runs for a
     * logged-in user.
     */
    @Subscribe
    public void onEventMainThread(SplashVipEntity vip) {
        initVipState();
    }

    private void showGuideLayerPopupWindow(View v) {

    }

    private void trackCustomKVEvent(String eventId, Properties properties) {

    }

}
