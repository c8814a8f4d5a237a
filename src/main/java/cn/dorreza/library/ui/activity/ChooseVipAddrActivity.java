/*
 * Walks the user down a chain of selection screens (province, city, district, kindergarten,
 * class), where each screen is a new instance of this same activity launched with the next level
 * and the chosen row's id as intent extras. On creation the level and parent id are read, the
 * matching list is requested and the toolbar is titled. Province, city, district and class lists
 * come through one ApiClient request whose endpoint path is held in the tag field, while
 * kindergartens come through HttpClientUtil. Item clicks index the current level's list and either
 * open the next level, show a membership payment popup, or, at class level, store the class and
 * open EditBabyActivity.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.ListLibDataBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AddrCity;
import cn.dorreza.library.model.AddrClass;
import cn.dorreza.library.model.AddrDistric;
import cn.dorreza.library.model.AddrProvince;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.view.PayToFeeMembPopu;
import cn.dorreza.library.ui.view.PayToMembPopu;
import cn.dorreza.library.views.adapter.AddrNewAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseVipAddrActivity extends BaseActivity {
    /**
     * The five levels run 0 to 4 in drill-down order; loadAddrData ignores any value outside that
     * range, and each click launches the next value.
     */
    public static final int level_Province = 0;
    public static final int level_City = 1;
    public static final int level_Distric = 2;
    public static final int level_Kin = 3;
    public static final int level_Class = 4;

    /**
     * Intent extra keys: LEVEL carries the screen's level number, LEVELID the id of the row picked
     * on the previous screen, used as the parent for the next request.
     */
    public static final String LEVELID = "levelid";
    public static final String LEVEL = "level";

    private final String mPageName = "选择省份/城市/地区/幼儿园/班级页面";
    private RelativeLayout title_bar;
    private ListView addr_list;
    FileCache fileCache;
    AddrNewAdapter mAdapter;
    PayToFeeMembPopu mPayFeeToMembPopu;
    PayToMembPopu mPayToMembPopu;

    /**
     * One list per level; only the list matching the current level is filled by the response
     * callbacks, and the click listener indexes it by row position.
     */
    ArrayList<AddrProvince> provincelist = new ArrayList<AddrProvince>();//省集合
    ArrayList<AddrCity> citylist = new ArrayList<AddrCity>();//市集合
    ArrayList<AddrDistric> Districdlist = new ArrayList<AddrDistric>();//区/县集合
    ArrayList<ListLibDataBean> Kinlist = new ArrayList<>();//幼儿园集合
    ArrayList<AddrClass> Classlist = new ArrayList<AddrClass>();//班级集合


    /**
     * Current screen level, set from the intent in initRes and read by both the response callback
     * in getCity and the click listener.
     */
    private int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr);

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
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        addr_list = (ListView) findViewById(R.id.addr_list);

        // A missing LEVEL extra means the province screen, whose request puts no parent id in the
        // map, so LEVELID may be absent there.
        level = getIntent().getIntExtra(LEVEL, level_Province);
        String levelId= getIntent().getStringExtra(LEVELID);
        // The request only starts here; rows appear later, when the asynchronous callback builds
        // and sets the adapter.
        loadAddrData(level, levelId);//按当前等级加载省/市/区/幼儿园/班级数据


        // There is no default branch: a level outside 0 to 4 gets no title, and loadAddrData also
        // returns without requesting, so the list stays empty.
        switch (level) {//等级通过intent参数传入
            case level_City://城市列表
                initToolbar("选择城市");
                break;
            case level_Distric://地区列表
                initToolbar("选择地区");
                break;
            case level_Kin://幼儿园列表
                initToolbar("选择幼儿园");
                break;
            case level_Class://班级列表
                initToolbar("选择班级");
                break;

            case level_Province://省份列表
                initToolbar("选择省份");
                break;
        }

    }


    private void initEvent() {
        addr_list.setOnItemClickListener(ilistener);
    }

    /**
     * Created with the activity instance, so it already exists when initEvent attaches it in
     * onCreate.
     */
    private myOnItemClickListener ilistener = new myOnItemClickListener();

    /**
     * 地址item点击类
     *
     */
    private class myOnItemClickListener implements
            AdapterView.OnItemClickListener {
        /**
         * arg2 is the clicked row's position, used directly as an index into the current level's
         * list, so it assumes the adapter shows that list in the same order.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {//选中某一个item时候的选中状态，要得到选中id
            // By default the next screen is another instance of this activity; the class level
            // swaps in EditBabyActivity, and the wallet branch returns before anything is started.
            Intent intent = new Intent(ChooseVipAddrActivity.this, ChooseVipAddrActivity.class);//新建Intent并跳转
            switch (level) {//根据不同的状态，对数据进行不同的存储和转换
                case level_Province:
                    intent.putExtra(LEVEL, level_City);//跳转去选择市
                    intent.putExtra(LEVELID, provincelist.get(arg2).Id);
                    break;
                case level_City:
                    intent.putExtra(LEVEL, level_Distric);//跳转去选择地区
                    intent.putExtra(LEVELID, citylist.get(arg2).Id);
                    break;
                case level_Distric:
                    intent.putExtra(LEVEL, level_Kin);//跳转去选择幼儿园
                    intent.putExtra(LEVELID, Districdlist.get(arg2).Id);
                    break;
                case level_Kin:
                    intent.putExtra(LEVEL, level_Class);//跳转去选择班级
                    // Kindergarten rows pass getSysNo() instead of Id, and the name is saved first
                    // so it is stored even when a toast or popup ends the click below.
                    intent.putExtra(LEVELID, Kinlist.get(arg2).getSysNo());
                    FFApp.getInstance().getSharePreference().setKinName(Kinlist.get(arg2).getName());

                    // In wallet mode a kindergarten click never reaches the class list: it ends in
                    // a toast or a payment popup and returns.
                    if(FFApp.getInstance().isWalletLibray()){
                        // A recharge type of 2 blocks online recharge, so only a toast is shown.
                        if (Kinlist.get(arg2).getRechargeType()==2){
                            ToastUtils.showTextToast(ChooseVipAddrActivity.this,"此机构无法通过线上进行充值，请线下联系相关人员充值");
                            return;
                        }
                        // A membership flag of "1" leads to payment; within that, a third-party
                        // flag of "1" picks the fee popup, and any other value picks the regular
                        // one.
                        if (Kinlist.get(arg2).getIsMembership().equals("1")){
                            if(Kinlist.get(arg2).getIsThirdparty().equals("1")) {//第三方机构
                                // The popup is built once and reused, while setData runs on every
                                // click so it shows the latest kindergarten's id, name and fee;
                                // its success callback opens MyVipActivity.
                                if (mPayFeeToMembPopu == null) {
                                    mPayFeeToMembPopu = new PayToFeeMembPopu(ChooseVipAddrActivity.this, findViewById(R.id.toolbar));
                                    mPayFeeToMembPopu.setSuccessClickCallBack(new PayToFeeMembPopu.SuccessClickCallBack() {
                                        @Override
                                        public void onSuccessClickCallBack(String vipKinId) {
                                            Intent intent = new Intent(ChooseVipAddrActivity.this, MyVipActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                mPayFeeToMembPopu.setData(Kinlist.get(arg2).getSysNo(), Kinlist.get(arg2).getName(), Kinlist.get(arg2).getMemberFee());

                                mPayFeeToMembPopu.showPopupWindow();
                            }else{//常规机构
                                if (mPayToMembPopu == null) {
                                    mPayToMembPopu = new PayToMembPopu(ChooseVipAddrActivity.this, findViewById(R.id.toolbar));
                                    mPayToMembPopu.setSuccessClickCallBack(new PayToMembPopu.SuccessClickCallBack() {
                                        @Override
                                        public void onSuccessClickCallBack(String vipKinId) {
                                            Intent intent = new Intent(ChooseVipAddrActivity.this, MyVipActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                mPayToMembPopu.setData(Kinlist.get(arg2).getSysNo(), Kinlist.get(arg2).getName(), Kinlist.get(arg2).getMemberFee());

                                mPayToMembPopu.showPopupWindow();
                            }
                        }else{
                            ToastUtils.showTextToast(ChooseVipAddrActivity.this,"该幼儿园为非会员制，无法充值");
                        }
                        return;

                    }else{
                        // Outside wallet mode the whole kindergarten bean is stored and the click
                        // falls through to open the class list.
                        FFApp.getInstance().getSharePreference().setNewKindergartenClass(Kinlist.get(arg2));
                    }

                    break;
                case level_Class:
                    //将选中的班级存储在sharedpreference中
                    intent = new Intent(ChooseVipAddrActivity.this, EditBabyActivity.class);//跳转回编辑孩子页面
                    // The chosen class is stored in shared preferences before returning to
                    // EditBabyActivity, which is the end of the chain.
                    FFApp.getInstance().getSharePreference().setAClass(Classlist.get(arg2));
                    break;
            }
            startActivity(intent);
        }

    }

    /**
     * 获得省市区的public连接
     * @param level
     * @param levelId
     */
    private void loadAddrData(final int level, String levelId) {
        HashMap<String, String> requestMap = new HashMap<String, String>();


        // Guards against levels passed in the intent that have no endpoint, such as 5 or -1.
        if (level < level_Province || level > level_Class)
            return;

        String time = String.valueOf(Utils.getCurrentTimeMillis());//得到当前时间
        JsonObject successJson = new JsonObject();
        // The same timestamp goes into the request map and is also passed separately to
        // postBusinessWithToken.
        requestMap.put("time", time);

        // Each case sets tag to the endpoint path, appending levelId except for provinces; for
        // example, the city level with levelId "12" gives tag "region/GetSubRegion/12" and
        // parentId "12". Only the kindergarten level uses initData.
        switch (level) {
            case level_Class:
                tag= "class/get/"+levelId;
               // At class level, levelId is the kindergarten SysNo passed by the previous screen's
               // click.
               requestMap.put("kindergartenId", levelId);
               getCity(requestMap,time);

                break;
            case level_Kin:
                tag ="edu/GetEduInstitutionByRegionId/"+levelId;
                requestMap.put("regionId", levelId);
                initData(requestMap);
                break;
            case level_Distric:
                tag ="region/GetSubRegion/"+levelId;
                requestMap.put("parentId", levelId);
                getCity(requestMap,time);
                break;
            case level_City:
                tag ="region/GetSubRegion/"+levelId;
                requestMap.put("parentId", levelId);
                getCity(requestMap,time);
                break;
            case level_Province:
                tag = "region/GetAllProvience/";

                getCity(requestMap,time);
                break;
        }

    }

    /**
     * Endpoint path shared between loadAddrData and getCity; it must be set before getCity runs,
     * because getCity reads it both to post and to log.
     */
    String tag = "";

    /**
     * The JSON body and the name-value pairs are both generated from the same map, so every
     * parameter is sent in both forms.
     */
    private void  getCity(HashMap<String, String> map, String time){//省/市/区/班级列表共用的请求
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        List<NameValuePair> pair = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(this, tag,pair, requestJson, time,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Utils.TLog(tag, s);
                Utils.MyLog("Mylog","========="+s);
                try {
                    JSONObject json = new JSONObject(s);
                    String backCode = json.getString("Code");// 返回码，OK表示成功
                    String statusMsg = json.getString("Message"); // 状态信息
                    String data = "";
                    // Only a Code of "OK" fills a list; any other code, or a JSON parse failure,
                    // shows a generic error toast and leaves the list without an adapter.
                    if (backCode.equals("OK")) {//返回成功
                        mAdapter = new AddrNewAdapter(ChooseVipAddrActivity.this);
                        // This switches on the activity's level field, not on a parameter, and has
                        // no kindergarten case because that level never comes through here.
                        switch (level) {
                            case level_Province://界面第一级为选择省份
                                //取各个字段得信息{"Result":"","Code":"OK","Message":null}
                                data = json.getString("Result");
                                // Parsing replaces the level's list object, so later clicks index
                                // this response's rows.
                                provincelist = (ArrayList<AddrProvince>) JSON.parseArray(data, AddrProvince.class);//解析JSON串
                                mAdapter.setProvinceList(provincelist);//存在列表中

                                break;
                            case level_City://界面第二级为选择市区，当选定省份以后
                                data = json.getString("Result");
                                citylist = (ArrayList<AddrCity>) JSON.parseArray(data, AddrCity.class);
                                mAdapter.setCityList(citylist);

                                break;
                            case level_Distric://界面第三级为选择地区，当选定市区以后
                                data = json.getString("Result");
                                Districdlist = (ArrayList<AddrDistric>) JSON.parseArray(data, AddrDistric.class);
                                mAdapter.setDistric(Districdlist);

                                break;
                            case level_Class:
                                data = json.getString("Result");
                                Classlist = (ArrayList<AddrClass>) JSON.parseArray(data, AddrClass.class);
                                mAdapter.setclassList(Classlist);

                                break;

                        }
                        // A new adapter is set on each successful response instead of updating the
                        // old one.
                        addr_list.setAdapter(mAdapter);
                    } else {// 服务器状态有问题
                        Utils.ToastError(ChooseVipAddrActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(ChooseVipAddrActivity.this);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.ToastError(ChooseVipAddrActivity.this);
            }
        });
    }

    private void initData(Map<String, String> map) {
        // Kindergartens use a different request path from getCity and return typed ListLibDataBean
        // rows, so no Code or Result parsing happens here.
        HttpClientUtil.getInstance().getListLib(map, new CustomObserver<ArrayList<ListLibDataBean>>(this,true) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<ListLibDataBean> vipBean) {
                mAdapter = new AddrNewAdapter(ChooseVipAddrActivity.this);
                //将源数据经过处理后，添加到自定义的数据源中
                //库存(如果没有库存数量，返回为0，如果数量为0，请统一按0显示).

                for (int  i =0;i<vipBean.size();i++){//去掉limitDisposit的小数部分
                    if (!TextUtils.isEmpty(vipBean.get(i).getLimitDisposit())){
                        float limitDispositCount = Float.parseFloat(vipBean.get(i).getLimitDisposit());//转为浮点数
                        //去除小数点
                        vipBean.get(i).setLimitDisposit(""+(int) limitDispositCount);
                    }else {
                        vipBean.get(i).setLimitDisposit("0");
                    }
                }

                // Rows are appended instead of replacing the list; since each screen loads once,
                // Kinlist starts empty, and click positions match these rows.
                Kinlist.addAll(vipBean);
                mAdapter.setKinList(Kinlist);
                addr_list.setAdapter(mAdapter);
            }
        });
    }

}
