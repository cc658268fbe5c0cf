/*
 * Downloads one landing-page resource through JallaTixNetModule and hands the saved file to the
 * scanning slot. When a JallaTixAction arrives, its SourceURL, TempURL and TargetURL become a
 * JallaTixResMessage, whose UUID is mapped back to the action. The network reply returns through
 * LPGResMessageCallback, which reposts it on the same handler under this slot's own code. Both
 * phases therefore run on the handler's thread. On success, a child action with TargetURL in its
 * LpgCache list is posted to code 1006 for scanning.
 */
package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

class JallaTixAdLpgResSlot extends JallaTixSlot{
    /**
     * Posts the finished message back instead of handling it in place, so processMessage receives
     * it as a JallaTixResMessage.
     */
    private class LPGResMessageCallback implements IJallaTixMessageCallback{
		@Override
		public void onJallaTixMessageFinish(JallaTixMessage msg) {
			Message msgObj = handler.obtainMessage(1014);
			msgObj.obj = msg;
			msgObj.sendToTarget();
		}
    }
    private final LPGResMessageCallback responseCallback;
	JallaTixAdLpgResSlot(Handler handler){
		super(handler);
		messageCode = 1014;
		responseCallback = new LPGResMessageCallback();
	}
	
	@Override
	protected final void onSubActionFinish(JallaTixAction action) {
		if(actions.containsKey(action.parentActionUUID)){
			JallaTixAction parentAction = actions.get(action.parentActionUUID);
			parentAction.subActionQueue.remove(action);
			// Children built in processMessage carry no SourceURL, so for them the guard skips the
			// rewrite and only the queue bookkeeping and parent completion run.
			if(action.params.containsKey("OwnerURL") && action.params.getString("SourceURL") != null){
				String outPath = action.params.getString("OwnerURL");
				String outStr = JallaTixFileUtility.readStringFromFile(new File(outPath));
				String sourceUrl = action.params.getString("SourceURL");
				outStr = outStr.replace(sourceUrl, "file://"+action.params.getString("TargetURL"));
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
			JallaTixResMessage resMsg = new JallaTixResMessage();
			resMsg.callback = responseCallback;
			resMsg.sourceURL = action.params.getString("SourceURL");
			resMsg.targetURL = action.params.getString("TargetURL");
			resMsg.tempURL = action.params.getString("TempURL");
			action.messageQueue.add(resMsg);
			// The reply finds its action only through this mapping, and the mapping is removed
			// when the reply arrives.
			messageActionUUIDs.put(resMsg.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(resMsg);
		}else if(msg.obj instanceof JallaTixResMessage){
			JallaTixResMessage resMsg = (JallaTixResMessage)msg.obj;
			UUID actionUUID = messageActionUUIDs.get(resMsg.messageUUID);
			JallaTixAction action = actions.get(actionUUID);
			messageActionUUIDs.remove(resMsg.messageUUID);
			action.messageQueue.remove(resMsg);
			int statusCode = resMsg.result.getInt("StatusCode");
			// A status of 400 or above ends the action with an error, and no scan is queued.
			if(statusCode >= 400){
				processJallaTixActionError(action);
			}else{
				ArrayList<String> sourceUrlArray = new ArrayList<String>();
				sourceUrlArray.add(resMsg.targetURL);
				//增加子消息
				JallaTixAction subAction = new JallaTixAction();
				subAction.params.putString("OwnerURL", action.params.getString("TargetURL"));
				subAction.params.putStringArrayList("LpgCache", sourceUrlArray);
				subAction.parentActionUUID = action.actionUUID;
				subAction.callback = callback;
				action.subActionQueue.add(subAction);
				Message subMsg = handler.obtainMessage(1006);
				subMsg.obj = subAction;
				subMsg.sendToTarget();
				if(action.isActionFinish()){
					actions.remove(action.actionUUID);
					if(action.callback != null)
						action.callback.onJallaTixActionFinish(action);
				}
			}
		}
	}

}
