/*
 * Static app-wide settings: ad ids and their on/off flags, the storage folder name, preference key
 * names and use-count thresholds, plus the mutable runtime values UseAdmob and CurentUse.
 */
package Classes;

public class Config {

	/***********************Configurations***************************/
	public static String AdmobBannerId="";
	public static String AdmobInterstetialId="";
	public static boolean AdmobIsActive=true;
	/**
	 * Folder under external storage where DownloadTask writes videos and VideoItem scans for them.
	 */
	public static String FolderName="Vine Downloader";
	public static String devloperName="ExampleDev";
	public static boolean StartAppActive=true;
	public static String StartAppProfileId="";
	public static String startAppAppid="";
	public static String prefUsesCount="UsesCount";
	public static String PrefUseAdmob ="var1";
	public static int ShowAdsAfter=3;
	public static int showRateAfter=8;
	
	public static boolean UseAdmob=false;
	public static int CurentUse=0;
	
	
}
