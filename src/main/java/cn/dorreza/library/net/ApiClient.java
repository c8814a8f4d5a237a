/*
 * Wraps the shared NetClient so screens can call the app's HTTP API with JSON payloads, mostly
 * sent as a form field named "data": plain and signed form POSTs, multipart uploads, file
 * downloads, and GETs with an optional local cache. The token-aware methods put the token from
 * shared preferences into the payload before sending. If the response reports authorizeStatus
 * false, they hand the same url, data and handler to getToken. getToken logs in again with the
 * stored account and password, saves the new token, and replays the request through postWithToken
 * or getWithToken. The static TokenCount limits how often that loop can run before the app clears
 * its activity stack and opens LoginActivity.
 */
package cn.dorreza.library.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.common.AppUtil;
import cn.dorreza.library.common.CryptoUtil;
import cn.dorreza.library.lib.http.BinaryResponseHandler;
import cn.dorreza.library.lib.http.FileResponseHandler;
import cn.dorreza.library.lib.http.NetClient;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextResponseHandler;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * getSign prepends this key to the JSON before the first MD5 and appends it to that digest
	 * before the second MD5, so the server must hold the same value to check X-FANCY-SIGN.
	 */
	private static String KEY = "YOUR_SIGN_KEY";
    /**
     * Every path passed to getAbsoluteUrl is appended to this base, so the relative urls used here
     * must not start with a slash. It is public and mutable, so reassigning it redirects all later
     * requests.
     */
    public static String BASE_URL = "http://api.example:88/1.1/";
    public static String NEW_BASE_URL = "http://api.example:8082/api/";
    /**
     * One static client serves every request. Changes made here by setTimeout or addHeader
     * therefore act on this single shared instance.
     */
    private static NetClient client = new NetClient();
    /**
     * isOverTime compares this against the age of a cached entry, using two readings of
     * AppUtil.currentTimeMillis. For example, an entry stored at 1,000,000 and read at 1,030,000
     * is 30,000 old, which is below 60,000, so it is still fresh.
     */
    public static long Expires = 60*1000;//缓存过期时间
    /**
     * Counts re-login attempts across all requests, because it is static. It is reset to 0 when a
     * login succeeds or when the limit in getToken is passed.
     */
    public static int TokenCount = 0;

    /**
     * The cache layers use this to decide whether a response is worth storing or reusing.
     */
    static boolean checkSuccuce(String content){
    	boolean success = false;
    	if(content !=null && !content.equals("")){ 		
    		try {
    			JSONObject jObject = new JSONObject(content);
    			// getBoolean throws JSONException when a key is missing or not a boolean. That
    			// lands in the catch, so such content counts as a failure rather than a success.
    			Boolean ops = jObject.getBoolean("operationStatus");
    			Boolean ats = jObject.getBoolean("authorizeStatus");
    			if(ops && ats){
    				success = true;
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    	// The result is true only when the content parses and both operationStatus and
    	// authorizeStatus are true; null, an empty string or bad JSON give false.
    	return success;
    }


	/**
	 * The context argument is not used; the download writes into the given file and only forwards
	 * the two callbacks.
	 */
	public static void downLoadSkinApk(Context context, String url, File file,
			final FileResponseHandler handler){
		// The inner FileResponseHandler owns the target file, so the caller's handler only
		// receives the outcome.
		client.get(url, new FileResponseHandler(file) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, File returnFile) {
				handler.onSuccess(statusCode, headers, returnFile);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File returnFile) {
				handler.onFailure(statusCode, headers, throwable, returnFile);
			}
		});
	}
    
    /**
     * 得到url，拼接baseurl和项目
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
    
    /**
     * Only postNewWithToken builds its URL from NEW_BASE_URL; all other methods use BASE_URL.
     */
    private static String getNewAbsoluteUrl(String relativeUrl) {
        return NEW_BASE_URL + relativeUrl;
    }
    
	/**
	 * This method changes the caller's object by adding a "time" property before serializing, so
	 * the signature covers that timestamp and the object keeps it afterwards.
	 */
	public static String getSign(JsonObject jsonObject){
		jsonObject.addProperty("time", AppUtil.getTimestamp()+"");
		String jsonString = jsonObject.toString();
		AppUtil.log("json:::", jsonString);
		// md5(md5(KEY + json) + KEY)
		jsonString = KEY + jsonString;
		jsonString= AppUtil.md5(jsonString); // MD5
		AppUtil.log("MD5:::", jsonString);
		// The second round hashes the first digest followed by KEY, which gives the final hex
		// string returned as the sign.
		String sign = AppUtil.md5(jsonString + KEY);
		AppUtil.log("sign:::", jsonString);
		return sign;
	}
    
    /**
     * Serializes RB with fastjson and sends it as a single url-encoded form field named data. If
     * building the entity throws, the exception is only printed and responseHandler is never
     * called.
     */
    public static void post(Context context, String url, Object RB, final BinaryResponseHandler responseHandler) {
    	String data = JSON.toJSONString(RB);
    	try {
    		BasicNameValuePair pair = new BasicNameValuePair("data", data);
    		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
    		pairs.add(pair);
    		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "utf-8");
    		// A null is passed as the content type, so the type is left to the client and the
    		// entity.
    		client.post(context, getAbsoluteUrl(url), entity,null, new BinaryResponseHandler() {
    			
    			@Override
    			public void onSuccess(int statusCode, Header[] headers,
    					byte[] binaryData) {
    				responseHandler.onSuccess(statusCode, headers, binaryData);
    			}
    			
    			@Override
    			public void onFailure(int statusCode, Header[] headers,
    					byte[] binaryData, Throwable error) {
    				// A failure shows a toast before the caller's handler runs, so callers do not
    				// need to show their own network-error message.
    				AppUtil.showToast(context,"网络不给力，请稍后重试");
    				responseHandler.onFailure(statusCode, headers, binaryData, error);
    			}
    		});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Unlike the other senders, this passes the caller's handler straight through, with no toast
     * and no token handling.
     */
    public static void post(String url, RequestParams params,BinaryResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
    
    /**
     * The form body comes only from params, while json is used only to compute the signature
     * header. As a result, getSign's added "time" stays in json and is never sent as a form field.
     */
    public static void postNewWithToken(Activity activity, String url, List<NameValuePair> params, final TextResponseHandler handler, JsonObject json) {
    	try {
    		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
    		// These headers are added to the shared client instance, not to this one request
    		// object.
    		client.addHeader("X-FANCY-APPNO", "1001");
    		client.addHeader("X-FANCY-APIVERSION", "v1.0");
    		client.addHeader("X-FANCY-TIMESTAMP", AppUtil.getTimestamp() + "");
    		client.addHeader("X-FANCY-SIGN", getSign(json));
    		client.post(activity, getNewAbsoluteUrl(url), entity, null,new TextResponseHandler(){
    			
    			public void onSuccess(int statusCode, Header[] headers,String content) {
    				handler.onSuccess(statusCode, headers, content);
    			};
    			
    			public void onFailure(int statusCode, Header[] headers,String content, Throwable error) {
        			AppUtil.showToast(activity,"网络不给力，请稍后重试");
        			handler.onFailure(statusCode, headers, content, error);
                };
    		});
    						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * The dialog is shown before the entity is built and dismissed in either callback. If building
	 * or posting throws, the catch only prints, so neither callback runs.
	 */
	public static void postFootMarkWithToken(final Activity context,final String url, List<File> files,
			 Map<String, String> params, final TextResponseHandler handler, final Dialog dialog) {
		if(dialog != null){
			dialog.show();
		}
		try {
			MultipartEntity entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
	            for (Map.Entry<String, String> entry : params.entrySet()) {
	            	// Text parts are encoded explicitly as UTF-8 here, unlike the single-file
	            	// postWithToken, which uses StringBody's default charset.
	            	entity.addPart(entry.getKey(), new StringBody(entry.getValue(), java.nio.charset.Charset.forName("UTF-8")));
	            }	            
	        }
			// Null entries and paths that do not exist are skipped without notice. Each remaining
			// file becomes its own part under the repeated name "images[]".
			for(int i=0;i<files.size();i++){
				File file = files.get(i);
				if (file != null && file.exists()) {
					entity.addPart("images[]", new FileBody(file));
            	}
			}	
			// Uploads can take a long time, so the timeout is raised to 300000 on the shared
			// client before posting. Nothing in this method sets it back afterwards.
			client.setTimeout(300000);
			client.post(context, getAbsoluteUrl(url), entity,null, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					AppUtil.logResponse(url, content);
					if(dialog != null){
						dialog.dismiss();
					}
					// A response with authorizeStatus false ends the callback silently, with no
					// retry, unlike the JSON postWithToken. A body that is not JSON, or that lacks
					// the key, still reaches handler.onSuccess.
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					AppUtil.logError(url, "statusCode"+statusCode);
					if(dialog != null){
						dialog.dismiss();
					}
					AppUtil.showToast(context,"网络不给力，请稍后重试");
					handler.onFailure(statusCode, headers, content, error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as postFootMarkWithToken, but with at most one file, sent under the part name
	 * "headicon", and the client timeout is left as it is.
	 */
	public static void postWithToken(Activity context,String url, File file, Map<String, String> params, final TextResponseHandler handler, final Dialog dialog){
		if(dialog != null){
			dialog.show();
		}
		try {
			MultipartEntity entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
	            for (Map.Entry<String, String> entry : params.entrySet()) {
	            	entity.addPart(entry.getKey(), new StringBody(entry.getValue()));
	            }	            
	        }
			if (file != null && file.exists()) {
				entity.addPart("headicon", new FileBody(file));
        	}
			client.post(context, getAbsoluteUrl(url), entity,null, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					AppUtil.logResponse(url, content);
					if(dialog != null){
						dialog.dismiss();
					}
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					AppUtil.logError(url, "statusCode"+statusCode);
					if(dialog != null){
						dialog.dismiss();
					}
					AppUtil.showToast(context,"网络不给力，请稍后重试");
					handler.onFailure(statusCode, headers, content, error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The token is written into the caller's data object, so that object keeps the token property
	 * after this call.
	 */
	public static void postWithToken(Activity context,String url, JsonObject data, final TextResponseHandler handler){
		data.addProperty("token", FFApp.getInstance().getSharePreference().getTonken());

		String content = data.toString();
		try {
			AppUtil.log(getAbsoluteUrl(url), content);
			BasicNameValuePair pair = new BasicNameValuePair("data", content);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(pair);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "utf-8");
			client.post(context, getAbsoluteUrl(url), entity,null, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							// Because data is a gson JsonObject, this resolves to the JsonObject
							// overload of getToken. Its last flag chooses how the request is
							// replayed after a new login.
							getToken(context, url, data, handler,false, false);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					AppUtil.showToast(context,"网络不给力，请稍后重试");
					handler.onFailure(statusCode, headers, content, error);
				}
			});
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is null here, so the five-argument form sends the request without showing one.
	 */
	public static void postWithToken(Activity context,String url, Object data, final TextResponseHandler handler){	
		postWithToken(context, url, data, handler, null);
	}

	public static void postWithToken(final Activity context,final String url, Object data, final TextResponseHandler handler, final Dialog dialog){
		if(dialog != null){
			dialog.show();
		}
		// Only the fastjson and gson object types can carry the token. For any other type,
		// including null, the method returns here without calling the handler, and a dialog shown
		// above stays open.
		if(data instanceof com.alibaba.fastjson.JSONObject){
			((com.alibaba.fastjson.JSONObject)data).put("token", FFApp.getInstance().getSharePreference().getTonken());
		}else if(data instanceof JsonObject){
			((JsonObject)data).addProperty("token", FFApp.getInstance().getSharePreference().getTonken());
		}else{
			return;
		}
		// For either object type, toString yields its JSON text, which becomes the data form
		// field.
		String content = data.toString();
		try {
			BasicNameValuePair pair = new BasicNameValuePair("data", content);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(pair);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "utf-8");
			client.post(context, getAbsoluteUrl(url), entity,null, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					AppUtil.logResponse(url, content);
					if(dialog != null){
						dialog.dismiss();
					}
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							// Here data has the static type Object, so the Object overload of
							// getToken handles the re-login.
							getToken(context, url, data, handler,false, false);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					AppUtil.logError(url, "statusCode"+statusCode);
					if(dialog != null){
						dialog.dismiss();
					}
					AppUtil.showToast(context,"网络不给力，请稍后重试");
					handler.onFailure(statusCode, headers, content, error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The response is only logged: when fastjson parses it and operationStatus is true,
	 * externalVersion is written to the log.
	 */
	public static void getVersion(Activity context){
		String url = "system/getVersion";
		postWithToken(context, url, null, new TextResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				AppUtil.log("getVersion", content);
				RPgetVersion rp=  JSON.parseObject(content, RPgetVersion.class);
				if(rp != null && rp.operationStatus){
					AppUtil.log("getVersion", rp.externalVersion);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				AppUtil.log("getVersion", content);
			}
		});
		
	}
	
	/**
	 * The result is true, meaning stale, whenever the content is null, empty, not JSON or has no
	 * Expires field. Only entries stamped by the Object overload of getWithToken can ever count as
	 * fresh.
	 */
	private static boolean isOverTime(String content){
		boolean overTime = true;
		if(content !=null && !content.equals("")){ 		
    		try {
    			JSONObject jObject = new JSONObject(content);
    			long time = jObject.getLong("Expires");
    			if(AppUtil.currentTimeMillis()- time < Expires){
    				overTime = false;
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
		return overTime; 
	}
	
	/**
	 * This delegates with cache set to false, so every call goes to the network.
	 */
	public static void getWithToken(Activity context,String url, JsonObject data, final TextResponseHandler handler){
		getWithToken(context, url, data, handler, false);
	}
	
	/**
	 * The cache key is the hash of the absolute URL followed by the data JSON, taken before the
	 * token is added, so a new token does not change the key. Entries read here do not go through
	 * isOverTime, so a cached success is reused with no age limit.
	 */
	public static void getWithToken(Activity context,String url, JsonObject data, final TextResponseHandler handler, final boolean cache){
		String dataid = CryptoUtil.hash(getAbsoluteUrl(url)+data.toString());
		final AppHelper helper = new AppHelper(context);
		String content = helper.get(dataid);
		if(cache && checkSuccuce(content)){
			// A cache hit is passed on with status 0 and null headers, so handlers must accept
			// null headers.
			handler.onSuccess(0, null, content);
			return;
		}

		// This happens after dataid is computed, so the token never becomes part of the key.
		data.addProperty("token", FFApp.getInstance().getSharePreference().getTonken());
		content = data.toString();
		try {
			AppUtil.log(getAbsoluteUrl(url), content);
			RequestParams requestParams = new RequestParams("data", content);
			client.get(context, getAbsoluteUrl(url), requestParams, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							getToken(context, url, data, handler,cache, false);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only responses that pass checkSuccuce are stored, so failures never replace
					// a good cached entry.
					if(cache && checkSuccuce(content)){
						helper.put(dataid, content);
					}
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					handler.onFailure(statusCode, headers, content, error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the JsonObject overload, this one stamps each stored entry with Expires and serves a
	 * cached copy only while isOverTime says it is still fresh.
	 */
	public static void getWithToken(final Activity context, final String url, final Object data, final TextResponseHandler handler, final boolean cache){
		String dataid = CryptoUtil.hash(getAbsoluteUrl(url)+data.toString());
		final AppHelper helper = new AppHelper(context);
		String content = helper.get(dataid);
		if(cache && checkSuccuce(content) && !isOverTime(content)){
			handler.onSuccess(0, null, content);
			return;
		}

		// As in postWithToken, data of any other type ends the call without a callback.
		if(data instanceof com.alibaba.fastjson.JSONObject){
			((com.alibaba.fastjson.JSONObject)data).put("token", FFApp.getInstance().getSharePreference().getTonken());
		}else if(data instanceof JsonObject){
			((JsonObject)data).addProperty("token", FFApp.getInstance().getSharePreference().getTonken());
		}else{
			return;
		}

		content = data.toString();
		try {
			AppUtil.log(getAbsoluteUrl(url), content);
			RequestParams requestParams = new RequestParams("data", content);
			client.get(context, getAbsoluteUrl(url), requestParams, new TextResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String content) {
					AppUtil.logResponse(url, content);
					try {
						JSONObject jObject = new JSONObject(content);
						Boolean ops = jObject.getBoolean("authorizeStatus");
						if(!ops){
							getToken(context, url, data, handler,cache, false);
							return;
						}
						// The time stamp goes only into the copy that is cached. The handler below
						// still receives the original content, without the Expires field.
						jObject.put("Expires", AppUtil.currentTimeMillis());
						
						if(cache && checkSuccuce(jObject.toString())){
							helper.put(dataid, jObject.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// This line is reached both after caching and after a JSONException, so
					// unparsable bodies are still passed on as successes.
					handler.onSuccess(statusCode, headers, content);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String content, Throwable error) {
					AppUtil.logError(url, "statusCode : "+statusCode);
					handler.onFailure(statusCode, headers, content, error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The bool flag chooses the replay after a successful login: true resends with postWithToken
	 * and false resends with getWithToken, with the given cache flag.
	 */
	public static void getToken(Activity activity, String url, JsonObject data, final TextResponseHandler handler, final boolean cache, final boolean bool){
		final String account = FFApp.getInstance().getSharePreference().getAccount();
		final String password = FFApp.getInstance().getSharePreference().getUserPW();
		// Counting before the check makes the third attempt since the last reset trip the limit: 0
		// to 1, 1 to 2, then 2 to 3, which is greater than 2.
		TokenCount ++;
		if((account.equals("") && password.equals(""))|| TokenCount >2 ){//用户帐号密码未设置或获取token超过两次 跳转到登陆界面重新登陆
			TokenCount = 0;
			ActivityTracker.getInstance().finishAll();
			AppUtil.showToast(activity,"验证失效,请重新登陆");
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			return;
		}

		RQlogin rqLogin = new RQlogin();
		rqLogin.account = account;
		rqLogin.password = password;
		// Only this overload sets devtype on the login request.
		rqLogin.devtype = "1";
		post(activity, "system/login", rqLogin, new TextResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				JSONObject js = null; 
				try {	
					js= new JSONObject(content);
					Boolean ops = js.getBoolean("operationStatus");
					// The value is discarded, but getString throws when msg is absent. That skips
					// the token update and leads to the LoginActivity redirect below.
					js.getString("msg");
					if(ops){
						TokenCount = 0;
						String token = js.getString("token");
						FFApp.getInstance().getSharePreference().setTonken(token);
						FFApp.getInstance().getSharePreference().setAccount(account);
						FFApp.getInstance().getSharePreference().setUserPW(password);
						
						// Only this overload saves the optional account name, fid and uc_token
						// fields, and only when the response contains them and they are not null.
						if(!js.isNull("account")){
							FFApp.getInstance().getSharePreference().setAccountName(js.getString("account"));
						}
						
						if(!js.isNull("fid")){
							FFApp.getInstance().getSharePreference().setFID(js.getString("fid"));
						}
						
						if(!js.isNull("uc_token")){
							FFApp.getInstance().getSharePreference().setUcToken(js.getString("uc_token"));
						}
						// The replay calls a token method again. If authorization fails again,
						// getToken runs once more until TokenCount passes the limit.
						if(bool)
							postWithToken(activity, url, data, handler);
						else
							getWithToken(activity, url, data, handler,cache);
						return;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				// This is reached when operationStatus is false or the body cannot be read. The
				// stack is cleared, the login screen is opened and the current activity is
				// finished.
				ActivityTracker.getInstance().finishAll();
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				handler.onFailure(arg0, arg1, arg2, arg3);
			}
		});
	}
	
	/**
	 * This mirrors the JsonObject overload but sends no devtype and saves only the token and the
	 * credentials. Its redirect paths also never call activity.finish().
	 */
	public static void getToken(Activity activity, final String url, final Object data, final TextResponseHandler handler, final boolean cache, final boolean bool){
		final String account = FFApp.getInstance().getSharePreference().getAccount();
		final String password = FFApp.getInstance().getSharePreference().getUserPW();
		TokenCount ++;
		if((account.equals("") && password.equals(""))|| TokenCount >2 ){//用户帐号密码未设置或获取token超过两次 跳转到登陆界面重新登陆
			TokenCount = 0;
			AppUtil.showToast(activity,"验证失效，请重新登陆");
			ActivityTracker.getInstance().finishAll();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		
		RQlogin rqLogin = new RQlogin();
		rqLogin.account = account;
		rqLogin.password = password;
		// A network failure during login is reported to the original handler as that request's
		// failure, and TokenCount is left as it was.
		post(activity, "system/login", rqLogin, new TextResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				JSONObject js = null; 
				try {	
					js= new JSONObject(content);
					Boolean ops = js.getBoolean("operationStatus");
					js.getString("msg");
					if(ops){
						TokenCount = 0;
						String token = js.getString("token");
						FFApp.getInstance().getSharePreference().setTonken(token);
						FFApp.getInstance().getSharePreference().setAccount(account);
						FFApp.getInstance().getSharePreference().setUserPW(password);
						if(bool)
							postWithToken(activity, url, data, handler);
						else
							getWithToken(activity, url, data, handler,cache);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On a rejected or unreadable login, the stack is cleared and LoginActivity is
				// started on top, without any toast here.
				ActivityTracker.getInstance().finishAll();
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				handler.onFailure(arg0, arg1, arg2, arg3);
			}
		});
	}

}
