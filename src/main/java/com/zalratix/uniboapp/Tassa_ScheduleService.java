package com.zalratix.uniboapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

/**
 * The bound service that Tassa_ScheduleClient talks to: it sets the alarm of a fee's date.
 */
public class Tassa_ScheduleService extends Service {

    // This is the object that receives interactions from clients
    private final IBinder mBinder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        Tassa_ScheduleService getService() {
            return Tassa_ScheduleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // Schedules Tassa_NotifyService at the given date
    public void setAlarm(Calendar c) {
        new Tassa_AlarmTask(this, c).run();
    }
}
