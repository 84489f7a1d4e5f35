/*
 * Draws every placed instance of the home-screen widget from values in the app's default shared
 * preferences: three figures, plus the stored name, registration number and course. onUpdate runs
 * on the system's schedule and also when the profile screen broadcasts an update after saving, so
 * the widget follows the latest saved values. Each instance also gets a tap target that opens
 * MainActivity.
 */
package com.zalratix.uniboapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {

	private static final String ACTION_CLICK = "ACTION_CLICK";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
        
        // The ids passed in are not used. Every instance registered for this provider is fetched
        // instead, so one update call refreshes all of them.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        
        for (int widgetId : allWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_layout);
            
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Each of the three figures falls back to "00" when its key has never been written.
            String media = sp.getString("media", "00");
            remoteViews.setTextViewText(R.id.textWidget1,media + "");
            
            String crediti = sp.getString("credititotali", "00");
            remoteViews.setTextViewText(R.id.textWidget2,crediti + ""); 
            
            String base = sp.getString("base", "00");
            remoteViews.setTextViewText(R.id.textWidget3,base + ""); 
            
            
            // Missing profile fields show placeholder labels instead of blanks. Name and surname
            // share one line, separated by a space.
            String nome = sp.getString("nome", "Nome");
            String cognome = sp.getString("cognome", "Cognome");
            remoteViews.setTextViewText(R.id.testo1,nome + " " + cognome);
            String numMatricola = sp.getString("matricola", "Numero di matricola");
            remoteViews.setTextViewText(R.id.testo2,numMatricola + "");
            String corsoDiStudio = sp.getString("corso", "Corso di studio");
            remoteViews.setTextViewText(R.id.testo3,corsoDiStudio + ""); 
      
            
            Intent intent = new Intent(context, MainActivity.class);        
	        // Request code 0 with no flags yields the same pending intent for every instance, and
	        // each one launches MainActivity.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,  intent, 0);
	        
	        remoteViews.setOnClickPendingIntent(R.id.imageWidget, pendingIntent);
            
            // Nothing changes on screen until the finished RemoteViews is pushed for this id.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
	    
	}
}
