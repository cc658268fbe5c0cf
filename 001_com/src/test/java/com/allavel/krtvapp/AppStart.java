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
 * lets it run its course (an activity it starts is launched in turn, as the system would), and prints
 * the activity shown and its texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		for (int hops = 0; intent != null && hops < 10; hops++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("shown: " + type.getName());
			print(shown.getWindow().getDecorView(), "  ");
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			intent = shadowOf(app).getNextStartedActivity();
		}
		System.out.println("running: " + shown.getClass().getName());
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
