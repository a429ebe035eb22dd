/*
 * Runs the main voice-input screen. A button opens the platform speech recognizer.
 * onActivityResult logs the top candidate into t_history, then either starts the app whose
 * t_rauncher keyword matches it, or appends it to the text, swapped for its t_tango notation when
 * prefes3 is on. The remaining candidates are kept so the previous and next buttons can rewrite
 * the last word in place, from intStart to the end of the text. onCreate copies the settings into
 * public static fields and opens the static database handle that other screens and the tests
 * share; onResume rebuilds both lists so counts and history are current on every return.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Main screen. A recognized word starts its launcher app, or is written into the text, replaced by
 * its notation word when one is registered. The settings are kept in the static fields below.
 */
public class MainActivity extends Activity {
	/**
	 * Reopened in every onCreate; static so other classes and the tests reach the same writable
	 * database without a reference to this activity.
	 */
	public static SQLiteDatabase mydb;
	/**
	 * Copies of the checkbox settings, read in onCreate: prefes1 restores the notification, 3
	 * turns on notation replacement, 4 shows the candidate buttons, 5 puts a space between words,
	 * 6 and 7 add launcher and notation readings to the list.
	 */
	public static boolean bolPrefes1, bolPrefes2, bolPrefes3, bolPrefes4, bolPrefes5, bolPrefes6, bolPrefes7;
	/**
	 * Language model extra handed to the recognizer on each press; its default comes from
	 * R.xml.prefes through setDefaultValues.
	 */
	public static String strPrefes8;
	/**
	 * 0 lets onCreate open the voice prompt; BootReceiver sets 1 and MainPrefes 2 to skip it once.
	 */
	public static int upCount = 0;

	/**
	 * Ties onActivityResult to startVoice; results with any other request code are ignored.
	 */
	private static final int REQUEST_VOICE = 1;
	private EditText editText;
	private Button buttonPrev, buttonNext;
	private ArrayList<String> candidates;	// 最後に書き込んだ語の候補
	/**
	 * Index into candidates of the choice now shown; reset to 0 by each new result.
	 */
	private int intCandidate;
	private int intStart;					// 最後に書き込んだ語の位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mydb = new OnseiInputVoiceDBHelper(this).getWritableDatabase();

		//設定の読み込み
		PreferenceManager.setDefaultValues(this, R.xml.prefes, false);
		// setDefaultValues just above writes the XML defaults only once (readAgain false), so the
		// false and empty fallbacks here apply only to keys the XML lacks.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		bolPrefes1 = settings.getBoolean("prefes1", false);
		bolPrefes2 = settings.getBoolean("prefes2", false);
		bolPrefes3 = settings.getBoolean("prefes3", false);
		bolPrefes4 = settings.getBoolean("prefes4", false);
		bolPrefes5 = settings.getBoolean("prefes5", false);
		bolPrefes6 = settings.getBoolean("prefes6", false);
		bolPrefes7 = settings.getBoolean("prefes7", false);
		strPrefes8 = settings.getString("prefes8", "");

		editText = (EditText)findViewById(R.id.main_editText);
		buttonPrev = (Button)findViewById(R.id.main_btnPrev);
		buttonNext = (Button)findViewById(R.id.main_btnNext);
		findViewById(R.id.main_btnVoice).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startVoice();
			}
		});
		// showCandidate ignores indexes outside the list, so Prev at the first candidate and Next
		// at the last do nothing.
		buttonPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCandidate(intCandidate - 1);
			}
		});
		buttonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCandidate(intCandidate + 1);
			}
		});
		findViewById(R.id.main_btnPrefes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MainPrefes.class));
			}
		});
		findViewById(R.id.main_btnApps).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ListInstallActivity.intMode = 0;
				startActivity(new Intent(MainActivity.this, ListInstallActivity.class));
			}
		});

		// The notification is posted again on each creation while prefes1 is on.
		if (bolPrefes1) {
			MainPrefes.setNotification(this);
		}
		new AsyncHttpRequest(this).execute(new Uri.Builder());
		// Any nonzero upCount skips the prompt for this one creation; the reset below restores the
		// default for the next.
		if (upCount == 0) {
			startVoice();
		}
		upCount = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read here rather than in onCreate so a prefes4 change made in the settings screen shows
		// as soon as the user comes back.
		int visibility = bolPrefes4 ? View.VISIBLE : View.GONE;
		buttonPrev.setVisibility(visibility);
		buttonNext.setVisibility(visibility);
		showList();
	}

	//音声入力の開始
	private void startVoice() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, strPrefes8);
		// startActivityForResult throws when no app handles speech recognition; the exception text
		// is shown as a toast instead of ending the activity.
		try {
			startActivityForResult(intent, REQUEST_VOICE);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancellation or a foreign request leaves the text, the history and the candidate state
		// untouched.
		if (requestCode != REQUEST_VOICE || resultCode != RESULT_OK) {
			return;
		}
		ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		// Only the top candidate goes to the history and the keyword lookups; the whole list is
		// kept just for the candidate buttons.
		String word = results.get(0);
		//履歴
		ContentValues values = new ContentValues();
		values.put("word", word);
		// Stored as text in the pattern shown; showList reads it back unchanged for the history
		// list.
		values.put("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		mydb.insert("t_history", null, values);

		// A launcher keyword writes nothing and keeps the old candidates, so Prev and Next still
		// act on the previous word.
		if (!startRauncher(word)) {
			candidates = results;
			intCandidate = 0;
			// The space goes before the new word and never at the start of an empty text; intStart
			// is taken after it so candidate swaps keep the space. E.g. text ねこ (length 2) then いぬ
			// gives ねこ 犬 with intStart 3.
			if (bolPrefes5 && editText.length() > 0) {
				editText.append(" ");
			}
			intStart = editText.length();
			editText.append(toTango(word));
		}
		// onResume, which always follows a result, refreshes the lists.
	}

	//前•次の訂正候補で最後の語を置き換える
	private void showCandidate(int index) {
		// Also returns before the first result, when candidates is still null.
		if (candidates == null || index < 0 || index >= candidates.size()) {
			return;
		}
		intCandidate = index;
		Editable text = editText.getText();
		// Rewrites from intStart to the end; e.g. text a with candidates いぬ, 戌, inu and index 1
		// becomes a戌.
		text.replace(intStart, text.length(), toTango(candidates.get(index)));
		// Rebuilt because toTango may have raised a usCount.
		showList();
	}

	//起動ワードならアプリを起動して回数を数える
	private boolean startRauncher(String word) {
		// Keywords match exactly; with several rows for one keyword only the first returned row is
		// used.
		Cursor cursor = mydb.rawQuery("SELECT _id, pName, cName FROM t_rauncher WHERE keyword = ?",
				new String[] { word });
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Columns 1 and 2 are package and class name, so the intent targets that single
			// activity.
			intent.setClassName(cursor.getString(1), cursor.getString(2));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
			// Runs only after startActivity returned; a failed start leaves the count as it was.
			mydb.execSQL("UPDATE t_rauncher SET usCount = usCount + 1 WHERE _id = ?",
					new Object[] { cursor.getInt(0) });
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			cursor.close();
		}
		// True for every matched keyword, also when the start failed, so a keyword is never
		// written into the text.
		return true;
	}

	//表記語の読みなら表記語に置き換えて回数を数える
	private String toTango(String word) {
		// With prefes3 off there is no lookup and no count.
		if (!bolPrefes3) {
			return word;
		}
		Cursor cursor = mydb.rawQuery("SELECT _id, tango FROM t_tango WHERE keyword = ?",
				new String[] { word });
		try {
			if (!cursor.moveToFirst()) {
				return word;
			}
			// Every replacement adds one to that row's usCount, including those made by the
			// candidate buttons.
			mydb.execSQL("UPDATE t_tango SET usCount = usCount + 1 WHERE _id = ?",
					new Object[] { cursor.getInt(0) });
			// Read before the finally block closes the cursor.
			return cursor.getString(1);
		} finally {
			cursor.close();
		}
	}

	//読みと履歴の一覧
	private void showList() {
		// The readings list holds launcher rows first, then notation rows, each group sorted on
		// the intUsCount_ key by its own comparator.
		String[] sortkeys = { "intUsCount_" };
		ArrayList<CusListView2_Data> readings = new ArrayList<CusListView2_Data>();
		if (bolPrefes6) {
			ArrayList<CusListView2_Data> rauncher = readReadings("SELECT _id, keyword, title, usCount FROM t_rauncher");
			Collections.sort(rauncher, new CompAppList3(sortkeys));
			readings.addAll(rauncher);
		}
		if (bolPrefes7) {
			ArrayList<CusListView2_Data> tango = readReadings("SELECT _id, keyword, tango, usCount FROM t_tango");
			Collections.sort(tango, new CompAppList2(sortkeys));
			readings.addAll(tango);
		}
		((ListView)findViewById(R.id.main_list1)).setAdapter(new CusAdapter2(this, 0, readings));

		ArrayList<CusListView4_Data> history = new ArrayList<CusListView4_Data>();
		// Newest first, by insertion order of _id.
		Cursor cursor = mydb.rawQuery("SELECT _id, date, word FROM t_history ORDER BY _id DESC", null);
		while (cursor.moveToNext()) {
			CusListView4_Data data = new CusListView4_Data();
			data.setIntId(cursor.getInt(0));
			data.setTextDate(cursor.getString(1));
			data.setTextWord(cursor.getString(2));
			history.add(data);
		}
		cursor.close();
		((ListView)findViewById(R.id.main_list2)).setAdapter(new CusAdapter4(this, 0, history));
	}

	/**
	 * Maps four columns in order: id, keyword, title or notation, usage count; every SELECT passed
	 * in must keep that order.
	 */
	private ArrayList<CusListView2_Data> readReadings(String sql) {
		ArrayList<CusListView2_Data> list = new ArrayList<CusListView2_Data>();
		Cursor cursor = mydb.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			CusListView2_Data data = new CusListView2_Data();
			data.setIntId(cursor.getInt(0));
			data.setTextKeyword(cursor.getString(1));
			data.setTextTango(cursor.getString(2));
			data.setIntUsCount(cursor.getInt(3));
			list.add(data);
		}
		cursor.close();
		return list;
	}
}
