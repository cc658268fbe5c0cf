/*
 * Shares a check-in text to one of five social account bindings and reports the outcome as toasts.
 * videoSyncWeibo checks login and bindings, lets the user pick a target and edit the text, then
 * hands a CheckIn to AsynchronousSend. AsynchronousSend runs sendShareWeibo through Asynchronous.
 * sendShareWeibo sends through the factory for the chosen type and folds the reply into one int
 * status, which AsynchronousSend turns into a Message for myViewUpdateHandler to show or to act on
 * by reauthorizing. Each entry point stores the caller's Activity in the shared context field,
 * which the dialogs, the adapter and the handler's toasts then use.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.ConvertUtil;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.common.entity.PlayerApk;
import com.allavel.exchange.entity.CheckIn;
import com.allavel.shareclass.qq.QQzoneLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weibo4j2.WeiboOauth2;

public class ShareClass {
	

    /**
     * Status returned by sendShareWeibo when a type-1 send reports a nonzero resultCode; the
     * handler answers it by reopening authorization with type 1.
     */
    public static final int ERROR = 404;
    
    /**
     * Status returned for a failed type-2 or type-3 send; the handler answers it by reopening
     * authorization with type 2.
     */
    public static final int RENREN_ERROR = 405;
    
    /**
     * Status returned when WeiboOauth2.resultCode equals 20019 after a type-1 send;
     * AsynchronousSend shows a wait-before-reposting toast for it.
     */
    public static final int EQUALCONTENT = 20019;
    
    /**
     * Status for a send whose result entry is present, not blank and not "failed".
     */
    public static final int CHECKIN_SHARE_SUCC = 200;
    
    /**
     * Single eagerly built instance, so its context field and handler are shared by every caller,
     * and the Activity passed by the last entry point to run is the one that shows the toasts.
     */
    private static ShareClass ourInstance = new ShareClass();
    
    /**
     * Message code for a plain toast whose text travels in msg.obj.
     */
    private final int MSG_TOAST = 6;
    
    /**
     * Compared against sendShareWeibo's status; AsynchronousSend maps both this code and 40002 to
     * the too-frequent toast.
     */
    private final int MSG_WEIBO_KAIXIN_RESULT_EPPOR_REP = 40034;
    
    private final int MSG_WEIBO_KAIXIN_RESULT_ERROR = 40002;
    
    private final int MSG_WEIBO_RENREN_RESULT_ERROR = 113;
	
	/**
	 * Same value as the default status in sendShareWeibo; a status that matches no code in
	 * AsynchronousSend ends in the not-bound toast for the chosen type.
	 */
	public final int CHECKIN_STATUS_FAIL = 111;
	
	private final int CHECKIN_QQSENDWEIBO_FALL = 7;
	
	private final int CHECKIN_SINASENDWEIBO_FALL = 8;
	
	private final int CHECKIN_RENREN_FALL = 15;
	
	public final int CHECKIN_KAIXIN_NOBINDING = 13;
	
	public final int RENREN_ERROR_RENREN = 14;
    
    /**
     * Activity used by the handler, the dialogs and the adapter; written by videoSyncWeibo and
     * both AsynchronousSend overloads, and null until one of them runs, in which case getShareDate
     * returns an empty list.
     */
    private Activity context = null;
    
    public static ShareClass getOurInstance() {
    	
    	return ourInstance;
    }
    
    /**
     * Receives the Messages built in AsynchronousSend's process and shows the matching toast on
     * the handler's thread. Codes 404, 405 and 14 also start AuthorizeWebViewHelper.WeiboAuthorize
     * with types 1, 2 and 4, and 100016 starts a QQ zone login; unknown codes are ignored.
     */
    Handler myViewUpdateHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_TOAST:{
    			String message = (String) msg.obj;
    			// The text comes from msg.obj, which AsynchronousSend sets before posting this
    			// code.
    			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();;
    			break;
    		}
    		case MSG_WEIBO_KAIXIN_RESULT_EPPOR_REP:{
     			Toast.makeText(context, "您已经发送了相同记录,请在30秒后重新发送", Toast.LENGTH_SHORT).show();
     			break;
     		}
    		case MSG_WEIBO_KAIXIN_RESULT_ERROR:{
     			Toast.makeText(context, "您的操作过于频繁,请稍后再试", Toast.LENGTH_SHORT).show();
     			break;
     		}
    		
		     case -1:
		    	 Toast.makeText(context, "分享失败.", Toast.LENGTH_SHORT).show();
		    	break;
    		// Token-expired code from a QQ zone send; sendShareWeibo reports 100015 under this
    		// value too.
    		case 100016 :
    			{
    				Toast.makeText(context, "授权过期,请重新授权.", Toast.LENGTH_SHORT).show();
    				QQzoneLogin qqlogin = new QQzoneLogin(context);
	    			qqlogin.toLogin();
    				break;
    			}
    		
    		case 1000:
    			Toast.makeText(context, "本接口私有参数错误,请根据上文的参数列表检查参数名及参数值是否正确.", Toast.LENGTH_SHORT).show();
    			break;
    		
    		case 3034:
    			Toast.makeText(context, "空间被封,不能进行分享.", Toast.LENGTH_SHORT).show();
    			break;
    			
    		case 3064:
    			Toast.makeText(context, "1秒钟内,分享次数超过2次.", Toast.LENGTH_SHORT).show();
    			break;
    			
		    case ERROR:
			    {
		    	Toast.makeText(context, "授权过期,请重新授权", Toast.LENGTH_SHORT).show();
				
			    AuthorizeWebViewHelper authorizeWebViewHelper = new AuthorizeWebViewHelper();
				authorizeWebViewHelper.WeiboAuthorize(context, 1);
			    
			    break;
			    }
			    
		    case RENREN_ERROR:
			    {
		    	Toast.makeText(context, "授权过期,请重新授权", Toast.LENGTH_SHORT).show();
				
			    AuthorizeWebViewHelper authorizeWebViewHelper = new AuthorizeWebViewHelper();
				authorizeWebViewHelper.WeiboAuthorize(context, 2);
			    
			    break;
			    }
			    
			case MSG_WEIBO_RENREN_RESULT_ERROR:
				
				Toast.makeText(context, "发送失败,请稍后再试", Toast.LENGTH_SHORT).show();
				
	     		break;
			    
		    case RENREN_ERROR_RENREN:
			    {
			    Toast.makeText(context, "授权过期,请重新授权", Toast.LENGTH_SHORT).show();
				
			    AuthorizeWebViewHelper authorizeWebViewHelper = new AuthorizeWebViewHelper();
				authorizeWebViewHelper.WeiboAuthorize(context, 4);
			    
			    break;
			    }
			    
		    default:
		    	break;
    		}	
    		
    		super.handleMessage(msg);
    	}
    };
    
    /**
	 * 同步推荐到微博
	 * @param content 分享内容
	 */
	public void videoSyncWeibo(final String content, final Activity activity, View view, final String callBack) {
		
		// Stored first so getShareDate, the adapter and later toasts all have an Activity to use.
		context = activity;
		UserService userService = UserService.getInstance();

		// A null or blank username means not logged in: confirming opens NewUserLoginActivity with
		// callBack as the callBackActivity extra, and the share menu is not shown.
		if (userService.getUsername() == null || userService.getUsername().trim().length()==0) {

			alert("您还没有登录 前往登录吗?", activity, new DoAfterAlert(){

				public void doit() {
					
					Intent intent = new Intent();
					intent.setClass(activity, NewUserLoginActivity.class);
					intent.putExtra("callBackActivity", callBack);
					activity.startActivity(intent);
					
				}
				
	        });
			return;
		}

		// With no binding at all, the user is offered UserActivity instead. The menu below lists
		// all five targets, so a target whose binding is missing still reaches sendShareWeibo and
		// ends in its not-bound toast.
		ArrayList<ShareObject> list = userService.getShareList();
		if (list == null || list.size()==0) {
			alert("您还没绑定微博 前往绑定吗?", activity, new DoAfterAlert(){

				public void doit() {
					Intent intent = new Intent();
					intent.setClass(activity, UserActivity.class);
					activity.startActivity(intent);
					
				}
				
	        });
			return;
		}
		
		LayoutInflater factory = LayoutInflater.from(activity);
    	factory.inflate(R.layout.share_checkindialog, null);
    	// Row order comes from getShareDate; the tapped index plus one becomes the share type, so
    	// row 0 gives type 1 and row 4 gives type 5, which sendShareWeibo sends through the QQ
    	// zone path.
    	PlayerAdapter adapter = new PlayerAdapter(activity, R.layout.choose_dest,getShareDate());
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("分享至：");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
        
            public void onClick(DialogInterface dialogInterface, final int which) {
            	
            	LayoutInflater factory = LayoutInflater.from(activity);
				final View textEntryView = factory.inflate(R.layout.videosharecontentedit, null);

				// 内容编辑
				final EditText share_content_edit = (EditText) textEntryView
						.findViewById(R.id.share_content_edit);
				share_content_edit.requestFocus();
				// content is space-separated. Every part except the last is copied into the editor
				// with a trailing space, and fixed indexes are read again when sending. For "w0 w1
				// w2 w3 w4 w5" the editor starts as "w0 w1 w2 w3 w4 ", the username is w1, the
				// area is w4 and the photo is w3. Fewer than four parts leaves parts[3] out of
				// range.
				final String[] parts = content.split(" ");
				for (int j = 0; j < parts.length - 1; j++) {
					share_content_edit.append(parts[j] + " ");
				}
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("分享内容");
				dialog.setView(textEntryView);
				dialog.setPositiveButton(R.string.str_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// The edited text becomes the comments to share, while the other
								// fields still come from parts.
								String content = ((EditText) textEntryView
										.findViewById(R.id.share_content_edit)).getText()
										.toString();

								// A blank edit only shows a toast and sends nothing.
								if (content==null||content.trim().length()==0) {
									Toast.makeText(activity,
											context.getString(R.string.str_login_failed_msg),
											Toast.LENGTH_SHORT).show();
									// 检验数据是否为空

								} else {
									CheckIn checkIn = new CheckIn();
									checkIn.setText_comments(content);
									checkIn.setUsername(parts[1]);
									checkIn.setArea(parts[parts.length - 2]);
									checkIn.setUserPhoto(parts[3]);

									// Uses the three-argument overload, so a success shows the
									// generic success toast and no dialog is passed in to be
									// closed.
									AsynchronousSend(which + 1, checkIn, context);
									
								}
							}
						});
				dialog.setNegativeButton(R.string.str_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						});
				dialog.show();
            }
        });
        
        builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
        
        AlertDialog  dialog=builder.create();
        dialog.show();
        	
    }
	
	/**
	 * Action run when the user confirms an alert.
	 */
	private interface DoAfterAlert{
		void doit();
	}
	
	/**
	 * Shows a two-button dialog with msg as its title. Only the confirm button runs daa, and a
	 * null daa turns it into a plain dismiss.
	 */
	private void alert(String msg, Activity activity, final DoAfterAlert daa){
		
		Dialog dialog = new AlertDialog.Builder(activity).setTitle(msg)
		.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	    	
            public void onClick(DialogInterface dialog, int whichButton) {
            	if(daa!=null){
            		daa.doit();
            	}
                
            }
            
        })
        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
        	
            public void onClick(DialogInterface dialog, int whichButton) {
                /* User clicked Cancel */
            }
        })
        .create();
		dialog.show();
	}
	
	
	/**
	 * Builds the five menu rows from the context field; when context is null the returned list is
	 * empty.
	 */
	private List getShareDate(){
    	List apklist = new ArrayList();
    	PlayerApk apk1 = new PlayerApk();
    	if(context !=null){
    		 apk1.setAppIcon( context.getResources().getDrawable(R.drawable.sinaimg));
    		 apk1.setLable(context.getString(R.string.recomend2sinaweibo));
    		 
    		 PlayerApk apk2 = new PlayerApk();
    		 apk2.setAppIcon( context.getResources().getDrawable(R.drawable.tecent));
    		 apk2.setLable(context.getString(R.string.recomend2qqweibo));

    		 PlayerApk apk3 = new PlayerApk();
    		 apk3.setAppIcon( context.getResources().getDrawable(R.drawable.kaixin_light));
    		 apk3.setLable(context.getString(R.string.recomend2kaixin));

    		 PlayerApk apk4 = new PlayerApk();
    		 apk4.setAppIcon( context.getResources().getDrawable(R.drawable.renren_light));
    		 apk4.setLable(context.getString(R.string.recomend2renren));
    		 
    		 PlayerApk apk5 = new PlayerApk();
    		 apk5.setAppIcon( context.getResources().getDrawable(R.drawable.qqroom_light));
    		 apk5.setLable(context.getString(R.string.recomend2qqzone));
    		 
    		 apklist.add(apk1);
    		 apklist.add(apk2);
    		 apklist.add(apk3);
    		 apklist.add(apk4);
    		 apklist.add(apk5);
    	}
		 return apklist;
	}
	
	/**
	 * Fills each choose_dest row with a PlayerApk icon and label, reusing convertView whenever the
	 * list view passes one in.
	 */
	private class PlayerAdapter extends ArrayAdapter {
		private List<PlayerApk> list;
		
		public PlayerAdapter(Context context, int textViewResourceId,
                List objects) {
            super(context, textViewResourceId, objects);
            list = objects;

        }
		public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Inflates through the shared context field rather than the adapter's own context.
                LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.choose_dest, null);
            }
            PlayerApk player = (PlayerApk)list.get(position);
            if (player != null) {
            	ImageView img = (ImageView)v.findViewById(R.id.imageview);
            	if(img!=null){
            		img.setImageDrawable(player.getAppIcon());
            	}
                TextView edit = (TextView)v.findViewById(R.id.edittext);
                if(edit!=null)
                {
                	edit.setText(player.getLable());
                }

            }
            return v;
        }
	
	}


	/**
	 * Runs the same status handling as the three-argument overload, except that a success posts a
	 * QQ zone sync text and dismisses dialog on the UI thread. dialog must be non-null whenever
	 * the send succeeds.
	 */
	public void AsynchronousSend(final int shareType,final CheckIn checkin,final Activity _context,final Dialog dialog) {
		context = _context;
		Asynchronous asynchronous = new Asynchronous(_context);
		asynchronous.setLoadingMsg("发送中..."); 
		asynchronous.asyncProcess(new AsyncProcess() {

			// Touches no views directly: every outcome is posted to myViewUpdateHandler, and 0 is
			// returned whatever the status.
			public int process(Context context, Map<String, Object> inputparameter) throws Exception {
		
				int sendStatus =0;
				sendStatus = sendShareWeibo(checkin.getText_comments(), shareType,
						context.getString(context.getApplicationInfo().labelRes), checkin,context);
				
				// Message.obtain ties the message to the handler, so sendToTarget at the end
				// delivers it there.
				Message msg = Message.obtain(myViewUpdateHandler);
				if(sendStatus == CHECKIN_SHARE_SUCC){
					msg.obj = "成功同步到QQ空间";
					msg.what = MSG_TOAST;
					_context.runOnUiThread(new Runnable() {
						
						public void run() {
							dialog.dismiss();
						}
					});
				}else if(sendStatus == EQUALCONTENT){
					msg.obj = "相同内容请间隔10分钟再进行发布哦！";
					msg.what = MSG_TOAST;
				}else if(sendStatus == ERROR){
					msg.what = ERROR;
					
				}else if (sendStatus == RENREN_ERROR){
					msg.what = RENREN_ERROR;
				}else if (sendStatus == MSG_WEIBO_KAIXIN_RESULT_EPPOR_REP){
					msg.what = MSG_WEIBO_KAIXIN_RESULT_ERROR;
				}else if (sendStatus == MSG_WEIBO_KAIXIN_RESULT_ERROR){
					msg.what = MSG_WEIBO_KAIXIN_RESULT_ERROR;
				}
				else if (sendStatus == MSG_WEIBO_RENREN_RESULT_ERROR){
					msg.what = MSG_WEIBO_RENREN_RESULT_ERROR;
				}

				else if (sendStatus == 1000){
					msg.what = 1000;
				}
				
				else if (sendStatus == 3034){
					msg.what = 3034;
				}
				
				else if (sendStatus == 3064){
					msg.what = 3064;
				}
				else if (sendStatus == -1){
					msg.what = -1;
				}
				else if (sendStatus == 100016){
					msg.what = 100016;
				}else{
					msg.what =MSG_TOAST;    
					if(shareType==1){
						msg.obj="未绑定新浪微博,请绑定再后操作";
						
					}else if(shareType==2){
						msg.obj="未绑定腾讯微博,请绑定再后操作";
						
					}else if(shareType==3){
						msg.obj="未绑定开心网,请绑定再后操作";
						
					}
					else if(shareType==4){
						msg.obj="未绑定人人网,请绑定再后操作";
						
					}
					else if(shareType==5){
						msg.obj="未绑定QQ号,请绑定再后操作";
						
					}
			
				}
				msg.sendToTarget();
				return 0;
			}
			
		});

		// The callback does nothing; results reach the user only through the handler.
		asynchronous.asyncCallback(new AsyncCallback(){

			public void callback(Context context, Map<String, Object> outputparameter, Message m) {
				
				
			}});
		
		// An exception that escapes process is shown as a long toast of its message.
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			
			public void handle(Context context, Exception e, Message m) {
				
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		
		asynchronous.start();
		
	}
	
	/**
	 * Same flow as the four-argument overload, but with the generic success text and no dialog to
	 * close; videoSyncWeibo calls this one.
	 */
	public void AsynchronousSend(final int shareType,final CheckIn checkin,final Activity _context) {
		context = _context;
		Asynchronous asynchronous = new Asynchronous(_context);
		asynchronous.setLoadingMsg("发送中..."); 
		asynchronous.asyncProcess(new AsyncProcess() {
			
			public int process(Context context, Map<String, Object> inputparameter) throws Exception {
		
				int sendStatus =0;
				sendStatus = sendShareWeibo(checkin.getText_comments(), shareType,
						context.getString(context.getApplicationInfo().labelRes), checkin,context);
				
				Message msg = Message.obtain(myViewUpdateHandler);
				if(sendStatus == CHECKIN_SHARE_SUCC){
					msg.obj = "分享成功";
					msg.what = MSG_TOAST;
				}else if(sendStatus == EQUALCONTENT){
					msg.obj = "相同内容请间隔10分钟再进行发布哦！";
					msg.what = MSG_TOAST;
				}else if(sendStatus == ERROR){
					msg.what = ERROR;
					
				}else if (sendStatus == RENREN_ERROR){
					msg.what = RENREN_ERROR;
				}else if (sendStatus == MSG_WEIBO_KAIXIN_RESULT_EPPOR_REP){
					msg.what = MSG_WEIBO_KAIXIN_RESULT_ERROR;
				}else if (sendStatus == MSG_WEIBO_KAIXIN_RESULT_ERROR){
					msg.what = MSG_WEIBO_KAIXIN_RESULT_ERROR;
				}
				else if (sendStatus == MSG_WEIBO_RENREN_RESULT_ERROR){
					msg.what = MSG_WEIBO_RENREN_RESULT_ERROR;
				}

				else if (sendStatus == 1000){
					msg.what = 1000;
				}
				
				else if (sendStatus == 3034){
					msg.what = 3034;
				}
				
				else if (sendStatus == 3064){
					msg.what = 3064;
				}
				else if (sendStatus == -1){
					msg.what = -1;
				}
				else if (sendStatus == 100016){
					msg.what = 100016;
				}else{
					msg.what =MSG_TOAST;    
					if(shareType==1){
						msg.obj="未绑定新浪微博,请绑定再后操作";
						
					}else if(shareType==2){
						msg.obj="未绑定腾讯微博,请绑定再后操作";
						
					}else if(shareType==3){
						msg.obj="未绑定开心网,请绑定再后操作";
						
					}
					else if(shareType==4){
						msg.obj="未绑定人人网,请绑定再后操作";
						
					}
					else if(shareType==5){
						msg.obj="未绑定QQ号,请绑定再后操作";
						
					}
			
				}
				msg.sendToTarget();
				return 0;
			}
			
		});

		asynchronous.asyncCallback(new AsyncCallback(){

			public void callback(Context context, Map<String, Object> outputparameter, Message m) {
				
				
			}});
		
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			
			public void handle(Context context, Exception e, Message m) {
				
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		
		asynchronous.start();
		
	}
	
	/**
	 * Sends content to the caller's binding whose share type equals sharetype and returns a status
	 * for AsynchronousSend to map. It returns 111 when no binding matches or when anything inside
	 * the try throws.
	 */
	public int sendShareWeibo(String content,int sharetype,String appName,CheckIn checkin,Context context) {
		UserService userService = UserService.getInstance();
		List<ShareObject> list = userService.getShareList();
		int sendStatus =111;
		ShareFactory shareFactory = ShareFactory.getInstance();
		Map resultMap =null;
		try {
			// Wrapped text for types 1 to 4; type 5 builds its own parameter map instead.
			ShareParams shareContent = new ShareParams(content);
			if(list!=null&&list.size()>0){
				Iterator<ShareObject> it = list.iterator();
				while (it.hasNext()) {
					ShareObject so = it.next();
					if (so.getSharetype() == sharetype) {
						// ShareService.appName is a static field; it is filled with the package
						// name on first use and kept afterwards.
						if (ShareService.appName == null) {
							ShareService.appName = context.getPackageName();
						}
						
						// For QQ zone, a non-empty area becomes both url and playurl, and
						// otherwise only a fixed url is set; userPhoto goes into images only when
						// it is non-empty.
						if (sharetype ==5){
							ShareQQzoneFactory shareQQzoneFactory = ShareQQzoneFactory.getInstance();
							final Map<String, Object> paramsMap = new HashMap<String, Object>();
							paramsMap.put("title", content);
							paramsMap.put("fromurl", "http://www.share-site.example/index.html");
							paramsMap.put("comment", content);
							if(checkin.getArea()!=null&&checkin.getArea().length()>0){
								paramsMap.put("url", checkin.getArea());
								paramsMap.put("playurl", checkin.getArea());
							}else {
								paramsMap.put("url", "http://www.share-site.example/index.html");
							}
							if(checkin.getUserPhoto()!=null&&checkin.getUserPhoto().length()>0){
								paramsMap.put("images", checkin.getUserPhoto());
							}
							paramsMap.put("site", "示例站点");
							 
							resultMap = shareQQzoneFactory.send(paramsMap, so, context);
						}else {
							if (sharetype != 1) {
								// Renren counts as accepted when resultCode is 0 or 113; any other
								// reply, or a null map, returns 14 at once.
								if (sharetype == 4){
									resultMap = shareFactory.send(shareContent,so,context);
									if(resultMap!=null&&(ConvertUtil.NVL(resultMap.get("resultCode"), 1)==0||
											ConvertUtil.NVL(resultMap.get("resultCode").toString(), 1)==113)){
										
									}else {
										return 14;
									}
								}else {
									// Types 2 and 3 need resultCode 0; otherwise 405 comes back
									// right away, and the handler answers it by reauthorizing type
									// 2.
									resultMap = shareFactory.send(shareContent,so);
									if(resultMap!=null&&(ConvertUtil.NVL(resultMap.get("resultCode"), 1)==0||
											ConvertUtil.NVL(resultMap.get("resultCode").toString(), 1)==0)){
										
									}else {
										return 405;
									}
								}
								
							}
							else {
								ShareSinaOauth2Factory shareSinaOauth2Factory = ShareSinaOauth2Factory.getInstance();
								resultMap = shareSinaOauth2Factory.send(context, shareContent,so);
								// WeiboOauth2.resultCode is a static read after the send; 20019 is
								// reported as duplicate content before the map is checked.
								if(WeiboOauth2.resultCode==20019){
									return EQUALCONTENT;
								}
								// Any other nonzero resultCode returns 404, and the handler
								// answers it by reauthorizing type 1.
								if(resultMap!=null&&(ConvertUtil.NVL(resultMap.get("resultCode"), 1)==0)){
									
								}else {
									return 404;
								}
							}
						}
						// A send that passed the checks above counts as sent only when the map
						// holds a result entry that is not blank and not "failed"; otherwise the
						// status is chosen by type.
						String res= "" ;
						if(resultMap!=null&&resultMap.containsKey("result")){
							res = resultMap.get("result").toString();
						}
						if (res == null || res.trim().length()==0 || res.equalsIgnoreCase("failed")) {
							if (sharetype == 1) {
								sendStatus=CHECKIN_SINASENDWEIBO_FALL;//新浪
							}
							else if (sharetype == 2) {
								
								sendStatus=CHECKIN_QQSENDWEIBO_FALL;//腾讯
							}else if(sharetype==4){
								sendStatus=CHECKIN_RENREN_FALL;//人人
								// For Renren the resultCode text replaces the fallback 15, so a
								// reply of 113 gives 113, which the handler shows as a send
								// failure.
								if(resultMap!=null&&resultMap.get("resultCode")!=null){
									sendStatus = ConvertUtil.NVL(resultMap.get("resultCode").toString(), 1);
								}
							
							}else if(sharetype == 5){
								// These casts need resultCode to be an Integer; a missing entry
								// throws on unboxing, and the outer catch then returns the current
								// status 111. A code of 100015 is reported as 100016, and any
								// other code leaves 111.
								if(resultMap!=null&&(Integer)resultMap.get("resultCode")==1000){
									return 1000;
								}
								if(resultMap!=null&&(Integer)resultMap.get("resultCode")==3034){
									return 3034;
								}
								if(resultMap!=null&&(Integer)resultMap.get("resultCode")==3064){
									return 3064;
								}
								if(resultMap!=null&&(Integer)resultMap.get("resultCode")==-1){
									return -1;
								}
								if(resultMap!=null&&((Integer)resultMap.get("resultCode")==100016||(Integer)resultMap.get("resultCode")==100015)){
									return 100016;
									
								}
								
							}
						} else {
							sendStatus = CHECKIN_SHARE_SUCC;
						}
						// only the first binding of the requested type is used
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached with 111 when no binding matched or an exception was caught, and otherwise with
		// the status set above.
		return sendStatus;
	}
	
}
