package com.allavel.common.asynchronous;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The second async API, used through anonymous classes as UserService does: the process runs off the UI
 * thread with the input parameters; the callback gets what it set, or the exception handler gets what it
 * threw, on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AsynchronousTest {
	Activity activity;
	Thread processThread;
	Thread answerThread;
	Map<String, Object> output;
	Exception error;

	@Before
	public void screen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 20);
	}

	Asynchronous job(final boolean fail) {
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("跳转中,请稍等...");
		asynchronous.setInputParameter("username", "zhangsan");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context context, Map<String, Object> inputparameter) throws Exception {
				processThread = Thread.currentThread();
				if (fail) {
					throw new IllegalArgumentException((String) inputparameter.get("username"));
				}
				setCallbackParameter("greeting", "hello " + inputparameter.get("username"));
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context context, Map<String, Object> outputparameter, Message message) {
				answerThread = Thread.currentThread();
				output = outputparameter;
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context context, Exception e, Message message) {
				answerThread = Thread.currentThread();
				error = e;
			}
		});
		return asynchronous;
	}

	@Test
	public void theCallbackGetsWhatTheProcessSetOnTheUiThread() {
		job(false).start();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		waitFor(() -> output != null);
		assertEquals("hello zhangsan", output.get("greeting"));
		assertNotSame(Looper.getMainLooper().getThread(), processThread);
		assertSame(Looper.getMainLooper().getThread(), answerThread);
		assertFalse(progress.isShowing());
		assertNull(error);
	}

	@Test
	public void theExceptionHandlerGetsWhatTheProcessThrewOnTheUiThread() {
		job(true).start();

		waitFor(() -> error != null);
		assertTrue(error instanceof IllegalArgumentException);
		assertEquals("zhangsan", error.getMessage());
		assertSame(Looper.getMainLooper().getThread(), answerThread);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(output);
	}
}
