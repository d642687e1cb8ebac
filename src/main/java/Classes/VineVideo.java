/*
 * Holds one video's page, image and video URLs along with its loaded bitmap and download state. It
 * starts not downloaded and with no image, and the setters fill these in later.
 */
package Classes;

import android.graphics.Bitmap;

public class VineVideo {
  public String Url;
  public String ImageUrl;
  public String VideoUrl;
  public Bitmap image;
  public boolean downloaded;
  public String DownloadedPath;
  public VineVideo(String url,String imageurl,String videourl){
	  this.downloaded=false;
	  this.image=null;
		  Url=url;
		  this.ImageUrl=imageurl;
		  this.VideoUrl=videourl;
	  
  }
  public void SetImage(Bitmap img){
	  this.image=img;
  }
  public void SetDownloadPath(String path){
	  this.DownloadedPath=path;
  }

}
