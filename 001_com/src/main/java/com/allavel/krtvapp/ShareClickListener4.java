package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.shareclass.kaixin.KaixinShareSender;
import com.allavel.shareclass.qq.QqShareSender;
import com.allavel.shareclass.qq.QzoneShareSender;
import com.allavel.shareclass.renren.RenrenShareSender;
import com.allavel.shareclass.sina.SinaShareSender;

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
				// The shared text is the visible title followed directly by the current URL.
				String mesg = textview.getText().toString()
						+ activity.webView.getUrl();
				// Only the first chosen type picks the sender; the whole list is still passed to
				// it.
				int firsttype = Integer.parseInt(activity.shareTypes
						.get(0).toString());
				if (firsttype == 1) {
					new SinaShareSender().send(mesg,
							activity.shareTypes, activity.activity, dialog);
				} else if (firsttype == 2) {
					new QqShareSender().send(mesg, activity.shareTypes,
							activity.activity, dialog);
				} else if (firsttype == 4) {
					new RenrenShareSender().send(mesg,
							activity.shareTypes, activity.activity, null,
							dialog, null, -1);
				} else if (firsttype == 3) {
					new KaixinShareSender().send(mesg,
							activity.shareTypes, activity.activity, null,
							dialog, null, -1);
				} else if (firsttype == 5) {
					ExchangeItem exchangeItem = new ExchangeItem();
					exchangeItem.setUrl(activity.webView.getUrl());
					exchangeItem.setSourceUrl(activity.webView.getUrl());
					exchangeItem.setContent(mesg);
					new QzoneShareSender(activity.activity).send(exchangeItem,
							activity.activity, dialog);
				}
			} else {
				Toast.makeText(activity.activity, "请选择同步微博", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
