/*
 * Receives a link shared into the app, reads the URL out of the shared text and hands it to a
 * GetHtml task, then offers download, playback, copy and share actions for that post. onCreate
 * counts launches in a preference, starts both ad networks, publishes its views and itself through
 * static fields and wires the buttons. Tapping the image opens an action menu only once
 * functions.inicialed is true, and onCreate clears that flag first. Playback passes a path to
 * UvideoPlayer through a static field. The back button uses the launch count to show an
 * interstitial ad, prompt for a rating, or just close.
 */
package com.galvevan.vinesaver.vinedownload;

import Classes.Config;
import Classes.DownloadTask;
import Classes.GetHtml;
import Classes.OpenFromStore;
import Classes.functions;

import LormeRex.AppInfo;
import LormeRex.UShare;
import LormeRex.UserDataAdapter;

import StartApp.StartAppAdapter;

import admob.AdmobManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class ShareClass extends Activity {

	/**
	 * Holds whichever dialog is current, the action menu or the rate prompt; the click animation's
	 * end listener dismisses it.
	 */
	Dialog dialog;
	AlertDialog.Builder builder;

	/**
	 * Static view references, reassigned on every onCreate, so they point at the most recently
	 * created instance's layout.
	 */
	public static TextView statue;
	public static TextView publicher;
	public static TextView likes;
	public static TextView boucles;
	public static VideoView videoView;
	public static ImageView VineImage;

	public Animation clickAnimation;

	public static String VideoUrl = "";

	/**
	 * Context used by ShowTOast; assigned in onCreate just after ManageData.
	 */
	public static ShareClass actv;

	public static ShareClass instance;

	ClipboardManager clipboard;

	/**
	 * Set when the rate prompt is shown, so the next back press skips the prompt and closes the
	 * activity.
	 */
	boolean readyToClose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// A nonzero stored value sets UseAdmob; ShowAds flips the stored value on every ad, so the
		// next launch uses the other ad network.
		if (UserDataAdapter.LoadPref(Config.PrefUseAdmob, this) != 0) {
			Config.UseAdmob = true;
		} else {
			Config.UseAdmob = false;
		}

		// Launch counter: stored value plus one, saved back as a string; for example a stored 4
		// becomes CurentUse 5 and "5" is written.
		Config.CurentUse = UserDataAdapter.LoadPref(Config.prefUsesCount, this) + 1;
		UserDataAdapter.SavePref(Config.prefUsesCount, (Config.CurentUse + ""));
		// Inicial Start app Ads
		InicialStartApp();
		// Inicial Admob
		AdmobManager.inicial(this);

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.share_layout);

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// One animation is shared by all menu buttons; since its end listener dismisses the
		// dialog, copy, play and share close the menu after the 200 ms animation.
		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_animation);
		clickAnimation.setDuration(200);
		clickAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		CreateFolderIfNotExist();

		// Clears the state of any earlier post, so the image menu stays disabled and PlayVideo
		// falls back to the remote URL until other code sets these again.
		functions.inicialed = false;
		functions.DownloadedPath = "";

		VineImage = (ImageView) findViewById(R.id.img);
		publicher = (TextView) findViewById(R.id.publicher);
		likes = (TextView) findViewById(R.id.likes);
		boucles = (TextView) findViewById(R.id.views);
		statue = (TextView) findViewById(R.id.statue);
		videoView = (VideoView) findViewById(R.id.videoplayer1);

		ManageData();

		actv = this;

		ImageButton downloaded_video_btn = (ImageButton) findViewById(R.id.downloaded_vid_btn);
		downloaded_video_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShareClass.this, Downloaded_videos.class));
			}
		});

		VineImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps before the post data is ready do nothing.
				if (functions.inicialed) {
					StartAppAdapter.ShowInterstetial(false);

					dialog = new Dialog(ShareClass.this);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_box_menu);

					ImageButton btn = (ImageButton) dialog.findViewById(R.id.copy_text);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.startAnimation(clickAnimation);
							clickAnimation.start();
							CopyPostText();
						}
					});

					btn = (ImageButton) dialog.findViewById(R.id.play_video_btn);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.startAnimation(clickAnimation);
							clickAnimation.start();
							PlayVideo();
						}
					});

					// Download dismisses the menu at once instead of waiting for the animation to
					// end.
					btn = (ImageButton) dialog.findViewById(R.id.download_vidbtn);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.startAnimation(clickAnimation);
							dialog.dismiss();
							clickAnimation.start();
							Download_Video();
						}
					});

					btn = (ImageButton) dialog.findViewById(R.id.share_vide_btn);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.startAnimation(clickAnimation);
							Share_video();
						}
					});

					dialog.show();
				}
			}
		});

		ImageButton btn = (ImageButton) findViewById(R.id.open_vine_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenVine();
			}
		});

		// The main download button calls Download_Video directly, without checking
		// functions.inicialed.
		btn = (ImageButton) findViewById(R.id.download_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Download_Video();
			}
		});
	}

	// start app Ads
	private void InicialStartApp() {
		StartAppAdapter.Init(this);
	}

	protected void CreateFolderIfNotExist() {
		// mkdir creates only the last directory level, under the external storage root.
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + Config.FolderName);
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	private void ManageData() {

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Only a single text/plain share starts any work; the image branches just read the stream
		// extra.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				handleSendText(intent); // Handle text being sent
			} else if (type.startsWith("image/")) {
				handleSendImage(intent); // Handle single image being sent
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				handleSendMultipleImages(intent); // Handle multiple images
													// being sent
			}
		}

	}

	/**
	 * Extracts the URL from the shared text with functions.GetUrl and runs GetHtml on it
	 * asynchronously; a share with no text is ignored.
	 */
	void handleSendText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			new GetHtml().execute(new String[] { functions.GetUrl(sharedText) });
		}
	}

	void handleSendImage(Intent intent) {
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	void handleSendMultipleImages(Intent intent) {
		intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	}

	/**
	 * Static so other classes can show a toast; it uses the actv instance as the context.
	 */
	public static void ShowTOast(String txt, int duration) {
		Toast.makeText(actv, txt, duration).show();
	}

	/**
	 * If launching the app throws for any reason, the user is asked to install it instead.
	 */
	public void OpenVine() {
		Intent launchIntent;
		try {
			launchIntent = getPackageManager().getLaunchIntentForPackage("co.vine.android");
			startActivity(launchIntent);
		} catch (Exception e) {
			AskToDownloadVine();
		}
	}

	/**
	 * Download opens the app's store page through OpenFromStore; Later only closes the dialog.
	 */
	public void AskToDownloadVine() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					OpenFromStore.ShowAppFromStore("co.vine.android", ShareClass.this);

					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					break;
				}
			}
		};

		builder = new AlertDialog.Builder(this);
		builder.setMessage("You need download vine first ")
				.setPositiveButton("Download", dialogClickListener)
				.setNegativeButton("Later", dialogClickListener).show();
	}

	/**
	 * The shared text is functions.Videourl, then blank lines, then a store line built from this
	 * app's package name.
	 */
	public void Share_video() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
				functions.Videourl
						+ "\r\n \r\n \r\n Shared via https://play.google.com/store/apps/details?id="
						+ AppInfo.GetPackageName(this));
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * The folder is checked again because storage may have changed since onCreate; the download
	 * uses the URL held in functions.Videourl.
	 */
	public void Download_Video() {

		CreateFolderIfNotExist();
		DownloadTask d = new DownloadTask(this);
		d.execute(functions.Videourl);

	}

	/**
	 * A non-empty DownloadedPath plays the local file, otherwise the remote URL streams.
	 * UvideoPlayer.path must be set before startActivity, because the player reads it in its
	 * onCreate.
	 */
	public void PlayVideo() {
		if (functions.DownloadedPath != "") {
			File f = new File(functions.DownloadedPath);
			UvideoPlayer.path = f.getPath();
		} else {
			UvideoPlayer.path = functions.Videourl;
		}
		startActivity(new Intent(ShareClass.this, UvideoPlayer.class));
	}

	@SuppressLint("NewApi")
	public void CopyPostText() {
		// Copies the post text held in functions.statue.
		clipboard.setText(functions.statue);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Ad SDK lifecycle calls mirror the activity's own.
		StartAppAdapter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		StartAppAdapter.onPause();
	}

	@Override
	public void onBackPressed() {
		// The ad check comes first, so a launch count divisible by both ShowAdsAfter and
		// showRateAfter only shows an ad. For example, if they were 3 and 5, launch 15 shows an ad
		// and closes, while launch 10 prompts on the first back press and closes on the second.
		if (Config.CurentUse % Config.ShowAdsAfter == 0) {
			ShowAds();
			super.onBackPressed();
		}else if (!readyToClose && Config.CurentUse % Config.showRateAfter == 0) {
			readyToClose = true;
            AskToRate();
        } else {
			super.onBackPressed();
		}
	}

	/**
	 * Saves the opposite of the network used now.
	 */
	private void ShowAds() {
		// UseAdmob is not changed here, so within one launch the same network is used each time; only
		// the saved preference alternates.
		if (Config.UseAdmob) {
			UserDataAdapter.SavePref(Config.PrefUseAdmob, "0");
			AdmobManager.showInterstecial();
		} else {
			UserDataAdapter.SavePref(Config.PrefUseAdmob, "1");
			StartAppAdapter.ShowInterstetial(false);
		}
	}

	/**
	 * Rate opens the store listing and leaves the prompt open; Later only dismisses it. Because
	 * readyToClose is already set, the following back press closes the activity.
	 */
	public void AskToRate() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us);

        ImageButton btn = (ImageButton) dialog.findViewById(R.id.do_rate_us);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UShare.OpenAppFromStore(ShareClass.this, AppInfo.GetAppName(ShareClass.this));
            }
        });

        btn = (ImageButton) dialog.findViewById(R.id.rate_us_later);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
