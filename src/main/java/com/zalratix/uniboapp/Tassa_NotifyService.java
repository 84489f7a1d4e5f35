/*
 * Posts one notification about university fees when started with an intent whose INTENT_NOTIFY
 * extra is true, and then stops itself. Tassa_AlarmTask starts it through a PendingIntent at the
 * alarm time. onStartCommand checks the extra and calls showNotification, which builds the
 * notification with a tap action that opens MainActivity. The int stored under id in default
 * shared preferences is read here and used as both the PendingIntent request code and the
 * notification id.
 */
package com.zalratix.uniboapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class Tassa_NotifyService extends Service {

    public static final String INTENT_NOTIFY = "com.zalratix.service.INTENT_NOTIFY";

    // This is the object that receives interactions from clients
    private final IBinder mBinder = new ServiceBinder();
    // The system notification manager
    private NotificationManager mNM;

    private static final int NOTIFICATION = 1;

    @Override
    public void onCreate() {
        Log.i("Tassa_NotifyService", "onCreate()");
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // Only a true extra reaches showNotification, which is also the only place where stopSelf
        // is called.
        if (intent.getBooleanExtra(INTENT_NOTIFY, false))
            showNotification();

        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so a
        // start that was lost is not delivered again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // This is the Binder class that answers client connection requests
    public class ServiceBinder extends Binder {
        Tassa_NotifyService getService() {
            return Tassa_NotifyService.this;
        }
    }

    private void showNotification() {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.unibapp_notification)
                        .setContentTitle("UnibApp - Tasse universitarie")
                        .setColor(Color.parseColor("#f44336"))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentText("Tocca per visualizzare altre informazioni.");
        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Tapping the notification clears the app's existing task and starts MainActivity as its
        // new root.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //setto l'id del pending intent a quello salavto salvato nelle shared preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int id = sp.getInt("id", 0);
        // FLAG_UPDATE_CURRENT reuses a PendingIntent that has the same request code and replaces
        // its extras with this intent's.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(notifyPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //passiamo l'id della notifica
        mNotificationManager.notify(id, mBuilder.build());

        // The service stops once the notification is posted, because it has no further work to do.
        stopSelf();
    }
}
