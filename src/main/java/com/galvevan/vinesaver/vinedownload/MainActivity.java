/*
 * Home screen where two animated circle buttons and three plain buttons open Vine, a how-to video,
 * the downloaded videos screen or the developer's other apps. Most taps also call
 * displayInterstitial, which shows an AdMob interstitial when one is loaded and then queues the
 * next. Circle taps record the button in Clicked and play ClickAnim, and navigation happens only
 * when that animation ends. StartApp is set up first in onCreate.
 */
package com.galvevan.vinesaver.vinedownload;

import Classes.Config;
import Classes.OpenFromStore;

import StartApp.StartAppAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends ActionBarActivity {
	
	public Animation ClickAnim;
	
	ImageButton vine;
	ImageButton HowToUse;
	
	ImageButton Clicked;
	
	AlertDialog.Builder builder;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InicialStartApp();
		// Inicial animation
		ClickAnim=AnimationUtils.loadAnimation(this, R.anim.circle_click);
		ClickAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation arg0) {}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Clicked, set by the circle click handlers, decides where to go once the press
				// animation ends.
				if(Clicked==vine)
				{ OpenVine();}
				else if(Clicked==HowToUse)
				{
					// The player reads this static path, so it is set before the activity starts;
					// it names the bundled raw video by package name and resource id.
					UvideoPlayer.path="android.resource://"+getPackageName()+"/"+R.raw.how_to_use;
					startActivity(new Intent(MainActivity.this,UvideoPlayer.class));
				}
			}});
		
		setContentView(R.layout.activity_main);

		AdRequest adRequest = new AdRequest.Builder().build();

		// This interstitial is separate from the one in AdmobManager and is preloaded here so
		// displayInterstitial can show it later.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {}
		});
		
		
		vine=(ImageButton)findViewById(R.id.open_vine_circle);
		HowToUse=(ImageButton)findViewById(R.id.how_to_use_circle);
		
		//Button to open vine
		ImageButton open_vine_btn=(ImageButton)findViewById(R.id.open_vine_index_btn);
		open_vine_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Opens Vine at once, without the circle animation.
				OpenVine();
				displayInterstitial();
			}});
		//Button to open moreApps btn
		ImageButton moreApps_btn=(ImageButton)findViewById(R.id.moreApps_btn);
		moreApps_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				OpenFromStore.ShowMoreApps(Config.devloperName, MainActivity.this);
				displayInterstitial();
			}});
		//Button to open downloaded video
		ImageButton open_downloaded_videos_btn=(ImageButton)findViewById(R.id.open_downloaded_videos);
		open_downloaded_videos_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this,Downloaded_videos.class));
				displayInterstitial();
			}});
		
		manipulateAnimations();
	}
	//InetrestetiaL
	private InterstitialAd interstitial;
	/**
	 * Shows an ad only if one has finished loading, then always requests a new one, so a tap
	 * before loading completes shows nothing.
	 */
	public void displayInterstitial() {if (interstitial.isLoaded()) {interstitial.show();}
	AdRequest adRequest = new AdRequest.Builder().build();
	interstitial.loadAd(adRequest);}
	
	private void InicialStartApp()
	{ StartAppSDK.init(this, "", "", true);
	StartAppAdapter.Init(this);
	}

	// Proces the animations
	private void manipulateAnimations()
	{
		Animation anim=AnimationUtils.loadAnimation(this, R.anim.static_animation);
		vine.startAnimation(anim);
		// A fresh Animation is loaded so the 400 ms start offset delays only the second circle.
		anim=AnimationUtils.loadAnimation(this, R.anim.static_animation);
		anim.setStartOffset(400);
		HowToUse.startAnimation(anim);
		
		
		
		
		vine.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Clicked=vine;
				Clicked.startAnimation(ClickAnim);
				displayInterstitial();

			}});
		
		HowToUse.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Clicked=HowToUse;
				Clicked.startAnimation(ClickAnim);
				displayInterstitial();
			}});
	}
	public void OpenVine()
	{
		try
		{
			// getLaunchIntentForPackage returns null when Vine is not installed; any failure
			// starting it falls through to the download prompt and another ad attempt.
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("co.vine.android");
			startActivity(launchIntent);
		}catch (Exception e)  
		{
			AskToDownloadVine();
			displayInterstitial();
			
		}
	
	}
	public void AskToDownloadVine()
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	OpenFromStore.ShowAppFromStore("co.vine.android", MainActivity.this);
		        	break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};

		builder = new AlertDialog.Builder(this);
		builder.setMessage("You need download vine first ").setPositiveButton("Download", dialogClickListener)
		    	.setNegativeButton("Later", dialogClickListener).show();
	}
}
