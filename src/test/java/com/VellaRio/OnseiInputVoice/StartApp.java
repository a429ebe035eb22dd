/*
 * Prints, without assertions, the visible view tree of the main screen's content, indented by
 * depth with each text view's text, then the first activity the screen started.
 */
package com.VellaRio.OnseiInputVoice;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, from the launcher intent and prints what the main
 * screen shows: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTest {
	@Test
	public void run() {
		MainActivity main = start();
		print(main.findViewById(android.R.id.content), "");
		System.out.println("started: " + shadowOf(main).getNextStartedActivity());
	}

	static void print(View view, String indent) {
		// Hidden views are skipped with all their children, e.g. the candidate buttons when
		// prefes4 is off.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String shown = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
		if (view instanceof ListView) {
			// A ListView prints its row count and is not descended into.
			shown = " rows: " + ((ListView)view).getCount();
		}
		System.out.println(indent + view.getClass().getSimpleName() + shown);
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
			}
		}
	}
}
