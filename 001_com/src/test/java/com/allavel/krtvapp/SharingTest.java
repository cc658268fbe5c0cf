package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.allavel.shareclass.qq.QQLogin;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;
import com.allavel.user.WeiboWebViewActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.HttpClient2;

/**
 * Sharing a page from the web page screen (opened as a tip opens it) through its share menu: to a
 * bound account, and to one that has to be logged in to first.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	static final String PAGE = "http://w.videoportal.example/tips/offer.html";

	UserService user = UserService.getInstance();
	Activity context;
	String name;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** A new account, logged in. */
	@Before
	public void logIn() {
		context = Robolectric.buildActivity(Activity.class).setup().get();
		if (user.getUsername() != null) {
			user.logout(context, user.getUsername());
		}
		name = "sh" + Long.toString(System.nanoTime() % 1000000000L, 36);
		assertEquals(1, user.register(name, "pw123456", 0, context, null, null).getResultcode());
		assertEquals(1, user.verification(name, "pw123456", 0, context).getResultcode());
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	static PrepaidMyActivity open() {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), PrepaidMyActivity.class);
		intent.putExtra("url", PAGE);
		return Robolectric.buildActivity(PrepaidMyActivity.class, intent).setup().get();
	}

	/** Opens the share menu and picks a row (0 Sina Weibo, 1 Tencent Weibo, 2 Qzone). */
	static void choose(PrepaidMyActivity page, int row) {
		page.findViewById(R.id.btngohome).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ShadowLooper.idleMainLooper();
	}

	/** Sends the compose dialog the menu opened. */
	static void send() {
		Dialog compose = ShadowDialog.getLatestDialog();
		compose.findViewById(R.id.recommendpop_Ok_button).performClick();
	}

	static boolean posted(java.util.List<?> kept, String... parts) {
		synchronized (kept) {
			for (Object o : kept) {
				boolean all = true;
				for (String p : parts) {
					all &= o.toString().contains(p);
				}
				if (all) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aBoundWeiboGetsThePage() {
		assertEquals(1, user.binding(1, "新浪微博", "u" + name, null, context, "tk" + name, "", "2592000")
				.getResultcode());
		PrepaidMyActivity page = open();

		choose(page, 0);
		send();
		waitFor(() -> posted(WeiboOauth2.STATUSES, PAGE));
		assertEquals("tk" + name, WeiboOauth2.token);
	}

	@Test
	public void aForwardedPostCarriesTheTypedComment() {
		assertEquals(1, user.binding(1, "新浪微博", "u" + name, null, context, "tk" + name, "", "2592000")
				.getResultcode());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogForwardActivity.class);
		intent.putExtra("blogcontent", "今晚八点新剧开播");
		intent.putExtra("content_id", "3001");
		BlogForwardActivity forward = Robolectric.buildActivity(BlogForwardActivity.class, intent).setup().get();
		((EditText) forward.findViewById(R.id.etForward)).setText("一起看吧 " + name);
		forward.findViewById(R.id.forwardbtn).performClick();
		waitFor(() -> posted(WeiboOauth2.STATUSES, "一起看吧 " + name));
	}

	@Test
	public void anUnboundWeiboIsLoggedInToFirst() {
		PrepaidMyActivity page = open();
		choose(page, 0);
		assertEquals("必须先绑定新浪微博才能分享哦", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(WeiboWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("shareType", 0));

		WeiboWebViewActivity login = Robolectric.buildActivity(WeiboWebViewActivity.class, next).setup().get();
		WebView web = (WebView) login.findViewById(R.id.weibowebview);
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.callback-site.example/?code=s" + name);
		waitFor(() -> login.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(user.isHasThisShare(1));
	}

	@Test
	public void anUnboundTencentWeiboIsLoggedInToFirst() {
		PrepaidMyActivity page = open();
		choose(page, 1);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(QQLogin.class.getName(), next.getComponent().getClassName());

		QQLogin login = Robolectric.buildActivity(QQLogin.class, next).setup().get();
		WebView web = (WebView) login.findViewById(R.id.weibowebview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://open.t.qq.example/"));
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://www.callback-site.example?oauth_token=r1&oauth_verifier=q" + name);
		waitFor(() -> login.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(user.isHasThisShare(2));
	}

	@Test
	public void anUnboundQzoneIsLoggedInToThenGetsThePage() {
		PrepaidMyActivity page = open();
		choose(page, 2);
		assertEquals("必须先绑定腾讯帐号才能分享哦", ShadowToast.getTextOfLatestToast());
		Dialog login = ShadowDialog.getLatestDialog();
		WebView web = (WebView) login.findViewById(R.id.weibowebview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://graph.qq.example/oauth2.0/authorize?"));
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://www.callback-site.example/#access_token=qz" + name + "&expires_in=7776000&openid=OP" + name);
		assertFalse(login.isShowing());
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user.isHasThisShare(5));

		choose(page, 2);
		send();
		waitFor(() -> "成功同步到QQ空间".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(posted(HttpClient2.POSTS, "graph.qq.com/share/add_share", "openid=OP" + name,
				"access_token=qz" + name, "url=" + PAGE));
	}

	@Test
	public void aRefusedLoginBindsNothing() {
		PrepaidMyActivity page = open();
		choose(page, 2);
		Dialog login = ShadowDialog.getLatestDialog();
		WebView web = (WebView) login.findViewById(R.id.weibowebview);
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://www.callback-site.example/?error=access_denied");
		assertEquals("授权失败,请稍候重试!", ShadowToast.getTextOfLatestToast());
		assertFalse(user.isHasThisShare(5));
	}
}
