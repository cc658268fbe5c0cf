/*
 * Scans locally saved landing-page files for remote resource URLs and turns each one into a child
 * action. Once a child finishes, the file is rewritten to point at the local copy. processMessage
 * takes an action whose LpgCache list names file: URIs. It queues one child per remote URL found
 * in the file's embedded blocks and posts each child on the shared handler: HTML pages go to code
 * 1014 and everything else to code 1013. onSubActionFinish runs once per finished child, patches
 * the owner file and fires the parent's finish callback when its queue is empty.
 */
package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

class JallaTixAdLPGSlot extends JallaTixSlot{
	JallaTixAdLPGSlot(Handler handler){
		super(handler);
		// Key under which JallaTixAdModule registers this slot; JallaTixAdLpgResSlot posts its
		// scan requests with 1006.
		messageCode = 1006;
	}
	
	@Override
	protected final void onSubActionFinish(JallaTixAction action) {
		if(actions.containsKey(action.parentActionUUID)){
			JallaTixAction parentAction = actions.get(action.parentActionUUID);
			parentAction.subActionQueue.remove(action);
			if(action.params.containsKey("OwnerURL")){
				String outPath = action.params.getString("OwnerURL");
				String outStr = JallaTixFileUtility.readStringFromFile(new File(outPath));
				String sourceIconUrl = action.params.getString("SourceURL");
				outStr = outStr.replace(sourceIconUrl, "file://"+action.params.getString("TargetURL"));
				JallaTixFileUtility.writeStringToFile(new File(outPath), outStr);
			}
			if(parentAction.isActionFinish()){
				actions.remove(parentAction.actionUUID);
				if(parentAction.callback != null)
					parentAction.callback.onJallaTixActionFinish(parentAction);
			}
		}
	}
	
	@Override
	public void processMessage(Message msg) {
		if(msg.obj instanceof JallaTixAction){
			JallaTixAction action = (JallaTixAction) msg.obj;
			actions.put(action.actionUUID, action);
			if(action.params.containsKey("LpgCache")){
				ArrayList<String> sourceUrlArray = action.params.getStringArrayList("LpgCache");
				for(int j = 0;j < sourceUrlArray.size();j++){
					String value = sourceUrlArray.get(j);
					URI uri = URI.create(value);
					// Only file: entries are scanned; entries with other schemes are skipped
					// without error.
					if(uri.getScheme().equals("file")){
						String inputString = JallaTixFileUtility.readStringFromFile(new File(uri));
						LinkedList<String> urlList = new LinkedList<String>();
						// parserCacheData runs first and short-circuits the check, so both parsers
						// must succeed. A URL is queued only if it appears verbatim in the file. A
						// failed path generation stops the scan of this file's remaining URLs.
						if(JallaTixAdModuleHelper.parserCacheData(inputString, urlList) && JallaTixAdModuleHelper.parserAdData(inputString, urlList)){
							for(int i = 0;i < urlList.size();i++){
								if(!URI.create(urlList.get(i)).getScheme().equals("file")){
									String sourceUrl = urlList.get(i);
									if(inputString.indexOf(sourceUrl) != -1){
										StringBuilder outPathBuilder = new StringBuilder();
										StringBuilder tempPathBuilder = new StringBuilder();
										if(JallaTixAdModuleHelper.generateCacheURLFormSourceURL(null, sourceUrl, outPathBuilder, tempPathBuilder)){
											JallaTixAction imgAction = new JallaTixAction();
											imgAction.params.putString("OwnerURL", uri.getPath());
											imgAction.params.putString("SourceURL", sourceUrl);
											imgAction.params.putString("TempURL", tempPathBuilder.toString());
											imgAction.params.putString("TargetURL", outPathBuilder.toString());
											imgAction.callback = callback;
											imgAction.parentActionUUID = action.actionUUID;
											action.subActionQueue.add(imgAction);
										}else
											break;
									}
								}
							}
						}
					}
				}
				//分发子消息
				for(JallaTixAction subAction : action.subActionQueue){
					String temp = subAction.params.getString("SourceURL");
					String suffix = temp.substring(temp.lastIndexOf(".")+1);
					if(suffix.equals("html") || suffix.equals("htm")){
						Message subMsg = handler.obtainMessage(1014);
						subMsg.obj = subAction;
						subMsg.sendToTarget();
					}else{
						Message subMsg = handler.obtainMessage(1013);
						subMsg.obj = subAction;
						subMsg.sendToTarget();
					}
				}
				//向上反馈
				if(action.isActionFinish()){
					actions.remove(action.actionUUID);
					if(action.callback != null)
						action.callback.onJallaTixActionFinish(action);
				}
			}
			else{
				actions.remove(action.actionUUID);
				if(action.callback != null)
					action.callback.onJallaTixActionError(action);
			}
		}
	}

}
