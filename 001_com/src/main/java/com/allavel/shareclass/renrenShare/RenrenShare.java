/*
 * Sends content, optionally with an image, to the Renren share accounts the current user has
 * selected. It then reports the outcome with toasts and, on success, posts a recommendation record
 * to a server. sync runs the send on an Asynchronous worker, which collects results into a map and
 * hands it to the callback under the key "result". The callback chooses between failure,
 * rate-limit, repeat, reauthorization and success messages. Successful shares are remembered in
 * boolean preferences keyed by content, share type and user name, so the same text is not sent
 * twice.
 */
package com.allavel.shareclass.renrenShare;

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

import test.java.com.renren.api.client.Renren;

public class RenrenShare {
	private String					TAG	= "RenrenShare";
	/**
	 * Set from each sync call; a later sync on the same instance replaces it.
	 */
	private Activity				activity;

	/**
	 * Shares without statistics details by passing a null asset and jilutype -1 to the full
	 * overload.
	 */
	public void sync(final String content, final List syncaction, Activity activity, final String imageUrl,
			final RecommendAsset4Wy recommendAsset4Wy, final Dialog dialog) {
		sync(content, syncaction, activity, imageUrl,
				recommendAsset4Wy, dialog, null, -1);
	}

	public void sync(final String content, final List syncaction, Activity activity, final String imageUrl,
			final RecommendAsset4Wy recommendAsset4Wy, final Dialog dialog, final VideoAsset asset, final int jilutype) {
		this.activity = activity;
		// The worker fetches the service again; this outer instance only guards that one exists.
		final UserService us = UserService.getInstance();
		if (us != null) {
			final ShareFactory shareFactory = ShareFactory.getInstance();
			Asynchronous asynchronous = new Asynchronous(activity);
			asynchronous.setLoadingMsg("发送中……");
			asynchronous.asyncProcess(new AsyncProcess() {
				@Override
				public int process(Context c, Map<String, Object> inputparameter) throws Exception {
					UserService us = UserService.getInstance();
					// result gathers the accounts that reported ok; param is what the callback
					// receives, and the last matching account overwrites its resultCode and
					// sharetype.
					List<ShareObject> result = new ArrayList<ShareObject>();
					List<ShareObject> list = us.getShareList(); // 获得该用户下分享列表对象
					Map param = new HashMap();
					ShareParams sc = new ShareParams(content, imageUrl);
					Log.v(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():" + (list == null ? 0 : list.size()));
					if (list != null && list.size() > 0) {
						for (ShareObject so : list) {
							// Each syncaction entry names a share type as text or a number; a
							// non-numeric entry makes parseInt throw, which ends the worker and
							// triggers the exception handler's toast.
							if (syncaction != null && syncaction.size() > 0) {
								for (int i = 0; i < syncaction.size(); i++) {
									Log.v(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename" + so.getSharename() + " Sharetype=" + so.getSharetype());
									int i1 = Integer.parseInt(syncaction.get(i).toString());
									so.setSharecontent(content);
									if (so.getSharetype() == i1) {
										// Key example: content "hi", type 4, user u1 gives
										// "hi_4_u1"; if that flag is set, only repeat=4 is
										// recorded and nothing is sent.
										boolean isSent = PreferenceSettings
												.getBooleanPref(
														activity.getApplication(),
														activity.getPackageName(),
														so.getSharecontent() + "_" + so.getSharetype() + "_" + us.getUsername(), false);
										if (isSent) {
											param.put("repeat", 4);
										} else {
											if (ShareService.appName == null) {
												ShareService.appName = activity.getPackageName();
											}
											Map resultMap = null;
											// Only type 4 sends; for other selected types
											// resultMap stays null and no resultCode is
											// recorded.
											if (so.getSharetype() == 4) {// 人人网类型
												resultMap = shareFactory.send(sc, so, activity);
											}
											// Success needs the result entry to equal "ok"; only
											// then is the account listed and its flag set.
											if (resultMap != null && resultMap.size() > 0 && ConvertUtil.NVL(resultMap.get("result"), "").equals("ok")) {
												result.add(so);
												param.put("list", result);
												PreferenceSettings.putBooleanPref(activity.getApplication(),
																						activity.getPackageName(),
																						so.getSharecontent() + "_" + so.getSharetype() + "_" + us.getUsername(),
																						true);
											}
											if (resultMap != null) {
												param.put("resultCode", resultMap.get("resultCode"));
											}
											// sharetype marks that a send was attempted, which the
											// callback checks before reading Renren.resultCode.
											param.put("sharetype", so.getSharetype());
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
			asynchronous.asyncCallback(new AsyncCallback() {
				@Override
				public void callback(Context c, Map<String, Object> outputparameter, Message m) {
					Map param = (Map) outputparameter.get("result");
					// An empty map means no selected account matched or no share list exists, so
					// the user is sent to bind a Renren account again.
					if (param == null || param.size() == 0) {
						Toast.makeText(activity, "分享失败!!!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("shareType", 4);
						intent.setClass(activity, WeiboWebViewActivity.class);
						intent.putExtra("action", "AutoCreateBind");
						activity.startActivity(intent);
					} else if (ConvertUtil.NVL(param.get("resultCode"), 1) == 40034 || ConvertUtil.NVL(param.get("resultCode"), 1) == 40002) {
						Toast.makeText(activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
					} else if (Renren.resultCode == 20019 && param.get("sharetype") != null) {
						Toast.makeText(c, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
					} else if (param.get("repeat") != null) {
						Toast.makeText(c, "请不要发送重复内容", Toast.LENGTH_SHORT).show();
					} else if (param != null && param.get("sharetype") != null && Renren.resultCode == 21332) {
						Toast.makeText(c, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("shareType", 4);
						intent.setClass(activity, WeiboWebViewActivity.class);
						intent.putExtra("action", "AutoCreateBind");
						activity.startActivity(intent);
					} else {
						if (param != null && param.get("sharetype") != null && "2003".equals(param.get("resultCode"))) {
							Toast.makeText(activity, "人人网账号被封或被冻结,请解冻或解封后在分享!", Toast.LENGTH_SHORT).show();
						}
						// Success needs a resultCode of 0 or below and at least one ok account;
						// for example, two ok accounts produce "成功同步到" followed by both share
						// names joined by a comma.
						if (ConvertUtil.NVL(param.get("resultCode"), 1) <= 0 && param.containsKey("list")) {
							List<ShareObject> result = (List<ShareObject>) param.get("list");
							UserService us = UserService.getInstance();
							String msg = "成功同步到";
							for (int i = 0; i < result.size(); i++) {
								ShareObject so = result.get(i);
								if (i == 0) {
									msg += us.getShareName(so.getSharetype());
								} else {
									msg += (","+us.getShareName(so.getSharetype()));
								}
								// This second flag leaves out the user name, unlike the one set in
								// the worker.
								PreferenceSettings
										.putBooleanPref(activity.getApplication(),
																activity.getApplication().getPackageName(),
																so.getSharecontent() + "_" + so.getSharetype(),
																true);
							}
							
							// The recommendation post gets its own thread so the HTTP call does
							// not run inside the callback.
							if (recommendAsset4Wy != null) {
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
							// 4 is the Renren share type, the same value the worker sends for.
							StatisticsUtil.shareDr(jilutype, asset, activity, 4);
						} else {
							Toast.makeText(activity, "分享失败,稍候再试!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
				@Override
				public void handle(Context c, Exception e, Message m) {
					Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
				}
			});
			asynchronous.start();
		}
	}

	/**
	 * Posts the recommendation as JSON to the personality-recommend endpoint; without a logged-in
	 * user name it returns at once, and any failure is only logged.
	 */
	public void sendRecommend(RecommendAsset4Wy recommendAsset4Wy) {

		UserService userService = UserService.getInstance();
		String userName = userService.getUsername();
		if (userName == null || userName.trim().length() == 0) {// 用户没有登录时
			return;
		}

		try {
			// 封装数据
			JSONObject jsonObject = new JSONObject();
			// The user name and recommendation text are encoded as GBK before they go into the
			// JSON.
			jsonObject.put("username",
					StringUtils2.encode(userName, "gbk"));
			jsonObject.put(
					"recommendcontent",
					StringUtils2.encode(recommendAsset4Wy.getRecommendContent(),
							"GBK"));
			jsonObject.put("assetid", recommendAsset4Wy.getAssetId());
			jsonObject.put("assettype", recommendAsset4Wy.getAsseType());
			jsonObject.put("assetitemid", recommendAsset4Wy.getAssetItemid());
			jsonObject.put("idx", recommendAsset4Wy.getAssetIdx());
			jsonObject.put("showtime", recommendAsset4Wy.getShowTime());
			// toString(4) pretty-prints the JSON with four-space indentation.
			String data = jsonObject.toString(4);

			String url = BaseInterfaceConstants.PERSONALITY_RECOMMEND + "?method=send";
			// The response is only logged; no caller receives it.
			String status = KSHttpClient.getStringFromPost(url, data);
			Log.v(TAG, "----> sendRecommend status:" + status);
		} catch (Exception e) {
			Log.v(TAG, "----> sendRecommend error" + e.getMessage());
		}
	}
}
