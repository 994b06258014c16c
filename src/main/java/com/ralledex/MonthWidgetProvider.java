package com.ralledex;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.rhappsody.calendariolaboralchile2014.R;

/** The month widget: a 7-column grid whose cells GridWidgetService supplies. */
public class MonthWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			Intent intent = new Intent(context, GridWidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The data keeps each widget's intent distinct, so each gets its own factory.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month);
			views.setRemoteAdapter(R.id.widget_grid, intent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		// The cells are rebuilt from the current date, so a periodic update moves them to a new day.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_grid);
	}
}
