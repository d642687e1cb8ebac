/*
 * Wraps the StartApp SDK: Init sets it up and, when enabled in Config, creates and preloads one
 * shared ad that the lifecycle hooks and ShowInterstetial then use.
 */
package StartApp;

import Classes.Config;

import android.content.Context;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppAdapter {

	

	public static StartAppAd startAppAd;
	public static void Init(Context ctx)
	{
		 StartAppSDK.init(ctx, Config.StartAppProfileId, Config.startAppAppid, true);
		 if(Config.StartAppActive)
		 {
			 startAppAd = new StartAppAd(ctx);
			 startAppAd.loadAd();
		 }
	}
	public static void onResume()
	{
		if(startAppAd!=null){startAppAd.onResume();}
	}
	public static void onPause()
	{
		 // Forwarded only when the AdMob flag is on, unlike onResume, which forwards whenever the
		 // ad exists.
		 if(startAppAd!=null &&  Config.AdmobIsActive)
		 {
			 startAppAd.onPause();
		 }
	}
	public static void onBackPressed()
	{
		if(startAppAd!=null &&  Config.AdmobIsActive)
		{
			startAppAd.onBackPressed();
		}
	}
	/**
	 * Force bypasses the AdMob flag; after showing, the next ad is loaded at once, and true means
	 * showAd was called.
	 */
	public static boolean ShowInterstetial(boolean Force)
	{
		boolean d=false; 
		if(startAppAd!=null &&  (Config.AdmobIsActive || Force))
		{
			startAppAd.showAd();
			startAppAd.loadAd();
			d=true;
		}else{d=false;}
		
		
		return d;
	}
}
