/*
 * Market-button handler for the update dialog built in UpdateMessageHandler. When
 * UpdateUtil.context is non-null, it initializes AnzhuoHelper once. It then launches the market
 * app if AnzhuoHelper reports it installed, and otherwise only logs the path AnzhuoHelper returns.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.util.Log;

import com.anzhuo.market.sdk.AnzhuoHelper;

final class MarketInstallListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	
	MarketInstallListener(final UpdateMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (UpdateUtil.context != null) {
			if (!UpdateUtil.updateInitialized) {
				AnzhuoHelper.init(UpdateUtil.context);
				// UpdateMessageHandler checks this same flag before its own setup block, which
				// also initializes UpdateManager. Once the flag is set here, that whole block is
				// skipped.
				UpdateUtil.updateInitialized = true;
			}
			if (AnzhuoHelper.isInstalled()) {
				AnzhuoHelper.launch();
				Log.v(UpdateUtil.TAG, "anzhuo is installed");
			} else {
				String anzhuoPach = AnzhuoHelper.getPath();
				Log.v(UpdateUtil.TAG, "anzhuo pach: " + anzhuoPach);
			}
		}
	}
}
