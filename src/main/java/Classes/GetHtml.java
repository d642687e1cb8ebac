/*
 * Fetches a page's text on a background thread and passes it to functions.SetupVineInfo on the UI
 * thread. A non-200 answer or any exception yields null, and SetupVineInfo receives that null as
 * well.
 */
package Classes;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHtml extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... sUrl) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			byte data[] = new byte[4096];
			int count;
			while ((count = input.read(data)) != -1) {
				page.write(data, 0, count);
			}
			input.close();
			// All bytes are gathered before decoding once, so a UTF-8 character split across two
			// 4096-byte reads is not broken.
			return page.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// This runs on every path, including the early null return for a non-200 code.
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		functions.SetupVineInfo(result);
	}
}
