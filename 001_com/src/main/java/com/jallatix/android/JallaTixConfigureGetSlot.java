/*
 * Matches configuration actions to network requests and their replies, all on the thread of the
 * supplied Handler. A new action is registered in actionMap, and a JallaTixConfigureMessage is
 * linked to it through messageActionMap and pushed to the net module. ConfigureCallBack posts the
 * finished message back under messageCode 3000. A 200 or 302 reply with a non-empty JSON body is
 * stored as the "ResponseBody" string. Once the action reports that it is finished, it leaves
 * actionMap and its callback fires. Every other outcome goes to processJallaTixActionError.
 */
package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

class JallaTixConfigureGetSlot extends JallaTixSlot {
	protected JallaTixConfigureGetSlot(Handler handler) {
		super(handler);
		messageCode = 3000;
	}
	
	public void processMessage(Message msg){
		if (msg.obj instanceof JallaTixAction){
			JallaTixAction action = (JallaTixAction) msg.obj;
			actionMap.put(action.actionUUID, action);
			JallaTixConfigureMessage message = new JallaTixConfigureMessage();
			message.callback = callback;
			if (action.params.containsKey("key")){
				// Only the "key" entry is copied into the message's params.
				message.params.putString("key", action.params.getString("key"));
			}
			action.messageQueue.add(message);
			messageActionMap.put(message.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(message);
		}else if (msg.obj instanceof JallaTixConfigureMessage){
			JallaTixConfigureMessage message = (JallaTixConfigureMessage) msg.obj;
			// A message with no recorded action, or whose action is no longer in actionMap, is
			// dropped without any callback.
			if (messageActionMap.containsKey(message.messageUUID)){
				UUID uuid = messageActionMap.get(message.messageUUID);
				messageActionMap.remove(message.messageUUID);
				if (actionMap.containsKey(uuid)){
					JallaTixAction action = actionMap.get(uuid);
					action.messageQueue.remove(message);
					int code = message.result.getInt("StatusCode");
					if (code == 200 || code == 302){  
						try{
							if (message.result.containsKey("ResponseBody")){
								String body = EncodingUtils.getString(message.result.getByteArray("ResponseBody"),"UTF-8");
								if (body != null && body.length()!=0){
									JSONObject json = new JSONObject(body);
									action.result.putString("ResponseBody", body);
									if (action.isActionFinish()){
										actionMap.remove(action.actionUUID);
										if (action.callback != null){
											action.callback.onJallaTixActionFinish(action);
										}
									}
								}else{
									processJallaTixActionError(action);
								}
							}else{
								processJallaTixActionError(action);
							}
						}catch(Exception exception){
							processJallaTixActionError(action);
						}
					}else{
						processJallaTixActionError(action);
					}
				}
			}
		}
	}
	
	private final ConfigureCallBack callback = new ConfigureCallBack();
	private class ConfigureCallBack implements IJallaTixMessageCallback {

		@Override
		public void onJallaTixMessageFinish(JallaTixMessage message) {
			Message msg = handler.obtainMessage(messageCode);
			msg.obj = message;
			msg.sendToTarget();
		}

	}
}
