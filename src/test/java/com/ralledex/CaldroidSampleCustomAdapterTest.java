/*
 * Puts CaldroidSampleCustomAdapter inside a real CaldroidFragment and checks how it draws cells of
 * the current month: a day outside the month, a disabled day, a selected day and today. The
 * fragment subclass swaps in the adapter. The test disables and selects two days chosen away from
 * today, then attaches the fragment. Finally it finds the adapter of the page showing this month
 * and inflates single cells from it.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rhappsody.calendariolaboralchile2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaldroidSampleCustomAdapterTest {

    /** The README's example: a CaldroidFragment that hands Caldroid the custom adapter. */
    public static class CustomCaldroidFragment extends CaldroidFragment {
        @SuppressWarnings("unchecked")
        @Override
        public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
            // Caldroid asks for an adapter for each month page, so every page gets the custom
            // adapter built with the fragment's current data and extraData.
            return new CaldroidSampleCustomAdapter(getActivity(), month, year,
                    (HashMap<String, Object>) getCaldroidData(), (HashMap<String, Object>) extraData);
        }
    }

    @Test
    public void cellsShowTheirDayAndState() {
        Calendar cal = Calendar.getInstance();
        DateTime today = CalendarHelper.convertDateToDateTime(cal.getTime());
        // The two test days sit in the half of the month away from today, so neither is today: on
        // the 10th they are the 20th and 21st, and on the 25th they are the 5th and 6th.
        int first = today.getDay() <= 14 ? 20 : 5;
        DateTime disabled = new DateTime(today.getYear(), today.getMonth(), first, 0, 0, 0, 0);
        DateTime selected = new DateTime(today.getYear(), today.getMonth(), first + 1, 0, 0, 0, 0);

        CustomCaldroidFragment caldroid = new CustomCaldroidFragment();
        Bundle args = new Bundle();
        args.putInt(CaldroidFragment.MONTH, today.getMonth());
        args.putInt(CaldroidFragment.YEAR, today.getYear());
        caldroid.setArguments(args);
        caldroid.setDisableDates(new ArrayList<>(Collections.singletonList(CalendarHelper.convertDateTimeToDate(disabled))));
        caldroid.setSelectedDate(CalendarHelper.convertDateTimeToDate(selected));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its pages and adapters exist for the lines
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, caldroid).commitNow();

        CaldroidGridAdapter adapter = null;
        // The page whose cell 15 lies in this month supplies the adapter under test.
        for (DateGridFragment page : caldroid.getFragments()) {
            if (page.getGridAdapter().getDatetimeList().get(15).getMonth() == today.getMonth()) adapter = page.getGridAdapter();
        }
        assertEquals(CaldroidSampleCustomAdapter.class, adapter.getClass());
        List<DateTime> cells = adapter.getDatetimeList();

        // Cell 41, the last of the 42, is taken as a day outside the month, shown with its number
        // in darker gray.
        View outside = adapter.getView(41, null, null);
        assertEquals(Integer.toString(cells.get(41).getDay()), text(outside).getText().toString());
        assertEquals(activity.getColor(R.color.caldroid_darker_gray), text(outside).getCurrentTextColor());

        // A disabled day gets Caldroid's disabled text colour and the disable_cell background.
        View off = adapter.getView(cells.indexOf(disabled), null, null);
        assertEquals(CaldroidFragment.disabledTextColor, text(off).getCurrentTextColor());
        assertEquals(R.drawable.disable_cell, shadowOf(off.getBackground()).getCreatedFromResId());

        // The selected day keeps its number, drawn in black on sky blue.
        View chosen = adapter.getView(cells.indexOf(selected), null, null);
        assertEquals(Integer.toString(selected.getDay()), text(chosen).getText().toString());
        assertEquals(Color.BLACK, text(chosen).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.caldroid_sky_blue), ((ColorDrawable) chosen.getBackground()).getColor());

        View now = adapter.getView(cells.indexOf(today), null, null);
        // Today is framed by the red_border drawable.
        assertEquals(R.drawable.red_border, shadowOf(now.getBackground()).getCreatedFromResId());
    }

    private static TextView text(View cell) {
        return cell.findViewById(R.id.tv1);
    }
}
