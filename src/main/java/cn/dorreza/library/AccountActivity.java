/*
 * Loads the user's data from User/GetUser, shows it on the account screen, and opens an editor for
 * the row that is tapped. getUserData posts the request, and showUser fills the views and keeps
 * the user and the photo list that onClick hands to the editors. onActivityResult acts only on
 * RESULT_OK answers and picks the case by request code. Nickname, profile and photos are shown
 * from the returned extras, while the address is fetched again. A receiver registered in onCreate
 * and unregistered in onDestroy reloads everything whenever ACTION_REFRESH is broadcast.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.UserData;

import com.brarovik.library.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * The user's own data (User/GetUser): portrait, nickname, profile, photos, address and phone. The
 * nickname, profile, photos and address open their editors, and what an editor saves is shown on
 * its return. A binding elsewhere (the broadcast under this screen's name) reloads it.
 */
public class AccountActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "AccountActivity";
    private static final String GET_USER_URL = "User/GetUser";
    /**
     * The action the refresh receiver is registered for; a sender must use this exact string for
     * the screen to reload.
     */
    public static final String ACTION_REFRESH = "cn.dorreza.library.views.AccountActivity";
    /**
     * Request codes given to startActivityForResult in onClick and matched again in
     * onActivityResult, so each pair must stay equal.
     */
    private static final int REQUEST_NICK_NAME = 1;
    private static final int REQUEST_PROFILE = 2;
    private static final int REQUEST_PHOTOS = 3;
    private static final int REQUEST_ADDRESS = 4;

    private SimpleDraweeView portraitImg;
    private TextView tvNickName;
    private TextView tvProfile;
    private TextView tvPhotoCount;
    private TextView tvAddress;
    private TextView tvPhone;

    /** The user as last loaded; null until the first answer. */
    private UserData.ResultEntity user;
    private ArrayList<String> photos = new ArrayList<String>();

    /**
     * Any matching broadcast triggers a full reload through getUserData.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the screen.
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
        getUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("个人资料");
        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        portraitImg = (SimpleDraweeView) findViewById(R.id.account_portrait);
        tvNickName = (TextView) findViewById(R.id.tv_account_nick_name);
        tvProfile = (TextView) findViewById(R.id.tv_account_profile);
        tvPhotoCount = (TextView) findViewById(R.id.tv_account_photos);
        tvAddress = (TextView) findViewById(R.id.tv_account_address);
        tvPhone = (TextView) findViewById(R.id.tv_account_phone);
        findViewById(R.id.rl_account_nick_name).setOnClickListener(this);
        findViewById(R.id.rl_account_profile).setOnClickListener(this);
        findViewById(R.id.rl_account_photos).setOnClickListener(this);
        findViewById(R.id.rl_account_address).setOnClickListener(this);
    }

    private void getUserData() {
        // The same timestamp string goes into the parameters and is also passed to postUserRelated
        // as a separate argument.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        ApiClient.postUserRelated(this, GET_USER_URL, RequestUtil.generateRequestNameValuePair(params),
                RequestUtil.generateRequestJson(params), time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        UserData userData = new Gson().fromJson(s, UserData.class);
                        // Data is shown only when the code is "OK" and a result is present. A null
                        // parse, as Gson gives for an empty body, shows nothing.
                        if (userData != null && "OK".equals(userData.getCode()) && userData.getResult() != null) {
                            showUser(userData.getResult());
                        } else if (userData != null) {
                            Utils.ToastError(AccountActivity.this, userData.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        // A network failure is only logged; the views keep whatever they showed
                        // before.
                        Utils.TLog(TAG, s);
                    }
                });
    }

    private void showUser(UserData.ResultEntity result) {
        user = result;
        // A portrait is set only when the path is non-empty and is appended to the image host;
        // otherwise the view keeps its current image.
        if (result.getPortrait() != null && result.getPortrait().length() > 0) {
            portraitImg.setImageURI(Uri.parse("http://image.library-app.example/" + result.getPortrait()));
        }
        tvNickName.setText(result.getNickName());
        tvProfile.setText(result.getPersonalProfile());
        // A null photo list becomes empty so that the count works: three URLs show "3张", none
        // shows "0张".
        photos = result.getUserPhotos() == null ? new ArrayList<String>() : result.getUserPhotos();
        tvPhotoCount.setText(photos.size() + "张");
        UserData.ResultEntity.AddressEntity address = result.getAddress();
        // join drops null parts and adds no separators: province "A", city null, district "C" and
        // address "D" give "ACD".
        tvAddress.setText(address == null ? "" : join(address.getProvince(), address.getCity(), address.getDistrict(), address.getAddress()));
        tvPhone.setText(result.getMobile());
    }

    /**
     * Concatenates the non-null parts in order; with no parts, or only nulls, it returns an empty
     * string.
     */
    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                b.append(part);
            }
        }
        return b.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_account_nick_name:
                startActivityForResult(new Intent(this, SetNameActivity.class)
                        .putExtra(SetNameActivity.NICK_NAME, String.valueOf(tvNickName.getText())), REQUEST_NICK_NAME);
                break;
            case R.id.rl_account_profile:
                startActivityForResult(new Intent(this, SetNameActivity.class).putExtra(SetNameActivity.IS_SET_PROFILE, true)
                        .putExtra(SetNameActivity.PROFILE, String.valueOf(tvProfile.getText())), REQUEST_PROFILE);
                break;
            case R.id.rl_account_photos:
                startActivityForResult(new Intent(this, PersonalPhotoActivity.class)
                        .putStringArrayListExtra(PersonalPhotoActivity.PHOTO_LIST, photos), REQUEST_PHOTOS);
                break;
            case R.id.rl_account_address:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // Before the first answer user is null, and the address editor then opens with no
                // extras.
                UserData.ResultEntity.AddressEntity address = user == null ? null : user.getAddress();
                if (address != null) {
                    intent.putExtra(MyAddressActivity.PROVINCE, address.getProvince()).putExtra(MyAddressActivity.CITY, address.getCity())
                            .putExtra(MyAddressActivity.DISTRICT, address.getDistrict()).putExtra(MyAddressActivity.DETAIL_ADDRESS, address.getAddress());
                }
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editors change nothing; the cases below read data only after
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NICK_NAME:
                tvNickName.setText(data.getStringExtra(SetNameActivity.NICK_NAME));
                break;
            case REQUEST_PROFILE:
                tvProfile.setText(data.getStringExtra(SetNameActivity.PROFILE));
                break;
            case REQUEST_PHOTOS:
                // The returned list replaces the old one, so the next visit to the photo editor
                // starts from it.
                photos = data.getStringArrayListExtra(PersonalPhotoActivity.PHOTO_LIST);
                tvPhotoCount.setText(photos.size() + "张");
                break;
            case REQUEST_ADDRESS:
                // MyAddressActivity returns no data: the saved address is read again.
                getUserData();
                break;
        }
    }
}
