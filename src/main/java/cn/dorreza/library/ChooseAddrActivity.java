/*
 * Walks the user down a five-step chain of province, city, district, kindergarten and class, with
 * one screen per step. Each instance reads its step and the parent's id from the launching Intent,
 * fetches that step's children and shows them through AddrAdapter. Tapping a row starts another
 * ChooseAddrActivity at the next step, carrying the tapped item's id. At the class step it saves
 * the chosen class to shared preferences and opens EditBabyActivity instead. The list for the
 * current step must be filled before taps arrive, because the click handler indexes it by row
 * position.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.LibraryDataBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AddrCity;
import cn.dorreza.library.model.AddrClass;
import cn.dorreza.library.model.AddrDistric;
import cn.dorreza.library.model.AddrKindergarten;
import cn.dorreza.library.model.AddrProvince;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.views.adapter.AddrAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddrActivity extends cn.dorreza.library.ui.activity.BaseActivity {
    private final String mPageName = "选择省份/城市/地区/幼儿园/班级页面";

    private ListView addr_list;
    ArrayList<AddrProvince> provincelist = new ArrayList<>();
    ArrayList<AddrCity> citylist = new ArrayList<>();
    ArrayList<AddrDistric> Districdlist = new ArrayList<>();
    ArrayList<AddrKindergarten> Kinlist = new ArrayList<>();
    ArrayList<AddrClass> Classlist = new ArrayList<>();
    /**
     * Current step, from 0 to 4 as in the level_ constants. It decides the request, the toolbar
     * title, which list the response fills and what a tap launches.
     */
    private int level = 0;
    /**
     * Intent extra key carrying the step number this screen should show.
     */
    public final static String LEVEL = "level";
    public static final int level_Province = 0;
    public static final int level_City = 1;
    public static final int level_Distric = 2;
    public static final int level_Kin = 3;
    public static final int level_Class = 4;
    private myOnItemClickListener ilistener = new myOnItemClickListener();
    /**
     * Intent extra key carrying the parent item's id, used as both the request path suffix and a
     * request parameter.
     */
    public final static String LEVELID = "levelid";
    /**
     * Request path of the last load. It is set in loadAddrData before the request is sent and read
     * again by the response handler for logging.
     */
    String tag = "";
    AddrAdapter mAdapter;
    FileCache fileCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr);
        initToolbar("选择省份/城市/地区/幼儿园/班级页面");
        initRes();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes() {
        fileCache = new FileCache(this);
        addr_list = (ListView) findViewById(R.id.addr_list);
        // Defaults to the province step when the extra is absent, so the first screen needs no id.
        level = getIntent().getIntExtra(LEVEL, level_Province);
        String levelid = getIntent().getStringExtra(LEVELID);
        // The request starts before the title is set. The switch below only replaces the generic
        // title set in onCreate, and a level outside 0 to 4 keeps that generic title.
        loadAddrData(this, level, levelid);

        switch (level) {
            case level_Province:
                initToolbar("选择省份");
                break;
            case level_City:
                initToolbar("选择城市");

                break;
            case level_Distric:
                initToolbar("选择地区");

                break;
            case level_Kin:
                initToolbar("选择幼儿园");

                break;
            case level_Class:
                initToolbar("选择班级");

                break;
        }

    }

    private void initEvent() {

        addr_list.setOnItemClickListener(ilistener);
    }

    /**
     * Builds the request for one step and, on a good reply, fills that step's list and installs a
     * new adapter. Levels outside 0 to 4 return before any request is made, so the list stays
     * empty.
     */
    private void loadAddrData(final Activity context, final int level, String id) {
        if (level < 0 || level > level_Class)
            return;


        // The same millisecond timestamp goes into the params as "time" and is also passed
        // separately to postBusinessWithToken.
        String t = String.valueOf(Utils.getCurrentTimeMillis());
        JsonObject jo = new JsonObject();

        HashMap<String, String> params = new HashMap<>();
        params.put("time", t);
        switch (level) {
            case level_Province:
                tag = "region/GetAllProvience/";
                break;
            // City and district share one endpoint, because both fetch the child regions of the
            // given parent id.
            case level_City:
            case level_Distric:
                tag = "region/GetSubRegion/" + id;

                params.put("parentId", id);

                break;

            case level_Kin:
                tag = "edu/GetEduInstitutionByRegionId/" + id;

                params.put("regionId", id);

                break;

            case level_Class:


                tag = "class/get/" + id;

                params.put("kindergartenId", id);
                break;
        }
        // The kindergarten step goes through HttpClientUtil and its observer. Every other step
        // posts through ApiClient and parses the raw text reply.
        if (tag.contains("edu/GetEduInstitutionByRegionId/")) {
            HttpClientUtil.getInstance().listEduByRegionId(params, new CustomObserver<List<LibraryDataBean>>(ChooseAddrActivity.this,false) {
                @Override
                public void onNextCallBack(List<LibraryDataBean> vipDataBeans) {

                    // Each LibraryDataBean becomes an AddrKindergarten. RechargeType goes through
                    // Integer.parseInt, so a non-numeric IsThirdparty value throws
                    // NumberFormatException here.
                    for (int i=0;i<vipDataBeans.size();i++){
                        AddrKindergarten addrKindergarten=new AddrKindergarten();
                        addrKindergarten.Name=vipDataBeans.get(i).getEduName();
                        addrKindergarten.SysNo= vipDataBeans.get(i).getEduId();
                        addrKindergarten.RechargeType= Integer.parseInt(vipDataBeans.get(i).getIsThirdparty());
                        addrKindergarten.LimitDisposit="100";
                        // Entries are appended to Kinlist, which the click handler later indexes
                        // by row position.
                        Kinlist.add(addrKindergarten);
                    }
                    mAdapter = new AddrAdapter(context);

                    mAdapter.setKinList(Kinlist);
                    addr_list.setAdapter(mAdapter);
                }

                @Override
                public void onSuccessCallBack(boolean isSucss) {

                }
            });
        } else {
            JsonObject data = RequestUtil.generateRequestJson(params);
            List<NameValuePair> nvp = RequestUtil.generateRequestNameValuePair(params);
            ApiClient.postBusinessWithToken(ChooseAddrActivity.this, tag, nvp, data, t, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utils.TLog(tag, responseString);
                    Utils.MyLog("Mylog", "=========" + responseString);
                    try {
                        JSONObject j = new JSONObject(responseString);
                        String code = j.getString("Code");
                        String msg = j.getString("Message");


                        // Only a Code of OK fills a list. Any other code, or a body that is not
                        // valid JSON or lacks Code or Message, shows the generic error toast.
                        if (code.equals("OK")) {
            mAdapter = new AddrAdapter(context);

                            // This switch uses the same level that chose the request path. So the
                            // Result array is parsed as that step's model type and stored in the
                            // field the click handler reads.
                            switch (level) {
                                case level_Province:

                                    String result = j.getString("Result");
                                    provincelist = (ArrayList<AddrProvince>) JSON.parseArray(result, AddrProvince.class);
                                    mAdapter.setProvinceList(provincelist);

                                    break;
                                case level_City:
                                    String result1 = j.getString("Result");
                                    citylist = (ArrayList<AddrCity>) JSON.parseArray(result1, AddrCity.class);
                                    mAdapter.setCityList(citylist);


                                    break;
                                case level_Distric:
                                    String result2 = j.getString("Result");
                                    Districdlist = (ArrayList<AddrDistric>) JSON.parseArray(result2, AddrDistric.class);
                                    mAdapter.setDistric(Districdlist);


                                    break;
                                case level_Kin:
                                    String result3 = j.getString("Result");
                                    Kinlist = (ArrayList<AddrKindergarten>) JSON.parseArray(result3, AddrKindergarten.class);
                                    mAdapter.setKinList(Kinlist);


                                    break;
                                case level_Class:
                                    String result4 = j.getString("Result");
                                    Classlist = (ArrayList<AddrClass>) JSON.parseArray(result4, AddrClass.class);
                                    mAdapter.setclassList(Classlist);

                                    break;
                            }
                            addr_list.setAdapter(mAdapter);


                        } else {
                            Utils.ToastError(context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.ToastError(context);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A network or HTTP failure shows only an error toast. The list keeps whatever
                    // adapter it had, which is none on a fresh screen.
                    Utils.ToastError(context);
                }
            });
        }

    }


    /**
     * Turns a tap at a row position into the next screen, reading the list that matches the
     * current level.
     */
    private class myOnItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Defaults to reopening this activity; only the class step replaces it with
            // EditBabyActivity.
            Intent it = new Intent(ChooseAddrActivity.this, ChooseAddrActivity.class);

            switch (level) {
                case level_Province:
                    it.putExtra(LEVEL, level_City);
                    it.putExtra(LEVELID, provincelist.get(position).Id);
                    break;
                case level_City:
                    it.putExtra(LEVEL, level_Distric);
                    it.putExtra(LEVELID, citylist.get(position).Id);
                    break;
                case level_Distric:
                    it.putExtra(LEVEL, level_Kin);
                    it.putExtra(LEVELID, Districdlist.get(position).Id);
                    break;
                case level_Kin:
                    it.putExtra(LEVEL, level_Class);
                    // Kindergartens pass SysNo rather than Id as the next step's id.
                    it.putExtra(LEVELID, Kinlist.get(position).SysNo);

                    // Saves the kindergarten as its name and SysNo joined by a dash, so a Name of
                    // A with SysNo 7 is stored as "A-7".
                    FFApp.getInstance().getSharePreference().setKinName(Kinlist.get(position).Name+"-"+Kinlist.get(position).SysNo);
                    break;
                case level_Class:
                    it = new Intent(ChooseAddrActivity.this, EditBabyActivity.class);
                    // The selected class object itself is saved in preferences; this Intent
                    // carries no extras to EditBabyActivity.
                    FFApp.getInstance().getSharePreference().setAClass(Classlist.get(position));

                    break;
            }

            startActivity(it);
        }
    }

}
