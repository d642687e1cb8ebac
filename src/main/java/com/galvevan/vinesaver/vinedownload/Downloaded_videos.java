/*
 * Shows the downloaded videos from VideoItem.list in a grid and lets the user select several of
 * them to delete or share. A hidden bar of top buttons holds the back, delete and share actions,
 * while select mode itself lives in VideoItem and is left through the back button or the system
 * back key. Deleting changes the shared list and rebuilds the grid; sharing hands file URIs to
 * another app.
 */
package com.galvevan.vinesaver.vinedownload;

import Classes.VideoGridAdapter;
import Classes.VideoItem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Downloaded_videos extends ActionBarActivity {

	ArrayAdapter<VideoItem> adapter;
	public static Animation imageSelectAnim;
	/**
	 * Static handle to the running activity, set first thing in onCreate.
	 */
	public static Downloaded_videos instance;
	public LinearLayout top_btns;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_videos);

	
		// The list must be filled before FillGrid binds an adapter to it.
		VideoItem.LoadDownloadedVideos();
		imageSelectAnim=AnimationUtils.loadAnimation(this, R.anim.image_select_animation);
		top_btns=(LinearLayout)findViewById(R.id.top_btns_holder);
		// The bar starts hidden; ShowTopButtons reveals it.
		HideTopButtons();
		FillGrid();
		ImageButton back_btn=(ImageButton)top_btns.findViewById(R.id.back2);
		back_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				VideoItem.DisactivateSelectedMode();
			}});
		
		ImageButton delete_btn=(ImageButton)top_btns.findViewById(R.id.delete2);
		delete_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				int count=0;
				// Counts selections first so an empty selection gets a toast instead of a dialog.
				for(VideoItem item:VideoItem.list)
				{if(item.selected){count++;}}
				if(count==0)
				{Toast.makeText(Downloaded_videos.this, "No Video selected", Toast.LENGTH_LONG).show();}
				else
				{
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					            //Yes button clicked
					        	for(int i=0;i<VideoItem.list.size();i++)
								{
									// The index steps back after each removal because the next
									// item shifts into slot i; with items 0 and 1 both selected,
									// removing 0 moves the old item 1 to slot 0, and i-- makes the
									// loop check slot 0 again.
									if(VideoItem.list.get(i).selected)
									{
										File file=new File(VideoItem.list.get(i).path);
										// A missing file is skipped, but its entry is still
										// removed from the list.
										if(file.exists())
										{file.delete();}
										VideoItem.list.remove(i);i--;
									}
								}
								Toast.makeText(Downloaded_videos.this, "Selected videos deleted", Toast.LENGTH_LONG).show();
								// Rebinds the grid so removed entries disappear.
								FillGrid();
					            break;

					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(Downloaded_videos.this);
					builder.setMessage("YOU WANT DELETE THE "+count+" VIDEOS ?").setPositiveButton("YES", dialogClickListener)
					    .setNegativeButton("NO", dialogClickListener).show();
				}
				
			}});
		
		ImageButton share_btn=(ImageButton)top_btns.findViewById(R.id.share2);
		share_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				ArrayList<Uri> files =new ArrayList<Uri>();
				Uri uri=null;int count=0;
				for(VideoItem item:VideoItem.list)
				{if(item.selected){
					count++;
			        File file = new File(item.path);
			        // Each selected file becomes a file URI for the send-multiple intent.
			        uri = Uri.fromFile(file);
			        files.add(uri);}}
				if(count==0)
				{Toast.makeText(Downloaded_videos.this, "No Video selected", Toast.LENGTH_LONG).show();}
				else
				{
					// Leaves select mode before the share intent starts.
					VideoItem.DisactivateSelectedMode();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND_MULTIPLE);
					intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
					intent.setType("video/mp4");
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
					startActivity(intent);
				}
				
			}});
		
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back first leaves select mode; only a later press closes the activity.
		if(VideoItem.SelectMode)
		{VideoItem.DisactivateSelectedMode();}
		else
		{super.onBackPressed();}
	}



	public void FillGrid() {
		
		// A new adapter wraps the shared list on every call, which is how changes to the list
		// reach the grid.
		adapter = new VideoGridAdapter(this, 0, VideoItem.list);
		
		final GridView lv = (GridView) findViewById(R.id.gridView1);
		lv.setAdapter(adapter);
		
		
	};
	
	public void ShowTopButtons()
	{top_btns.setVisibility(View.VISIBLE);}
	
	public void HideTopButtons()
	{top_btns.setVisibility(View.GONE);}




}
