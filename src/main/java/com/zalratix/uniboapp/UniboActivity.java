package com.zalratix.uniboapp;

/**
 * Shows the university's website.
 */
public class UniboActivity extends SitoActivity {

    @Override
    protected String indirizzo() {
        return "https://www.unibo.it";
    }
}
