package com.jallatix.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import org.apache.http.util.EncodingUtils;

/**
 * Slot for message code 1001: asks the ad server for an ad of the action's publisher, ad size,
 * ad and ad group; the answer goes to result "ResponseBody". Requests over the configured count
 * limit fail.
 */
class JallaTixAdReqSlot extends JallaTixSlot {
	private final JallaTixAdReqFilter filter = new JallaTixAdReqFilter();
	private final IJallaTixMessageCallback responseCallback = new SlotMessageCallback(this);

	JallaTixAdReqSlot(Handler handler) {
		super(handler);
		messageCode = 1001;
	}

	@Override
	public void processMessage(Message msg) {
		if (msg.obj instanceof JallaTixAction) {
			JallaTixAction action = (JallaTixAction) msg.obj;
			actionMap.put(action.actionUUID, action);
			if (filter.filterJallaTixAction(action)) {
				processJallaTixActionError(action);
				return;
			}
			JallaTixReqMessage message = new JallaTixReqMessage();
			message.params.putString("URL", Uri.parse(JallaTixConfigureModule.getInstance().getSVRUrl("adsvr")).buildUpon()
					.appendQueryParameter("pid", action.params.getString("PublisherID"))
					.appendQueryParameter("adsize", String.valueOf(action.params.getInt("AdSize")))
					.appendQueryParameter("adid", action.params.getString("AdID"))
					.appendQueryParameter("adgroupid", action.params.getString("AdGroupID"))
					.appendQueryParameter("uid", JallaTixDeviceInfo.deviceID)
					.appendQueryParameter("loc", JallaTixGPSModule.getInstance().getLocation())
					.build().toString());
			message.callback = responseCallback;
			action.messageQueue.add(message);
			messageActionMap.put(message.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(message);
		} else if (msg.obj instanceof JallaTixReqMessage) {
			JallaTixReqMessage message = (JallaTixReqMessage) msg.obj;
			UUID uuid = messageActionMap.remove(message.messageUUID);
			JallaTixAction action = uuid == null ? null : actionMap.get(uuid);
			if (action == null) {
				return;
			}
			action.messageQueue.remove(message);
			byte[] body = message.result.getByteArray("ResponseBody");
			if (message.result.getInt("StatusCode") != 200 || body == null || body.length == 0) {
				processJallaTixActionError(action);
			} else {
				action.result.putString("ResponseBody", EncodingUtils.getString(body, "UTF-8"));
				actionMap.remove(action.actionUUID);
				if (action.callback != null) {
					action.callback.onJallaTixActionFinish(action);
				}
			}
		}
	}
}
