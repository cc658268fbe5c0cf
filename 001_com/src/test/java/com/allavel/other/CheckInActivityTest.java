package com.allavel.other;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The check-ins of an asset: the list, posting one, and answering another user's.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the check-ins with the extras the detail screens' check-in buttons put, and waits for the list. */
	static CheckInActivity open(long assetId, String assetName) {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), CheckInActivity.class);
		intent.putExtra("itemid", 0L);
		intent.putExtra("assetid", assetId);
		intent.putExtra("assetname", assetName);
		intent.putExtra("assetcode", "youku,");
		intent.putExtra("assettype", "11");
		intent.putExtra("assetKey", assetId + "_0");
		intent.putExtra("bigimageurl", "http://w.example/images/" + assetId + ".bmp");
		CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
		View loading = activity.loadingFooter.findViewById(R.id.listLoading);
		waitFor(() -> loading.getVisibility() == View.GONE);
		return activity;
	}

	static void logIn(String name, String password) {
		UserService.getInstance().verification(name, password, 0, RuntimeEnvironment.getApplication());
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50);
	}

	static ExchangeItem row(CheckInActivity activity, int index) {
		return activity.checkInAdapter.getExchangeItem(index);
	}

	@Test
	public void listsTheCheckInsNewestFirst() {
		CheckInActivity activity = open(101, "海边的约定");
		assertEquals(2, activity.checkInAdapter.getCount());
		assertEquals("zhangsan", row(activity, 0).getUserName());
		assertEquals("结局很感人", row(activity, 0).getContent());
		assertEquals("lisi", row(activity, 1).getUserName());
	}

	@Test
	public void aPostedCommentShowsInTheList() {
		logIn("zhangsan", "zs123456");
		CheckInActivity activity = open(102, "星光下的你");
		assertEquals(1, activity.checkInAdapter.getCount());
		((EditText) activity.findViewById(R.id.checkin_content)).setText("画面很美");
		activity.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> activity.checkInAdapter.getCount() == 2);
		assertEquals("画面很美", row(activity, 0).getContent());
		assertEquals("zhangsan", row(activity, 0).getUserName());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		CheckInActivity again = open(102, "星光下的你");
		assertEquals("画面很美", row(again, 0).getContent());
	}

	@Test
	public void withoutLoginTheLoginIsOffered() {
		CheckInActivity activity = open(103, "第二次初恋");
		((EditText) activity.findViewById(R.id.checkin_content)).setText("想看第二季");
		activity.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, open(103, "第二次初恋").checkInAdapter.getCount());
	}

	@Test
	public void anotherUsersCheckInIsAnsweredOnce() {
		logIn("zhangsan", "zs123456");
		CheckInActivity activity = open(101, "海边的约定");
		activity.getListView().performItemClick(null, 1, 1);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(menu);
		assertEquals("lisi", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(0);
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));

		activity.getListView().performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "您已经点评过此评论!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
