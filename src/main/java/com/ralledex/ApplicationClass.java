/*
 * Sets up app-wide services when the process starts and holds one in-app billing object for the
 * whole app. onCreate registers the background job creator with the job manager, starts push
 * notifications and initialises the ad network. Activities reach the shared Billing instance
 * through get(activity).getBilling().
 */
package com.ralledex;

import android.app.Activity;
import android.app.Application;

import com.evernote.android.job.JobManager;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;

public class ApplicationClass extends Application {
    /**
     * Built when the Application is constructed, so it is one instance per process, shared by
     * every caller of getBilling.
     */
    @Nonnull
    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
    	
        @Nonnull
        @Override
        public String getPublicKey() {
            // The checkout library uses this Base64 public key to check the signatures on purchase
            // data returned by the store.
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs3St2a22Ry+R+Y/ZCTdyB7BY853NKZZJoF2GTll0CUqPVUMBb8yRbENJRHw4tjhVKAbmzR2gWpdsgpXVCrYAV9v625IceWqdV5zXeMa0dU5mvuLpysxyzZrAfmeA4If5FSVaBfdmGXWcxXe2o9AW+I6fpjE6ULmnKOLPAmXapo1rEd8uJickT17Hw3ORyAgZcpSCf7TI5OBI8g5B9bM4abkFLed9mQ7VGzt6fQnwmBgzAYLFZpa4hiaHJUwYfHajVC40vVxAvxZBeqvskQWSaKq8qd7u+aVCHNDhSCjm4R0v86uonauIRrlpLu/N3GyGna3NTXHJTZJnVZPiRGsP4QIDAQAB";
        }
    });
    

    @Override
    public void onCreate() {
        super.onCreate();
        
        JobManager.create(this).addJobCreator(new DemoJobCreator());
        // A notification that arrives while the app is in the foreground is still shown as a
        // system notification. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .unsubscribeWhenNotificationsAreDisabled(true)
        .init();
        
        AudienceNetworkAds.initialize(this);
    }
  
    @Nonnull
    public Billing getBilling() {
        return mBilling;
    }

    /**
     * Only valid while the manifest names this class as the application; otherwise the cast throws
     * ClassCastException.
     */
    public static ApplicationClass get(Activity activity) {
        return (ApplicationClass) activity.getApplication();
    }
}
