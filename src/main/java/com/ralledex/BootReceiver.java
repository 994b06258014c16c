/*
 * Rebuilds the pending alarms for stored notes when the broadcast arrives. It reads the rows from
 * getAlarmForToday, takes the time of day from each row's "alarm" text, and sets the date from the
 * year, month and day columns. Each time still in the future gets an exact wake-up alarm that
 * later delivers a broadcast to NotificationService with the note text and tone. The database is
 * opened and closed within the single onReceive call.
 */
package com.ralledex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    private DataBaseHelper mDbHelper;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new helper is created on every broadcast. It must be opened before querying and is
        // closed at the end.
        mDbHelper= new DataBaseHelper(context);
        mDbHelper.open();
        
        Cursor mCursor = mDbHelper.getAlarmForToday();
            
        if (mCursor.getCount()>0) {
            for (int i=0;i<mCursor.getCount();i++) {
                mCursor.moveToPosition(i);
                
                int m = mCursor.getInt(mCursor.getColumnIndexOrThrow("month"));
                int d = mCursor.getInt(mCursor.getColumnIndexOrThrow("day"));
                String texto = mCursor.getString(mCursor.getColumnIndexOrThrow("body"));
                int y = mCursor.getInt(mCursor.getColumnIndexOrThrow("year"));
                String disparo = mCursor.getString(mCursor.getColumnIndexOrThrow("alarm"));
                Log.e("wat",disparo);
                // The "alarm" text is expected as hour:minute, so "7:30" gives hora 7 and minuto
                // 30. A row without a colon yields one part and gets no alarm.
                String[] d2 = disparo.split(":");
                if(d2.length>1){
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent alarmIntent = new Intent(context, NotificationService.class);
                    // The request code is the note's row id, as CaldroidRepeat sets it, so each
                    // note keeps its own alarm. FLAG_UPDATE_CURRENT replaces a pending alarm with
                    // the same code.
                    int id = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                    // Integer.parseInt throws NumberFormatException if either part is not a whole
                    // number.
                    int hora = Integer.parseInt(d2[0]);
                    int minuto = Integer.parseInt(d2[1]);
                    
                    Calendar cal =Calendar.getInstance();
                    Calendar ahora = Calendar.getInstance();

                    // A stored year of 0 is treated as 2014, the same substitution
                    // CaldroidSampleActivityB makes.
                    if(y==0)y=2014;
                                    
                    // The month column is passed straight to Calendar, whose months are
                    // zero-based, so a stored 0 means January. Seconds are zeroed, but
                    // milliseconds keep the current value.
                    cal.set(y,m,d,hora,minuto,0);
                    
                    // Times already past are skipped entirely, so an alarm missed before the
                    // broadcast arrived is never fired late.
                    if(cal.getTimeInMillis() > ahora.getTimeInMillis()){
                    
                        alarmIntent.putExtra("texto", texto);
                        alarmIntent.putExtra("tono", mCursor.getString(mCursor.getColumnIndexOrThrow("tono")));
                                
                        Log.e("wat",Integer.toString(cal.get(Calendar.DAY_OF_MONTH))+"/"+Integer.toString(cal.get(Calendar.MONTH))+"/"+Integer.toString(cal.get(Calendar.YEAR))+"/"+Integer.toString(cal.get(Calendar.HOUR))+"/"+Integer.toString(cal.get(Calendar.MINUTE)));
                        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmPendingIntent);
                    }
                }
            }
        }
        
        // The cursor is closed before the database that produced it.
        mCursor.close();
        
        mDbHelper.close();
    }

}
