/*
 * Posts one piece of text to each of the user's bound accounts whose share type matches a
 * requested type, then reports the outcome on the UI side. A background process step sends only
 * for type 1 and records a per-content preference flag after a success. It packs everything it
 * learns into one map, published under "result". The callback picks a toast from that map's keys
 * and the static WeiboOauth2.resultCode. On success it dismisses the dialog, may post a
 * recommendation on a new thread, and records statistics.
 */
package com.allavel.shareclass.sinaShare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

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
import com.allavel.user.WeiboWebViewActivity;
import com.allavel.user.AuthorizeWebViewHelper;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareSinaOauth2Factory;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import weibo4j2.WeiboOauth2;

public class SinaShare {
	private Activity activity;
	private String TAG = "SinaShare";

	/**
	 * Delegates with a null video asset and type -1; these two values are only passed on to
	 * StatisticsUtil.shareDr after a successful share.
	 */
	public void sync(final String content, final List syncaction,
			final Activity activity, final String imageUrl,
			final RecommendAsset4Wy recommendAsset4Wy, final Dialog dialog) {
		sync(content, syncaction, activity, imageUrl, recommendAsset4Wy, dialog,
				null, -1);
	}

	public void sync(final String content, final List syncaction,
			final Activity activity, final String imageUrl,
			final RecommendAsset4Wy recommendAsset4Wy, final Dialog dialog,
			final VideoAsset asset, final int type) {
		this.activity = activity;
		UserService us = UserService.getInstance();
		// When UserService.getInstance returns null, nothing is sent and no toast or callback
		// runs.
		if (us != null) {
			Asynchronous asynchronous = new Asynchronous(activity);
			asynchronous.setLoadingMsg("发送中……");
			asynchronous.asyncProcess(new AsyncProcess() {
				@Override
				public int process(Context c, Map<String, Object> inputparameter)
						throws Exception {
					// Runs off the UI thread; param is the only channel to the callback, so every
					// outcome must be written into it before setCallbackParameter.
					UserService us = UserService.getInstance();
					ArrayList<ShareObject> result = new ArrayList<ShareObject>();
					ArrayList<ShareObject> list = us.getShareList();
					Map param = new HashMap();
					ShareParams sc;
					if (imageUrl == null) {
						sc = new ShareParams(content, null);
					} else {
						sc = new ShareParams(content, imageUrl);
					}
					Log.v(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"
							+ (list == null ? 0 : list.size()));
					if (list != null && list.size() > 0) {
						// Every bound account is compared with every requested action. An action
						// entry that is not numeric text makes Integer.parseInt throw
						// NumberFormatException.
						for (ShareObject so : list) {
							if (syncaction != null && syncaction.size() > 0) {
								for (int i = 0; i < syncaction.size(); i++) {
									Log.v(TAG,
											"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"
													+ so.getSharename()
													+ " Sharetype="
													+ so.getSharetype());
									int i1 = Integer.parseInt(syncaction.get(i)
											.toString());
									// Runs for every account and action pair, not just matching
									// ones, so each listed account carries this content
									// afterwards.
									so.setSharecontent(content);
									if (so.getSharetype() == i1) {
										if (i1 == 1) {// 新浪
											// The flag key joins content, type and user name with
											// underscores: content "hi", type 1 and user "u1" give
											// "hi_1_u1". A true flag means this exact text was
											// already sent, so only "repeat" is recorded and
											// nothing is sent.
											if (PreferenceSettings.getBooleanPref(
													activity.getApplication(),
													activity.getPackageName(),
													so.getSharecontent() + "_"
															+ so.getSharetype()
															+ "_"
															+ us.getUsername(),
													false)) {
												param.put("repeat", 1);
											} else {
												ShareSinaOauth2Factory shareSinaOauth2Factory = ShareSinaOauth2Factory
														.getInstance();
												Map resultMap = shareSinaOauth2Factory
														.send(activity, sc, so);
												// NVL with default 1 treats a missing code as
												// failure, so only an explicit 0 counts as success.
												// Success adds the account to result and sets the
												// flag that later marks the same text as a repeat.
												if (resultMap != null
														&& ConvertUtil.NVL(
																resultMap.get("resultCode"),
																1) == 0) {
													result.add(so);
													param.put("list", result);
													param.put("resultCode",
															resultMap.get("resultCode"));
													PreferenceSettings
															.putBooleanPref(
																	activity.getApplication(),
																	activity.getPackageName(),
																	so.getSharecontent()
																			+ "_"
																			+ so.getSharetype()
																			+ "_"
																			+ us.getUsername(),
																	true);
												} else {
													// Writes into the same map as a success would, so a
													// later failure overwrites the resultCode an earlier
													// success set, while "list" stays present.
													param.put("result",
															"failed");
													param.put("resultCode", 1);
												}
												// Set after every real send attempt but never on the
												// repeat path; the callback requires it before
												// showing the duplicate-content message.
												param.put("sharetype", 1);
											}
										}
									}
								}
							}
						}
					}
					// param stays empty when no account matched a requested type; the callback
					// treats that as failure and starts authorisation.
					setCallbackParameter("result", param);
					return 0;
				}
			});
			asynchronous.asyncCallback(new AsyncCallback() {
				@Override
				public void callback(Context c,
						Map<String, Object> outputparameter, Message m) {
					// Order decides the message. Codes 40034 and 40002 give the slow-down toast
					// first, then come the static WeiboOauth2.resultCode checks and the repeat
					// key. Success needs resultCode at most 0 and a "list" entry; an absent code
					// counts as 1 and fails.
					Map param = (Map) outputparameter.get("result");
					if (param == null || param.size() == 0) {
						Toast.makeText(activity, "分享失败!!!", Toast.LENGTH_SHORT)
								.show();
						// With nothing sent, WeiboAuthorize opens AuthorizeWebViewActivity for
						// share type 1.
						AuthorizeWebViewHelper authorizeHelper = new AuthorizeWebViewHelper();
						authorizeHelper.WeiboAuthorize(c, 1);
					} else {
						if (ConvertUtil.NVL(param.get("resultCode"), 1) == 40034
								|| ConvertUtil.NVL(param.get("resultCode"), 1) == 40002) {
							Toast.makeText(activity, "请不要发送太快,休息一下",
									Toast.LENGTH_SHORT).show();
						} else if (WeiboOauth2.resultCode == 20019
								&& param.get("sharetype") != null) {
							Toast.makeText(c, "您所发内容已经重复,请在10分钟后重新分享",
									Toast.LENGTH_SHORT).show();
						} else if (param.get("repeat") != null) {
							Toast.makeText(c, "请不要发送重复内容",
									Toast.LENGTH_SHORT).show();
						} else if (param != null && param.get("result") != null && WeiboOauth2.resultCode == 21332) {
							Toast.makeText(c, "您授权的本应用的时间已到,请重新授权",
									Toast.LENGTH_SHORT).show();
							// For an expired authorisation, WeiboWebViewActivity is opened with action
							// AutoCreateBind to re-bind the type 1 account.
							Intent intent = new Intent();
							intent.putExtra("shareType", 1);
							intent.setClass(activity, WeiboWebViewActivity.class);
						    intent.putExtra("action", "AutoCreateBind");
					        activity.startActivity(intent);
						} else if (ConvertUtil.NVL(param.get("resultCode"), 1) > 0
								|| !(param.containsKey("list"))) {
							Toast.makeText(activity, "分享失败，请稍候再试", Toast.LENGTH_SHORT).show();
						} else {
							// Builds the message from display names joined by commas, e.g. types 1
							// and 3 give the prefix followed by name1,name3.
							List<ShareObject> result = (List<ShareObject>) param
									.get("list");
							UserService us = UserService.getInstance();
							String msg = "成功同步到";
							for (int i = 0; i < result.size(); i++) {
								ShareObject so = result.get(i);
								if (i == 0) {
									msg += us.getShareName(so.getSharetype());
								} else {
									msg += ","
											+ us.getShareName(so.getSharetype());
								}
								// This key has no user name ("hi_1" rather than "hi_1_u1"), so it
								// is separate from the flag checked in the process step.
								PreferenceSettings.putBooleanPref(
										activity.getApplication(),
										activity.getApplication()
												.getPackageName(),
										so.getSharecontent() + "_"
												+ so.getSharetype(), true);
							}

							if (recommendAsset4Wy != null) {
								// sendRecommend does a blocking HTTP post, so it runs on its own
								// thread instead of the UI callback; its outcome is only logged.
								new Thread(new Runnable() {
									public void run() {
										sendRecommend(recommendAsset4Wy);
									}
								}).start();
							}
							if (dialog != null) {
								dialog.dismiss();
							}
							Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
									.show();
							// Reached only on success; after the six-argument sync, type is -1 and
							// asset is null.
							StatisticsUtil.shareDr(type, asset, activity, 1);
						}
					}
				}
			});

			asynchronous
					.asyncExceptionHandle(new AsyncExceptionHandle() {
						@Override
						public void handle(Context c, Exception e, Message m) {
							Toast.makeText(activity, "分享失败,请重试.",
									Toast.LENGTH_SHORT).show();
						}
					});
			asynchronous.start();
		}
	}
    /**
     * Posts the recommendation as JSON to PERSONALITY_RECOMMEND with method=send, with user name
     * and content encoded as GBK by StringUtils2. A blank user name skips the call. Any exception,
     * including one from recommendAsset4Wy getters, is caught and logged.
     */
    public void sendRecommend(RecommendAsset4Wy recommendAsset4Wy){
		UserService userService = UserService.getInstance();
		String userName = userService.getUsername();
		if(!(userName == null || userName.trim().length() == 0)){
		 try{
			 JSONObject jsonObject = new JSONObject();
		     jsonObject.put("username", StringUtils2.encode(userName, "gbk"));
		     jsonObject.put("recommendcontent", StringUtils2.encode(recommendAsset4Wy.getRecommendContent(), "GBK"));
		     jsonObject.put("assetid", recommendAsset4Wy.getAssetId());
		     jsonObject.put("assettype", recommendAsset4Wy.getAsseType());
		     jsonObject.put("assetitemid", recommendAsset4Wy.getAssetItemid());
		     jsonObject.put("idx", recommendAsset4Wy.getAssetIdx());
		     jsonObject.put("showtime", recommendAsset4Wy.getShowTime());
		    
		     // toString(4) pretty-prints the body with a four-space indent.
		     String requestBody = jsonObject.toString(4);
		     String res = KSHttpClient.getStringFromPost(BaseInterfaceConstants.PERSONALITY_RECOMMEND + "?method=send",requestBody);	 
		     Log.v(TAG, "----> sendRecommend status:" + res);	 
		 }catch(Exception e){
			 Log.v(TAG, "----> sendRecommend error" + e.getMessage());	
		 }
		}	
	}
}
