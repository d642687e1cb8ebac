/*
 * Static helpers that read the app's display name from its string resources and its package name
 * from a Context.
 */
package LormeRex;

import android.content.Context;

import com.galvevan.vinesaver.vinedownload.R;

public class AppInfo {
	public static String GetAppName(Context ctx){return ctx.getString(R.string.app_name);}
	/**
	 * Any Context works; the package name comes from the application context.
	 */
	public static String GetPackageName(Context ctx){return ctx.getApplicationContext().getPackageName();}
}
