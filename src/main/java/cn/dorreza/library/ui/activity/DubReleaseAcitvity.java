/*
 * Shows a praise ranking for the dubbing resource named in the intent, offers buttons to view the
 * work or return to the dubbing home, and opens a share dialog at once. The order of calls in
 * onCreate matters. ButterKnife binds the views, and initView then reads the extras that the later
 * steps rely on. getDetailPraise fills the ranking list, initClick wires the buttons, and
 * nativeShare builds the share payload and shows the dialog. A successful share is reported back
 * to the server. Back navigation leads to the resource's detail screen.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.model.DubShowPraiseRankDataBean;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.adapter.PeoPraiseAdapter;
import cn.dorreza.library.ui.view.ShareDialog;
import cn.dorreza.library.views.controls.DialogShare;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class DubReleaseAcitvity extends BaseActivity implements DialogShare.ShareCallback {

    String sdPath = Environment.getExternalStorageDirectory().getPath() + "/Facny/FancyShare/";
    String path;
    RecyclerView recycleView;
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    Button seeWork;
    Button returnDubMain;
    /**
     * The same list object is handed to PeoPraiseAdapter; it is created as an ArrayList, which the
     * cast in initView relies on.
     */
    private List<DubShowPraiseRankDataBean> peoPraise;
    private PeoPraiseAdapter praiseAdapter;
    /**
     * dubId identifies the work; it is opened by the See work button and reported on share.
     * dubResourceId keys the praise ranking and the detail screen opened on back.
     */
    private String dubId;
    private String dubResourceId;
    DialogShare dialogShare;
    private String shareUrl = "";
    private MallWXShare mMallWXShare;
    /**
     * Read from the serializable extra video_info; nativeShare reads its share title, intro and
     * cover, so the activity expects this extra.
     */
    private DubShowLocallBean locallBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_release);
        ButterKnife.bind(this);
        initView();
        getDetailPraise();
        initClick();
        // Runs last because it reads locallBean and shareUrl, which initView sets.
        nativeShare();
    }

    private void initView() {
        dubId = getIntent().getStringExtra("dub_id");
        shareUrl = getIntent().getStringExtra("share_url");
        dubResourceId = getIntent().getStringExtra(PeoPraiseAdapter.Id);
        locallBean=(DubShowLocallBean) getIntent().getSerializableExtra("video_info");
        peoPraise = new ArrayList<>();
        praiseAdapter = new PeoPraiseAdapter(this, (ArrayList<DubShowPraiseRankDataBean>) peoPraise);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(praiseAdapter);
        // The toolbar back icon is hidden, so its listener in initClick only matters if it is
        // shown again; the system back button still reaches onBackPressed.
        btnBack.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    private void getDetailPraise() {
        Map<String, Object> map = new HashMap<>();
        map.put("dubbingResourceId", dubResourceId);
        map.put("bizCode", Constants.bizCodePeople);
        map.put("type", "1");
        HttpClientUtil.getInstance().getDubShowDetailPraise(map, new CustomObserver<ArrayList<DubShowPraiseRankDataBean>>(this) {
            @Override
            public void onNextCallBack(ArrayList<DubShowPraiseRankDataBean> praiseRanks) {
                // Results are appended; this request runs once per onCreate, so the list starts
                // empty.
                praiseAdapter.addAll(praiseRanks);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    /**
     * Reports a completed share with the work id, the share target passed as entityType, the
     * user's FID from shared preferences, and the URL. Both response callbacks are empty, so the
     * outcome is not acted on.
     */
    private void postShareCallBack(String entityType, String shareUrl) {
        RequestParams params = new RequestParams();
        params.put("entityId", dubId);
        params.put("entityType", entityType);
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("shareUrl", shareUrl);
        ApiClient.postRequest(DubReleaseAcitvity.this, ApiClient.getShareFIDCallBack(), params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }
        });
    }

    private void initClick() {
        seeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes is_my as true. This screen is finished, so going back from the detail
                // screen does not return here.
                Intent i = new Intent(DubReleaseAcitvity.this, DubDetailInfoActivity.class);
                i.putExtra("dub_id", dubId);
                i.putExtra("is_my", true);
                finish();
                startActivity(i);
            }
        });
        returnDubMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DubReleaseAcitvity.this, DubShowActivity.class);
                // Returns to the dubbing home using the channel id stored in shared preferences
                // and the fixed bizCode DUBBINGRESOURCE.
                intent.putExtra("id", FFApp.getInstance().getSharePreference().getDubShowChannelId());
                intent.putExtra("bizCode", "DUBBINGRESOURCE");
                startActivity(intent);
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the detail screen for dubResourceId is
        // opened, so back never simply returns to the previous screen.
        super.onBackPressed();
        Intent intent = new Intent(this, DubShowDetailSystemInfo.class);
        intent.putExtra(DubShowHotAdatpter.ID, dubResourceId);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the share payload with the title, intro and cover image from locallBean, the web page
     * URL from the share_url extra, and shareType "3", then shows the dialog straight away.
     */
    private void nativeShare() {
        mMallWXShare = new MallWXShare();
        mMallWXShare.title = locallBean.getShareTitle();
        mMallWXShare.content =locallBean.getShareIntro();
        mMallWXShare.shareType = "3";
        mMallWXShare.webpageUrl = shareUrl;
        mMallWXShare.pictureSrc = locallBean.getShareCoverImg();
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareData(mMallWXShare);
        dialog.setShareCallBack(new ShareDialog.ShareCallBack() {
            @Override
            public void shareSuccess(String sucValue) {
                // The string the dialog reports on success is sent to the server as entityType.
                postShareCallBack(sucValue, shareUrl);//分享回调
            }

            @Override
            public void shareCancel() {
            }

            @Override
            public void shareFail() {
            }
        });
        dialog.showDialog();
    }
    /**
     * DialogShare callback: types 1 and 2 pass the same payload from nativeShare to
     * MallWeiXinUtils with that number, and any other type does nothing.
     */
    @Override
    public void shareType(int type) {
        switch (type){
            case 1:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(1,mMallWXShare);
                break;
            case 2:
                MallWeiXinUtils.getInstance().sendMallToWeiXin(2,mMallWXShare);
                break;
            default:
                break;
        }
    }
}
