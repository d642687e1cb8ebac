/*
 * Opens the store app's details page for a package, or its search results for a publisher, through
 * a market: URI and ACTION_VIEW. Any failure to start the activity, such as no app handling the
 * URI, is swallowed silently.
 */
package Classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenFromStore {
	
	public static void ShowAppFromStore(String AppPackage, Context ctx)
    {
		
    	String url = "market://details?id=" + AppPackage;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try 
        {
        	ctx.startActivity(i);        
        }
        catch (Exception ex){}
    }
    public static void ShowMoreApps(String devloper, Context ctx){

    	String url = "market://search?q=pub:" + devloper;
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      try
      {
    	  ctx.startActivity(i);
      }
      catch (Exception ex)
      
      {
    	  
      }
    }
}
