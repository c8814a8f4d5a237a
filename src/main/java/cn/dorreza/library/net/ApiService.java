/*
 * Declares the app's HTTP calls to its library, picture-book, membership, address, wallet and
 * read-aloud (dubbing) back ends as Retrofit methods, each returning an RxJava Observable that
 * sends its request only when subscribed. Callers pass a parameter map: @QueryMap puts it in the
 * URL, @FieldMap sends it as a form body, and @PartMap or @Part sends multipart data. Relative
 * paths resolve against the Retrofit instance's base URL, while getOpenId, getPromotionInfo and
 * downloadFile's @Url target the address given. Results arrive in several envelope types
 * (BaseDataBean, BaseDataBean2/3, NewBaseBean, NewBaseBean1, bare beans, or raw
 * Response<ResponseBody>), so callers must unwrap each according to its declared type.
 */
package cn.dorreza.library.net;

import cn.dorreza.library.common.CurWeekDataBean;
import cn.dorreza.library.common.ExpressDetailDataBean;
import cn.dorreza.library.common.ExpressListDataBean;
import cn.dorreza.library.common.HistoryBookListDataBean;
import cn.dorreza.library.common.ListLibDataBean;
import cn.dorreza.library.common.MyBookListEmptyDataBean;
import cn.dorreza.library.common.VipDataBean;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.AddAddressBean;
import cn.dorreza.library.model.AdvertisementBean;
import cn.dorreza.library.model.BabyAnwerBean;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.BaseDataBean2;
import cn.dorreza.library.model.BaseDataBean3;
import cn.dorreza.library.model.BookCollectBean;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.model.BookExpireBean;
import cn.dorreza.library.model.BookInfoCommentDetailBean;
import cn.dorreza.library.model.BookStoryBean;
import cn.dorreza.library.model.DaltonBookCategoryBean;
import cn.dorreza.library.model.DiscussDataBean;
import cn.dorreza.library.model.DubMainBean;
import cn.dorreza.library.model.DubShowCatergoryDaBean;
import cn.dorreza.library.model.DubShowChangeDataBean;
import cn.dorreza.library.model.DubShowDetailDataBean;
import cn.dorreza.library.model.DubShowDetailDubNumDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.model.DubShowPeoDetailDataBean;
import cn.dorreza.library.model.DubShowPraiseRankDataBean;
import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.model.DubThemeDetailBean;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.DudPeopleCountBean;
import cn.dorreza.library.model.EvaluationDetailBean;
import cn.dorreza.library.model.ExtendBean;
import cn.dorreza.library.model.GetClassMessageBean;
import cn.dorreza.library.model.GetCodeBean;
import cn.dorreza.library.model.GetEduBookBean;
import cn.dorreza.library.model.GetEduBookBeanDefault;
import cn.dorreza.library.model.GetManagerWordBean;
import cn.dorreza.library.model.IndexBookBean;
import cn.dorreza.library.model.IsLibraryBean;
import cn.dorreza.library.model.IsServiceBean;
import cn.dorreza.library.model.IsShowAddrassBean;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.model.MyReleaseDubBean;
import cn.dorreza.library.model.NewBaseBean;
import cn.dorreza.library.model.NewBaseBean1;
import cn.dorreza.library.model.NewBaseDataBean;
import cn.dorreza.library.model.NewBookInfoBean;
import cn.dorreza.library.model.NewPostReserve;
import cn.dorreza.library.model.NewSearchBean;
import cn.dorreza.library.model.PayBookBean;
import cn.dorreza.library.model.PayInfoBean;
import cn.dorreza.library.model.RedPacketInfoBean;
import cn.dorreza.library.model.RefunDataBean;
import cn.dorreza.library.model.RegionInfoClass;
import cn.dorreza.library.model.ReleasedDubBean;
import cn.dorreza.library.model.Result2Bean;
import cn.dorreza.library.model.ResultBean;
import cn.dorreza.library.model.SdkVersionBean;
import cn.dorreza.library.model.SearchCommunityBean;
import cn.dorreza.library.model.SearchEduByClassBean;
import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.model.SpcilPicBean;
import cn.dorreza.library.model.StoryDaRenBean;
import cn.dorreza.library.model.TeacherRecordsBean;
import cn.dorreza.library.model.UploadImageBean;
import cn.dorreza.library.model.VipHistoryBean;
import cn.dorreza.library.model.WXOpenIDBean;
import cn.dorreza.library.model.WalletStaticBean;
import cn.dorreza.library.model.getClassInfoByEduIdBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 首次落地页面
     *
     * @param options
     * @return
     */
    @POST("api/advert/list")
    Observable<BaseDataBean<AdDataBean>> getAdList(@QueryMap Map<String, Object> options);

    /**
     * 频道列表
     *
     * @param options
     * @return
     */
    @GET("api/channel/sub/list")
    Observable<BaseDataBean<ArrayList<ListBean>>> getChannelList(@QueryMap Map<String, Object> options);

    /**
     * 频道推荐详情列表
     *
     * @param options
     * @return
     */
    @GET("api/cChannelRecommendDetail/list")
    Observable<BaseDataBean<ArrayList<BookDataBean>>> getAllBook(@QueryMap Map<String, Object> options);

    /**
     * 频道推荐列表
     *
     * @param options
     * @return
     */
    @GET("api/channelRecommend/list")
    Observable<BaseDataBean<ArrayList<LibraryDataBean>>> getLibraryList(@QueryMap Map<String, Object> options);


    /**
     * 首页头部特点
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/channel/sub/list")
    Observable<BaseDataBean<DiscussDataBean>> getCommonTop(@FieldMap Map<String, Object> options);

    /**
     * 首页其它
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/channelRecommend/list")
    Observable<BaseDataBean<DiscussDataBean>> getMainBottom(@FieldMap Map<String, Object> options);

    /**
     * 评论列表
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/comments/read/list")
    Observable<BaseDataBean<DiscussDataBean>> getDiscuss(@FieldMap Map<String, Object> options);

    /**
     * 添加评论
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/comments/add/comment")
    Observable<BaseDataBean<DubUploadBean>> addComment(@FieldMap Map<String, Object> options);

    /**
     * 删除自己的配音
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/dubbing/delete/my/dubbing")
    Observable<BaseDataBean<DubUploadBean>> deleteMyDub(@FieldMap Map<String, Object> options);

    /**
     * 红包领取详情
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/redPacket/list/detail")
    Observable<Response<ResponseBody>> getRedPackDetail(@FieldMap Map<String, Object> options);

    /**
     * 红包信息
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/redPacket/get/info")
    Observable<BaseDataBean<RedPacketInfoBean>> getRedPacketInfo(@FieldMap Map<String, Object> options);

    /**
     * 热门搜索
     *
     * @param options
     * @return
     */
    @POST("api/searchStatistics/read/list")
    Observable<BaseDataBean<List<String>>> getHotSearch(@QueryMap Map<String, Object> options);

    /**
     * 添加广告点击
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/advert/add/click")
    Observable<Response<ResponseBody>> addClick(@FieldMap Map<String, Object> options);

    /**
     * 获取优惠券
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("api/coupon/list/detail")
    Observable<Response<ResponseBody>> getCouponsList(@FieldMap Map<String, Object> options);

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("app/upload/uploadImage")
    Observable<NewBaseBean<UploadImageBean>> uploadImage(
            @Part MultipartBody.Part file
    );

    /**
     * 朗读任务
     *
     * @param options
     * @return
     */
    @Multipart
    @POST("api/dubbing/add/deploy")
    Observable<BaseDataBean<DubUploadBean>> deployRecord(
            @PartMap Map<String, RequestBody> options
    );

    /**
     * 以流的方式下载文件
     *
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);

    /**
     * H5弹出广告
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getPopupAdConfig")
    Observable<BaseDataBean3<AdvertisementBean>> getAdvertisement(@FieldMap Map<String, Object> params);

    /**
     * 小朋友微信用OpenId
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("https://lms.example//api/wallet/recharge/getOpenId")
    Observable<NewBaseBean1<WXOpenIDBean>> getOpenId(@FieldMap Map<String, String> options);

    /**
     * 最新借阅
     *
     * @param options
     * @return
     */
    @GET("home/special/gets")
    Observable<NewBaseBean<CurWeekDataBean>> findLatestBorrow(@QueryMap Map<String, String> options);

    /**
     * 通过邀请码返回Edu
     *
     * @return
     */
    @GET("admin/edu/searchEduByInvCode")
    Observable<NewBaseBean<GetCodeBean>> getCode(@QueryMap Map<String, Object> params);

    /**
     * 历史借阅
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("bookBagBorrow/pageHistoryBorrow")
    Observable<NewBaseBean<HistoryBookListDataBean>> pageHistoryBorrow(@FieldMap Map<String, String> options);

    /**
     * 搜索图书馆
     *
     * @param params
     * @return
     */
    @GET("app/edu/search")
    Observable<NewBaseBean<NewSearchBean>> getLibraryFictitious(@QueryMap Map<String, Object> params);

    /**
     * 点读图书
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/pageMemberShip")
    Observable<BaseDataBean<StoryDaRenBean>> storyDaRen(@FieldMap Map<String, Object> options);

    /**
     * 大人点读
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/listTaletelingByUser")
    Observable<BaseDataBean<Result2Bean<TeacherRecordsBean>>> teacherRecord(@FieldMap Map<String, Object> options);

    /**
     * 一个图书的点读
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/listTaletelingByBook")
    Observable<BaseDataBean<ResultBean<BookStoryBean>>> bookStory(@FieldMap Map<String, Object> options);

    /**
     * @param options 维权
     * @return
     */
    @FormUrlEncoded
    @POST("membership/listKiddieMembershipByFid")
    Observable<NewBaseBean<List<VipDataBean>>> getListVip(@FieldMap Map<String, Object> options);

    /**
     * @param options 维权充值历史
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/pageRechargeHistory")
    Observable<NewBaseBean<VipHistoryBean>> getListVipHistory(@FieldMap Map<String, Object> options);

    //-------------------------余额提现记录--------------
    @FormUrlEncoded
    @POST("cache/getCashPage")
    Observable<RefunDataBean> showSpecialGoods(@FieldMap Map<String, Object> options);

    /**
     * 获取评估题目
     *
     * @param options
     * @return
     */
    @GET("app/assess/getAssess")
    Observable<NewBaseBean<ArrayList<BabyAnwerBean>>> getAnswer(@QueryMap Map<String, Object> options);

    /**
     * 回答问题
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("app/assess/answer")
    Observable<NewBaseBean<String>> answer(@FieldMap Map<String, Object> options);

    /**
     * 评估报告
     *
     * @param params
     * @return
     */
    @GET("app/assess/report")
    Observable<NewBaseBean<EvaluationDetailBean>> getEvaluationDetail(@QueryMap Map<String, Object> params);

    /**
     * 绑定地址
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/fancyUser/bindShippingAddress")
    Observable<NewBaseBean<String>> BindAddress(@FieldMap Map<String, Object> params);

    /**
     * 是否显示地址
     *
     * @param params
     * @return
     */
    @GET("app/edu/getKiddieEduAddr")
    Observable<NewBaseBean<IsShowAddrassBean>> isShowAddress(@QueryMap Map<String, Object> params);

    /**
     * 按区域获取图书馆列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/listEduByRegionId")
    Observable<BaseDataBean2<ArrayList<ListLibDataBean>>> getListLib(@FieldMap Map<String, String> params);

    /**
     * 当前绘本图书馆
     *
     * @param params
     * @return
     */
    @GET("home/getCurrent")
    Observable<NewBaseBean<MainLibBean>> getMainLib(@QueryMap Map<String, Object> params);

    /**
     * 当前绘本图书馆书籍的变换
     *
     * @param params
     * @return
     */
    @GET("home/change")
    Observable<NewBaseBean<ArrayList<MainLibBean.BookVoListBean>>> getMainLibChange(@QueryMap Map<String, Object> params);

    /**
     * 获取首页的绘本第一页
     *
     * @param params
     * @return
     */
    @GET("home/getEduBook")
    Observable<NewBaseBean<ArrayList<GetEduBookBean>>> getEduBook(@QueryMap Map<String, Object> params);

    /**
     * 获取图书详情
     *
     * @param params
     * @return
     */
    @GET("app/bookInfo/get")
    Observable<NewBaseBean<NewBookInfoBean>> getBookInfo(@QueryMap Map<String, Object> params);


    /**
     * 获取点读音频列表
     *
     * @param params
     * @return
     */
    @GET("app/taleteling/get")
    Observable<NewBaseBean<ArrayList<NewBookInfoBean.TaletelingVoListBean>>> voiceDetailList(@QueryMap Map<String, Object> params);


    /**
     * 投递绘本归还申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/promote/applyReturnBookBag")
    Observable<NewBaseBean<String>> applyReturnBookBag(@FieldMap Map<String, String> params);

    /**
     * Fetches the latest app version info with a GET to system/getApkVersion. Each map entry
     * becomes a query parameter through its toString value, so an empty map sends a bare request.
     * Retrofit rejects a null key or value in the map with an IllegalArgumentException. Nothing is
     * sent until the Observable is subscribed. Because the result is a converted body type rather
     * than Response, a non-2xx reply reaches the subscriber as an HttpException in onError. A
     * success is emitted as one NewBaseBean<SdkVersionBean>, and the caller then unwraps the
     * SdkVersionBean from it.
     */
    @GET("system/getApkVersion")
    Observable<NewBaseBean<SdkVersionBean>> getSdkVersion(@QueryMap Map<String, Object> params);

    /**
     * 绘本逾期
     *
     * @param whoId
     * @return
     */
    @GET("app/bookbag/expire")
    Observable<NewBaseBean<List<BookExpireBean>>> getExpire(@QueryMap Map<String, Object> whoId);


    /**
     * 绘本快递单号
     *
     * @param params
     * @return
     */
    @GET("app/bookbag/expressDetail")
    Observable<NewBaseBean<ExpressDetailDataBean>> getExpressDetail(@QueryMap Map<String, String> params);

    /**
     * 绘本快递列表
     *
     * @param params
     * @return
     */
    @GET("app/bookbag/expressList")
    Observable<NewBaseBean<ExpressListDataBean>> getExpressList(@QueryMap Map<String, String> params);

    /**
     * 绘本归还
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/bookbag/return")
    Observable<NewBaseBean<String>> bookReturn(@FieldMap Map<String, Object> params);

    /**
     * 图书馆顶部
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/category/getBookCallNumber")
    Observable<BaseDataBean2<IndexBookBean>> indexBook(@FieldMap Map<String, Object> params);

    /**
     * 达尔顿绘本分类
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/category/getCategory")
    Observable<BaseDataBean2<List<DaltonBookCategoryBean>>> getDaltonBookCategory(@FieldMap Map<String, Object> params);

    /**
     * 特别的绘本
     *
     * @return
     */
    @GET("home/picture/get")
    Observable<NewBaseBean<ArrayList<SpcilPicBean>>> getPicBook();

    /**
     * 推广信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://lms.example/admin/fancyUser/getPromotionInfo")
    Observable<NewBaseBean<ExtendBean>> getPromotionInfo(@FieldMap Map<String, String> params);

    /**
     * 绘本延期
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/bookbag/delay")
    Observable<NewBaseBean<String>> delayBookReturn(@FieldMap Map<String, Object> params);

    /**
     * admin developmemt change vip level
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/membership/rechargeMembershipFree")
    Observable<BaseDataBean2<List<VipDataBean>>> payFeeMemb(@FieldMap Map<String, Object> options);


    /**
     * admin 服务选择功能
     *
     * @return
     */
    @FormUrlEncoded
    @POST("audit/getFamilyMembershipAudit")
    Observable<NewBaseBean<IsServiceBean>> isService(@FieldMap Map<String, Object> options);

    /**
     * 专门的图书馆接口的服务
     *
     * @param params
     * @return
     */
    @GET("admin/manage/findManageUserBySysNo")
    Observable<NewBaseBean<IsLibraryBean>> getLIsLibrary(@QueryMap Map<String, Object> params);

    /**
     * 设置家庭服务
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("audit/saveFamilyMembershipAudit")
    Observable<NewBaseBean<String>> saveFamilyMembershipAudit(@FieldMap Map<String, Object> options);

    /**
     * 读取家庭服务
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("audit/readFamilyMembershipAudit")
    Observable<NewBaseBean<String>> readFamilyMembershipAudit(@FieldMap Map<String, Object> options);

    /**
     * 删除家庭服务
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("audit/removeFamilyMembershipAudit")
    Observable<NewBaseBean<String>> deleteService(@FieldMap Map<String, Object> options);

    /**
     * 添加用户地址
     *
     * @param jsonObj
     * @return
     */
    @FormUrlEncoded
    @POST("app/fancyUser/saveShippingAddress")
    Observable<NewBaseBean<AddAddressBean>> addAddress(@FieldMap Map<String, Object> jsonObj);

    /**
     * @param options
     * @return 绑定知根用户
     */
    @FormUrlEncoded
    @POST("docking/membership")
    Observable<NewBaseBean<String>> membership(@FieldMap Map<String, Object> options);

    /**
     * @param options
     * @return 搜索图书馆 区域选择
     */
    @GET("admin/regionInfo/findRegionInfo")
    Observable<NewBaseBean<ArrayList<RegionInfoClass>>> getSearchClassCommunity(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 搜索图书馆 搜索社区
     */
    @GET("admin/edu/searchEduByNameOrKeyWord")
    Observable<NewBaseBean<ArrayList<SearchCommunityBean>>> getSearchCommunity(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 搜索图书馆 搜索图书馆
     */
    @GET("admin/edu/searchClassEduByRegion")
    Observable<NewBaseBean<ArrayList<SearchEduByRegionBean>>> getSearchClassEduByRegion(@QueryMap Map<String, Object> options);


    /**
     * @param options
     * @return 搜索图书馆 搜索图书馆Name
     */
    @GET("admin/edu/searchClassEduByName")
    Observable<NewBaseBean<ArrayList<SearchEduByRegionBean>>> searchClassEduByName(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 搜索图书馆 搜索这个图书馆的class
     */
    @GET("admin/edu/getClassInfoByEduId")
    Observable<NewBaseBean<ArrayList<getClassInfoByEduIdBean>>> getClassInfoByEduId(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 搜索图书馆 这个图书馆的class
     */
    @GET("admin/edu/getClassInfoByEduId")
    Observable<NewBaseBean<ArrayList<SearchEduByClassBean>>> getSearchClassCommunityClass(@QueryMap Map<String, Object> options);

    /**
     * @return 热点信息
     */
    @GET("home/special/get")
    Observable<NewBaseBean<ArrayList<SpcilPicBean>>> getSpelPic();

    /**
     * @param options
     * @return 注册
     */
    @FormUrlEncoded
    @POST("orderEdu/saveRelationve")
    Observable<NewBaseBean<String>> getNewOrder(@FieldMap Map<String, Object> options);

    /**
     * @param options
     * @return 所有的图书馆
     */
    @FormUrlEncoded
    @POST("app/membership/listEduByRegionId")
    Observable<BaseDataBean2<List<cn.dorreza.library.common.LibraryDataBean>>> listEduByRegionId(@FieldMap Map<String, String> options);

    /**
     * @param options
     * @return 预定书
     */
    @FormUrlEncoded
    @POST("app/borrow/reserve")
    Observable<NewPostReserve> newPostReserve(@FieldMap Map<String, Object> options);

    /**
     * @param options
     * @return 图书馆信息
     */
    @GET("app/edu/getEduInfo")
    Observable<NewBaseBean<PayInfoBean>> getEduInfo(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 图书馆的班级信息
     */
    @GET("app/classInfo/getClassInfoByEdu")
    Observable<NewBaseBean<ArrayList<GetClassMessageBean>>> getClassMessage(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 图书馆支付信息
     */
    @GET("app/edu/getEduPayInfo")
    Observable<NewBaseBean<PayInfoBean>> getEduPayInfo(@QueryMap Map<String, Object> options);

    /**
     * @param options
     * @return 绘本信息
     */
    @FormUrlEncoded
    @POST("app/bookBagBorrow/findNextBorrow")
    Observable<BaseDataBean2<MyBookListEmptyDataBean>> findNextBorrow(@FieldMap Map<String, String> options);

    /**
     * @param params
     * @return 收货地址列表
     */
    @GET("app/fancyUser/getShippingAddressList")
    Observable<NewBaseBean<ArrayList<AddAddressBean>>> getListAddress(@QueryMap Map<String, Object> params);

    /**
     * @param options
     * @return 更改地址
     */
    @FormUrlEncoded
    @POST("app/fancyUser/updateShippingAddress")
    Observable<NewBaseBean<AddAddressBean>> UpdataAddress(@FieldMap Map<String, Object> options);

    /**
     * @param params
     * @return 移动办证
     */
    @FormUrlEncoded
    @POST("api/mAFunction/read/listFunctionByCustomerId")
    Observable<Response<ResponseBody>> mobileOffice(@FieldMap Map<String, String> params);

    /**
     * @param options
     * @return 更改密码
     */
    @FormUrlEncoded
    @POST("app/fancy/edit/pass")
    Observable<NewBaseBean<String>> changeLoginPassWord(@FieldMap Map<String, Object> options);

    /**
     * @param options
     * @return 支付押金
     */
    @FormUrlEncoded
    @POST("app/membership/balanceToMembership")
    Observable<BaseDataBean2> depositToMemb(@FieldMap Map<String, Object> options);

    /**
     * @param options 搜索结果
     * @return 搜索功能
     */
    @GET("app/edu/searchByKeyWord")
    Observable<NewBaseBean<NewSearchBean>> newSearch(@QueryMap Map<String, Object> options);

    /**
     * @param options 我的钱包状态
     * @return 我的钱包
     */
    @FormUrlEncoded
    @POST("api/wallet/list/statistics")
    Observable<BaseDataBean<WalletStaticBean>> getWalletList(@FieldMap Map<String, Object> options);

    /**
     * @param options 收藏的绘本
     * @return 收藏的绘本功能
     */
    @FormUrlEncoded
    @POST("app/userRecord/ins")
    Observable<NewBaseBean<BookCollectBean>> bookCollect(@FieldMap Map<String, Object> options);

    /**
     * @param options 取消收藏的绘本
     * @return 取消收藏的绘本功能
     */
    @FormUrlEncoded
    @POST("app/userRecord/rem")
    Observable<NewBaseBean<String>> bookCollectCancle(@FieldMap Map<String, Object> options);

    /**
     * @param options 详细评论列表
     * @return
     */
    @GET("app/comment/get")
    Observable<NewBaseBean<BookInfoCommentDetailBean>> commentDetailList(@QueryMap Map<String, Object> options);

    /**
     * @param options 给绘本添加评论列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/comment/insComment")
    Observable<NewBaseBean<String>> addCommentBoookInfo(@FieldMap Map<String, Object> options);

    /**
     * @param options 删除自己的评论
     * @return
     */
    @FormUrlEncoded
    @POST("app/comment/remComment")
    Observable<NewBaseBean<String>> deleteComment(@FieldMap Map<String, Object> options);

    /**
     * @param options 首次启动
     * @return
     */
    @FormUrlEncoded
    @POST("app/buryingPoint/firstStartup")
    Observable<NewBaseBean<String>> AppFristStart(@FieldMap Map<String, Object> options);

    /**
     * @param options 启动
     * @return
     */
    @FormUrlEncoded
    @POST("app/buryingPoint/startup")
    Observable<NewBaseBean<String>> AppStart(@FieldMap Map<String, Object> options);

    /**
     * @param params 获取首页默认绘本
     * @return
     */
    @GET("home/getEduBookDefault")
    Observable<NewBaseBean<GetEduBookBeanDefault>> getEduBookDefault(@QueryMap Map<String, Object> params);

    /**
     * 增加播放的数目 点读单篇音频
     *
     * @param params
     * @return
     */
    @GET("app/taleteling/play")
    Observable<NewBaseBean<String>> addPlayNum(@QueryMap Map<String, Object> params);

    /**
     * 获取管理员消息
     *
     * @return
     */
    @POST("admin/edu/get_edupay_info")
    Observable<NewBaseBean<GetManagerWordBean>> getManagerWord();

    /**
     * 获取管理员消息
     *
     * @return
     */
    @POST("admin/edu/get_bookpay_info")
    Observable<NewBaseBean<GetManagerWordBean>> getPayBookWord();

    /**
     * 借阅绘本赔付信息
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("bookBagBorrow/payfor/getBookBorrowInfo")
    Observable<NewBaseBean<PayBookBean>> payBook(@FieldMap Map<String, Object> options);

    /**
     * 绘本赔付详情
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("bookBagBorrow/payfor/getBookPayForInfo")
    Observable<NewBaseBean<PayBookBean>> payBookDetail(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面
     */
    @FormUrlEncoded
    @POST("api/category/read/list")
    Observable<BaseDataBean<ArrayList<DubShowCatergoryDaBean>>> dubShowCategory(@FieldMap Map<String, String> options);

    /**
     * @return 收藏的列表
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/favorites/list")
    Observable<BaseDataBean<ArrayList<DubShowHotDataBean>>> getDubShowSystemCollect(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面
     */
    @FormUrlEncoded
    @POST("api/tag/read/list")
    Observable<BaseDataBean<ArrayList<DubShowChangeDataBean>>> dubShowChange(@FieldMap Map<String, String> options);

    /**
     * @return dat页面
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/hotspot/list")
    Observable<BaseDataBean<ArrayList<DubShowHotDataBean>>> dubShowHot(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 点读人数 排名
     */
    @FormUrlEncoded
    @POST("api/dubbing/read/top/praise/list")
    Observable<BaseDataBean<ArrayList<ReleasedDubBean>>> getPraiseList(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读每个类别的点读人数
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/category/people/count")
    Observable<BaseDataBean<DudPeopleCountBean>> dubShowCount(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读搜素结果
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/search/list")
    Observable<BaseDataBean<ArrayList<DubShowHotDataBean>>> searchList(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/detail/query")
    Observable<BaseDataBean<DubShowDetailDataBean>> dubShowDetail(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读的次数
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/add/play/num")
    Observable<BaseDataBean> dubPlayTimeNum(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 猜你喜欢
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/guess/like/list")
    Observable<BaseDataBean<NewBaseDataBean>> dubGuessLike(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/dubbing/read/already/id/list")
    Observable<BaseDataBean<DubShowDetailDubNumDataBean>> dubShowDetailPersonNum(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 人气最高
     */
    @FormUrlEncoded
    @POST("api/dubbing/read/top/praise/list")
    Observable<BaseDataBean<ArrayList<DubShowPraiseRankDataBean>>> dubShowDetailPraise(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/dubbing/read/detail/by/id/query")
    Observable<BaseDataBean<DubShowPeoDetailDataBean>> dubShowQueryPeoDetail(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/dubbing/add/play/count")
    Observable<BaseDataBean> dubPeoPlayTimeNum(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/dubbing/update/cancel/favorites")
    Observable<BaseDataBean<DubUploadBean>> dubShowCancleFavorite(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/dubbing/add/favorites")
    Observable<BaseDataBean<DubUploadBean>> dubShowAddFavorite(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读搜索
     */
    @FormUrlEncoded
    @POST("api/dubbing/resource/read/search/list")
    Observable<BaseDataBean<ArrayList<DubShowHotDataBean>>> dubShowSearch(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 点读
     */
    @FormUrlEncoded
    @POST("api/praise/add/like")
    Observable<BaseDataBean<DubUploadBean>> dubShowPraise(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读详细页面 我的朗读
     */
    @FormUrlEncoded
    @POST("api/dubbing/read/my/list")
    Observable<BaseDataBean<MyReleaseDubBean>> getMyReleasedDub(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读页面 首页
     */
    @FormUrlEncoded
    @POST("api/columnRecommend/read/list")
    Observable<BaseDataBean<List<DubMainBean>>> dubMain(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读页面 主题的二级三级
     */
    @FormUrlEncoded
    @POST("api/columnRecommendDetail/read/detail/by/parent/id")
    Observable<BaseDataBean<List<DubThemeBean>>> dubThemeDetailList(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读页面 主题的芳香目录
     */
    @FormUrlEncoded
    @POST("api/columnRecommendDetail/read/detail/by/columnRecommendId")
    Observable<BaseDataBean<List<DubThemeBean>>> dubThemeList(@FieldMap Map<String, Object> options);

    /**
     * @return dat页面 大声读页面 主题的心整整
     */
    @FormUrlEncoded
    @POST("api/columnRecommendDetail/read/detail/by/id")
    Observable<BaseDataBean<DubThemeDetailBean>> dubThemeDetail(@FieldMap Map<String, Object> options);

}
