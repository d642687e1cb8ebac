/*
 * Models one downloaded mp4 in the app folder and binds it to a grid cell view. Each new item adds
 * itself to the static list: LoadDownloadedVideos fills that list by scanning the folder and
 * Delete removes entries from it. SetView moves a recycled cell to this item and wires its clicks.
 * The static SelectMode flag switches every item between opening an action dialog on tap and
 * toggling a selection tick, and Downloaded_videos.instance supplies the host activity, the
 * animation and the top buttons.
 */
package Classes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galvevan.vinesaver.vinedownload.Downloaded_videos;
import com.galvevan.vinesaver.vinedownload.R;
import com.galvevan.vinesaver.vinedownload.UvideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoItem {
 public View view;
 public String path;
 public String date,name;
 public Bitmap thubnail;
 /**
  * Shared by all items; every cell's appearance is derived from it in ChangeSelectMode.
  */
 public static boolean SelectMode=false;
 public boolean selected=false;
 /**
  * The constructor appends here; LoadDownloadedVideos checks Exist first so that each path is
  * added only once.
  */
 public static List<VideoItem> list=new ArrayList<VideoItem>();
 public static Dialog dialog;
    /**
     * Date holds Date.toString text of the file's last-modified time, read once at construction.
     */
    public VideoItem(File f,Bitmap thubnail){
     this.path=f.getPath();
     this.thubnail=thubnail;
     this.date=new Date(f.lastModified()).toString();
     list.add(this);
     this.name=f.getName();
    }
    public void SetView(View view){
    	// Unbinds the view from whichever item held it before, so a reused cell belongs to one
    	// item only and later redraws of the old item leave it alone.
    	for (int i = 0; i < list.size(); i++) {
			if(list.get(i).view==view){
				list.get(i).view=null;
				
			}
		}
     this.view=view;
     setUpView();   
    }
    public static boolean Exist(String path){
    	for (int i = 0; i < list.size(); i++) {
			// Matches by reference or by equal full path strings.
			if(list.get(i).path==path||list.get(i).path.equals(path)){
				return true;
			}
		}
    	return false;
    }
    
    /**
     * Redraws every bound cell without animation, then shows the top buttons.
     */
    public static void ActivateSelectedMode(){
    	SelectMode=true;
    	for (VideoItem videoItem : list) {
			videoItem.ChangeSelectMode(false);
		}
    	 Downloaded_videos.instance.ShowTopButtons();
    }
    /**
     * Selections are cleared before the redraw, so leaving select mode always ends with nothing
     * selected.
     */
    public static void DisactivateSelectedMode(){
    	SelectMode=false;
    	for (VideoItem videoItem : list) {
    		videoItem.selected=false;
			videoItem.ChangeSelectMode(false);
		}
    	Downloaded_videos.instance.HideTopButtons();
    }
    AlertDialog.Builder builder;
   /**
    * In select mode the tick shows and the floating icon hides, and the reverse otherwise; the
    * tick image follows selected. It does nothing when no view is bound and always returns false.
    */
   boolean ChangeSelectMode(boolean animate){
	   if(view!=null){
		   if(animate)view.findViewById(R.id.video_thubnail).startAnimation(Downloaded_videos.imageSelectAnim);
		   ImageView tiket=(ImageView) view.findViewById(R.id.select_tiket);
		   if(SelectMode){
			   tiket.setVisibility(View.VISIBLE);
			   view.findViewById(R.id.video_float_icon).setVisibility(View.INVISIBLE);
		   }else{
			   tiket.setVisibility(View.INVISIBLE);
			   view.findViewById(R.id.video_float_icon).setVisibility(View.VISIBLE);
		   }
		   if(selected){
			   tiket.setImageResource(R.drawable.selected);
		   }else{
			   tiket.setImageResource(R.drawable.not_selected);
		   }
	   }
	   return false;
   }
     
 public static void LoadDownloadedVideos(){
	SelectMode=false;
	String path = Environment.getExternalStorageDirectory() + File.separator+ Config.FolderName +File.separator; 
	File f = new File(path);        
	// listFiles gives null when the folder is missing; reading its length then throws, the
	// exception is caught below, and the list stays unchanged.
	File[] file = f.listFiles();
	try{
        for (int i=0; i < file.length; i++)
        {
         File ff=file[i];
         if(Exist(ff.getPath())){
               }else{
         // The extension is the text after the last dot, and only mp4 or MP4 becomes an item, so
         // clip.Mp4 is skipped.
         String ext=ff.getPath().substring(ff.getPath().lastIndexOf(".")+1,ff.getPath().length());
         if(ext.equals("mp4")||ext.equals("MP4")){
        	 // The constructor adds the item to list itself, so the reference is not kept here.
        	 new VideoItem(ff,GetBmpFromMp4(ff.getPath()));
         }}
      } 
	}catch(Exception e){
		e.printStackTrace();
	}
 }
 @SuppressLint("NewApi")
 @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public static Bitmap GetBmpFromMp4(String path){
	 MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
	 mRetriever.setDataSource(path);
	 // Picks the sync frame closest to 1000 microseconds.
	 Bitmap b=mRetriever.getFrameAtTime(1*1000,MediaMetadataRetriever.OPTION_CLOSEST_SYNC); // unit in microsecond	
	 try{mRetriever.release();}catch(Exception e){}
	 return b;
 }
private void setUpView(){
   
    ImageButton b=(ImageButton) view.findViewById(R.id.video_thubnail);
    b.setImageBitmap(thubnail);
    
    view.findViewById(R.id.video_thubnail).setOnLongClickListener(new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed, so the click that follows on
			// release can also run, and with SelectMode now set it toggles this item.
			SelectMode=true;
			ActivateSelectedMode();
			return false;
		}
	});
    view.findViewById(R.id.video_thubnail).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!SelectMode){
			// Stored in the static field so the button handlers below can dismiss it.
			dialog=new Dialog(Downloaded_videos.instance);
		 
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.dialog_box_menu);
			    dialog.findViewById(R.id.play_video_btn).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// UvideoPlayer reads the static path when it starts.
						UvideoPlayer.path=path;
						Downloaded_videos.instance.startActivity(new Intent(Downloaded_videos.instance,UvideoPlayer.class));
				        dialog.dismiss();
					}
				});
			    // The layout's download and copy buttons are reused as delete and back by swapping
			    // their images.
			    ImageButton delete=(ImageButton) dialog.findViewById(R.id.download_vidbtn);
			    delete.setImageResource(R.drawable.delete);
			    delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Delete();
					}
				});
			    ImageButton cancel=(ImageButton) dialog.findViewById(R.id.copy_text);
			    cancel.setImageResource(R.drawable.back);
			    cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			    dialog.findViewById(R.id.share_vide_btn).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Sends a list holding a single file Uri through the multiple-send action.
						Intent intent = new Intent();
					    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
					    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
					    intent.setType("video/mp4");
					    ArrayList<Uri> files = new ArrayList<Uri>();
					    
					    File f=new File(path);
					    
					    Uri uri = Uri.fromFile(f);
					    files.add(uri);
					    
					    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
					    Downloaded_videos.instance.startActivity(intent);
					}
				});
			    
			    dialog.show();
			}else{
				// In select mode a tap flips selected and redraws the cell with the thumbnail
				// animation.
				if(selected){
					selected=false;
				}else{
					selected=true;
				}
				ChangeSelectMode(true);
			}
		}
	});
    // First draw, matching the current SelectMode.
    ChangeSelectMode(false);
 }
 public void Delete(){
	 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	// The item leaves the list before the file is deleted and the grid is rebuilt,
		        	// so FillGrid no longer sees it.
		        	list.remove(VideoItem.this);
		        	File f=new File(path);
		        	f.delete();
		        	Downloaded_videos.instance.FillGrid();
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};

		 builder = new AlertDialog.Builder(Downloaded_videos.instance);
		builder.setMessage("You want to delete this video ?").setPositiveButton("YES", dialogClickListener)
		    .setNegativeButton("NO", dialogClickListener).show();

 }
}
