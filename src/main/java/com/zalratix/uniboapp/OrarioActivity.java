package com.zalratix.uniboapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The faculties and their courses from MyAdapter. A tap on a course opens the search for its
 * timetable on the university site.
 */
public class OrarioActivity extends AppCompatActivity {

    private static final String RICERCA_ORARIO = "https://www.unibo.it/it/ricerca?query=Orario+lezioni+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orario);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView);
        listView.setAdapter(new MyAdapter(this));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    String corso = URLEncoder.encode(MyAdapter.childList[groupPosition][childPosition], "UTF-8");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RICERCA_ORARIO + corso)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
}
