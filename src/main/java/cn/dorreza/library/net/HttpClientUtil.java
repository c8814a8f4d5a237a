/*
 * Wraps the app's HTTP calls. A lazily created single instance builds several Retrofit clients,
 * each with its own OkHttpClient made from one shared builder that has a 10-second connect timeout
 * and a request-rewriting interceptor. Each public method sends one request and delivers the
 * outcome to the caller's Observer. Most methods first write shared identity fields into the
 * caller's parameter map with addCommonBody, and some also call addStatisticsBody. The call's
 * Observable then goes through one of four decoders, which unwrap a response envelope or throw
 * HttpException, and finally through toSubscribe, which runs the request on the io scheduler and
 * calls back on the Android main thread.
 */
package cn.dorreza.library.net;

import android.util.Log;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.NetClient;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.BaseDataBean2;
import cn.dorreza.library.model.BaseDataBean3;
import cn.dorreza.library.model.NewBaseBean;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientUtil {
    /**
     * Holds the single instance. It stays null until the first getInstance call and is then reused
     * for the life of the process, so every caller shares the same Retrofit clients and services.
     */
    public static HttpClientUtil instance;
    /**
     * The unit is seconds, applied only as the connect timeout. Read and write timeouts keep
     * OkHttp's defaults because the builder never sets them.
     */
    public static final int CONNECT_TIMEOUT = 10;
    /**
     * Kept as a field because every Retrofit below calls build() on it. Each call produces a
     * separate OkHttpClient that shares the timeout and interceptor configured before the first
     * build.
     */
    private OkHttpClient.Builder okHttpBuilder;
    private Retrofit retrofit;
    private Retrofit mallRetrofit;
    private Retrofit retrofitLast;
    private Retrofit retrofitNew;
    private Retrofit retrofitShaoQing;
    private Retrofit retrofitPlayTime;
    /**
     * These service fields are created once in the constructor. Many methods instead call create
     * on a Retrofit for each request; both routes reach the same base URL when they come from the
     * same Retrofit.
     */
    ApiService apiService;
    ApiService mallApiService;
    ApiService apiServiceNew;
    PlayTimeService playTimeService;
    ApiService apiServiceLocal;
    private Retrofit retrofitLocal;

    /**
     * The instance is created on first use rather than at class load. The constructor does all
     * Retrofit setup, so the first caller pays that cost.
     */
    public static HttpClientUtil getInstance() {
        if (null == instance) {
            instance = new HttpClientUtil();
        }
        return instance;
    }

    /**
     * The interceptor must be added before any build() call, because each OkHttpClient takes a
     * snapshot of the builder's settings when it is built.
     */
    private HttpClientUtil() {
        okHttpBuilder = new OkHttpClient.Builder();
        //设置超时
        okHttpBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        //设置拦截器
        okHttpBuilder.addInterceptor(new CustomInterceptor());

        // Main client for the ApiClient business URL. It backs the apiService field and the
        // per-call retrofit.create services, whose responses are decoded by HttpResultFunc1 or
        // HttpResultFunc2, or not at all.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.CHANGE_BUSINESS_SERVICE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Used only by getAdvertisement, whose envelope is checked by HttpResultFunc4.
        retrofitLast = new Retrofit.Builder()
                .baseUrl(ApiClient.Laset_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Backs mallApiService, which showSpecialGoods uses.
        mallRetrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.MALL_SERVICE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofitLocal = new Retrofit.Builder()
                .baseUrl("http://192.168.1.176:8181/")
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Backs apiServiceNew and the many retrofitNew.create calls. Responses from this host are
        // decoded with HttpResultFunc3.
        retrofitNew = new Retrofit.Builder()
                .baseUrl(ApiClient.CHANGE_NEW_SERVICE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Uses the same base URL as retrofitNew, so calls through it reach the same host, but
        // through a separate OkHttpClient instance.
        retrofitShaoQing = new Retrofit.Builder()
                .baseUrl(ApiClient.CHANGE_NEW_SERVICE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The services are created only after their Retrofit objects exist. Moving these lines
        // above the builders would dereference null fields.
        apiService = retrofit.create(ApiService.class);
        mallApiService = mallRetrofit.create(ApiService.class);
        apiServiceNew = retrofitNew.create(ApiService.class);

        retrofitPlayTime = new Retrofit.Builder()
                .baseUrl(ApiClient.PLAYTIME_SERVICE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // This is the only service built from PlayTimeService rather than ApiService.
        // getRadioPlayTime uses it.
        playTimeService = retrofitPlayTime.create(PlayTimeService.class);
    }


    /**
     * 获取openid
     *
     * @param valueMap
     * @param observable
     */
    public void getOpenId(Map<String, String> valueMap, Observer observable) {
        // No common parameters and no decoder are applied here, so the observer receives whatever
        // object the endpoint is declared to return. Unlike toSubscribe, the chain sets no
        // unsubscribeOn.
        retrofit.create(ApiService.class).getOpenId(valueMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    public void getPromotionInfo(Map<String, String> valueMap, Observer observable) {
        // Same direct pattern as getOpenId: the caller's map is sent as given and the observer
        // gets the undecoded response on the main thread.
        retrofit.create(ApiService.class).getPromotionInfo(valueMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * 上传手机操作信息
     *
     * @param valueMap
     * @param observable
     */
    public void mobileOffice(Map<String, String> valueMap, Observer observable) {
        // The map is sent unchanged, without the fields that addCommonBody would add.
        retrofit.create(ApiService.class).mobileOffice(valueMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    public void getLibraryList(Map<String, Object> valueMap, Observer observer) {
        // Typical HttpResultFunc1 path: appNo, fid, token and deviceNo are written into the
        // caller's map, and the observer's onNext receives only the data part of the envelope. A
        // bizCode other than 200 reaches onError instead.
        addCommonBody(valueMap);
        toSubscribe(apiService.getLibraryList(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getMainBottom(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getMainBottom(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getCommonTop(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getCommonTop(valueMap).map(new HttpResultFunc1<>()), observer);
    }


    public void getDubShowCategory(Map<String, String> valueMap, Observer observer) {
        // addCommonBody takes a raw Map, so it accepts this String-valued map as well as the
        // Object-valued ones.
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowCategory(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getDubShowChange(Map<String, String> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowChange(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getDubShowHot(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // No decoder is applied, so the observer receives the full response wrapper and must check
        // its status itself.
        toSubscribe(apiService.dubShowHot(valueMap), observer);
    }

    //币明细列表
    public void getListVipHistory(Map<String, Object> imgs, Observer observer) {
        // Builds a fresh proxy from retrofitNew for each call. HttpResultFunc3 fails the stream
        // when the envelope's success flag is false and otherwise emits its result.
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getListVipHistory(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //评论书籍列表
    public void voiceDetailList(Map<String, Object> imgs, Observer observer) {
        // Goes through retrofitShaoQing, which has the same base URL as retrofitNew, and is
        // decoded by the same HttpResultFunc3.
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.voiceDetailList(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //有声书首页列表
    public void getMainLib(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        // Besides the common fields, adds app version, phone model, system version and a platform
        // tag, so the server receives device statistics with this request.
        addStatisticsBody(imgs);
        toSubscribe(apiService.getMainLib(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //首页换一换
    public void getMainLibChange(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getMainLibChange(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //评论书籍详情
    public void commentDetailList(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.commentDetailList(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //收藏并获取可用租借次数
    public void bookCollect(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.bookCollect(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //删除评论
    public void deleteComment(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.deleteComment(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //App首次启动接口
    public void AppFristStart(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        // Sends both the statistics and the common fields, like AppStart.
        addStatisticsBody(imgs);
        toSubscribe(apiService.AppFristStart(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //App启动接口
    public void AppStart(Map<String, Object> imgs, Observer observer) {
        // Statistics are added before the common fields here and after them in AppFristStart. The
        // two helpers write disjoint keys, so the order does not change the map.
        addStatisticsBody(imgs);
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.AppStart(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //获取有声书播放次数(添加播放次数接口)
    public void addPlayNum(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.addPlayNum(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //有声书评论
    public void addComment(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.addCommentBoookInfo(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //取消收藏
    public void bookCollectCancle(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.bookCollectCancle(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //新版书籍详情页
    public void getBookInfo(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitShaoQing.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getBookInfo(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //获取到绑定地址
    public void getListAddress(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        // addCommonBody is not called, so only the entries the caller placed in the map are sent.
        // No token or device id is added automatically.
        toSubscribe(apiService.getListAddress(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //获取到问题
    public void getAnswer(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getAnswer(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //获取评级题目
    public void getEvaluationDetail(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getEvaluationDetail(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //根据教育认证id获取教育书
    public void getEduBook(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getEduBook(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //获取教育认证默认绘本列表
    public void getEduBookDefault(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getEduBookDefault(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //提交答案
    public void Answer(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.answer(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //完成绑定
    public void membership(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        // Like getListAddress, this sends the caller's map without the common fields.
        toSubscribe(apiService.membership(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //会员寄送详情页
    public void getEduPayInfo(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.getEduPayInfo(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //会员信息
    public void getEduInfo(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.getEduInfo(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //图片上传
    public void uploadImage(MultipartBody.Part imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        // The request body is a single multipart part. There is no map, so no common fields can be
        // attached.
        toSubscribe(apiService.uploadImage(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //保存家庭会员审核信息
    public void saveFamilyMembershipAudit(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.saveFamilyMembershipAudit(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //读取家庭会员审核信息
    public void readFamilyMembershipAudit(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.readFamilyMembershipAudit(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //读取SDK版本号
    public void getSdkVersion(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.getSdkVersion(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //会员绑定地址
    public void getBindAddress(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.BindAddress(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //根据经纬度获取有声书馆
    public void getLIsLibrary(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.getLIsLibrary(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //读取特定的绘本
    public void getSpeciPic(Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        // Takes no parameters, so the request carries nothing besides what the service declaration
        // adds.
        toSubscribe(apiService.getSpelPic().map(new HttpResultFunc3<>()), observer);
    }

    //读取带故事绘本
    public void getPictureBook(Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.getPicBook().map(new HttpResultFunc3<>()), observer);
    }

    //添加地址
    public void AddAddress(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.addAddress(imgs).map(new HttpResultFunc3<>()), observer);
    }

    //更新地址
    public void UpdataAddress(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.UpdataAddress(imgs).map(new HttpResultFunc3<>()), observer);
    }

    public void findNextBorrow(Map<String, String> imgs, Observer observer) {
        // Decoded by HttpResultFunc2, which accepts only a code equal to "OK" and emits the result
        // field.
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.findNextBorrow(imgs).map(new HttpResultFunc2<>()), observer);
    }

    public void getDubMain(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // Uses the shared apiService field rather than a new proxy. Both point at the same base
        // URL through retrofit.
        toSubscribe(apiService.dubMain(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getCode(Map<String, Object> valueMap, Observer observer) {
        // apiServiceNew is built from retrofitNew, so this reaches the same host as the
        // retrofitNew.create calls nearby, without the common fields.
        toSubscribe(apiServiceNew.getCode(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void paybook(Map<String, Object> valueMap, Observer observer) {
        // The request is sent with the caller's map only, without the common fields, and decoded
        // by HttpResultFunc3.
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.payBook(valueMap).map(new HttpResultFunc3<>()), observer);

    }

    public void paybookDetail(Map<String, Object> valueMap, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        toSubscribe(apiService.payBookDetail(valueMap).map(new HttpResultFunc3<>()), observer);

    }

    public void getManagerWord(Observer observer) {
        // Takes no map, so the request has no common fields.
        toSubscribe(apiServiceNew.getManagerWord().map(new HttpResultFunc3<>()), observer);
    }

    public void getPayBookWord(Observer observer) {
        toSubscribe(apiServiceNew.getPayBookWord().map(new HttpResultFunc3<>()), observer);
    }

    public void getNewOrder(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getNewOrder(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getSearchCommunity(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getSearchCommunity(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void searchClassEduByName(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.searchClassEduByName(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void newSearch(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.newSearch(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void changeLoginPassWord(Map<String, Object> valueMap, Observer observer) {
        // Unlike its neighbours on apiServiceNew, this call adds the common fields, including the
        // stored token, to the map.
        addCommonBody(valueMap);
        toSubscribe(apiServiceNew.changeLoginPassWord(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getClassMessage(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getClassMessage(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void isShowAddress(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.isShowAddress(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getSearchClassCommunity(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getSearchClassCommunity(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getSearchClassCommunityClass(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getSearchClassCommunityClass(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getSearchClassEduByRegion(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getSearchClassEduByRegion(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getClassInfoByEduId(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.getClassInfoByEduId(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void isService(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.isService(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void deleteService(Map<String, Object> valueMap, Observer observer) {
        toSubscribe(apiServiceNew.deleteService(valueMap).map(new HttpResultFunc3<>()), observer);
    }

    public void dubThemeList(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubThemeList(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void showSpecialGoods(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // Goes to the mall host and skips any decoder, so the observer sees the raw envelope.
        toSubscribe(mallApiService.showSpecialGoods(valueMap), observer);
    }

    public void dubGuessLike(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubGuessLike(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void dubThemeDetail(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubThemeDetail(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void dubThemeDetialList(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubThemeDetailList(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getDubShowSystemCollect(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // The observer receives the undecoded response, as with getDubShowSearchList and the two
        // play-count calls below.
        toSubscribe(apiService.getDubShowSystemCollect(valueMap), observer);
    }

    public void getDubShowSearchList(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.searchList(valueMap), observer);
    }

    /**
     * 我的-有声秀-统计
     */
    public void dudShowCategoryDetail(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowCount(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    /**
     * 我的-有声秀
     */
    public void dudShowDetail(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowDetail(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void dubPlayTimeNum(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // No decoder is applied, so the observer sees the full wrapper and a failing bizCode does
        // not turn into onError here.
        toSubscribe(apiService.dubPlayTimeNum(valueMap), observer);
    }

    public void duPeoPlayTimeNum(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubPeoPlayTimeNum(valueMap), observer);
    }

    public void getDubShowDetailPlayPersonNum(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowDetailPersonNum(valueMap).map(new HttpResultFunc1<>()), observer);
    }


    public void addFavorites(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowAddFavorite(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getAllBook(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getAllBook(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void addPraise(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowPraise(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getAdvertisement(Map<String, Object> imgs, Observer observer) {
        // Goes to retrofitLast. HttpResultFunc4 emits data only when the envelope's info text
        // equals "success" exactly; any other value, including null, becomes an HttpException
        // carrying that text.
        ApiService apiService = retrofitLast.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getAdvertisement(imgs).map(new HttpResultFunc4<>()), observer);
    }

    public void SearchDubShow(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowSearch(valueMap).map(new HttpResultFunc1<>()), observer);
    }


    public void cancleFavorites(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowCancleFavorite(valueMap).map(new HttpResultFunc1<>()), observer);
    }


    public void getDubShowDetailPraise(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowDetailPraise(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    /**
     * 有声秀评论
     */
    public void addDicuss(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.addComment(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getDicuss(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getDiscuss(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getDubShowQueryPeoDetail(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.dubShowQueryPeoDetail(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void deleteMyDub(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.deleteMyDub(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getWalletStatics(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getWalletList(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getRedPacketInfo(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getRedPacketInfo(valueMap).map(new HttpResultFunc1<>()), observer);
    }

    public void getRedPackList(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        // The observer receives the raw response because no decoder is chained.
        toSubscribe(apiService.getRedPackDetail(valueMap), observer);
    }


    public void getCouponsList(Map<String, Object> valueMap, Observer observer) {
        addCommonBody(valueMap);
        toSubscribe(apiService.getCouponsList(valueMap), observer);
    }


    /**
     * Rxjava Retrofit方式下载文件：
     * 1、RxJava下载功能
     * 2、Retrofit+RxJava的下载封装
     *
     * @param url
     * @param observer
     */
    public void downloadFile(String url, Observer observer) {
        // No observeOn is set, so onNext, onError and onComplete run on an io thread. The observer
        // has to switch threads itself before touching views.
        retrofit.create(ApiService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    /**
     * 根据获取地址获取数据
     *
     * @param imgs
     * @param observer
     */
    public void listEduByRegionId(HashMap<String, String> imgs, Observer observer) {
        // Declared with HashMap rather than Map, but the handling is the same: common fields are
        // added and the response is decoded with HttpResultFunc2.
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.listEduByRegionId(imgs).map(new HttpResultFunc2<>()), observer);
    }


    /**
     * 电子币列表
     *
     * @param imgs
     * @param observer
     */
    public void getListVip(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofitNew.create(ApiService.class);
        // The common fields are not added, so the caller's map must already hold whatever the
        // endpoint needs.
        toSubscribe(apiService.getListVip(imgs).map(new HttpResultFunc3<>()), observer);
    }


    public void payFeeMemb(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        // Common fields are added, but the response reaches the observer undecoded.
        toSubscribe(apiService.payFeeMemb(imgs), observer);
    }

    public void getListLib(Map<String, String> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getListLib(imgs).map(new HttpResultFunc2<>()), observer);
    }


    public void depositToMemb(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.depositToMemb(imgs), observer);
    }

    public void getReleasedDub(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getMyReleasedDub(imgs).map(new HttpResultFunc1<>()), observer);
    }

    public void getPraiseList(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getPraiseList(imgs).map(new HttpResultFunc1<>()), observer);
    }

    public void deployRecord(Map<String, RequestBody> imgs, Observer observer) {
        // The map holds RequestBody parts, and addCommonBody is not applied. The parts go out
        // exactly as the caller built them.
        toSubscribe(apiService.deployRecord(imgs).map(new HttpResultFunc1<>()), observer);
    }

    /**
     * 热搜榜
     *
     * @param imgs
     * @param observer
     */

    public void getHotDubSearch(Map<String, Object> imgs, Observer observer) {
        ApiService apiService = retrofit.create(ApiService.class);
        addCommonBody(imgs);
        toSubscribe(apiService.getHotSearch(imgs).map(new HttpResultFunc1<>()), observer);
    }


    public void getAdList(Map<String, Object> paramsMap, Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(apiService.getAdList(paramsMap).map(new HttpResultFunc1<>()), observer);
    }

    public void adClick(Map<String, Object> paramsMap, Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(apiService.addClick(paramsMap), observer);
    }


    /**
     * 在借的图书
     *
     * @param paramsMap
     * @param observer
     */
    public void findLatestBorrow(Map<String, String> paramsMap, Observer observer) {
        addCommonBody(paramsMap);
        // Uses retrofitNew and HttpResultFunc3 with the common fields. The same pattern is
        // repeated in pageHistoryBorrow and applyReturnBookBag below.
        toSubscribe(retrofitNew.create(ApiService.class).findLatestBorrow(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    /**
     * 历史借阅
     *
     * @param paramsMap
     * @param observer
     */
    public void pageHistoryBorrow(Map<String, String> paramsMap, Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).pageHistoryBorrow(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    /**
     *申请还书
     * @param paramsMap
     * @param observer
     */
    public void applyReturnBookBag(Map<String, String> paramsMap, Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).applyReturnBookBag(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    /**
     * 获取地频道列表
     * @param imgs
     * @param observer
     */
    public void getChannelList(Map<String, Object> imgs, Observer observer) {
        // A fresh proxy from retrofit is used without the common fields, and the response is
        // decoded by HttpResultFunc1.
        toSubscribe(retrofit.create(ApiService.class).getChannelList(imgs).map(new HttpResultFunc1<>()), observer);
    }

    /**
     * 获取地频道列表的书籍
     * @param imgs
     * @param observer
     */
    public void getDaltonBookCategory(Map<String, Object> imgs, Observer observer) {
        addCommonBody(imgs);
        // The same host as HttpResultFunc1 calls is used, but this endpoint's envelope is checked
        // with HttpResultFunc2 (code "OK"). The decoder must match the endpoint's shape, not the
        // host.
        toSubscribe(apiService.getDaltonBookCategory(imgs).map(new HttpResultFunc2<>()), observer);
    }

    /**
     * 获取首页书籍转播单推荐列表
     * @param imgs
     * @param observer
     */
    public void getIndexBook(Map<String, Object> imgs, Observer observer) {
        addCommonBody(imgs);
        toSubscribe(apiService.indexBook(imgs).map(new HttpResultFunc2<>()), observer);
    }

    /**
     * 在家订书
     * @param imgs
     * @param observer
     */
    public void newPostReserve(Map<String, Object> imgs, Observer observer) {
        // Neither common fields nor a decoder are applied. The caller's map is sent as is and the
        // raw response is delivered.
        toSubscribe(apiService.newPostReserve(imgs), observer);
    }

    /**
     * 获取家长故事达人列表
     * @param imgs
     * @param observer
     */
    public void storyDaRen(Map<String, Object> imgs, Observer observer) {
        addCommonBody(imgs);
        // Follows the apiService and HttpResultFunc1 pattern, so success depends on bizCode 200.
        // bookStory and teacherRecord below do the same.
        toSubscribe(apiService.storyDaRen(imgs).map(new HttpResultFunc1<>()), observer);
    }

    public void bookStory(Map<String, Object> imgs, Observer observer) {
        addCommonBody(imgs);
        toSubscribe(apiService.bookStory(imgs).map(new HttpResultFunc1<>()), observer);
    }

    public void teacherRecord(Map<String, Object> imgs, Observer observer) {
        addCommonBody(imgs);
        toSubscribe(apiService.teacherRecord(imgs).map(new HttpResultFunc1<>()), observer);
    }


    /**
     * 自定义拦截器
     */
    private class CustomInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Sends the request where NetClient.redirect says and returns the response as is. As an
            // application interceptor added with addInterceptor, it runs once per call, not once
            // per redirect or retry.
            Request request = chain.request();
            Utils.MyLog("net", "开始访问网络");
            // The full URL string is compared with redirect's answer. Only when the two differ is
            // the request rebuilt, so unmapped URLs pass through untouched.
            String url = request.url().toString();
            String target = NetClient.redirect(url);
            if (!target.equals(url)) {
                // The rewritten request keeps the method, body and other headers. It gains the
                // ORIGINAL_HOST header holding NetClient.originalHost of the URL before rewriting.
                request = request.newBuilder().url(target).header(NetClient.ORIGINAL_HOST, NetClient.originalHost(url)).build();
            }

            // The response, including any error status, is returned unchanged. Envelope checks
            // happen later in the decoders.
            Response response = chain.proceed(request);

            return response;

        }
    }

    /**
     * 响应结果解析器
     *
     * @param <T>
     */
    private class HttpResultFunc1<T> implements Function<BaseDataBean<T>, T> {
        @Override
        public T apply(BaseDataBean<T> tBaseDataBean) throws Exception {
            // Logs the data and bizCode before the check, so both failing and successful envelopes
            // appear in the log.
            Utils.MyLog("HttpResultFunc1", String.valueOf(tBaseDataBean.getData()) + "======HttpResultFunc1====" + tBaseDataBean.getInfo().getBizCode());
            // An exception thrown inside map ends the stream with onError, so the observer never
            // gets onNext. For example, a bizCode of 500 with some bizMsg becomes an HttpException
            // built from both values and reaches onError.
            if (tBaseDataBean.getInfo().getBizCode() != 200) {
                throw new HttpException(HttpException.getDetailMsg(tBaseDataBean.getInfo().getBizCode(), tBaseDataBean.getInfo().getBizMsg()));
            }
            return tBaseDataBean.getData();//获取到data的值
        }
    }

    /**
     * Decodes NewBaseBean envelopes by reading their public success flag. It is used for the
     * retrofitNew, retrofitShaoQing and PlayTimeService calls.
     */
    private class HttpResultFunc3<T> implements Function<NewBaseBean<T>, T> {

        @Override
        public T apply(NewBaseBean<T> tBaseDataBean2) throws Exception {
            // When success is false, the log message is turned into an HttpException and the
            // result is discarded.
            if (!tBaseDataBean2.success) {
                throw new HttpException(HttpException.getDetailMsg(tBaseDataBean2.getLogMessage()));
            }
            return tBaseDataBean2.getResult();//获取到result的值
        }
    }

    /**
     * 响应结果解析器
     *
     * @param <T>
     */
    private class HttpResultFunc2<T> implements Function<BaseDataBean2<T>, T> {
        @Override
        public T apply(BaseDataBean2<T> tBaseDataBean2) throws Exception {
            // Calling equals on the constant handles a null code. A missing code counts as
            // failure, as does any spelling other than exactly "OK".
            if (!"OK".equals(tBaseDataBean2.getCode())) {
                throw new HttpException(HttpException.getDetailMsg(tBaseDataBean2.getMessage()));
            }
            return tBaseDataBean2.getResult();//获取到result的值
        }
    }

    /**
     * 响应结果解析器
     *
     * @param <T>
     */
    private class HttpResultFunc4<T> implements Function<BaseDataBean3<T>, T> {

        @Override
        public T apply(BaseDataBean3<T> tBaseDataBean3) throws Exception {
            // The comparison is case-sensitive, so "Success" fails. On failure the exception
            // message is built from the same info text.
            if (!"success".equals(tBaseDataBean3.getInfo())) {
                throw new HttpException(HttpException.getDetailMsg(tBaseDataBean3.getInfo()));
            }
            return tBaseDataBean3.getData();//获取到result的值
        }
    }

    //添加订阅者
    private <T> void toSubscribe(Observable mObservable, Observer observer) {
        mObservable.subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(observer);//添加订阅者
    }

    /**
     * Writes the app's version name, the device model, the OS version and the fixed tag "android"
     * into the caller's map. Any existing values under these keys are overwritten.
     */
    private void addStatisticsBody(Map map) {
        //版本号、手机环境
        map.put("appVersion", GetAppManagerUtils.getInstance().getVersionName(FFApp.getContext()));
        map.put("phoneModel", GetAppManagerUtils.getInstance().getSystemModel());
        map.put("systVer", GetAppManagerUtils.getInstance().getSystemVersion());
        map.put("sign", "android");
    }

    /**
     * Mutates the caller's map in place, so the map keeps these entries after the call. A map
     * reused for a later request gets fresh fid, token and deviceNo values each time. A map that
     * rejects put would fail here before any request is made.
     */
    private void addCommonBody(Map map) {
        // The value is a fixed string, identical for every request.
        map.put("appNo", "1001");
        map.put("fid", FFApp.getInstance().getSharePreference().getFID());
        map.put("token", FFApp.getInstance().getSharePreference().getTonken());
        map.put("deviceNo", GetAppManagerUtils.getInstance().getAndroidId(FFApp.context));
    }

    public void getRadioPlayTime(Map<String,String> params,Observer observer) {
        // The play-time host is used without the common fields, and the response is decoded with
        // HttpResultFunc3.
        toSubscribe(playTimeService.getRadioPlayTime(params).map(new HttpResultFunc3<>()), observer);
    }

    public void getExpire(Map<String,Object> paramsMap,Observer observer) {
        // The same retrofitNew, common fields and HttpResultFunc3 pattern continues through the
        // methods below.
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).getExpire(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    public void delayBookReturn(Map<String,Object> paramsMap,Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).delayBookReturn(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    public void bookReturn(Map<String,Object> paramsMap,Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).bookReturn(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getLibraryFictitious(Map<String,Object> paramsMap,Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).getLibraryFictitious(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    /**
     * Takes a raw Map, so any key and value types are accepted and sent.
     */
    public void getExpressList(Map paramsMap,Observer observer) {
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).getExpressList(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

    public void getExpressDetail(Map<String,String> paramsMap,Observer observer) {
        // 在加入token前记录参数
        Log.e("参数","paramsMap="+paramsMap);
        addCommonBody(paramsMap);
        toSubscribe(retrofitNew.create(ApiService.class).getExpressDetail(paramsMap).map(new HttpResultFunc3<>()), observer);
    }

}
