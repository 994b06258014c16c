/*
 * Stand-in for the OneSignal push SDK, which needs Google Play services that no registry here
 * serves. It holds only what ApplicationClass calls; init() starts no push service.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

	public enum OSInFocusDisplayOption { Notification }

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {
		public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
			return this;
		}

		public void init() {
		}
	}
}
