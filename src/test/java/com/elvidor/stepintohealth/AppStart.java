/*
 * Starts the launcher activity the manifest names under Robolectric, and follows every explicit
 * activity each screen starts until no further one is recorded. It then prints the visible texts
 * of the last screen and saves a 480 by 800 PNG of it.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in its host, Robolectric, as a phone would. The
 * web-service stand-in is started by the runner; the launcher named by the manifest is started,
 * the activities it starts are followed, then the texts on screen are printed and a picture of
 * the screen is written to target/start-screen.png.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// This is the first activity answering MAIN and LAUNCHER in this package; get(0) throws if
		// there is none.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		Intent next = launch.setClassName(app, launcher.activityInfo.name);
		Activity shown = null;
		while (next != null) {
			System.out.println("start: " + next.getComponent().getClassName());
			// setup() drives the activity through create, start and resume, and idling the main
			// looper runs posted work so that any activity it starts is recorded.
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			ShadowLooper.idleMainLooper();
			next = shadowOf(app).getNextStartedActivity();
			// An intent with no component cannot be turned into an activity class, so following
			// stops there.
			if (next != null && next.getComponent() == null) {
				next = null;
			}
		}
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		// The decor view is measured and laid out at exactly 480 by 800, which gives it a size
		// before it is drawn onto the white canvas.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String text = tv.getText().toString();
			// An empty EditText prints its hint in brackets instead of nothing.
			if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (text.length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
