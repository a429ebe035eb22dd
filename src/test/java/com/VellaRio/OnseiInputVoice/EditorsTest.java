/*
 * Drives the two keyword editors and the installed-app list through their dialogs, checking the
 * database after each step. Notation and launcher words go through add, refusal of empty fields,
 * edit by tapping a row and delete by long press with confirmation; the launcher editor fills its
 * title from the app picked in ListInstallActivity and leaves registered apps out of the pick
 * list. Further tests check the app list's order and launch counting in t_upCount, and that
 * databases left at versions 2 and 4 gain their missing tables while keeping their rows.
 */
package com.VellaRio.OnseiInputVoice;

import static android.app.Activity.RESULT_CANCELED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditorsTest extends AppTest {
	static void longPress(ListView list, int position) {
		// Calls the long-click listener directly, with no view and id 0, as a long press on that
		// row would.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
	}

	static String titles(ListInstallActivity list) {
		ListAdapter adapter = list.getListAdapter();
		String titles = "";
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each title ends with ;, e.g. Beta;Gamma;Alpha;.
			titles += ((CusListView1_Data)adapter.getItem(i)).getTextTitle() + ";";
		}
		return titles;
	}

	@Test
	public void notationWordAddEditDeleteAndEmptyFieldsRefused() {
		MainPrefes prefes = openPrefes(start());
		click(prefes, "prefes_tangoEdit");
		Tango_Edit edit = next(prefes, Tango_Edit.class);

		edit.findViewById(R.id.tango_edit_Button1).performClick();
		// OK with both fields empty shows the first message; the dialog stays open, so the
		// following type and ok calls act on it.
		ok();
		assertEquals(app.getString(R.string.te_dlg_to_msg1), ShadowToast.getTextOfLatestToast());
		type(R.id.cd1_editText1, "いぬ");
		ok();
		assertEquals(app.getString(R.string.te_dlg_to_msg2), ShadowToast.getTextOfLatestToast());
		// A missing notation keeps the dialog open and writes nothing.
		assertTrue(dialog().isShowing());
		assertEquals("", query("SELECT * FROM t_tango"));
		type(R.id.cd1_editText2, "犬");
		ok();
		assertFalse(dialog().isShowing());
		assertEquals("いぬ,犬,0", query("SELECT keyword, tango, usCount FROM t_tango"));

		// Tapping a row opens the dialog filled from it; OK updates that row in place, so the
		// count stays 1.
		edit.getListView().performItemClick(null, 0, 0);
		type(R.id.cd1_editText2, "戌");
		ok();
		assertEquals("いぬ,戌", query("SELECT keyword, tango FROM t_tango"));
		assertEquals(1, edit.getListAdapter().getCount());

		longPress(edit.getListView(), 0);
		ok();
		assertEquals("", query("SELECT * FROM t_tango"));
		assertEquals(0, edit.getListAdapter().getCount());
	}

	@Test
	public void launcherWordAddThroughThePickListEditAndDelete() {
		install("com.example.a", "Alpha");
		install("com.example.b", "Beta");
		MainPrefes prefes = openPrefes(start());
		click(prefes, "prefes_rauncherEdit");
		Rauncher_Edit edit = next(prefes, Rauncher_Edit.class);

		edit.findViewById(R.id.rauncher_edit_Button1).performClick();
		// peek leaves the intent queued for next(), and the same intent later carries results back
		// to the editor.
		Intent pick = shadowOf(edit).peekNextStartedActivity();
		ListInstallActivity list = next(edit, ListInstallActivity.class);
		assertEquals(app.getString(R.string.laCaption11), text(list.findViewById(R.id.clv2_text3)));
		// A cancelled pick opens no dialog.
		shadowOf(edit).receiveResult(pick, RESULT_CANCELED, null);
		assertNull(dialog());

		edit.findViewById(R.id.rauncher_edit_Button1).performClick();
		list = next(edit, ListInstallActivity.class);
		// Chooses Alpha whatever order the list shows; the choice finishes the picker.
		list.getListView().performItemClick(null, titles(list).startsWith("Alpha") ? 0 : 1, 0);
		assertTrue(list.isFinishing());
		shadowOf(edit).receiveResult(pick, RESULT_CANCELED, null);
		// The dialog opens with Alpha although the result delivered carries RESULT_CANCELED and no
		// data.
		assertEquals("Alpha", text(dialog().findViewById(R.id.cd2_editText2)));
		ok();
		assertEquals(app.getString(R.string.re_dlg_to_msg1), ShadowToast.getTextOfLatestToast());
		assertEquals("", query("SELECT * FROM t_rauncher"));
		type(R.id.cd2_editText1, "あるふぁ");
		ok();
		assertEquals("あるふぁ,Alpha,com.example.a,com.example.a.Main,0",
				query("SELECT keyword, title, pName, cName, usCount FROM t_rauncher"));
		assertEquals("com.example.a", text(edit.getListAdapter().getView(0, null, edit.getListView()).findViewById(R.id.clv3_text3)));

		edit.findViewById(R.id.rauncher_edit_Button1).performClick();
		// Alpha is registered now, so only Beta is offered.
		assertEquals("Beta;", titles(next(edit, ListInstallActivity.class)));

		edit.getListView().performItemClick(null, 0, 0);
		type(R.id.cd2_editText1, "あ");
		ok();
		assertEquals("あ,Alpha", query("SELECT keyword, title FROM t_rauncher"));
		longPress(edit.getListView(), 0);
		ok();
		assertEquals("", query("SELECT * FROM t_rauncher"));
	}

	@Test
	public void appListIsSortedByUseAndCountsEachLaunch() {
		install("com.example.a", "Alpha");
		install("com.example.b", "Beta");
		// Gamma's activity gets FLAG_MULTIPROCESS and System's application FLAG_SYSTEM; the
		// expected titles show Gamma listed and System left out.
		install("com.example.c", "Gamma").flags |= ActivityInfo.FLAG_MULTIPROCESS;
		install("com.example.s", "System");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.s").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
		MainActivity main = start();
		// Seeds counts by class name: Beta 5, Gamma 2, Alpha none, which fixes the order Beta,
		// Gamma, Alpha.
		MainActivity.mydb.execSQL("INSERT INTO t_upCount VALUES ('com.example.b.Main', 5), ('com.example.c.Main', 2)");
		main.findViewById(R.id.main_btnApps).performClick();
		ListInstallActivity list = next(main, ListInstallActivity.class);
		assertEquals("Beta;Gamma;Alpha;", titles(list));
		// The caption ends with the number of listed apps, 3.
		assertEquals(app.getString(R.string.lia_tV_cap1) + 3, text(list.findViewById(R.id.textView5)));
		assertEquals("use:5", text(list.getListAdapter().getView(0, null, list.getListView()).findViewById(R.id.clv1_text2)));

		// Row 2 is Alpha; launching it adds its t_upCount row with 1 and finishes the list.
		list.getListView().performItemClick(null, 2, 0);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals("com.example.a.Main", started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, started.getFlags());
		assertTrue(list.isFinishing());
		// A fresh list sorts Beta (5) first, so tapping row 0 raises it to 6.
		list = Robolectric.buildActivity(ListInstallActivity.class).setup().get();
		list.getListView().performItemClick(null, 0, 0);
		assertEquals("com.example.a.Main,1;com.example.b.Main,6;com.example.c.Main,2",
				query("SELECT * FROM t_upCount ORDER BY cName"));
	}

	/** Leaves the app's database at an older version, without the tables that came after it. */
	static void downgrade(int version, String... tables) {
		// Drops the tables, lowers the stored version and closes the handle, so the next start()
		// reopens the file at that version.
		for (String table : tables) {
			MainActivity.mydb.execSQL("DROP TABLE " + table);
		}
		MainActivity.mydb.setVersion(version);
		MainActivity.mydb.close();
	}

	@Test
	public void databasesOfVersion2And4AreUpgraded() {
		start();
		// A t_upCount row written before the downgrade must survive the upgrade.
		MainActivity.mydb.execSQL("INSERT INTO t_upCount VALUES ('a', 3)");
		downgrade(2, "t_tango", "t_rauncher", "t_history");
		start();
		assertEquals("t_history;t_rauncher;t_tango;t_upCount", tables());
		assertEquals("a,3", query("SELECT * FROM t_upCount"));

		MainActivity.mydb.execSQL("INSERT INTO t_tango (keyword, tango, usCount) VALUES ('b', 'B', 1)");
		// At version 4 only t_history is missing; the t_tango row must survive.
		downgrade(4, "t_history");
		start();
		assertEquals("t_history;t_rauncher;t_tango;t_upCount", tables());
		assertEquals("b,B,1", query("SELECT keyword, tango, usCount FROM t_tango"));
	}
}
