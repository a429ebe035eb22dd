/*
 * Lists the launcher activities of installed non-system apps other than this one, sorted by stored
 * launch count with the highest first. The static intMode selects the behaviour. Outside mode 1,
 * tapping a row launches that activity and adds one to its count in MainActivity.mydb's t_upCount
 * table. In mode 1, activities already in t_rauncher are hidden, and tapping a row passes its
 * title, package and class to Rauncher_Edit's static fields. Both modes close the screen after a
 * successful tap. searchUpCount and readCursor return 999999999 to mean that no count row exists.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListInstallActivity extends ListActivity {

	private TextView textview1;
	private TextView textview3;
	private TextView textview4;
	private TextView textview5;
	/**
	 * This is the _id found in t_rauncher for the current activity; 0 means it is not registered.
	 */
	private int intId;
	/**
	 * This holds the count of the activity currently being handled, in both the list-building loop
	 * and the click handler.
	 */
	private int intUpCount;

	/**
	 * onCreate and onListItemClick both read this static, so callers must set it before starting
	 * the activity, and it stays set for later launches.
	 */
	public static int intMode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listinstallactivity);

		textview1 = (TextView) findViewById(R.id.clv2_text3);
		textview3 = (TextView) findViewById(R.id.textView3);
		textview4 = (TextView) findViewById(R.id.textView4);
		textview5 = (TextView) findViewById(R.id.textView5);

		// Mode 1 uses the laCaption*1 strings; any other value uses the plain captions.
		if (intMode == 1) {
			textview1.setText(R.string.laCaption11);
			textview3.setText(R.string.laCaption21);
			textview4.setText(R.string.laCaption31);
		} else {
			textview1.setText(R.string.laCaption1);
			textview3.setText(R.string.laCaption2);
			textview4.setText(R.string.laCaption3);
		}

		ArrayList<CusListView1_Data> appDataList;
		appDataList = new ArrayList<CusListView1_Data>();

		PackageManager manager = getPackageManager();
		Intent mainIntent = new Intent();
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// MAIN plus LAUNCHER gives one ResolveInfo per launcher entry, so an app with two launcher
		// activities produces two rows.
		List<ResolveInfo> pkgAppsList = manager.queryIntentActivities(
				mainIntent, 0);
		for (ResolveInfo info : pkgAppsList) {
			// System apps and this app itself are left out of the list.
			if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
				continue;
			if (info.activityInfo.packageName.equals(getPackageName()))
				continue;
			CusListView1_Data data = new CusListView1_Data();
			try {

				if (intMode == 1) {
					intId = 0;
					// If several rows match, the last _id read wins; with no match intId stays 0.
					Cursor cursor = MainActivity.mydb.query("t_rauncher",
							new String[] { "_id" }, "cName" + "=?",
							new String[] { "" + info.activityInfo.name }, null,
							null, null);
					while (cursor.moveToNext()) { // レコードを返すカーソル
						intId = cursor.getInt(0); // 1カラム目の_idを取得
					}
					cursor.close();

				} else {
					// Outside mode 1 nothing is filtered, because every activity counts as
					// unregistered.
					intId = 0;
				}
				// 既登録ではない場合
				if (intId == 0) {
					intUpCount = searchUpCount(MainActivity.mydb,
							info.activityInfo.name);
					// Turning the sentinel into 0 makes unrecorded apps show "use:0" and sort
					// after any app with launches.
					if (intUpCount == 999999999) {
						intUpCount = 0;
					}
					data.setTextTitle(info.loadLabel(manager).toString());
					data.setTextPname(info.activityInfo.packageName);
					data.setTextCname(info.activityInfo.name);
					// getApplicationIcon can throw NameNotFoundException; the add comes after it,
					// so the catch drops that app from the list.
					data.setImageIcon(manager
							.getApplicationIcon(info.activityInfo.packageName));
					data.setIntUpCount(intUpCount);

					appDataList.add(data);
				}

			} catch (NameNotFoundException e) {

			}
		}
		// Java プログラミング ソートで比較
		String[] sortkeys = { "intUpCount_", "textTitle_" };
		// Only the count is compared. Counts 5, 0, 2 give the order 5, 2, 0, and apps with equal
		// counts keep their query order because Collections.sort is stable.
		Collections.sort(appDataList, new CompAppList(sortkeys));

		ListAdapter adapter = new CusAdapter1(this, 0, appDataList);
		setListAdapter(adapter);

		// The caption is followed by the number of listed rows.
		textview5.setText(getString(R.string.lia_tV_cap1)
				+ adapter.getCount());
	}

	@Override
	protected void onListItemClick(ListView listView, View v, int position,
			long id) {
		super.onListItemClick(listView, v, position, id);
		CusListView1_Data item = (CusListView1_Data) listView
				.getItemAtPosition(position);
		try {
			if (intMode != 1) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setClassName(item.getTextPname(), item.getTextCname());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// The launch happens before the count update. If it throws, the count stays
				// unchanged, a toast shows the exception and the screen stays open.
				startActivity(intent);

				// テーブル更新
				intUpCount = searchUpCount(MainActivity.mydb,
						item.getTextCname());
				// A first launch inserts a row with count 1; later launches update the row, for
				// example from 4 to 5.
				if (intUpCount == 999999999) {
					ContentValues values = new ContentValues();
					values.put("cName", item.getTextCname());
					values.put("upCount", 1);
					MainActivity.mydb.insert("t_upCount", null, values);
				} else {
					ContentValues values = new ContentValues();
					values.put("cName", item.getTextCname());
					values.put("upCount", intUpCount + 1);
					MainActivity.mydb.update("t_upCount", values,
							"cName" + "=?",
							new String[] { "" + item.getTextCname() });
				}
			} else {
				// Mode 1 hands the chosen activity back through static fields that Rauncher_Edit
				// reads after this screen finishes.
				Rauncher_Edit.strTitle = item.getTextTitle();
				Rauncher_Edit.strPname = item.getTextPname();
				Rauncher_Edit.strCname = item.getTextCname();
			}
			// This is reached only if nothing above threw.
			finish();
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * DB検索（cName） 起動回数を取得
	 * 
	 * @param db
	 *            SQLiteDatabase
	 * @param cName
	 *            String
	 * @return 起動回数（未登録時は999999999）
	 */
	private int searchUpCount(SQLiteDatabase db, String cName) {
		// The cursor is closed in finally, even when readCursor throws.
		Cursor cursor = null;
		try {
			// Rows are matched by exact class name, so activities that share a package are counted
			// separately.
			cursor = db.query("t_upCount", new String[] { "cName", "upCount" },
					"cName" + "=?", new String[] { "" + cName }, null, null,
					null); // クエリ(SELECT文)を発行
			// カーソル処理
			return readCursor(cursor);
		} finally {
			if (cursor != null) {
				// 読み出し用カーソルを閉じる
				cursor.close();
			}
		}
	}

	/**
	 * カーソル処理を行う
	 * 
	 * @param cursor
	 *            Cursor
	 * @return 起動回数（レコードなしの場合は999999999）
	 */
	private int readCursor(Cursor cursor) {
		final String DB_FD_uPCOUNT = "upCount";
		int idx, intuPCount;
		// The 999999999 sentinel lets a stored count of 0 be told apart from a missing row.
		intuPCount = 999999999;
		idx = cursor.getColumnIndex(DB_FD_uPCOUNT);
		while (cursor.moveToNext()) { // レコードを返すカーソル
			// If cName matched more than one row, the last row's count is returned.
			intuPCount = cursor.getInt(idx); // upCountをintで取得
		}
		return intuPCount;
	}

}
