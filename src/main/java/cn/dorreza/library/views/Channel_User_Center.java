/*
 * Shows the signed-in user's profile page as a fragment. onCreateView inflates the layout.
 * onActivityCreated then finds the views through the host activity and sets this fragment as their
 * click listener. On every resume it passes pageName to an analytics call and requests the account
 * through ApiClient with an AccountResponseHandler that holds this fragment. showUser fills the
 * header and the counters from a User. onClick reads the package-visible user and baby fields to
 * open the matching screen. The QR and payment entries first require a baby with a non-empty name.
 */
package cn.dorreza.library.views;

import android.app.Activity;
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
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.MyCommentActivity;
import cn.dorreza.library.MyFamilyActivity;
import cn.dorreza.library.MyQRActivity;
import cn.dorreza.library.NoticeActivity;
import cn.dorreza.library.PayActivity;
import cn.dorreza.library.PayListActivity;
import cn.dorreza.library.R;
import cn.dorreza.library.SettingActivity;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.footmark.FootMarkActivity;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.net.bean.Notice;
import cn.dorreza.library.net.bean.User;
import cn.dorreza.library.views.controls.AddBabyDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

public class Channel_User_Center extends Fragment implements View.OnClickListener {
    /**
     * Label passed to the com.umeng calls in onResume and onPause, so both calls report the same
     * page.
     */
    private final String pageName = "我页面" ;

    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView babyInfoView;
    private TextView borrowCountView;
    private TextView commentCountView;
    private TextView accountView;
    private ImageView noticeDot;
    private RelativeLayout childLayout;
    private RelativeLayout noticeLayout;
    private RelativeLayout payLayout;
    private LinearLayout babyQrLayout;
    private RelativeLayout settingLayout;

    /**
     * Created and configured in initFeedback once the listeners are bound.
     */
    FeedbackAgent feedbackAgent;

    AppHelper helper;
    /**
     * Forwarded as an extra by the avatar, account and footprint entries; only the footprint entry
     * checks it for null.
     */
    User user;
    /**
     * Tested by the QR and payment entries; null or an empty babyName counts as no baby.
     */
    Baby baby;

    /**
     * Looks views up through getActivity() rather than the fragment's own root, so it only works
     * once the inflated layout is in the activity's hierarchy; that is why onActivityCreated calls
     * it. Any missing id leaves a null field, and bindListeners then throws a
     * NullPointerException.
     */
    private void initViews(){
        helper = new AppHelper(getActivity());
        avatarView = (SimpleDraweeView)getActivity().findViewById(R.id.avatar);
        nicknameView = (TextView)getActivity().findViewById(R.id.nickname);
        childLayout = (RelativeLayout)getActivity().findViewById(R.id.child);
        babyInfoView = (TextView)getActivity().findViewById(R.id.baby_info);

        noticeLayout = (RelativeLayout)getActivity().findViewById(R.id.notice_area);
        noticeDot = (ImageView)getActivity().findViewById(R.id.ic_notice_dot);
        babyQrLayout = (LinearLayout)getActivity().findViewById(R.id.babyQR);
        payLayout = (RelativeLayout) getActivity().findViewById(R.id.pay_area);

        borrowCountView = (TextView)getActivity().findViewById(R.id.borrow_book_count);
        commentCountView = (TextView)getActivity().findViewById(R.id.book_review_count);

        settingLayout = (RelativeLayout)getActivity().findViewById(R.id.setting_area);
        accountView = (TextView)getActivity().findViewById(R.id.my_account);
    }

    private void loadAccount(Activity activity){
        // Sends an empty JSON object with the token request; the reply goes to
        // AccountResponseHandler, which is given this fragment.
        ApiClient.getWithToken(activity, "account/getAccount/", new com.google.gson.JsonObject(), new AccountResponseHandler(this));
    }
    /**
     * A null user leaves every view as it was. Each counter adds two fields converted by
     * AppUtil.toInt with 0 as the fallback. Because Java evaluates left to right, the two ints are
     * added before the "" turns the sum into text: values 2 and 3 show "5", not "23".
     */
    void showUser(User user){
        if(user != null){
            nicknameView.setText(user.nickname);
            avatarView.setImageURI(Uri.parse(user.headUrl));

            babyInfoView.setText(user.babyName + "  " + user.kindergartenName);
            borrowCountView.setText(AppUtil.toInt(user.ReserveCount, 0) + AppUtil.toInt(user.BorrowCount, 0) + "");
            commentCountView.setText(AppUtil.toInt(user.commentCount, 0) + AppUtil.toInt(user.FavorityCount, 0) +"");
        }
    }

    /**
     * Must run after initViews, because the cached fields are dereferenced here. Every region
     * routes to onClick, which switches on the view id.
     */
    private void bindListeners(){
        avatarView.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        babyQrLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        accountView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        getActivity().findViewById(R.id.order_area).setOnClickListener(this);
        getActivity().findViewById(R.id.family).setOnClickListener(this);
        getActivity().findViewById(R.id.bookshelf).setOnClickListener(this);
        getActivity().findViewById(R.id.readnote).setOnClickListener(this);
        getActivity().findViewById(R.id.footprint).setOnClickListener(this);
        initFeedback();
    }

    /**
     * The agent is built on the host activity. sync runs first, then the audio feedback and
     * feedback push options are switched on.
     */
    private void initFeedback(){
        feedbackAgent = new FeedbackAgent(getActivity());
        feedbackAgent.sync();
        feedbackAgent.openAudioFeedback();
        feedbackAgent.openFeedbackPush();
    }

    /**
     * The dot shows whenever the list has at least one notice. GONE, unlike INVISIBLE, also frees
     * the dot's layout space when there are none.
     */
    public void updateNoticeDot(ArrayList<Notice> notices){
        if (notices.size() > 0){
            noticeDot.setVisibility(View.VISIBLE);
        }else{
            noticeDot.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: views must be looked up before any listener can be attached to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.avatar:
            case R.id.my_account:
                // The avatar and the account text open the same screen, and the current user is
                // passed as-is.
                getActivity().startActivity(new Intent(getActivity(), AccountActivity.class).putExtra("user", user));
                break;
            case R.id.child:
                Intent babyIntent = new Intent(getActivity(), MyChildActivity.class);
                getActivity().startActivity(babyIntent);
                break;
            case R.id.order_area:
                break;
            case R.id.bookshelf:
                getActivity().startActivity(new Intent(getActivity(), Channel_Bookshelf.class));
                break;
            case R.id.readnote:
                getActivity().startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.family:
                getActivity().startActivity(new Intent(getActivity(), MyFamilyActivity.class));
                break;
            case R.id.setting_area:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.babyQR:
                // With no usable baby, a dialog opens whose confirm action is
                // BabyMissingQrListener, and the early return keeps the QR screen closed.
                if (baby == null || baby.babyName == null || baby.babyName.equals("")){
                    AddBabyDialog dialog = new AddBabyDialog(getActivity(), "您尚未添加宝宝","未添加宝宝不能获得取书码\n点击确定添加宝宝" );
                    dialog.setOnConfirmListener(new BabyMissingQrListener(this));
                    dialog.show();
                    return;
                }
                Intent intent2codeIntent = new Intent(getActivity(), MyQRActivity.class);
                Bundle bundle = new Bundle();
                // The whole Baby goes over as a Serializable under "baby".
                bundle.putSerializable("baby", baby);
                intent2codeIntent.putExtras(bundle);
                getActivity().startActivity(intent2codeIntent);
                break;
            case R.id.pay_area:
                // Same baby check and dialog text as the QR entry, but the confirm action is
                // BabyMissingPayListener.
                if (baby == null || baby.babyName == null || baby.babyName.equals("")){
                    AddBabyDialog dialog = new AddBabyDialog(getActivity(), "您尚未添加宝宝","未添加宝宝不能获得取书码\n点击确定添加宝宝" );
                    dialog.setOnConfirmListener(new BabyMissingPayListener(this));
                    dialog.show();
                    return;
                }
                // The read level picks the screen: readLevel 2 opens PayListActivity with the
                // whole baby, while 1, 0 or a negative value opens PayActivity with only the id.
                if(baby.readLevel > 1){
                    Intent intent = new Intent(getActivity(), PayListActivity.class);
                    Bundle payBundle = new Bundle();
                    payBundle.putSerializable("baby", baby);
                    intent.putExtras(payBundle);
                    getActivity().startActivity(intent);
                }else {
                    Intent payIntent = new Intent(getActivity(), PayActivity.class);
                    // babyId is sent as a String, so the receiving screen must read it as text.
                    payIntent.putExtra("babyId", baby.babyId + "");
                    getActivity().startActivity(payIntent);
                }
                break;
            case R.id.notice_area:
                Intent noticeIntent = new Intent(getActivity(), NoticeActivity.class);
                getActivity().startActivity(noticeIntent);
                break;
            case R.id.footprint:
                Intent myFootmarkIntent = new Intent();
                myFootmarkIntent.setClass(getActivity(), FootMarkActivity.class);
                // Without a user the footprint screen still opens, just without the name and id
                // extras. The id comes from user.babyId, not from the baby field.
                if (user != null) {
                    myFootmarkIntent.putExtra("user_name", user.nickname);
                    myFootmarkIntent.putExtra("baby_id", String.valueOf(user.babyId));
                }
                getActivity().startActivity(myFootmarkIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.channel_user_center, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b.b(pageName);
        com.umeng.update.c.a((com.umeng.update.l) null);
    }

    @Override
    public void onResume() {
        // Reloading the account on each resume refreshes the counters whenever the page comes back
        // to the foreground.
        super.onResume();
        com.umeng.a.b.a(pageName);
        loadAccount(getActivity());
    }
}
