package com.zalratix.uniboapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

//The ScheduleClient is used to connect to the service responsible for setting alarms
public class Tassa_ScheduleClient {
    // The service object we will use to talk to the service
    private Tassa_ScheduleService mBoundService;
    // Context we will use to bind the service
    private Context mContext;
    // Flag
    private boolean mIsBound;

    // The onServiceConnected will be stored in the mBoundService object whenever the scheduleService is bound to.
    // Conversely(Oppure), the onServiceDisconnected will remove the information from the object.
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            mBoundService = ((Tassa_ScheduleService.ServiceBinder) service).getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            // Because it is running in our same process, we should never
            // see this happen.
            mBoundService = null;

        }        
    };

    /**
     * The service stays bound through this context, so it must remain valid until doUnbindService.
     */
    public Tassa_ScheduleClient(Context context){
        // Store the context used to bind the service
        mContext = context;
    }

    /**
     * Binding is asynchronous. mBoundService is set only in onServiceConnected, so
     * setAlarmForNotification throws NullPointerException if it is called before that, and also
     * after a disconnect.
     */
    public void doBindService() {
        // Establish a connection with the service.  We use an explicit
        // class name because we want a specific service implementation that
        // we know will be running in our own process (and thus won't be
        // supporting component replacement by other applications).
        mContext.bindService(new Intent(mContext, Tassa_ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
        // This is set as soon as the request is made, not when the connection arrives.
        mIsBound = true;
    }

    // Set an alarm for the given date
    public void setAlarmForNotification(Calendar c){
        // Ask our service to set an alarm for that date, this activity talks to the client that talks to the service
        mBoundService.setAlarm(c);

    }

    /**
     * The flag guard means extra calls do not unbind twice.
     */
    public void doUnbindService() {
        // Detach our existing connection.
        if (mIsBound) {
            // Detach our existing connection.
            mContext.unbindService(mConnection);
            mIsBound = false;
        }
    }
}
