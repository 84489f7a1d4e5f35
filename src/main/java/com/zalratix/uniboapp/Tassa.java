/*
 * Holds a fee name and its date as two strings set once; toString joins them as the name, a space,
 * a semicolon and the date.
 */
package com.zalratix.uniboapp;

public class Tassa {

    private String nomeTassa;
    private String data;

    public Tassa(String nomeTassa, String data){

        this.nomeTassa = nomeTassa;
        this.data = data;
    }

    public String getNomeTassa() {
        return nomeTassa;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return (nomeTassa + " ;" + data);
    }

}
