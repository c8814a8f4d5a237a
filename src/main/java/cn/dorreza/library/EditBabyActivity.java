/*
 * Lets a parent add a child record or edit an existing one, attaching a library, a class, a
 * birthday, a sex, a portrait and, for some libraries, a delivery address. onCreate first reads
 * the launch extras (edit mode, the Child passed as "baby", the first-run and jump flags) and then
 * binds the views. In edit mode it fills them from that Child and starts several asynchronous
 * lookups whose replies set status, the library type radios and the address section. Library and
 * class picks come back through onNewIntent and the shared preferences read in onResume, while a
 * new portrait goes from camera or gallery to a crop app and then to a cached JPEG whose path sits
 * in imgUrl. Saving uploads that image first when there is one, then posts the add or update form,
 * and every call to finish() clears the stored class selection.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AddAddressBean;
import cn.dorreza.library.model.AddrClass;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.CropOption;
import cn.dorreza.library.model.IsLibraryBean;
import cn.dorreza.library.model.IsServiceBean;
import cn.dorreza.library.model.IsShowAddrassBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.PayInfoBean;
import cn.dorreza.library.model.UploadImageBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.BaseActivity;
import cn.dorreza.library.ui.activity.ClassMessageActivity;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.ui.activity.NewPayActivity;
import cn.dorreza.library.ui.activity.SecuritySettingActivity;
import cn.dorreza.library.ui.activity.selectlibrary.SelectLibraryActivity;
import cn.dorreza.library.ui.view.CommomDialog;
import cn.dorreza.library.ui.view.SelectSexPopup;
import cn.dorreza.library.views.adapter.CropOptionAdapter;
import cn.dorreza.library.views.controls.DialogAddBaby;
import cn.dorreza.library.views.controls.DialogTip;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBabyActivity extends BaseActivity implements OnClickListener {
    /**
     * Request codes for startActivityForResult. The confirm button also passes CROP_FROM_CAMERA or
     * PICK_FROM_CAMERA to uoLoadImage as a mode: 1 continues to addBaby and any other value
     * continues to changeBaby.
     */
    private final static int CROP_FROM_CAMERA = 2;   //裁剪图片
    private final static int PICK_FROM_CAMERA = 1;   //拍照图片
    /**
     * Result codes that onActivityResult handles for a school pick (5) and a sex pick (54), next
     * to the portrait codes above and the address code 10.
     */
    private static final int REQUEST_CODE = 5;   //选择学校

    private static final int SEX = 54;
    /**
     * Minimum gap in milliseconds between two accepted taps on the confirm button, so a double tap
     * cannot send the same add or update twice.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private String isEditIntent;
    private String imagEditIntent;
    private boolean isEdit;
    private String titleMessge;
    private TimePickerView pvTime;
    /**
     * The Child passed in the "baby" extra; null when no child was passed, in which case initRes
     * has nothing to prefill.
     */
    private Child mBaby;
    private Button confrimBabyBtn;
    private EditText edit_baby_name;
    private EditText edit_baby_nickName;
    private ImageView btn_backYidong;
    private TextView tv_deleteBaby;
    private ImageView im_icon;
    private ImageView im_left;

    private ImageView img_baby_sex;
    private TextView bind_birthday_et;
    private TextView tv_person;
    private TextView tv_address;
    private TextView edit_baby_school;
    private RelativeLayout edit_baby_address_layout,edit_baby_school_layout;
    private RelativeLayout edit_baby_type_layout;
    private LinearLayout ll_classmessage;
    private LinearLayout re_addRess;
    private RelativeLayout edit_baby_sex_layout;
    private TextView edit_baby_sex;
    private Button bt_invitationCode;
    private RelativeLayout re_library;
    private ImageView subscriptImg;
    private RadioButton femaleRadioButton, maleRadioButton;
    private ArrayList<Library> localLibraryList;
    /**
     * Class id read from the school view's tag when updating; it is sent as classId unless it is
     * empty or "0".
     */
    private String baby_school_id;
    private RadioGroup edit_baby_type, edit_baby_sexRe;
    private RadioButton BoyfemaleGroupID, GirlmaleGroupID;
    private boolean isFromUserPage;
    /**
     * File sent with the add or update request, rebuilt from imgUrl before each send; it stays
     * null when no new portrait was cropped.
     */
    private File mFile;
    /**
     * Path of the latest cropped portrait in the app's cache dir. A non-null value makes the
     * confirm button upload the image before saving.
     */
    private String imgUrl;
    private String birthday;
    private LinearLayout mNameLayout;
    private LinearLayout mBirthdayLayout;
    public static final String IS_FROM_USER_PAGE = "is_from_user_page";
    /** 上传后返回的图片文件名 */
    private String imageFileName;
    /**
     * uritempFile is where the crop app is asked to write its output; imgUri is the source image,
     * either the camera's target file or the gallery pick, that doCrop hands to the crop app.
     */
    private Uri uritempFile, imgUri;
    private AddrClass aclass;
    private TextView tvAddKiddeTip,tv_classmessage;



    private final String BIND_KIDDIE_URL = "Family/BindKiddieWithPortrait";
    private final String MODIFY_KIDDIEINFO_URL = "Family/ModifyKiddie";
    private final String UNBIND_KIDDIE_URL = "Family/UnBindKiddie";
    private String mPageName = "AddKiddie";
    private String startStr = "";
    private boolean isEditStart = false;
    private long lastClickTime = 0;
    /**
     * True when a local library entry for this child has hasMembership "1". It locks the library
     * type, library and class choices and disables both type buttons.
     */
    private boolean isVip = false;
    private String ty = "1";
    private TextView tv_addresss;
    /**
     * Library id sent as eduId in add and update requests. It is set from the edited Child, from
     * an onNewIntent extra or from a school result, and cleared by the library clear button.
     */
    private String eduId1;
    private boolean isThirdparty = false;
    /**
     * Review status of this child as reported by isService. It stays "300" until that reply
     * arrives, and "100" blocks library edits, invitation codes and deletion.
     */
    private String status = "300";
    private String addressDetail;
    /**
     * sysNo and recAddressSysNo both hold the chosen delivery address number; only recAddressSysNo
     * goes into the add and update requests.
     */
    private String sysNo = null;
    private String recAddressSysNo;
    /**
     * Set from a launch flag. It turns the confirm button into a next step, hides back and delete
     * controls, locks the library choice, and after a successful update moves on to
     * SecuritySettingActivity instead of returning.
     */
    private Boolean jump = false;
    private ImageView iv_address_error;
    private ImageView iv_class_error;
    private ImageView iv_library_error;
    /**
     * Library id taken from the stored kin name in onResume; addBaby refuses to save when it
     * equals the eduId of a library already bound locally.
     */
    String eduId = "";
    private SimpleDraweeView mPortrait;
    private String kid;
    /**
     * 选择性别
     */
    private SelectSexPopup mSelectSexPopup;
    private boolean isSelect = false;
    /**
     * Library type picked in the type radio group: 0 while none is checked, 1 for the female-id
     * button and 2 for the male-id button. The invitation code dialog needs a non-zero value.
     */
    private int isSelectTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_baby);

        // initIntent must run before initRes, because initRes reads isEdit, mBaby and jump, which
        // only initIntent sets.
        initIntent();
        try {
            initRes();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void initIntent() {
        // First-run launch: back is hidden and the toolbar's skip action just finishes. isEdit is
        // not read in this branch, so it keeps its default false and the screen behaves as an add.
        if (getIntent().getBooleanExtra("fristIntent", false)) {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
            initToolbar("添加宝宝信息", "跳过", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            if (isEdit) {
                titleMessge = "编辑宝宝信息";
            } else {
                titleMessge = "添加宝宝信息";
            }
            initToolbar(titleMessge);
        }
        // Read in both branches; the cast relies on the extra being a Child when present.
        mBaby = (Child) getIntent().getSerializableExtra("baby");
        isFromUserPage = getIntent().getBooleanExtra(IS_FROM_USER_PAGE, false);
        // Opens the library picker straight away on top of this screen, so the library choice
        // comes before the rest of the form.
        if (getIntent().getBooleanExtra("isIntentSearch", false)) {
            startActivity(new Intent(EditBabyActivity.this, SelectLibraryActivity.class));
        }

        // This flag sets jump, which initRes and the click and save paths read later.
        if (getIntent().getBooleanExtra("shandongMobile", false)){//山东移动 点击下一步
            jump = true;
        }

    }

    /**
     * Builds the birthday picker preselected at the given date. The string must start with
     * yyyy-MM-dd; SimpleDateFormat.parse ignores trailing text, so "2016-01-01 00:00:00" parses
     * too.
     */
    private void initTimePickerView(String birthday) throws ParseException {
        Date today = new Date();
        Date birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this lower bound is 1 February 1999; the upper bound
        // below is today.
        startDate.set(1999, 1, 1);

        Calendar endDate = Calendar.getInstance();
        // Each part comes back as a digit string; for "2016-01-01" the month is "01", and 1 - 1
        // gives 0, so the picker opens on January 1, 2016.
        endDate.set(Integer.parseInt(getTimeYear(today)), Integer.parseInt(getTimeMonse(today)) - 1, Integer.parseInt(getTimeData(today)));

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Integer.parseInt(getTimeYear(birthdayDate)), Integer.parseInt(getTimeMonse(birthdayDate)) - 1, Integer.parseInt(getTimeData(birthdayDate)));

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written back as yyyy-MM-dd, the form that addBaby and
                // changBaby send as birthdayStr.
                bind_birthday_et.setText(getTime(date));

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).setRangDate(startDate, endDate).setDate(selectedDate).addOnCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        //美化控件
        pvTime = timePickerBuilder.build();
        Dialog dialog = pvTime.getDialog();
        // Stretches the picker to full width and pins it to the bottom of the screen, with a slide
        // animation and a light dim behind it.
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Same yyyy-MM-dd pattern used when the picker is built, so a picked date parses back the same
     * way.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty stored class name means a class was picked on another screen. Then the class
        // is copied and eduId takes the part after the first "-" of the kin name, so "Name-42"
        // gives "42"; with fewer than two parts eduId keeps its previous value.
        if(!FFApp.getInstance().getSharePreference().getClassName().equals("")){

            aclass = FFApp.getInstance().getSharePreference().getAClass();
            if(FFApp.getInstance().getSharePreference().getKinName().split("-").length>=2){
                eduId = FFApp.getInstance().getSharePreference().getKinName().split("-")[1];
            }
            aclass = FFApp.getInstance().getSharePreference().getAClass();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see these extras, including the hasHaveClassInfo
        // check below and the fristIntent check after a successful add.
        setIntent(intent);

        // Category "2" libraries get the delivery address section and no class row; any other
        // category drops the chosen address number and hides the section.
        if (intent.getStringExtra("category") != null && intent.getStringExtra("category").equals("2")) {
            edit_baby_address_layout.setVisibility(View.VISIBLE);
            ll_classmessage.setVisibility(View.GONE);
            iv_address_error.setVisibility(View.GONE);

        } else {
            sysNo = null;
            edit_baby_address_layout.setVisibility(View.GONE);
            // The class row only returns for a new child; an edited child keeps whatever initRes
            // decided.
            if (mBaby == null) ll_classmessage.setVisibility(View.VISIBLE);
            iv_address_error.setVisibility(View.GONE);
        }

        // addressDetail is forwarded to the class picker when the class row is tapped.
        if (intent.getStringExtra("address") != null) {
            edit_baby_school.setText(intent.getStringExtra("address"));
            addressDetail = intent.getStringExtra("addressDetail");
        }

        // tag carries the class id, which is stored on the school view and later sent as classId;
        // the class clear button is shown with it.
        if (intent.getStringExtra("tag") != null) {
            edit_baby_school.setTag(intent.getStringExtra("tag"));
            tv_classmessage.setText(intent.getStringExtra("className"));
            iv_class_error.setVisibility(View.VISIBLE);
        }

        // A new library invalidates the class choice, so the class text and tag are cleared.
        // Because this block runs after the tag block, an intent carrying both extras ends with no
        // class selected.
        if (intent.getStringExtra("eduId") != null) {
            eduId1 = intent.getStringExtra("eduId");
            tv_classmessage.setText("");
            tv_classmessage.setHint("请选择班级信息(可跳过)");
            edit_baby_school.setTag(null);
            isThirdparty = intent.getBooleanExtra("isThirdparty", false);
        }

        // Defaults to true, so in add mode the class row shows unless the extra says otherwise.
        if (getIntent().getBooleanExtra("hasHaveClassInfo", true)) {
            if (mBaby == null) ll_classmessage.setVisibility(View.VISIBLE);
        } else {
            ll_classmessage.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("image") != null) {
            imagEditIntent = intent.getStringExtra("image");
        }

    }


    @Override
    public void onPause() {
        super.onPause();

    }



    /**
     * Binds views and listeners, then fills the form. In edit mode the membership loop reads
     * mBaby.memberId, so an edit launch needs the "baby" extra.
     */
    private void initRes() throws ParseException {
        btn_backYidong = (ImageView) findViewById(R.id.btn_back);

        im_icon = (ImageView) findViewById(R.id.im_icon);
        im_left = (ImageView) findViewById(R.id.im_left);
        iv_address_error = (ImageView) findViewById(R.id.iv_address_error);
        tv_person = (TextView) findViewById(R.id.tv_person);
        iv_class_error = (ImageView) findViewById(R.id.iv_class_error);
        iv_library_error = (ImageView) findViewById(R.id.iv_library_error);
        tv_classmessage = (TextView) findViewById(R.id.tv_classmessage);
        tv_deleteBaby = (TextView) findViewById(R.id.tv_deleteBaby);
        bt_invitationCode = (Button) findViewById(R.id.bt_invitationCode);
        re_library = (RelativeLayout) findViewById(R.id.re_library);
        femaleRadioButton = (RadioButton) findViewById(R.id.femaleGroupID);
        maleRadioButton = (RadioButton) findViewById(R.id.maleGroupID);

        // The local library list is used here to find whether this child holds a membership.
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();

        edit_baby_address_layout = (RelativeLayout) findViewById(R.id.edit_baby_address_layout);
        tv_addresss = (TextView) findViewById(R.id.tv_address);
        re_addRess = (LinearLayout) findViewById(R.id.re_addRess);
        tv_address = (TextView) findViewById(R.id.edit_baby_address);
        edit_baby_school_layout = (RelativeLayout) findViewById(R.id.edit_baby_school_layout);
        ll_classmessage = (LinearLayout) findViewById(R.id.ll_classmessage);
        edit_baby_type_layout = (RelativeLayout) findViewById(R.id.edit_baby_type_layout);
        edit_baby_sex_layout = (RelativeLayout) findViewById(R.id.edit_baby_sex_layout);
        edit_baby_sex = (TextView) findViewById(R.id.edit_baby_sex);
        confrimBabyBtn = (Button) findViewById(R.id.activity_add_baby);
        if (jump){
            confrimBabyBtn.setText("下一步");
        }
        edit_baby_name = (EditText) findViewById(R.id.edit_baby_name);
        edit_baby_nickName = (EditText) findViewById(R.id.edit_baby_nickname);
        edit_baby_school = (TextView) findViewById(R.id.edit_baby_school);
        bind_birthday_et = (TextView) findViewById(R.id.bind_birthday_et);
        edit_baby_type = (RadioGroup) findViewById(R.id.edit_baby_type);
        edit_baby_sexRe = (RadioGroup) findViewById(R.id.edit_baby_sexRe);
        // Both radio groups share one listener, which tells them apart by the checked button id.
        edit_baby_type.setOnCheckedChangeListener(new RadioGroupListener());
        edit_baby_sexRe.setOnCheckedChangeListener(new RadioGroupListener());
        mNameLayout = (LinearLayout) findViewById(R.id.activity_edit_name);
        mBirthdayLayout = (LinearLayout) findViewById(R.id.activity_edit_baby_birthday);
        img_baby_sex = (ImageView) findViewById(R.id.img_baby_sex);
        mPortrait = (SimpleDraweeView) findViewById(R.id.edit_baby_portrait);
        tvAddKiddeTip = (TextView) findViewById(R.id.tv_add_kiddie_tip);
        LinearLayout ll_library_type = (LinearLayout) findViewById(R.id.ll_library_type);

        BoyfemaleGroupID = (RadioButton) findViewById(R.id.BoyfemaleGroupID);

        GirlmaleGroupID = (RadioButton) findViewById(R.id.GirlmaleGroupID);

        mPortrait.setOnClickListener(this);
        edit_baby_type.setOnClickListener(this);
        ll_library_type.setOnClickListener(this);

        edit_baby_sexRe.setOnClickListener(this);
        tv_deleteBaby.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        iv_address_error.setOnClickListener(this);
        ll_classmessage.setOnClickListener(this);
        edit_baby_school.setOnClickListener(this);
        re_addRess.setOnClickListener(this);
        femaleRadioButton.setOnClickListener(this);
        maleRadioButton.setOnClickListener(this);
        iv_library_error.setOnClickListener(this);
        iv_class_error.setOnClickListener(this);
        edit_baby_sex_layout.setOnClickListener(this);
        edit_baby_school_layout.setOnClickListener(this);
        bt_invitationCode.setOnClickListener(this);
        re_library.setOnClickListener(this);
        confrimBabyBtn.setOnClickListener(this);
        edit_baby_type_layout.setOnClickListener(this);
        if (isEdit) {

            // Each entry whose kidId matches the child sets isVip, so the last matching entry
            // decides. A member also gets both library type buttons disabled.
            if (localLibraryList != null && localLibraryList.size() > 0) {
                for (int i = 0; i < localLibraryList.size(); i++) {
                    if (mBaby.memberId.equals(localLibraryList.get(i).getKidId())) {
                        if ("1".equals(localLibraryList.get(i).getHasMembership())) {
                            isVip = true;
                            femaleRadioButton.setEnabled(false);
                            maleRadioButton.setEnabled(false);

                        } else {
                            isVip = false;
                        }
                    }

                }
            }
            if (mBaby != null) {
                try {
                    // birthday keeps only the date part of the stored "yyyy-MM-dd HH:mm:ss" value;
                    // a value in another shape leaves it unchanged.
                    birthday = StringToDate(mBaby.getBirthday());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_deleteBaby.setVisibility(View.VISIBLE);
                // Asynchronous; status keeps "300" until the reply comes, so early taps are not
                // blocked by a pending review.
                isService(mBaby.memberId);
                eduId1 = mBaby.getEduId();
                // The school view's tag holds the class id that changeBaby reads and changBaby
                // sends.
                edit_baby_school.setTag(mBaby.classId);
                sysNo = mBaby.getSysNo();
                kid = mBaby.getMemberId();
                mNameLayout.setFocusable(true);
                mNameLayout.setFocusableInTouchMode(true);
                // The picker opens on the stored birthday; a value that does not start with
                // yyyy-MM-dd throws and ends initRes here.
                initTimePickerView(mBaby.birthday);
                if (mBaby.getEduName() != null && mBaby.getEduName().length() != 0) {
                    if (mBaby.getHasMembership() == null) {

                    } else {
                        if (mBaby.getHasMembership().equals("1")) {

                        }
                    }

                }


                // Asynchronous; its reply decides whether the delivery address section shows and
                // sets recAddressSysNo.
                isShowClass(mBaby.memberId);
                if (mBaby.className != null && mBaby.className.length() != 0) {
                    tv_classmessage.setText(mBaby.className);

                } else {
                    ll_classmessage.setVisibility(View.GONE);
                }
                // Any sex value other than "1" shows as girl. Checking the button also fires
                // RadioGroupListener, which writes the same text.
                if (mBaby.sex.equals("1")) {
                    BoyfemaleGroupID.setChecked(true);
                    edit_baby_sex.setText("男");
                } else {
                    GirlmaleGroupID.setChecked(true);
                    edit_baby_sex.setText("女");
                }
                if (isVip) {
                    im_left.setVisibility(View.GONE);
                    im_icon.setVisibility(View.GONE);
                }

                if (jump) {
                    btn_backYidong.setVisibility(View.GONE);
                    im_left.setVisibility(View.GONE);
                    im_icon.setVisibility(View.GONE);
                    tv_deleteBaby.setVisibility(View.GONE);
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("SysNo", mBaby.eduId);
                // Looks up the library's category to preselect the type radio: "2" checks the
                // female-id button, anything else the male-id button. Each check goes through
                // RadioGroupListener and sets isSelectTag to 1 or 2.
                HttpClientUtil.getInstance().getLIsLibrary(map, new CustomObserver<IsLibraryBean>(EditBabyActivity.this, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNextCallBack(IsLibraryBean isLibraryBean) {
                        if (isLibraryBean.getCategory().equals("2")) {
                            femaleRadioButton.setChecked(true);
                        } else {
                            maleRadioButton.setChecked(true);
                        }

                    }

                    @Override
                    public void onSuccessCallBack(boolean isSucss) {

                    }
                });


                edit_baby_name.setText(mBaby.realName);
                edit_baby_school.setFocusable(false);
                edit_baby_nickName.setText(mBaby.nickname);
                // Places the cursor after the existing name.
                edit_baby_name.setSelection(mBaby.realName.length());
                // With eduName "A" and className "B" the field shows "A-B" while startStr is
                // "B-A"; without a class name only "A" shows.
                if (mBaby.className == null || mBaby.className.equals("")) {
                    edit_baby_school.setText(mBaby.eduName);
                    startStr = mBaby.className + "-" + mBaby.eduName;
                    isEditStart = true;
                } else {
                    edit_baby_school.setText(mBaby.eduName + "-" + mBaby.className);
                    startStr = mBaby.className + "-" + mBaby.eduName;
                    isEditStart = true;
                }
                edit_baby_school.setFocusable(false);
                bind_birthday_et.setFocusable(false);
                bind_birthday_et.setText(TimeUtil.getTime(mBaby.birthday));
                // Without an image extra the stored portrait goes through Utils.getImgUri;
                // otherwise the stored value is used as given.
                if (imagEditIntent == null) {
                    mPortrait.setImageURI(Utils.getImgUri(mBaby.portrait));

                } else {
                    mPortrait.setImageURI(mBaby.portrait);
                }
                mPageName = "ModifyKiddie";

            }
        } else {
            // Add mode: the picker opens on January 1, 2016, and a passed Child only prefills the
            // name, from its nickname, and the library text.
            initTimePickerView("2016-01-01");

            if (mBaby != null) {
                edit_baby_name.setText(mBaby.nickname);
                edit_baby_school.setText(mBaby.eduName);

            }
        }
    }


    /**
     * Checks name, sex and birthday in that order; the first empty one shows a toast and stops
     * before any request.
     */
    private void addBaby() {
        String baby_nickname = edit_baby_nickName.getText().toString().trim();
        String baby_sex = edit_baby_sex.getText().toString().trim();
        String baby_name = edit_baby_name.getText().toString().trim();
        // The class id stored in the tag. It is null when no class was picked, and then no classId
        // is sent.
        String baby_school = (String) edit_baby_school.getTag();
        String baby_birthday = bind_birthday_et.getText().toString().trim();
        String baby_address = edit_baby_school.getText().toString().trim();

        if (baby_name.equals("")) {
            ToastUtils.showTextToast(this, "请输入宝宝名字");
            return;
        }
        if (baby_sex.equals("")) {
            ToastUtils.showTextToast(this, "请选择宝宝性别");
            return;
        }
        if (baby_birthday.equals("")) {
            ToastUtils.showTextToast(this, "请选择宝宝出生日期");
            return;
        }

        //判读是否重复绑定图书馆
            ArrayList<Library> localLibraryList = LibraryManager.getInstance().getLocalLibrary();
            if (localLibraryList != null && localLibraryList.size() > 0) {
                for (int i = 0; i < localLibraryList.size(); i++) {
                    if (eduId.equals("" + localLibraryList.get(i).getEduId())) {

                        ToastUtils.showTextToast(this, "一个图书馆只能绑定一个宝宝");
                        return;
                    }
                }
            }
        postAddBaby(this, baby_name, baby_nickname, baby_sex, baby_school, baby_birthday);

    }

    /**
     * Builds the signed request fields (time, token, fid) and posts them with the portrait file.
     * The request dialog stays up until either callback runs.
     */
    private void postAddBaby(final Activity context, String baby_name, String baby_nickname, String baby_sex, String baby_school, String baby_birthday) {
        showRequestDialog();

        if (imgUrl != null) {
            mFile = new File(imgUrl);
        }
        // 请求接口


        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("time", time);
        hashMap.put("realName", baby_name);
        hashMap.put("appNo", "1001");
        hashMap.put("token", FFApp.getInstance().getSharePreference().getTonken());
        hashMap.put("fid", FFApp.getInstance().getSharePreference().getFID());
        // classId is only sent when a class was picked.
        if (baby_school != null && !baby_school.equals("")) {
            hashMap.put("classId", baby_school);
        }
        hashMap.put("birthdayStr", baby_birthday);
        // recAddressSysNo may be null when no address was chosen or the library has no address
        // section.
        hashMap.put("recAddress", recAddressSysNo);
        // The sex text "男" maps to "1"; anything else, including "女", maps to "2".
        if (baby_sex.equals("男")) hashMap.put("sex", "1");
        else hashMap.put("sex", "2");
        if (eduId1 != null) {
            hashMap.put("eduId", eduId1);
        }

        // portraitId is the server file name returned by uoLoadImage, present only when an image
        // was uploaded first.
        if (imageFileName != null && imageFileName.length() > 0) {
            hashMap.put("portraitId", imageFileName);
        }

        JsonObject mRequest = RequestUtil.generateRequestJson(hashMap);
        // 日志中不输出 token
        HashMap<String, String> logMap = new HashMap<String, String>(hashMap);
        logMap.remove("token");
        Utils.MyLog("header", "===hashMap==" + logMap.toString());

        ApiClient.upLoadFile(this, "app/family/addKiddie", mFile, hashMap, mRequest, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                mDialog.dismiss();
                Utils.TLog(BIND_KIDDIE_URL, responseString);
                try {
                    JSONObject data = new JSONObject(responseString);
                    String result = data.getString("code");
                    String msg = data.getString("logMessage");
                    // Code "OK" means saved. The attention list is refreshed, then finish() runs,
                    // which also clears the stored class, and first-run launches continue to
                    // MyVipActivity.
                    if (result.equals("OK")) {
                        LibraryManager.getInstance().getAttentionLibrary(EditBabyActivity.this, "");
                        Toast.makeText(EditBabyActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                        if (getIntent().getBooleanExtra("fristIntent", false)) {
                            startActivity(new Intent(EditBabyActivity.this, MyVipActivity.class));
                        }
                    } else {
                        DialogAddBaby dialog = new DialogAddBaby(context, "添加宝宝失败", msg);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only closes the dialog and logs the body; no message is shown.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Utils.TLog(BIND_KIDDIE_URL + " onFailure", responseString);
            }
        });
    }
    private final String ADD_BABY_SUCCESS_MSG = "宝宝添加成功，请去我的会员完成充值";
    private final String ADD_BABY_COMMON_SUCCESS_MSG = "宝宝添加成功，请去我的会员完成充值";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.activity_edit_baby_birthday:
                // Hides the keyboard first so it does not sit over the picker.
                Utils.tryHideSoftInput(this, mBirthdayLayout);
                pvTime.show();
                break;
            case R.id.btn_back:
                // finish() also clears the class, so this call and the one inside finish() do the
                // same work.
                cleanAClass();
                finish();
                break;
            case R.id.activity_add_baby:
                // A tap counts only when more than 1000 ms have passed since the last counted tap.
                // With taps at 5000 and 5600 ms, the second is dropped (600 is not over 1000) and
                // does not move lastClickTime.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    if (isEdit) {
                        // With a new portrait the image is uploaded first and the save runs from
                        // the upload callback; without one the save runs directly.
                        if (imgUrl != null) {
                            uoLoadImage(CROP_FROM_CAMERA);
                        } else {
                            changeBaby();
                        }
                    }else {
                        if (imgUrl != null) {
                            uoLoadImage(PICK_FROM_CAMERA);
                        } else {
                            addBaby();
                        }
                    }

                }
                break;
            case R.id.ll_library_type:
                // Members cannot switch library type.
                if (isVip){
                    ToastUtils.showTextToast(this, "会员未到期，无法编辑宝宝");
                    return;
                }
                break;
            case R.id.bt_invitationCode:
                // "100" means the review is still pending.
                if (status.equals("100")) {
                    ToastUtils.showTextToast(this, "正在审核中，无法编辑图书馆");
                    return;
                }else{
                    // isSelectTag stays 0 until a type radio has been checked.
                    if(isSelectTag == 0){
                        Toast.makeText(this,"请选择学校类型",Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog gets the library type; its close listener does nothing on
                        // this screen.
                        CommomDialog dialog = new CommomDialog(EditBabyActivity.this, R.style.dialog, "请输入邀请码",  isSelectTag,new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(CommomDialog dialog, boolean confirm, String content) {

                            }
                        }).setTitle("请输入邀请码");
                        dialog.show();
                    }
                }

                break;
            case R.id.tv_deleteBaby:
                // Deletion is refused while the review is pending.
                if (status.equals("100")) {
                    ToastUtils.showTextToast(this, "正在审核中，无法删除图书馆");
                    return;
                }
                // Deletion is also refused while any local library entry for this child still has
                // a membership.
                ArrayList<Library> localLibraryList = LibraryManager.getInstance().getLocalLibrary();
                if (localLibraryList != null && localLibraryList.size() > 0) {
                    for (int i = 0; i < localLibraryList.size(); i++) {
                        if (mBaby.memberId.equals(localLibraryList.get(i).getKidId())) {
                            if ("1".equals(localLibraryList.get(i).getHasMembership())) {
                                ToastUtils.showTextToast(this, "会员未到期，无法删除宝宝");
                                return;
                            }
                        }
                    }
                }
                // The delete runs only after the user confirms in the tip dialog.
                final DialogTip tipDialog = new DialogTip(this, "删除", "删除宝宝可能会影响您的正常图书馆借阅，请确认是否删除 ", "放弃", "删除宝宝");
                tipDialog.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean result) {
                        if (result) {
                            deleteBaby(EditBabyActivity.this);
                        }
                    }

                });
                tipDialog.show();
                break;
            case R.id.edit_baby_portrait:
                btnClick();
                break;
            // Clears the class choice: the text, the hint and the tag that would become classId.
            case R.id.iv_class_error:
                tv_classmessage.setText("");
                tv_classmessage.setHint("请选择班级信息(可跳过)");
                edit_baby_school.setTag(null);
                iv_class_error.setVisibility(View.GONE);

                break;
            // Switching library type forgets eduId, so addBaby's duplicate check no longer matches
            // the previous library.
            case R.id.femaleGroupID:
                edit_baby_school.setHint("请选择图书馆");
                eduId = "";

                break;
            case R.id.maleGroupID:
                edit_baby_school.setHint("请选择图书馆");
                eduId = "";

                break;
            case R.id.ll_classmessage:
                // Members and existing children cannot change class here; only a new child opens
                // ClassMessageActivity with the current library id, name and address.
                if (isVip){
                    if (isVip) {
                        ToastUtils.showTextToast(this, "请联系图书馆管理员修改班级");
                    }
                    return;
                }
                if (mBaby !=null){
                    ToastUtils.showTextToast(this, "请联系图书馆管理员修改班级");
                    return;
                }

                startActivity(new Intent(EditBabyActivity.this, ClassMessageActivity.class).putExtra("eduId", eduId1).putExtra("eduName", edit_baby_school.getText().toString()).putExtra("address", addressDetail));
                break;
            // Clears the library choice; the class row goes too, since a class belongs to a
            // library.
            case R.id.iv_library_error:
                eduId1 = null;
                edit_baby_school.setText("");
                edit_baby_school.setHint("请选择图书馆");
                iv_library_error.setVisibility(View.GONE);
                ll_classmessage.setVisibility(View.GONE);
                edit_baby_school.setTag(null);

                break;
            case R.id.edit_baby_school:
                // A library, once shown, cannot be changed from here. Members, the jump flow and a
                // pending review are also stopped before the picker opens.
                if (!TextUtils.isEmpty(edit_baby_school.getText())){
                    ToastUtils.showTextToast(this, "图书馆选择后不可更改，如有疑问请向工作人员咨询");
                    return;
                }

                if (isVip || jump) {
                    ToastUtils.showTextToast(this, "会员未到期，无法编辑图书馆");
                    return;
                }
                if (status.equals("100")) {
                    ToastUtils.showTextToast(this, "正在审核中，无法编辑图书馆");
                    return;
                }

                // Tells the app the library picker is not opened for the wallet before starting
                // it.
                FFApp.getInstance().setWalletLibray(false);
                startActivity(new Intent(EditBabyActivity.this, SelectLibraryActivity.class));
                break;
            case R.id.iv_address_error:
                // Clears the shown address and sysNo; recAddressSysNo, which the requests send, is
                // not changed here.
                tv_address.setText("");
                tv_person.setText("");
                sysNo =null;
                iv_address_error.setVisibility(View.GONE);

                break;
            case R.id.re_addRess:
                // The result comes back under request code 10 in onActivityResult.
                startActivityForResult(new Intent(EditBabyActivity.this, cn.dorreza.library.ui.activity.MyAddressActivity.class), 10);

                break;


            default:
                break;
        }
    }

    /**
     * Uploads the cropped portrait as the multipart field "image" and keeps the server's file name
     * in imageFileName for portraitId. It then continues with PICK_FROM_CAMERA to addBaby and any
     * other value to changeBaby; on an upload error the save does not run.
     */
    private void uoLoadImage(final int type) {
        if (imgUrl != null) {
            mFile = new File(imgUrl);
        }
        // mFile is built from imgUrl just above; onClick only calls this when imgUrl is non-null.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("image", mFile.getName(), photoRequestBody);
        HttpClientUtil.getInstance().uploadImage(photo, new CustomObserver<UploadImageBean>(EditBabyActivity.this, false) {
            @Override
            public void onNextCallBack(UploadImageBean uploadImageBean) {
                imageFileName = uploadImageBean.getFileName();
                if (type == PICK_FROM_CAMERA) {
                    addBaby();
                } else {
                    changeBaby();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    private void changeBaby() {
        try {
            // The cast sits in a try, so a tag that is not a String leaves baby_school_id at its
            // previous value.
            baby_school_id = (String) edit_baby_school.getTag();
        } catch (Exception e) {
        }
        String baby_name = edit_baby_name.getText().toString().trim();
        String baby_sex = edit_baby_sex.getText().toString().trim();
        String baby_birthday = bind_birthday_et.getText().toString().trim();
        String baby_nickname = edit_baby_nickName.getText().toString().trim();
        String baby_address = edit_baby_school.getText().toString().trim();

        // Same validation order as addBaby: name, sex, then birthday.
        if (baby_name.equals("")) {
            ToastUtils.showTextToast(this, "请输入宝宝名字");
            return;
        }
        if (baby_sex.equals("")) {
            ToastUtils.showTextToast(this, "请选择宝宝性别");
            return;
        }
        if (baby_birthday.equals("")) {
            ToastUtils.showTextToast(this, "请选择宝宝出生日期");
            return;
        }
        // The child's memberId identifies the record to update.
        changBaby(this, baby_name, mBaby.memberId, baby_nickname, baby_birthday, baby_sex, baby_school_id);
    }

    /**
     * Builds the update request the same way as postAddBaby, adding KiddieId, and posts it with
     * the portrait file.
     */
    private void changBaby(final Activity context, String baby_name, String baby_id, String baby_nickname, String baby_birthday, String baby_sex, String baby_school) {
        showRequestDialog();

        if (imgUrl != null) {
            mFile = new File(imgUrl);
        }
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("time", time);
        hashMap.put("realName", baby_name);
        hashMap.put("appNo", "1001");
        hashMap.put("token", FFApp.getInstance().getSharePreference().getTonken());
        hashMap.put("fid", FFApp.getInstance().getSharePreference().getFID());
        hashMap.put("birthdayStr", baby_birthday);
        if (baby_sex.equals("男")) hashMap.put("sex", "1");
        else hashMap.put("sex", "2");
        // "0" counts as no library and is not sent; classId below follows the same rule.
        if (eduId1 != null && !eduId1.equals("0")) {
            hashMap.put("eduId", eduId1);
        }
        hashMap.put("KiddieId", mBaby.memberId);
        if (imageFileName != null && imageFileName.length() > 0) {
            hashMap.put("portraitId", imageFileName);
        }
        // An empty or "0" class id is left out of the request.
        if (baby_school != null && !baby_school.equals("") && !baby_school.equals("0")) {
            hashMap.put("classId", baby_school);
        }
        hashMap.put("recAddress", recAddressSysNo);
        JsonObject mRequest = RequestUtil.generateRequestJson(hashMap);

        ApiClient.upLoadFile(this, "app/family/updateKiddie", mFile, hashMap, mRequest, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                mDialog.dismiss();
                Utils.TLog(MODIFY_KIDDIEINFO_URL, responseString);
                try {
                    JSONObject data = new JSONObject(responseString);
                    String result = data.getString("code");
                    String msg = data.getString("logMessage");
                    // In the jump flow a success moves on to SecuritySettingActivity; otherwise
                    // the library and child lists are refreshed before the screen finishes.
                    if (result.equals("OK")) {
                        if (jump){
                            startActivity(new Intent(EditBabyActivity.this, SecuritySettingActivity.class));
                            finish();
                        }else {
                            LibraryManager.getInstance().getLibrary(EditBabyActivity.this, false);
                            BabyManager.getInstance().getBabyList(EditBabyActivity.this,false);
                            Utils.ToastSuccess(context, "修改成功");

                            finish();

                        }

                    } else {
                        // A server refusal shows its logMessage in a toast and keeps the form
                        // open.
                        Utils.ToastError(context, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only closes the dialog and logs the body.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Utils.TLog(MODIFY_KIDDIEINFO_URL + " onFailure", responseString);
            }
        });
    }


    /**
     * Sends the delete for mBaby. On success it refreshes the library and child lists, asks
     * deleteService to drop this child's service record, then finishes.
     */
    private void deleteBaby(final Activity context) {
        showRequestDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("appNo", "1001");
        hashMap.put("token", FFApp.getInstance().getSharePreference().getTonken());
        hashMap.put("fid", FFApp.getInstance().getSharePreference().getFID());
        hashMap.put("KiddieId", mBaby.memberId);
        JsonObject mRequest = RequestUtil.generateRequestJson(hashMap);
        ApiClient.deleteBabyWithToken(this, "app/family/deleteKiddie", RequestUtil.generateRequestNameValuePair(hashMap), mRequest, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                mDialog.dismiss();
                Utils.TLog(UNBIND_KIDDIE_URL, responseString);
                try {
                    JSONObject data = new JSONObject(responseString);
                    String result = data.getString("code");
                    String msg = data.getString("logMessage");
                    if (result.equals("OK")) {
                        Utils.ToastSuccess(context, "删除成功");

                        LibraryManager.getInstance().getLibrary(EditBabyActivity.this, false);
                        BabyManager.getInstance().getBabyList(EditBabyActivity.this,false);
                        // deleteService is called before finish(), and its reply is not used.
                        deleteService(mBaby.memberId);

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
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Utils.TLog(UNBIND_KIDDIE_URL + " onFailure", responseString);
            }
        });
    }

    /**
     * The single request dialog; each request's callbacks close it.
     */
    private Dialog mDialog = null;

    /**
     * Dismisses any previous dialog first, so only one is on screen.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(this, "正在提交请求");
        mDialog.show();
    }

    private void cleanAClass() {
        FFApp.getInstance().getSharePreference().cleanAClass();
    }

    /**
     * Every finish() clears the stored class, so onResume does not pick up an earlier class the
     * next time this screen opens.
     */
    @Override
    public void finish() {
        super.finish();
        cleanAClass();
    }

    /**
     * Handles both radio groups: the library type group sets isSelectTag, and the sex group sets
     * the sex text.
     */
    class RadioGroupListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The female-id and male-id buttons belong to the type group and the Boy and Girl ids
            // to the sex group; since all four ids differ, one listener covers both groups.
            if (checkedId == femaleRadioButton.getId()) {
                isSelect = true;
                isSelectTag = 1;
            } else if (checkedId == maleRadioButton.getId()) {
                isSelect = true;
                isSelectTag = 2;
                // Type 2 hides the delivery address section.
                edit_baby_address_layout.setVisibility(View.GONE);


            } else if (checkedId == BoyfemaleGroupID.getId()) {
                // The sex text is what addBaby and changBaby map to "1" or "2".
                edit_baby_sex.setText("男");
            } else if (checkedId == GirlmaleGroupID.getId()) {
                edit_baby_sex.setText("女");
            }

        }
    }

    /**
     * Offers gallery or camera as the portrait source; both routes end in doCrop via
     * onActivityResult.
     */
    public void btnClick() {
        final DialogTip tipDialog = new DialogTip(this, "选择头像", "选取您的头像",true);
        tipDialog.setListenser(new DialogTip.OnChooseDialog() {
            @Override
            public void ChooseResult(Boolean result) {
                // true picks from the gallery, false takes a photo; when a needed permission is
                // missing nothing starts.
                if (result) {
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 相册选择图片
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Only this GET_CONTENT intent is launched; it replaces the ACTION_PICK
                        // intent built just above.
                        intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        startActivityForResult(intentFromGallery, PICK_FROM_FILE);
                    }
                } else {//拍照
                    if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) &&
                            FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 用来打开相机的Intent
                        // The camera writes to a timestamped file in external storage. imgUri
                        // remembers it, so the PICK_FROM_CAMERA result can crop it without any
                        // returned data.
                        File avaterFile = new File(Environment.getExternalStorageDirectory(), "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png");
                        imgUri = Uri.fromFile(avaterFile);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intentFromCapture, PICK_FROM_CAMERA); // 用户点击了从照相机获取
                    }
                }
            }
        });
        tipDialog.show();
    }

    private final static int PICK_FROM_FILE = 3;   //选择图片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving imgUri and the current portrait as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SEX:          //性别
                if (data != null) {
                    edit_baby_sex.setText(data.getStringExtra("sex"));
                }
                break;
            case REQUEST_CODE:    //学校
                if (data != null) {
                    edit_baby_school.setText(data.getStringExtra("address"));
                    edit_baby_school.setTag(data.getStringExtra("tag"));
                    eduId1 = data.getStringExtra("eduId");

                }
                break;
            // The photo is at imgUri, set before the camera started, so data is not read here.
            case PICK_FROM_CAMERA:  //拍摄图片 存储地址
                doCrop();
                break;
            case PICK_FROM_FILE:    //从相册中取图片  选中图片的有效性
                // The chosen image becomes the crop source and is shown right away.
                mPortrait.setImageURI(data.getData());
                imgUri = data.getData();
                doCrop();
                break;
            case CROP_FROM_CAMERA:  //裁剪图片的结果 保存在上次的位置
                if (data != null) {
                    try {
                        // Reads the crop written to uritempFile, saves it to the cache dir as
                        // crop_ plus the current millis with a .jpg ending, and sets imgUrl, which
                        // makes the next save upload it.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        imgUrl = AppDirConstants.CACHE_APP_PIC_DIR + "crop_" + System.currentTimeMillis() + ".jpg";
                        Utils.saveBitmap(imgUrl, bitmap);
                        mPortrait.setImageURI(Uri.parse("file://" + imgUrl));
                        // setCropImg then uses the bitmap in the "data" extra when present, saving
                        // a second file and replacing imgUrl, so that second file is the one
                        // uploaded.
                        setCropImg(data);
                    } catch (FileNotFoundException e) {
                        // If the output file cannot be opened, the returned bitmap is the only
                        // source.
                        e.printStackTrace();
                        setCropImg(data);
                    }

                }
                break;
            // 10 is the address picker's result: name and address text are shown, and sysNo is
            // copied into recAddressSysNo, which add and update send.
            case 10:
                if (data != null) {

                    tv_address.setText(data.getStringExtra("name"));
                    tv_person.setText(data.getStringExtra("address"));
                    if(data.getStringExtra("sysNo")!=null){
                        sysNo = data.getStringExtra("sysNo");
                        recAddressSysNo = sysNo;


                    }
                    iv_address_error.setVisibility(View.VISIBLE);

                } else {
                    // A result without data drops the address number.
                    recAddressSysNo = null;
                }
                break;
            default:
                break;

        }
    }


    /**
     * Sends imgUri to a crop app, asking for a 300 by 300 square JPEG written to small.jpg in
     * external storage and also returned as a bitmap.
     */
    private void doCrop() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        // On KitKat and later the URI is turned into a file path and then a file URI; earlier
        // versions pass it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path=Utils.getPathFromUri(this,imgUri);
            File f = new File(path);
            intent.setDataAndType(Uri.fromFile(f), "image/*");
        }else {
            intent.setDataAndType(imgUri, "image/*");
        }
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        // Without any crop app the portrait stays as it was and imgUrl is not changed.
        if (size == 0) {
            ToastUtils.showTextToast(this, "can't find crop app");
            return;
        }
        // return-data true asks the crop app to also put the bitmap in the "data" extra that
        // setCropImg reads.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        // One crop app starts directly. Several get a chooser where each option is a copy of the
        // intent bound to that app's component.
        if (size == 1) {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CROP_FROM_CAMERA);

        } else {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            for (ResolveInfo res : list) {
                final CropOption co = new CropOption();
                co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                co.appIntent = new Intent(intent);
                co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cropOptions.add(co);
            }
            CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("choose a app");
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
                }
            });
            // Cancelling the chooser forgets the source image.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the choice forgets imgUri.
                    if (imgUri != null) {
                        imgUri = null;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * 保存裁减后的图片数据，这里data 会返回 Bitmap 对象（缩略图）
     *
     * @param picdata
     */
    private void setCropImg(final Intent picdata) {
        // Without extras nothing is saved and imgUrl keeps its value from the file read in
        // onActivityResult.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photoBitmap = extras.getParcelable("data");

            imgUrl = AppDirConstants.CACHE_APP_PIC_DIR + "/crop_" + System.currentTimeMillis() + ".jpg";

            // The bitmap is rotated via Utils.rotateBitmap using the source URI before it is saved
            // and shown.
            photoBitmap = Utils.rotateBitmap(imgUri,photoBitmap);
            Utils.saveBitmap(imgUrl, photoBitmap);
            mPortrait.setImageURI(Uri.parse("file://" + imgUrl));
        }
    }


    /**
     * Fetches the family's addresses and shows the first one: name with "先生", phone, and region.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", FFApp.getInstance().getSharePreference().getFID());
        HttpClientUtil.getInstance().getListAddress(map, new CustomObserver<ArrayList<AddAddressBean>>(EditBabyActivity.this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(ArrayList<AddAddressBean> arrayListNewBaseBean) {
                if (arrayListNewBaseBean != null && arrayListNewBaseBean.size() > 0) {
                    tv_address.setText(arrayListNewBaseBean.get(0).getName() + "先生    " + arrayListNewBaseBean.get(0).getPhone());
                    tv_addresss.setText(arrayListNewBaseBean.get(0).getRegion());

                } else {
                    // The second setText replaces the first, so an empty list ends with tv_address
                    // blank.
                    tv_address.setText("请点击增加收货地址");
                    tv_address.setText("");
                }


            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    /**
     * Asks the server to drop the service record for the given child; the reply is not used.
     */
    private void deleteService(String kiddieId) {
        Map<String, Object> deleteParams = new HashMap<>();
        deleteParams.put("kiddieId", kiddieId);
        HttpClientUtil.getInstance().deleteService(deleteParams, new CustomObserver<String>(EditBabyActivity.this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(String result) {

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });

    }

    /*获取该宝宝的审核状态*/
    private void isService(String kiddieId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("kiddieId", kiddieId);
        // status arrives asynchronously; taps before the reply see the default "300".
        HttpClientUtil.getInstance().isService(map, new CustomObserver<IsServiceBean>(EditBabyActivity.this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(IsServiceBean isServiceBean) {


                status = isServiceBean.getStatus();

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    /**
     * Asks whether this child's library needs a delivery address and fills the address section
     * from the reply.
     */
    private void isShowClass(String kid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("kiddieId", kid);
        HttpClientUtil.getInstance().isShowAddress(map, new CustomObserver<IsShowAddrassBean>(EditBabyActivity.this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(IsShowAddrassBean showAddressBean) {

                // eduCategory 2 shows the address section and takes the server's address number as
                // recAddressSysNo; any other category, or a null reply, hides it and clears that
                // number.
                if (showAddressBean != null && showAddressBean.getEduCategory() == 2) {
                    edit_baby_address_layout.setVisibility(View.VISIBLE);
                    recAddressSysNo = showAddressBean.getRecAddressSysNo();

                    Log.e("recAddressSysNo","recAddressSysNo="+recAddressSysNo+"         联系人    "+showAddressBean.getRecName());
                    // With a contact name the stored address is shown with its clear button;
                    // without one the class row is hidden.
                    if (showAddressBean.getRecName() != null && showAddressBean.getRecName().length() != 0) {
                        iv_address_error.setVisibility(View.VISIBLE);
                        tv_person.setText(showAddressBean.getRecAddressName());
                        tv_address.setText("联系人    " + showAddressBean.getRecName() + "\n" + showAddressBean.getRecPhone());

                    } else {
                        iv_address_error.setVisibility(View.GONE);
                        ll_classmessage.setVisibility(View.GONE);
                    }


                } else {
                    edit_baby_address_layout.setVisibility(View.GONE);
                    recAddressSysNo = null;

                    Log.e("recAddressSysNo","recAddressSysNo="+recAddressSysNo);

                }


            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    /**
     * Fetches pay configuration for eduId1, finishes this screen and opens NewPayActivity with the
     * library id, nickname and uploaded image name. Errors are ignored and the screen stays.
     */
    private void intenPay() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("eduId", eduId1);
        HttpClientUtil.getInstance().getEduInfo(map, new CustomObserver<PayInfoBean>(EditBabyActivity.this, false) {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNextCallBack(PayInfoBean payInfo) {
                finish();
                Intent intent = new Intent(EditBabyActivity.this, NewPayActivity.class);
                List<PayInfoBean.PayConfigBean> cards = payInfo.getPayConfig();


                intent.putExtra("EDU_ID_KEY", eduId1);
                // EDU_CONFIG_KEY first holds the nickname; a non-null card list replaces it with
                // that list as JSON.
                intent.putExtra("EDU_CONFIG_KEY", edit_baby_nickName.getText().toString().trim());
                intent.putExtra("kidName", edit_baby_nickName.getText().toString().trim());
                intent.putExtra("image", imageFileName);

                if (cards != null) {
                    intent.putExtra("EDU_CONFIG_KEY", new Gson().toJson(cards));
                }
                startActivity(intent);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }
    /**
     * Keeps only the date: "2016-01-01 00:00:00" becomes "2016-01-01"; text that does not start
     * with that pattern throws ParseException.
     */
    private String StringToDate(String dateStr) throws ParseException {
        Date birthday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        return new SimpleDateFormat("yyyy-MM-dd").format(birthday);
    }


    /**
     * Returns four or two digit strings; "01" parses to 1 before initTimePickerView subtracts one
     * for the Calendar month.
     */
    private String getTimeYear(Date birthep) {
        return new SimpleDateFormat("yyyy").format(birthep);
    }

    private String getTimeMonse(Date birthep) {
        return new SimpleDateFormat("MM").format(birthep);
    }

    private String getTimeData(Date birthep) {
        return new SimpleDateFormat("dd").format(birthep);
    }

}
