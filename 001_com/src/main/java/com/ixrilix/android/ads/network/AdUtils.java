package com.ixrilix.android.ads.network;

import android.content.Context;

import com.ixrilix.android.ads.lbs.AdData;
import com.ixrilix.android.ads.lbs.AdMaterial;

/**
 * Turns ad material into the page that shows it.
 */
public final class AdUtils {
	/** An "image" ad becomes a page holding the image; other content is a page already. */
	public static String prepareContent(Context context, AdMaterial material, AdData adData) {
		if ("image".equals(material.getType())) {
			return "<html><body style=\"margin:0\"><img src=\"" + material.getContent() + "\" width=\"100%\"/></body></html>";
		}
		return material.getContent();
	}
}
