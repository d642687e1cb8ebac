/*
 * Downloads the image at the first URL on a background thread and decodes it into a Bitmap, then
 * on the UI thread puts it into the static ShareClass.VineImage, which must already be set by
 * then. Any failure gives null, and that null is still handed to the view.
 */
package Classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galvevan.vinesaver.vinedownload.ShareClass;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream input = new URL(urls[0]).openStream();
			// The stream is read straight into the decoder, so nothing larger than the image
			// itself is buffered here.
			Bitmap image = BitmapFactory.decodeStream(input);
			input.close();
			return image;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		ShareClass.VineImage.setImageBitmap(result);
	}
}
