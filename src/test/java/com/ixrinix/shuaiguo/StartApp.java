/*
 * Drives the app from its first screen to the main tab screen against the local server that
 * ServerRule starts. Each pass of the loop waits until the current activity has started another
 * one. It then builds that activity from the recorded intent, and on the guide screen it taps the
 * button that moves on. Once MainTabActivity is reached, the test waits a fixed three seconds,
 * prints the stored visit key and every visible text, and draws the decor view into a PNG.
 */
package com.ixrinix.shuaiguo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.logic.loading.activity.LoadingActivity;
import com.ixrinix.shuaiguo.logic.loading.activity.PilotActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Runs the replacement shop server on 127.0.0.1, points the app at it,
 * launches LoadingActivity under Robolectric (the host), starts each screen the app asks for until MainTabActivity
 * shows, then prints the texts of the visible screen and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		while (!(screen instanceof MainTabActivity)) {
			// screen is reassigned below, so the lambda captures this effectively final copy
			// instead.
			final Activity current = screen;
			ServerRule.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
			Intent next = shadowOf(current).getNextStartedActivity();
			System.out.println("[start] " + current.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
			// asSubclass throws ClassCastException if the started component is not an Activity;
			// setup() takes the new screen through to resumed.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			if (screen instanceof PilotActivity) {
				System.out.println("[start] first open: the guide shows; the user taps its button");
				screen.findViewById(R.id.btn_go_maintab).performClick();
			}
		}
		// let the screen settle: replies and pictures arrive on other threads
		long settled = System.currentTimeMillis() + 3000;
		// The deadline is fixed before the wait starts, so the condition turns true 3000 ms after
		// this point.
		ServerRule.waitFor(() -> System.currentTimeMillis() > settled);
		System.out.println("[start] visit key from the server: " + screen.getSharedPreferences("alisp", 0).getString("visitKey", ""));
		System.out.println("[start] " + screen.getClass().getSimpleName() + " shows:");
		printTexts(screen.getWindow().getDecorView());
		View root = screen.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a width or height of 0, so the decor view must have been
		// laid out with a real size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] picture: " + png.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// GONE and INVISIBLE views are both skipped, together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their texts print as well; empty texts are
		// left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
