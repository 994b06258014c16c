/*
 * Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here. It holds only
 * what ApplicationClass calls; initialize() shows and fetches no ads.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

	public static void initialize(Context context) {
	}
}
