/*
 * Fills the about screen of KSAboutActivity from an AppInfo carried by a message with what 0. The
 * icon and name come from the application's own resources. The version line is built from a
 * resource template, and the description comes from the AppInfo. The invite-code label and the
 * load-progress layout are then hidden. Messages with any other what value skip straight to the
 * base Handler.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.StringUtils2;
import com.allavel.ksfamily.AppInfo;

final class AboutHandler extends Handler {
	final KSAboutActivity aboutActivity;

	AboutHandler(KSAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			AppInfo aInfo = (AppInfo) msg.obj;
			// 初始化当前应用图标
			if (aInfo != null) {

				ImageView ksappIcon = (ImageView) aboutActivity
						.findViewById(R.id.ksapp_icon);
				if (ksappIcon != null) {
					ksappIcon.setImageResource(aboutActivity
							.getApplicationInfo().icon);
				}
				TextView ksappName = (TextView) aboutActivity
						.findViewById(R.id.ksapp_name);
				if (ksappName != null) {
					ksappName.setText(aboutActivity.getString(R.string.app_name));
				}
				TextView ksappVersionName = (TextView) aboutActivity
						.findViewById(R.id.ksapp_versionname);
				if (ksappVersionName != null) {
					String versionName = aboutActivity.getString(R.string.versionname_text);
					
					// The placeholders {versionname} and {versioncode} in the template are filled
					// from aInfo. The numeric code goes through String.valueOf, so code 12 is
					// inserted as "12".
					versionName = StringUtils2.replace(versionName, "{versionname}", aInfo.getVersionName());
					versionName = StringUtils2.replace(versionName, "{versioncode}", String.valueOf(aInfo.getVersionCode()));
					ksappVersionName.setText(versionName);
				}
				TextView ksInviteCodeLabel = (TextView) aboutActivity.findViewById(R.id.ksapp_invitecode_label);
				// Unlike the views above, this label and loadProgress are used without a null
				// check, so the layout must contain both ids.
				ksInviteCodeLabel.setVisibility(View.GONE);
				
				TextView ksappDesc = (TextView) aboutActivity
						.findViewById(R.id.ksapp_description);
				if (ksappDesc != null) {
					ksappDesc.setText(aInfo.getDescription());
				}

				LinearLayout loadProgress = (LinearLayout) this.aboutActivity
						.findViewById(R.id.loadProgress);
				loadProgress.setVisibility(View.GONE);

			}
			break;
		}
		}
		// Every message, handled here or not, is passed on to the base Handler afterwards.
		super.handleMessage(msg);
	}
}
