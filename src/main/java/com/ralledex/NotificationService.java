package com.ralledex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.rhappsody.calendariolaboralchile2014.R;

/**
 * Posts a note's notification when its alarm fires. The extra "texto" is the note; "tono" is its
 * sound: missing or "default" for the default notification sound, "" for silence, else a
 * ringtone URI.
 */
public class NotificationService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String texto = intent.getStringExtra("texto");
		String tono = intent.getStringExtra("tono");
		if (tono == null) tono = "default";

		Uri sonido;
		if (tono.equals("default")) sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		else if (tono.equals("")) sonido = null;
		else sonido = Uri.parse(tono);

		// A channel's sound is fixed once it exists, so each sound has a channel of its own.
		String titulo = context.getString(R.string.app_name);
		String canal = "nota:" + tono;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel channel = new NotificationChannel(canal, titulo, NotificationManager.IMPORTANCE_DEFAULT);
		channel.setSound(sonido, Notification.AUDIO_ATTRIBUTES_DEFAULT);
		manager.createNotificationChannel(channel);

		Notification notification = new Notification.Builder(context, canal)
				.setSmallIcon(R.drawable.ic_nota)
				.setContentTitle(titulo)
				.setContentText(texto)
				.setAutoCancel(true)
				.build();
		manager.notify((int) System.currentTimeMillis(), notification);
	}
}
