// Stand-in for the StartApp ad SDK: ad services are not rebuilt here; init does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String profileId, String appId, boolean returnAds) {
	}
}
