/*
 * Shows the chat for a live-stream group. onCreateView reads the group id from the host
 * PlayVedioActivity and asks the backend for IM credentials. It then logs into the TIM SDK, and
 * only after that does initIM register listeners, open the group conversation and join the group.
 * Incoming messages whose peer matches groupId are appended to the adapter's list. Outgoing text
 * (keyboard send action) and images (gallery picker) both go through sendMsg and are appended once
 * the send succeeds. onDestroy removes the message listener, quits the group and logs out whether
 * or not the quit succeeds.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.PlayVedioActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.ImageUtil;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.adapter.ChatAdapter;
import cn.dorreza.library.views.controls.DialogPop;

import com.baidu.android.common.logging.Log;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemMemberInfo;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
	private View rootView;
	private ListView listView;
	private EditText send;
	private String groupId;
	private ImageView imgIcon;
	private InputMethodManager inputKeyBoard;
	private TextView msgFlag;
	private LinearLayout sysMsg;
	/**
	 * Selector values for sendMsg: 1 builds a text element, 2 builds an image element from a file
	 * path.
	 */
	private static int TEXT_TYPE=1;
	private static int IMG_TYPE=2;
	private TIMConversation conversation;
	/**
	 * Initial message list handed to ChatAdapter when it is built in iniRes.
	 */
	private ArrayList<TIMMessage> itemDatas=new ArrayList<TIMMessage>();
	private ChatAdapter mChatAdapter;
	private Intent picIntent;
	/**
	 * Kept in a field so onDestroy can remove this exact instance from TIMManager.
	 */
	private TIMMessageListener messageListener;
	/**
	 * Held in a field so the dialog's own click callback can dismiss it.
	 */
	DialogPop d;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_chat,null);
		// The cast requires the host activity to be PlayVedioActivity; the group id comes from its
		// data map under "ImGroupId".
		groupId=((PlayVedioActivity)getActivity()).data.get("ImGroupId");
		
		// Login is asynchronous and initIM runs only after both the backend call and the TIM login
		// succeed; until then conversation stays null and sendMsg returns without sending.
		loginTXIM(getActivity(), new TXLoginCallBack() {
			@Override
			public void successBack() {
				initIM();
			}
		});
		
		// iniRes must run before initView, because initView hands mChatAdapter to the list and the
		// image button's click uses picIntent.
		iniRes();
		initView();
		return rootView;
	}
	private void initView(){
		sysMsg=(LinearLayout) rootView.findViewById(R.id.sysMsg);
		msgFlag=(TextView) rootView.findViewById(R.id.msgFlag);
		listView=(ListView) rootView.findViewById(R.id.listView);
		listView.setAdapter(mChatAdapter);
		send=(EditText) rootView.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Sends only on IME_ACTION_SEND, and empty text is not filtered out; returning false lets
		// the default editor-action handling still run.
		send.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId==EditorInfo.IME_ACTION_SEND) {
					hideMsgIputKeyboard();
					sendMsg(send.getText().toString(),TEXT_TYPE);
				}
				return false;
			}
		});
		imgIcon=(ImageView) rootView.findViewById(R.id.img);
		imgIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens only when the app reports write-storage permission, otherwise
				// the tap does nothing; the result arrives in onActivityResult.
				if(FFApp.getInstance().isHavePermission("android.permission.WRITE_EXTERNAL_STORAGE"))
				startActivityForResult(picIntent, PlayVedioActivity.REQUEST_CODE_PICK_IMAGE);
			}
		});
	}
	
	/**
	 * Shared by the message listener and the send callback; ALWAYS_SCROLL keeps the list scrolled
	 * to the newest row after each append.
	 */
	private void changeListMSG(TIMMessage msg){
		Utils.MyLog("TIMGroupManager", "======通知ListView===");
		mChatAdapter.itemData.add(msg);
		mChatAdapter.notifyDataSetChanged();
		 listView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
	
	public void hideMsgIputKeyboard() {
		// Hiding needs the focused view's window token, so it returns early when there is no
		// focused view or the soft input state is already hidden.
		if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN || getActivity().getCurrentFocus() == null) {
             return;
         }
		inputKeyBoard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void iniRes(){
		inputKeyBoard=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mChatAdapter=new ChatAdapter(getActivity(),itemDatas);
		 // ACTION_PICK over the external images content URI, limited to image MIME types.
		 picIntent = new Intent(Intent.ACTION_PICK);
		 picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	}
	 /**
	  * Runs only from the TIM login success callback, so every TIMManager call below happens on a
	  * logged-in session.
	  */
	 private void initIM() {
	        //创建监听器
	        TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
	            @Override
	            public void onForceOffline() {
	               //用户被踢，返回登录界面
	            	  getActivity().finish();
	            	  ToastUtils.showTextToast(getActivity(), "您的账号在异地被登录，请修改密码");
	            		Intent intent=new Intent(getActivity(),LoginActivity.class);
	            		getActivity().startActivity(intent);
	            }
	            @Override
	            public void onUserSigExpired() {
	            }
	        };
	         //设置监听器
	         TIMManager.getInstance().setUserStatusListener(userStatusListener);
	         // Group conversation keyed by groupId; sendMsg sends through it.
	         conversation = TIMManager.getInstance().getConversation(
	                TIMConversationType.Group,    //群组
	                groupId);      //会话ID 
	         messageListener = new TIMMessageListener() {
				@Override
				public boolean onNewMessages(List<TIMMessage> list) {
					Utils.MyLog("TIMGroupManager", "====新的消息===");
					for (int i = 0; i < list.size(); i++) {
						TIMMessage message=list.get(i);
					
						// The listener receives messages for every conversation, so only those
						// whose peer equals groupId are shown; a null conversation or null groupId
						// excludes the message.
						boolean inThisGroup = message.getConversation() != null && groupId != null && groupId.equals(message.getConversation().getPeer());
						// Ensures a message is appended once even if it has several text or image
						// elements; for example, a text element followed by an image element
						// yields one row.
						boolean added = false;
						for (int j = 0; j < message.getElementCount(); j++) {
							TIMElemType type = message.getElement(j).getType();
							if(type==TIMElemType.Text){
								if (inThisGroup && !added) { changeListMSG(message); added = true; }
							}
							else if(type==TIMElemType.Image){
								if (inThisGroup && !added) { changeListMSG(message); added = true; }	}
							else if(type==TIMElemType.GroupTips){
							Utils.MyLog("TIMGroupManager", "====新的系统消息===");
							TIMGroupTipsElem elem= (TIMGroupTipsElem) message.getElement(j);
							List<TIMGroupTipsElemMemberInfo>  memberList= elem.getMemberInfoList();
							for (int k = 0; k < memberList.size(); k++) {
								TIMGroupTipsElemMemberInfo info=memberList.get(k);
								info.getIdentifier();
								info.getShutupTime()	;
							}
						  }
							
							else if(type==TIMElemType.GroupSystem){
								TIMGroupSystemElem sys= (TIMGroupSystemElem) message.getElement(j);				
								// When the group is deleted, the input is made unfocusable and
								// given a new hint so no more text can be entered.
								if(sys.getSubtype()==TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE){
									ToastUtils.showTextToast(getActivity(), "聊天室已被解散");
									send.setFocusable(false);
									send.setHint("直播暂不能聊天");
								}
						
							}
						}}
					return true;
				}
			};
	         TIMManager.getInstance().addMessageListener(messageListener);
	         TIMManager.getInstance().setGroupAssistantListener(new TIMGroupAssistantListener() {
				
				@Override
				public void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> memberInfos) {
				}
				
				@Override
				public void onMemberQuit(String groupId, List<String> members) {
				}
				
				@Override
				public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> memberInfos) {
				}
				
				@Override
				public void onGroupUpdate(TIMGroupCacheInfo groupCacheInfo) {
				}
				
				@Override
				public void onGroupDelete(String groupId) {
					Utils.MyLog("TIMGroupManager", "本群已经解散成功");	
				}
				
				@Override
				public void onGroupAdd(TIMGroupCacheInfo groupCacheInfo) {
				
				}
			});
	         joinGroup();


	      
	    }
	      private void joinGroup(){
	        // Sends a join request for groupId with a fixed reason string; success is only logged.
	        TIMGroupManager.getInstance().applyJoinGroup(groupId, "示例机构", new TIMCallBack() {
	        	@Override
	        	public void onError(int i, String s) {
	             Utils.MyLog("TIMGroupManager", "群组加入失败"+s+"===code=="+i);	
	             // For error code 10014 the host player is released and its status label shown,
	             // then a modal dialog appears whose button dismisses it and finishes the
	             // activity.
	             if(i==10014){
	            	 ((PlayVedioActivity)getActivity()).player.release();
	            	 ((PlayVedioActivity)getActivity()).statusInfo.setText("人数已满");
	            	 ((PlayVedioActivity)getActivity()).statusInfo.setVisibility(View.VISIBLE);
	            	 d=new DialogPop(getActivity(), "提示", "当前直播人数已满，无法观看，请继续关注","确定");
	            	 d.setPopClickListener(new DialogPop.OnDialogPopClickListener() {						
						@Override
						public void onDialogPopClick() {
							d.dismiss();
							getActivity().finish();
						}
					});
	            	 d.show();
	            	 // Touching outside the dialog does not close it, so the button is the only
	            	 // way out.
	            	 d.setCanceledOnTouchOutside(false);
	             }
	        	}

				@Override
				public void onSuccess() {
					Utils.MyLog("TIMGroupManager", "成功加入群组");
				}
	        	});	
		}
	    /**
	     * Builds a one-element message in which zMsg is the text or the image file path, depending
	     * on MSG_TYPE. A nonzero addElement result aborts the send. The message is appended to the
	     * list only in the success callback, using the message the SDK returns.
	     */
	    private void sendMsg(String zMsg,final int MSG_TYPE){
	    	TIMMessage msg = new TIMMessage();
	        //添加消息内容
        	 if(MSG_TYPE==TEXT_TYPE){
	    		TIMTextElem elem = new TIMTextElem();
		        elem.setText(zMsg);
		        if(msg.addElement(elem) != 0) {
		            Log.d("IMGMSG", "addElement failed");
		            return;
		        }
	    	}else if(MSG_TYPE==IMG_TYPE){
	    		TIMImageElem elem = new TIMImageElem();
	    		elem.setPath(zMsg);
	    		Utils.MyLog("IMGGG", "==========发送路径======"+Environment.getExternalStorageDirectory()+zMsg);
                    if(msg.addElement(elem) != 0) {
            	    Log.d("IMGMSG", "addElement failed");
            	    return;
                       }
			}
	    	// Before initIM has run there is no conversation, so the message is dropped silently.
	    	if(conversation==null) return;
	    	    //发送消息
	    	    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
			        @Override
			        public void onError(int code, String desc) {//发送消息失败
			        	Utils.MyLog("TIMGroupManager", "发送消onError======"+desc+"===="+code);
			        }
			        @Override
			        public void onSuccess(TIMMessage msg) {//发送消息成功
			        // The input is cleared only on success; after an error the typed text stays in
			        // the box.
			        send.setText("");
			        changeListMSG(msg);
			        }
			    });
	      }

	    @Override
		public void onDestroy() {
			super.onDestroy();
			// Removing the listener first stops this fragment from receiving messages once it is
			// destroyed.
			if (messageListener != null) {
				TIMManager.getInstance().removeMessageListener(messageListener);
				messageListener = null;
			}
			// Logout is issued in both the success and error branches, so the TIM session ends
			// even if quitting the group fails.
			TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
				
				@Override
				public void onSuccess() {
				Utils.MyLog("TIMGroupManager", "退群成功======");
				TIMManager.getInstance().logout(new TIMCallBack() {								
					@Override
					public void onSuccess() {
						Utils.MyLog("TIMGroupManager", "==退出登录====");
					}							
					@Override
					public void onError(int code, String desc) {
						Utils.MyLog("TIMGroupManager", "==退出失败====");
					}
				});
				
				}
				
				@Override
				public void onError(int code, String desc) {
				Utils.MyLog("TIMGroupManager", "退群失败======");
				TIMManager.getInstance().logout(new TIMCallBack() {								
					@Override
					public void onSuccess() {
						Utils.MyLog("TIMGroupManager", "==退出登录====");
						
					}							
					@Override
					public void onError(int code, String desc) {
						Utils.MyLog("TIMGroupManager", "==退出失败====");
					}
				});
				
				}
			});
		}
	    
	    /**
	     * Called by loginTXMessage once the TIM login succeeds.
	     */
	    public interface TXLoginCallBack{
	    	public void successBack();
	    }
	    /**
	     * Posts a timestamp and the stored nickname (with an empty FaceUrl) to the backend. Only
	     * when the response Code is "OK" does it read Identifier, UserSig, AccountType and
	     * SdkAppId from Result and go on to the TIM login. A network failure, a non-OK code or a
	     * JSONException only logs, so callBack is never invoked.
	     */
	    public static void loginTXIM(Context context,final TXLoginCallBack callBack){
	    	 // The same timestamp string goes both into the signed params and into the separate
	    	 // time argument.
	    	 String curentTime=String.valueOf(Utils.getCurrentTimeMillis());
		       HashMap<String,String> params=new HashMap<String,String>();
		       params.put("time",curentTime);
		       params.put("NickName", FFApp.getInstance().getSharePreference().getUserData().getNickName());
		       params.put("FaceUrl", "");
		       JsonObject obj= RequestUtil.generateRequestJson(params);
		       ApiClient.postBusinessWithToken(context, "im/tencent/user/import", RequestUtil.generateRequestNameValuePair(params), obj,curentTime , new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Utils.MyLog("onSuccess",throwable+"=============onSuccess========"+responseString);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Utils.MyLog("onSuccess","=============onSuccess========"+statusCode);
						JSONObject response;
						try {
							response = new JSONObject(responseString);
							String errcode=response.getString("Code");
						    if (errcode.equals("OK")) {
						    JSONObject result=response.getJSONObject("Result");
						    String Identifier=result.getString("Identifier");
						    String  UserSig=result.getString("UserSig");
						    String AccountType=result.getString("AccountType");
						    String SdkAppId=result.getString("SdkAppId");
						    Utils.MyLog("TIMGroupManager", "======T登录腾讯云===");
						    // SdkAppId arrives as a string and is parsed to int for the TIM login.
						    loginTXMessage(Integer.parseInt(SdkAppId), AccountType, Identifier, UserSig,callBack);
						  }
					} catch (JSONException e) {
						e.printStackTrace();
					}}
				});
		    	
	    }
	    /**
	     * Builds a TIMUser from the backend values, with the app id set as a string, and logs in;
	     * callBack.successBack runs only in onSuccess.
	     */
	    private static void loginTXMessage(int SdkAppId,String AccountType,String Identifier,String UserSig,final TXLoginCallBack callBack){
	    	TIMUser user = new TIMUser();
	        //设置账号类型
	        user.setAccountType(AccountType);
	        //设置sdkappid
	        user.setAppIdAt3rd(SdkAppId+"");
	        //业务账号的id
	        user.setIdentifier(Identifier);
	        TIMManager.getInstance().login(
	        	SdkAppId, //sdkAppId
	                user,//用户帐号信息
	                UserSig,//用户身份凭证
	                new TIMCallBack() {
	            @Override
	            public void onError(int code, String desc) {
	                //错误码code和错误描述desc，可用于定位请求失败原因
	            	   Utils.MyLog("TIMGroupManager", "=====登录====失败========"+code+"描述");
	            }
	            @Override
	            public void onSuccess() {
	            	   Utils.MyLog("TIMGroupManager", "========登录=成功========");
	            	   callBack.successBack();

	            }
	        });
	    }
	//本地图片发送
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the picker's request code is handled. resultCode is not checked, but a missing
		// intent or a null URI means nothing is sent.
		if (requestCode == PlayVedioActivity.REQUEST_CODE_PICK_IMAGE) {
			Uri uri=null;
			if (data != null) {
				uri = data.getData();
			}
			if (uri != null) {
				// ImageUtil resolves the picked item to a file path, which sendMsg attaches as an
				// image element.
				String imgUrl = ImageUtil.retrievePath(getActivity(), picIntent, data);
				sendMsg(imgUrl,IMG_TYPE);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the DATA column for the URI and reads it from the first row; if that column does
	 * not exist, the IllegalArgumentException is caught and "" is returned.
	 */
	protected String getAbsoluteImagePath(Uri contentUri) {
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "";
		}
	}
}
