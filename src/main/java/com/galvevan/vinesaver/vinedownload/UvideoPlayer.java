/*
 * Plays the file path or URL that the caller stores in the static path field before starting it,
 * using a VideoView with a MediaController and autoplay.
 */
package com.galvevan.vinesaver.vinedownload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class UvideoPlayer extends ActionBarActivity {
	
	/**
	 * Set by the launching activity; read once in onCreate.
	 */
	public static String path;
	VideoView v;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uvideo_player);
		
		try{
			// Any exception here, such as a null action bar, is ignored so playback still starts.
			getActionBar().hide();
		}catch(Exception e){}
		
		
		// A playback setup failure is told in a toast.
		try{
		v = (VideoView) findViewById(R.id.videoplayer1);
		MediaController c = new MediaController(this);
		c.setMediaPlayer(v);
		v.setMediaController(c);
		v.setVideoPath(path);
		v.start();
		}catch(Exception e){			
			Toast.makeText(this, "Can't play this video", Toast.LENGTH_LONG).show();
		}
	}


}
