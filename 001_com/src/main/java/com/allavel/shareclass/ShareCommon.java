/*
 * Lets an activity share a video asset to one of several social destinations. toShare first
 * requires a logged-in user, then fills the destination list once and shows it as a chooser. The
 * clicked index sets dest, then starts a binding flow, reports an earlier push stored in
 * preferences, sends a WeChat request directly, or calls showDialog. showDialog builds the
 * text-entry dialog on the UI thread, maps dest to a numeric share code in recommendType, and
 * counts the space left in GBK bytes against maxSize. The list order, dest and the codes passed to
 * isHasThisShare must stay in step, since the chooser index alone selects the branch.
 */
package com.allavel.shareclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.PreferenceSettings;
import com.umeng.analytics.MobclickAgent;
import com.allavel.common.VideoAsset;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.common.entity.PlayerApk;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;
import com.allavel.user.UserActivity;
import com.allavel.user.UserResult;
import com.allavel.user.UserService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐公用类
 */
public class ShareCommon {
	

	/**
	 * Chooser entries; each entry's position is the index the chooser's click handler switches on,
	 * so indexes 0 to 5 must stay in the order getShareDate adds them.
	 */
	private List<PlayerApk> apklist = new ArrayList<PlayerApk>();
	Activity _context;
	/**
	 * Set on each toShare call and read later by the chooser click handler when testing bindings.
	 */
	private UserService userService ;
	private VideoAsset asset;
	/**
	 * Supplies the name and image for the share text; it is filled from the current asset only
	 * while still null and is never cleared here, so the first asset shared through this instance
	 * keeps being used.
	 */
	VideoAsset parentAsset;
	/**
	 * Destination key written by the chooser click and read by showDialog to pick the share code;
	 * it starts empty, which matches no code.
	 */
	String dest = "";
	/**
	 * Rebuilt in each showDialog run; it holds the single numeric code for dest (1 to 5), or
	 * nothing.
	 */
	List recommendType=null;
	/**
	 * Byte budget for the share text, measured in GBK; currMaxLength is this budget minus the
	 * bytes of the default name and link, and is halved for display.
	 */
	int maxSize =274;
	int currMaxLength=274;
	String appName ="";
	private IWXAPI api;
	private String preference="";	//SharedPreference名称
	/**
	 * Thumbnail for WeChat shares; it is kept across clicks, so once set, even to the fallback
	 * drawable, later sends reuse it without loading again.
	 */
	private Bitmap cachedImage = null;
	
	/**
	 * Chooses the preference file name from the host package; for other packages preference stays
	 * empty.
	 */
	public ShareCommon(Activity mcontext,String appname){
		_context=mcontext;
		appName=appname;
		if(_context.getPackageName().equals("com.allavel.vodapp")){
			preference = _context.getString(R.string.ksvodPreference);
		}else if(_context.getPackageName().equals("com.allavel.shortvideo.mv")){
			preference = _context.getString(R.string.mvPreference);
		}
	}

	/**
	 * Uses the default not-logged-in prompt and no preset content.
	 */
	public void toShare(UserService userService,VideoAsset asset,int type){
		toShare( userService, asset, null, null,type);
	}
	
	public void toShare(UserService userService,VideoAsset asset,String loginMes,int type){
		this.toShare( userService, asset, loginMes, null,type);
	}
	
	/**
	 * 选择分享渠道
	 * @param userservice
	 * @param asset
	 * @param loginMes 登陆提示
	 * @param sharecontent 分享内容
	 * @param type
	 */
	public void toShare(UserService userservice,VideoAsset asset, String loginMes,String sharecontent,int type){
	    
		this.userService = userservice;	

		// Reads the field just assigned. A null or blank user name stops here with a prompt whose
		// OK button starts login through the shared UserService, and the chooser is not shown.
		String userName =userService.getUsername();
		if(userName==null || userName.trim().length()==0){
			
			AlertDialog dlg = new AlertDialog.Builder(_context)
	            .setTitle(loginMes==null? (_context.getString(R.string.not_login_str)):loginMes)
	            .setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener(){
	            	public void onClick(DialogInterface dialog, int whichButton){
	            		
	            		UserService userService = UserService.getInstance();
	            		userService.login(_context);
	            	}
	            })
	            .setNegativeButton(R.string.alert_dialog_cancel,new DialogInterface.OnClickListener(){
	            	public void onClick(DialogInterface dialog, int whichButton){
	            		
	            	}
	            }).create();			
			dlg.show();
			return;
		}
		
		
		// The list must be filled before the adapter in showShareDialog wraps it.
		getShareDate();
		showShareDialog(asset,sharecontent,type);
	}
	
	//获取数据
	private void getShareDate(){
		// Fills the list only when it is empty, so repeated calls on the same instance add no
		// duplicates; the sixth entry is added only for two packages, so elsewhere index 5 never
		// appears.
		if(apklist!=null&&apklist.size()==0){
			PlayerApk apk1 = new PlayerApk();
			apk1.setAppIcon(_context.getResources().getDrawable(R.drawable.sinaimg));
			apk1.setLable(_context.getString(R.string.recomend2sinaweibo));

			PlayerApk apk2 = new PlayerApk();
			apk2.setAppIcon(_context.getResources().getDrawable(R.drawable.tecent));
			apk2.setLable(_context.getString(R.string.recomend2qqweibo));

			PlayerApk apk3 = new PlayerApk();
			apk3.setAppIcon(_context.getResources().getDrawable(R.drawable.kaixin_light));
			apk3.setLable(_context.getString(R.string.recomend2kaixin));
			
			PlayerApk apk4 = new PlayerApk();
			apk4.setAppIcon(_context.getResources().getDrawable(R.drawable.renren_light));
			apk4.setLable(_context.getString(R.string.recomend2renren));
			
			PlayerApk apk5 = new PlayerApk();
			apk5.setAppIcon(_context.getResources().getDrawable(R.drawable.qqroom_light));
			apk5.setLable(_context.getString(R.string.recomend2qqzone));
			
			PlayerApk apk6 = new PlayerApk();
			apk6.setAppIcon(_context.getResources().getDrawable(R.drawable.weixin));
			apk6.setLable(_context.getString(R.string.recomend2pengyou));
			
			
			apklist.add(apk1);
			apklist.add(apk2);
			apklist.add(apk3);
			apklist.add(apk4);
			apklist.add(apk5);
			
			if(_context.getPackageName().equals("com.allavel.vodapp")||_context.getPackageName().equals("com.allavel.hdtogoapp")){
				//添加微信
				apklist.add(apk6);
			}
			
		}
		
	}
	
	
	/**
	 * 推荐的对话框
	 * @param asset
	 * @param sharecontent
	 * @param type
	 */
	private void showShareDialog(final VideoAsset asset,final String sharecontent,final int type){
		
		PlayerAdapter adapter = new PlayerAdapter(_context,
				R.layout.choose_dest, apklist);
		
		final AlertDialog.Builder dialog = new AlertDialog.Builder(_context)
		.setTitle(_context.getString(R.string.choose_recomend))
		.setAdapter(adapter, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				//处理新浪 分享
				if(i==0){
					// Each branch sets dest first because showDialog reads it to choose the share
					// code.
					dest="sina";
					//判断用户是否有绑定
					boolean havesina = userService.isHasThisShare(1);
					if(!havesina){
						Toast.makeText(_context, "必须先绑定新浪微博才能分享哦", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("shareType", 1);
						intent.setClass(_context, WeiboWebViewActivity.class);
						intent.putExtra("action", "UserBindShare");
						intent.putExtra("packagename", _context.getPackageName());
						_context.startActivity(intent);
						return;
					}
					
					// The pushed flag is stored per asset and destination, for example asset 123
					// gives key 123sina; with no asset the key uses the current time, so no
					// earlier flag is found.
					long assetid = asset!=null ? asset.getAssetId(): System.currentTimeMillis();
					
					boolean havepushed = PreferenceSettings.getBooleanPref(_context.getApplication(), preference, assetid+"sina", false);
					if(havepushed){
						Toast.makeText(_context, _context.getString(R.string.have_pushed_video)+"到新浪微博上了", Toast.LENGTH_SHORT).show();
					}else{
						//弹出对话框
						showDialog(asset,sharecontent,type);
					}
				}
				//腾讯分享到微博
				else if(i==1){
					dest="qq";
					// Same flow with code 2 and key suffix qq; binding goes through QQLogin
					// instead of the web view.
					boolean havesina = userService.isHasThisShare(2);
					if(!havesina){
						Toast.makeText(_context, "必须先绑定腾讯微博才能分享哦", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setClass(_context, QQLogin.class);
						intent.putExtra("isBind", true);
						intent.putExtra("shareType", 2);
						_context.startActivity(intent);
						
						return;
					}
					
					
					long assetid = asset!=null ? asset.getAssetId(): System.currentTimeMillis();
					boolean havepushed = PreferenceSettings.getBooleanPref(_context.getApplication(), preference, assetid+"qq", false);
					if(havepushed){
						Toast.makeText(_context, _context.getString(R.string.have_pushed_video)+"到腾讯微博上了", Toast.LENGTH_SHORT).show();
					}else{
						//弹出对话框
						showDialog(asset,sharecontent,type);
					}
				}
				//开心网分享
				else if(i==2){
					//判断用户有没有绑定
					dest="kaixin";
					
					// For code 3 binding happens inline: a username and password dialog, then a
					// background binding call.
					boolean havesina = userService.isHasThisShare(3);
					if(!havesina){
						Toast.makeText(_context, "必须先绑定开心网帐号才能分享哦", Toast.LENGTH_SHORT).show();
						
						//没有绑定,弹出绑定对话框
						LayoutInflater factory = LayoutInflater.from(_context);
			    		final View textEntryView = factory.inflate(R.layout.sharelogindialog, null);
			    		
			    		new AlertDialog.Builder(_context)
			    		.setTitle("请输入开心网用户名密码")
			    		.setView(textEntryView)
			    		.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog,int whichButton) {
							userService.getShareObject(3);
							
			    		    final String shareusername = ((EditText)textEntryView.findViewById(R.id.share_username_edit)).getText().toString();
			    		    final String sharepassword = ((EditText)textEntryView.findViewById(R.id.share_password_edit)).getText().toString();
			    		
			    			 // Blank fields stop with a failure toast before any network work.
			    			 if(shareusername ==null || shareusername.trim().length()==0 ||
			    					 sharepassword==null || sharepassword.trim().length() == 0){
			    				 
			    				 Toast.makeText(_context, _context.getString(R.string.str_login_failed_msg),
			    							Toast.LENGTH_SHORT).show();
			    				 return;
			    			 }
			    				 
			    			 // Process, callback and exception handler are registered before
			    			 // start; the process hands its UserResult to the callback under the
			    			 // key UserResult.
			    			 Asynchronous asynchronous = new Asynchronous(_context);
			    			 asynchronous.setLoadingMsg("绑定中,请稍等...");
			    			 asynchronous.asyncProcess(new AsyncProcess(){
	
			    					@Override
			    					public int process(Context c, Map<String, Object> inputparameter) {
			    						
			    						UserService userService = UserService.getInstance();
			    						UserResult userResult = userService.binding(3,"开心网", 
			    								shareusername, sharepassword, _context, null, null, null);
			    						this.setCallbackParameter("UserResult",userResult);
			    							
			    						return 0;
			    					}
			                    
			    			  });
			    			  asynchronous.asyncCallback(new AsyncCallback(){
			    					@Override
			    					public void callback(Context c, Map<String, Object> outputparameter,Message m) { 			
			    					
			    						UserService userService = UserService.getInstance();
			    						UserResult userResult =(UserResult)  outputparameter.get("UserResult");
			    							// Result code 1 opens the user screen, 4 means the
			    							// account is bound to another user, 2 means this share
			    							// is already bound, and any other code is a plain
			    							// failure; a null result shows nothing.
			    							if (userResult != null) {
			    								if (userResult.getResultcode() == 1) {
			    									Toast.makeText(_context, "绑定成功!", Toast.LENGTH_SHORT).show();		
			    									
			    									Intent intent = new Intent();
			    									intent.setClass(_context, UserActivity.class);
			    									_context.startActivity(intent);
			    								} 
			    								else if (userResult.getResultcode() == 4) {
			    									Toast.makeText(_context, "您绑定的"+ userService.getShareName(3) + "用户已经被绑定过,绑定失败 !",
			    											Toast.LENGTH_SHORT).show();					
			    								}else if(userResult.getResultcode() == 2){
			    									Toast.makeText(_context, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			    								}	
			    								else {
			    									Toast.makeText(_context, "绑定失败", Toast.LENGTH_SHORT).show();
			    								}
			    							}
			    					}
			    			 });
			    			 
			    			 asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
	
			    					@Override
			    					public void handle(Context c, Exception e, Message m) {
			  
			    						// Any exception from the binding is reported as a network
			    						// failure.
			    						Toast.makeText(c, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
			    					}
	
			    				});
	
			    			 asynchronous.start();
			    		 
			            }
			    		 })
			    		 .setNegativeButton(R.string.str_cancel,  new DialogInterface.OnClickListener() {
			    				
			    			public void onClick(DialogInterface dialog, int whichButton) {						
			    				
			    			}
			    		})
			    		.create().show();
			    		
						// After a missing binding the share stops, and the user must pick the
						// destination again once bound.
						return;
					}else{
						//弹出对话框
						showDialog(asset,sharecontent,type);
					}
				}
				//renren
				else if(i==3){
					dest="renren";
					// Code 4 goes straight to the input dialog when bound; unlike the other
					// destinations, no pushed flag is checked.
					boolean havesina = userService.isHasThisShare(4);
					if(!havesina){
						Toast.makeText(_context, "必须先绑定人人网帐号才能分享哦", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("shareType", 4);
						intent.setClass(_context, WeiboWebViewActivity.class);
						intent.putExtra("action", "UserBindShare");
						_context.startActivity(intent);
						return;
					}else{
						//弹出对话框
						showDialog(asset,sharecontent,type);
					}
					
				}else if(i==4){
					dest="tenxun";
					// Code 5; the binding flow is started by QQzoneLogin, and the pushed-flag key
					// suffix is tenxun.
					boolean havesina = userService.isHasThisShare(5);
					if(!havesina){
						Toast.makeText(_context, "必须先绑定腾讯账号才能分享哦", Toast.LENGTH_SHORT).show();
						new QQzoneLogin(_context).toBind();
					}else{	
						
						long assetid = asset!=null ? asset.getAssetId(): System.currentTimeMillis();
						boolean havepushed = PreferenceSettings.getBooleanPref(_context.getApplication(), preference, assetid+"tenxun", false);
						if(havepushed){
							Toast.makeText(_context, _context.getString(R.string.have_pushed_video)+"到QQ空间上了", Toast.LENGTH_SHORT).show();
						}else{
							//弹出对话框
							showDialog(asset,sharecontent,type);
						}
					}
				}
				//创建微信
				else if(i==5){
					// The app id depends on the host package and is registered before any check.
					String App_id;
					if(_context.getPackageName().equals("com.allavel.vodapp")){
						App_id = "YOUR_WX_APP_ID_VODAPP";
					}else{
						App_id = "YOUR_WX_APP_ID_DEFAULT";
					}
					
					api =	WXAPIFactory.createWXAPI(_context, App_id);
					api.registerApp(App_id);
					// If WeChat is not installed, or its supported API level is below the fixed
					// minimum, a toast ends the branch; only the last branch builds and sends the
					// request.
					if(!api.isWXAppInstalled()){
						Toast.makeText(_context, "你的手机还没有安装微信客户端", Toast.LENGTH_LONG).show();
					}else if (api.getWXAppSupportAPI() < 0x21020001) {
						Toast.makeText(_context, "当前微信客户端版本过低，请使用4.2以上版本", Toast.LENGTH_LONG).show();
					}else{
						
						WXWebpageObject webpage = new WXWebpageObject();
						// The page link embeds the asset type and id, so this branch needs a
						// non-null asset.
						webpage.webpageUrl = "http://m.video.example/,"+asset.getAssetType()+","+asset.getAssetId()+".html?p=weixin";
						WXMediaMessage msg = new WXMediaMessage(webpage);
						
						if(parentAsset==null)
							parentAsset=asset;
						// The title mentions the view count only when it is positive; for example,
						// 37 gives the counted form.
						int clicktotal = (int)asset.getClickTotal();
						if (clicktotal > 0)
							msg.title = "快看《" + parentAsset.getAssetName() + "》，已经有" + clicktotal + "人看过啦！";
						else
							msg.title = "快看《" + parentAsset.getAssetName() + "》，很好看哦！";
						
						// The return value of loadBitmap is used for this send, and its callback
						// only stores a bitmap for later clicks; if the value is still null, the
						// bundled drawable is decoded and used.
						if(cachedImage == null){
							cachedImage = ImageCache.getInstance().loadBitmap(parentAsset.getBigImageUrl(), new ImageCache.ImageLoadCallback(){

									@Override
									public void onImageLoaded(Bitmap imageBitmap,
											String imageUrl) {
										cachedImage = imageBitmap;
									}		
							});
						}
						if(cachedImage == null){
							cachedImage = BitmapFactory.decodeResource(_context.getResources(), R.drawable.oplusphoto);
							msg.thumbData = ImageCache.bitmapToBytes(cachedImage, true);
						}else{
							msg.thumbData = ImageCache.bitmapToBytes(cachedImage, false);
						}
						
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The transaction is type_id_ plus the current milliseconds, for example
						// 2_123_ followed by the time.
						req.transaction = buildTransaction(parentAsset.getAssetType()+"_"+parentAsset.getAssetId()+"_");
						req.message = msg;
						req.scene = 0;
								
						// A failing send is printed and swallowed, and the analytics event is
						// still recorded.
						try {
							api.sendReq(req);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						MobclickAgent.onEvent(_context, "weixin_share");
					}
				}
			}
			
		});
		dialog.show();
	}
	
	
	
	/**
	 * 弹出分享内容输入对话框
	 * @param asset
	 * @param type
	 */
	public void showDialog(final VideoAsset asset,final int type) {
		// Passes no content, so the budget is recomputed from the default name and link.
		showDialog( asset,null,type);
	}
	
	
	/**
	 * Can be called from any thread because all view work is posted to the UI thread; jilutype is
	 * passed on unchanged to the OK listener.
	 */
	public void showDialog(final VideoAsset asset,final String content,final int jilutype){
		_context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A fresh list each time, so codes from an earlier dialog do not carry over.
				recommendType = new ArrayList<Object>();
				
				WindowManager m = _context.getWindowManager();
				 Display d = m.getDefaultDisplay();
				 
				 View diaView = View.inflate(_context,R.layout.recommend_dialog1, null);
				 final Dialog dialog = new Dialog(_context, R.style.dialog);
				 dialog.setContentView(diaView);			 
				 Button Cancel_button = (Button)diaView.findViewById(R.id.recommendpop_Cancel_button);
				 Button Ok_button = (Button)diaView.findViewById(R.id.recommendpop_Ok_button);
				 
				 if(Cancel_button!=null){
					 Cancel_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				 }
			 
				 
				 Window window = dialog.getWindow();			 
				 WindowManager.LayoutParams layoutParams = window.getAttributes();
				 // Height is a fixed 450 pixels and width is 90 percent of the display, for
				 // example 648 on a 720-wide screen; both are set after setContentView and before
				 // show.
				 layoutParams.height = 450;
				 layoutParams.width = (int) (d.getWidth() * 0.9);
				 window.setAttributes(layoutParams);
				 
				 dialog.show();
				 
				 
				// These codes match the ones the chooser passed to isHasThisShare; a dest that
				// matches none leaves the list empty.
				if(dest.equals("sina")){
					recommendType.add(1);
				}else if(dest.equals("qq")){
					recommendType.add(2);
				}else if(dest.equals("renren")){
					recommendType.add(4);
				}
				else if(dest.equals("kaixin")){
					recommendType.add(3);
				}else if(dest.equals("tenxun")){
					recommendType.add(5);
				}
		
				final EditText editText = (EditText)diaView.findViewById(R.id.sendrecommendcontent);
		

				final TextView inputsize = (TextView)diaView.findViewById(R.id.inputSize);
				if(parentAsset==null)
					parentAsset=asset;
				// Names over 20 characters are cut to their first 20.
				String assetName = parentAsset.getAssetName();
				if(assetName.length()>20)
					assetName = assetName.substring(0,20);	//只取前20个字符
				// The budget is recomputed only when there is no preset content: for example, a
				// name and link taking 74 GBK bytes leave 274 - 74 = 200, shown as 100. With
				// content, currMaxLength keeps its previous value.
				if(content == null || "".equals(content)){
					String viewurl = ShareUrlBuilder.build(asset.getAssetType(), String.valueOf(asset.getAssetId()));
					String mytext = "《"+assetName+"》"+viewurl;
					try {
						currMaxLength=maxSize-(mytext).getBytes("gbk").length;
					} catch (UnsupportedEncodingException e) {
					}
				}
				
				// Displayed in units of two bytes, roughly one Chinese character each.
				inputsize.setText(String.valueOf(currMaxLength/2));
				editText.addTextChangedListener(new TextWatcher() { 
					  
			            public void afterTextChanged(Editable s) { 
			            	try {
								// ASCII characters take one GBK byte and Chinese characters two,
								// and an odd total is rounded up. For example, with 200 left,
								// "ab汉" is 4 bytes and shows 98, and "a" counts as 2 bytes and
								// shows 99.
								int count = s.toString().getBytes("gbk").length;
								if(count%2==1){		//计算奇数个字节,实际多算一个,说明实际中包含汉字
									count++;
								}
								int length = (currMaxLength-count)/2;
								inputsize.setText(String.valueOf(length));
								// At exactly zero, a length filter caps input at the current
								// number of characters, so no more can be typed.
								if(length==0){
									editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.length())});//长度限制
								}
								Log.v("--------->","afterTextChanged :"+length);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} 
			            } 
			  
			            public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
			            } 
			  
			            public void onTextChanged(CharSequence s, int start, int before, int count) { 
			            } 
			  
			        }); 
				
				
				// The OK listener gets the content, asset, edit box, dialog and jilutype; without
				// an OK button the dialog offers only Cancel.
				if(Ok_button!=null)
					Ok_button.setOnClickListener(new RecommendOkListener(content, asset, editText, dialog, jilutype));
				
				
			}
			
		});
	}
	
	
	/**
	 * Renders each PlayerApk as an icon and a label in the choose_dest row layout.
	 */
	private class PlayerAdapter extends ArrayAdapter {

		private List<PlayerApk> list;

		public PlayerAdapter(Context context, int textViewResourceId, List objects) {
			super(context, textViewResourceId, objects);
			list = objects;				
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled rows are reused, so a null entry leaves whatever the recycled row already
			// showed.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.choose_dest, null);
			}

			PlayerApk player = list.get(position);

			if (player != null) {
				final ImageView img = (ImageView) v.findViewById(R.id.imageview);	
				final TextView edit = (TextView) v.findViewById(R.id.edittext);
				if (img != null) {
					img.setImageDrawable(player.getAppIcon());				
				}

				if (edit != null) {
					edit.setText(player.getLable());							
				}
			}

			return v;
		}
	}
	
	/**
	 * A null prefix yields just the millisecond time; otherwise the time follows the prefix.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
	}
}
