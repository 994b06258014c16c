/*
 * Starts the main activity under Robolectric and checks four things. The application object must
 * be ApplicationClass, and get must return that same object from an activity. getBilling must hand
 * back one non-null instance on repeated calls. A JobManager instance must exist once the app
 * runs.
 */
package com.ralledex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    @Test
    public void startKeepsOneBillingAndRegistersTheJobCreator() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        Activity activity = Robolectric.buildActivity(CaldroidSampleActivityB.class).setup().get();
        ApplicationClass app = ApplicationClass.get(activity);
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getBilling());
        assertSame(app.getBilling(), app.getBilling());
        assertNotNull(JobManager.instance());
    }
}
