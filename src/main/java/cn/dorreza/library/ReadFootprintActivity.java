/*
 * Shows a paged reading history with a header that counts the books read and a block of family
 * portraits, and offers sharing to WeChat or opening another screen to add books. onCreate builds
 * the views, requests the first page of track/getList and the member list, then attaches the
 * load-more footer and the adapter. Pages of ten come in through getReadData, and the adapter's
 * onLoadMoreRequested callback goes to updateLoadMoreView, which uses isTaskRunning and
 * canLoadMoreData to fetch the next page, show the footer or drop it. The server's TotalCount is
 * kept in maxAllowed and sets the paging limit, the header text and the share title.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.Parent;
import cn.dorreza.library.model.ReadFootprint;
import cn.dorreza.library.model.WXShare;
import cn.dorreza.library.views.adapter.BookGridAdapter;
import cn.dorreza.library.views.controls.DialogAddShare;
import cn.dorreza.library.views.gridadapters.utils.OnLoadMoreRequestListener;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 阅读足迹，阅读历史页面
 */
public class ReadFootprintActivity extends Activity implements OnLoadMoreRequestListener,
        DialogAddShare.AddShareCallback {

    private TextView readNum;
    private View loadMoreFooterView;
    /**
     * Created in initViews with MAX_CARDS and this activity as its load-more listener. Its card
     * count is compared with maxAllowed to decide whether more pages exist.
     */
    private BookGridAdapter gridAdapter;
    /**
     * True from the moment getReadData sends a request until either handler runs. It keeps
     * updateLoadMoreView from starting a second page request while one is still pending.
     */
    private boolean isTaskRunning;
    private ViewStub portraitViewStub, portraitViewStub1, portraitViewStub2;
    private final int MAX_CARDS = 3;
    /**
     * Replaced by TotalCount on each track response that has a Result. Until then, the value 1
     * lets canLoadMoreData pass while the adapter reports no cards, so the footer is not removed
     * before the first page arrives.
     */
    private int maxAllowed = 1;//初始化设置为1，避免点击底部时第一页没刷出来
    /**
     * Static, so the page index is held by the class and not by each activity instance.
     * getReadData resets it to 1 for a refresh and adds 1 for each further page.
     */
    private static int readPage;
    /**
     * Filled by loadBabyListData with guardian portraits first and then child portraits. Its size
     * chooses which portrait ViewStub is inflated.
     */
    private ArrayList<String> portraitList = new ArrayList<String>();
    private View defaultFooterView;
    private ListView readList;
    /**
     * Stays null until a track response with a Result arrives. After that it holds ShareURL, or an
     * empty string when that field is missing, because optString returns "" rather than null.
     */
    private String shareURL;
    private final String GETKIDDIES_URL = "Family/Members";
    private final String GET_TRACK_LIST_URL = "track/getList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_footprint);
        // initViews must run first because getReadData, loadBabyListData and bindAdapterToList all
        // use readList, gridAdapter or the stubs that it sets up.
        initViews();
        getReadData(false);
        loadBabyListData(this);
        // This runs after getReadData(false) has set isTaskRunning, so updateLoadMoreView normally
        // takes the "task running" branch and shows the footer instead of sending a second
        // request.
        bindAdapterToList();
    }

    private void initViews() {
        View top = LayoutInflater.from(this).inflate(
                R.layout.include_read_footprint_top, null);
        readNum = (TextView) top.findViewById(R.id.family_read_num);
        readList = (ListView) findViewById(R.id.read_list);
        // The header is added before setAdapter in bindAdapterToList, and the footers are added
        // then too, which keeps header and footer registration ahead of the adapter being set.
        readList.addHeaderView(top);
        gridAdapter = new BookGridAdapter(getApplicationContext(), MAX_CARDS);
        gridAdapter.setOnLoadMoreRequestListener(this);

        portraitViewStub = (ViewStub) findViewById(R.id.viewstub_family_portrait_layout);
        portraitViewStub1 = (ViewStub) findViewById(R.id.viewstub_family_portrait_layout1);
        portraitViewStub2 = (ViewStub) findViewById(R.id.viewstub_family_portrait_layout2);

        findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReadFootprintActivity.this.finish();
                    }
                });

        findViewById(R.id.btn_more).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog calls back through AddShareCallback, which leads to shareType
                        // or gotoAddIllustratedActivity on this activity.
                        DialogAddShare dialog = new DialogAddShare(ReadFootprintActivity.this);
                        dialog.setShareCallback(ReadFootprintActivity.this);
                        dialog.show();

                    }
                });

    }

    protected void bindAdapterToList() {
        // The footer view is kept in a field because updateLoadMoreView, updateView and the
        // failure handler later hide, show or remove this same instance.
        loadMoreFooterView = getLoadMoreView();
        readList.addFooterView(loadMoreFooterView);
        updateLoadMoreView();
        readList.setAdapter(gridAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when it wants more rows. Which of the three outcomes happens is
        // decided in updateLoadMoreView.
        updateLoadMoreView();
    }

    protected View getLoadMoreView() {
        return LayoutInflater.from(this).inflate(R.layout.list_view_foot, null);
    }

    //数据为0时显示的默认页
    protected View getDefaultView() {
        return LayoutInflater.from(this).inflate(R.layout.read_footprint_foot, null);
    }

    /**
     * Drops the footer for good once no more data is expected, shows it while a request is
     * pending, and otherwise fetches the next page. For example, with maxAllowed 25 and the
     * adapter reporting 20 cards, it requests the next page; once the adapter reports 25, the
     * footer is removed.
     */
    protected void updateLoadMoreView() {
        if (!canLoadMoreData()) {
            readList.removeFooterView(loadMoreFooterView);
        } else {
            if (isTaskRunning) {
                loadMoreFooterView.setVisibility(View.VISIBLE);
            } else {
                getReadData(true);
                // The footer is hidden right after the request starts. It shows again only if
                // another load-more request arrives while this one is still running.
                loadMoreFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A count of 0 means the first page came back empty or unusable. In that case the load-more
     * footer is swapped for the empty-state view.
     */
    protected void updateView(int currentPageCount) {
        // Any earlier empty-state footer is removed first, so a refresh that now returns data
        // clears it and a second empty result does not stack two of them.
        if (defaultFooterView != null) {
            readList.removeFooterView(defaultFooterView);
            defaultFooterView = null;
        }
        if (currentPageCount == 0) {
            readList.removeFooterView(loadMoreFooterView);
            defaultFooterView = getDefaultView();
            readList.addFooterView(defaultFooterView);
        }
    }

    /**
     * 获取阅读足迹列表
     */
    private void getReadData(final boolean isMore) {
        // The page is advanced before the request is sent, and the failure handler moves it back
        // for a further page.
        if (isMore) {
            readPage++;
        } else {
            readPage = 1;//刷新回第一页
        }

        // This is set before the request is sent, so onLoadMoreRequested calls that arrive in the
        // meantime only show the footer.
        isTaskRunning = true;
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("time", timestamp);
        postParams.put("PageIndex", "" + readPage);
        // The page size is fixed at ten. It has to stay in step with how readPage is counted,
        // because PageIndex assumes this size.
        postParams.put("PageSize", "10");
        JsonObject gsonObj = RequestUtil.generateRequestJson(postParams);
        ApiClient.postBusinessWithToken(this, GET_TRACK_LIST_URL,
                RequestUtil.generateRequestNameValuePair(postParams), gsonObj, timestamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // This is cleared first so that the next load-more request can go through
                        // whatever the outcome.
                        isTaskRunning = false;
                        if (isMore) {
                            readPage--;
                        }
                        loadMoreFooterView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // This is cleared before parsing, so even if the parsing below throws,
                        // later page requests are not blocked.
                        isTaskRunning = false;
                        KLog.json(responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = jsonObject.getString("Code");
                            if (code.equals("OK")) {
                                if (!jsonObject.isNull("Result")) {
                                    JSONObject result = jsonObject.getJSONObject("Result");
                                    // TotalCount becomes the upper bound in canLoadMoreData and
                                    // also the number shown in the header and in the share title.
                                    maxAllowed = result.getInt("TotalCount");
                                    String tValues = result.optString("TValues");
                                    shareURL = result.optString("ShareURL");

                                    ArrayList<ReadFootprint> resultList = (ArrayList<ReadFootprint>) JSON.parseArray(tValues, ReadFootprint.class);

                                    // A refresh (isMore false) replaces the adapter's list and
                                    // updates the empty-state footer from the size of this page. A
                                    // further page is appended and leaves the footers alone.
                                    if (!isMore) {
                                        gridAdapter.swapDataList(resultList);
                                        updateView(resultList.size());
                                    } else {
                                        gridAdapter.addItemsInGrid(resultList);

                                    }
                                    readNum.setText("一起完成了" + maxAllowed + "本图书的阅读");
                                } else {
                                    if (!isMore) {
                                        updateView(0);
                                        readNum.setText("一起完成了0本图书的阅读");

                                    }

                                }

                                // The adapter is notified for every OK response, including a null
                                // Result, but not for a non-OK code.
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                // A non-OK Code on a refresh shows the empty state and a count of
                                // zero. On a further page it changes nothing, and readPage keeps
                                // its advanced value.
                                if (!isMore) {
                                    updateView(0);
                                    readNum.setText("一起完成了0本图书的阅读");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public boolean canLoadMoreData() {
        // Compares the adapter's card count with the latest TotalCount. It stays true while either
        // no data has arrived yet (maxAllowed 1, no cards) or the total has not been reached.
        return gridAdapter.getAbsoluteCardsCount() < maxAllowed;
    }

    //加载头像的ui,头像个数小于2时，用这个ui
    private void bindAdapterToViewStub() {
        // A ViewStub can be inflated only once. This works here because loadBabyListData inflates
        // exactly one of the three stubs, once, from the single request in onCreate.
        portraitViewStub.inflate();
        SimpleDraweeView body = (SimpleDraweeView) findViewById(R.id.family_portrait_img);
        if (portraitList.size() != 0) {
            body.setImageURI(Utils.getImgUri(portraitList.get(0)));
        } else {
            body.setImageURI(Utils.getImgUri(FFApp.getInstance().getSharePreference().getUserData().getPortrait()));
        }
    }

    //加载头像的ui,头像个数等于2时，用这个ui
    private void bindAdapterToViewStub1() {
        portraitViewStub1.inflate();
        SimpleDraweeView body1 = (SimpleDraweeView) findViewById(R.id.family_portrait_img1);
        SimpleDraweeView body2 = (SimpleDraweeView) findViewById(R.id.family_portrait_img2);
        // It is called only when portraitList holds exactly two entries, so both indexes exist.
        body2.setImageURI(Utils.getImgUri(portraitList.get(1)));
        body1.setImageURI(Utils.getImgUri(portraitList.get(0)));
    }

    //加载头像的ui,头像个数大于等于3时，用这个ui
    private void bindAdapterToViewStub2() {
        portraitViewStub2.inflate();
        SimpleDraweeView row1_body1 = (SimpleDraweeView) findViewById(R.id.row1_family_portrait_img1);
        SimpleDraweeView row1_body2 = (SimpleDraweeView) findViewById(R.id.row1_family_portrait_img2);
        SimpleDraweeView row1_body3 = (SimpleDraweeView) findViewById(R.id.row1_family_portrait_img3);
        SimpleDraweeView row1_body4 = (SimpleDraweeView) findViewById(R.id.row1_family_portrait_img4);
        SimpleDraweeView row2_body1 = (SimpleDraweeView) findViewById(R.id.row2_family_portrait_img1);
        SimpleDraweeView row2_body2 = (SimpleDraweeView) findViewById(R.id.row2_family_portrait_img2);
        SimpleDraweeView row2_body3 = (SimpleDraweeView) findViewById(R.id.row2_family_portrait_img3);
        SimpleDraweeView row2_body4 = (SimpleDraweeView) findViewById(R.id.row2_family_portrait_img4);


        // The layout has two rows of four slots, and each count lights up its own set of slots.
        // For example, 3 portraits fill row 1 slots 2 and 3 and row 2 slot 2, while 5 fill row 1
        // slots 1, 3 and 4 and row 2 slots 1 and 3. Only slots set to VISIBLE here are changed;
        // the others keep the visibility the layout gives them.
        switch (portraitList.size()) {
            //3个
            case 3:
                row1_body2.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body2.setVisibility(View.VISIBLE);
                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setVisibility(View.VISIBLE);
                row2_body2.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body2.setVisibility(View.VISIBLE);
                break;
            //4个
            case 4:
                row1_body2.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body2.setVisibility(View.VISIBLE);
                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setVisibility(View.VISIBLE);
                row2_body2.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body2.setVisibility(View.VISIBLE);
                row2_body3.setImageURI(Utils.getImgUri(portraitList.get(3)));
                row2_body3.setVisibility(View.VISIBLE);
                break;

            //5个
            case 5:
                row1_body1.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body1.setVisibility(View.VISIBLE);

                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setVisibility(View.VISIBLE);

                row2_body1.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body1.setVisibility(View.VISIBLE);
                row1_body4.setImageURI(Utils.getImgUri(portraitList.get(3)));
                row1_body4.setVisibility(View.VISIBLE);
                row2_body3.setImageURI(Utils.getImgUri(portraitList.get(4)));
                row2_body3.setVisibility(View.VISIBLE);
                break;
            //6个
            case 6:
                row1_body1.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body1.setVisibility(View.VISIBLE);
                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setVisibility(View.VISIBLE);
                row2_body1.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body1.setVisibility(View.VISIBLE);
                row1_body4.setImageURI(Utils.getImgUri(portraitList.get(3)));
                row1_body4.setVisibility(View.VISIBLE);
                row2_body3.setImageURI(Utils.getImgUri(portraitList.get(4)));
                row2_body3.setVisibility(View.VISIBLE);
                row2_body4.setImageURI(Utils.getImgUri(portraitList.get(5)));
                row2_body4.setVisibility(View.VISIBLE);
                break;
            //7个
            case 7:
                row1_body1.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body1.setVisibility(View.VISIBLE);
                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setVisibility(View.VISIBLE);
                // With seven portraits, the seventh (index 6) goes into row 1 slot 2. The other
                // six stay in the same slots as in the six-portrait case.
                row1_body2.setImageURI(Utils.getImgUri(portraitList.get(6)));
                row1_body2.setVisibility(View.VISIBLE);
                row2_body1.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body1.setVisibility(View.VISIBLE);
                row1_body4.setImageURI(Utils.getImgUri(portraitList.get(3)));
                row1_body4.setVisibility(View.VISIBLE);
                row2_body3.setImageURI(Utils.getImgUri(portraitList.get(4)));
                row2_body3.setVisibility(View.VISIBLE);
                row2_body4.setImageURI(Utils.getImgUri(portraitList.get(5)));
                row2_body4.setVisibility(View.VISIBLE);

                break;
            // Reached only for eight or more portraits, since this method runs only when there are
            // at least three and cases 3 to 7 cover the rest. Exactly the first eight are shown,
            // with index 6 in row 1 slot 3 and index 7 in row 2 slot 4.
            default:
                row1_body1.setImageURI(Utils.getImgUri(portraitList.get(0)));
                row1_body2.setImageURI(Utils.getImgUri(portraitList.get(1)));
                row1_body3.setImageURI(Utils.getImgUri(portraitList.get(6)));
                row1_body4.setImageURI(Utils.getImgUri(portraitList.get(2)));
                row2_body1.setImageURI(Utils.getImgUri(portraitList.get(3)));
                row2_body2.setImageURI(Utils.getImgUri(portraitList.get(4)));
                row2_body3.setImageURI(Utils.getImgUri(portraitList.get(5)));
                row2_body4.setImageURI(Utils.getImgUri(portraitList.get(7)));

                row1_body1.setVisibility(View.VISIBLE);
                row1_body2.setVisibility(View.VISIBLE);
                row1_body3.setVisibility(View.VISIBLE);
                row1_body4.setVisibility(View.VISIBLE);
                row2_body1.setVisibility(View.VISIBLE);
                row2_body2.setVisibility(View.VISIBLE);
                row2_body3.setVisibility(View.VISIBLE);
                row2_body4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取对应账号的宝宝的列表 (已加上家长的头像）
     */
    private void loadBabyListData(final Activity context) {
        // Only a timestamp is sent; ApiClient.postBusinessWithToken adds the token. The result
        // both fills portraitList and triggers the stub inflation.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("time", timestamp);


        JsonObject gsonObj = RequestUtil.generateRequestJson(postParams);
        ApiClient.postBusinessWithToken(this, GETKIDDIES_URL,
                RequestUtil.generateRequestNameValuePair(postParams), gsonObj, timestamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        KLog.json(responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                JSONObject result = jsonObject.getJSONObject("Result");
                                String kiddiesJson = result.getString("Kiddies");
                                KLog.json(kiddiesJson);
                                String guardiansJson = result.getString("Guardians");
                                KLog.json(guardiansJson);
                                ArrayList<Child> mKiddiesList = (ArrayList<Child>) JSON
                                        .parseArray(kiddiesJson, Child.class);
                                ArrayList<Parent> mGuardiansList = (ArrayList<Parent>) JSON
                                        .parseArray(guardiansJson, Parent.class);

                                // Guardians are appended before children, so index 0 is the first
                                // guardian whenever one is returned. This order decides which
                                // portrait lands in which slot.
                                for (Parent parent : mGuardiansList) {
                                    portraitList.add(parent.getPortrait());
                                }

                                for (Child child : mKiddiesList) {
                                    portraitList.add(child.portrait);
                                }

                                // Fewer than three portraits uses a single-image or two-image
                                // layout, and three or more uses the grid. For example, one
                                // guardian and one child give a size of 2, which selects
                                // bindAdapterToViewStub1.
                                if (portraitList.size() < 3) {
                                    if (portraitList.size() == 2) {
                                        bindAdapterToViewStub1();
                                    } else {
                                        bindAdapterToViewStub();
                                    }
                                } else {
                                    bindAdapterToViewStub2();
                                }
                            } else {
                                // For a non-OK Code, the server's Message is shown as a toast.
                                Utils.ToastError(context, message);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A parsing error, such as a missing Kiddies or Guardians field, shows
                            // a generic error toast. Portraits already added to portraitList stay
                            // there.
                            Utils.ToastError(context);
                        }
                    }

                    // A network failure is ignored, so no portrait stub is inflated and the
                    // portrait area stays as the layout defines it.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });
    }

    @Override
    public void shareType(int position) {
        // Sharing does nothing until a track response with a Result has set shareURL.
        if (shareURL != null) {
            share(position, shareURL);

        }

    }

    private void share(int POSITION, String webpageUrl) {
        WXShare wxShare = new WXShare();
        // maxAllowed here is the last TotalCount received. That is the same number shown in the
        // header.
        wxShare.title = "我和宝宝已经阅读了" + maxAllowed + "本书，你们呢？";
        wxShare.content = "载满阅读的记忆，让你更有成就感！";
        // The share icon is read as a BitmapDrawable so that its Bitmap can be passed to WeChat.
        // The cast assumes the resource decodes to a bitmap drawable.
        wxShare.bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_icon)).getBitmap();
        wxShare.webpageUrl = webpageUrl;
        // The position chosen in the dialog is passed through unchanged to WeiXinUtils.
        WeiXinUtils.getInstance().sendToWeiXin(POSITION, wxShare, true);

    }

    @Override
    public void gotoAddIllustratedActivity() {
        // Request code 1 is sent, but onActivityResult does not check it and reacts only to the
        // result code.
        startActivityForResult(new Intent(this, AddIllustratedActivity.class), 1);

    }

    //返回值设置为成功才更新
    //更新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. The reload starts again from page 1 and replaces the
        // list, so an added book shows up with a fresh TotalCount.
        if (resultCode == Activity.RESULT_OK) {
            getReadData(false);
        }

    }

    //返回时设置结果为RESULT_OK
    @Override
    public void finish() {
        // Every exit through finish, both the back button and the default system back, reports
        // RESULT_OK to the activity that started this one.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
