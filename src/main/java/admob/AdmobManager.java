/*
 * Keeps one static AdMob banner and interstitial. inicial builds and loads both only once, guarded
 * by Inicialed; ShowBanner and showInterstecial work on that shared state, and clear detaches the
 * banner and resets the flag so the next inicial builds fresh objects.
 */
package admob;

import Classes.Config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobManager {
	public static AdView adView;
	public static 	AdRequest adRequest ;
	public static AdRequest bannerRequest ;
	public static boolean Inicialed=false;
	public static InterstitialAd interAd;


	public static boolean posisioned=false;

	
	public static boolean inicial(Context ctx)
	{
		if(Inicialed==false)
		{
			// Create an interstitial 

			interAd = new InterstitialAd(ctx);
			interAd.setAdUnitId(Config.AdmobInterstetialId);
			
			adRequest = new AdRequest.Builder().build();
			interAd.loadAd(adRequest);
			

			
			//Creathe the banner
			bannerRequest =new AdRequest.Builder().build();
			adView =  new AdView(ctx);
			adView.setAdUnitId(Config.AdmobBannerId);
			// Math.random()*100 lies in [0,100), so about half of the sessions get a smart banner;
			// for example 73.2 picks SMART_BANNER and 12.5 picks BANNER.
			if((Math.random()*100)>=50)
			{
				adView.setAdSize(AdSize.SMART_BANNER);
			}
			else
			{
				adView.setAdSize(AdSize.BANNER);
			}

			adView.loadAd(bannerRequest);

			Inicialed=true;
			}
		// Returns true whether or not this call built anything.
		return true;
	}



	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@TargetApi(11)
	public static void ShowBanner(Context ctx,RelativeLayout mainLayout) 
	{
		if(Config.AdmobIsActive)
		{
			inicial(ctx);
			// Empties the container first so it holds only the banner.
			mainLayout.removeAllViews();
			mainLayout.addView(adView);
		}
		

		
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@TargetApi(11)
	public static void showInterstecial()
	{
		try 
		{
			if(Config.AdmobIsActive)
			{
				// Shows only an ad that has already loaded, then starts a fresh load; any
				// exception is ignored.
				if(interAd.isLoaded())
				{
					interAd.show();
				}
				
				adRequest = new AdRequest.Builder().build();
				interAd.loadAd(adRequest);			
			}			
		} catch (Exception e) {}
	}
	public static void clear()
	{

		((RelativeLayout)adView.getParent()).removeView(adView);

		adRequest=null;
		bannerRequest=null;
		Inicialed=false;

	}
}
