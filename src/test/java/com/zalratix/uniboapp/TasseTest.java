/*
 * Robolectric tests of the taxes screen of MainActivity, where each saved tax is appended to a
 * text file in external storage and gets an alarm that later starts Tassa_NotifyService. Before
 * each test the schedule service's binder is registered so the activity's bind call reaches it,
 * then the taxes menu entry is opened. Tests add a tax through the add dialog and check the file,
 * the list, the alarm and its intent, or the toast shown for a bad date. A final test starts the
 * notify service directly.
 */
package com.zalratix.uniboapp;

import static com.zalratix.uniboapp.MainActivityTest.scrivi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TasseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test reads this file back; dataErrataNonAggiungeNulla also relies on it being absent
     * when the test starts.
     */
    private final File tasse = new File(Environment.getExternalStorageDirectory(), "DatabaseTasseUnibApp.txt");
    private MainActivity activity;

    /** Robolectric binds no real service: it is handed the binder that Android would connect. */
    @Before
    public void schermataTasse() {
        Tassa_ScheduleService service = Robolectric.setupService(Tassa_ScheduleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Tassa_ScheduleService.class), service.onBind(null));
        activity = MainActivityTest.avvia();
        // Switches the activity to the taxes screen; idling the main looper then runs the work
        // this click posts, so buttonAggiungiTassa and listTasse can be found.
        shadowOf(activity).clickMenuItem(R.id.menu_tasse);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void aggiungi(String nome, String data) {
        activity.findViewById(R.id.buttonAggiungiTassa).performClick();
        // The dialog opened by the click just above, which holds the input fields.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fields belong to the dialog's layout, so they are searched from its decor view, not
        // from the activity.
        View root = dialog.getWindow().getDecorView();
        scrivi(root, R.id.inputTassa, nome);
        scrivi(root, R.id.inputData, data);
        root.findViewById(R.id.buttonSalva).performClick();
    }

    private AlarmManager alarm() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void tassaAggiuntaScriveLaRigaEFissaLAllarme() throws Exception {
        aggiungi("Seconda rata", "15/03/2027");

        // Each line is the name, " ;" and the date, ended by a newline.
        assertEquals("Seconda rata ;15/03/2027\n", new String(Files.readAllBytes(tasse.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, ((ListView) activity.findViewById(R.id.listTasse)).getAdapter().getCount());
        ScheduledAlarm allarme = shadowOf(alarm()).getNextScheduledAlarm();
        // GregorianCalendar months start at zero, so month 2 is March: the alarm must fire at
        // local midnight on 15 March 2027.
        assertEquals(new GregorianCalendar(2027, 2, 15).getTimeInMillis(), allarme.getTriggerAtMs());
        // The intent wrapped in the alarm's PendingIntent.
        Intent servizio = shadowOf(allarme.operation).getSavedIntent();
        assertEquals(Tassa_NotifyService.class.getName(), servizio.getComponent().getClassName());
        assertTrue(servizio.getBooleanExtra(Tassa_NotifyService.INTENT_NOTIFY, false));
    }

    @Test
    public void dataErrataNonAggiungeNulla() {
        // 31 February does not exist, so the date is rejected.
        aggiungi("Seconda rata", "31/02/2027");

        assertFalse(tasse.exists());
        // null means no alarm was scheduled.
        assertNull(shadowOf(alarm()).getNextScheduledAlarm());
        assertEquals("Impossibile aggiungere la tassa perchè alcuni dati non sono corretti.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificaSoloConINTENT_NOTIFY() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An intent without INTENT_NOTIFY; startCommand gets flags 0 and start id 1.
        Robolectric.buildService(Tassa_NotifyService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm).size());

        Intent intent = new Intent().putExtra(Tassa_NotifyService.INTENT_NOTIFY, true);
        Robolectric.buildService(Tassa_NotifyService.class, intent).create().startCommand(0, 2);
        // The first call posted nothing, so the only notification comes from this second service.
        Notification notifica = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("UnibApp - Tasse universitarie", notifica.extras.getString(Notification.EXTRA_TITLE));
        Intent aperta = shadowOf(notifica.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), aperta.getComponent().getClassName());
    }
}
