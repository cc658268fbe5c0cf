package com.allavel.shareclass.qq;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.allavel.R;
import com.allavel.common.BaseInterfaceConstants;
import com.allavel.user.share.QQWeiboService;

/**
 * The Tencent Weibo (share type 2) authorisation page. With the extra action "AutoCreateBind" the
 * account logs the user in, an account being made for it the first time; otherwise it is bound to
 * the logged-in user.
 */
public class QQLogin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibologin);
		QQWeiboService qq = (QQWeiboService) QQWeiboService.getInstance();
		qq.init(BaseInterfaceConstants.QQCUSTOMKEY, BaseInterfaceConstants.QQCUSTOMSECRECT);
		WebView wv = (WebView) findViewById(R.id.weibowebview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new QQAuthWebViewClient(this, null, 2,
				!"AutoCreateBind".equals(getIntent().getStringExtra("action"))));
		wv.loadUrl(qq.getRequestToken());
	}
}
