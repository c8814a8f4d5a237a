/*
 * Builds request addresses and sends the app's HTTP calls through one shared asynchronous client.
 * Each service has its own base address, and a small helper joins that base and a relative path by
 * plain string concatenation. Most senders follow the same steps: encode the form or multipart
 * body, call RequestUtil.generateRequestHeader on the shared client with REQUEST_KEY, then post
 * with a wrapper handler. The wrapper forwards the result to the caller's handler and, on failure,
 * also passes the status code to RequestUtil.dealWithFailureCode. The remaining static methods
 * return page or endpoint addresses and send no request.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.content.Context;

import cn.dorreza.library.lib.http.AsyncHttpClient;
import cn.dorreza.library.lib.http.AsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Everything here is static, so all callers share the same base addresses and the single client
 * below.
 */
public class ApiClient {
	/** 请求签名密钥 */
	private static String REQUEST_KEY = "REQUEST_KEY_PLACEHOLDER";

	/** 用户服务 */
	private static String USER_SERVICE_URL = "https://gateway.service.example/api/";

	/**
	 * Read only through getPayServiceUrl. Both postPayWithToken overloads use it.
	 */
	private static String PAY_SERVICE_URL = "https://gateway.service.example/api/";

	/**
	 * Read through getBusinessServiceUrl. The base ends with '/', so callers pass paths without a
	 * leading slash: "a/b" becomes base + "a/b".
	 */
	private static String BUSINESS_SERVICE_URL = "https://gateway.service.example/api/";

	/** 社区 */
	private static String COMMUNITY_SERVICE_URL = "https://gateway.service.example/api/";

	/**
	 * Only used by getCommunityPhotoUrl, which is public so callers can turn a relative image path
	 * into a full address.
	 */
	private static String COMMUNITY_PHOTO_URL = "http://image.service.example/";

	/** 福来花及积分转增赠 */
    private static String FLOWER_POINT_RELATE_URL = "https://fund.service.example/";

	/** 商城 */
	public static String MALL_SERVICE_URL = "http://mall.service.example/";

    public static String Laset_URL = "http://log.picturebook.example/hdbb/sc/";

    public static String PLAYTIME_SERVICE_URL = "https://lms.picturebook.example/";
  /**
   * Read by getMyAudioList. PLAYTIME_SERVICE_URL holds the same text but is a separate field, so
   * either can be changed without touching the other.
   */
  public static String AUDIO_URL = "https://lms.picturebook.example/";

	/** 更换服务器 */
	public static String CHANGE_BUSINESS_SERVICE_URL = "http://203.0.113.10:8080/fl-sc-web/";

	/** 绘本服务器 */
	public static String CHANGE_NEW_SERVICE_URL = "http://books.picturebook.example:8080/";

	/**
	 * A relative path, not a full address.
	 */
	public static final String GET_PAYTYPE = "payment/channels";

	/**
	 * Returns GET_PAYTYPE with no base prepended. The caller must add whichever base it needs.
	 */
	public static String getPayType() {
		return GET_PAYTYPE;
	}

	/**
	 * Each WEB_H5 getter appends a fixed page path to WEB_H5. Nothing is encoded or checked.
	 */
	public static String getWebH5helpCenter(){
		return WEB_H5 + "/helpcenter/helpcenter.html";
	}
	public static String getWebH5PolicySecret(){
		return WEB_H5 + "/agreement/privacyAgreement.html";
	}
	public static String getWebH5PolicyUser(){
		return WEB_H5 + "/agreement/userAgreement.html";
	}
	public static String getWebH5LogoutAgreement(){
		return WEB_H5 + "/agreement/logoutAgreement.html";
	}
	public static String getWebH5PolicyVip(){
		return WEB_H5 + "/agreement/userServiceAgreement.html";
	}

	/**
	 * Declared after the getters that read it. This still works because static methods read the
	 * field when they are called, and by then the class initializer has already set it.
	 */
	private static String WEB_H5 = "https://banner.picturebook.example/";

	/**
	 * Private. Used by postChangeBusinessWithToken and getChangeBusinessWithToken, the two calls
	 * that go out without a signature header.
	 */
	private static String getBusinessServiceChangeUrl(String url) {
		return CHANGE_BUSINESS_SERVICE_URL + url;
	}

	public static String getMallServiceUrl(String url) {
		return MALL_SERVICE_URL + url;
	}

	/**
	 * Like the other private helpers below, this returns base + url unchanged. A null url yields
	 * the base followed by the text "null".
	 */
	private static String getBusinessServiceUrl(String url) {
		return BUSINESS_SERVICE_URL + url;
	}

	/**
	 * Shared by postUserRelated, postUserLogin, uploadMultiplePhoto and upLoadUserHeadImage.
	 */
	private static String getUserServiceUrl(String url) {
		return USER_SERVICE_URL + url;
	}

	/**
	 * Base for both postPayWithToken overloads.
	 */
	private static String getPayServiceUrl(String url) {
		return PAY_SERVICE_URL + url;
	}

	/**
	 * Base for postCommunity and upLoadPhoto.
	 */
	private static String getCommunityServiceUrl(String url) {
		return COMMUNITY_SERVICE_URL + url;
	}

	public static String getCommunityPhotoUrl(String url) {
		return COMMUNITY_PHOTO_URL + url;
	}

	public static String getFlowerPointRelateUrl(String url) {
		return FLOWER_POINT_RELATE_URL + url;
	}

	/**
	 * One client instance for the whole process. generateRequestHeader is handed this shared
	 * object rather than a per-request one, and every send in this class goes through it.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Mall page addresses from here on are complete strings. Some carry a fixed query, like this
	 * one, which callers get as is.
	 */
	public static String getMallLoginUrl() {
		return MALL_SERVICE_URL + "app/login.html?keyFrom=fsl";
	}

	public static String getMallShopCart() {
		return MALL_SERVICE_URL + "cart/shoppingCart.html";
	}

	public static String getExchang() {
		return MALL_SERVICE_URL + "ngkc/memberHome.html";
	}

	public static String getMallOrder() {
		return MALL_SERVICE_URL + "/order/myOrder.html";
	}

	public static String getMallActivity() {
		return MALL_SERVICE_URL + "activity/myActivity.html";
	}

	public static String getMallHotActivity() {
		return MALL_SERVICE_URL + "activity/hotActivity.html";
	}

	/**
	 * The query value is part of the literal. Changing it means editing this string, not passing
	 * an argument.
	 */
	public static String getReader() {
		return MALL_SERVICE_URL + "activityOnline/template2.html?tid=2016051201";
	}

	public static String getReaderBuy() {
		return MALL_SERVICE_URL + "goods/detail.html?goodsId=10000018812";
	}

	public static String getMallActivityDetail() {
		return MALL_SERVICE_URL + "activity/activityDetail.html";
	}

	public static String getMallSignUp() {
		return MALL_SERVICE_URL + "activity/signup.html";
	}

	public static String getMallRedPacket() {
		return MALL_SERVICE_URL + "customer/myWallets.html";
	}

	/**
	 * Unlike the page getters, this and getShareFIDCallBack return .json endpoints on the mall
	 * base.
	 */
	public static String getShareCallBack() {
		return MALL_SERVICE_URL + "share/addShareCustomer.json";
	}

	public static String getShareFIDCallBack() {
		return MALL_SERVICE_URL + "share/nativeCallBackByFid.json";
	}

	// 咨询客服
	public static String getMallService() {
		return MALL_SERVICE_URL + "airlines/index.html";
	}

	// 支付失败地址
	public static String getFalseURL() {
		return MALL_SERVICE_URL + "payment/failed.html";

	}

	// 支付成功地址
	public static String getSuccessURL() {
		return MALL_SERVICE_URL + "payment/success.html";
	}

    // 支付成功 ---- 消息
    public static String getMessageURL() {
        // Uses CHANGE_BUSINESS_SERVICE_URL, not the mall base that getSuccessURL uses, even though
        // the page path is the same.
        return CHANGE_BUSINESS_SERVICE_URL + "payment/success.html";
    }

	/**
	 * This record address and the two below have no file suffix, unlike the mall page getters.
	 */
	public static String getRecordedSuccessURL() {
		return MALL_SERVICE_URL + "record/payment/success";
	}

	public static String getRecordedURL() {
		return MALL_SERVICE_URL + "record";
	}

	// 录音支付失败地址
	public static String getRecordedFalseURL() {
		return MALL_SERVICE_URL + "record/payment/faild";
	}

	/***
	 * 用户账号相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param headJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postUserRelated(final Context context, String url,
			List<NameValuePair> list, JsonObject headJson, String time,
			final AsyncHttpResponseHandler responseHandler) {
		// Any exception thrown while building the entity, the headers or the request is caught and
		// only printed below. In that case the caller's handler gets neither onSuccess nor
		// onFailure.
		try {
			// List pairs are form-encoded as UTF-8. The UnsupportedEncodingException this
			// constructor declares is what the catch covers.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			// Must run before the post so the request goes out with the headers built from
			// headJson, time and REQUEST_KEY.
			RequestUtil.generateRequestHeader(client, headJson, time, REQUEST_KEY);
			client.post(context, getUserServiceUrl(url), entity, null,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							// The status code, headers and raw bytes are forwarded unchanged.
							responseHandler.onSuccess(i, headers, bytes);
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							// In this method the caller's onFailure runs first, and the shared
							// status-code handling runs after it.
							responseHandler.onFailure(i, headers, bytes, throwable);
							RequestUtil.dealWithFailureCode(context, i);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 登陆认证
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void postUserLogin(final Context context, String url,
			List<NameValuePair> list, JsonObject jsonObject, String time,
			final AsyncHttpResponseHandler responseHandler) {
		// Same steps and base address as postUserRelated. Only the method name and the JSON
		// parameter name differ.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			client.post(context, getUserServiceUrl(url), entity, null,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							responseHandler.onSuccess(i, headers, bytes);
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							responseHandler.onFailure(i, headers, bytes, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 绘本 登录认证
	public static void postNewUserLogin(final Context context, String url,
			List<NameValuePair> list, JsonObject jsonObject, String time,
			final AsyncHttpResponseHandler responseHandler) {
		// A signed form post, like postUserLogin, but sent to CHANGE_NEW_SERVICE_URL. Callers pass
		// a path relative to that base.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			// No helper exists for this base, so the address is joined inline here and in the
			// other methods that use CHANGE_NEW_SERVICE_URL.
			client.post(context, CHANGE_NEW_SERVICE_URL + url, entity, null,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							responseHandler.onSuccess(i, headers, bytes);
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							responseHandler.onFailure(i, headers, bytes, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/** 获取 我的播放 */
	public static void getMyAudioList(final Context context, final String url, RequestParams params,
									  final TextHttpResponseHandler responseHandler){
		try {
			// A GET with params as the query. It calls no generateRequestHeader, so it adds no
			// signature of its own.
			client.get(context, AUDIO_URL + url, params, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, String s) {
					responseHandler.onSuccess(i, headers, s);
				}

				@Override
				public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
					// For text handlers, the shared failure handling runs before the caller's
					// onFailure, the reverse of the byte-handler methods above.
					RequestUtil.dealWithFailureCode(context, i);
					responseHandler.onFailure(i, headers, s, throwable);
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 社区 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postCommunity(final Context context, final String url,
			List<NameValuePair> list, JsonObject requestJson, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			// Same form encoding and signing as the user methods, but the wrapper hands text to a
			// TextHttpResponseHandler.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
			client.post(context, getCommunityServiceUrl(url), entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 业务 相关，发往绘本服务器
	 * 
	 * @param context
	 * @param type
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postBusinessWithToken(final Context context, int type,
			final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		// Overloads of postBusinessWithToken are picked by parameter order, and the order sets the
		// destination. (Context, int, ...) posts to CHANGE_NEW_SERVICE_URL, (Context, String, ...)
		// to BUSINESS_SERVICE_URL, and (int, Context, ...) to a fixed address.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
			client.post(context, CHANGE_NEW_SERVICE_URL + url, entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 业务 相关 添加宝宝 删除 宝宝
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void deleteBabyWithToken(final Context context,
			final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		// Same steps and destination as the (Context, int, ...) overload above, without the int.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
			client.post(context, CHANGE_NEW_SERVICE_URL + url, entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 业务 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postBusinessWithToken(final Context context,
			final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
			// This overload, with no int, resolves the path against BUSINESS_SERVICE_URL.
			client.post(context, getBusinessServiceUrl(url), entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 绘本 相关，固定请求绘本列表接口
	 * 
	 * @param context
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postBusinessWithToken(int type,
			final Context context, final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		// The leading int selects this overload. Its destination is the fixed literal address on
		// the next line, not a base joined with url.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
			client.post(context, "http://books.picturebook.example:8080/app/book/get_book_list", entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 业务 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postBusinessWithToken(final Context context,
			final String url, String userIdFromSP,
			List<NameValuePair> list, JsonObject requestJson, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			// Uses the generateRequestHeader overload that also takes userIdFromSP, so this is the
			// only business post here whose headers are built with a user id argument.
			RequestUtil.generateRequestHeader(client, userIdFromSP, requestJson, time,
					REQUEST_KEY);
            client.post(context, getBusinessServiceUrl(url), entity, null,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            responseHandler.onSuccess(i, headers, s);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            RequestUtil.dealWithFailureCode(context, i);
                            responseHandler.onFailure(i, headers, s, throwable);
                        }
                    });


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 支付 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param responseHandler
	 */
	public static void postChangeBusinessWithToken(final Context context,
			final String url, List<NameValuePair> list,
			final TextHttpResponseHandler responseHandler) {
		try {
			// Encodes the form but calls no generateRequestHeader. The request carries no
			// signature of its own.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			client.post(context, getBusinessServiceChangeUrl(url), entity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********
	 * 录音 加载
	 *
	 * @param context
	 * @param url
	 * @param requestParams
	 * @param responseHandler
	 */
	public static void getChangeBusinessWithToken(final Context context, final String url,
												  RequestParams requestParams, final TextHttpResponseHandler responseHandler) {
		try {
			// GET with requestParams as the query, against CHANGE_BUSINESS_SERVICE_URL, and
			// unsigned.
			client.get(context, getBusinessServiceChangeUrl(url), requestParams,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********
	 * 宝宝 相关
	 *
	 * @param context
	 * @param url
	 * @param requestParams
	 * @param responseHandler
	 */
	public static void getLoginBabyMessage(final Context context, final String url,
										   RequestParams requestParams, final TextHttpResponseHandler responseHandler) {
		try {
			// url is used as a complete address with no base prepended, so callers must pass the
			// full address.
			client.get(context, url, requestParams,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							RequestUtil.dealWithFailureCode(context, i);
							responseHandler.onFailure(i, headers, s, throwable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*******
	 * 老业务的支付
	 *
	 * @param context
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void getBusinessWithToken(final Context context,
			final String url, JsonObject requestJson, String time,
			final TextHttpResponseHandler responseHandler) {
		try {

			// Signs with requestJson and time, then POSTs through the (context, url, params,
			// handler) form with null params, so there is no form body.
			RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
            client.post(context, getBusinessServiceUrl(url), null,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            responseHandler.onSuccess(i, headers, s);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            RequestUtil.dealWithFailureCode(context, i);
                            responseHandler.onFailure(i, headers, s, throwable);
                        }
                    });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 支付 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postPayWithToken(final Context context,
			final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			// Signed form post to PAY_SERVICE_URL. The int overload below builds and sends the
			// same request.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
            RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
            client.post(context, getPayServiceUrl(url), entity, null,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            responseHandler.onSuccess(i, headers, s);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            RequestUtil.dealWithFailureCode(context, i);
                            responseHandler.onFailure(i, headers, s, throwable);
                        }
                    });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 全部 支付 相关
	 * 
	 * @param context
	 * @param url
	 * @param list
	 * @param requestJson
	 * @param time
	 * @param responseHandler
	 */
	public static void postPayWithToken(int type,
			final Context context, final String url, List<NameValuePair> list, JsonObject requestJson,
			String time,
			final TextHttpResponseHandler responseHandler) {
		// Selected by the leading int. The steps and destination are identical to the overload
		// above.
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
            RequestUtil.generateRequestHeader(client, requestJson, time, REQUEST_KEY);
            client.post(context, getPayServiceUrl(url), entity, null,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            responseHandler.onSuccess(i, headers, s);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            RequestUtil.dealWithFailureCode(context, i);
                            responseHandler.onFailure(i, headers, s, throwable);
                        }
                    });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****
	 * 多张图片上传
	 * 
	 * @param context
	 * @param url
	 * @param files
	 * @param param
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void uploadMultiplePhoto(final Context context,
			final String url, List<File> files, final Map<String, String> param,
			final JsonObject jsonObject, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			// Builds a multipart body. Only files that are non-null and exist on disk become
			// parts.
			MultipartEntity multiPartEntity = new MultipartEntity();
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				if (file != null && file.exists()) {
					FileBody fileBody = new FileBody(file);
					// Every file is added under the same part name "images[]". Three files with
					// one missing give two parts with that name.
					multiPartEntity.addPart("images[]", fileBody);

				}
			}
			// A null or empty map adds no text parts. Each remaining entry becomes a UTF-8
			// StringBody part.
			if (param != null && !param.isEmpty()) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					// The "time" entry is left out of the body. time is passed to
					// generateRequestHeader instead. For example, {"time":..., "uid":"7"} sends
					// only a uid part.
					if (!entry.getKey().equals("time")) {
						multiPartEntity.addPart(entry.getKey(),
								new StringBody(entry.getValue(), StandardCharsets.UTF_8));

					}
				}
			}
			// Signs only after the body is fully built, then posts it to USER_SERVICE_URL.
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY );
			client.post(context, getUserServiceUrl(url), multiPartEntity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							// Logs the relative url and the response text before forwarding. The
							// upload methods below do the same.
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							// In the upload methods the caller's onFailure runs before
							// dealWithFailureCode.
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 上传社区照片或视频
	 * 
	 * @param context
	 * @param url
	 * @param file
	 * @param param
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void upLoadPhoto(final Context context, final String url,
			File file, final Map<String, String> param,
			final JsonObject jsonObject, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			MultipartEntity multiPartEntity = new MultipartEntity();

			// Accepts one file, sent under part name "headIcon". A null or missing file still
			// sends the request with text parts only.
			if (file != null && file.exists()) {
				FileBody fileBody = new FileBody(file);
				multiPartEntity.addPart("headIcon", fileBody);
			}
			if (param != null && !param.isEmpty()) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (!entry.getKey().equals("time")) {
						multiPartEntity.addPart(entry.getKey(),
								new StringBody(entry.getValue(), StandardCharsets.UTF_8));
					}
				}
			}
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			// The same body shape as upLoadUserHeadImage, but posted to COMMUNITY_SERVICE_URL.
			client.post(context, getCommunityServiceUrl(url), multiPartEntity,
					null, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 上传用户头像
	 * 
	 * @param context
	 * @param url
	 * @param file
	 * @param param
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void upLoadUserHeadImage(final Context context,
			final String url, File file, final Map<String, String> param,
			final JsonObject jsonObject, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			MultipartEntity multiPartEntity = new MultipartEntity();

			// The same multipart layout and "time" exclusion as upLoadPhoto, but posted to
			// USER_SERVICE_URL.
			if (file != null && file.exists()) {
				FileBody fileBody = new FileBody(file);
				multiPartEntity.addPart("headIcon", fileBody);
			}
			if (param != null && !param.isEmpty()) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (!entry.getKey().equals("time")) {
						multiPartEntity.addPart(entry.getKey(),
								new StringBody(entry.getValue(), StandardCharsets.UTF_8));

					}
				}
			}
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			client.post(context, getUserServiceUrl(url), multiPartEntity, null,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 全部 上传文件 相关 录音 分享 上传
	 * 
	 * @param context
	 * @param url
	 * @param file
	 * @param param
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void upLoadFile(final Context context, final String url,
			File file, final Map<String, String> param,
			final JsonObject jsonObject, String time,
			final TextHttpResponseHandler responseHandler) {
		try {
			MultipartEntity multiPartEntity = new MultipartEntity();
			// Same "headIcon" file part as the other single-file uploads.
			if (file != null && file.exists()) {
				FileBody fileBody = new FileBody(file);
				multiPartEntity.addPart("headIcon", fileBody);
			}
			if (param != null && !param.isEmpty()) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (!entry.getKey().equals("time")) {
                        // The only upload that checks for null map values. A null value is sent as
                        // a StringBody built from an empty string with the one-argument
                        // constructor, not the UTF-8 one.
                        if (entry.getValue() != null)
                            multiPartEntity.addPart(entry.getKey(),
                                    new StringBody(entry.getValue(), StandardCharsets.UTF_8));
                        else
                            multiPartEntity.addPart(entry.getKey(),
                                    new StringBody(""));
					}
				}
			}
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			// Posted to CHANGE_NEW_SERVICE_URL.
			client.post(context, CHANGE_NEW_SERVICE_URL + url,
					multiPartEntity, null, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/****
	 * 录音上传
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param jsonObject
	 * @param time
	 * @param responseHandler
	 */
	public static void upLoadAudioFile(final Context context, final String url,
			RequestParams params, final JsonObject jsonObject, String time,
			final TextHttpResponseHandler responseHandler) {
		try {

			// No multipart entity is built here. Whatever params holds is sent as the body, and
			// the headers are signed first.
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			// Posted to BUSINESS_SERVICE_URL. NewupLoadAudioFile below sends the same request to
			// CHANGE_NEW_SERVICE_URL.
			client.post(context, getBusinessServiceUrl(url), params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*** 绘本 上传 录音 */
	public static void NewupLoadAudioFile(final Context context, final String url,
										  RequestParams params, final JsonObject jsonObject, String time,
										  final TextHttpResponseHandler responseHandler) {
		try {
			// Same signing and forwarding as upLoadAudioFile. Only the base address differs.
			RequestUtil.generateRequestHeader(client, jsonObject, time, REQUEST_KEY);
			client.post(context, CHANGE_NEW_SERVICE_URL + url, params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							Utils.netLog(url, s);
							responseHandler.onSuccess(i, headers, s);
						}

						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							responseHandler.onFailure(i, headers, s, throwable);
							RequestUtil.dealWithFailureCode(context, i);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * 下载图片
     */
    public static void downLoadImg(final String imgUrl, final File file,
                                   final FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
        // imgUrl must be a full address. No base is added and no signature header is built. There
        // is no try/catch, so an exception from get reaches the caller.
        client.get(imgUrl, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable,
                                  File file) {
                // The inner handler is the one built with file. The caller's handler only receives
                // the forwarded callbacks.
                fileAsyncHttpResponseHandler.onFailure(i, headers, throwable,
                        file);
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {

                fileAsyncHttpResponseHandler.onSuccess(i, headers, file);

            }
        });
    }

	public static void downLoadMusic(final String imgUrl, final File file,
			final FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
		// Same as downLoadImg, except it also forwards progress.
		client.get(imgUrl, new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable,
					File file) {
				fileAsyncHttpResponseHandler.onFailure(i, headers, throwable,
						file);
			}

			@Override
			public void onSuccess(int i, Header[] headers, File file) {
				fileAsyncHttpResponseHandler.onSuccess(i, headers, file);

			}

			// Passes bytesWritten and totalSize through unchanged, so the caller can show download
			// progress.
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				fileAsyncHttpResponseHandler
						.onProgress(bytesWritten, totalSize);
			}
		});
	}

	public static void postRequest(final Activity context, final String url,
			RequestParams params,
			final TextHttpResponseHandler responseHandler) {
		try {

			// url is used as a complete address, params as the body, and no signature header is
			// built.
			client.post(context, url, params, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					// Unlike the other senders, failure here goes only to the caller's handler,
					// with no call to dealWithFailureCode.
					responseHandler.onFailure(statusCode, headers, responseString, throwable);

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					responseHandler.onSuccess(statusCode, headers, responseString);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
