package com.zalratix.uniboapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void ogniCardAvviaLaSuaActivity() {
        MainActivity activity = MainActivityTest.avvia();
        int[] card = {R.id.cardunibo, R.id.cardstudenti, R.id.cardorario, R.id.cardcarriera, R.id.cardsito,
                R.id.cardemail, R.id.cardmedia};
        Class<?>[] attese = {UniboActivity.class, StudentiOnlineActivity.class, OrarioActivity.class, VotiActivity.class,
                SitoActivity.class, EmailActivity.class, StatisticheActivity.class};
        for (int i = 0; i < card.length; i++) {
            activity.findViewById(card[i]).performClick();
            assertEquals(attese[i].getName(), MainActivityTest.avviata(activity).getComponent().getClassName());
        }
    }

    @Test
    public void sitoCaricaLUrlSalvato() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url", "https://sba.unibo.it").commit();
        SitoActivity activity = Robolectric.buildActivity(SitoActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals("https://sba.unibo.it", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void orarioMostraFacoltaECorsi() {
        OrarioActivity activity = Robolectric.buildActivity(OrarioActivity.class).setup().get();
        ExpandableListView lista = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        assertEquals(11, lista.getExpandableListAdapter().getGroupCount());

        lista.expandGroup(3);
        // Flat positions: groups 0-3, then the first course of Giurisprudenza.
        lista.performItemClick(null, 4, 0);
        Intent browser = MainActivityTest.avviata(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("Consulente+del+lavoro+e+delle+relazioni+aziendali+%5BL%5D"));
    }
}
