/*
 * Stores integer settings as strings in a private SharedPreferences file and reads them back by
 * key.
 */
package LormeRex;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDataAdapter {


	public static String DataFileName="vine_saver_data.dat";
	public static SharedPreferences Tpdata;
	
	
	public static int LoadPref(String PrefString,Context ctx)
	{
		Tpdata=ctx.getSharedPreferences(DataFileName, Context.MODE_PRIVATE);
		return Integer.parseInt(Tpdata.getString(PrefString, "0"));
	}
	/**
	 * Uses the Tpdata handle that LoadPref sets, so LoadPref must run before the first save.
	 */
	public static void SavePref(String PrefString,String value) 
	{
		SharedPreferences.Editor prefsEditor=Tpdata.edit();
		prefsEditor.putString(PrefString,""+value);
		prefsEditor.commit();
	}

}
