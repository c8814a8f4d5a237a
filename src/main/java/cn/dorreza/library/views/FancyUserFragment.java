/*
 * Builds the signed-in user's personal-center screen. Its rows are looked up through the host
 * activity and wired to one shared click handler, and each click opens the matching screen or mall
 * web page. On every resume of a logged-in session it posts a timestamped request for the user
 * profile, then shows the returned nickname and avatar and stores them in shared preferences. A
 * public setter lets a caller toggle the unread-notice marker from a notice list. View lookup and
 * listener wiring must wait until the activity is created, since both go through
 * getActivity().findViewById.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.AccountActivity;
import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.MyQRActivity;
import cn.dorreza.library.NoticeActivity;
import cn.dorreza.library.ReadFootprintActivity;
import cn.dorreza.library.ReviewTabActivity;
import cn.dorreza.library.SettingActivity;
import cn.dorreza.library.UserCommentActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.Notice;
import cn.dorreza.library.model.UserData;
import cn.dorreza.library.ui.activity.WalletActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every row registered in initEvent, so onClick dispatches by
 * view id rather than through separate listeners.
 */
public class FancyUserFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FancyUserFragment";
    private View parent;
    private SimpleDraweeView iv_heard;
    private TextView tv_name;
    private RelativeLayout layout_my_child;
    private TextView layout_my_child_sub;
    private RelativeLayout layout_my_notice;
    private LinearLayout layout_my_card;
    private RelativeLayout layout_my_borrow;
    private TextView layout_account;
    private ImageView notice_tip;
    private RelativeLayout mSetting;
    private RelativeLayout layout_my_customer_service;
    private FileCache fileCache;
    private final String PAGENAME = "My";


    /**
     * Holds the last profile response parsed in getUserData; each successful callback replaces it.
     */
    private UserData userData;
    private ArrayList<Child> babyList = new ArrayList<>();
    /**
     * Relative endpoint path handed to ApiClient.postUserRelated to fetch the profile.
     */
    private static final String GET_USER_URL = "User/GetUser";
    private final String GETKIDDIES_URL = "Family/GetKiddies";

    private TextView tvCancelSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.channel_user_center, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lookup must run before wiring, because initEvent dereferences the fields initRes fills.
        // Both run here rather than in onCreateView because they search the activity's hierarchy,
        // which holds this fragment's layout only once the view has been attached.
        initRes();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name and avatar are fetched again each time the user
        // returns from a screen this fragment started; logged-out sessions keep whatever the
        // layout shows.
        if (Utils.checkLogin()) {
            getUserData(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes() {
        // Every lookup searches the activity's view tree, which is why this runs from
        // onActivityCreated; an id not found there yields null and the later setOnClickListener
        // call fails.
        fileCache = new FileCache(getActivity());
        parent = getActivity().findViewById(R.id.ll_uesr_center_item4);
        iv_heard = (SimpleDraweeView) getActivity().findViewById(R.id.iv_heard);
        tv_name = (TextView) getActivity().findViewById(R.id.tv_name);
        layout_my_child = (RelativeLayout) getActivity().findViewById(R.id.layout_my_child);
        layout_my_child_sub = (TextView) getActivity().findViewById(R.id.layout_my_child_sub);
        layout_my_notice = (RelativeLayout) getActivity().findViewById(R.id.layout_my_notice);
        notice_tip = (ImageView) getActivity().findViewById(R.id.notice_tip);
        layout_my_card = (LinearLayout) getActivity().findViewById(R.id.ll_uesr_center_item1);
        layout_my_borrow = (RelativeLayout) getActivity().findViewById(R.id.rl_user_center_wallet);
        mSetting = (RelativeLayout) getActivity().findViewById(R.id.rl_user_center_setting);
        layout_my_customer_service = (RelativeLayout) getActivity().findViewById(R.id.rl_user_center_customer_service);

        layout_account = (TextView) getActivity().findViewById(R.id.tv_user_account);
    }

    private void initEvent() {
        iv_heard.setOnClickListener(this);
        layout_my_child.setOnClickListener(this);
        layout_my_notice.setOnClickListener(this);
        layout_my_card.setOnClickListener(this);
        layout_my_borrow.setOnClickListener(this);
        layout_account.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        // These rows are wired without keeping a field, since onClick only needs their ids.
        getActivity().findViewById(R.id.ll_uesr_center_item2).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_uesr_center_item3).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_uesr_center_item4).setOnClickListener(this);
        getActivity().findViewById(R.id.rl_user_center_order).setOnClickListener(this);
        getActivity().findViewById(R.id.rl_user_center_event).setOnClickListener(this);
        getActivity().findViewById(R.id.layout_my_shopping_cart).setOnClickListener(this);
        getActivity().findViewById(R.id.rl_user_center_customer_service).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A fresh property set carrying the stored FID is built for every click, including
        // branches that never pass it on.
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        switch (view.getId()) {
            case R.id.iv_heard:
            // Avatar and account text fall through to one branch, so both open the account screen
            // with the same "Info" event.
            case R.id.tv_user_account:
                trackCustomKVEvent("Info", properties);
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.layout_my_child:
                trackCustomKVEvent("MyKiddie", properties);
                getActivity().startActivity(new Intent(getActivity(), MyChildActivity.class));
                break;
            case R.id.layout_my_notice:
                trackCustomKVEvent("Message", properties);
                getActivity().startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.ll_uesr_center_item1:
                trackCustomKVEvent("QR", properties);
                getActivity().startActivity(new Intent(getActivity(), MyQRActivity.class));
                break;
            case R.id.rl_user_center_wallet:
                trackCustomKVEvent("Wallet", properties);
                getActivity().startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ll_uesr_center_item2:
                trackCustomKVEvent("BookShelf", properties);
                getActivity().startActivity(new Intent(getActivity(), BookShelfActivity.class));
                break;
            case R.id.ll_uesr_center_item3:
                trackCustomKVEvent("FavouriteAndComment", properties);
                getActivity().startActivity(new Intent(getActivity(), UserCommentActivity.class));
                break;
            // The reading-footprint and customer-service rows open their screens without a
            // tracking event.
            case R.id.ll_uesr_center_item4:
                getActivity().startActivity(new Intent(getActivity(), ReadFootprintActivity.class));
                break;
            case R.id.rl_user_center_order:
                String myOrderUrl = ApiClient.getMallOrder();
                // Opening the order page clears the shared FFApp.myOrder flag first, and the event
                // page likewise clears FFApp.myActivity; the shopping cart leaves both flags
                // alone.
                FFApp.myOrder = false;
                startMallActivity(myOrderUrl);
                break;
            case R.id.rl_user_center_event:
                FFApp.myActivity = false;
                startMallActivity(ApiClient.getMallActivity());
                break;
            case R.id.layout_my_shopping_cart:
                startMallActivity(ApiClient.getMallShopCart());
                break;
            case R.id.rl_user_center_setting:
                trackCustomKVEvent("Setting", properties);
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_user_center_customer_service:
                getActivity().startActivity(new Intent(getActivity(), ReviewTabActivity.class));
                break;

        }
    }

    private void startMallActivity(String url) {
        // The target page's address travels as the "url" extra on the intent; every mall entry in
        // onClick goes through here.
        getActivity().startActivity(new Intent(getActivity(), MallCommonH5Activity.class).putExtra("url", url));
    }

    private void getUserData(final Context context) {
        // The same timestamp string goes into the request body as "time" and is passed separately
        // to postUserRelated, so both carry one value.
        final String ts = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", ts);
        JsonObject content = RequestUtil.generateRequestJson(map);
        ApiClient.postUserRelated(context, GET_USER_URL, RequestUtil.generateRequestNameValuePair(map), content, ts, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(TAG, responseString);
                try {
                    // This placeholder only supplies the class for Gson below; a successful parse
                    // replaces it with a new object built from the whole response.
                    userData = new UserData();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws when Code or Message is missing, which lands in the catch
                    // below and leaves the header untouched.
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        Gson gson = new Gson();
                        userData = gson.fromJson(responseString, userData.getClass());
                        if (userData != null) {
                            tv_name.setText(userData.getResult().getNickName());
                            // The avatar address is the portrait path from the response appended
                            // to a fixed image host prefix; the nickname and portrait are then
                            // cached in shared preferences.
                            iv_heard.setImageURI(Uri.parse("http://image.app.example/" + userData.getResult().getPortrait()));
                            FFApp.getInstance().getSharePreference().setUserData(userData.getResult().getNickName(), userData.getResult().getPortrait());
                        }
                    } else {
                        // A non-OK code shows the server's Message as an error toast.
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures are only logged; the header keeps its previous contents.
                Utils.TLog(TAG, responseString);
            }
        });
    }


    /**
     * Called from outside the fragment with the current notices. Any entries show the unread
     * marker: a list of three shows it, and an empty list hides it with GONE so it takes no space.
     */
    public void setMessage(ArrayList<Notice> list) {
        if (list.size() > 0) {
            notice_tip.setVisibility(View.VISIBLE);
        } else {
            notice_tip.setVisibility(View.GONE);
        }
    }

    // Event tracking is a no-op in this fragment
    private void trackCustomKVEvent(String eventId, Properties properties) {
    }
}
