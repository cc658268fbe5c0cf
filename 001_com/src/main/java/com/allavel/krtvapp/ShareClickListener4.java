/*
 * Shares the current prepaid page to the targets picked in the share dialog. The chosen types are
 * saved, a message is built from the title text and the page URL, and the first type decides how
 * it is sent.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.shareclass.qqShare.QQzoneShare;
import com.allavel.user.share.RecommendService;

final class ShareClickListener4 implements View.OnClickListener {
	final PrepaidActivity activity;
	final Dialog dialog;

	ShareClickListener4(PrepaidActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			if ((activity.shareTypes != null)
					&& (activity.shareTypes.size() > 0)) {
				// Types are joined with a trailing comma, e.g. [1, 3] becomes "1,3,".
				String types = "";
				for (int i = 0; i < activity.shareTypes.size(); i++) {
					types += activity.shareTypes.get(i) + ",";
				}
				PreferenceSettings.putStringPref(activity.activity,
						activity.getString(R.string.recommendtypesfile),
						"recommendtyps", types);
				TextView textview = (TextView) activity
						.findViewById(R.id.title_msg);
				// The message is the title text followed directly by the URL.
				String mesg = textview.getText().toString()
						+ activity.webView.getUrl();
				// Types 1 to 4 make the same shareAsset call with the full type list. Type 5
				// builds an exchange item for QQzoneShare, and any other type sends nothing.
				int firsttype = Integer.parseInt(activity.shareTypes
						.get(0).toString());
				if (firsttype == 1) {
					RecommendService.getInstance().shareAsset(mesg,
							activity.shareTypes, activity.activity, null, null, dialog);
				} else if (firsttype == 2) {
					RecommendService.getInstance().shareAsset(mesg, activity.shareTypes,
							activity.activity, null, null, dialog);
				} else if (firsttype == 4) {
					RecommendService.getInstance().shareAsset(mesg,
							activity.shareTypes, activity.activity, null,
							null, dialog);
				} else if (firsttype == 3) {
					RecommendService.getInstance().shareAsset(mesg,
							activity.shareTypes, activity.activity, null,
							null, dialog);
				} else if (firsttype == 5) {
					ExchangeItem exchangeItem = new ExchangeItem();
					exchangeItem.setUrl(activity.webView.getUrl());
					exchangeItem.setSourceUrl(activity.webView.getUrl());
					exchangeItem.setContent(mesg);
					new QQzoneShare(activity.activity).AsynchronousSend(5, exchangeItem,
							activity.activity, dialog);
				}
			} else {
				// With no types chosen, the user is asked to pick one.
				Toast.makeText(activity.activity, "请选择同步微博", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Any exception, including a non-numeric first type, is only printed.
			e.printStackTrace();
		}
	}
}
