/*
 * Handles push-service callbacks. Most only log, all under one tag; a clicked notification's
 * custom JSON is turned into a Type/Introduction map and passed to AdManager.itemClick.
 */
package cn.dorreza.library.common;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XGReceiver extends XGPushBaseReceiver {
	
	
	/**
     * 调用注册接口回调
     */
    @Override
    public void onRegisterResult(Context context , int errorCode , XGPushRegisterResult registerResult){
    	Utils.MyLog("onTextMessage","===========onRegisterResult====");
    }
    
    /**
     * 反注册DeviceToken的回调
     */
    @Override
    public void onUnregisterResult(Context context , int errorCode){
    	Utils.MyLog("onTextMessage","===========onUnregisterResult====");
    }
    
    /**
     * 设置标签的回调
     */
    @Override
    public void onSetTagResult(Context context , int errorCode , String tagName){
    	Utils.MyLog("onTextMessage","===========onSetTagResult====");
    }
    
    /**
     * 删除标签的回调
     */
    @Override
    public void onDeleteTagResult(Context context , int errorCode , String tagName){
    	Utils.MyLog("onTextMessage","===========onDeleteTagResult====");
    }
    
    /**
     * 消息推送处理
     */
    @Override
    public void onTextMessage(Context context , XGPushTextMessage message){
    	// The text message is only logged, not acted on.
    	Utils.MyLog("onTextMessage",message.getContent()+"==========onTextMessage====="+message.getTitle()+"======"+message.getCustomContent());
    }
    
    /**
     * 通知点击回调
     */
    @Override
    public void onNotifactionClickedResult(Context context , XGPushClickedResult message){
    	Utils.MyLog("onTextMessage",message.getActivityName()+"===========onNotifactionClickedResult====" + message.getCustomContent()+"=====" +message.getNotificationActionType() );
    	try {
			// Custom content must be a JSON object; otherwise a JSONException is printed and the
			// click is dropped.
			JSONObject extraDate = new JSONObject(message.getCustomContent());
			// isNull is true for a missing key and for a JSON null, so either skips dispatch.
			if(!extraDate.isNull("ExtraData")){
				String Introduction=extraDate.get("ExtraData").toString();
				Map<String, String> params = new HashMap<String, String>();
				// Checks run in order and the first substring match wins; for example
				// "type=Book&42" gives Type 2 and Introduction "42", the text after the first "&".
				if(Introduction.contains("type=Info")){
				   params.put("Type", "1");
				   params.put("Introduction", Introduction.split("&")[1]);
			    }else if(Introduction.contains("type=Book")){
				   params.put("Type", "2");
				   params.put("Introduction", Introduction.split("&")[1]);
				}else if(Introduction.contains("type=Package")){
					params.put("Type", "3");
					// Offset 13 is the length of "type=Package" plus one separator, so this
					// assumes the string starts with that prefix.
					params.put("Introduction", Introduction.substring(13));
				}else if(Introduction.contains("type=Mall")){					
					params.put("Type", "4");
					// Offset 10 is the length of "type=Mall&", under the same leading-prefix
					// assumption.
					params.put("Introduction", Introduction.substring(10));
				}else if(Introduction.contains("type=PersonIndex")){
					params.put("Type", "5");
					params.put("Introduction", Introduction.split("&")[1]);
				}							
				// When no type matches, itemClick still runs with an empty map.
				AdManager.getInstance().itemClick(context, params);				
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * 通知展示回调
     */
    @Override
    public void onNotifactionShowedResult(Context context , XGPushShowedResult message){
    	Utils.MyLog("onTextMessage","===========onNotifactionShowedResult====");
    	
    }
}
