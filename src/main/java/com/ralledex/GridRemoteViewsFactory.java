/*
 * Builds a 42-cell month grid for a home-screen collection widget, one RemoteViews per cell,
 * showing the current month and the spill-over days of the months before and after it. For each
 * cell, getViewAt maps the grid position to a day, colors Sundays, greys neighbouring-month days,
 * and sets a background from a note color fetched through DataBaseHelper. It then colors holidays
 * from integer-array resources for 2017 to 2021 and marks today. The helper is opened in onCreate
 * and closed in onDestroy, so getViewAt depends on onCreate having run first. Each cell carries a
 * fill-in intent with the day, month and year it shows.
 */
package com.ralledex;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rhappsody.calendariolaboralchile2014.R;

import java.util.Calendar;
import java.util.Date;

class GridRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * Forty-two cells give six rows of seven columns, enough for any month whichever weekday its
	 * first day falls on.
	 */
	private static final int mCount = 42;
	private Context mContext;
	/**
	 * Falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the launching intent has no widget
	 * id extra.
	 */
	private int mAppWidgetId;
	/**
	 * Each daysN array is paired index by index with monthsN, so entry i of both names one date;
	 * the pairs are reloaded on every getViewAt call.
	 */
	int[] days8, days10, days9, days11,days12, days13, days14, days15, days16, days17, days3;
	/**
	 * Month entries are compared directly with Calendar.MONTH, so a date only matches when its
	 * month uses that zero-based numbering.
	 */
	int[] months8, months10, months9, months11,months12, months13, months14, months15, months16, months17, months3;
	/**
	 * Created and opened in onCreate and closed in onDestroy; getViewAt queries it with
	 * fetchNote(month, day, year) for every cell.
	 */
	private DataBaseHelper mDbHelper;
	Date selectedDate;


	public GridRemoteViewsFactory(Context context, Intent intent) {
		mContext = context;
		mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
		// getViewAt reads through this helper for each cell, so it must be open before the host
		// asks for any view.
		mDbHelper = new DataBaseHelper(mContext);
		mDbHelper.open();
	}

	@Override
	public void onDataSetChanged() {

	}

	@Override
	public void onDestroy() {
		// Ends the helper's use when the host tears the factory down; no cell can be built after
		// this.
		mDbHelper.close();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public RemoteViews getViewAt(int position) {

		// Read again on each call, so a change to the "comes" flag takes effect the next time the
		// grid is rebuilt.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);


		selectedDate = new Date(System.currentTimeMillis());
		int prov = sharedPreferences.getInt("prov",0);
		int ccaa = sharedPreferences.getInt("ccaa",0);

	
		// These pairs load regardless of any preference; days8/months8 through days16/months16
		// serve 2017 to 2021 in turn and later drive the red text.
		days8 = mContext.getResources().getIntArray(R.array.dias_chile_nacionales_diecisiete);
		months8 = mContext.getResources().getIntArray(R.array.meses_chile_nacionales_diecisiete);



		days10 = mContext.getResources().getIntArray(R.array.dias_chile_nacionales_dieciocho);
		months10 = mContext.getResources().getIntArray(R.array.meses_chile_nacionales_dieciocho);

		days12 = mContext.getResources().getIntArray(R.array.dias_chile_nacionales_diecinueve);
		months12 = mContext.getResources().getIntArray(R.array.meses_chile_nacionales_diecinueve);

		days14 = mContext.getResources().getIntArray(R.array.dias_chile_nacionales_veinte);
		months14 = mContext.getResources().getIntArray(R.array.meses_chile_nacionales_veinte);

		days16 = mContext.getResources().getIntArray(R.array.dias_chile_nacionales_2021);
		months16 = mContext.getResources().getIntArray(R.array.meses_chile_nacionales_2021);


		// Only when "comes" is 0, or was never stored, are the pairs used for green text loaded.
		if( sharedPreferences.getInt("comes",0) == 0) {

			days9 = mContext.getResources().getIntArray(R.array.dias_chile_especiales_diecisiete);
			months9 = mContext.getResources().getIntArray(R.array.meses_chile_especiales_diecisiete);

			days11 = mContext.getResources().getIntArray(R.array.dias_chile_especiales_dieciocho);
			months11 = mContext.getResources().getIntArray(R.array.meses_chile_especiales_dieciocho);

			days13 = mContext.getResources().getIntArray(R.array.dias_chile_especiales_diecinueve);
			months13 = mContext.getResources().getIntArray(R.array.meses_chile_especiales_diecinueve);


			days15 = mContext.getResources().getIntArray(R.array.dias_chile_especiales_veinte);
			months15 = mContext.getResources().getIntArray(R.array.meses_chile_especiales_veinte);


			days17 = mContext.getResources().getIntArray(R.array.dias_chile_especiales_2021);
			months17 = mContext.getResources().getIntArray(R.array.meses_chile_especiales_2021);
		}
		else{
			// Zero-length arrays make every green-text loop below run no iterations, so those
			// dates keep whatever color they would otherwise get.
			days9 = new int[0];
			months9 = new int[0];

			days11 = new int[0];
			months11 = new int[0];

			days13 = new int[0];
			months13 = new int[0];

			days15 = new int[0];
			months15 = new int[0];

			days17 = new int[0];
			months17 = new int[0];
		}


		// A fresh RemoteViews is built for each cell, so every color set below is a default or an
		// override for this cell only.
		RemoteViews row = new RemoteViews(mContext.getPackageName(),
				R.layout.wrow);
		// Placeholder text; it is replaced by the computed day number once the cell's date is
		// known.
		row.setTextViewText(R.id.calendar_tv, Integer
						.toString(position));
		// Clears the today marker; only a current-month cell whose day equals today's date sets it
		// red again further down.
		row.setInt(R.id.today_tv, "setBackgroundColor", Color.TRANSPARENT);

		//inicio de semana dependiendo de la preferencia.
		int inicio_de_semana=0;
		final SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Defaults to 1 when "weekstart" is unset; 1 puts Monday in column 0 and 0 puts Sunday
		// there, which the offset for x and the Sunday check both depend on.
		inicio_de_semana = sPrefs.getInt("weekstart",1);
		//--------------------------------

		Bundle fillIntentExtras = new Bundle();
		Intent fillInIntent = new Intent();

		/*
		 * Donde Position es el identificar del view en la tabla me pongo mentalmente
		 * que position 0 es la posicion 1,1 de la tabla y el position 41 es el position
		 * 6,7 de la tabla.  Entonces basta con un mod 7 para obtener los domingos de cada semana.
		*/

		int domingo = position % 7;

		// With a Monday start Sunday is column 6, with a Sunday start it is column 0;
		// neighbouring-month and holiday colors set later override this text color.
		if(domingo==6 && inicio_de_semana==1) {
			row.setTextColor(R.id.calendar_tv, Color.RED);
		}
		else if(domingo==0 && inicio_de_semana==0) {
			row.setTextColor(R.id.calendar_tv,Color.RED);
		}
		else{
			row.setTextColor(R.id.calendar_tv, Color.BLACK);
		}

		// Color Selected for Day
		//selecionando el mes correcto para el caso de día fuera de limites en este mes
		//teniendo el inicio de semana, vemos la lógica dependiendo si de pueden
		//seleccionar días anteriores o posteriores al mes seleccionado. dependiendo de
		//ese valor se toma el día actual.

		Calendar c_now = Calendar.getInstance();
		// Set to the 1st of the current month; the previous- and next-month branches move this
		// same object, so its date is only meaningful until one of them changes it.
		Calendar mycal = java.util.Calendar.getInstance();
		mycal.set(c_now.get(Calendar.YEAR),  c_now.get(Calendar.MONTH), 1);
		// Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7.
		int weekdayOfTheInitialDate = mycal.get(Calendar.DAY_OF_WEEK);
		// Sunday becomes 8, so Monday to Sunday read 2 to 8 and a month starting on Sunday puts
		// day 1 at the end of the week for a Monday start.
		if(weekdayOfTheInitialDate == Calendar.SUNDAY){
			weekdayOfTheInitialDate = 8;
		}

		// Number of days in the current month, e.g. 30 for a 30-day month; x values from this
		// upward belong to the next month.
		int currMonth = Calendar.getInstance().getActualMaximum(Calendar.DATE);
		// Zero-based day of the current month for this cell. Example: the month starts Wednesday
		// (4) with weekstart 1, so x = position - 3 + 1; position 0 gives -2, position 2 gives 0
		// (day 1). With weekstart 0, position 3 gives day 1.
		int x = position - (weekdayOfTheInitialDate - 1) + inicio_de_semana;

		//----------------------

		/** Functionality of inclusions of blue color events. */

		if (x < 0) {
			// color de los dias anteriores

			// last day of the previous month
			Calendar cal = mycal;
			// Steps mycal back from the 1st to the last day of the previous month, also rolling
			// the year back when the current month is January.
			cal.add(Calendar.DATE, -1);
			// Length of the previous month. With 30 days and x = -2 the cell shows 30 + (-2) + 1 =
			// 29; x is later set to 28 so the shared x + 1 label still reads 29.
			int noDayBefore = cal.getActualMaximum(Calendar.DATE);
			fillIntentExtras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
			fillIntentExtras.putInt("yearOfWidget", cal.get(Calendar.YEAR));

			row.setTextColor(R.id.calendar_tv, Color.LTGRAY);
			// Looks up the note for that previous-month day, using the previous month's zero-based
			// month and its year.
			Cursor mypreviousdaymonthyear = mDbHelper.fetchNote(cal.get(Calendar.MONTH), (noDayBefore + x) + 1, cal.get(Calendar.YEAR));
			if (mypreviousdaymonthyear.getCount() > 0) {

				int noteColor = mypreviousdaymonthyear.getInt(mypreviousdaymonthyear
						.getColumnIndexOrThrow("color"));
				// Each color group accepts three stored forms: a color resource id, a second
				// value, or a small code from 1 to 5. Any other value, or no row at all, leaves a
				// white background.
				switch (noteColor) {
					case R.color.blue:
					case R.dimen.cardview_default_radius:
					case 1:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.blue));
						break;

					case R.color.old:
					case R.dimen.notification_subtext_size:
					case 3:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.old));
						break;

					case R.color.prd:
					case 2131099673:
					case 2:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.prd));
						break;

					case R.color.brd:
					case R.dimen.compat_button_inset_horizontal_material:
					case 4:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.brd));
						break;

					case R.color.grerd:
					case R.dimen.notification_right_side_padding_top:
					case 5:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.grerd));
						break;

					default:
						row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
						break;
				}
			} else {
				row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
			}
			// Closed in every path here before the holiday checks, so one cursor is open per cell
			// at most.
			mypreviousdaymonthyear.close();

			//verificando colores de los feriados y prints de los feriados
			if(cal.get(Calendar.YEAR)==2017) {
				// Holiday years are checked on the shown day's own year, so December days seen
				// from January use the previous year's arrays. The red pass runs after the green
				// one, so a date in both lists ends up red. Years outside 2017 to 2021 get no
				// holiday color.
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months9.length; i++) {
						if (months9[i] == cal.get(Calendar.MONTH) && days9[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months8.length; i++) {
						if (months8[i] == cal.get(Calendar.MONTH) && days8[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// Same check for 2018 using days11/months11 for green and days10/months10 for red.
			if(cal.get(Calendar.YEAR)==2018) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months11.length; i++) {
						if (months11[i] == cal.get(Calendar.MONTH) && days11[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months10.length; i++) {
						if (months10[i] == cal.get(Calendar.MONTH) && days10[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// Same check for 2019 using days13/months13 for green and days12/months12 for red.
			if(cal.get(Calendar.YEAR)==2019) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months13.length; i++) {
						if (months13[i] == cal.get(Calendar.MONTH) && days13[i] == (noDayBefore + x) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months12.length; i++) {
						if (months12[i] == cal.get(Calendar.MONTH) && days12[i] == (noDayBefore + x) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// Same check for 2020 using days15/months15 for green and days14/months14 for red.
			if(cal.get(Calendar.YEAR)==2020) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months15.length; i++) {
						if (months15[i] == cal.get(Calendar.MONTH) && days15[i] == (noDayBefore + x) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months14.length; i++) {
						if (months14[i] == cal.get(Calendar.MONTH) && days14[i] == (noDayBefore + x) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// Same check for 2021 using days17/months17 for green and days16/months16 for red.
			if(cal.get(Calendar.YEAR)==2021) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months17.length; i++) {
						if (months17[i] == cal.get(Calendar.MONTH) && days17[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months16.length; i++) {
						if (months16[i] == cal.get(Calendar.MONTH) && days16[i] == (noDayBefore + x)+1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// day index within the previous month
			x = noDayBefore + x;

			/** Color of the next day on nextday days of this actual month */
		} else if (x >= currMonth) {

			// first day of the next month
			Calendar cal = mycal;
			// mycal is still the 1st of the current month here, so adding a month gives the 1st of
			// the next month, rolling the year at December.
			cal.add(Calendar.MONTH, 1);
			fillIntentExtras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
			fillIntentExtras.putInt("yearOfWidget", cal.get(Calendar.YEAR));

			row.setTextColor(R.id.calendar_tv, Color.LTGRAY);
			// Day within the next month: with currMonth 31 and x = 31 this asks for day 1; x is
			// later reduced by currMonth so the label matches.
			Cursor mynextdaymonthyear = mDbHelper.fetchNote(cal.get(Calendar.MONTH), (x - currMonth) + 1, cal.get(Calendar.YEAR));

			if (mynextdaymonthyear.getCount() > 0) {
				int noteColor = mynextdaymonthyear.getInt(mynextdaymonthyear
						.getColumnIndexOrThrow("color"));
				switch (noteColor) {
					case R.color.blue:
					case R.dimen.cardview_default_radius:
					case 1:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.blue));
						break;

					case R.color.old:
					case R.dimen.notification_subtext_size:
					case 3:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.old));
						break;

					case R.color.prd:
					case 2131099673:
					case 2:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.prd));
						break;

					case R.color.brd:
					case R.dimen.compat_button_inset_horizontal_material:
					case 4:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.brd));
						break;

					case R.color.grerd:
					case R.dimen.notification_right_side_padding_top:
					case 5:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.grerd));
						break;

					default:
						row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
						break;
				}
			} else {
				row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
			}
			// Released before the holiday loops, which need only cal and x.
			mynextdaymonthyear.close();

			//verificando colores de los feriados y prints de los feriados
			if(cal.get(Calendar.YEAR)==2017) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months9.length; i++) {
						if (months9[i] == cal.get(Calendar.MONTH) && days9[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months8.length; i++) {
						if (months8[i] == cal.get(Calendar.MONTH) && days8[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2018) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months11.length; i++) {
						if (months11[i] == cal.get(Calendar.MONTH) && days11[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months10.length; i++) {
						if (months10[i] == cal.get(Calendar.MONTH) && days10[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2019) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months13.length; i++) {
						if (months13[i] == cal.get(Calendar.MONTH) && days13[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months12.length; i++) {
						if (months12[i] == cal.get(Calendar.MONTH) && days12[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2020) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months15.length; i++) {
						if (months15[i] == cal.get(Calendar.MONTH) && days15[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months14.length; i++) {
						if (months14[i] == cal.get(Calendar.MONTH) && days14[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2021) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months17.length; i++) {
						if (months17[i] == cal.get(Calendar.MONTH) && days17[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months16.length; i++) {
						if (months16[i] == cal.get(Calendar.MONTH) && days16[i] == (x - currMonth) + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// day index within the next month
			x = x - currMonth;

			/** Color of the selected day number on this actual month */
		} else {
			// A fresh Calendar at the current time, since mycal is not moved in this branch; it
			// also supplies today's date for the marker below.
			Calendar cal = java.util.Calendar.getInstance();
			// Days of the current month need no offset: x of 0 to currMonth - 1 maps to days 1 to
			// currMonth.
			Cursor mycurrentdaymonthyear = mDbHelper.fetchNote(cal.get(Calendar.MONTH), x + 1,
					cal.get(Calendar.YEAR));

			// Unlike the other branches, the month and year stored here are today's, so a click on
			// a current-month cell reports the current month.
			fillIntentExtras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
			fillIntentExtras.putInt("yearOfWidget", cal.get(Calendar.YEAR));
			if (mycurrentdaymonthyear.getCount() > 0) {
				int noteColor = mycurrentdaymonthyear.getInt(mycurrentdaymonthyear
						.getColumnIndexOrThrow("color"));
				switch (noteColor) {
					case R.color.blue:
					case R.dimen.cardview_default_radius:
					case 1:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.blue));
						break;

					case R.color.old:
					case R.dimen.notification_subtext_size:
					case 3:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.old));
						break;

					case R.color.prd:
					case 2131099673:
					case 2:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.prd));
						break;

					case R.color.brd:
					case R.dimen.compat_button_inset_horizontal_material:
					case 4:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.brd));
						break;

					case R.color.grerd:
					case R.dimen.notification_right_side_padding_top:
					case 5:
						row.setInt(R.id.calendar_tv, "setBackgroundColor",
								mContext.getResources().getColor(R.color.grerd));
						break;

					default:
						row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
						break;
				}
			} else {
				row.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
			}
			mycurrentdaymonthyear.close();

			//verificando colores de los feriados y prints de los feriados
			if(cal.get(Calendar.YEAR)==2017) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months9.length; i++) {
						if (months9[i] == cal.get(Calendar.MONTH) && days9[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months8.length; i++) {
						if (months8[i] == cal.get(Calendar.MONTH) && days8[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2018) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months11.length; i++) {
						if (months11[i] == cal.get(Calendar.MONTH) && days11[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months10.length; i++) {
						if (months10[i] == cal.get(Calendar.MONTH) && days10[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2019) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months13.length; i++) {
						if (months13[i] == cal.get(Calendar.MONTH) && days13[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months12.length; i++) {
						if (months12[i] == cal.get(Calendar.MONTH) && days12[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2020) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months15.length; i++) {
						if (months15[i] == cal.get(Calendar.MONTH) && days15[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months14.length; i++) {
						if (months14[i] == cal.get(Calendar.MONTH) && days14[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			if(cal.get(Calendar.YEAR)==2021) {
				for (int j = 0; j < 1; j++) {//9, 11, 13, 15, 17 fecha especiales
					for (int i = 0; i < months17.length; i++) {
						if (months17[i] == cal.get(Calendar.MONTH) && days17[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
						}
					}

					for (int i = 0; i < months16.length; i++) {
						if (months16[i] == cal.get(Calendar.MONTH) && days16[i] == x + 1) {
							row.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
						}
					}
				}
			}

			// Only this branch can mark today, so a neighbouring-month cell with the same day
			// number never gets the red marker.
			if (cal.get(Calendar.DATE) == (x + 1)) {
				row.setInt(R.id.today_tv, "setBackgroundColor", Color.RED);
			}
		}
		// By now every branch has turned x into a zero-based day of the month shown, so x + 1 is
		// always the calendar day printed in the cell.
		row.setTextViewText(R.id.calendar_tv, Integer.toString(x + 1));
		// With monthOfWidget (zero-based, from Calendar.MONTH) and yearOfWidget set in the branch
		// above, this gives the full date the cell shows.
		fillIntentExtras.putInt("dayOfWidget", x + 1);
		fillInIntent.putExtras(fillIntentExtras);
		// Using the position as the action gives each of the 42 cells a different action string,
		// so their fill-in intents never compare equal to one another.
		fillInIntent.setAction(Integer.toString(position) + " ");
		// The fill-in intent is merged into the click template that the widget host sets on the
		// collection view.
		row.setOnClickFillInIntent(R.id.calendar_tv, fillInIntent);

		return row;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the host show its default loading view while cells are built.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Every cell is inflated from the same wrow layout, so one view type is enough.
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
