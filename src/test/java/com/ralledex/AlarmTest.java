/*
 * Checks both ends of a note's alarm under Robolectric. First, a boot broadcast must re-arm
 * today's future alarms from the notes table. Second, NotificationService must turn an alarm
 * intent into a posted notification. The boot test writes notes through DataBaseHelper, sends
 * ACTION_BOOT_COMPLETED and reads the shadow AlarmManager. The sound test sends intents straight
 * to NotificationService and reads the sound from the posted notification's channel.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bootRearmsTodaysAlarmsThatAreStillAhead() throws InterruptedException {
        Calendar now = Calendar.getInstance();
        // 23:59 must still lie ahead today.
        if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 58) Thread.sleep(150000);
        // The dates are read only after the possible sleep, so if the clock was at 23:58 or later
        // they belong to the new day, whose 23:59 is still ahead.
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DataBaseHelper db = new DataBaseHelper(context).open();
        // Months come 0-based from Calendar, as the table stores them, and the year goes in as
        // read.
        int m = today.get(Calendar.MONTH), d = today.get(Calendar.DATE), y = today.get(Calendar.YEAR);
        db.createNote("Tarde", m, d, y, 1, "23:59", "normal", "default");
        // A second alarm on the same date, a silent one, keeps its own.
        db.createNote("Noche", m, d, y, 1, "23:59", "normal", "");
        // 0:0 has already passed today and "none" sets no alarm, so neither may be armed; the note
        // for tomorrow is left alone too.
        db.createNote("Pasada", m, d, y, 1, "0:0", "normal", "default");
        db.createNote("Sin alarma", m, d, y, 1, "none", "normal", "default");
        db.createNote("Mañana", tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE),
                tomorrow.get(Calendar.YEAR), 1, "23:59", "normal", "default");
        db.close();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Only Tarde and Noche qualify, so exactly two alarms are expected.
        assertEquals(2, alarms.size());
        // set leaves the millisecond field from getInstance untouched, so trigger times are
        // compared in whole seconds below.
        today.set(y, m, d, 23, 59, 0);
        Set<String> texts = new HashSet<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(today.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
            texts.add(fired.getStringExtra("texto"));
            // Each intent carries its own note's sound: "" for the silent Noche and "default" for
            // Tarde.
            assertEquals(fired.getStringExtra("texto").equals("Noche") ? "" : "default", fired.getStringExtra("tono"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("Tarde", "Noche")), texts);
    }

    /**
     * cancelAll runs first, so the single notification asserted is the one this broadcast posted;
     * a null tono sends no extra at all.
     */
    private Notification fire(String tono) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent alarm = new Intent(context, NotificationService.class).putExtra("texto", "Dentista");
        if (tono != null) alarm.putExtra("tono", tono);
        context.sendBroadcast(alarm);
        // Idling the main looper delivers the broadcast before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /**
     * The sound is read from the channel, since NotificationService sets it on the channel the
     * notification names.
     */
    private Uri soundOf(Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(notification.getChannelId()).getSound();
    }

    @Test
    public void theAlarmPostsTheNoteWithItsSound() {
        Notification notification = fire(null);
        assertEquals("Dentista", notification.extras.getString(Notification.EXTRA_TEXT));
        // A missing tono and "default" both get the default notification sound, "" gets none, and
        // any other string is parsed as the sound's URI.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), soundOf(notification));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), soundOf(fire("default")));
        assertNull(soundOf(fire("")));
        Uri chosen = Uri.parse("content://media/internal/audio/media/7");
        assertEquals(chosen, soundOf(fire(chosen.toString())));
    }
}
