/*
 * When it receives a broadcast, reads the boolean "prefes2" from the app's default preferences
 * file and, only if it is true, starts MainActivity in a new task. After that it sets
 * MainActivity.upCount to 1 in every case.
 */
package com.VellaRio.OnseiInputVoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent Onseiintent) {
		try {
			SharedPreferences settings = context.getSharedPreferences(
					context.getPackageName() + "_preferences",
					Context.MODE_PRIVATE);
			if (settings.getBoolean("prefes2", false)) {
				Intent intent = new Intent(context, MainActivity.class);
				// NEW_TASK is needed because a receiver's Context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
		}
		// This sits outside the try, so it runs even when reading the preference or starting the
		// activity threw.
		MainActivity.upCount = 1;
	}
}
