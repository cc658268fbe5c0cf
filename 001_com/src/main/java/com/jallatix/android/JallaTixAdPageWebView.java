/*
 * Web view base that turns on JavaScript, enables plugins where the platform supports them, and
 * picks a default zoom from the screen density.
 */
package com.jallatix.android;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

class JallaTixAdPageWebView extends WebView{
	
	JallaTixAdPageWebView(Context context) {
		super(context);
		this.getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
		this.getSettings().setJavaScriptEnabled(true);
		// The PluginState class may be missing on the running platform. The NoClassDefFoundError
		// is printed and the view stays usable.
		try {
    		this.getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch (NoClassDefFoundError e) {
        	e.printStackTrace();
        }
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // 120 maps to CLOSE and 240 to FAR. 160 and any other value, such as 320, stay MEDIUM.
        switch (JallaTixDeviceInfo.densityDpi) {
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                break;
        }
        this.getSettings().setDefaultZoom(zoomDensity);
	}

}
