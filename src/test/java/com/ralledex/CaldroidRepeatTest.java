/*
 * Drives the CaldroidRepeat screen under Robolectric through three areas: holiday colouring and
 * the tap line, the pref that drops some holidays, and the note dialog opened from the menu. The
 * dialog writes one note per selected day and arms alarms only for times still ahead. Helpers
 * start the activity for a 1-based month and year, select days through the calendar's listener,
 * and fill and save the dialog. Results are read back through DataBaseHelper, the shadow
 * AlarmManager and toasts. The table persists across saves within one test, so a second save to
 * the same days shows whether rows are replaced or added.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rhappsody.calendariolaboralchile2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaldroidRepeatTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void aDefaultSoundExists() {
        // The note dialog names the default notification sound: the host needs one it can open.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Gives ShadowMediaPlayer a 1000 ms entry with no preparation delay for the default
        // sound's URI, so opening it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * month is 1-based, as the December tests pass 12; setup takes the activity through create,
     * start and resume.
     */
    private CaldroidRepeat start(int month, int year) {
        Intent intent = new Intent(context, CaldroidRepeat.class).putExtra("month", month).putExtra("year", year);
        ActivityController<CaldroidRepeat> controller = Robolectric.buildActivity(CaldroidRepeat.class, intent);
        return controller.setup().get();
    }

    private static CaldroidFragment calendar(CaldroidRepeat activity) {
        return (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
    }

    /** Taps a day on the month page that the calendar shows. */
    private static void tap(CaldroidRepeat activity, DateTime day) {
        // Of the month grids Caldroid keeps, the page whose cell 15 lies in the calendar's current
        // month is taken as the one on screen, and the day is clicked at its index there.
        CaldroidFragment calendar = calendar(activity);
        for (DateGridFragment page : calendar.getFragments()) {
            List<DateTime> cells = page.getGridAdapter().getDatetimeList();
            if (cells.get(15).getMonth() == calendar.getMonth()) {
                GridView grid = page.getGridView();
                grid.performItemClick(null, cells.indexOf(day), 0);
                return;
            }
        }
        // Reached only when no page matched the calendar's month.
        throw new AssertionError("no page shows " + day);
    }

    /**
     * Converting to DateTime and back drops the time of day, giving local midnight; for example,
     * -3 gives three days ago at 00:00.
     */
    private static Date midnight(int daysFromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, daysFromToday);
        return CalendarHelper.convertDateTimeToDate(CalendarHelper.convertDateToDateTime(cal.getTime()));
    }

    /**
     * Date.getYear counts from 1900; 2014 becomes 0 as the table stores it, and other years stay
     * as they are, so 2025 stays 2025.
     */
    private static int storedYear(Date date) {
        int year = date.getYear() + 1900;
        return year == 2014 ? 0 : year;
    }

    @Test
    public void tappingAHolidayNamesItAndASecondTapDeselects() {
        // The text colour map also holds holidays from other months of the year, as the August
        // check shows.
        CaldroidRepeat activity = start(12, 2022);
        CaldroidFragment calendar = calendar(activity);
        DateTime inmaculada = new DateTime(2022, 12, 8, 0, 0, 0, 0);
        assertEquals(R.color.red, (int) calendar.getTextColorForDateTimeMap().get(inmaculada));
        assertEquals(R.color.green, (int) calendar.getTextColorForDateTimeMap().get(new DateTime(2022, 8, 20, 0, 0, 0, 0)));

        // The first tap selects the day, shows a line ending in the holiday's name and paints the
        // day's background; the second tap clears the background but leaves the line.
        tap(activity, inmaculada);
        TextView line = activity.findViewById(R.id.textView1);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(line.getText().toString(), line.getText().toString().endsWith("2022: Inmaculada Concepción"));
        assertEquals(context.getColor(R.color.bluerep),
                ((ColorDrawable) calendar.getBackgroundForDateTimeMap().get(inmaculada)).getColor());

        tap(activity, inmaculada);
        assertFalse(calendar.getBackgroundForDateTimeMap().containsKey(inmaculada));
        assertTrue(line.getText().toString().endsWith("2022: Inmaculada Concepción"));
    }

    @Test
    public void specialHolidaysAreLeftOutWhenComesIsSet() {
        // The pref is written before the activity starts, so it applies when holidays are
        // coloured: 20 August loses its colour while 15 August stays red.
        context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).edit().putInt("comes", 1).commit();
        CaldroidRepeat activity = start(8, 2022);
        CaldroidFragment calendar = calendar(activity);
        assertNull(calendar.getTextColorForDateTimeMap().get(new DateTime(2022, 8, 20, 0, 0, 0, 0)));
        assertEquals(R.color.red, (int) calendar.getTextColorForDateTimeMap().get(new DateTime(2022, 8, 15, 0, 0, 0, 0)));
    }

    @Test
    public void theMenuOpensNoDialogWithoutASelectedDay() {
        // With no day selected, the menu item shows a toast instead of a dialog.
        CaldroidRepeat activity = start(12, 2022);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("No has seleccionado ningún día", ShadowToast.getTextOfLatestToast());
    }

    private CaldroidRepeat startThisMonth() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based and start wants 1-based, hence the +1.
        return start(today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
    }

    /** Selects the days and opens the note dialog. */
    private static Dialog openNote(CaldroidRepeat activity, Date... days) {
        // Days are selected through the listener rather than by tapping, so dates outside the
        // shown month can be picked too.
        for (Date day : days) calendar(activity).getCaldroidListener().onSelectDate(day, null);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        return ShadowDialog.getLatestDialog();
    }

    /** Selects the days, opens the note dialog and saves it with the text, colour toggle and alarm given. */
    private CaldroidRepeat save(String text, int toggle, Date... days) {
        CaldroidRepeat activity = startThisMonth();
        Dialog dialog = openNote(activity, days);
        ((EditText) dialog.findViewById(R.id.editBody)).setText(text);
        // A day that has a note opens with its colour and alarm already checked.
        if (toggle != 0 && !((CompoundButton) dialog.findViewById(toggle)).isChecked()) dialog.findViewById(toggle).performClick();
        if (!((CompoundButton) dialog.findViewById(R.id.alarmBut)).isChecked()) dialog.findViewById(R.id.alarmBut).performClick();
        TimePicker time = dialog.findViewById(R.id.timePicker1);
        assertEquals(View.VISIBLE, time.getVisibility());
        time.setCurrentHour(10);
        time.setCurrentMinute(30);
        dialog.findViewById(R.id.buttonDial).performClick();
        return activity;
    }

    @Test
    public void savingWritesTheNoteToEachSelectedDayAndArmsFutureAlarms() {
        // 10:30 three days ago is over, so only tomorrow's alarm may be armed, while both days
        // still get the note.
        Date past = midnight(-3);
        Date tomorrow = midnight(1);
        CaldroidRepeat activity = save("Dentista", R.id.toggle2, past, tomorrow);
        assertTrue(activity.isFinishing());

        DataBaseHelper db = new DataBaseHelper(context).open();
        for (Date day : new Date[] { past, tomorrow }) {
            Cursor note = db.fetchNote(day.getMonth(), day.getDate(), storedYear(day));
            assertEquals(1, note.getCount());
            assertEquals("Dentista", note.getString(note.getColumnIndexOrThrow("body")));
            // toggle2 stores colour 2, and with no sound picked tono stays "default".
            assertEquals(2, note.getInt(note.getColumnIndexOrThrow("color")));
            assertEquals("10:30", note.getString(note.getColumnIndexOrThrow("alarm")));
            assertEquals("default", note.getString(note.getColumnIndexOrThrow("tono")));
        }

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The trigger is tomorrow's midnight plus 10:30 in ms, that is (10 × 60 + 30) × 60000 =
        // 37,800,000, compared in whole seconds.
        assertEquals((tomorrow.getTime() + (10 * 60 + 30) * 60000L) / 1000, alarm.getTriggerAtMs() / 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
        assertEquals("Dentista", fired.getStringExtra("texto"));

        // Saving the same days again rewrites their notes: the table still holds two rows, now
        // with the new text.
        save("Dentista 11h", R.id.toggle2, past, tomorrow);
        assertEquals(2, db.fetchAllNotes().getCount());
        Cursor note = db.fetchNote(past.getMonth(), past.getDate(), storedYear(past));
        assertEquals("Dentista 11h", note.getString(note.getColumnIndexOrThrow("body")));

        CaldroidRepeat reopened = startThisMonth();
        // A fresh activity colours the saved day from the table, and selecting that day shows the
        // note's text.
        assertEquals(context.getColor(R.color.prd), ((ColorDrawable) calendar(reopened).getBackgroundForDateTimeMap()
                .get(CalendarHelper.convertDateToDateTime(past))).getColor());
        calendar(reopened).getCaldroidListener().onSelectDate(past, null);
        assertTrue(((TextView) reopened.findViewById(R.id.textView1)).getText().toString().endsWith(": Dentista 11h"));
    }

    @Test
    public void datesWithTheSameDigitsKeepTheirOwnAlarms() {
        // Date counts years from 1900, so both dates fall next year and both 10:30 alarms lie
        // ahead.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900;
        // Day 11 of month 1 and day 1 of month 11 join to the same digits.
        save("Cuota", R.id.toggle1, new Date(nextYear, 1, 11), new Date(nextYear, 11, 1));
        // Two alarms are expected, one per date rather than one shared by both.
        assertEquals(2, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void pickingNoSoundSavesASilentNote() {
        CaldroidRepeat activity = startThisMonth();
        Dialog dialog = openNote(activity, midnight(1));
        TextView sound = dialog.findViewById(R.id.textAudio);
        dialog.findViewById(R.id.buttonAudio).performClick();
        // The sound button starts the system ringtone picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A result with an empty intent carries no picked URI; the dialog shows this as silence
        // and saves tono as "".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("Audio: Silencio", sound.getText().toString());

        // Only a colour is chosen and the alarm switch stays off, so alarm is stored as "none".
        dialog.findViewById(R.id.toggle1).performClick();
        dialog.findViewById(R.id.buttonDial).performClick();
        Cursor note = new DataBaseHelper(context).open().fetchAllNotes();
        // The fetchAllNotes cursor starts before its first row, so it is moved there before
        // reading.
        note.moveToFirst();
        assertEquals("", note.getString(note.getColumnIndexOrThrow("tono")));
        assertEquals("none", note.getString(note.getColumnIndexOrThrow("alarm")));
    }

    @Test
    public void savingWithNoColourWritesNothing() {
        // A toggle of 0 picks no colour, so the save is refused with a toast, the activity stays
        // open and the table stays empty.
        CaldroidRepeat activity = save("Sin color", 0, midnight(1));
        assertFalse(activity.isFinishing());
        assertEquals("Tienes que seleccionar un color", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DataBaseHelper(context).open().fetchAllNotes().getCount());
    }
}
