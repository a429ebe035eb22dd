/*
 * Base for the Robolectric test classes: it starts MainActivity the way the launcher does and
 * gives short helpers for the user's steps — pressing buttons, answering the speech prompt,
 * installing fake apps, filling and confirming the latest dialog — and reads the shared database
 * back as text. freshProcess sets upCount back to 0 before each test, as a new process would, so
 * each test's first start opens the prompt. The dialog and started-activity helpers act on the
 * latest one, so steps must run in the order a user would take them.
 */
package com.VellaRio.OnseiInputVoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The user's steps through the app's screens, with Robolectric as the device.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	/**
	 * Application of Robolectric's simulated device; its package manager and broadcasts are the
	 * ones the app sees.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Controller of the latest start(); tests pause and resume through it so onResume rebuilds the
	 * lists.
	 */
	ActivityController<MainActivity> mainController;

	@Before
	public void freshProcess() {
		MainActivity.upCount = 0;
	}

	/** Starts the app from the launcher. */
	MainActivity start() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start, resume and makes the screen visible, so the prompt from
		// onCreate is already queued on return.
		mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		return mainController.get();
	}

	/** Shows the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the intent, so each call sees the next started activity in order; the assert
		// fails when a different activity was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	MainPrefes openPrefes(MainActivity main) {
		main.findViewById(R.id.main_btnPrefes).performClick();
		return next(main, MainPrefes.class);
	}

	static void click(MainPrefes prefes, String key) {
		// Runs the preference's own click handling and listeners, as a tap in that screen would.
		prefes.findPreference(key).performClick(prefes.getPreferenceScreen());
	}

	/** Presses the voice button; the recognizer answers with the given candidates. */
	static void say(MainActivity main, int resultCode, String... words) {
		main.findViewById(R.id.main_btnVoice).performClick();
		Intent prompt = shadowOf(main).getNextStartedActivity();
		// The words become EXTRA_RESULTS in the given order, the first one being the top
		// candidate.
		shadowOf(main).receiveResult(prompt, resultCode, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(words))));
	}

	/** Registers a launchable app in the device's package manager; returns its launcher activity. */
	ActivityInfo install(String pName, String title) {
		// Adds the package with its label and icon and a launcher activity named pName + .Main, so
		// queries for MAIN and LAUNCHER activities find it.
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pName;
		info.applicationInfo.nonLocalizedLabel = title;
		packages.installPackage(info);
		packages.setApplicationIcon(pName, new ColorDrawable(0xff00ff00));
		ComponentName main = new ComponentName(pName, pName + ".Main");
		ActivityInfo activity = packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
		return activity;
	}

	static AlertDialog dialog() {
		// Null when no AlertDialog has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void type(int id, String text) {
		((TextView)dialog().findViewById(id)).setText(text);
	}

	static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static String text(View view) {
		return ((TextView)view).getText().toString();
	}

	/** The rows that the SQL reads, columns joined by commas, rows by semicolons. */
	static String query(String sql) {
		// E.g. rows (a, 3) and (b, 4) give a,3;b,4; no rows give an empty string.
		Cursor cursor = MainActivity.mydb.rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.isFirst() ? "" : ";");
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
			}
		}
		cursor.close();
		return rows.toString();
	}

	static String tables() {
		// In LIKE the _ matches any one character, so this keeps names starting with t and drops
		// system tables such as android_metadata.
		return query("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 't_%' ORDER BY name");
	}
}
