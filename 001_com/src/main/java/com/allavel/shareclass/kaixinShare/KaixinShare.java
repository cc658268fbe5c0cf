/*
 * Shares text and an image to the user's bound share accounts through an Asynchronous task, then
 * reports the outcome with toasts. The process step walks UserService's share list, sends to each
 * account whose type appears in syncaction unless a preference flag marks that content, type and
 * user as already sent, and gathers results in one map. The callback picks a single message from
 * that map and the static KaiXin.resultCode. On success it dismisses the dialog, records
 * statistics and may post a recommendation through sendRecommend on a new thread.
 */
package com.allavel.shareclass.kaixinShare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.lanterel.KaiXin;
import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;
import android.util.Log;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.RecommendAsset4Wy;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.StringUtils2;
import com.allavel.common.VideoAsset;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.shareclass.kaixin.KaixinLogin;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareService;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KaixinShare {

	private String TAG ="KaixinShare";

	private Activity activity ;
	
	/**
	 * Activity name handed to KaixinLogin.toLogin when the callback asks the user to authorize
	 * again.
	 */
	private String callBackActivity = "com.allavel.vodapp.IndexTabActivity";

	/**
	 * Forwards with a null asset and jilutype -1, which only reach StatisticsUtil.shareDr on
	 * success.
	 */
	public void sync(final String content ,final List syncaction ,final Activity activity
			,final String imageUrl, final RecommendAsset4Wy recommendAsset4Wy,
			final Dialog dialog) {
		sync(content, syncaction, activity, imageUrl, 
			recommendAsset4Wy, dialog, null, -1);
	}
	
	
	
	public void sync(final String content ,final List syncaction ,final Activity activity
			,final String imageUrl, final RecommendAsset4Wy recommendAsset4Wy,
			final Dialog dialog, final VideoAsset asset, final int jilutype) {

		this.activity =activity ;
		UserService us =UserService.getInstance() ;
		// With no UserService instance nothing is sent and no toast is shown.
		if (us !=null) {
			
			
			ShareFactory shareFactory = ShareFactory.getInstance();
		
			Asynchronous sender =new Asynchronous(activity) ;
			sender.setLoadingMsg("发送中……") ;
			sender.asyncProcess(new AsyncProcess() {
				public int process(Context context,
						Map<String, Object> inputparameter) throws Exception {
						
					UserService us =UserService.getInstance() ;
					ArrayList<ShareObject>   result= new  ArrayList<ShareObject>();
					ArrayList<ShareObject>   list= us.getShareList() ;
					Map <String,Object> param=new HashMap<String,Object>() ;
					ShareParams sc= new ShareParams(content,imageUrl);
					Log.v(TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"+(list == null ? 0 : list.size()));
					if (list !=null && list.size()>0) {
						for (ShareObject so : list) {
							// Every share object is compared with every syncaction entry; a
							// non-numeric entry makes Integer.parseInt throw out of process.
							if (syncaction !=null && syncaction.size()>0) {
								for (int i = 0; i < syncaction.size(); i++) {
									
                                    Log.v(TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"+so.getSharename()+" Sharetype="+so.getSharetype());
									
									int i2=Integer.parseInt(syncaction.get(i).toString()) ;
									// The content is set before the preference key is built, so
									// the key below reflects this call's content.
									so.setSharecontent(content);
									// The key joins content, type and user, e.g. content "hi",
									// type 3, user "bob" gives "hi_3_bob".
									if (so.getSharetype() == i2) {
									    // same content already shared by this user to this share type
									    if (PreferenceSettings.getBooleanPref(activity.getApplication(),
										        activity.getPackageName(), so.getSharecontent()+"_"+so.getSharetype()+"_"+us.getUsername(), false)) {
										    // The callback only tests that "repeat" is present;
										    // the value 3 is not read.
										    param.put("repeat", 3);
									    } else {
									    	// appName is filled from the package name only while
									    	// it is still null.
									    	if (ShareService.appName == null) {
									    		ShareService.appName = activity.getPackageName();
									    	}
                                            Map sendresultMap  = shareFactory.send(sc, so, activity);
                                            // A send counts as successful only when "result" is
                                            // "ok"; NVL turns a missing result into "", which
                                            // fails the test.
                                            if (sendresultMap != null && sendresultMap.size() > 0 && ConvertUtil.NVL(sendresultMap.get("result"),"").equals("ok")) {
									    	    result.add(so) ;
                                                param.put("list", result);
									    	    
									    	    // The flag is stored only after a successful send,
									    	    // so a failed target can be tried again on a later
									    	    // call.
									    	    PreferenceSettings.putBooleanPref(activity.getApplication(),
                                                        activity.getPackageName(), so.getSharecontent()+"_"+so.getSharetype()+"_"+us.getUsername(), true);
                                             }
                                            
                                            // resultCode and sharetype are overwritten on each
                                            // send, so the callback sees only the last attempted
                                            // target's code; a null sendresultMap records none.
                                            param.put("resultCode",sendresultMap != null ? sendresultMap.get("resultCode") : null) ;
                                            param.put("sharetype",so.getSharetype());
									    }
									}
								}
		
							}
						}
					}
					
					// param is always passed back, even when empty; an empty map leads the
					// callback to the network-error toast.
					setCallbackParameter("result", param);

					return 0 ;
				}
			}) ;
			sender.asyncCallback(new AsyncCallback() {
				public void callback(Context context,
						Map<String, Object> outputparameter, Message msg){
					Map<String,Object> param =(Map<String,Object>)outputparameter.get("result") ;
					if(param != null && param.size() !=0){
						// NVL defaults a missing resultCode to 1, so that case never matches these
						// codes and also fails the later <= 0 success test.
						if(ConvertUtil.NVL(param.get("resultCode"), 1) == 40034 || ConvertUtil.NVL(param.get("resultCode"), 1) == 40002){
							Toast.makeText(activity,"请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
						}else if(KaiXin.resultCode ==20019 && param.get("sharetype") !=null){
							Toast.makeText(context,"您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
						}
						else if(param.get("repeat") != null){
							Toast.makeText(context,"请不要发送重复内容", Toast.LENGTH_SHORT).show();
						}					
						else if(param !=null && param.get("sharetype")!=null && KaiXin.resultCode ==21332){
							Toast.makeText(context,"您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
							// Starts a new login that returns to callBackActivity.
							KaixinLogin kaixinLogin = new KaixinLogin(activity);
							kaixinLogin.toLogin(callBackActivity);
						} else if (ConvertUtil.NVL(param.get("resultCode"), 1) <= 0
								&& param.containsKey("list")) {
							List<ShareObject> result = (List<ShareObject>) param
									.get("list");
							String msg = "成功同步到";
							UserService us = UserService.getInstance();
							// Joins the names of the successful types with commas, e.g. two
							// successes give "成功同步到" followed by the first name, a comma and the
							// second.
							for (int i = 0; i < result.size(); i++) {
								ShareObject so = result.get(i);
								if (i == 0) {
									msg += us.getShareName(so.getSharetype());

								} else {
									msg += "," + us.getShareName(so
											.getSharetype());
								}

								// This key is content and type without the username, so it is a
								// different flag from the one the process step checks.
								PreferenceSettings.putBooleanPref(
										activity.getApplication(), activity
												.getApplication()
												.getPackageName(), so
												.getSharecontent()
												+ "_"
												+ so.getSharetype(), true);

							}
							if (recommendAsset4Wy != null) {
								// The recommendation is posted on its own thread, so the toast and
								// dialog dismissal below do not wait for it.
								new Thread(new Runnable() {	
									public void run() {								
										sendRecommend(recommendAsset4Wy);
									}
								}).start();
							}
							if (dialog != null) {
								dialog.dismiss();
							}						
							Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
							StatisticsUtil.shareDr(jilutype,asset,activity, 3);
						}else{
							Toast.makeText(activity,"分享失败，请稍候再试", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(activity, "网络异常,分享失败!!!",Toast.LENGTH_SHORT).show();
					}
				}
			}) ;
			// Runs instead of the callback when process throws, for example on a parse failure of
			// a syncaction entry.
			sender.asyncExceptionHandle(new AsyncExceptionHandle() {
				public void handle(Context context, Exception exception,
						Message msg) {
					Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
				}
			}) ;
			// Started only after the process, callback and exception handlers are registered.
			sender.start() ;
		}
	}
	
	/**
	 * Posts the recommendation only when a non-blank user name exists; any failure, including a
	 * null content from the asset, is logged and swallowed.
	 */
	public void sendRecommend(RecommendAsset4Wy recommendAsset4Wy) {
		UserService userService = UserService.getInstance() ;
		String userName = userService.getUsername();
		if (userName == null || userName.trim().length() == 0) {
			return;
		}
		try {
			JSONObject json=new JSONObject();
			// The user name and recommendation content are GBK-encoded before being placed in the
			// JSON.
			json.put("username", StringUtils2.encode(userName,"gbk")) ;
			json.put("recommendcontent", StringUtils2.encode(recommendAsset4Wy.getRecommendContent(),"GBK"));
			json.put("assetid",recommendAsset4Wy.getAssetId());
			json.put("assettype", recommendAsset4Wy.getAsseType());
			json.put("assetitemid", recommendAsset4Wy.getAssetItemid());
			json.put("idx", recommendAsset4Wy.getAssetIdx());
			json.put("showtime", recommendAsset4Wy.getShowTime());
			// toString(4) pretty-prints the JSON with four-space indentation as the POST body.
			String params = json.toString(4);
			String urlPath = BaseInterfaceConstants.PERSONALITY_RECOMMEND + "?method=send";
			// The response is only logged, so the caller never learns whether the recommendation
			// was accepted.
			String status = KSHttpClient.getStringFromPost(urlPath, params);
			Log.v(TAG, "----> sendRecommend status:"+status);	
		} catch (Exception e) {
			Log.v(TAG, "----> sendRecommend error" + e.getMessage());	
		}
	}
	
}
