/*
 * Fills the notes table with notes on both sides of today and checks CaldroidSampleActivityB's
 * list. Every note must appear in date order as day/month/year and its text, with the swatch of
 * its colour number, and the list must open at the first note after today. Destroying the activity
 * must close the cursor the list read from.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhappsody.calendariolaboralchile2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CaldroidSampleActivityBTest {

    @Test
    public void listsEveryNoteByDateAndScrollsToTheNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelper db = new DataBaseHelper(context).open();
        // More notes than the screen holds on either side of today, so the scroll shows.
        Calendar later = Calendar.getInstance();
        // Each pass adds one note i+1 days ahead and one on April i+1, 2016, since month 3 is
        // stored 0-based.
        for (int i = 0; i < 15; i++) {
            later.add(Calendar.DATE, 1);
            db.createNote("Luego " + i, later.get(Calendar.MONTH), later.get(Calendar.DATE), later.get(Calendar.YEAR), 5, "none", "normal", "default");
            db.createNote("Antes " + i, 3, 1 + i, 2016, 2, "none", "normal", "default");
        }
        db.createNote("Cumple", 6, 1, 2020, 1, "none", "anual", "default");
        // 2014 is stored as year 0, so Viejo sorts first and shows as 2014; the anual note gets an
        // [Anual] prefix.
        db.createNote("Viejo", 0, 5, 0, 3, "none", "normal", "default");
        db.close();

        ActivityController<CaldroidSampleActivityB> screen = Robolectric.buildActivity(CaldroidSampleActivityB.class).setup();
        ListView list = screen.get().findViewById(R.id.listView1);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 1);
        // Dates print as day/1-based month/year. Sorting by year, month and day puts Viejo at 0,
        // the 2016 notes at 1 to 15, Cumple at 16 and the future notes from 17, 32 rows in all.
        String[] texts = { "5/1/2014: Viejo", "1/4/2016: Antes 0", "1/7/2020: [Anual] Cumple",
                next.get(Calendar.DATE) + "/" + (next.get(Calendar.MONTH) + 1) + "/" + next.get(Calendar.YEAR) + ": Luego 0" };
        int[] positions = { 0, 1, 16, 17 };
        int[] swatches = { R.drawable.bgoran, R.drawable.bgpink, R.drawable.bgazul, R.drawable.bgverde };
        assertEquals(32, list.getCount());
        for (int i = 0; i < texts.length; i++) {
            View row = list.getAdapter().getView(positions[i], null, list);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.textob)).getText().toString());
            assertEquals(swatches[i], shadowOf(row.findViewById(R.id.colorpic).getBackground()).getCreatedFromResId());
        }
        // Position 17 holds the first note after today, which is where the list is scrolled.
        assertEquals(17, list.getFirstVisiblePosition());
        // Leaving the screen closes its cursor.
        screen.destroy();
        assertTrue(screen.get().mCursor.isClosed());
    }
}
