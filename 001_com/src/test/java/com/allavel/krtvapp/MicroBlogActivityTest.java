package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.allavel.standin.StandInServer;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video-post feed: the first page of posts, the next page when the last row is shown, and no
 * further load once every post is there.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroBlogActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/** Binds a row as the list does when it comes into view. */
	static View show(MicroBlogActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	@Test
	public void theFirstPageThenTheNext() throws Exception {
		// the login screen returns to the feed by this class name
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroBlogActivity.class);
		MicroBlogActivity activity = Robolectric.buildActivity(MicroBlogActivity.class, intent).setup().get();
		ListAdapter posts = activity.getListAdapter();
		waitFor(() -> posts.getCount() == 20);
		// the feed asks for posts with a link: 24 of the 27, newest first
		MicroBlogItem first = (MicroBlogItem) posts.getItem(0);
		assertEquals("3400026", first.getContentId());
		View row = show(activity, 0);
		assertEquals("综艺前线", ((TextView) row.findViewById(R.id.mbusername)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.mbname)).getText().toString().startsWith("#经典片段# 第27条"));

		show(activity, 19);
		waitFor(() -> posts.getCount() == 24);
		assertEquals("3400000", ((MicroBlogItem) posts.getItem(23)).getContentId());

		// past the last post the server has no more: the list stays as it is
		show(activity, 23);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(24, posts.getCount());
	}

	@Test
	public void aPostTextReadInPiecesIsKeptWhole() throws Exception {
		String feed = "<statuses><totalcount>1</totalcount><content><id>3400100</id><text>Tom &amp; Jerry</text></content></statuses>";
		MicroBlogSaxHandler handler = new MicroBlogSaxHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(feed.getBytes("UTF-8")), handler);
		assertEquals("Tom & Jerry", handler.getResult().getItem(0).getBlogContent());
	}
}
