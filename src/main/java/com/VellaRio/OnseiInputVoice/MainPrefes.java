/*
 * Builds the settings screen from R.xml.prefes and keeps static flags on MainActivity in step with
 * each checkbox as the user changes it. Each of the seven checkbox listeners copies its new state
 * into one of MainActivity.bolPrefes1 through bolPrefes7. The list listener copies the input type
 * into MainActivity.strPrefes8 and rewrites its summary. The first checkbox also posts or removes
 * the ongoing status-bar notification through setNotification and cancelNotification, which share
 * the notification id R.string.app_name. Two screen entries open Tango_Edit and Rauncher_Edit.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.NotificationCompat;

public class MainPrefes extends PreferenceActivity{
    /**
     * Looked up once in onCreate by key. The keys must match R.xml.prefes, or findPreference gives
     * null and the listener setup below throws.
     */
    private CheckBoxPreference pCheckBox1,pCheckBox2,pCheckBox3,	//設定
	pCheckBox4,pCheckBox5,pCheckBox6,pCheckBox7;
	private PreferenceScreen pScreen1,		//P.C.S.
		pScreen2;							// 〃
	private ListPreference pList1;			//設定
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.prefes);	//表示するレイアウトの指定
		
		//設定
	    pCheckBox1 = (CheckBoxPreference)findPreference("prefes1");		//使用状態
	    pCheckBox2 = (CheckBoxPreference)findPreference("prefes2");		//使用状態（アプリ起動）
	    pCheckBox3 = (CheckBoxPreference)findPreference("prefes3");		//使用状態（表記語）
	    pCheckBox4 = (CheckBoxPreference)findPreference("prefes4");		//前•次の訂正候補
	    pCheckBox5 = (CheckBoxPreference)findPreference("prefes5");		//スペースの挿入
	    pCheckBox6 = (CheckBoxPreference)findPreference("prefes6");		//読みの表示（アプリ起動）
	    pCheckBox7 = (CheckBoxPreference)findPreference("prefes7");		//読みの表示（表記語）
	    pScreen1 = (PreferenceScreen)findPreference("prefes_tangoEdit");		//タングエディタ
	    pScreen2 = (PreferenceScreen)findPreference("prefes_rauncherEdit");		//P.C.S.
	    pList1 = (ListPreference)findPreference("prefes8");		//入力タイプ
	    
	    //入力タイプ
	    int selectValue = pList1.findIndexOfValue(pList1.getValue());
	    // The summary joins the entry label and the stored value with a colon. For example, with
	    // entries {"A","B"}, values {"0","1"} and stored value "1", the index from the line above
	    // is 1 and the summary becomes "B:1".
	    CharSequence[] label = pList1.getEntries();
	    pList1.setSummary(label[selectValue] + ":" + pList1.getValue());
	    
	    //使用状態（通知バー）の表示設定
	    pCheckBox1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    // Called before the new value is saved; returning true lets the checkbox store it.
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
				MainActivity.upCount = 2;
		    	// When the new state matches "true" the flag is set and the notification is
		    	// posted; otherwise the flag is cleared and the notification removed.
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes1 = true;
		    		setNotification(MainPrefes.this);
		    	}else{
		    		MainActivity.bolPrefes1 = false;
		    		cancelNotification();
		        	// Turning the notification off also unchecks prefes2. setChecked does not fire
		        	// pCheckBox2's change listener, so MainActivity.bolPrefes2 is cleared here.
		        	pCheckBox2.setChecked(false);
		        	MainActivity.bolPrefes2 = false;
		    	}
				return true;
		    }
		});
	    
	    //使用状態（アプリ起動）の表示設定
	    pCheckBox2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    // Same pattern as the other checkboxes: the new state goes to the matching
		    // MainActivity flag and the change is accepted.
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes2 = true;
		    	}else{
		    		MainActivity.bolPrefes2 = false;
		    	}
				return true;
		    }
		});
	    
	    //使用状態（表記語）の表示設定
	    pCheckBox3.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes3 = true;
		    	}else{
		    		MainActivity.bolPrefes3 = false;
		    	}
				return true;
		    }
		});
	    
	    //前•次の訂正候補のの表示設定
	    pCheckBox4.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes4 = true;
		    	}else{
		    		MainActivity.bolPrefes4 = false;
		    	}
				return true;
		    }
		});
	    
	    //スペースの挿入の表示設定
	    pCheckBox5.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes5 = true;
		    	}else{
		    		MainActivity.bolPrefes5 = false;
		    	}
				return true;
		    }
		});
	    
	    //読みの表示（アプリ起動）の表示設定
	    pCheckBox6.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes6 = true;
		    	}else{
		    		MainActivity.bolPrefes6 = false;
		    	}
				return true;
		    }
		});
	    
	    //読みの表示（表記語）の表示設定
	    pCheckBox7.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		    	if(newValue.toString() == "true"){
		    		MainActivity.bolPrefes7 = true;
		    	}else{
		    		MainActivity.bolPrefes7 = false;
		    	}
				return true;
		    }
		});
	    
	  //タングエディタ
	    pScreen1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference arg0) {
			    try {
				    // Any exception from starting Tango_Edit is caught and dropped, and true marks
				    // the click as handled either way.
				    Intent intent = new Intent(MainPrefes.this, Tango_Edit.class);
				    startActivity(intent);
				} catch (Exception e) {
				}
				return true;
		    }
		});
	  //P.C.S.
	    pScreen2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference arg0) {
			    try {
				    // Same as above for Rauncher_Edit.
				    Intent intent = new Intent(MainPrefes.this, Rauncher_Edit.class);
				    startActivity(intent);
				} catch (Exception e) {
				}
				return true;
		    }
		});
	    
	  //入力タイプ
	    pList1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    // Runs before the list value is saved, so pList1.getValue() still holds the old value
		    // here; that is why the summary is built from newValue.
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		        MainActivity.strPrefes8 = newValue.toString();
		    	int selectValue = pList1.findIndexOfValue((String)newValue);
		    	CharSequence[] label = pList1.getEntries();
	    	    pList1.setSummary(label[selectValue] + ":" + newValue.toString());
				return true;
		    }
		});
	    
	}
    /**
     * 通知のセットをします
     */
    public static void setNotification(Context context) {
		//通知
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
	    // Static and driven by the passed Context, so it can be called without an instance of this
	    // activity; tapping the notification opens MainActivity through the PendingIntent built
	    // above.
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    builder.setContentIntent(contentIntent);
	    builder.setTicker("");
	    builder.setContentTitle(context.getString(R.string.app_name));
	    builder.setContentText(context.getString(R.string.notify_summary));
	    builder.setSmallIcon(R.drawable.ic_launcher);
	    builder.setWhen(System.currentTimeMillis());
	    // Ongoing, so the user cannot swipe it away from the status bar.
	    builder.setOngoing(true);
	
	    // ステータスバーに通知を表示します
	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
	    // R.string.app_name serves as the notification id, so posting again replaces the existing
	    // notification, and cancelNotification must use the same id to remove it.
	    notificationManager.notify(R.string.app_name,builder.build());
    }
    
    /**
     * 通知を解除します
     */
    public void cancelNotification() {
    	NotificationManager notificationManager = (NotificationManager)
    	getSystemService(NOTIFICATION_SERVICE);
    	// Uses this activity as the context, unlike the static setNotification, and cancels by the
    	// same R.string.app_name id.
    	notificationManager.cancel(R.string.app_name);
    }
}
