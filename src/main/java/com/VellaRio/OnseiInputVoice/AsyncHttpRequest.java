/*
 * Fetches the list of translation languages from the Google Translate v2 languages endpoint on a
 * background thread and turns it into text: a heading line followed by one language code per line.
 * doInBackground runs the GET, checks for HTTP 200, reads the JSON path data.languages[].language
 * and appends each code. onPostExecute then receives that text on the UI thread and only logs it.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpRequest extends AsyncTask<Uri.Builder, Void, String> {
	private Activity mainActivity;
	private ArrayList<String> array = new ArrayList<String>();

	// (1) コンストラクタ
	public AsyncHttpRequest(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	// (2) 非同期処理
	@Override
	protected String doInBackground(Uri.Builder... params) {
		// A new client is made for each run, and its connection manager is shut down before
		// returning, so no connection outlives the task.
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = null;
		HttpGet get = new HttpGet(
				"https://www.googleapis.com/language/translate/v2/languages?key=");
		try {
			// HTTPレスポンスを取得
			response = httpClient.execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 通信失敗時は0
		int status = response != null ? response.getStatusLine().getStatusCode() : 0;// 200=正常
		Log.d("TAG", "★UsableLanguage：" + String.valueOf(status));
		// On any failure the caller still gets this heading, with no codes after it.
		String str = "利用可能言語一覧\n";
		// ステータスを確認
		if (status == HttpStatus.SC_OK) {
			// レスポンスデータを取得
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				response.getEntity().writeTo(bos);
				// A missing "data" or "languages" key throws JSONException, which is caught below;
				// the codes appended before the failure are kept.
				JSONObject json = new JSONObject(bos.toString());
				JSONObject json2 = json.getJSONObject("data");
				// JSONArrayとしてJSONから直接配列を取り出す
				JSONArray array = json2.getJSONArray("languages");
				for (int i = 0; i < array.length(); i++) {
					// 各要素の言語コードを取得
					JSONObject jsonobj = array.getJSONObject(i);
					// Two entries "en" and "ja" give the heading, then "en\n", then "ja\n".
					str += jsonobj.getString("language") + "\n";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This runs after both the failure path and the success path.
		httpClient.getConnectionManager().shutdown();
		return str;
	}

	// (3) 非同期処理完了時
	@Override
	protected void onPostExecute(String result) {
		Log.d("TAG", "★UsableLanguage：" + result);
	}

}
