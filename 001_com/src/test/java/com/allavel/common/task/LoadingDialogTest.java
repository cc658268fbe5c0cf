package com.allavel.common.task;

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
 * The task runner: the task runs off the UI thread with the runner's params; its result map reaches the
 * success callback, or the exception it threw reaches the error callback, on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
	Activity activity;
	Thread taskThread;
	Map<String, Object> taskParams;
	Thread callbackThread;
	Context callbackContext;
	Map<String, Object> result;
	Exception error;

	@Before
	public void screen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 20);
	}

	/** Waits a little for anything the worker may still post. */
	static void settle() {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Doubles params "n" into the result, or throws the given exception. */
	ApiTask task(final Exception toThrow) {
		return new ApiTask() {
			@Override
			public int execute(Context context, Map<String, Object> params) throws Exception {
				taskThread = Thread.currentThread();
				taskParams = params;
				if (toThrow != null) {
					throw toThrow;
				}
				putResult("twice", 2 * (Integer) params.get("n"));
				return 0;
			}
		};
	}

	SuccessCallback success() {
		return new SuccessCallback() {
			@Override
			public void onSuccess(Context context, Map<String, Object> map) {
				callbackThread = Thread.currentThread();
				callbackContext = context;
				result = map;
			}
		};
	}

	ErrorCallback failure() {
		return new ErrorCallback() {
			@Override
			public void onError(Context context, Exception e) {
				callbackThread = Thread.currentThread();
				callbackContext = context;
				error = e;
			}
		};
	}

	@Test
	public void theResultMapReachesTheSuccessCallbackOnTheUiThread() {
		LoadingDialog runner = new LoadingDialog(activity);
		runner.putParam("n", 21);
		runner.setTask(task(null));
		runner.setSuccessCallback(success());
		runner.setErrorCallback(failure());
		runner.execute();

		waitFor(() -> result != null);
		assertEquals(42, result.get("twice"));
		assertEquals(21, taskParams.get("n"));
		assertNotSame(Looper.getMainLooper().getThread(), taskThread);
		assertSame(Looper.getMainLooper().getThread(), callbackThread);
		assertSame(activity, callbackContext);
		assertNull(error);
	}

	@Test
	public void theExceptionReachesTheErrorCallbackOnTheUiThread() {
		Exception thrown = new IllegalStateException("no answer");
		LoadingDialog runner = new LoadingDialog(activity);
		runner.setTask(task(thrown));
		runner.setOnSuccess(success());
		runner.setOnError(failure());
		runner.start();

		waitFor(() -> error != null);
		assertSame(thrown, error);
		assertSame(Looper.getMainLooper().getThread(), callbackThread);
		assertSame(activity, callbackContext);
		assertNull(result);
	}

	@Test
	public void withoutAnErrorCallbackAFailureCallsNothing() {
		LoadingDialog runner = new LoadingDialog(activity);
		runner.setTask(task(new Exception("down")));
		runner.setSuccessCallback(success());
		runner.execute();

		waitFor(() -> taskThread != null);
		settle();
		assertNull(result);
		assertNull(callbackThread);
	}

	@Test
	public void nothingRunsWithoutATaskOrASuccessCallback() {
		LoadingDialog noCallback = new LoadingDialog(activity);
		noCallback.setTask(task(null));
		noCallback.putParam("n", 1);
		noCallback.execute();

		LoadingDialog noTask = new LoadingDialog(activity);
		noTask.setSuccessCallback(success());
		noTask.execute();

		settle();
		assertNull(taskThread);
		assertNull(result);
	}

	@Test
	public void aMessageShowsAProgressDialogUntilTheCallback() {
		LoadingDialog runner = new LoadingDialog(activity);
		runner.putParam("n", 1);
		runner.setMessage("正在加载...");
		runner.setTask(task(null));
		runner.setSuccessCallback(success());
		runner.execute();

		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> result != null);
		assertFalse(progress.isShowing());
	}

	@Test
	public void withoutAnActivityNoDialogIsShown() {
		LoadingDialog runner = new LoadingDialog(activity.getApplicationContext());
		runner.putParam("n", 1);
		runner.setMessage("正在加载...");
		runner.setTask(task(null));
		runner.setSuccessCallback(success());
		runner.execute();

		waitFor(() -> result != null);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
