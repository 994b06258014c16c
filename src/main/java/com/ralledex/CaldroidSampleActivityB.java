/*
 * Fills a themed list screen from one cursor over all notes and keeps that cursor open until the
 * activity is destroyed. While loading, it turns each row's date into midnight epoch milliseconds,
 * held in fechas at the same index as the row. A custom binder draws each row's colour swatch and
 * "day/month/year: text" label. ordenarLista then uses fechas to choose the row to scroll to.
 */
package com.ralledex;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhappsody.calendariolaboralchile2014.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists all stored notes ordered by date and scrolls to the first upcoming one.
 */
public class CaldroidSampleActivityB extends FragmentActivity{

	private DataBaseHelper mDbHelper;
	/**
	 * Shared by onCreate, the view binder and onDestroy. The binder reads columns from it by
	 * position.
	 */
	Cursor mCursor;
	
	ArrayList<Long> fechas;
	
	ListView lv;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The theme has to be applied before setContentView for the layout to pick it up.
		int darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getInt("darkTheme", 0);
		
        if(darkTheme==0)super.setTheme(R.style.AppTheme);
        else super.setTheme(R.style.AppThemeDark);
        	
		setContentView(R.layout.selectccaa);
		
		
		mDbHelper = new DataBaseHelper(this);
	    mDbHelper.open();
		
		mCursor = mDbHelper.fetchAllNotesByDate();
		
		fechas = new ArrayList<Long>();
		
		for (int i=0;i<mCursor.getCount();i++){
			mCursor.moveToPosition(i);
			
			Calendar fecha = Calendar.getInstance();
			

			// Columns are read by index: 2 month, 3 day, 5 year. This depends on the column order
			// fetchAllNotesByDate returns.
			int year = mCursor.getInt(5);
			if(year == 0)year = 2014;
			
			fecha.set(Calendar.YEAR, year);
			fecha.set(Calendar.MONTH, mCursor.getInt(2));
			fecha.set(Calendar.DATE, mCursor.getInt(3));
			fecha.set(Calendar.HOUR_OF_DAY, 0);
			fecha.set(Calendar.MINUTE, 0);
			fecha.set(Calendar.SECOND, 0);
			fecha.set(Calendar.MILLISECOND, 0);
			
			long date = fecha.getTimeInMillis();
			
			fechas.add(date);
			
		}
       
		
		lv = (ListView) findViewById(R.id.listView1);
	    String[] from = new String[] {"year", "month", "day", "body", "color"};
	    // All four text columns target the same TextView. The binder overwrites it with one
	    // combined label, so the last binding wins.
	    int[] to = new int[]{R.id.textob,R.id.textob,R.id.textob,R.id.textob,R.id.colorpic};
	    //creamos un SimpleCursorAdapter con los datos de la BD
	    SimpleCursorAdapter notes = new SimpleCursorAdapter(this, R.layout.lrow, mCursor, from, to);
	    
	    notes.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
	        @Override
	        public boolean setViewValue(View view, Cursor cursor, int column) {
	            int viewId = view.getId();
	            if(viewId == R.id.colorpic){
	        		// Reads mCursor rather than the cursor argument. The adapter was built on
	        		// mCursor, so it is already at the row being bound.
	        		int color = mCursor.getInt(4);
	        		
	        		// The stored colour value is matched either against resource ids or against
	        		// the codes 1 to 5. A value matching none of them leaves the background
	        		// unchanged.
	        		if(color == R.color.blue || color == R.dimen.cardview_default_radius || color == 1){
	        			view.setBackgroundResource(R.drawable.bgazul);
	        		}
	        		else if(color == R.color.old || color == R.dimen.notification_subtext_size || color == 3){
	        			view.setBackgroundResource(R.drawable.bgoran);
	        		}
	        		else if(color == R.color.prd || color == 2131099673 || color == 2){
	        			view.setBackgroundResource(R.drawable.bgpink);
	        		}
	        		else if(color == R.color.brd || color == R.dimen.compat_button_inset_horizontal_material || color == 4){
	        			view.setBackgroundResource(R.drawable.bgyellow);
	        		}
	        		else if(color == R.color.grerd || color == R.dimen.notification_right_side_padding_top || color == 5){
	        			view.setBackgroundResource(R.drawable.bgverde);
	        		}

	            }
	            else if (viewId == R.id.textob) {  // Date field
	            		String typem;
	            		int year = mCursor.getInt(5);
	            		if(year==0)year = 2014;
	            		String texto = mCursor.getString(1);
		            	// Column 7 holds the repeat type. Yearly notes get an "[Anual] " prefix.
		            	if(mCursor.getString(7).equals("anual"))texto = "[Anual] "+mCursor.getString(1);
		            	// The month is shown one-based. Day 5, month 0, year 0 becomes "5/1/2014:
		            	// text".
		            	typem = Integer.toString(mCursor.getInt(3))+"/"+Integer.toString(mCursor.getInt(2)+1)+"/"+Integer.toString(year)+": "+texto;
		            	
	            	
	                TextView textObtainer = (TextView) view;
	                
	                textObtainer.setText(typem);
	            }
	            // Returning true for every view stops the adapter's default text binding,
	            // including on the swatch.
	            return true; // todos los campos quedan gestionados aquí
	        }
	    });
	    
	    
	    
	    lv.setAdapter(notes);
	    
	   // Runs after setAdapter so the list has rows to select.
	   ordenarLista();
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list reads mCursor until the screen goes, so both are released only here.
		mCursor.close();
		mDbHelper.close();
	}

	public void ordenarLista() {
		Long ahora = System.currentTimeMillis();
		int pos = 0;
		for(int i= 0;i<fechas.size();i++){
			Log.d("wat","ah"+String.valueOf(fechas.get(i))+" "+ahora);
			// Dates are at midnight, so a note for today counts as past once the day has begun.
			// The first date later than now wins.
			if(ahora<fechas.get(i)){
				pos = i;
				// Pushes i past the end to stop the loop.
				i = fechas.size()+1;
			}
		}
		// If no note is upcoming, pos stays 0 and the list shows its top.
		lv.setSelection(pos);
	}

}
