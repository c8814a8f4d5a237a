/*
 * Shows the user's family as a list and sends taps to screens that add, edit or manage members.
 * Each time the screen resumes, loadBabyListData posts to the family endpoint. A good reply is
 * cached on disk, and a failed call falls back to that cache. Both paths refill the shared members
 * list that the adapter holds, set the leader and manager flags, then call IsShowView to rebuild
 * the action labels and footer button before redrawing. The toolbar action, the row listener and
 * the bottom popup all read those flags to pick the target screen and the FamilyManager mode sent
 * as an extra.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.Parent;
import cn.dorreza.library.views.adapter.MyChildAdapter;
import cn.dorreza.library.views.adapter.SpinnerAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyChildActivity extends cn.dorreza.library.ui.activity.BaseActivity{


    /**
     * Kiddie records parsed from the last reply or cached copy; each load replaces the whole list.
     */
    private ArrayList<Child> babyList = new ArrayList<Child>();
    /**
     * Guardian records parsed from the last reply or cached copy; their order sets the order of
     * the first rows.
     */
    private ArrayList<Parent> parentList = new ArrayList<Parent>();
    /**
     * This is the same list object handed to MyChildAdapter in initRes. Loads must clear and
     * refill this instance, not assign a new one, and then notify the adapter. It holds Parent and
     * Child objects, or the stored user data when the family is empty.
     */
    private ArrayList<Object> menbers = new ArrayList<Object>();
    /**
     * Copied from the IsLeader field of each reply; false until the first load finishes.
     */
    private boolean isLeader;
    /**
     * True while the family list has at least one entry, and false when the user's own data stands
     * in for an empty family. Because it starts true, a toolbar tap before any load opens
     * FamilyManager mode 3.
     */
    private boolean isManager = true;

    private TextView btn_add_child;
    private TextView btn_add_family_member;
    private MyChildAdapter mAdapter;
    private FileCache fileCache;
    private ListView mListView;
    /**
     * Built on first use by showBabyPopupWindow and reused after that.
     */
    private PopupWindow choosecrPopup;
    /**
     * Popup labels, rebuilt by IsShowView. The popup's SpinnerAdapter holds this same list, and
     * its positions match the switch in the popup listener.
     */
    private ArrayList<String> mItems = new ArrayList<String>();

    private final String mPageName = "MyKiddie";
    private final String GETKIDDIES_URL = "Family/Members";
    private final String TAG = "MyChildActivity";
    /**
     * Default text handed to the adapter; an intent extra with the key userContent replaces it.
     */
    private String userContent = "该用户很懒，暂无信息~~";

    private MyOnItemClickListener ilistener = new MyOnItemClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychild);

        // The toolbar action picks a destination from the flags. Leaders get FamilyManager mode 2,
        // non-leaders with family entries get mode 3, and a user shown alone goes straight to
        // adding a member.
        initToolbar("我的家庭", "刪除家庭信息",  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLeader) {
                    MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, FamilyManagerActivity.class)
                    .putExtra("FamilyManager", 2));
                }else if(isManager){
                    MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, FamilyManagerActivity.class)
                            .putExtra("FamilyManager", 3));
                }else {
                    skipAddFMember();
                }
            }
        });

        initRes();

        initEvent();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the screens opened from here show up on
        // return.
        loadBabyListData(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes(){

        // Only a non-null extra replaces the default text.
        if(getIntent().getStringExtra("userContent")!=null)
            this.userContent = getIntent().getStringExtra("userContent");

        fileCache = new FileCache(this);
        mListView = (ListView)findViewById(R.id.notice_list);
        // The footer holds the add-baby and add-member buttons. It is inflated without a parent
        // and added before setAdapter, the order older ListView versions require.
        View v = LayoutInflater.from(this).inflate(R.layout.include_add_members, null);
        btn_add_child = (TextView)v.findViewById(R.id.add_baby_btn);
        btn_add_family_member = (TextView)v.findViewById(R.id.add_members_btn);
        mListView.addFooterView(v);

        mAdapter = new MyChildAdapter(this, menbers , userContent);
        mListView.setAdapter(mAdapter);
    }

    //退栈处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back reports RESULT_OK to the caller and finishes. Any other key returns false without
        // reaching the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    private void initEvent(){
        btn_add_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                skipAddBaby ();
            }
        });
        btn_add_family_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAddFMember();
            }
        });


        mListView.setOnItemClickListener(ilistener);
    }

    /**
     * Posts a request whose only parameter is the current time. The same time string goes into the
     * JSON body, into the name/value pairs and in as its own argument to ApiClient. Results arrive
     * on the handler below; nothing is returned.
     */
    private  void loadBabyListData(final Activity context){

        final String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(
                MyChildActivity.this,
                GETKIDDIES_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jsonObject,
                time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {

                        KLog.json(s);
                        // A missing Code, Message, Kiddies, Guardians or IsLeader key makes
                        // getString or getBoolean throw before the list is touched; the catch then
                        // shows a generic error toast.
                        try {
                            JSONObject jsonObj = new JSONObject(s);
                            String code = jsonObj.getString("Code");
                            String msg = jsonObj.getString("Message");
                            if (code.equals("OK")) {
                                JSONObject jsonObj2 = jsonObj.getJSONObject("Result");
                                String babys = jsonObj2.getString("Kiddies");
                                KLog.json(babys);
                                String parents = jsonObj2.getString("Guardians");
                                KLog.json(parents);
                                isLeader = jsonObj2.getBoolean("IsLeader");

                                // Saves the whole Result object under this screen's tag so that
                                // onFailure can replay it when the network call fails.
                                fileCache.writeJsonFile(TAG,jsonObj2.toString());

                                babyList = (ArrayList<Child>) JSON.parseArray(babys, Child.class);
                                parentList = (ArrayList<Parent>) JSON.parseArray(parents, Parent.class);
                                // Clears the adapter's list and refills it with the guardian
                                // records, in the order the reply gives them.
                                menbers.clear();
                                for (Parent pa : parentList) {
                                    menbers.add(pa);
                                }
                                // With no guardians, the user's stored profile becomes the single
                                // row and isManager becomes false, which IsShowView uses to offer
                                // adding a member.
                                if (menbers.size()==0){
                                    menbers.add(FFApp.getInstance().getSharePreference().getUserData());
                                    isManager = false;
                                }else {
                                    isManager = true;
                                }

                                // Labels and footer state are rebuilt before the redraw because
                                // they depend on both flags and the new row count.
                                IsShowView();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Utils.ToastError(context,msg);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Utils.ToastError(context);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        try {
                            // Offline fallback: replays the Result cached by the last good reply.
                            // An empty cache leaves the screen as it was.
                            String json = fileCache.readJsonFile(TAG);
                            if (!json.equals("")) {
                                JSONObject jsonObj2 = new JSONObject(json);
                                String babys = jsonObj2.getString("Kiddies");
                                KLog.json(babys);
                                String parents = jsonObj2.getString("Guardians");
                                KLog.json(parents);
                                // optBoolean keeps the current flag when the cached copy has no
                                // IsLeader.
                                isLeader = jsonObj2.optBoolean("IsLeader", isLeader);

                                babyList = (ArrayList<Child>) JSON.parseArray(babys, Child.class);
                                parentList = (ArrayList<Parent>) JSON.parseArray(parents, Parent.class);
                                menbers.clear();
                                for (Parent pa : parentList) {
                                    menbers.add(pa);
                                }
                                // On this path the kiddies are appended after the guardians, so
                                // the rows mix Parent and Child objects.
                                for (Child ba : babyList) {
                                    menbers.add(ba);
                                }
                                if (menbers.size()==0){
                                    menbers.add(FFApp.getInstance().getSharePreference().getUserData());
                                    isManager = false;
                                }else {
                                    isManager = true;
                                }
                                IsShowView();
                                mAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception ex) {
                            // Cache and parse errors here are only logged; no toast is shown.
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds the popup labels and the footer add-member button from isLeader, isManager and the
     * row count. Example: a non-leader shown alone (one row, isManager false) gets two labels, add
     * baby and add member, and the button is visible. A non-leader with three guardians gets add
     * baby and leave family, and the button is hidden.
     */
    public void IsShowView () {
        mItems.clear();
        if (isLeader) {
            mItems.add("添加宝宝");
            mItems.add("添加家庭成员");
            mItems.add("删除家庭信息");
            btn_add_family_member.setVisibility(View.VISIBLE);
        }else{
            mItems.add("添加宝宝");
            //退出家庭
            if (menbers.size() > 1)
                mItems.add("退出家庭");
            btn_add_family_member.setVisibility(View.GONE);

            //添加家庭成员
            if (!isManager) {
                mItems.add("添加家庭成员");
                btn_add_family_member.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens a screen for the tapped row, chosen by the row object's type.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // The footer is also a list position, one past the last row, so this bound check makes
            // footer taps do nothing. With two rows, the footer is position 2 and fails size() >
            // 2.
            if (menbers != null && menbers.size() > position &&menbers.get(position)!=null){
                Object obj = menbers.get(position);

                if (obj instanceof Child) {
                    Child baby = (Child)obj;
                    // Sends the record with isEdit true, while skipAddBaby opens the same screen
                    // with no extras.
                    MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, EditBabyActivity.class)
                            .putExtra("baby",baby).putExtra("isEdit",true));
                }else if (obj instanceof Parent) {
                    Parent parent = (Parent)obj;

                    // The user's own guardian row, matched by member id against the stored FID,
                    // opens the account screen in either role. Only the leader branch opens
                    // FamilyManager mode 1 for another guardian; a non-leader's tap on someone
                    // else does nothing.
                    if (isLeader) {
                        if (parent.getMemberId().equals(FFApp.getInstance().getSharePreference().getFID())){
                            //编辑用户资料
                            MyChildActivity.this.startActivity(new Intent(MyChildActivity.this,AccountActivity.class));
                        }else {
                            //进入更多操作
                            MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, FamilyManagerActivity.class)
                                    .putExtra("FamilyManager", 1).putExtra("parent", parent));
                        }
                    }else {
                        if (parent.getMemberId().equals(FFApp.getInstance().getSharePreference().getFID())){
                            //编辑用户资料
                            MyChildActivity.this.startActivity(new Intent(MyChildActivity.this,AccountActivity.class));
                        }
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet that lists mItems. The view and its listeners are built once, and later calls
     * only show it again.
     */
    private void showBabyPopupWindow(View v) {
        if (choosecrPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(MyChildActivity.this);
            View dialogView = inflater.inflate(
                    R.layout.layout_popup_select, null);
            final ListView library_list = (ListView) dialogView.findViewById(R.id.library_list);
            library_list.setAdapter(new SpinnerAdapter(this, mItems));
            library_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Positions follow the order in which IsShowView added the labels. For a
                    // non-leader, position 1 is either the leave label (more than one row, so
                    // isManager is true and mode 3 opens) or the add-member label (shown alone, so
                    // isManager is false and the add screen opens).
                    if (isLeader) {
                        switch (position) {
                            case 0:
                                skipAddBaby ();
                                break;
                            case 1:
                                skipAddFMember();

                                break;
                            case 2:

                                MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, FamilyManagerActivity.class)
                                        .putExtra("FamilyManager", 2));
                                break;
                            default:
                                break;
                        }
                    }else {
                        switch (position) {
                            case 0:
                                skipAddBaby ();
                                break;
                            case 1:
                                if (isManager)
                                    MyChildActivity.this.startActivity(new Intent(MyChildActivity.this, FamilyManagerActivity.class)
                                            .putExtra("FamilyManager", 3));
                                else
                                    skipAddFMember();
                                break;
                            default:
                                break;
                        }
                    }

                    // Each choice starts its screen and then closes the popup.
                    if (choosecrPopup != null) {
                        choosecrPopup.dismiss();
                    }
                }
            });

            // Spans the full width and wraps the height of the list.
            choosecrPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            View cancel = dialogView.findViewById(R.id.tv_cancel_select);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    choosecrPopup.dismiss();

                }
            });
        }
        choosecrPopup.setFocusable(true);
        choosecrPopup.setOutsideTouchable(true);
        choosecrPopup.setAnimationStyle(R.style.PopupAnimation);
        choosecrPopup.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景透明
        // 设置在底部显示
        choosecrPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        choosecrPopup.update();
    }

    private void skipAddFMember () {
        startActivity(new Intent(this, AddFMemberActivity.class));
    }

    private void skipAddBaby () {
        startActivity(new Intent(this, EditBabyActivity.class));
    }
}
