package com.zalratix.uniboapp;

import static com.zalratix.uniboapp.MainActivityTest.testo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.R.id;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatisticheActivityTest {

    @Test
    public void statisticheDalFileEPuntoToccato() throws Exception {
        Files.write(VotiActivityTest.esami().toPath(), ("Analisi ;10/01/2026 ;18 ;6\nFisica ;11/01/2026 ;25 ;9\n"
                + "Chimica ;12/01/2026 ;30L ;6\nInglese ;13/01/2026 ;ID ;3\n").getBytes(StandardCharsets.UTF_8));
        StatisticheActivity activity = Robolectric.buildActivity(StatisticheActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("24", testo(activity, R.id.textViewCfu));
        assertEquals("4", testo(activity, R.id.textView9));
        float[] bande = {1, 0, 1, 1};
        PieGraph pie = (PieGraph) activity.findViewById(R.id.graph);
        for (int i = 0; i < bande.length; i++) {
            assertEquals(bande[i], pie.getSlices().get(i).getGoalValue(), 0);
            assertEquals(bande[i], pie.getSlices().get(i).getValue(), 0.001);
        }

        // The 30L point is the last of three and the top of the range: the plot's top right corner.
        LineGraph linea = (LineGraph) activity.findViewById(R.id.graphline);
        assertEquals(3, linea.getLine(0).getPoints().size());
        float bordo = 16 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        linea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, linea.getWidth() - bordo, bordo + 3, 0));
        linea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, linea.getWidth() - bordo, bordo + 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chimica\nVoto: 30L", testo(activity, id.snackbar_text));
    }

    @Test
    public void votoDecimaleNelGrafico() throws Exception {
        Files.write(VotiActivityTest.esami().toPath(), "Analisi ;10/01/2026 ;28.5 ;6\n".getBytes(StandardCharsets.UTF_8));
        StatisticheActivity activity = Robolectric.buildActivity(StatisticheActivity.class).setup().get();

        assertEquals(10.5, ((LineGraph) activity.findViewById(R.id.graphline)).getLine(0).getPoint(0).getY(), 0);
    }

    @Test
    public void caselloToltoNascondeLaMediaInHome() {
        StatisticheActivity activity = Robolectric.buildActivity(StatisticheActivity.class).setup().get();
        activity.findViewById(R.id.check).performClick();

        MainActivity home = MainActivityTest.avvia();
        assertEquals(View.GONE, home.findViewById(R.id.mediaHome).getVisibility());
    }
}
