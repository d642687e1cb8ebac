/*
 * Downloads one video URL into the app folder in the background, showing a progress dialog and
 * holding a partial wake lock while it runs. onPreExecute builds the dialog on ShareClass.actv and
 * takes the lock. doInBackground streams the body into a .part file and renames it at the end.
 * onProgressUpdate feeds percentages to the dialog, and onPostExecute releases the lock, dismisses
 * the dialog, reports the outcome by toast and on success stores the path in
 * functions.DownloadedPath.
 */
package Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import com.galvevan.vinesaver.vinedownload.ShareClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Static, so each new task replaces the dialog reference used by the previous one.
	 */
	public static ProgressDialog mProgressDialog;
	public static int indice = 0;
	public String Vurl, FileName;
	/**
	 * A fresh download and an existing file both return null, so onPostExecute reads this flag to
	 * tell them apart.
	 */
	static boolean fileAlreadyExist = false;

	public DownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			// Reset on every run so an earlier task's skip does not carry over.
			fileAlreadyExist = false;
			URL url = new URL(sUrl[0]);
			Vurl = sUrl[0];
			FileName = sUrl[0].substring(sUrl[0].lastIndexOf("/") + 1,
					sUrl[0].length());

			File ff = new File("/sdcard/" + Config.FolderName + "/" + FileName);
			if (ff.exists()) {
				fileAlreadyExist = true;
				return null;
			}

			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			int fileLength = connection.getContentLength();
			input = connection.getInputStream();
			// The final name appears only after the loop finishes, so an interrupted download
			// leaves just the .part file and is not treated as already present.
			File part = new File(ff.getPath() + ".part");
			output = new FileOutputStream(part);

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// Cancellation closes the input and returns early; the .part file stays behind.
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;

				// getContentLength is -1 when the length is unknown, and then no progress is
				// published. Example: 2048 of 8192 bytes gives 25.
				if (fileLength > 0)
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
			output.close();
			part.renameTo(ff);
		} catch (Exception e) {
			// Any exception becomes the returned text, which onPostExecute shows as an error
			// toast.
			return e.toString();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(ShareClass.actv);
		mProgressDialog.setMessage("Downloading");
		super.onPreExecute();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
				.getName());
		mWakeLock.acquire();
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		mWakeLock.release();
		mProgressDialog.setMessage("");
		mProgressDialog.dismiss();
		if (result != null) {
			Toast.makeText(context, "Download Error/" + result,
					Toast.LENGTH_LONG).show();
		} else {
			if (fileAlreadyExist) {
				Toast.makeText(context, "Video already downloaded",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "Video downloaded", Toast.LENGTH_SHORT)
						.show();
			}
			functions.DownloadedPath = "/sdcard/" + Config.FolderName + "/"
					+ FileName;
		}
	}
}
