/*
 * Sends the user to the store page of the running app through OpenFromStore.
 */
package LormeRex;

import Classes.OpenFromStore;

import android.content.Context;

public class UShare {
	/**
	 * Opens this app's own store page; the page is found by the package name, not by AppName.
	 */
	public static void OpenAppFromStore(Context ctx, String AppName) {
		OpenFromStore.ShowAppFromStore(AppInfo.GetPackageName(ctx), ctx);
	}
}
