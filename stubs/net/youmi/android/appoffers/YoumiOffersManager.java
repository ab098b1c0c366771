/*
 * Stand-in for the Youmi offers-wall SDK, an ad service that is not rebuilt here: init keeps
 * nothing, and showOffers only tells the user that the offers wall was asked for.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.Toast;

public class YoumiOffersManager {

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type, Object listener) {
		Toast.makeText(context, "精品应用墙：广告服务的替身", Toast.LENGTH_SHORT).show();
	}
}
