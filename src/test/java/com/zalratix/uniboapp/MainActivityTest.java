package com.zalratix.uniboapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity avvia() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String testo(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void scrivi(View root, int id, String testo) {
        ((EditText) root.findViewById(id)).setText(testo);
    }

    static Intent avviata(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void avvioMostraLaHomeConIlProfiloPredefinito() {
        MainActivity activity = avvia();

        assertEquals("Nome Cognome", testo(activity, R.id.textNome));
        assertEquals("Corso di laurea", testo(activity, R.id.textCorso));
        assertEquals("Numero di matricola", testo(activity, R.id.textMatricola));
        assertEquals("Aggiungi un sito web", testo(activity, R.id.textView9));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mediaHome).getVisibility());
    }

    @Test
    public void profiloSalvatoVaInHomeENelWidget() {
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int widget = shadowOf(awm).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        MainActivity activity = avvia();
        shadowOf(activity).clickMenuItem(R.id.menu_profilo);
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        scrivi(root, R.id.editText1, " Mario ");
        scrivi(root, R.id.editText2, "Rossi");
        scrivi(root, R.id.editText3, "Informatica [L]");
        scrivi(root, R.id.editText4, "0000123456");
        activity.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), avviata(activity).getComponent().getClassName());
        MainActivity home = avvia();
        assertEquals("Mario Rossi", testo(home, R.id.textNome));
        assertEquals("Informatica [L]", testo(home, R.id.textCorso));
        assertEquals("0000123456", testo(home, R.id.textMatricola));

        View vista = shadowOf(awm).getViewFor(widget);
        assertEquals("Mario Rossi", ((TextView) vista.findViewById(R.id.testo1)).getText().toString());
        assertEquals("Informatica [L]", ((TextView) vista.findViewById(R.id.testo3)).getText().toString());
        vista.findViewById(R.id.imageWidget).performClick();
        Intent aperta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), aperta.getComponent().getClassName());
    }

    @Test
    public void fotoSceltaVieneSalvataEMostrata() {
        MainActivity activity = avvia();
        ImageView foto = (ImageView) activity.findViewById(R.id.imageViewUtente);
        assertEquals(R.drawable.image_utente, shadowOf(foto.getDrawable()).getCreatedFromResId());
        foto.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        Uri uri = Uri.parse("content://com.example.foto/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(uri.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("uri", null));
        foto = (ImageView) activity.findViewById(R.id.imageViewUtente);
        assertNotEquals(R.drawable.image_utente, shadowOf(foto.getDrawable()).getCreatedFromResId());
        Bitmap tonda = ((BitmapDrawable) foto.getDrawable()).getBitmap();
        assertEquals(tonda.getWidth(), tonda.getHeight());
    }

    @Test
    public void sitoSalvatoMostraTitoloEIniziale() {
        MainActivity activity = avvia();
        activity.findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        scrivi(dialog.getWindow().getDecorView(), R.id.editTextTitolo, "Biblioteca");
        scrivi(dialog.getWindow().getDecorView(), R.id.editTextUrl, " https://sba.unibo.it ");
        dialog.findViewById(R.id.buttonSalva).performClick();

        assertEquals("https://sba.unibo.it", PreferenceManager.getDefaultSharedPreferences(activity).getString("url", null));
        assertEquals(MainActivity.class.getName(), avviata(activity).getComponent().getClassName());
        MainActivity home = avvia();
        assertEquals("Biblioteca", testo(home, R.id.textView9));
        assertEquals("B", testo(home, R.id.sitoLetter));
    }
}
