package com.zalratix.uniboapp;

/**
 * Shows the student webmail.
 */
public class EmailActivity extends SitoActivity {

    @Override
    protected String indirizzo() {
        return "https://outlook.office.com/owa/?realm=studio.unibo.it";
    }
}
