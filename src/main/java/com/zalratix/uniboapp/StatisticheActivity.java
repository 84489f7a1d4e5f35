/*
 * Reads the exam records file from external storage, tallies credits, exam count and grade ranges,
 * and shows them as a pie chart of grade ranges, a line chart of grades in file order, and two
 * counters. Each line is split on semicolons into name, date, grade and credits. Graded exams
 * become Esame entries that feed the line chart, while every fully parsed line adds to the credit
 * and exam totals. Tapping a chart point calls back onClick, which reads that point from the same
 * line and shows its exam name and grade in a snackbar. The saved average and base strings and a
 * checkbox state come from default shared preferences, and checkbox clicks write that state back.
 */
package com.zalratix.uniboapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Registers itself as the line graph's point listener, so onClick below can only run after the
 * graph is built in onCreate, which happens only when at least one graded exam was read.
 */
public class StatisticheActivity extends AppCompatActivity implements LineGraph.OnPointClickedListener{
    //toolbar
    private Toolbar toolbar;
    private Snackbar snackbar;
    private CheckBox check;
    //voti tot
    private TextView media;
    private TextView base;
    private Boolean mediaVisibile;

    private LineGraph li;

    /**
     * Grade range counters filled while reading the file; top also takes 30L, which is stored as
     * 31.
     */
    int top = 0;
    int alto = 0;
    int medio = 0;
    int basso = 0;
    int creditiTot = 0;
    int numEsami = 0;

    /**
     * Holds graded exams only, in file order; its size decides whether the charts are built, and
     * each index becomes a point's X.
     */
    private ArrayList<Esame> esamiList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistiche);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String line = null;
        File sd = Environment.getExternalStorageDirectory();
        File file = new File(sd, "DatabaseEsamiUnibApp.txt");
        try (FileReader fr = new FileReader(file);
             BufferedReader buffer = new BufferedReader(fr)) {

            while ((line = buffer.readLine()) != null)
            {
                // Four tokens are taken per line, and consecutive semicolons count as one
                // delimiter, so an empty field shifts the later ones; a line with fewer than four
                // tokens throws, which jumps to the catch and stops reading while keeping the
                // totals counted so far.
                StringTokenizer st = new StringTokenizer(line, ";\n" );

                        String nomeEsame = st.nextToken().trim();
                        String data = st.nextToken().trim();
                        String voto = st.nextToken().trim();
                        String crediti = st.nextToken().trim();

                    // 30L becomes 31 so it parses as a number; for example 30L lands in the 29-33
                    // range and on Y value 13.
                    if (voto.equals("30L")){
                        voto = "31";
                    }
                // ID grades carry no number, so they are kept out of the chart list and the grade
                // ranges but are still counted below.
                if(!voto.equals("ID")) {
                    //voto totale creo l'esame
                    Esame es = new Esame(nomeEsame, data, voto, crediti);
                    esamiList.add(es);
                }
                // Credits and exam count include ID exams; a non-numeric credits field throws and
                // ends reading, as above.
                creditiTot = creditiTot + Integer.parseInt(crediti);
                numEsami++;
                    //statistiche
                    if (!voto.equals("ID")) {
                        if (voto.equals("30L")) {
                            top++;
                        } else {
                            // Ranges are closed at whole numbers, so a decimal such as 20.5
                            // matches none of them and is counted in no range.
                            if (Double.parseDouble(voto) >= 18 && Double.parseDouble(voto) <= 20) {
                                basso++;
                            }
                            if (Double.parseDouble(voto) >= 21 && Double.parseDouble(voto) <= 24) {
                                medio++;
                            }
                            if (Double.parseDouble(voto) >= 25 && Double.parseDouble(voto) <= 28) {
                                alto++;
                            }
                            if (Double.parseDouble(voto) >= 29 && Double.parseDouble(voto) <= 33) {
                                top++;
                            }
                        }
                    }
                }
        }catch (Exception e) {
            e.printStackTrace();
       }

        if(esamiList.size() != 0) {
            PieGraph pg = (PieGraph) findViewById(R.id.graph);
            PieSlice slice = new PieSlice();
            slice.setColor(Color.parseColor("#F44336"));
            slice.setTitle("18-20");
            // Every slice starts at 4 and animateToGoalValues moves it to the count set below, so
            // the chart opens as four equal parts and then resizes over 1200 ms.
            slice.setValue(4);
            pg.addSlice(slice);
            slice = new PieSlice();
            slice.setColor(Color.parseColor("#FFC107"));
            slice.setTitle("21-24");
            slice.setValue(4);
            pg.addSlice(slice);
            slice = new PieSlice();
            slice.setColor(Color.parseColor("#5677FC"));
            slice.setTitle("25-28");
            slice.setValue(4);
            pg.addSlice(slice);
            slice = new PieSlice();
            slice.setColor(Color.parseColor("#4CAF50"));
            slice.setTitle("29-30L");
            slice.setValue(4);
            pg.addSlice(slice);

            // Goal values are matched by title, so these strings must stay identical to the titles
            // set above.
            for (PieSlice s : pg.getSlices()) {

                if (s.getTitle().equals("18-20")) {
                    s.setGoalValue(basso);
                } else if (s.getTitle().equals("21-24")) {
                    s.setGoalValue(medio);
                } else if (s.getTitle().equals("25-28")) {
                    s.setGoalValue(alto);
                } else if (s.getTitle().equals("29-30L")) {
                    s.setGoalValue(top);
                }

            }

            pg.setDuration(1200);
            pg.setInterpolator(new AccelerateDecelerateInterpolator());
            pg.animateToGoalValues();

            //LINEE
            Line l = new Line();
            //aggiungo i punti all linea
            int i = 0;
            for(Esame e : esamiList) {
                LinePoint p = new LinePoint();
                p.setX(i);
                p.setNome(e.getNomeEsame());
                // The Y offset maps 18 to 0, 30 to 12 and 30L (31) to 13, matching setRangeY(0,
                // 13), and a decimal grade keeps its fraction. X is the position among graded
                // exams in file order.
                p.setY(Float.parseFloat(e.getVoto()) - 18);
                l.addPoint(p);
                i++;
            }
            l.setColor(Color.parseColor("#5677fc"));
            li = (LineGraph) findViewById(R.id.graphline);
            li.addLine(l);
            li.setRangeY(0, 13);
            li.setLineToFill(0);
            //click
            li.setOnPointClickedListener(this);
        }
        TextView cfu = (TextView) findViewById(R.id.textViewCfu);
        // Concatenating with an empty string passes text, because setText with a bare int would be
        // taken as a string resource id.
        cfu.setText(""+creditiTot);
        TextView esamiSvolti = (TextView) findViewById(R.id.textView9);
        esamiSvolti.setText(""+numEsami);

        // EDIT TEXT MEDIA
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StatisticheActivity.this);

        media = (TextView) findViewById(R.id.textMedia);
        base = (TextView) findViewById(R.id.textBase);
        // Both fields show 00 until something has been stored under media or base.
        media.setText(sp.getString("media", "00"));
        base.setText(sp.getString("base", "00"));
        //CHECK
        check = (CheckBox) findViewById(R.id.check);
        // One editor is created here and reused by every click; commit writes synchronously.
        final SharedPreferences.Editor spEditor = sp.edit();
        // The box is unchecked only if false was saved, so on first launch it shows as checked.
        check.setChecked(sp.getBoolean("check", true));
        // Add Listener to check
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state after the click is saved under both check and visible, with the same
                // value.
                if(check.isChecked()){
                    mediaVisibile = false;
                    spEditor.putBoolean("check", true);
                    spEditor.putBoolean("visible", true);
                }
                else {
                    mediaVisibile = true;
                    spEditor.putBoolean("check", false);
                    spEditor.putBoolean("visible", false);
                }
                spEditor.commit();
            }
        });
    }

    @Override
    public void onClick(int lineIndex, int pointIndex)
    {
        // Get the Line from the LineGraph view
        Line line = li.getLine(lineIndex);

        // Get the point that we clicked on from the Line
        LinePoint point = line.getPoint(pointIndex);
        // The cast truncates before adding 18, so a Y of 9.5 from a grade of 27.5 shows as 27, and
        // a Y of 13 from 30L gives 31, which is shown as 30L.
        int voto = (int )point.getY()+18;
        snackbar = Snackbar
                .make(findViewById(R.id.coordinatorLayout), point.getNome()+"\nVoto: "+((voto != 31) ? (voto) : "30L"), Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
