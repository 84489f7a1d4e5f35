package com.zalratix.uniboapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * When run, it schedules a one-shot alarm that starts Tassa_NotifyService at the given date.
 */
public class Tassa_AlarmTask implements Runnable{
    // The date selected for the alarm
    private final Calendar date;
    // The android system alarm manager
    private final AlarmManager am;
    // Your context to retrieve the alarm manager from
    private final Context context;
    // L'id utilizzato per il message dell'alarm
    private int id;

    public Tassa_AlarmTask(Context context, Calendar date) {
        // Set the context and alarm manager
        this.context = context;
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {
        // Request to start are service when the alarm date is upon us
        // We don't start an activity as we just want to pop up a notification into the system bar not a full activity
        Intent intent = new Intent(context, Tassa_NotifyService.class);

        // Without this extra set to true, the service starts but posts nothing.
        intent.putExtra(Tassa_NotifyService.INTENT_NOTIFY, true);
        // Setting the alarm to a  specific id
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        id = sp.getInt("id", 0);
        // The request code comes from the "id" preference. FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent with the same id, so only one alarm is live per id.
        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // RTC uses wall-clock time and does not wake the device. The alarm is delivered when the
        // device is next awake.
        am.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
    }
}
