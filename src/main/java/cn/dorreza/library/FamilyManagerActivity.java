/*
 * Screen that performs one of three family actions chosen by the FAMILY_MANAGER int extra:
 * removing a guardian, dissolving the family or leaving it. initViews sets the titles, message
 * text, confirm dialog strings and endpoint path for that action. initEvent links the button to a
 * DialogTip, and on confirmation deleteMember posts hashMap with a timestamp to that path. A
 * response Code of "OK" shows a success toast and closes the screen; any other code shows the
 * server's message.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Parent;
import cn.dorreza.library.views.controls.DialogTip;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyManagerActivity extends Activity {

    /**
     * Intent extra key whose value is DELETE_GUARDIAN, DISSOLUTION_FAMILY or QUIT_FAMILY; any
     * other value, including the default 0, matches no case and leaves manager_url and the dialog
     * strings null.
     */
    public static final String FAMILY_MANAGER = "FamilyManager";
    /**
     * 删除成员
     */
    public static final int DELETE_GUARDIAN = 1;
    /**
     * 解散家庭
     */
    public static final int DISSOLUTION_FAMILY = 2;
    /**
     * 退出家庭
     */
    public static final int QUIT_FAMILY = 3;
    private String mPageName;
    private String manager_url;
    private ImageButton mBack;
    private TextView mTitle;
    private Button deleMember;
    //家庭成员姓名
    private TextView name;
    //家庭成员手机号
    private TextView mobile;
    //家庭成员头像
    private SimpleDraweeView picture;
    /**
     * Request parameters: GuardianId is added only for guardian deletion, and "time" is added
     * again on each submit.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    //从列表传来的基本信息
    private Parent mParent;
    private RelativeLayout parentLayout;
    private TextView delMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_family);
        initViews();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        mTitle = (TextView) findViewById(R.id.txt_title);
        mBack = (ImageButton) findViewById(R.id.btn_back);
        deleMember = (Button) findViewById(R.id.activity_delete_member);
        name = (TextView) findViewById(R.id.family_name);
        mobile = (TextView) findViewById(R.id.family_mobile);
        picture = (SimpleDraweeView) findViewById(R.id.family_picture);
        delMessage = (TextView) findViewById(R.id.delete_message);
        // The type is read once here, so the screen's mode is fixed for its whole life.
        int type = getIntent().getIntExtra(FAMILY_MANAGER, 0);
        switch (type){
            case DELETE_GUARDIAN://删除成员
            {
                mPageName = "DeleteGuardian";
                mTitle.setText("管理");
                deleMember.setText("删除家庭成员");
                // For this type the "parent" extra must be present, because initData and the
                // GuardianId line dereference it and would throw NullPointerException.
                mParent = (Parent) getIntent().getSerializableExtra("parent");
                delMessage.setVisibility(View.GONE);
                parentLayout.setVisibility(View.VISIBLE);
                initData();
                // The member's id is sent as GuardianId to identify whom to remove.
                hashMap.put("GuardianId",mParent.getMemberId());
                initDialogTxt("提示","确认要删除家庭成员","取消","确认");
                // Endpoint paths are relative and are passed to ApiClient as they are.
                manager_url = "Family/DeleteGuardian";
                break;
            }
            case DISSOLUTION_FAMILY://解散家庭
            {
                mPageName = "DeleteFamily";
                mTitle.setText("删除家庭");
                deleMember.setText("删除家庭");
                delMessage.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.GONE);
                // Only the dissolve and quit modes show this explanatory text; guardian deletion
                // shows the member card instead.
                delMessage.setText("删除家庭信息操作，将删除所有与您家庭相关的信息，删除后不可恢复，请您谨慎操作\n" + "删除前请先归还图书，并已完成借阅押金退款操作");
                initDialogTxt("提示","确认要删除家庭","取消","确认");
                manager_url = "Family/Resolve";
                break;
            }
            case QUIT_FAMILY://退出家庭
            {
                mPageName = "QuitFamily";
                mTitle.setText("退出家庭");
                deleMember.setText("退出家庭");
                delMessage.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.GONE);
                delMessage.setText("退出家庭后您将无法继续共享此家庭的借阅权限，请您谨慎操作");
                initDialogTxt("提示", "确认要退出家庭","取消","确认");
                manager_url = "Family/Quit";
                break;
            }
        }
    }

    private void initData() {
        name.setText(mParent.getNickName());
        mobile.setText(mParent.getMobile());
        picture.setImageURI(Utils.getImgUri(mParent.getPortrait()));

    }

    private void initEvent() {
        //关闭
        mBack.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         finish();
                                     }
                                 }
        );
        //删除成员
        deleMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the strings stored by initDialogTxt during initViews; for an unknown type
                // they are null.
                DialogTip dialogTip = new DialogTip(FamilyManagerActivity.this, dialogTitle, dialogMessage, dialogCancel, dialogConfirm);
                dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean isChoose) {
                        // Only a positive choice sends the request; cancelling does nothing.
                        if (isChoose) {
                            deleteMember(FamilyManagerActivity.this);
                        }
                    }
                });
                dialogTip.show();
            }
        });
    }
    private String dialogCancel;
    private String dialogConfirm;
    private String dialogTitle;
    private String dialogMessage;
    /**
     * Stores the texts that the click listener in initEvent reads when the button is pressed.
     */
    private void initDialogTxt(String title, String message, String cancel, String confirm) {
        dialogCancel = cancel;
        dialogConfirm = confirm;
        dialogTitle = title;
        dialogMessage = message;
    }

    private void deleteMember(final Activity context) {
        // Each response callback dismisses this progress dialog, whether the call succeeds or
        // fails.
        RequestUtil.showRequestDialog(FamilyManagerActivity.this, "正在提交请求");
        // The same timestamp goes into the parameters and is also passed separately as reqStamp; a
        // repeat submit overwrites the "time" key in the map.
        String reqStamp = String.valueOf(Utils.getCurrentTimeMillis());
        hashMap.put("time", reqStamp);
        // The JSON body and the name-value pairs are both built from the same map, so they carry
        // identical parameters.
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        List<NameValuePair> pairRequest = RequestUtil.generateRequestNameValuePair(hashMap);
        ApiClient.postBusinessWithToken(this, manager_url, pairRequest, jsonObject, reqStamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        RequestUtil.dismissRequestDialog();
                        Utils.TLog(manager_url, responseString);
                        try {
                            // Expects "Code" and "Message" fields; if either is missing, a
                            // JSONException leads to the generic error toast.
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = jsonObject.getString("Code");
                            String msg = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                Utils.ToastSuccess(context, "操作成功");
                                // On success the screen closes and control returns to the previous
                                // screen.
                                finish();
                            } else {
                                Utils.ToastError(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.ToastError(context);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure the dialog is dismissed and the response is logged, but no
                        // toast is shown and the screen stays open.
                        RequestUtil.dismissRequestDialog();
                        Utils.TLog(manager_url + " onFailure", responseString);
                    }
                }
        );

    }

    @Override
    public void onPause() {
        super.onPause();

    }




}
