/*
 * Checks the main screen end to end: what a start opens, what the boot broadcast starts, how
 * recognizer answers become text, launches or candidate swaps, and how the two lists are ordered.
 * Settings are changed through the static fields where onCreate has already copied them, and rows
 * are inserted straight into the shared database.
 */
package com.VellaRio.OnseiInputVoice;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {
	@Test
	public void startOpensTheDatabaseAndThePromptUnlessUpCountSaysOtherwise() {
		MainActivity main = start();
		assertEquals("t_history;t_rauncher;t_tango;t_upCount", tables());
		// With upCount 0 the prompt is the first activity started, with the default model
		// free_form.
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.getAction());
		assertEquals("free_form", prompt.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

		// 1 is the value BootReceiver sets; it suppresses the prompt once and onCreate puts it
		// back to 0.
		MainActivity.upCount = 1;
		assertNull(shadowOf(start()).getNextStartedActivity());
		assertEquals(0, MainActivity.upCount);
	}

	@Test
	public void bootStartsMainActivityOnlyWithPrefes2() {
		// With default settings the boot broadcast starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("prefes1", true).putBoolean("prefes2", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		// The screen started at boot opens no prompt, and the one ongoing notification is posted.
		assertNull(shadowOf(main).getNextStartedActivity());
		NotificationManager notices = (NotificationManager)app.getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(notices).size());
	}

	@Test
	public void notationWordIsReplacedSpacedCountedAndKeptInTheHistory() {
		MainActivity main = start();
		MainActivity.mydb.execSQL("INSERT INTO t_tango (keyword, tango, usCount) VALUES ('いぬ', '犬', 0)");
		// Set directly because onCreate already copied the settings.
		MainActivity.bolPrefes5 = true;
		say(main, RESULT_OK, "ねこ");
		say(main, RESULT_OK, "いぬ");
		// ねこ has no notation and stays as spoken; いぬ becomes 犬, and its count rises to 1.
		assertEquals("ねこ 犬", text(main.findViewById(R.id.main_editText)));
		assertEquals("いぬ,犬,1", query("SELECT keyword, tango, usCount FROM t_tango"));
		// The history keeps the recognized word, not its notation.
		assertEquals("いぬ;ねこ", query("SELECT word FROM t_history ORDER BY _id DESC"));
	}

	@Test
	public void launcherKeywordStartsItsAppAndCounts() {
		MainActivity main = start();
		MainActivity.mydb.execSQL("INSERT INTO t_rauncher (keyword, title, pName, cName, usCount)"
				+ " VALUES ('めーる', 'Mail', 'com.example.mail', 'com.example.mail.Main', 0)");
		say(main, RESULT_OK, "めーる");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.mail.Main", started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, started.getFlags());
		assertEquals("1", query("SELECT usCount FROM t_rauncher"));
		// A launcher keyword writes nothing into the text.
		assertEquals("", text(main.findViewById(R.id.main_editText)));
	}

	@Test
	public void previousAndNextStepThroughTheCandidates() {
		MainActivity main = start();
		MainActivity.mydb.execSQL("INSERT INTO t_tango (keyword, tango, usCount) VALUES ('いぬ', '犬', 0)");
		say(main, RESULT_OK, "a");
		say(main, RESULT_OK, "いぬ", "戌", "inu");
		// Candidate 0 いぬ shows as 犬; Next goes to 戌, then inu, and stops at the end; Prev goes
		// back to 犬 and stops at 0.
		String[] expected = { "a戌", "ainu", "ainu", "a戌", "a犬", "a犬" };
		int[] buttons = { R.id.main_btnNext, R.id.main_btnNext, R.id.main_btnNext,
				R.id.main_btnPrev, R.id.main_btnPrev, R.id.main_btnPrev };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(expected[i], text(main.findViewById(R.id.main_editText)));
		}
	}

	@Test
	public void cancelledResultChangesNothing() {
		MainActivity main = start();
		// The words are sent, but RESULT_CANCELED makes onActivityResult return first.
		say(main, RESULT_CANCELED, "いぬ");
		assertEquals("", text(main.findViewById(R.id.main_editText)));
		assertEquals("", query("SELECT * FROM t_history"));
	}

	@Test
	public void readingsAreSortedByUseAndTheHistoryIsNewestFirst() {
		MainActivity main = start();
		MainActivity.mydb.execSQL("INSERT INTO t_tango (keyword, tango, usCount) VALUES ('a', 'A', 1), ('b', 'B', 5)");
		MainActivity.mydb.execSQL("INSERT INTO t_rauncher (keyword, title, pName, cName, usCount)"
				+ " VALUES ('c', 'C', 'p', 'c', 2), ('d', 'D', 'p', 'd', 7)");
		MainActivity.mydb.execSQL("INSERT INTO t_history (word, date) VALUES ('x', '1'), ('y', '2')");
		// Pause and resume run onResume, which rebuilds both lists from the inserted rows.
		mainController.pause().resume();
		ListAdapter readings = ((ListView)main.findViewById(R.id.main_list1)).getAdapter();
		String order = "";
		for (int i = 0; i < readings.getCount(); i++) {
			order += ((CusListView2_Data)readings.getItem(i)).getTextKeyword();
		}
		// Launcher rows d (7) and c (2) come before notation rows b (5) and a (1), each group most
		// used first.
		assertEquals("dcba", order);
		ListAdapter history = ((ListView)main.findViewById(R.id.main_list2)).getAdapter();
		assertEquals("y", ((CusListView4_Data)history.getItem(0)).getTextWord());
	}

	@Test
	public void languageListWithNoServerIsOnlyTheHeader() {
		// Called on the test thread; with no server reachable only the header line comes back.
		assertEquals("利用可能言語一覧\n", new AsyncHttpRequest(start()).doInBackground());
	}
}
