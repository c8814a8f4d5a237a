/*
 * Shows the evaluation report for the currently selected baby, or an empty "add a baby" state when
 * no baby is selected. The fragment reads the stored baby lists from LibraryManager, requests the
 * report for the first default baby over HTTP, and fills the header, a book RecyclerView and a
 * columnar score chart from the response. Clicks open detail, confirmation, edit and answer
 * screens, switch babies through a shared popup, or download a chart image and open a share
 * dialog. EventBus events, onResume and the popup selection all refresh the same header fields,
 * and the popup posts its own event after writing the new default baby to shared preferences.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorreza.library.ConfirmBabyActivity;
import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.PopupBabyManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.eventbusentity.EvaSplashEntity;
import cn.dorreza.library.eventbusentity.SplashEvaluationEntity;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.model.BabyAnwerBean;
import cn.dorreza.library.model.EvaluationDetailBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.activity.BabyAnswerActivity;
import cn.dorreza.library.ui.activity.EvaluationDetailActivity;
import cn.dorreza.library.ui.adapter.EvaluationBookAdapter;
import cn.dorreza.library.ui.view.ColumnarItem;
import cn.dorreza.library.ui.view.ReevaluationDialog;
import cn.dorreza.library.ui.view.VerticalColumnarGraphView;
import cn.dorreza.library.views.controls.DialogShare;

import com.brarovik.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for every clickable header and button view, and as the share
 * callback for each DialogShare it creates.
 */
public class EvaluationFragment extends Fragment implements View.OnClickListener , DialogShare.ShareCallback{


    View rootView;
    private RelativeLayout re_babyContentHave;
    private TextView tv_re_evaluation;
    private TextView tv_babyName;
    private TextView tv_babyClassName;

    private ImageView iv_babyHeadHave;
    private ImageView iv_babyHead;

    private ImageView tv_bottomicon;
    private TextView tv_evaluation_detail;
    private RelativeLayout rl_activities;
    private RelativeLayout rl_no_activities;

    private RelativeLayout rlShadow;
    /**
     * Every stored baby, reloaded on create, resume and each refresh event; its size decides
     * whether the switch arrow shows and whether clicks open the editor or the baby popup.
     */
    private ArrayList<Library> localLibraryList;
    /**
     * The selected baby is always read from index 0; an empty or null list means no baby is
     * selected and drives the empty-state layout.
     */
    private ArrayList<Library> defaultLibraryList;

    private Library library;

    private TextView tv_babyNameHave;
    private ImageView tv_babyClassNameHave;
    private RecyclerView recyclerview;

    private DialogShare dialogShare;
    private MallWXShare mMallWXShare;
    /**
     * The last report received by initData; the share button reads its chart URL, so it stays null
     * until a request succeeds.
     */
    private EvaluationDetailBean bean;
    /**
     * Request code passed with the ConfirmBabyActivity launch.
     */
    private static final int USER_RELATED_REQUEST_CODE = 0x110;
    private ImageView top_right_img;
    private RelativeLayout relayout_root;
    private TextView txt_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard prevents a second registration when the view is recreated while the fragment
        // instance, and its registration, still live; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rootView = inflater.inflate(R.layout.fragment_evaluation, container, false);
        // initView must run first because initsetData writes into the views that initView looks
        // up.
        initView();
        initsetData();
        return rootView;
    }

    /**
     * Loads both baby lists, and if a default baby exists, starts the report request for it and
     * fills the header; otherwise switches to the empty layout with placeholder name and prompt
     * text.
     */
    private void initsetData() {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();

        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            initData(defaultLibraryList.get(0).getKidId());
            tv_babyName.setText(defaultLibraryList.get(0).getKiddieName());

            if (defaultLibraryList.get(0).getEduName() != null && defaultLibraryList.get(0).getEduName().length() > 0) {
                tv_babyClassName.setText(defaultLibraryList.get(0).getEduName());
            }

            // The switch arrow is hidden when exactly one baby is stored and shown for any other
            // count.
            if (localLibraryList.size() == 1) {
                tv_bottomicon.setVisibility(View.GONE);
            } else {
                tv_bottomicon.setVisibility(View.VISIBLE);
            }

            // This repeats the check above but also clears the class label when the name is null
            // or empty, so text from a previously selected baby is not left behind.
            if (defaultLibraryList.get(0).getEduName() != null && defaultLibraryList.get(0).getEduName().length() > 0) {
                tv_babyClassName.setText(defaultLibraryList.get(0).getEduName());
            } else {
                tv_babyClassName.setText("");
            }
        } else {
            // With no default baby the share icon and report are hidden, since there is no report
            // to share.
            top_right_img.setVisibility(View.GONE);
            rl_activities.setVisibility(View.GONE);
            rl_no_activities.setVisibility(View.VISIBLE);
            iv_babyHead.setImageResource(R.mipmap.ic_default_person);
            tv_babyName.setText("宝宝名字");
            tv_bottomicon.setVisibility(View.GONE);
            tv_babyClassName.setText("请添加宝宝");
        }
    }

    /**
     * Same header refresh as initsetData() but without starting a report request, so returning to
     * the screen only re-reads the stored lists; onResume uses it.
     */
    private void initsetData(boolean t) {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();

        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            tv_babyName.setText(defaultLibraryList.get(0).getKiddieName());

            if (localLibraryList.size() == 1) {
                tv_bottomicon.setVisibility(View.GONE);
            } else {
                tv_bottomicon.setVisibility(View.VISIBLE);
            }

            if (defaultLibraryList.get(0).getEduName() != null && defaultLibraryList.get(0).getEduName().length() > 0) {
                tv_babyClassName.setText(defaultLibraryList.get(0).getEduName());
            } else {
                tv_babyClassName.setText("");
            }
        } else {
            top_right_img.setVisibility(View.GONE);
            rl_activities.setVisibility(View.GONE);
            rl_no_activities.setVisibility(View.VISIBLE);
            iv_babyHead.setImageResource(R.mipmap.ic_default_person);
            tv_babyName.setText("宝宝名字");
            tv_bottomicon.setVisibility(View.GONE);
            tv_babyClassName.setText("请添加宝宝");
        }
    }

    /**
     * Requests the report for one baby id; success swaps in the report layout and sets bean, and
     * failure either routes to login or falls back to the empty layout.
     */
    private void initData(String kidId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", kidId);
        HttpClientUtil.getInstance().getEvaluationDetail(map, new CustomObserver<EvaluationDetailBean>(getActivity(), false) {
            @Override
            public void onNextCallBack(EvaluationDetailBean evaluationDetailBeans) {
                // Stored before any view updates so the share button can read the chart URL from
                // this response.
                bean = evaluationDetailBeans;
                top_right_img.setVisibility(View.VISIBLE);
                // Designation 1 and 2 select their own badge images; every other value, including
                // 0, gets the third badge.
                if (evaluationDetailBeans.getDesignation() == 1) {
                    tv_babyClassNameHave.setImageResource(R.mipmap.ic_evaluation_modelperson);
                } else if (evaluationDetailBeans.getDesignation() == 2) {
                    tv_babyClassNameHave.setImageResource(R.mipmap.ic_evaluation_darenperosn);
                } else {
                    tv_babyClassNameHave.setImageResource(R.mipmap.ic_evaluation_expertperson);
                }

                tv_babyNameHave.setText(evaluationDetailBeans.getKiddieName() + "的测评报告");
                GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_babyHeadHave, evaluationDetailBeans.getImageUrl());
                GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_babyHead, evaluationDetailBeans.getImageUrl());
                rl_activities.setVisibility(View.VISIBLE);
                rl_no_activities.setVisibility(View.GONE);
                // A fresh layout manager and adapter are attached on each response, replacing the
                // list from any earlier baby.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerview.setLayoutManager(manager);
                EvaluationBookAdapter adapter = new EvaluationBookAdapter(getActivity(), evaluationDetailBeans.getBookVoList());
                recyclerview.setAdapter(adapter);
                // The score list must hold at least eight entries, because createTestData reads
                // indexes 0 to 7.
                verticalColumnarGraphView.setItems(createTestData(evaluationDetailBeans.getScoreList()));
            }
            @Override
            public void onSuccessCallBack(boolean t) {
            }
            @Override
            public void onError(Throwable e) {
                // The base handler runs first; the token-failure message text is compared exactly,
                // so any other error message falls to the empty-state branch.
                super.onError(e);
                if ("token验证失败！".equals(e.getMessage())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    top_right_img.setVisibility(View.GONE);
                    rl_activities.setVisibility(View.GONE);
                    rl_no_activities.setVisibility(View.VISIBLE);
                    // Even on failure the stored baby's name and image are shown, so the header
                    // still matches the selected baby.
                    if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
                        tv_babyName.setText(defaultLibraryList.get(0).getKiddieName());
                        GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_babyHeadHave, defaultLibraryList.get(0).getKiddieImage());
                        GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_babyHead, defaultLibraryList.get(0).getKiddieImage());
                    }
                }
            }

        });
    }

    /**
     * Looks up every view into the fields, wires the click targets to onClick and installs the
     * scroll listener that swaps the title text.
     */
    private void initView() {
        tv_bottomicon = rootView.findViewById(R.id.tv_bottomicon);
        txt_title = rootView.findViewById(R.id.txt_title);
        relayout_root = rootView.findViewById(R.id.relativelayout);
        ScrollView scrollView= rootView.findViewById(R.id.scrollView);
        top_right_img = rootView.findViewById(R.id.top_right_img);
        tv_re_evaluation = rootView.findViewById(R.id.tv_Re_evaluation);
        tv_babyName = rootView.findViewById(R.id.tv_babyName);
        tv_babyClassName = rootView.findViewById(R.id.tv_babyClassName);
        iv_babyHeadHave = rootView.findViewById(R.id.iv_babyHeadHave);
        iv_babyHead = rootView.findViewById(R.id.iv_babyHead);
        tv_evaluation_detail = rootView.findViewById(R.id.tv_evaluation_detail);
        rl_activities = rootView.findViewById(R.id.rl_activities);
        rl_no_activities = rootView.findViewById(R.id.rl_no_activities);

        tv_babyNameHave = rootView.findViewById(R.id.tv_babyNameHave);
        tv_babyClassNameHave = rootView.findViewById(R.id.tv_babyClassNameHave);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        // Nested scrolling is turned off so the list moves with the enclosing ScrollView instead
        // of scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        re_babyContentHave = rootView.findViewById(R.id.re_babyContentHave);
        verticalColumnarGraphView = rootView.findViewById(R.id.vertical_columnar_graph);

        rlShadow = rootView.findViewById(R.id.rl_shadow);

        Button btn = (Button) rootView.findViewById(R.id.btn_join_activities);
        RelativeLayout re = (RelativeLayout) rootView.findViewById(R.id.re_babyContent);

        btn.setOnClickListener(this);
        re.setOnClickListener(this);
        re_babyContentHave.setOnClickListener(this);
        tv_evaluation_detail.setOnClickListener(this);
        tv_re_evaluation.setOnClickListener(this);
        top_right_img.setOnClickListener(this);

        // 滚动监听
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: if the header layout is 300 px tall, the title switches to the baby's
                // name once scrollY passes 320 and returns to the fixed title at 320 or below.
                if(scrollY>relayout_root.getHeight()+20){
                    if(defaultLibraryList!=null&&defaultLibraryList.size()>0){
                        txt_title.setText(defaultLibraryList.get(0).getKiddieName());
                    }else {
                        txt_title.setText("测评");
                    }
                }else {
                    txt_title.setText("测评");
                }
            }
        });
    }

    /**
     * Chart view filled from the report's score list in initData.
     */
    VerticalColumnarGraphView verticalColumnarGraphView;


    /**
     * Dispatches on the clicked view's id; ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        switch ( view.getId()) {
            case R.id.tv_evaluation_detail:
                getActivity().startActivity(new Intent(getActivity(), EvaluationDetailActivity.class));
                break;
            case R.id.btn_join_activities:
                // The default list is re-read here, but the empty check below uses
                // localLibraryList as it was last loaded.
                defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
                if (localLibraryList.size() == 0) {
                    Utils.warnMessage(getActivity(), "添加宝宝信息", "暂无宝宝信息，无法获取阅读报告，请先添加宝宝信息", "添加宝宝");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ConfirmBabyActivity.class);
                    if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
                        // The real-name and nick-name extras both carry the kiddie name.
                        intent.putExtra(
                                "baby_real_name", defaultLibraryList.get(0).getKiddieName());//姓名
                        intent.putExtra(
                                "baby_nick_name", defaultLibraryList.get(0).getKiddieName());
                        intent.putExtra("baby_birthday", defaultLibraryList.get(0).getBirthday());
                        intent.putExtra( "kid_no", defaultLibraryList.get(0).getKidId());
                        intent.putExtra("kid_sex", defaultLibraryList.get(0).getSex());
                    }

                    // Launched with the request code so a result can come back to this fragment;
                    // the fade animation is applied to the host activity's transition.
                    startActivityForResult(intent, USER_RELATED_REQUEST_CODE);
                    getActivity().overridePendingTransition(R.anim.abc_fade_in, 0);
                }
                break;
            case R.id.re_babyContent:
                // Without any stored baby the editor opens; otherwise the baby picker popup is
                // anchored to the activity's decor view.
                if (localLibraryList == null || localLibraryList.size() == 0) {
                    getActivity().startActivity(new Intent(getActivity(), EditBabyActivity.class));
                } else {
                    showBabyPopupWindow(getActivity().getWindow().getDecorView());
                }
                break;
            case R.id.re_babyContentHave:
                // Same behaviour as the header without a report, for the header shown alongside a
                // report.
                if (localLibraryList == null || localLibraryList.size() == 0) {
                    getActivity().startActivity(new Intent(getActivity(), EditBabyActivity.class));
                } else {
                    showBabyPopupWindow(getActivity().getWindow().getDecorView());
                }
                break;
            case R.id.tv_Re_evaluation:
                iniReevaluation();
                break;
            case R.id.top_right_img:
                // A second tap while the dialog is showing is ignored, so only one share dialog
                // exists at a time.
                if (dialogShare != null && dialogShare.isShowing()) {
                    return;
                }
                mMallWXShare = new MallWXShare();
                try {
                    // Type "1" sends nativeShare down the image-download branch.
                    mMallWXShare.shareType = "1";
                    // If no report has loaded, bean is null and the resulting exception is caught
                    // and printed below, so the click does nothing visible.
                    if (bean.getShareChart()==null){
                        return;
                    }
                    nativeShare(bean.getShareChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }





    /*
        重新测试
     */
    private void iniReevaluation() {
        // Reads the default baby at index 0, so it needs a non-empty default list; it asks for the
        // question list and only opens the answer screen if that request succeeds.
        Map<String,Object> map =new HashMap<>();
        map.put("kiddieId",defaultLibraryList.get(0).getKidId());
        HttpClientUtil.getInstance().getAnswer(map, new CustomObserver<ArrayList<BabyAnwerBean>>(getActivity(),false) {
            @Override
            public void onNextCallBack(ArrayList<BabyAnwerBean> babyAnwerBean) {
                /*
                跳到宝宝测试题
                 */
                startActivity(new Intent(getActivity(), BabyAnswerActivity.class).putExtra("kiddieId",defaultLibraryList.get(0).getKidId()));
            }

            @Override
            public void onSuccessCallBack(boolean t) {

            }

            @Override
            public void onError(Throwable e) {
                // On error the base handler runs, then the re-evaluation dialog is posted to the
                // UI thread, since the dialog must be shown there.
                super.onError(e);
            getActivity().runOnUiThread(new Runnable() {
@Override
        public void run() {
        new ReevaluationDialog(getActivity()).show();
    }
});
}
        });
    }

    /**
     * Builds the picker from the stored babies, prepares the shared popup and its shadow view, and
     * on selection makes the chosen baby the default and reloads the report.
     */
    private void showBabyPopupWindow(View parent) {
        if (localLibraryList == null || localLibraryList.size() == 0) {
            return;
        }

        ArrayList<String> babyNameList = new ArrayList<>();
        ArrayList<String> babyHeadList = new ArrayList<>();
        ArrayList<String> babyIdList = new ArrayList<>();
        ArrayList<String> babyStatusList = new ArrayList<>();

        // The four lists are filled in the same order as localLibraryList, so a popup position
        // indexes the same baby in all of them and in localLibraryList.
        for (int i = 0; i < localLibraryList.size(); i++) {
            babyNameList.add(localLibraryList.get(i).getKiddieName());
            babyHeadList.add(localLibraryList.get(i).getKiddieImage());
            babyIdList.add(localLibraryList.get(i).getKidId());
            babyStatusList.add(localLibraryList.get(i).getIsLeaveEdu());
        }

        // The popup is created once with this fragment's shadow view; later calls only rebind the
        // shadow, since the manager is shared.
        if (PopupBabyManager.getInstance().getPopupWindow() == null) {
            PopupBabyManager.getInstance().setPopupAndShadow(null, rlShadow);
        } else {
            PopupBabyManager.getInstance().setShadow(rlShadow);
        }

        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            PopupBabyManager.getInstance().showBabyPopupWindow(getActivity(), parent, babyNameList, babyHeadList, babyIdList, defaultLibraryList.get(0).getKidId(), babyStatusList);
        } else {
            // Without a default baby the fixed id "1" is passed as the selected id.
            PopupBabyManager.getInstance().showBabyPopupWindow(getActivity(), parent, babyNameList, babyHeadList, babyIdList, "1", babyStatusList);
        }
        PopupBabyManager.getInstance().setOnPopItemSelectListener(new PopupBabyManager.OnPopItemSelectListener() {
            @Override
            public void OnPopItemSelect(AdapterView<?> parent, int position) {
                ArrayList<Library> list = new ArrayList<>();
                // The position is used directly as an index into localLibraryList, which must not
                // have changed since the popup was built.
                library = localLibraryList.get(position);
                list.add(library);

                // The preference is cleared and then rewritten as a one-element JSON list holding
                // only the chosen baby.
                FFApp.getInstance().getSharePreference().setDefaultLibrary("");
                FFApp.getInstance().getSharePreference().setDefaultLibrary(LibraryManager.getInstance().listToJson(list));

                tv_babyName.setText(library.getKiddieName());
                tv_babyClassName.setText(library.getEduName());
                // Re-read from storage so the field matches what was just saved before the report
                // request and before other screens react.
                defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
                initData(library.getKidId());
                // Notifies other subscribers that the selected baby changed.
                EventBus.getDefault().post(new EvaSplashEntity("success"));
            }

        });
    }

    /**
     * Maps exactly the first eight score entries to chart columns; fewer than eight entries throws
     * an IndexOutOfBoundsException, and extra entries are ignored.
     */
    private List<ColumnarItem> createTestData(List<EvaluationDetailBean.ScoreListBean> scoreListBean) {
        List<ColumnarItem> result = new ArrayList<>();
        // All eight entries hold the same value, so every column is drawn in one color.
        int[] color_array = new int[]{0xFFFECE02,0xFFFECE02,0xFFFECE02,0xFFFECE02,0xFFFECE02,0xFFFECE02,0xFFFECE02,0xFFFECE02};
        for (int i = 0; i < 8; i++) {
            ColumnarItem item = new ColumnarItem();
            item.setColor(color_array[i]);
            item.setRatio(getRatios(scoreListBean.get(i).getScoreAvg()));
            item.setLabel(scoreListBean.get(i).getCategoryName());
            // Label and value both take the category name; the score only sets the column height
            // through getRatios.
            item.setValue(scoreListBean.get(i).getCategoryName());
            result.add(item);
        }
        return result;
    }

    /*
        计算占比的高度值
     */
    private float getRatios(double num) {
        // Scales a score by one quarter: 4.0 gives 1.0 and 2.0 gives 0.5; nothing clamps the
        // result, so 6.0 gives 1.5.
        double result=0;
        result=num * 0.25;
        return (float) result;
    }


    /**
     * Refreshes the header each time the fragment resumes, without requesting the report again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initsetData(true);
    }

    /**
     * Does the same as initsetData(): reloads both lists, requests the report for the default
     * baby, and refreshes the header or shows the empty state.
     */
    @Subscribe
    public void onEventMainThread(SplashVipEntity event) {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();

        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            initData(defaultLibraryList.get(0).getKidId());
            tv_babyName.setText(defaultLibraryList.get(0).getKiddieName());
            if (localLibraryList.size() == 1) {
                tv_bottomicon.setVisibility(View.GONE);
            } else {
                tv_bottomicon.setVisibility(View.VISIBLE);
            }
            if (defaultLibraryList.get(0).getEduName() != null && defaultLibraryList.get(0).getEduName().length() > 0) {
                tv_babyClassName.setText(defaultLibraryList.get(0).getEduName());
            } else {
                tv_babyClassName.setText("");
            }
        } else {
            top_right_img.setVisibility(View.GONE);
            rl_activities.setVisibility(View.GONE);
            rl_no_activities.setVisibility(View.VISIBLE);
            iv_babyHead.setImageResource(R.mipmap.ic_default_person);
            tv_babyName.setText("宝宝名字");
            tv_bottomicon.setVisibility(View.GONE);
            tv_babyClassName.setText("请添加宝宝");
        }
    }

    /**
     * Same full refresh as the other event handler, triggered by a different event type.
     */
    @Subscribe
    public void onEventMainThread(SplashEvaluationEntity event) {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();

        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            initData(defaultLibraryList.get(0).getKidId());
            tv_babyName.setText(defaultLibraryList.get(0).getKiddieName());
            if (localLibraryList.size() == 1) {
                tv_bottomicon.setVisibility(View.GONE);
            } else {
                tv_bottomicon.setVisibility(View.VISIBLE);
            }
            if (defaultLibraryList.get(0).getEduName() != null && defaultLibraryList.get(0).getEduName().length() > 0) {
                tv_babyClassName.setText(defaultLibraryList.get(0).getEduName());
            } else {
                tv_babyClassName.setText("");
            }
        } else {
            top_right_img.setVisibility(View.GONE);
            rl_activities.setVisibility(View.GONE);
            rl_no_activities.setVisibility(View.VISIBLE);
            iv_babyHead.setImageResource(R.mipmap.ic_default_person);
            tv_babyName.setText("宝宝名字");
            tv_bottomicon.setVisibility(View.GONE);
            tv_babyClassName.setText("请添加宝宝");
        }
    }

    /**
     * For share type "2" the dialog opens at once; otherwise the chart image is downloaded to a
     * local file first and the dialog opens only after the download finishes, in either outcome.
     */
    private void nativeShare(String imgURL) {

        if (mMallWXShare.shareType.equals("2")) {
            dialogShare = new DialogShare(getActivity());
            dialogShare.show();
            dialogShare.setShareCallback(this);
        } else {
            //缓存图片文件
            String name = Constants.SHARE_PATH + imgURL.split("/")[imgURL.split("/").length - 1];
            // The cache name is Constants.SHARE_PATH plus the last path segment of the URL, so a
            // URL ending in "a/b/chart.png" maps to SHARE_PATH + "chart.png"; two charts with the
            // same final segment share one file.
            File f = new File(name);
            // Parent folders are created only when the target file is missing, so the file can
            // then be created under them.
            if (!f.exists()) {
                f.getParentFile().mkdirs();
            }
            File shareImgFile = FileUtils.createSDFile(f);

            // The handler writes the download into shareImgFile and hands the same file to the
            // callbacks below.
            ApiClient.downLoadImg(imgURL, shareImgFile, new FileAsyncHttpResponseHandler(shareImgFile) {
                // A failed download discards the incomplete file; the share dialog still opens,
                // and the share then falls back to the app icon.
                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                    file.delete();
                    // The picture path is still set to the deleted file's path.
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(getActivity());
                    dialogShare.show();
                    dialogShare.setShareCallback(EvaluationFragment.this);

                }

                @Override
                public void onSuccess(int i, Header[] headers, File file) {
                    // The downloaded file's path becomes the picture passed to MallWeiXinUtils
                    // when a share type is chosen.
                    mMallWXShare.picture = file.getPath();
                    dialogShare = new DialogShare(getActivity());
                    dialogShare.show();
                    dialogShare.setShareCallback(EvaluationFragment.this);
                }
            });
        }
    }

    /**
     * Called by the share dialog; types 1 and 2 are forwarded with the current share data, and any
     * other value does nothing.
     */
    @Override
    public void shareType(int type) {
        switch (type) {

            case 1:
                //分享到微信
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1, mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2, mMallWXShare);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreateView, so events no longer reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
