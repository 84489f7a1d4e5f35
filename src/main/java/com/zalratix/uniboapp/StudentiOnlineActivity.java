package com.zalratix.uniboapp;

/**
 * Shows the student portal.
 */
public class StudentiOnlineActivity extends SitoActivity {

    @Override
    protected String indirizzo() {
        return "https://studenti.unibo.it";
    }
}
