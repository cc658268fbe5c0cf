/*
 * Talks to the personal-recommendation endpoint and shares content to third-party platforms. The
 * query methods build a parameter map, post it to BaseInterfaceConstants.PERSONALITY_RECOMMEND and
 * return the raw response string, while sendRecommend posts a JSON body and only logs the reply.
 * sync runs sharing on an Asynchronous worker: its process step sends to each requested platform
 * the user has bound and gathers one result map. Its callback turns that map into a toast and, on
 * success, records each shared content/type pair in preferences and starts a thread that calls
 * sendRecommend. Most methods read the current user name from the UserService singleton.
 */
package com.allavel.user.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;
import android.util.Log;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.RecommendAsset4Wy;
import com.allavel.common.StringUtils2;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.user.AuthorizeWebViewHelper;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareService;
import com.allavel.user.ShareSinaOauth2Factory;
import com.allavel.user.UserService;
import com.allavel.user.share.QQWeiboService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import weibo4j2.WeiboOauth2;

public class RecommendService {
	/**
	 * Eagerly created instance handed out by getInstance; the class keeps no per-call state in
	 * fields, so callers can share it.
	 */
	private static RecommendService recommendService = new RecommendService();//单例
	private static String TAG = "RecommendService";
	public static RecommendService getInstance() {
		return recommendService;
	}
	
	//发送个人推荐信息
	public void sendRecommend(RecommendAsset4Wy recommendAsset4Wy){
		UserService userService = UserService.getInstance();
		String username = userService.getUsername();
		
		// Without a logged-in user nothing is sent: a null or blank name returns silently.
		if(username==null||username.trim().length()==0){
			return;
		}
		try{
			JSONObject jsonobj =new JSONObject();
			// Only the user name and the content text are GBK-encoded through StringUtils2; the
			// asset fields below go in unchanged.
			jsonobj.put("username", StringUtils2.encode(username, "gbk"));
			jsonobj.put("recommendcontent", StringUtils2.encode(recommendAsset4Wy.getRecommendContent(), "GBK"));
			jsonobj.put("assetid", recommendAsset4Wy.getAssetId());
			jsonobj.put("assettype", recommendAsset4Wy.getAsseType());
			jsonobj.put("assetitemid", recommendAsset4Wy.getAssetItemid());
			jsonobj.put("idx", recommendAsset4Wy.getAssetIdx());
			jsonobj.put("showtime", recommendAsset4Wy.getShowTime());
			// The indent of 4 only pretty-prints the body; the whole JSON object is posted as the
			// request content.
			String content = jsonobj.toString(4);
			
			String requesturl = BaseInterfaceConstants.PERSONALITY_RECOMMEND+"?method=send";
			// The reply is only logged, and any exception from encoding or posting is swallowed by
			// the catch, so callers never learn whether the send worked.
			String status = KSHttpClient.getStringFromPost(requesturl,content);
			Log.v(TAG,"----> sendRecommend status:"+status);
		}catch (Exception e) {
			Log.v(TAG, "----> sendRecommend error"+e.getMessage());
		}
	}
	
	//查询个人推荐信息
	public String getPer_Recommend(){
		String messagejson = "";
		
		UserService userService = UserService.getInstance();
		String username = userService.getUsername();

		// Sent as form parameters rather than JSON; "method" selects the server action, here
		// per_recommend.
		Map<String,Object> parameter =new HashMap<String, Object>();
		parameter.put("method","per_recommend");
		parameter.put("username",StringUtils2.encode(username, "gbk"));

		String targetUrl = BaseInterfaceConstants.PERSONALITY_RECOMMEND;
		messagejson = KSHttpClient.getStringFromPost(targetUrl, parameter);
		return messagejson;
	}
	
	//查询网友推荐信息
	public String getWy_Recommend(int start, long lastid, String userName, int actiontype){
		String messagejson = "";

		Map<String,Object> parameter =new HashMap<String, Object>();
		parameter.put("method","wy_recommend");
		// lastid and start page through the listing and are passed through as given.
		parameter.put("lastid",lastid);
		parameter.put("start",start);
		parameter.put("username",StringUtils2.encode(userName, "gbk"));

		String targetUrl = BaseInterfaceConstants.PERSONALITY_RECOMMEND;
		messagejson = KSHttpClient.getStringFromPost(targetUrl, parameter);
		return messagejson;
	}
	
	public String getWy_Recommend(int start, long lastid, String userName){
		String messagejson = "";

		Map<String,Object> parameter =new HashMap<String, Object>();
		parameter.put("method","wy_recommend");
		parameter.put("lastid",lastid);
		parameter.put("start",start);
		parameter.put("username",StringUtils2.encode(userName, "gbk"));

		String targetUrl = BaseInterfaceConstants.PERSONALITY_RECOMMEND;
		messagejson = KSHttpClient.getStringFromPost(targetUrl, parameter);
		return messagejson;
	}
	
	//查询网友推荐/好友推荐信息
	public String getWy_Recommend(int start, long lastid, int recType){
		String messagejson = "";

		Map<String,Object> parameter =new HashMap<String, Object>();
		// recType 0 asks for the public listing. Any other value, e.g. 2, asks for
		// friend_recommend and adds the current user name, which here is not GBK-encoded as in the
		// other overloads.
		if (recType == 0)
			parameter.put("method","wy_recommend");
		else {
			parameter.put("method","friend_recommend");
			parameter.put("username", UserService.getInstance().getUsername());
		}
		parameter.put("lastid",lastid);
		parameter.put("start",start);

		String targetUrl = BaseInterfaceConstants.PERSONALITY_RECOMMEND;
		messagejson = KSHttpClient.getStringFromPost(targetUrl, parameter);
		return messagejson;
	}
	
	//通知有资源更新
	public String noticeupdate(long assetid,String assettype,int type){
		String messagejson ="";
		UserService userService = UserService.getInstance();
		String username = userService.getUsername();
		
		String targeturl=BaseInterfaceConstants.PERSONALITY_RECOMMEND;
		Map<String,Object> parameter =new HashMap<String, Object>();
		parameter.put("method","noticeupdate");
		// The user name is sent as-is here, without the GBK encoding the query methods apply.
		parameter.put("username",username);
		parameter.put("assetid",assetid);
		parameter.put("assettype",assettype);
		parameter.put("type",type);
		messagejson = KSHttpClient.getStringFromPost(targeturl, parameter);
		
		return messagejson;
	}

	/**
	 * 功能说明:分享内容
	 * @param content 要分享第内容
	 * @param syncaction 分享的平台
	 * @param activity 
	 * @param imageUrl 贴图地址
	 */
	public void sync(final String content, 
					 final List syncaction,
					 final Activity activity, 
					 final String imageUrl, 
					 final RecommendAsset4Wy recommendAsset4Wy,
					 final Dialog dialog){
		UserService us = UserService.getInstance();
		if(us!=null){
			final ShareFactory shareFactory=ShareFactory.getInstance();
			
			QQWeiboService qQWeiboService = (QQWeiboService) QQWeiboService.getInstance();
			// The QQ Weibo service is initialised before the worker sends. A package whose
			// lower-cased name contains "weibo.shortgaoxiao" gets its own key and secret; every
			// other package gets the default pair.
			if(activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")){
				qQWeiboService.init(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMKEY, BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMSECRECT);
			}else{
				qQWeiboService.init(BaseInterfaceConstants.QQCUSTOMKEY, BaseInterfaceConstants.QQCUSTOMSECRECT);
			}
			
			Asynchronous asynchronous = new Asynchronous(activity);
			asynchronous.setLoadingMsg("发送中……");
			asynchronous.asyncProcess(new AsyncProcess() {
				@Override
				public int process(Context c, Map<String,Object> inputparameter) throws Exception {
					initResultCode(1);
					UserService us = UserService.getInstance();
					ArrayList<ShareObject> result=new ArrayList<ShareObject>();
					// The user's bound share accounts; each one is compared with every requested
					// platform type.
					ArrayList<ShareObject> list=us.getShareList();
					// param is the single map handed to the callback. Each matching platform
					// overwrites resultCode and sharetype, so the last one processed decides those
					// keys, while "list" accumulates every success.
					Map param=new HashMap();
                    ShareParams sc = new ShareParams(content, imageUrl);
                    
					Log.v(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"+list.size());
					//发送
					if(list!=null&&list.size()>0){
						for(ShareObject so:list){
							if(syncaction!=null&&syncaction.size()>0){
								for (int i = 0; i < syncaction.size(); i++) {
									Log.v(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"+so.getSharename() + " Sharetype="+ so.getSharetype());
									// Entries are parsed through toString, so Integer or numeric
									// String values both work; a non-numeric entry throws
									// NumberFormatException out of process.
									int actiontype=Integer.parseInt(syncaction.get(i).toString());
									// The content is set on every pass so that the preference key
									// later built from content and type matches what was sent.
									so.setSharecontent(content);
			    					if(so.getSharetype()== actiontype){
			    						// Type 1 goes through the Sina OAuth2 factory. It counts
			    						// as a success only when resultCode is 0, because NVL with
			    						// default 1 treats a missing code as a failure.
			    						if (actiontype == 1) {
			    							ShareSinaOauth2Factory shareSinaOauth2Factory=ShareSinaOauth2Factory.getInstance();
				    						Map resultMap = shareSinaOauth2Factory.send(activity, sc, so);
				    						if (resultMap!=null&&ConvertUtil.NVL(resultMap.get("resultCode"), 1)==0) {
				    							//记录分享成功的平台（只针对新浪微博分享）
				    							result.add(so);
				    							
				    							param.put("list",result);
				    		            		param.put("resultCode", resultMap.get("resultCode"));
				    		            	}else{
				    		            		// On failure "result" is set to "failed"; the
				    		            		// callback's expired-authorization test depends on
				    		            		// this key being present.
				    		            		param.put("result", "failed");
				    		            		param.put("resultCode", 1);
				    		            	}
				    						param.put("sharetype", 1);
			    						}else{
			    							//防止第三方平台同一条内容重复发送
		    								if(PreferenceSettings.getBooleanPref(activity.getApplication(),activity.getPackageName(),so.getSharecontent()+"_"+so.getSharetype(), false)){
		    									param.put("repeat",1);
		    								}
			    							
			    							// appName is filled once, from the first activity that
			    							// shares.
			    							if(ShareService.appName==null){
			    								ShareService.appName=activity.getPackageName();
			    							}
			    							Map resultMap;
			    							if(so.getSharetype()==4){
			    								resultMap = shareFactory.send(sc, so, activity);
			    							}else{
			    								resultMap = shareFactory.send(sc, so, activity);
			    							}
			    							// Platforms other than Sina succeed only when their
			    							// "result" value equals "ok".
			    							if(resultMap!=null&&resultMap.size()>0&&ConvertUtil.NVL(resultMap.get("result"),"").equals("ok")){
			    								result.add(so);
			    								param.put("list",result);
			    							}
			    							param.put("resultCode",resultMap.get("resultCode"));
			    							param.put("sharetype",so.getSharetype());
			    						}
			    					}
								}
							}
						}
					}
					setCallbackParameter("result", param);
					return 0;
				}
			});
			asynchronous.asyncCallback(new AsyncCallback(){
				@Override
				public void callback(Context c, Map<String,Object> outputparameter, Message m) {
					Map resultMap=(Map) outputparameter.get("result");
					// An empty map means no bound account matched a requested type. The user gets
					// a failure toast, and WeiboAuthorize is called with type 1.
					if(resultMap==null||resultMap.size()==0){
						Toast.makeText(activity, "分享失败!!!", Toast.LENGTH_SHORT).show();
						new AuthorizeWebViewHelper().WeiboAuthorize(c, 1);
					}else{
						// Checks run in order: codes 40034/40002 are reported as sending too fast,
						// then a Weibo code 20019 as duplicate content, then the local repeat
						// flag, then 21332 as expired authorization.
						if(ConvertUtil.NVL(resultMap.get("resultCode"), 1)==40034
								||ConvertUtil.NVL(resultMap.get("resultCode"), 1)==40002){
							Toast.makeText(activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
						}else if (WeiboOauth2.resultCode==20019L&&resultMap.get("sharetype")!=null) {
							Toast.makeText(c, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
						}else if(resultMap.get("repeat")!=null){
							Toast.makeText(c, "请不要发送重复内容", Toast.LENGTH_SHORT).show();
						}else if(resultMap!=null&&resultMap.get("result")!=null
								&&WeiboOauth2.resultCode==21332L){
							Toast.makeText(c, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
							new AuthorizeWebViewHelper().WeiboAuthorize(c, 1);
						}else if(ConvertUtil.NVL(resultMap.get("resultCode"), 1)<=0&&resultMap.containsKey("list")){
							List<ShareObject> result = (List) resultMap.get("list");
							String msg ="成功同步到"; 
							UserService us = UserService.getInstance();
							for(int i=0;i<result.size();i++){
								ShareObject so=result.get(i);
								if(i==0){
									msg+=us.getShareName(so.getSharetype());
								}else{
									msg+=","+us.getShareName(so.getSharetype());
								}
								// Marks content_type as shared so the repeat check in process
								// flags the same content for this platform next time.
								PreferenceSettings.putBooleanPref(activity.getApplication(), 
										activity.getApplication().getPackageName(),
										so.getSharecontent()+"_"+so.getSharetype(), true);
							}
							
		            	    //发送推荐信息
		            	    final RecommendAsset4Wy rdAsset4Wy = recommendAsset4Wy;
		            	    if (rdAsset4Wy!=null) {
		            	    	// sendRecommend does network I/O, so it runs on its own thread
		            	    	// instead of inside the callback.
		            	    	new Thread(new Runnable() {
						        	@Override
						        	public void run() {
						        		RecommendService.this.sendRecommend(rdAsset4Wy);
						        	}
				  	 			}).start();
							}
		            		
		            	    // The dialog is dismissed only on this success path; every failure
		            	    // path leaves it open.
		            	    dialog.dismiss();
		            	    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
							// Only a failed Sina share (sharetype 1) calls WeiboAuthorize again;
							// the NVL default of -1 covers a missing sharetype.
							if(ConvertUtil.NVL(resultMap.get("sharetype"),-1)==1){
								new AuthorizeWebViewHelper().WeiboAuthorize(c, 1);
							}
						}
					}
				}
			});
			asynchronous.asyncExceptionHandle(new AsyncExceptionHandle(){
				@Override
				public void handle(Context c, Exception e, Message m) {
					// Any exception thrown from process only produces a retry toast, and the
					// dialog stays open.
					Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
				}
			});
			asynchronous.start();
		}
	}

        private void initResultCode(int i) {
        }
}
