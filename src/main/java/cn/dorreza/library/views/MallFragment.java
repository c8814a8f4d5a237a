/*
 * Shows the mall web page in a WebView inside a fragment and connects that page to native screens,
 * sharing and payment. onCreateView fixes the start address and calls loadData. loadData adds
 * tracking and login query parameters, configures the WebView and registers this fragment as a
 * JavaScript object under several names. It also installs a client that decides which navigations
 * stay in place and which open other activities. Page scripts call the @JavascriptInterface
 * methods to change the title bar, share, log in or start a payment. A payment goes through
 * payGoods, which either shows the channel popup from cached preferences or fetches the channels
 * first. File-input requests from the page wait in mUploadMsg or mUploadMsg5 until
 * onActivityResult or a cancel answers them. Static FFApp flags carry state between this fragment
 * and other screens.
 */
package cn.dorreza.library.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NgKidsDetailsActivity;
import cn.dorreza.library.NgMediaActivity;
import cn.dorreza.library.NgMediaEditActivity;
import cn.dorreza.library.alipay.MallPayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.ImageUtil;
import cn.dorreza.library.common.MallWeiXinUtils;
import cn.dorreza.library.common.ReWebChomeClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.FileAsyncHttpResponseHandler;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.net.bean.Baby;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.views.controls.DialogShare;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MallFragment extends Fragment implements DialogShare.ShareCallback,
		ReWebChomeClient.OpenFileChooserCallBack {

	/**
	 * Address of the page the WebView is expected to be on: the decorated start URL, or a link
	 * that loadData's client let the WebView follow in place. onPageFinished compares it with the
	 * finished URL, and refresh reloads it.
	 */
	private String initURL = "";
	/**
	 * While true, shouldOverrideUrlLoading lets the WebView follow any link itself. The first load
	 * starts with true. When that page finishes at initURL, this flips to false, so later clicks
	 * are routed to other activities. When a different page finishes, such as the error asset, it
	 * flips back to true.
	 */
	private boolean goH5 = true;
	private boolean downYYB = false;
	/**
	 * Progress dialog created lazily by payGoods. The Alipay listener's show and dismiss callbacks
	 * drive it.
	 */
	private Dialog mDialog = null;

	/**
	 * Together with isPayOrder, marks which kind of order sendOrderMes received. payCallBack reads
	 * the flag to choose the follow-up and then clears it.
	 */
	private boolean isPayActivity = false;
	private boolean isPayOrder = false;

	// 右侧按钮：根据当前页面跳转到对应的商城页面
	View.OnClickListener rightBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checks run in order and the first matching path wins. Three activity pages lead
			// to the getMallHotActivity page, the hot list leads to getMallActivity and the
			// channel index leads to the cart. Any other url does nothing.
			if (!Utils.isBlank(url) && url.contains("/activity/myActivity.html")) {
				startMallActivity(ApiClient.getMallHotActivity());
			} else if (!Utils.isBlank(url)
					&& url.contains("/activity/hotActivity.html")) {
				startMallActivity(ApiClient.getMallActivity());
			} else if (!Utils.isBlank(url)
					&& url.contains("/activity/activityDetail.html")) {
				startMallActivity(ApiClient.getMallHotActivity());
			} else if (!Utils.isBlank(url) && url.contains("/activity/signup.html")) {
				startMallActivity(ApiClient.getMallHotActivity());
			} else if (!Utils.isBlank(url) && url.contains("/channel/index.html")) {
				startMallActivity(ApiClient.getMallShopCart());
			}
		}
	};

	// 右侧文字：分享课程到微信
	View.OnClickListener rightTextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<Baby> localBaby = BabyManager.getInstance().getLocalBaby();
			String shareTitle;
			if (localBaby.size() != 0 && localBaby.size() <= 1) {
				if (localBaby.size() == 1) {
					shareTitle = "我和" + localBaby.get(0).babyName + "完成了："
							+ courseShareText + "，快来加入我们吧！";
				} else {
					shareTitle = "";
				}
			} else {
				shareTitle = "我完成了：" + courseShareText + "，快来加入我们吧！";
			}
			// Builds the thumbnail address from the stored picture key plus a fixed 120x120 size
			// suffix.
			String sharePicture = "http://image.mall.example/" + courseSharePicture + "/sscc_h120_w120";
			WeiXinUtils.getInstance().courseShare(getActivity(), shareTitle,
					"来小小阅读家和孩子一起完成亲子项目，培养孩子想象力、表达力和创造力。",
					sharePicture, url);
		}
	};

	private WebView mWebView;
	private ImageButton mallCommonH5BackBtn;
	private ImageButton mallCommonRightBtn;
	private TextView mallCommonH5TxtTitle;
	private TextView tvMallCommonRight;
	private RelativeLayout topLayout;

	/**
	 * Current page address, set once in onCreateView. The right-button and share listeners read
	 * it.
	 */
	private String url;
	/**
	 * When non-blank, loadData sends this string as a POST body instead of doing a plain GET.
	 */
	private String urlParam;

	private DialogShare dialogShare;
	private MallWXShare mMallWXShare;
	private String courseShareText;
	private String courseSharePicture;
	private PopupWindowPay mPopupWindowPay;
	private JSONObject payJson;

	/**
	 * File-chooser callbacks from the page, for the older and the Android 5 API. Each must be
	 * answered exactly once, with a Uri or null, and then cleared, or the page's file input stays
	 * waiting.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsg5;
	/**
	 * Intent used to start the picker or camera. It is kept so ImageUtil.retrievePath can find
	 * where a captured photo was written.
	 */
	private Intent mSourceIntent;

	private static final String TAG = MallCommonH5Activity.class.getSimpleName();

	/**
	 * Codes 0 and 1 share one branch in onActivityResult. Code 3 only reloads the page.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	private static final int REQUEST_LOAD_URL = 3;
	/**
	 * Static order number. It is reset in onCreateView, set by sendOrderMes and passed as
	 * "orderNo=..." to the success and failure pages.
	 */
	public static String mallOrderNo = "";
	public Dialog errorDialog;
	/**
	 * Local asset that onReceivedError loads in place of a page that failed.
	 */
	private static final String ERROR_URL = "file:///android_asset/weberror.html";

	/**
	 * Share callback request built by processShare. onResume posts it after the user comes back
	 * from a share.
	 */
	private RequestParams params;
	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mall, null);
		mWebView = (WebView) rootView.findViewById(R.id.webView);
		// Resets the static flags so values left by an earlier instance do not trigger a share
		// callback or payment handling.
		mallOrderNo = "";
		FFApp.shareBack = false;
		FFApp.H5Share = false;
		FFApp.payBack = false;
		url = "http://daily.mall.example/rct/";
		initView();
		if (!Utils.isBlank(url)) {
			loadData(url);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts the share callback only when shareType marked a share (H5Share), shareBack is also
		// set and params exists. If params is null, both flags stay set. In every other case both
		// flags are cleared so a stale flag cannot fire later.
		if (FFApp.H5Share && FFApp.shareBack) {
			if (params != null) {
				FFApp.H5Share = false;
				FFApp.shareBack = false;
				ApiClient.postRequest(getActivity(), ApiClient.getShareCallBack(),
						params,new TextHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode,
												  Header[] headers, String responseString,
												  Throwable throwable) {
								Utils.MyLog("CALL", "失败");

							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
												  String responseString) {
								Utils.MyLog("CALL", "成功");

							}
						});
			}

		}else{
			FFApp.H5Share = false;
			FFApp.shareBack = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void loadData(final String url) {

		StringBuilder sb = new StringBuilder();
		sb.append(url);

		if (sb.toString().contains("?")) {
			if (!sb.toString().contains("keyFrom=fsl")) {
				sb.append("&keyFrom=fsl");
			}
		} else {
			sb.append("?keyFrom=fsl");
		}

		String fid = FFApp.getInstance().getSharePreference().getFID();
		String token = FFApp.getInstance().getSharePreference().getUcToken();
		// At this point the URL always contains "?", so "&" is correct. The login pair is skipped
		// whenever the text "fid" appears anywhere in the URL.
		if (fid != null && !sb.toString().contains("fid")) {
			sb.append("&fid=" + fid + "&token=" + token);
		}

		// Appends a fixed marker to the user agent the server sees. Each call to loadData appends
		// it again to the current string.
		String oldUserAgent = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(
				oldUserAgent + "fancy1001");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 设置缓存模式
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 支持本地缓存
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setAllowFileAccess(true);

		mWebView.getSettings().setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// The same object is exposed under every name. A script can therefore reach any
		// @JavascriptInterface method through any of them, for example window.mall.isInFsl(),
		// which onPageFinished relies on.
		mWebView.addJavascriptInterface(this, "hideTitleBar");
		mWebView.addJavascriptInterface(this, "mall");
		mWebView.addJavascriptInterface(this, "processShare");
		mWebView.addJavascriptInterface(this, "sendOrderMes");
		mWebView.addJavascriptInterface(this, "fslTitle");
		mWebView.addJavascriptInterface(this, "isShowHead");

		mWebView.addJavascriptInterface(this, "callNative");


		mWebView.addJavascriptInterface(this, "back");
		mWebView.addJavascriptInterface(this, "getAppVersion");
		// web下载对接
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		mWebView.addJavascriptInterface(this, "toExchange");

		initURL = sb.toString();

		Utils.MyLog("MYH5URL", urlParam + "=========initURL======" + initURL);

		// A blank urlParam means a GET of initURL. Otherwise initURL is POSTed with urlParam as
		// the body.
		if (Utils.isBlank(urlParam)) {
			mWebView.loadUrl(initURL);
		} else {
			postUrl(initURL, urlParam);
		}
		// Passing this fragment as the OpenFileChooserCallBack routes the page's file inputs to
		// openFileChooserCallBack and openAndroid5FileChooserCallBack.
		mWebView.setWebChromeClient(new ReWebChomeClient(this));

		mWebView.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Utils.MyLog("MYH5URL", "=========shouldOverrideUrlLoading======"
						+ url);

				// Stays in place and records the target so onPageFinished can match it.
				if (goH5) {
					initURL = url;
					return false;
				}

				if (!Utils.isBlank(url)) {
					String decodedURL = url;
					// If decoding fails, the raw URL is used for the checks below.
					try {
						decodedURL = URLDecoder.decode(url, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The checks run in order. Every matched branch, and the final fallback,
					// returns true, so the WebView never loads these links itself. The order
					// branch is taken only when FFApp.myOrder is already true.
					if (decodedURL.contains("/activity/myActivity.html")) {
						FFApp.myActivity = true;
						Intent myActivity = new Intent(getActivity(),
								MainActivity.class);
						startActivity(myActivity);
					} else if (FFApp.myOrder
							&& decodedURL.contains("/order/myOrder.html")) {
						FFApp.myOrder = true;
						Intent myOrder = new Intent(getActivity(),
								MainActivity.class);
						startActivity(myOrder);
					} else if (decodedURL.startsWith("tmast://appdetails")) {
						Intent intent;
						try {

							intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
							startActivity(intent);
							downYYB = false;
						} catch (Exception e) {
							downYYB = true;
							Utils.ToastSuccess(getActivity(),
									"请先下载应用宝");
						}
						return true;
					} else if (!downYYB
							&& decodedURL
							.startsWith("http://saweb.3g.qq.com/")) {

						Utils.MyLog("MYH5URL", "=====杀死本次链接====");
						return true;
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								MallCommonH5Activity.class);
						intent.putExtra("url", decodedURL);
						startActivity(intent);
					}
				} else {
					// A blank URL is loaded in place and left to the WebView.
					mWebView.loadUrl(url);
					return false;
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				Utils.MyLog("MYH5URL", "=====onLoadResource====加载资源======" + url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Utils.MyLog("MYH5URL", "=====加载错误页面=====");
				// Replaces the page with the local error asset. Because its URL differs from
				// initURL, onPageFinished then sets goH5 true and the next link is followed in
				// place.
				view.loadUrl(ERROR_URL);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String title = view.getTitle();
				Utils.MyLog("MYH5URL", "=========加载完成======" + title);
				// Skips titles that are really addresses. Example: a page without a title element
				// reports its URL as the title, and that title is contained in url, so the bar
				// keeps its text.
				if (title != null && !title.equals("about:blank")
						&& !title.contains("http") && !url.contains(title)) {
					mallCommonH5TxtTitle.setText(title);
				}

				try {
					// Decodes url before comparing, since initURL is stored as it was built. A
					// decoding failure leaves goH5 unchanged.
					if (initURL.equals(URLDecoder.decode(url, "utf-8"))) {
						goH5 = false;
					} else {
						goH5 = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				// Hides the "refreshing" dialog that refresh may have shown.
				if(errorDialog!=null&&errorDialog.isShowing()){
					errorDialog.dismiss();
				}

				// Both scripts call back into this fragment through the "mall" name. The second
				// passes the value of the J-fsl-title element to processHTML. If that element is
				// missing, the script throws and the title is not changed.
				mWebView.loadUrl("javascript:window.mall.isInFsl()");
				// 获取网页标题。
				mWebView.loadUrl("javascript:window.mall.processHTML(document.getElementById('J-fsl-title').value);");

			}

		});
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void hideTitleBar() {
		// Bridge methods run on a WebView background thread, so view changes are posted to the UI
		// thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 头部标题栏的隐藏
				topLayout.setVisibility(View.GONE);
			}
		});

	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void processHTML(final String html) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utils.MyLog("MYH5URL", "=========html======" + html);
				// A blank value leaves the current title in place.
				if (!Utils.isBlank(html)) {
					mallCommonH5TxtTitle.setText(html);
				}
			}
		});
	}

	/**
	 * 返回给h5当前 是否是在发现世界里面。
	 *
	 * @return 始终返回true。
	 */
	@JavascriptInterface
	public boolean isInFsl() {
		return true;
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void fslLogin() {
		// Opens the login screen and finishes the host activity, so going back does not return
		// here.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void refresh() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is created once and reused. onPageFinished dismisses it when the
				// reload of initURL completes.
				if (errorDialog == null) {
					errorDialog = DialogFactory.creatRequestDialog(getActivity(), "正在刷新，请稍等");
				}
				if (!errorDialog.isShowing()) {
					errorDialog.show();
				}
				mWebView.loadUrl(initURL);
			}
		});
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getAppVersion() {
		return FFApp.getInstance().getVersionName();
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void fslTitle(final String str) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 设置头部标题
				mallCommonH5TxtTitle.setText(str);

			}
		});
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void isShowHead(final String str) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 头部标题栏的显示
				if (str.equals("true")) {
					topLayout.setVisibility(View.VISIBLE);
				} else {
					topLayout.setVisibility(View.GONE);
				}
			}
		});

	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void sendOrderMes(String str) {
		// 返回商品列表订单信息
		try {
			FFApp.payBack = true;
			payJson = new JSONObject(str);
			mallOrderNo = payJson.get("orderNo").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An absent or JSON-null isActivity key means a goods order. Any other value means
				// an activity sign-up payment.
				if (payJson.isNull("isActivity")) {
					// 是商品支付
					isPayOrder = true;
				} else {
					Utils.MyLog("myActivity", "我的活动");
					// 是活动报名的支付
					isPayActivity = true;
				}
				payGoods();
			}
		});
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void toExchange() {
		// Sets readerBack, then opens MainActivity with the UserFragment extra.
		FFApp.readerBack = true;
		Intent toExchangeIntent = new Intent(getActivity(), MainActivity.class);
		toExchangeIntent.putExtra("UserFragment", true);
		startActivity(toExchangeIntent);
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void processShare(String str) {
		// 第三方分享
		if (dialogShare != null && dialogShare.isShowing()) {
			return;
		}

		MallWeiXinUtils.getInstance().init(getActivity());
		mMallWXShare = new MallWXShare();
		try {
			JSONObject json = new JSONObject(str);
			params = new RequestParams();
			params.put("shareId", json.getString("shareId"));
			params.put("customerId", json.getString("customerId"));
			mMallWXShare.shareType = json.getString("shareType");
			mMallWXShare.webpageUrl = json.getString("shareURL");
			mMallWXShare.title = json.getString("shareTitle");

			mMallWXShare.content = json.getString("shareSubTitle");
			String shareImageURL = json.getString("shareImageURL");
			Utils.MyLog("share", "=====share======" + str);
			nativeShare(shareImageURL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void back() {
		getActivity().finish();
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	public void callNative() {
		Intent intent = new Intent(getActivity(),
				NgKidsDetailsActivity.class);
		startActivity(intent.putExtra("RESULT", Activity.RESULT_OK));
		NgMediaActivity.ngMediaActivity.finish();
		NgMediaEditActivity.ngMediaEditActivity.finish();
	}

	private void initView() {
		mallCommonH5BackBtn = (ImageButton) rootView
				.findViewById(R.id.mall_common_h5_back_btn);
		mallCommonRightBtn = (ImageButton) rootView
				.findViewById(R.id.mall_right_btn);
		mallCommonH5TxtTitle = (TextView) rootView
				.findViewById(R.id.mall_common_h5_txt_title);
		tvMallCommonRight = (TextView) rootView
				.findViewById(R.id.tv_mall_right);
		mWebView = (WebView) rootView.findViewById(R.id.webView);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.mall_common_h5_title_bar_layout);


	}

	/**
	 * Opens the given mall address in a separate H5 activity.
	 */
	private void startMallActivity(String url) {
		startActivity(new Intent(getActivity(), MallCommonH5Activity.class)
				.putExtra("url", url));
	}

	private void nativeShare(String imgURL) {

		if (mMallWXShare.shareType.equals("2")) {

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogShare = new DialogShare(getActivity());
					dialogShare.show();
					dialogShare.setShareCallback(MallFragment.this);
				}
			});

		} else {
			File file = new File(SD_PATH
					+ imgURL.split("/")[imgURL.split("/").length - 1]);
			if (!file.exists()) {
				// Creates the share folder so the file can be created. An IOException from
				// createSDFile is only logged.
				file.getParentFile().mkdirs();
			}
			File file2 = createSDFile(file);
			ApiClient.downLoadImg(imgURL, file2, new FileAsyncHttpResponseHandler(
					file2) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  File response) {
					mMallWXShare.picture = response.getPath();
					dialogShare = new DialogShare(getActivity());
					dialogShare.show();
					dialogShare.setShareCallback(MallFragment.this);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, File errorResponse) {

				}
			});

		}
	}

	/**
	 * Folder on external storage where share images are saved.
	 */
	private String SD_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/Facny/FancyShare/";

	private File createSDFile(File file) {
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	@Override
	public void shareType(int shareTo) {//共享类型
		// 微信分享
		FFApp.H5Share = true;
		switch (shareTo) {
			case 1:
				// 分享好友
				MallWeiXinUtils.getInstance().sendMallToWeiXin(
						1, mMallWXShare);
				break;
			case 2:
				// 朋友圈
				MallWeiXinUtils.getInstance().sendMallToWeiXin(
						2, mMallWXShare);

				break;
		}

	}

	/**
	 * On success, reloads the page and opens the success page with the order number for whichever
	 * order kind was flagged. With neither flag set, only the reload happens. A failure clears
	 * both flags, and a cancel leaves them.
	 */
	PayCallBack payCallBack = new PayCallBack() {
		@Override
		public void paySuccess() {
			mWebView.reload();
			if (isPayOrder) {
				FFApp.myOrder = true;
				isPayOrder = false;
				Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
				intent.putExtra("url", ApiClient.getSuccessURL());
				intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
				startActivity(intent);
				Utils.MyLog("sendOrderMes", "=======支付======");
			} else if (isPayActivity) {
				FFApp.myActivity = true;
				isPayActivity = false;
				Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
				intent.putExtra("url", ApiClient.getSuccessURL());
				intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
				startActivity(intent);
				Utils.MyLog("sendOrderMes", "=======活动支付======");
			}
		}

		@Override
		public void payFaild(String s) {
			ToastUtils.showTextToast(getActivity(), "支付失败");
			isPayOrder = false;
			isPayActivity = false;
		}

		@Override
		public void payCancle() {
			ToastUtils.showTextToast(getActivity(), "取消支付");
		}
	};

	/**
	 * The isPay preference marks that channels were already fetched. In that case the popup is
	 * shown at once. Otherwise getPayType fetches the channels and then shows it.
	 */
	private void payGoods() {
		//获取支付订单信息
		if (mDialog == null) {
			mDialog = DialogFactory.creatRequestDialog(getActivity(), "正在获取支付信息");
		}
		if (FFApp.getInstance().getMallSharePreferenceUtils().isPay()) {
			initPayPopup();
		} else {
			getPayType();
		}

	}
	/**
	 * Alipay-side listener. An error dismisses the progress dialog and opens the failure page, and
	 * a success opens the success page, both with the order number.
	 */
	MallPayUtils.OnAliPayListener listener = new MallPayUtils.OnAliPayListener() {
		@Override
		public void onError(String error) {
			// 支付失败
			if (mDialog != null)
				mDialog.dismiss();
			Utils.ToastSuccess(getActivity(), error);
			Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
			intent.putExtra("url", ApiClient.getFalseURL());
			intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
			startActivity(intent);
		}

		@Override
		public void onPaying() {
			// 正在支付
			Utils.ToastSuccess(getActivity(), "正在支付");
		}

		@Override
		public void onPaySuccess() {
			Utils.ToastSuccess(getActivity(), "成功");
			Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
			intent.putExtra("url", ApiClient.getSuccessURL());
			intent.putExtra("urlParam", "orderNo=" + mallOrderNo);
			startActivity(intent);
		}

		@Override
		public void onPayFailed() {
			Utils.ToastSuccess(getActivity(), "支付失败,用户中途取消");
		}

		@Override
		public void onPayDialogMiss() {
			if (mDialog != null)
				mDialog.dismiss();
		}

		@Override
		public void onPayDialogShow() {
			if (mDialog != null)
				mDialog.show();
		}
	};

	//弹出支付框
	private void initPayPopup() {
		// The popup is built only once per fragment, so which channel buttons it shows is fixed by
		// the preferences at that moment.
		if (mPopupWindowPay == null) {
			mPopupWindowPay = new PopupWindowPay(getActivity());
			if (FFApp.getInstance().getMallSharePreferenceUtils().getAiPay()) {
				mPopupWindowPay.setZFBShow();
			}
			if (FFApp.getInstance().getMallSharePreferenceUtils().getWXPay()) {
				mPopupWindowPay.setWXShow();
			}
			mPopupWindowPay.setListen(new PopupWindowPay.PayListen() {
				@Override
				public void WXListen() { //微信
					Utils.MyLog("WX", "============payJson======"
							+ String.valueOf(payJson));
					Channel channel = new Channel();
					channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getWXChannelId();
					channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getWXCategory();
					channel.description = "微信";
					// Both buttons send the same payJson from sendOrderMes and differ only in the
					// channel taken from preferences.
					MallPayUtils.getInstance().selectPostPay(getActivity(), payJson,
							channel, listener, payCallBack);
					mPopupWindowPay.dismiss();

				}

				@Override
				public void ZFBListen() { //支付宝
					Channel channel = new Channel();
					channel.channelId = FFApp.getInstance().getMallSharePreferenceUtils().getAiChannelId();
					channel.category = FFApp.getInstance().getMallSharePreferenceUtils().getAiCategory();
					channel.description = "支付宝";
					MallPayUtils.getInstance().selectPostPay(getActivity(), payJson,
							channel, listener, payCallBack);
					mPopupWindowPay.dismiss();

				}
			});
		}

		mPopupWindowPay.isShow(rootView);
	}

	//获取渠道
	private void getPayType() {
		// Clears cached channel data first, so a failed fetch leaves isPay false and the next
		// payment asks again.
		FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();
		String time = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> param = new HashMap<>();
		param.put("time", time);
		JsonObject mJsonObject = RequestUtil.generateRequestJson(param);
		List<NameValuePair> mNameValuePairs = RequestUtil
				.generateRequestNameValuePair(param);
		ApiClient.postPayWithToken(getActivity(), ApiClient.getPayType(),
				mNameValuePairs, mJsonObject, time,new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							JSONObject json = new JSONObject(responseString);
							JSONArray resultArray = json.getJSONArray("Result");
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) resultArray
										.get(i);
								// Only entries with Type 1 count. Any such entry sets isPay.
								// Category 0 enables Alipay and 1 enables WeChat, and other
								// categories are ignored. The popup is shown even when no entry
								// matched.
								if (jsonItem.getInt("Type") == 1) {
									FFApp.getInstance().getMallSharePreferenceUtils().setPay(true);
									if (jsonItem.getInt("Category") == 0) {
										FFApp.getInstance().getMallSharePreferenceUtils().setAiPay(true);
										FFApp.getInstance().getMallSharePreferenceUtils().setAiChannelId(jsonItem.getString("ChannelId"));
									} else if (jsonItem.getInt("Category") == 1) {
										FFApp.getInstance().getMallSharePreferenceUtils().setWXPay(true);
										FFApp.getInstance().getMallSharePreferenceUtils().setWXChannelId(jsonItem.getString("ChannelId"));
									}
								}
							}
							initPayPopup();
						} catch (Exception e) {
							e.printStackTrace();
							Utils.ToastSuccess(getActivity(), "服务器异常");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						Utils.ToastSuccess(getActivity(), "服务器异常");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode,
								 final Intent data) {
		// A cancelled or failed pick must still answer the pending page callback with null, or the
		// file input stays blocked.
		if (resultCode != Activity.RESULT_OK) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			} else if (mUploadMsg5 != null) {
				mUploadMsg5.onReceiveValue(null);
				mUploadMsg5 = null;
			}
			return;
		}

		switch (requestCode) {
			case REQUEST_CODE_PICK_IMAGE:
			case REQUEST_CODE_IMAGE_CAPTURE:
				try {
					// Without a pending callback there is nothing to deliver. The finally block
					// still runs but then does nothing.
					if (mUploadMsg == null && mUploadMsg5 == null) {
						return;
					}
					final String sourcePath = ImageUtil.retrievePath(getActivity(),
							mSourceIntent, data);
					if (!TextUtils.isEmpty(sourcePath)
							&& new File(sourcePath).exists()) {
						final Uri uri = Uri.fromFile(new File(sourcePath));
						if (mUploadMsg != null) {
							mUploadMsg.onReceiveValue(uri);
							mUploadMsg = null;
						} else if (mUploadMsg5 != null) {
							mUploadMsg5.onReceiveValue(new Uri[]{uri});
							mUploadMsg5 = null;
						}
					} else {
						Log.w(TAG, "sourcePath empty or not exists.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// After delivery, clears any callback that is still pending, for example when
					// no file was found, by answering it with null.
					new ReOnCancelListener().onCancel(null);
				}
				break;

			case REQUEST_LOAD_URL:
				mWebView.reload();
				break;

			default:
				break;
		}
	}

	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsgs,
										String acceptType) {
		// Stores the page callback until the picker result or a cancel answers it.
		this.mUploadMsg = uploadMsgs;
		showOptions();
	}

	@Override
	public void openAndroid5FileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
		this.mUploadMsg5 = filePathCallback;
		showOptions();
	}

	/**
	 * Item 0 picks from the gallery and needs storage permission. The other item takes a photo and
	 * needs both camera and storage permission. Missing permission, or cancelling the dialog,
	 * answers the pending callback with null.
	 */
	public void showOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setOnCancelListener(new ReOnCancelListener());
		builder.setTitle("选择");
		builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {

					if(FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						mSourceIntent = ImageUtil.choosePhoto();
						MallFragment.this.startActivityForResult(
								mSourceIntent, REQUEST_CODE_PICK_IMAGE);
					} else {
						new ReOnCancelListener().onCancel(dialog);
					}



				} else {

					if(FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA)&&FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

						mSourceIntent = ImageUtil.takeBigPicture();
						MallFragment.this.startActivityForResult(
								mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
					} else {
						new ReOnCancelListener().onCancel(dialog);
					}

				}
			}
		});
		builder.show();
	}

	/**
	 * Answers whichever callback is pending with null and clears it, which keeps the rule of one
	 * answer per request.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			} else if (mUploadMsg5 != null) {
				mUploadMsg5.onReceiveValue(null);
				mUploadMsg5 = null;
			}
		}
	}

	/**
	 * Turns params into bytes with EncodingUtils and POSTs them to url. Any exception is only
	 * logged and nothing is loaded.
	 */
	private void postUrl(String url, String params) {
		try {
			mWebView.postUrl(url, EncodingUtils.getBytes(params, "BASE64"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
