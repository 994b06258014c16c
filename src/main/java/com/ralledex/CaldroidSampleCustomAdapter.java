package com.ralledex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rhappsody.calendariolaboralchile2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.HashMap;

/**
 * 
 * Custom Adapter sample for CaldroidFragment.
 * 
 * Custom adapter can be used for setting custom backgrounds for dates, custom
 * text values or custom text colors... Basically any customization for each
 * date cell can be implemented by this adapter.
 * 
 * 
 */
public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter  {

	public CaldroidSampleCustomAdapter(Context context, int month, int year,
			HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
	}

	/**
	 * 
	 * Override getView method to provide customization for each date cell
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For reuse
		View cellView = convertView;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			cellView = inflater.inflate(R.layout.custom_cell, null);
		}
		// The padding is captured before any background change so it can be restored at the end.
		int top = cellView.getPaddingTop();
		int left = cellView.getPaddingLeft();
		int bottom = cellView.getPaddingBottom();
		int right = cellView.getPaddingRight();
		
		TextView tv1 = (TextView) cellView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) cellView.findViewById(R.id.tv2);
	
		// This is reset on every call because a recycled cell keeps the colors of the date it
		// showed before.
		tv1.setTextColor(Color.BLACK);
		
		// Get dateTime of this cell
		DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();

		// Set color of the dates in previous / next month
		if (dateTime.getMonth() != month) {
			tv1.setTextColor(resources
					.getColor(R.color.caldroid_darker_gray));
		}

		// The default background is applied only when the cell is neither disabled nor selected.
		// This also clears the backgrounds of recycled cells.
		boolean shouldResetDiabledView = false;
		boolean shouldResetSelectedView = false;

		// Customize for disabled dates and date outside min/max dates
		if ( (minDateTime != null && dateTime.lt(minDateTime))
				|| (maxDateTime != null && dateTime.gt(maxDateTime))
				|| (disableDates != null && disableDates.indexOf(dateTime) != -1) ) {

			tv1.setTextColor(CaldroidFragment.disabledTextColor);
			// A value of -1 means no custom disabled drawable is configured.
			if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                
				cellView.setBackgroundResource(R.drawable.disable_cell);
			} else {
				cellView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
			}

			// The today border overrides the disabled background.
			if (dateTime.equals(getToday())) {
				cellView.setBackgroundResource(R.drawable.red_border_gray_bg);
			}

		} else {
			shouldResetDiabledView = true;
		}

		// Customize for selected dates
		if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
            
			cellView.setBackgroundColor(resources
					.getColor(R.color.caldroid_sky_blue));
            
			tv1.setTextColor(Color.BLACK);

		} else {
			shouldResetSelectedView = true;
		}

		if (shouldResetDiabledView && shouldResetSelectedView) {
			// Customize for today
			if (dateTime.equals(getToday())) {
			    
				cellView.setBackgroundResource(R.drawable.red_border);
			} else {
				cellView.setBackgroundResource(R.drawable.cell_bg);
			}
		}
        
		tv1.setText("" + dateTime.getDay());
		tv2.setText("Hi");

		// Somehow after setBackgroundResource, the padding collapse.
		// This is to recover the padding
		cellView.setPadding(left, top, right, bottom);

		return cellView;
	}
}
