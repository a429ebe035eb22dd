/*
 * Drives MainPrefes and checks that each change reaches the places that read it: the ongoing
 * notification, MainActivity's static fields and upCount, the prompt's language model and the
 * candidate buttons' visibility. Clicks go through click(), so each preference's own listeners run
 * as for a tap.
 */
package com.VellaRio.OnseiInputVoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.speech.RecognizerIntent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

public class MainPrefesTest extends AppTest {
	@Test
	public void notificationOnAndOffUnchecksPrefes2() {
		MainPrefes prefes = openPrefes(start());
		click(prefes, "prefes1");
		click(prefes, "prefes2");
		ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));
		// The notification's id is R.string.app_name; its content intent opens MainActivity.
		Notification notice = notices.getNotification(R.string.app_name);
		assertEquals(app.getString(R.string.app_name), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.notify_summary), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(MainActivity.bolPrefes1 && MainActivity.bolPrefes2);
		assertEquals(2, MainActivity.upCount);

		// Cleared first so the check below proves that turning prefes1 off sets 2 again.
		MainActivity.upCount = 0;
		click(prefes, "prefes1");
		// Turning prefes1 off cancels the notification and unchecks prefes2.
		assertNull(notices.getNotification(R.string.app_name));
		assertFalse(((CheckBoxPreference)prefes.findPreference("prefes2")).isChecked());
		assertFalse(MainActivity.bolPrefes1);
		assertEquals(2, MainActivity.upCount);
	}

	@Test
	public void inputTypeShowsLabelAndValueAndReachesThePrompt() {
		MainActivity main = start();
		MainPrefes prefes = openPrefes(main);
		ListPreference list = (ListPreference)prefes.findPreference("prefes8");
		// The summary is the entry label and the value, joined by a colon.
		assertEquals("自由入力:free_form", list.getSummary().toString());
		click(prefes, "prefes8");
		AlertDialog choice = (AlertDialog)ShadowDialog.getLatestDialog();
		// Item 1 of the choice list is web_search.
		choice.getListView().performItemClick(null, 1, 1);
		choice.dismiss();	// ListPreference posts this to the dialog's window
		ShadowLooper.idleMainLooper();
		assertEquals("ウェブ検索:web_search", list.getSummary().toString());
		assertEquals("web_search", list.getValue());
		// startVoice reads strPrefes8 on every press, so the new value reaches the prompt without
		// recreating the screen.
		main.findViewById(R.id.main_btnVoice).performClick();
		assertEquals("web_search", shadowOf(main).getNextStartedActivity().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
	}

	@Test
	public void checkboxReachesItsFieldAndTheMainScreen() {
		MainActivity main = start();
		// The default prefes4 shows the buttons.
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_btnNext).getVisibility());
		click(openPrefes(main), "prefes4");
		assertFalse(MainActivity.bolPrefes4);
		// Visibility changes only when onResume runs again.
		mainController.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.main_btnNext).getVisibility());
	}

	@Test
	public void editorEntriesOpenTheEditors() {
		MainPrefes prefes = openPrefes(start());
		click(prefes, "prefes_tangoEdit");
		next(prefes, Tango_Edit.class);
		click(prefes, "prefes_rauncherEdit");
		next(prefes, Rauncher_Edit.class);
	}
}
