package com.allavel.common;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.allavel.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The image cache against the stand-in server's catalogue images: a first load fetches off the UI thread
 * and calls back on it; a second load of the same URL answers at once from the cache; a failed fetch
 * calls back nothing and keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
	static final String IMAGES = "http://api.example/images/";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 20);
	}

	/** Gives a fetch that would answer time to do so. */
	static void settle() {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Records each call: the bitmap, its url and the thread it came on. */
	static final class Calls implements ImageCache.ImageLoadCallback {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<String> urls = new ArrayList<String>();
		final List<Thread> threads = new ArrayList<Thread>();

		@Override
		public void onImageLoaded(Bitmap bitmap, String url) {
			bitmaps.add(bitmap);
			urls.add(url);
			threads.add(Thread.currentThread());
		}
	}

	@Test
	public void aLoadedImageCallsBackOnTheUiThread() {
		String url = IMAGES + "101.bmp";
		Calls calls = new Calls();
		assertNull(ImageCache.getInstance().loadBitmap(url, calls));

		waitFor(() -> calls.bitmaps.size() == 1);
		assertNotNull(calls.bitmaps.get(0));
		assertEquals(url, calls.urls.get(0));
		assertSame(Looper.getMainLooper().getThread(), calls.threads.get(0));
	}

	@Test
	public void aSecondLoadAnswersFromTheCacheWithoutAFetch() {
		String url = IMAGES + "102-s.bmp";
		Calls first = new Calls();
		ImageCache.getInstance().loadBitmap(url, first);
		waitFor(() -> first.bitmaps.size() == 1);

		Calls second = new Calls();
		Bitmap cached = ImageCache.getInstance().loadBitmap(url, second);
		assertSame(first.bitmaps.get(0), cached);
		settle();
		assertTrue(second.bitmaps.isEmpty());
		assertEquals(1, first.bitmaps.size());
	}

	@Test
	public void aFailedFetchCallsBackNothingAndKeepsNothing() {
		String url = IMAGES + "101.png";
		Calls calls = new Calls();
		assertNull(ImageCache.getInstance().loadBitmap(url, calls));
		settle();
		assertTrue(calls.bitmaps.isEmpty());
		assertNull(ImageCache.getInstance().loadBitmap(url, calls));
		settle();
		assertTrue(calls.bitmaps.isEmpty());
	}

	@Test
	public void aDrawableLoadCallsBackWithTheBitmap() {
		String url = IMAGES + "103.bmp";
		List<Drawable> drawables = new ArrayList<Drawable>();
		assertNull(ImageCache.getInstance().loadDrawable(url, drawables::add));
		waitFor(() -> drawables.size() == 1);
		Bitmap loaded = ((BitmapDrawable) drawables.get(0)).getBitmap();
		assertSame(loaded, ImageCache.getInstance().loadBitmap(url, new Calls()));
		assertSame(loaded, ((BitmapDrawable) ImageCache.getInstance().loadDrawable(url, drawables::add)).getBitmap());
	}

	@Test
	public void aPageAfterSeveralMissingOnesStillAnswersAtOnce() {
		for (int i = 0; i < 3; i++) {
			assertNull(KSHttpClient.getStringFromGet(IMAGES + "missing.png"));
		}
		long start = System.currentTimeMillis();
		assertNotNull(KSHttpClient.getStringFromGet(IMAGES + "101.bmp"));
		assertTrue(System.currentTimeMillis() - start < 5000);
	}
}
