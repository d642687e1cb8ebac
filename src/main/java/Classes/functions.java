/*
 * Scrapes video details from a fetched page's HTML with indexOf and substring arithmetic, stores
 * them in static fields and pushes them to ShareClass's views. SetupVineInfo is the entry point: a
 * null page ends the activity, and otherwise it starts the thumbnail download and runs each getter
 * on the same text.
 */
package Classes;

import android.widget.Toast;

import com.galvevan.vinesaver.vinedownload.ShareClass;

public class functions {
	public static Boolean inicialed=false;
	public static String Videourl;
	public static String loops,likes,revines,Comment,statue,PublicherName;
	public static String DownloadedPath="";
	public static String GetUrl(String txt) {
		return txt.substring(txt.indexOf("http"), txt.length()).split("\\s")[0];
	}
	public static String getImageUrl(String txt) {
		String s = txt.substring(txt.indexOf("twitter:image:src") + 28,
				txt.length());
		// Cuts at the first ? or double quote, dropping any query string and the closing attribute
		// quote.
		return s.split("[?\"]")[0];
	}

	public static String getVideoUrl(String txt) {
		String s = txt.substring(txt.indexOf("twitter:player:stream\"") + 32,
				txt.length());
		return s.split("[?\"]")[0];
	}
	/**
	 * The first list item's text up to its first space, so <li>1234 loops</li> gives 1234.
	 */
	public static String getLoops(String txt) {
		String s = txt.substring(txt.indexOf("<li>") + 4,
				txt.length());
		s=s.substring(0, s.indexOf("</li>"));
		return s.substring(0,s.indexOf(" "));
	}
	/**
	 * Keeps what lies between the first quote and the last character: a title of Name: "hi" gives
	 * hi. An empty title makes the substring throw, which is caught, and the title text is
	 * returned unchanged.
	 */
	public static String getStatue(String txt) {
		String s = txt.substring(txt.indexOf("<title>") + 7,
				txt.indexOf("</title>"));
		try{
		s=s.substring(s.indexOf('"')+1,s.length()-1);
		}catch(Exception ex){}
		return s;
	}
	public static String getPublicherName(String txt){
		return  txt.substring(txt.indexOf("<span>") + 6,
				txt.indexOf("</span>"));
	}
	/**
	 * Each step moves 4 characters past the next <li>, so likes is the second item's text;
	 * getRevines and getComment repeat the step for the third and fourth items.
	 */
	public static String getLikes(String txt) {
		String s = txt.substring(txt.indexOf("<li>") + 4,
				txt.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		return s.substring(0, s.indexOf("</li>"));
	}
	public static String getRevines(String txt) {
		String s = txt.substring(txt.indexOf("<li>") + 4,
				txt.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		return s.substring(0, s.indexOf("</li>"));
	}
	public static String getComment(String txt) {
		String s = txt.substring(txt.indexOf("<li>") + 4,
				txt.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		s=s.substring(s.indexOf("<li>") + 4,
				s.length());
		return s.substring(0, s.indexOf("</li>"));
	}
	public static boolean SetupVineInfo(String result){
		boolean ok=false;
		if(result==null){

			// A null page means the fetch failed, so the activity is closed after the toast.
			Toast.makeText(ShareClass.instance, "Can't download ! Check your internet connection", 2).show();
			ShareClass.instance.finish();
		}else{
			// Cleared first so the new video is not shown as already downloaded.
			functions.DownloadedPath="";
			String Imgurl = functions.getImageUrl(result);

			// The thumbnail loads asynchronously while the text fields are parsed.
			new DownloadImageTask().execute(Imgurl);

			functions.PublicherName = functions.getPublicherName(result);
			functions.Videourl = functions.getVideoUrl(result);
			ShareClass.VideoUrl = functions.Videourl;
			functions.loops = functions.getLoops(result);
			functions.likes = functions.getLikes(result);
			functions.revines =functions.getRevines(result);
			functions.Comment=functions.getComment(result);
			functions.statue= functions. getStatue(result);

			ShareClass.ShowTOast(PublicherName, 3);
			ShareClass.boucles.setText(functions.loops);
			ShareClass.likes.setText(functions.likes);
			ShareClass.publicher.setText(functions.PublicherName);
			ShareClass.statue.setText(functions.statue);
			ShareClass.boucles.setText(functions.loops);

			// Set only after every getter has succeeded, since an exception in any of them leaves
			// the method before this line.
			inicialed=true;
			ok=true;
		}
		return ok;
	}
}
