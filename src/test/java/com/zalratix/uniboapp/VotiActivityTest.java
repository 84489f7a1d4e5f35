/*
 * Robolectric tests of VotiActivity, which keeps exams in a text file in external storage, one
 * line per exam as name, date, grade and credits joined by " ;". Exams are added through the
 * dialog behind the floating button, and edited or removed through a long-press menu on the list.
 * After a save the tests start a fresh activity to check that it reloads the file, and they read
 * the totals it stores in the default SharedPreferences. Bad grades must leave the file unchanged
 * and show a snackbar. Write permission on external storage is granted before each test.
 */
package com.zalratix.uniboapp;

import static com.zalratix.uniboapp.MainActivityTest.scrivi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.R.id;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VotiActivityTest {

    static File esami() {
        return new File(Environment.getExternalStorageDirectory(), "DatabaseEsamiUnibApp.txt");
    }

    @Before
    public void permesso() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String file() throws Exception {
        // Returns an empty string when the file is absent, so a test where nothing was saved
        // compares equal to "" whether or not the file was created.
        return esami().exists() ? new String(Files.readAllBytes(esami().toPath()), StandardCharsets.UTF_8) : "";
    }

    private VotiActivity avvia() {
        // setup() creates, starts and resumes the activity; idling runs the work posted meanwhile,
        // such as loading the list.
        VotiActivity activity = Robolectric.buildActivity(VotiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fills the add dialog; box is R.id.checkLode, R.id.checkIdoneo or 0 for a typed grade. */
    private void aggiungi(VotiActivity activity, String nome, String voto, int box, String crediti) {
        activity.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        scrivi(root, R.id.inputEsame, nome);
        // The date is fixed; the tests only vary name, grade, credits and checkbox.
        scrivi(root, R.id.inputData, "10/01/2026");
        scrivi(root, R.id.inputVoto, voto);
        scrivi(root, R.id.inputCrediti, crediti);
        // With box 0 no checkbox is ticked and the typed grade is used; the tests leave the grade
        // empty when a checkbox is ticked.
        if (box != 0)
            root.findViewById(box).performClick();
        root.findViewById(R.id.buttonSalva).performClick();
        // Saving leads to a new VotiActivity being started, for rejected input too, since
        // votoFuoriIntervalloNonScriveNulla calls this helper with invalid grades.
        assertEquals(VotiActivity.class.getName(), MainActivityTest.avviata(activity).getComponent().getClassName());
    }

    /** Long-presses the row at position and picks textView13 (edit) or textView14 (remove). */
    private void menu(VotiActivity activity, int position, int voce) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The row view is built from the adapter and the long-click listener is called directly,
        // with position also passed as the row id.
        View riga = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, riga, position, position);
        // The chosen entry is clicked in the menu dialog that the long click opened.
        ShadowDialog.getLatestDialog().findViewById(voce).performClick();
    }

    @Test
    public void esamiAggiuntiDannoMediaEBase() throws Exception {
        VotiActivity activity = avvia();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noesami).getVisibility());

        aggiungi(activity, "Analisi", "28", 0, "6");
        aggiungi(activity, "Fisica", "", R.id.checkLode, "9");
        aggiungi(activity, "Inglese", "", R.id.checkIdoneo, "3");
        // Lode is stored as "30L" and idoneo as "ID".
        assertEquals("Analisi ;10/01/2026 ;28 ;6\nFisica ;10/01/2026 ;30L ;9\nInglese ;10/01/2026 ;ID ;3\n", file());

        activity = avvia();
        assertEquals(View.GONE, activity.findViewById(R.id.text_noesami).getVisibility());
        assertEquals(3, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Average weighted by credits, with the idoneo exam left out: (28×6 + 30×9) / 15 = 438/15
        // = 29.2, lode counting as 30.
        assertEquals("29.2", sp.getString("media", null));
        // 29.2 × 110 / 30 = 107.066…, rounded to two decimals.
        assertEquals("107.07", sp.getString("base", null));
        // 6 + 9 + 3: the idoneo exam's credits count here, though not in the average.
        assertEquals("18", sp.getString("credititotali", null));
    }

    @Test
    public void esameModificatoERimosso() throws Exception {
        // Seeds the file directly, so the activity starts with two exams.
        Files.write(esami().toPath(), "Analisi ;10/01/2026 ;28 ;6\nAnalisi 2 ;11/02/2026 ;30L ;9\n".getBytes(StandardCharsets.UTF_8));
        VotiActivity activity = avvia();

        menu(activity, 0, R.id.textView13);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        scrivi(root, R.id.inputVoto, "ventotto");
        root.findViewById(R.id.buttonSalva).performClick();
        // "ventotto" is not a number, so the edit is rejected and the file is unchanged.
        assertEquals("Analisi ;10/01/2026 ;28 ;6\nAnalisi 2 ;11/02/2026 ;30L ;9\n", file());

        activity = avvia();
        menu(activity, 0, R.id.textView13);
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The edit dialog opens filled with the row's values; row 0 has 6 credits.
        assertEquals("6", ((TextView) root.findViewById(R.id.inputCrediti)).getText().toString());
        scrivi(root, R.id.inputVoto, "30");
        root.findViewById(R.id.buttonSalva).performClick();
        // Only the edited line changes; the second exam's line is kept as it was.
        assertEquals("Analisi ;10/01/2026 ;30 ;6\nAnalisi 2 ;11/02/2026 ;30L ;9\n", file());

        activity = avvia();
        // Removes row 1, "Analisi 2"; the removal waits for the positive button of the
        // confirmation dialog.
        menu(activity, 1, R.id.textView14);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Analisi ;10/01/2026 ;30 ;6\n", file());
    }

    @Test
    public void votoFuoriIntervalloNonScriveNulla() throws Exception {
        VotiActivity activity = avvia();
        aggiungi(activity, "Analisi", "31", 0, "6");
        // 31 is above the grade range and "trenta" is not a number; both are rejected.
        aggiungi(activity, "Analisi", "trenta", 0, "6");
        // Runs posted work so the snackbar is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", file());
        assertEquals("Impossibile aggiungere l'esame perchè alcuni dati non sono corretti.",
                ((TextView) activity.findViewById(id.snackbar_text)).getText().toString());
    }
}
