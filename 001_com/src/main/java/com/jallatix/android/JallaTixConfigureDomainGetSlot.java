/*
 * Turns domain-configuration actions into network messages, and their replies back into action
 * results, on the handler's thread. A new action is kept in actionMap and paired with a new
 * message through messageActionMap, and the message is pushed to the net module. ConfigureCallBack
 * posts the finished message back under messageCode 3001. Only a 200 or 302 reply with a non-empty
 * body that parses as JSON is stored, as a string, for the action's callback.
 */
package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

class JallaTixConfigureDomainGetSlot extends JallaTixSlot {
	protected JallaTixConfigureDomainGetSlot(Handler handler) {
		super(handler);
		messageCode = 3001;
	}
	
	public void processMessage(Message msg){
		if (msg.obj instanceof JallaTixAction){
			JallaTixAction action = (JallaTixAction) msg.obj;
			actionMap.put(action.actionUUID, action);
			JallaTixConfigureDomainMessage message = new JallaTixConfigureDomainMessage();
			message.callback = callback;
			// The message gets the action's own params Bundle by reference, not a copy, so a
			// change made through either one is seen by both.
			message.params = action.params;
			action.messageQueue.add(message);
			messageActionMap.put(message.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(message);
		}else if (msg.obj instanceof JallaTixConfigureDomainMessage){
			JallaTixConfigureDomainMessage message = (JallaTixConfigureDomainMessage) msg.obj;
			if (messageActionMap.containsKey(message.messageUUID)){
				UUID uuid = messageActionMap.get(message.messageUUID);
				messageActionMap.remove(message.messageUUID);
				if (actionMap.containsKey(uuid)){
					JallaTixAction action = actionMap.get(uuid);
					action.messageQueue.remove(message);
					// Bundle.getInt gives 0 when the runnable failed before storing StatusCode,
					// and 0 takes the error branch.
					int code = message.result.getInt("StatusCode");
					if (code == 200 || code == 302){  
						try{
							if (message.result.containsKey("ResponseBody")){
								String body = EncodingUtils.getString(message.result.getByteArray("ResponseBody"),"UTF-8");
								if (body != null && body.length()!=0){
									// Parsed only to reject a body that is not valid JSON. A parse
									// failure reaches the catch and reports an error for the
									// action.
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
