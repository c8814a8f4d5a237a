/*
 * Shows the user's profile header and a list of VIP records fetched by getListVip for the stored
 * fid, and starts the payment flow for a row. ButterKnife binds the top-level views first.
 * initView then sets up the RecyclerView and MyVipAdapter, and initXRefreshView builds the header,
 * which needs that adapter. Each onResume and each pull-to-refresh goes through getBalance to
 * initData, which reloads the whole list. A row's pay callback calls intentPay, which fetches pay
 * info and opens NewPayActivity for result with REQUESTCODE; onActivityResult then shows a dialog
 * when that screen returns result code 2.
 */
package cn.dorreza.library.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.AccountActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.VipDataBean;
import cn.dorreza.library.model.PayInfoBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.MyVipAdapter;
import cn.dorreza.library.ui.view.MyGuanteePopu;
import cn.dorreza.library.ui.view.PayToFeeMembPopu;
import cn.dorreza.library.ui.view.PayToMembPopu;
import cn.dorreza.library.ui.view.PayVipConfrimPopup;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.ReadVipMeassageDialog;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVipActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.my_guarantee_empty_layout)
    LinearLayout myGuaranteeEmptyLayout;

    @BindView(R.id.join_vip)
    TextView joinVip;
    @BindView(R.id.icon_person)
    SimpleDraweeView iconPerson;
    @BindView(R.id.head_name)
    TextView headName;

    private final String GET_BALANCE_URL = "Wallet/GetUserBalance";
    MyVipAdapter adapter;
    private View headView;
    private View footerView;
    private TextView totalGuaranteeText;
    private String totalGuarantee;
    private MyGuanteePopu myGuanteePopu;
    PayToFeeMembPopu mPayFeeMembPopu;
    PayToMembPopu mPayToMembPopu;
    PayVipConfrimPopup mPayVipConfrimPopup;

    /**
     * Request code shared by intentPay and onActivityResult; only results for this code are
     * handled.
     */
    private int REQUESTCODE = 10;
    /**
     * Toast text shown by both the bottom bar and the join button before each of them opens
     * MyChildActivity.
     */
    private String tip = "请先添加宝宝";
    TextView tv_content;
    ImageView vip_intro_icon;
    LinearLayout vip_intro;
    SimpleDraweeView vip_detail;
    TextView child_next;
    TextView tv_phoneNumber, name, tv_intent_myfamily;
    SimpleDraweeView icon_person;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        // Binding must happen before initView, which uses recycleView, rlBottom and joinVip.
        ButterKnife.bind(this);
        // initView creates the adapter that initXRefreshView later hands the header to, so these
        // two calls must stay in this order.
        initView();
        initToolbar("我的宝贝",  "会员记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyVipActivity.this,VipHistoryActivity.class));
            }
        });

        initXRefreshView();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every exit that goes through finish, after the activity is already marked as
        // finishing.
        LibraryManager.getInstance().getAttentionLibrary(this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the existing rows at once, before the reload started by getBalance returns.
            adapter.notifyDataSetChanged();
        }
        getBalance(MyVipActivity.this);
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation( LinearLayoutManager.VERTICAL );
        recycleView.setLayoutManager( manager );
        recycleView.setNestedScrollingEnabled(false);
        adapter = new MyVipAdapter(this, new ArrayList<VipDataBean>());
        adapter.setOnClickCallBack(new MyVipAdapter.OnClickCallBack() {
            @Override
            public void clickPayMembCallBack(String eduId, String eduName, String kidName, boolean isEx, List<PayConfigBean> payConfig, String kid, String image) {
                intentPay(eduId, eduName, kidName, kid, image);
            }
        });
        recycleView.setAdapter(adapter);

        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showTextToast(MyVipActivity.this, tip);
                Intent intent = new Intent( MyVipActivity.this, MyChildActivity.class );
                startActivity(intent );
            }
        } );

        joinVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showTextToast(MyVipActivity.this, tip);
                Intent intent = new Intent( MyVipActivity.this, MyChildActivity.class );
                startActivity(intent );
            }
        });

    }

    private void initXRefreshView() {
        footerView = getLayoutInflater().inflate(R.layout.item_rv_footer,
                xRefreshView, false);
        xRefreshView.setAutoRefresh(false);
        // Pull-up loading is off because initData fetches the full list in a single request.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(MyVipActivity.this));
        // Inflated with xRefreshView only for layout params; setHeaderView below attaches it as
        // the list header.
        headView = getLayoutInflater().inflate(R.layout.activity_my_vip_head_view,
                xRefreshView, false);

        name = headView.findViewById(R.id.name);
        tv_phoneNumber = headView.findViewById(R.id.tv_phoneNumber);
        tv_intent_myfamily = headView.findViewById(R.id.tv_intent_myfamily);
        tv_content = headView.findViewById(R.id.tv_content);
        vip_intro = headView.findViewById(R.id.vip_intro);
        vip_intro_icon = headView.findViewById(R.id.vip_intro_icon);
        vip_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyVipActivity.this,MyPowerActivity.class));
            }
        });
        vip_detail = headView.findViewById(R.id.vip_detail);
        icon_person = headView.findViewById(R.id.person);
        child_next = headView.findViewById(R.id.child_next);
        child_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyVipActivity.this, AccountActivity.class));

            }
        });
        tv_intent_myfamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the userContent extra that this activity was started with.
                startActivity(new Intent( MyVipActivity.this, MyChildActivity.class )
                                .putExtra("userContent",getIntent().getStringExtra("userContent")));
            }
        });
        // Both avatar views use the same stored portrait path after a fixed prefix, and both name
        // views use the stored nickname.
        icon_person.setImageURI(Uri.parse("http://image.example/" +
              FFApp.getInstance().getSharePreference().getUserData().getPortrait()));
        name.setText(FFApp.getInstance().getSharePreference().getUserData().getNickName());
        iconPerson.setImageURI(Uri.parse("http://image.example/" +
                FFApp.getInstance().getSharePreference().getUserData().getPortrait()));
        headName.setText("亲爱的，"+ FFApp.getInstance().getSharePreference().getUserData().getNickName());
        // The phone number and content text come from the launching intent's extras, not from
        // stored user data.
        tv_phoneNumber.setText(getIntent().getStringExtra("userNumber"));
        tv_content.setText(getIntent().getStringExtra("userContent"));

        totalGuaranteeText = (TextView) headView.findViewById(R.id.total_guarantee_money);
        adapter.setHeaderView( headView, recycleView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                // Pull-to-refresh reloads the same way onResume does.
                getBalance(MyVipActivity.this);
            }
        });
    }

    /**
     * Entry point used by onResume and pull-to-refresh; all of the work happens in initData.
     */
    private void getBalance(final Activity context) {
        initData();

    }

    @Override
    public void onBackPressed() {
        // While the guarantee popup is showing, back only closes it; otherwise the screen closes
        // normally.
        if (myGuanteePopu != null && myGuanteePopu.isShowing()) {
            myGuanteePopu.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The only request key is the family id read from shared preferences.
        map.put("fid", FFApp.getInstance().getSharePreference().getFID());
        HttpClientUtil.getInstance().getListVip(map, new CustomObserver<List<VipDataBean>>(MyVipActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
                xRefreshView.stopRefresh();
            }

            @Override
            public void onNextCallBack(List<VipDataBean> vipDataBeans) {
                // Emptiness is judged before the footer is added, because afterwards the list
                // always holds at least that one item. Example: 0 records gives isEmpty true, the
                // list becomes just the footer, and the empty layout is shown in place of
                // xRefreshView.
                boolean isEmpty = vipDataBeans == null || vipDataBeans.size() == 0;
                if (vipDataBeans == null) {
                    // A null response is replaced with a new list so the footer item can still be
                    // appended.
                    vipDataBeans = new ArrayList<>();
                }
                // trailing placeholder item rendered as the list footer
                VipDataBean vipDataBean = new VipDataBean();
                // The placeholder carries no record data, only this classId marker; it is appended
                // to the received list itself.
                vipDataBean.setClassId("isFooter");
                vipDataBeans.add(vipDataBean);
                if (isEmpty) {
                    myGuaranteeEmptyLayout.setVisibility(View.VISIBLE);
                    xRefreshView.setVisibility(View.GONE);
                } else {
                    myGuaranteeEmptyLayout.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                }
                // Hands the new list, footer included, to the adapter for redrawing.
                adapter.notifyDataSetChanged(vipDataBeans);
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 returned for the NewPayActivity request shows the dialog.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            data.getIntExtra("three",0);

            new ReadVipMeassageDialog(MyVipActivity.this, "", 1, new ReadVipMeassageDialog.OnClickListener() {
                @Override
                public void onClick(int possion, Dialog dialog) {
                    // Confirming clears the stored isShow flag before the dialog closes.
                    FFApp.getInstance().getSharePreference().setIsShow( false );
                    dialog.dismiss();
                }
            }).show();
        }
    }
    private void intentPay(final String eduId, final String eduName,
                           final String kidName,final String kid,final String image) {
        // Pay info is looked up by the family id together with the chosen eduId.
        Map<String,Object> map=new HashMap<>();
        map.put("fid",FFApp.getInstance().getSharePreference().getFID());
        map.put("eduId",eduId);
        HttpClientUtil.getInstance().getEduPayInfo(map, new CustomObserver<PayInfoBean>(this,false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
            @Override
            public void onNextCallBack(PayInfoBean payInfoBean) {
                Intent intent = new Intent(MyVipActivity.this, NewPayActivity.class);
                intent.putExtra("EDU_NAME_KEY", eduName);
                intent.putExtra("EDU_ID_KEY", eduId);
                // EDU_CONFIG_KEY starts as kidName and is overwritten below with the JSON of the
                // fetched pay config whenever payInfoBean is non-null.
                intent.putExtra("EDU_CONFIG_KEY", kidName);
                intent.putExtra("kidName", kidName);
                intent.putExtra("kidId", kid);
                intent.putExtra("image", image);

                if (payInfoBean != null){
                    intent.putExtra("EDU_CONFIG_KEY", new Gson().toJson(payInfoBean.getPayConfig()));
                }
                // Started for result so that onActivityResult can react when payment returns.
                startActivityForResult(intent, REQUESTCODE);
            }
            @Override
            public void onError(Throwable e) {
                // On failure only the exception message is shown as an error toast; unlike
                // initData, this does not call super.onError.
                String msg = e.getMessage();
                Utils.ToastError(MyVipActivity.this,msg);
            }
        });

    }
}
