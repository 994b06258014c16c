/*
 * Checks the month widget end to end. MonthWidgetProvider binds the grid to GridWidgetService, and
 * the factory that service returns builds 42 day cells from the notes table and the current date.
 * The test swaps the factory's DataBaseHelper for one that records each fetchNote cursor, then
 * draws every cell. Each cell's date is read back from its fill-in intent. The test then checks
 * order, colours, the today mark and that each lookup was closed.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.rhappsody.calendariolaboralchile2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridRemoteViewsFactoryTest {

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The fill-in intent that the cell hands the host, which keeps it until the cell is tapped. */
    private static Intent fillInIntent(RemoteViews views) {
        // The fill intent is read by reflection from the action list: the first SetOnClickResponse
        // action's response holds it.
        for (Object action : (List<?>) ReflectionHelpers.getField(views, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        return null;
    }

    @Test
    public void theWidgetShowsTheMonthWithNotesAndToday() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar today = Calendar.getInstance();
        DataBaseHelper db = new DataBaseHelper(context).open();
        // A note on the 10th of this month with colour 4 should tint that cell.
        db.createNote("Pago", today.get(Calendar.MONTH), 10, today.get(Calendar.YEAR), 4, "none", "normal", "default");
        db.close();

        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // Creating the widget runs the provider's update, whose remote adapter is set on
        // widget_grid.
        int widget = shadowOf(widgets).createWidget(MonthWidgetProvider.class, R.layout.widget_month);
        assertEquals(R.id.widget_grid, shadowOf(widgets).getViewFor(widget).getId());
        Intent intent = new Intent(context, GridWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(GridWidgetService.class).onGetViewFactory(intent);
        factory.onCreate();
        // Six weeks of seven days give 42 cells.
        assertEquals(42, factory.getCount());
        // Every note lookup of a cell is closed once the cell is drawn.
        final List<Cursor> lookups = new ArrayList<Cursor>();
        ((DataBaseHelper) ReflectionHelpers.getField(factory, "mDbHelper")).close();
        ReflectionHelpers.setField(factory, "mDbHelper", new DataBaseHelper(context) {
            @Override
            public Cursor fetchNote(int month, int day, int year) {
                Cursor cursor = super.fetchNote(month, day, year);
                lookups.add(cursor);
                return cursor;
            }
        }.open());

        Calendar expected = null;
        int marked = 0;
        for (int i = 0; i < 42; i++) {
            RemoteViews views = factory.getViewAt(i);
            View cell = views.apply(context, new FrameLayout(context));
            TextView day = cell.findViewById(R.id.calendar_tv);
            Intent fill = fillInIntent(views);
            int d = fill.getIntExtra("dayOfWidget", 0), m = fill.getIntExtra("monthOfWidget", -1), y = fill.getIntExtra("yearOfWidget", 0);
            // The first cell's fill-in date seeds expected; its month is 0-based, like Calendar's.
            if (expected == null) {
                expected = Calendar.getInstance();
                expected.set(y, m, d);
            }
            // The cells run day after day, each naming its own date.
            assertEquals(expected.get(Calendar.DATE) + "/" + expected.get(Calendar.MONTH) + "/" + expected.get(Calendar.YEAR), d + "/" + m + "/" + y);
            assertEquals(Integer.toString(d), day.getText().toString());
            boolean thisMonth = m == today.get(Calendar.MONTH);
            // Days from the neighbouring months are light gray.
            if (!thisMonth) assertEquals(Color.LTGRAY, day.getCurrentTextColor());
            // Weeks start on Monday by default, so Sundays stand in the last column, in red.
            else assertEquals(expected.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? Color.RED : Color.BLACK, day.getCurrentTextColor());
            // Only the noted day in this month gets the note colour; every other cell stays white.
            if (thisMonth && d == 10) assertEquals(context.getColor(R.color.brd), background(day));
            else assertEquals(Color.WHITE, background(day));
            // A red today_tv marks today, and it must appear on exactly one cell, the one matching
            // today's day and month.
            if (background(cell.findViewById(R.id.today_tv)) == Color.RED) {
                marked++;
                assertEquals(today.get(Calendar.DATE) + "/" + today.get(Calendar.MONTH), d + "/" + m);
            }
            expected.add(Calendar.DATE, 1);
        }
        assertEquals(1, marked);
        // There is one lookup per cell, and each is closed once its cell is drawn.
        assertEquals(42, lookups.size());
        for (Cursor cursor : lookups) assertTrue(cursor.isClosed());
        factory.onDestroy();
    }
}
