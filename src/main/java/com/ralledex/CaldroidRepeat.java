/*
 * Lets the user pick several days on a month calendar and save one note, colour and optional alarm
 * to every picked day at once. onCreate loads per-year holiday day and month arrays from
 * resources, opens the notes database and configures a CaldroidFragment. setCustomResourceForDates
 * then colours holiday text and, through populateFields, paints note backgrounds and the current
 * selection. Each tap toggles a date in the parallel arrayDate and arrayDateSt lists, refreshes
 * the caption through refreshTexto and repaints. The menu action opens the dialog built by
 * saveForMultiple, which writes a row per date through saveState, sets or cancels one alarm per
 * row and then finishes the activity; year 2014 is stored as 0 in every database key used here.
 */
package com.ralledex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.rhappsody.calendariolaboralchile2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CaldroidRepeat extends FragmentActivity {
	Button audioButton;
	TextView text;
	TextView textoAudio;
	Date dat;
	/**
	 * National holiday names, one array per year: nacionales for 2014 up to nacionales9 for 2022.
	 * Index i names the date at index i of the matching pair: days for 2014, days3 for 2015, days5
	 * for 2016, and so on to days17 for 2022.
	 */
	String[] nacionales;
	String[] nacionales2;
	String[] nacionales3;
	String[] nacionales4;
	String[] nacionales5;
	String[] nacionales6;
	String[] nacionales7;
	String[] nacionales8;
	String[] nacionales9;
	/**
	 * Special-day names, one array per year: especiales for 2014 (always empty) up to especiales9
	 * for 2022. They pair with days2, days4 and so on to days18, index by index.
	 */
	String[] especiales;
	String[] especiales2;
	String[] especiales3;
	String[] especiales4;
	String[] especiales5;
	String[] especiales6;
	String[] especiales7;
	String[] especiales8;
	String[] especiales9;
	String[] provs;
	String[] provs2;
	/**
	 * Dates selected in the calendar, in tap order. arrayDateSt holds the same days as MM/dd/yyyy
	 * strings, and the two lists are always added to and removed from together.
	 */
	ArrayList<Date> arrayDate;
	ArrayList<String> arrayDateSt;
	/**
	 * Day, 0-based month and stored year of the day being read or saved. The year is 0 for 2014
	 * and the full year otherwise, e.g. 2015.
	 */
	int diauno;
	int mesuno;
	int yearuno;
	/**
	 * Colour of the note being edited: a code from 1 to 5 once a toggle is pressed, otherwise the
	 * value read from the database, or R.color.white for a new note.
	 */
	int color;
	Date diasele;
	/**
	 * Paired day and month arrays, one pair per year. days, days3, days5 … days17 hold national
	 * holidays for 2014 to 2022; days2, days4 … days18 hold the special days for the same years.
	 */
	int[] days;
	int[] months;
	int[] days2;
	int[] months2;
	int[] days3;
	int[] months3;
	int[] days4;
	int[] months4;
	int[] days5;
	int[] months5;
	int[] days6;
	int[] months6;
	int[] days7;
	int[] months7;
	int[] days8;
	int[] months8;
	int[] days9;
	int[] months9;
	int[] days10;
	int[] months10;
	int[] days11;
	int[] months11;
	int[] days12;
	int[] months12;
	int[] days13;
	int[] months13;
	int[] days14;
	int[] months14;
	int[] days15;
	int[] months15;
	int[] days16;
	int[] months16;
	int[] days17;
	int[] months17;
	int[] days18;
	int[] months18;
	boolean showad = false;
	String[] colores = { "Blanco", "Azul", "Naranja", "Lila", "Amarillo" };
	private CaldroidFragment caldroidFragment;
	private CaldroidFragment dialogCaldroidFragment;
	FragmentTransaction t;
	CheckBox checkb;
	CheckBox checkAnual;
	private DataBaseHelper mDbHelper;
	/**
	 * Note text per cursor position, rebuilt by each populateFields call.
	 */
	String[] bodies;
	String body;
	TimePicker timep;
	LinearLayout tonoView;
	File archivo;
	String nombrebackup;
	/**
	 * Tone of the note being edited: "default" for the default notification sound, an empty string
	 * for silence, or a ringtone URI string.
	 */
	String thisTono;



	
	/**
	 * Builds a date-to-text-colour map for holidays, red for national and green for special days,
	 * each array pair placed in its own year, then hands it to the fragment along with note
	 * backgrounds and the date range. Because map.put replaces an earlier key, a date present in
	 * both pairs of a year keeps the colour of the later loop: green for 2014 and 2015, red from
	 * 2016 on.
	 */
	private void setCustomResourceForDates() {
		// One Calendar is reused, and set(year, month, day) keeps the current time of day, so two
		// entries for the same day give equal Date keys.
		Calendar cal = Calendar.getInstance();

		HashMap<Date, Integer> map= new HashMap<Date, Integer>();

		for (int i=0;i<days.length;i++) {
			// Month values are passed to Calendar here and compared with Date.getMonth() in
			// refreshTexto, so they are 0-based, e.g. 0 for January.
			cal.set(2014, months[i], days[i]);
			map.put(cal.getTime(), R.color.red);
		}
		for (int i=0;i<days2.length;i++) {
			cal.set(2014, months2[i], days2[i]);
			map.put(cal.getTime(), R.color.green);
		}
		
		for (int i=0;i<days3.length;i++) {
			cal.set(2015, months3[i], days3[i]);
			map.put(cal.getTime(), R.color.red);
		}
		for (int i=0;i<days4.length;i++) {
			cal.set(2015, months4[i], days4[i]);
			map.put(cal.getTime(), R.color.green);
		}
		// From 2016 the special-day loop runs first, so the red national colour wins on a shared
		// date.
		for (int i=0;i<days6.length;i++) {
			cal.set(2016, months6[i], days6[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days5.length;i++) {
			cal.set(2016, months5[i], days5[i]);
			map.put(cal.getTime(), R.color.red);
		}
		for (int i=0;i<days8.length;i++) {
			cal.set(2017, months8[i], days8[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days7.length;i++) {
			cal.set(2017, months7[i], days7[i]);
			map.put(cal.getTime(), R.color.red);
		}
		
		for (int i=0;i<days10.length;i++) {
			cal.set(2018, months10[i], days10[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days9.length;i++) {
			cal.set(2018, months9[i], days9[i]);
			map.put(cal.getTime(), R.color.red);
		}
		
		for (int i=0;i<days12.length;i++) {
			cal.set(2019, months12[i], days12[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days11.length;i++) {
			cal.set(2019, months11[i], days11[i]);
			map.put(cal.getTime(), R.color.red);
		}
		for (int i=0;i<days14.length;i++) {
			cal.set(2020, months14[i], days14[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days13.length;i++) {
			cal.set(2020, months13[i], days13[i]);
			map.put(cal.getTime(), R.color.red);
		}
	
		
		for (int i=0;i<days16.length;i++) {
			cal.set(2021, months16[i], days16[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days15.length;i++) {
			cal.set(2021, months15[i], days15[i]);
			map.put(cal.getTime(), R.color.red);
		}
		
		for (int i=0;i<days18.length;i++) {
			cal.set(2022, months18[i], days18[i]);
			map.put(cal.getTime(), R.color.green);
		}
		for (int i=0;i<days17.length;i++) {
			cal.set(2022, months17[i], days17[i]);
			map.put(cal.getTime(), R.color.red);
		}

		// The visible range is 1 Jan 2014 to 31 Dec 2024.
		cal.set(2014, Calendar.JANUARY, 1);
		Date minDate = cal.getTime();

		cal.set(2024, Calendar.DECEMBER, 31);
		Date maxDate = cal.getTime();
		


		// populateFields writes backgrounds into the fragment, so it runs only once the fragment
		// exists.
		if (caldroidFragment != null) {
			caldroidFragment.setTextColorForDates(map);
			populateFields();

			caldroidFragment.setMinDate(minDate);
			caldroidFragment.setMaxDate(maxDate);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			intent) {
		String tonestring;


		if (requestCode == 1)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Uri uri = intent
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

				Uri original = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				String thisTitle = RingtoneManager.getRingtone(CaldroidRepeat.this, original).getTitle(CaldroidRepeat.this);

				if (uri != null)
				{
					Ringtone ring = RingtoneManager.getRingtone(this,
							uri);
					{
						thisTono=uri.toString();
						tonestring=ring.getTitle(this);

					}
				}
				else
				{
					// The user picked "None"
					thisTono="";
					tonestring = "Silencio";
				}
				textoAudio.setText("Audio: "+tonestring);

			}
		}

	}
	/**
	 * Refreshes the caption for today each time the activity comes to the front. This includes the
	 * return from the ringtone picker, so the caption then shows today rather than the last tapped
	 * day.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		 long timeInMillis = System.currentTimeMillis();
			Date date= new Date(timeInMillis);
		        refreshTexto(date); 
		        
	    }
	
	

	/**
	 * Loads the holiday arrays, configures the calendar, opens the database and paints the
	 * calendar. The arrays and mDbHelper must be set before setCustomResourceForDates runs,
	 * because it reads both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("ActivityPREF", MODE_PRIVATE);
		// Window features must be requested before setContentView.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)    requestWindowFeature(Window.FEATURE_NO_TITLE);
		arrayDate= new ArrayList<Date>();
		arrayDateSt=new ArrayList<String>();
		SharedPreferences prefters = PreferenceManager.getDefaultSharedPreferences(this);
		int dark=prefters.getInt("darkTheme", 0);
        // The theme is chosen before setContentView so that the layout inflates with it. A
        // darkTheme value of 0, or no value at all, gives the light theme.
        if(dark==0){
           
            super.setTheme(R.style.AppTheme);
     
      }
        else {
            super.setTheme(R.style.AppThemeDark);
        
        }
		setContentView(R.layout.activity_rep);
		showad=true;
		int ccaak = pref.getInt("ccaa", 0);
		int provk = pref.getInt("prov", 0);
		 
			days= getResources().getIntArray(R.array.dias_mexico);
			 months= getResources().getIntArray(R.array.meses_mexico);
			 nacionales = getResources().getStringArray(R.array.nombres_mexico);
	        
			

	        	 // The 2014 special-day set is always empty, so every loop over it runs zero
	        	 // times.
	        	 days2= new int[0];
				 months2= new int[0];
				 especiales= new String[0];

	        
	  

				days3= getResources().getIntArray(R.array.dias_quince);
				 months3= getResources().getIntArray(R.array.meses_quince);
				 nacionales2 = getResources().getStringArray(R.array.nombres_quince);
	 
        
	 
		

		
	  
	  
		days5= getResources().getIntArray(R.array.dias_dieciseis);
		 months5= getResources().getIntArray(R.array.meses_dieciseis);
		 nacionales3 = getResources().getStringArray(R.array.nombres_dieciseis);

		days7= getResources().getIntArray(R.array.dias_chile_nacionales_diecisiete);
		 months7= getResources().getIntArray(R.array.meses_chile_nacionales_diecisiete);
		 nacionales4 = getResources().getStringArray(R.array.nombres_chile_nacionales_diecisiete);
		
		days9= getResources().getIntArray(R.array.dias_chile_nacionales_dieciocho);
		 months9= getResources().getIntArray(R.array.meses_chile_nacionales_dieciocho);
		 nacionales5 = getResources().getStringArray(R.array.nombres_chile_nacionales_dieciocho);
		
		days11= getResources().getIntArray(R.array.dias_chile_nacionales_diecinueve);
		 months11= getResources().getIntArray(R.array.meses_chile_nacionales_diecinueve);
		 nacionales6 = getResources().getStringArray(R.array.nombres_chile_nacionales_diecinueve);
		
		days13= getResources().getIntArray(R.array.dias_chile_nacionales_veinte);
		 months13= getResources().getIntArray(R.array.meses_chile_nacionales_veinte);
		 nacionales7 = getResources().getStringArray(R.array.nombres_chile_nacionales_veinte);

		days15= getResources().getIntArray(R.array.dias_chile_nacionales_2021);
		 months15= getResources().getIntArray(R.array.meses_chile_nacionales_2021);
		 nacionales8 = getResources().getStringArray(R.array.nombres_chile_nacionales_2021);

		
		days17= getResources().getIntArray(R.array.dias_chile_nacionales_2022);
		 months17= getResources().getIntArray(R.array.meses_chile_nacionales_2022);
		 nacionales9 = getResources().getStringArray(R.array.nombres_chile_nacionales_2022);
		
	// A comes value of 0, the default, loads the special-day sets for 2015 to 2022. Any other
	// value gives empty arrays, which drops their green text and captions but keeps the national
	// ones.
	int comes = pref.getInt("comes", 0);
	 if(comes==0){
		days4= getResources().getIntArray(R.array.dias_chile_especiales);
		 months4= getResources().getIntArray(R.array.meses_chile_especiales);
		 especiales2 = getResources().getStringArray(R.array.nombres_chile_especiales);

		days6= getResources().getIntArray(R.array.dias_chile_especiales_dieciseis);
		 months6= getResources().getIntArray(R.array.meses_chile_especiales_dieciseis);
		 especiales3 = getResources().getStringArray(R.array.nombres_chile_especiales_dieciseis);
		
		days8= getResources().getIntArray(R.array.dias_chile_especiales_diecisiete);
		 months8= getResources().getIntArray(R.array.meses_chile_especiales_diecisiete);
		 especiales4 = getResources().getStringArray(R.array.nombres_chile_especiales_diecisiete);
		
		days10= getResources().getIntArray(R.array.dias_chile_especiales_dieciocho);
		 months10= getResources().getIntArray(R.array.meses_chile_especiales_dieciocho);
		 especiales5 = getResources().getStringArray(R.array.nombres_chile_especiales_dieciocho);
		
		days12= getResources().getIntArray(R.array.dias_chile_especiales_diecinueve);
		 months12= getResources().getIntArray(R.array.meses_chile_especiales_diecinueve);
		 especiales6 = getResources().getStringArray(R.array.nombres_chile_especiales_diecinueve);
		
		days14= getResources().getIntArray(R.array.dias_chile_especiales_veinte);
		 months14= getResources().getIntArray(R.array.meses_chile_especiales_veinte);
		 especiales7 = getResources().getStringArray(R.array.nombres_chile_especiales_veinte);

		days16= getResources().getIntArray(R.array.dias_chile_especiales_2021);
		 months16= getResources().getIntArray(R.array.meses_chile_especiales_2021);
		 especiales8 = getResources().getStringArray(R.array.nombres_chile_especiales_2021);
		
		days18= getResources().getIntArray(R.array.dias_chile_especiales_2022);
		 months18= getResources().getIntArray(R.array.meses_chile_especiales_2022);
		 especiales9 = getResources().getStringArray(R.array.nombres_chile_especiales_2022);
	
	 }
	 else {
		 days4= new int[0];
		 months4= new int[0];
		 especiales2 = new String[0];
			 days6= new int[0];
			 months6= new int[0];
			 especiales3 = new String[0];
			 days8= new int[0];
			 months8= new int[0];
			 especiales4 = new String[0];
			 days10= new int[0];
			 months10= new int[0];
			 especiales5 = new String[0];
			 days12= new int[0];
			 months12= new int[0];
			 especiales6 = new String[0];
			 days14= new int[0];
			 months14= new int[0];
			 especiales7 = new String[0];
			 days16= new int[0];
			 months16= new int[0];
			 especiales8 = new String[0];
			 days18= new int[0];
			 months18= new int[0];
				 especiales9 = new String[0];
		 }
		
	
		final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		// Setup caldroid fragment
		caldroidFragment = new CaldroidFragment();

		// If activity is recovered from rotation
		if (savedInstanceState != null) {
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");

		} 
		
		else {
			// On a fresh start the shown month and year come from the launching intent and default
			// to now.
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			Bundle extras = getIntent().getExtras(); 
			int month = extras.getInt("month", cal.get(Calendar.MONTH)); 
			int year = extras.getInt("year", cal.get(Calendar.YEAR));
			// Any year up to 2014, e.g. 2013, opens on month 1 of 2014 whatever month was passed.
			if(year<=2014){
				args.putInt("month", 1);
				
				args.putInt("year", 2014);
			}
			else {
				
				args.putInt("month", month);
				
				args.putInt("year", year);
			}
		
			
			args.putBoolean("enableSwipe", true);
			args.putBoolean("sixWeeksInCalendar", true);
			SharedPreferences prefst = PreferenceManager.getDefaultSharedPreferences(this);
			// A weekstart of 0 starts weeks on Sunday; any other value, including the default 1,
			// starts them on Monday.
			int week = prefst.getInt("weekstart", 1);
			if(week==0){

				args.putInt("startDayOfWeek", CaldroidFragment.SUNDAY);
			}
			else {
				
				args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
			}

			caldroidFragment.setArguments(args);
		}

	 
        // Opened here and closed in onDestroy; every note lookup in this activity goes through
        // this helper.
        mDbHelper = new DataBaseHelper(this);
        mDbHelper.open();
        

		setCustomResourceForDates();
			
		// Attach to the activity
		t = getSupportFragmentManager()
				.beginTransaction();
		
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();
		text = (TextView) findViewById(R.id.textView1);
	
		// Setup listener
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				// A tap toggles the day: a selected date is removed, any other date is added. The
				// string copy lets populateFields test selection by calendar day.
				SimpleDateFormat datef = new SimpleDateFormat("MM/dd/yyyy");
				 if(arrayDate!=null){
					 if(arrayDate.contains(date)){
					 arrayDate.remove(date);
					 arrayDateSt.remove(datef.format(date));
					 }
					else {
						arrayDate.add(date);
						arrayDateSt.add(datef.format(date));
					}
				 
				 }
				 else {
				arrayDate.add(date);
				arrayDateSt.add(datef.format(date));
				 }
		    
				// The caption, text colours and backgrounds are rebuilt in that order, then
				// refreshView redraws the grid with the new maps.
				refreshTexto(date);
				setCustomResourceForDates();
				caldroidFragment.refreshView();
			}

			@Override
			public void onChangeMonth(int month, int year) {
				

			}

			@Override
			public void onCaldroidViewCreated() {
				
			}

		};
		
		

		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);

	}
	
	/**
	 * Opens the note dialog for all selected days, prefilled from the first day's row, and wires
	 * its controls; the save button writes the same note to each day. arrayDate must be non-empty,
	 * since its first element is read without a check.
	 */
	void saveForMultiple(){
		 final Dialog dialog = new Dialog(this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    int dark=PreferenceManager.getDefaultSharedPreferences(CaldroidRepeat.this).getInt("darkTheme", 0);
		    // The layout follows the same darkTheme preference as the activity.
		    if(dark==0)    dialog.setContentView(R.layout.dialogrep);
		    else    dialog.setContentView(R.layout.dialogrepdark);
		    dialog.setTitle("Añadir nota                          ");
		    // These fields are shared with onActivityResult and the listeners below, so each
		    // opening of the dialog rebinds them.
		    checkb=(CheckBox)dialog.findViewById(R.id.alarmBut);
		    timep=(TimePicker)dialog.findViewById(R.id.timePicker1);
		    timep.setIs24HourView(true);
		    tonoView=(LinearLayout)dialog.findViewById(R.id.tonoview);
		    audioButton=(Button)dialog.findViewById(R.id.buttonAudio);
			textoAudio=(TextView)dialog.findViewById(R.id.textAudio);
		    

		    final EditText edit=(EditText)dialog.findViewById(R.id.editBody);
		    final ToggleButton toggleaz=(ToggleButton)dialog.findViewById(R.id.toggle1);
		    final ToggleButton togglepi=(ToggleButton)dialog.findViewById(R.id.toggle2);
		    final ToggleButton toggleor=(ToggleButton)dialog.findViewById(R.id.toggle3);
		    final ToggleButton toggleye=(ToggleButton)dialog.findViewById(R.id.toggle4);
		    final ToggleButton togglegre=(ToggleButton)dialog.findViewById(R.id.toggle5);
		    
		    checkAnual=(CheckBox)dialog.findViewById(R.id.checkAnual);
		    // Prefills from the note of the first selected day, keyed as the save loop below keys
		    // each day.
		    Date first=arrayDate.get(0);
		    mesuno=first.getMonth();
		    yearuno=first.getYear()+1900;
		    // A first day of 10 June 2014 gives mesuno 5, diauno 10 and yearuno 0; a day in 2016
		    // keeps yearuno 2016.
		    if(yearuno==2014)    yearuno=0;
		    diauno=first.getDate();
		    Cursor c = mDbHelper.fetchNote(mesuno, diauno, yearuno) ;
	 	    startManagingCursor(c);
	 	   Uri original = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		String thisTitle = RingtoneManager.getRingtone(CaldroidRepeat.this, original).getTitle(CaldroidRepeat.this);
		 	   
			if(c.getCount()!= 0 ) {
		    	
		    	
		    	edit.setText(c.getString(c.getColumnIndexOrThrow("body")));
		    	this.color=c.getInt(c.getColumnIndexOrThrow("color"));
		    	String uritone=c.getString(c.getColumnIndexOrThrow("tono"));
		    	thisTono=uritone;
		    	// Tone label: "default" shows the title of the default notification tone, an empty
		    	// string shows silence, and any other value is parsed as a ringtone URI.
		    	if(thisTono.equals("default")) {
		    		textoAudio.setText("Audio: "+thisTitle);
		    	}
		    	else if(thisTono.equals("")) {
					textoAudio.setText("Audio: Silencio");
				}
		    	else {
					Uri uri=Uri.parse(uritone);
					Ringtone r = RingtoneManager.getRingtone(CaldroidRepeat.this, uri);
					String title = r.getTitle(CaldroidRepeat.this);
					textoAudio.setText("Audio: "+title);
				}
		    	if(c.getString(c.getColumnIndexOrThrow("tipo")).equals("anual"))    checkAnual.setChecked(true);
		    	else    checkAnual.setChecked(false);
		    	// The alarm is stored as hour:minute or "none". "8:5" splits into 8 and 5 and
		    	// ticks the alarm box, while "none" gives one part and leaves the box unticked.
		    	String time=c.getString(c.getColumnIndexOrThrow("alarm"));

				String[] parts = time.split(":");
				if(parts.length>1) {
					timep.setCurrentHour(Integer.parseInt(parts[0]));
					timep.setCurrentMinute(Integer.parseInt(parts[1]));
					checkb.setChecked(true);
				}
				else checkb.setChecked(false);
		    	

		    }
			else {
				// A day without a note starts with white, which matches none of the toggles, so a
				// colour must be picked before saving; the tone starts at the default.
				this.color=R.color.white;
				this.thisTono="default";
				textoAudio.setText("Audio: "+thisTitle);
			}
			// The time picker and tone row show only while the alarm box is ticked, both here and
			// in its click listener.
			if(checkb.isChecked()){
				timep.setVisibility(View.VISIBLE);
				tonoView.setVisibility(View.VISIBLE);
			}
			else {
				timep.setVisibility(View.GONE);
				tonoView.setVisibility(View.GONE);
			}
			
			 // Maps the stored colour to a toggle. Each toggle accepts its R.color id, one further
			 // stored value and its code: toggleaz 1, togglepi 2, toggleor 3, toggleye 4,
			 // togglegre 5.
			 if(this.color==R.color.blue||this.color==R.dimen.cardview_default_radius||this.color==1){
		    		toggleaz.setChecked(true);
		    		toggleor.setChecked(false);
		    		togglepi.setChecked(false);
		    		toggleye.setChecked(false);
		    		togglegre.setChecked(false);
		    		}
		    	else if(this.color==R.color.old||this.color==R.dimen.notification_subtext_size||this.color==3){
		    		toggleaz.setChecked(false);
		    		toggleor.setChecked(true);
		    		togglepi.setChecked(false);
		    		toggleye.setChecked(false);
		    		togglegre.setChecked(false);
		    		}
		    	else if(this.color==R.color.prd || this.color==2131099673 ||this.color==2){
		    		toggleaz.setChecked(false);
		    		toggleor.setChecked(false);
		    		togglepi.setChecked(true);
		    		toggleye.setChecked(false);
		    		togglegre.setChecked(false);
		    		}
		    	else if(this.color==R.color.brd||this.color==R.dimen.compat_button_inset_horizontal_material||this.color==4){
		    		toggleaz.setChecked(false);
		    		toggleor.setChecked(false);
		    		togglepi.setChecked(false);
		    		toggleye.setChecked(true);
		    		togglegre.setChecked(false);
		    		}
		    	else if(this.color==R.color.grerd||this.color==R.dimen.notification_right_side_padding_top||this.color==5){
		    		toggleaz.setChecked(false);
		    		toggleor.setChecked(false);
		    		togglepi.setChecked(false);
		    		toggleye.setChecked(false);
		    		togglegre.setChecked(true);
		    		}
		    	else {
		    		toggleaz.setChecked(false);
		    		toggleor.setChecked(false);
		    		togglepi.setChecked(false);
		    		toggleye.setChecked(false);
		    		togglegre.setChecked(false);
		    	}
		    	
			 

		   
		    
		    Button dialButton=(Button)dialog.findViewById(R.id.buttonDial);

		    ImageView deleteButton=(ImageView)dialog.findViewById(R.id.deleteBut);
		    
			
		    // Checking a toggle unchecks the other four and sets color to its code. Unchecking it
		    // leaves color as it was, but saving then stops because no toggle is checked.
		    toggleaz.setOnClickListener(new View.OnClickListener() {
		        @SuppressWarnings("deprecation")
				public void onClick(View v) {
		        	if(toggleaz.isChecked()){
		        		togglepi.setChecked(false);
		        		toggleor.setChecked(false);
		        		toggleye.setChecked(false);
		        		togglegre.setChecked(false);
		        		color=1;
		        		}
		   
		        }
		    });
		    togglepi.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(togglepi.isChecked()){
	            		toggleaz.setChecked(false);
		        		toggleor.setChecked(false);
		        		toggleye.setChecked(false);
		        		togglegre.setChecked(false);
		        		color=2;
	            	}
	       
	            }
	        });
	        toggleor.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(toggleor.isChecked()){
	            		togglepi.setChecked(false);
		        		toggleaz.setChecked(false);
		        		toggleye.setChecked(false);
		        		togglegre.setChecked(false);
		        		color=3;
	            	}
	       
	            }
	        });
	        
	        toggleye.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(toggleye.isChecked()){
	            		togglepi.setChecked(false);
		        		toggleor.setChecked(false);
		        		toggleaz.setChecked(false);
		        		togglegre.setChecked(false);
		        		color=4;
	            	}
	       
	            }
	        });
	        togglegre.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(togglegre.isChecked()){
	            		togglepi.setChecked(false);
		        		toggleor.setChecked(false);
		        		toggleaz.setChecked(false);
		        		toggleye.setChecked(false);
		        		color=5;
	            	}
	       
	            }
	        });
	        // Apart from the log call, only visibility changes here; the alarm choice is read from
	        // the box at save time.
	        checkb.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(checkb.isChecked()){
	            		Log.e("wat","Check");
	            		timep.setVisibility(View.VISIBLE);
	            		tonoView.setVisibility(View.VISIBLE);
	            		}
	            	else{
	            		timep.setVisibility(View.GONE);
	            		tonoView.setVisibility(View.GONE);
	            	}
	       
	            }
	        });
			audioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {


					//Create the intent to show the ring tone picker
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					// Starts the system notification-tone picker; its answer arrives in
					// onActivityResult under request code 1.
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Selecciona sonido:");

					// The current tone is passed as the existing URI so the picker opens on it;
					// for silence no URI is passed.
					if(thisTono.equals("default"))    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri (CaldroidRepeat.this, RingtoneManager.TYPE_NOTIFICATION));
					else  if(!thisTono.equals(""))   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(thisTono));

					startActivityForResult(intent, 1);
				}
			});
		    dialButton.setOnClickListener(new OnClickListener() {
			    	public void onClick(View v) {
			    		// Saving needs one checked colour toggle; otherwise only a toast appears
			    		// and the dialog stays open.
			    		if(toggleaz.isChecked()||togglepi.isChecked()||toggleor.isChecked()||toggleye.isChecked()||togglegre.isChecked()){
			        	body = edit.getText().toString();
					 	String tipo="normal";
					 	String alarmtime;
					 	
					 	// Minutes are not zero-padded, so 8:05 is stored as "8:5", which the
					 	// prefill split reads back as 8 and 5.
					 	if(checkb.isChecked())    alarmtime=Integer.toString(timep.getCurrentHour())+":"+Integer.toString(timep.getCurrentMinute());
					 	else   alarmtime="none";
					 	
			    		// Every selected day gets the same body, colour, alarm time and tone. The
			    		// shared day, month and year fields are overwritten for each day, with
			    		// 2014 turned into 0 as in the prefill.
			    		for(int pp=0;pp<arrayDate.size();pp++){
			    			Date dt=arrayDate.get(pp);
							mesuno=dt.getMonth();
							yearuno=dt.getYear()+1900;
							if(yearuno==2014)    yearuno=0;
							diauno=dt.getDate();
				    		// Updates the day's existing row or creates one, and returns the row
				    		// id either way.
				    		long noteId=saveState(diauno,mesuno,yearuno,body,color, alarmtime, tipo, thisTono);
				    		AlarmManager am=(AlarmManager) getSystemService(ALARM_SERVICE);
				    		if(checkb.isChecked()){
				    			// Alarm request code is the note's row id, as BootReceiver sets
				    			// it, so every date keeps its own alarm.
								int requests_Code=(int) noteId;
								Calendar calendar = Calendar.getInstance();
								int finYear=2014;
								// A stored year of 0 is turned back into 2014 for the alarm date.
								if(yearuno!=0)    finYear=yearuno;
								// Seconds are set to 0, but the milliseconds are left over from
								// the current instant.
								calendar.set(finYear, mesuno, diauno, timep.getCurrentHour(), timep.getCurrentMinute(), 00);
								Intent intent = new Intent(getApplicationContext(), NotificationService.class);
								intent.putExtra("texto", body);
								intent.putExtra("tono", thisTono);
								// Only future times are scheduled; a day and time already past
								// gets no new alarm.
								if(Calendar.getInstance().getTimeInMillis()<calendar.getTimeInMillis()){
									Log.e("wat", Integer.toString(calendar.get(Calendar.DAY_OF_MONTH))+"/"+Integer.toString(calendar.get(Calendar.MONTH))+"/"+Integer.toString(calendar.get(Calendar.YEAR))+"/"+Integer.toString(calendar.get(Calendar.HOUR))+"/"+Integer.toString(calendar.get(Calendar.MINUTE)));  
									// FLAG_UPDATE_CURRENT refreshes the text and tone extras of a
									// PendingIntent already held for this id, and set replaces an
									// earlier alarm that used the same PendingIntent.
									PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requests_Code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
							}
				    		} else {
				    			// The same request code and target class as when the alarm was
				    			// set. PendingIntent matching ignores extras, so this cancel finds
				    			// any alarm already set for this date's note.
								int requests_Code=(int) noteId;
								Intent intent = new Intent(getApplicationContext(), NotificationService.class);

								PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requests_Code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								am.cancel(pendingIntent);
				    		}
			    		}
			    		// Once every day is written, the dialog closes and the activity finishes,
			    		// returning to whatever started it.
			    		dialog.cancel();
			    		CaldroidRepeat.this.finish();
			    	}
			    	else {
						Toast toast = Toast.makeText(getApplicationContext(), "Tienes que seleccionar un color", Toast.LENGTH_SHORT);
						toast.show();
					}
			        	
			    	}
			    	
			}); 

		    	    dialog.show();
		}

	/**
	 * Takes day before month, but fetchNote, updateNote and createNote take month first. Keep the
	 * order straight when calling. Returns the note's row id.
	 */
	long saveState(int dia, int mes, int year, String texto, int color,
			String time, String tipo, String tono) {
		// A non-empty cursor means the day already has a note. That note is updated in place, so
		// repeated saves reuse the same row id and therefore the same alarm request code.
		Cursor c = mDbHelper.fetchNote(mes, dia, year);
		startManagingCursor(c);
		
		if(c.getCount()!=0) {
			long rowId=c.getLong(c.getColumnIndexOrThrow("_id"));
			mDbHelper.updateNote(rowId, texto, mes, dia, year, color, time, tipo, tono);
			Log.e("try", Long.toString(rowId));
			return rowId;
		}
		else return mDbHelper.createNote(texto, mes, dia, year, color, time, tipo, tono);

	}
	/**
	 * Removes the note stored for a day, if there is one, using the same lookup as saveState; a
	 * day without a note is left as it is.
	 */
	void deleteNote(int dia, int mes, int year) {
		Cursor c = mDbHelper.fetchNote(mes, dia, year);
		startManagingCursor(c);
		
		if(c.getCount()!=0) {
			long rowId=c.getLong(c.getColumnIndexOrThrow("_id"));
			mDbHelper.deleteNote(rowId);
		}

	}
	
	/**
	 * Returns the Spanish month name for a 0-based month, e.g. 2 gives Marzo; values outside 0 to
	 * 11 throw ArrayIndexOutOfBoundsException.
	 */
	String getMes(int mes){
		String[] mesess = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre" };

		return mesess[mes];
	}
	
	/**
	 * Builds the background map: selected days first, then each stored note, drawn as a plain
	 * colour on other days and as a today drawable on the current day. Notes skip selected days,
	 * so the selection colour shows over a note.
	 */
	void populateFields() {
		int dia;
		int mes;
		int yearr;
		int colorr;
        String body;
		// Values are resource ids or colour codes 1 to 5, turned into drawables at the end.
		HashMap<Date, Integer> map= new HashMap<Date, Integer>();
       
        Cursor c = mDbHelper.fetchAllNotes();
        startManagingCursor(c);
	 	    
		Calendar cal = Calendar.getInstance();
		
		bodies=new String[c.getCount()];
		
		if(arrayDate!=null){
			 for(int b=0;b<arrayDate.size();b++){
				map.put(arrayDate.get(b),  R.color.bluerep);
			 }
		}

		for(int m=0;m<c.getCount();m++){
		c.moveToPosition(m);
		
		mes=c.getInt(c.getColumnIndexOrThrow("month"));
		dia=c.getInt(c.getColumnIndexOrThrow("day"));
		colorr=c.getInt(c.getColumnIndexOrThrow("color"));
		
		body=c.getString(c.getColumnIndexOrThrow("body"));
		
		yearr=c.getInt(c.getColumnIndexOrThrow("year"));
		// Year 0 is the stored form of 2014.
		if(yearr==0)    yearr=2014;
		
		// cal keeps the current time of day, so the hour, minute and second fields are cleared
		// below, after the day strings are taken.
		cal.set(yearr, mes, dia);
		Date rock = cal.getTime();
		Date dat=new Date(System.currentTimeMillis());
		// Both dates are formatted as yyyy.MM.dd, so today is detected by calendar day whatever
		// the time.
		String rockb = DateFormat.format("yyyy.MM.dd",rock).toString();
		String datb = DateFormat.format("yyyy.MM.dd",dat).toString();
		rock.setHours(0);
		rock.setMinutes(0);
		rock.setSeconds(0);
		
		SimpleDateFormat date2StringFormat = new SimpleDateFormat("MM/dd/yyyy");

		 // Selection is tested by the MM/dd/yyyy string that onSelectDate stores, which matches by
		 // day whatever the time fields of either Date hold.
		 String smtwmay = date2StringFormat.format(rock);
		
		// Days other than today use the stored value, a resource id or a code from 1 to 5, as
		// their background.
		if(rockb.equals(datb)==false) {
			 
			
			if((arrayDateSt.contains(smtwmay))==false) {
				 map.put(rock, colorr);
			}
			if(body!=null){
            	bodies[m]=body;
            }
            else bodies[m]="";
			
			}
		else if((rockb.equals(datb))&&(colorr==R.color.prd||colorr==2131099673||colorr==2)){ 
			
			if((arrayDateSt.contains(smtwmay))==false) {
				// On today each of the five colours, matched as in saveForMultiple, uses its own
				// today drawable. A today note with any other colour gets no entry and leaves its
				// bodies slot null.
				map.put(rock, R.drawable.rosatoday);
				
			}
			if(body!=null){
            	bodies[m]=body;
            }
            else bodies[m]="";
	}
			else if((rockb.equals(datb))&&(colorr==R.color.blue||colorr==R.dimen.cardview_default_radius||colorr==1)){ 
				if((arrayDateSt.contains(smtwmay))==false) {
					map.put(rock, R.drawable.bluetoday);
				}
				if(body!=null){
	            	bodies[m]=body;
	            }
	            else bodies[m]="";
			}
			else if((rockb.equals(datb))&&(colorr==R.color.old||colorr==R.dimen.notification_subtext_size||colorr==3)){ 
				
				if((arrayDateSt.contains(smtwmay))==false) {
					map.put(rock, R.drawable.narantoday);
					
				}
				if(body!=null){
	            	bodies[m]=body;
	            }
	            else bodies[m]="";
			}
			else if((rockb.equals(datb))&&(colorr==R.color.brd||colorr==R.dimen.compat_button_inset_horizontal_material||colorr==4)){ 

				if((arrayDateSt.contains(smtwmay))==false) {
					map.put(rock, R.drawable.greentoday);
				}
				if(body!=null){
	            	bodies[m]=body;
	            }
	            else bodies[m]="";
			}
			else if((rockb.equals(datb))&&(colorr==R.color.grerd||colorr==R.dimen.notification_right_side_padding_top||colorr==5)){ 

				if((arrayDateSt.contains(smtwmay))==false) {
					map.put(rock, R.drawable.verdetoday);
				}
				if(body!=null){
	            	bodies[m]=body;
	            }
	            else bodies[m]="";
			}
		
		}
		
		// Caldroid takes drawables: each resource id is turned into one, a stored code 1-5 into its
		// colour. An empty map would leave the old backgrounds, so they are cleared first.
		int[] codes = {R.color.blue, R.color.prd, R.color.old, R.color.brd, R.color.grerd};
		HashMap<Date, Drawable> drawables = new HashMap<Date, Drawable>();
		for (Date d : map.keySet()) {
			int res = map.get(d);
			drawables.put(d, getResources().getDrawable(res >= 1 && res <= 5 ? codes[res - 1] : res));
		}
		caldroidFragment.getBackgroundForDateTimeMap().clear();
		caldroidFragment.setBackgroundDrawableForDates(drawables);
		// Each tap rebuilds the map, so this cursor is released now rather than at destroy.
		stopManagingCursor(c);
		c.close();

	
	}
	
	  /**
	   * Builds the caption for one date: the holiday name for that day and year, then the day's
	   * note on a new line; the caption is hidden when both are absent. Later loops overwrite
	   * earlier matches, so within a year a national name replaces a special-day one.
	   */
	  void refreshTexto(Date date){
		 
		  int dia=date.getDate();
			int mes = date.getMonth();
			// Years since 1900, as used by the holiday checks below
			int year = date.getYear();
			int yearr=date.getYear()+1900;
			// 2014 is looked up as 0, matching how notes are saved.
			if(yearr==2014)    yearr=0;
			
			Cursor c = mDbHelper.fetchNote(date.getMonth(), date.getDate(), yearr);
			startManagingCursor(c);
		  
		  String nac="";
		  final SimpleDateFormat formatterst = new SimpleDateFormat("dd MMM yyyy");
		  
		  // Each loop matches month, day and a fixed year since 1900, e.g. 114 for 2014 or 122 for
		  // 2022, and stops at its first hit. The name is read from the same index of the paired
		  // name array.
		  for(int m=0;m<days2.length;m++){
				
				if((mes==months2[m])&&(dia==days2[m])&&(year==114)) {    nac=formatterst.format(date)+": "+especiales[m]; break; }
			
			}
		  
		  for(int n=0;n<days4.length;n++){
				
				if((mes==months4[n])&&(dia==days4[n])&&(year==115)) {    nac=formatterst.format(date)+": "+especiales2[n]; break; }
				
				}
			
			for(int o=0;o<days6.length;o++){
				
				if((mes==months6[o])&&(dia==days6[o])&&(year==116)) {    nac=formatterst.format(date)+": "+especiales3[o]; break; }
			
				}
		
			for(int p=0;p<days8.length;p++){
				
				if((mes==months8[p])&&(dia==days8[p])&&(year==117)) {    nac=formatterst.format(date)+": "+especiales4[p]; break; }
			
				}
			
			for(int q=0;q<days10.length;q++){
				
				if((mes==months10[q])&&(dia==days10[q])&&(year==118)) {    nac=formatterst.format(date)+": "+especiales5[q]; break; }
				
				}
			for(int r=0;r<days12.length;r++){
				
				if((mes==months12[r])&&(dia==days12[r])&&(year==119)) {    nac=formatterst.format(date)+": "+especiales6[r]; break; }
			
				}
		
			for(int s=0;s<days.length;s++){
				
				if((mes==months[s])&&(dia==days[s])&&(year==114)) {    nac=formatterst.format(date)+": "+nacionales[s]; break; }
			}
			
			for(int s=0;s<days3.length;s++){
				
				if((mes==months3[s])&&(dia==days3[s])&&(year==115)) {    nac=formatterst.format(date)+": "+nacionales2[s]; break; }
			}
			
			for(int s=0;s<days5.length;s++){
				
				if((mes==months5[s])&&(dia==days5[s])&&(year==116)) {    nac=formatterst.format(date)+": "+nacionales3[s]; break; }
			}
			
			for(int s=0;s<days7.length;s++){
				
				if((mes==months7[s])&&(dia==days7[s])&&(year==117)) {    nac=formatterst.format(date)+": "+nacionales4[s]; break; }
			}
				 
			for(int s=0;s<days9.length;s++){
				
				if((mes==months9[s])&&(dia==days9[s])&&(year==118)) {    nac=formatterst.format(date)+": "+nacionales5[s]; break; }
			}
			
			for(int s=0;s<days11.length;s++){
				
				if((mes==months11[s])&&(dia==days11[s])&&(year==119)) {    nac=formatterst.format(date)+": "+nacionales6[s]; break; }
			}

			for(int s=0;s<days14.length;s++){
				
				if((mes==months14[s])&&(dia==days14[s])&&(year==120)) {    nac=formatterst.format(date)+": "+especiales7[s]; break; }
			}
			
			for(int s=0;s<days13.length;s++){
				
				if((mes==months13[s])&&(dia==days13[s])&&(year==120)) {    nac=formatterst.format(date)+": "+nacionales7[s]; break; }
			}
			
			for(int s=0;s<days16.length;s++){
				
				if((mes==months16[s])&&(dia==days16[s])&&(year==121)) {    nac=formatterst.format(date)+": "+especiales8[s]; break; }
			}
		
			for(int s=0;s<days15.length;s++){
				
				if((mes==months15[s])&&(dia==days15[s])&&(year==121)) {    nac=formatterst.format(date)+": "+nacionales8[s]; break; }
			}
		
			for(int s=0;s<days18.length;s++){
				
				if((mes==months18[s])&&(dia==days18[s])&&(year==122)) {    nac=formatterst.format(date)+": "+especiales9[s]; break; }
			}
			
			for(int s=0;s<days17.length;s++){
				
				if((mes==months17[s])&&(dia==days17[s])&&(year==122)) {    nac=formatterst.format(date)+": "+nacionales9[s]; break; }
			}
			// The note follows the holiday name on a new line, or follows the date alone when
			// there is no holiday, with [Anual] in front of annual notes. A holiday plus a note
			// therefore gives two lines.
			if(c.getCount()!=0){
				
				String notes=c.getString(c.getColumnIndexOrThrow("body"));
				if(nac.equals("")){
					 if(c.getString(c.getColumnIndexOrThrow("tipo")).equals("anual")) {
					 nac=formatterst.format(date)+": [Anual] "+notes;
					 }
					 else nac=formatterst.format(date)+": "+notes;
				 }
				else {
					 if(c.getString(c.getColumnIndexOrThrow("tipo")).equals("anual"))  nac+="\n[Anual] "+notes;
				 else nac+="\n"+notes;
				}
			}
			// Released at once because this runs on every tap and every resume.
			stopManagingCursor(c);
			c.close();
				 
			if(nac.equals("")==false) {
				text.setVisibility(View.VISIBLE);
				text.setText(nac);
			}
			else text.setVisibility(View.GONE);
			}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rep, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId(); 



	    // action_settings opens the save dialog only when at least one day is selected, because
	    // saveForMultiple reads the first selected date.
	    if (id == R.id.action_settings) {
	    	  
	    	
			if(arrayDate.size()>0)    saveForMultiple();
			else Toast.makeText(getApplicationContext(), "No has seleccionado ningún día", Toast.LENGTH_SHORT).show();
	        
	    } 
		 
	    return true;
	}
	@Override
	protected void onDestroy() {
		// super closes the managed cursors before the helper goes.
		super.onDestroy();
		mDbHelper.close();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (caldroidFragment != null) {
			// Saved under the same key that onCreate restores from after a rotation.
			caldroidFragment.saveStatesToKey(outState,
					"CALDROID_SAVED_STATE");
		}

		if (dialogCaldroidFragment != null) {
			dialogCaldroidFragment.saveStatesToKey(outState,
					"DIALOG_CALDROID_SAVED_STATE");
		}

	}
	


}
