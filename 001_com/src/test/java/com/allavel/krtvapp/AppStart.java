package com.allavel.krtvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavel.standin.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the stand-in server, launches the activity that the manifest marks MAIN/LAUNCHER,
 * lets it run its course (an activity it starts is launched in turn, as the system would, with the main
 * looper's clock running in step with real time), and prints the activity shown and its texts. A new
 * install starts twice: the first start shows the tutorial, which waits for the user, who leaves it with
 * the back key; the second is what every later start shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("first start");
		Activity shown = run(app, launch);
		System.out.println("back key");
		shown.onBackPressed();
		run(app, shadowOf(app).getNextStartedActivity());
		System.out.println("later start");
		shown = run(app, launch);
		System.out.println("running: " + shown.getClass().getName());
	}

	static Activity run(Application app, Intent intent) throws Exception {
		Activity shown = null;
		for (int hops = 0; intent != null && hops < 10; hops++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("shown: " + type.getName());
			print(shown.getWindow().getDecorView(), "  ");
			for (int ms = 0; ms < 5000; ms += 50) {
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				Thread.sleep(50);
			}
			intent = shadowOf(app).getNextStartedActivity();
		}
		return shown;
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
