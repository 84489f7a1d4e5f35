/*
 * Read-only holder for one exam record, keeping the name, date, grade and credits as plain strings
 * that are set once by the constructor.
 */
package com.zalratix.uniboapp;

public class Esame {

    private String nomeEsame;
    private String data;
    private String voto;
    private String cfu;

    public Esame(String nomeEsame, String data, String voto, String cfu) {

        this.nomeEsame=nomeEsame;
        this.data=data;
        this.voto=voto;
        this.cfu=cfu;

    }

    public String getNomeEsame(){

        return nomeEsame;
    }

    public String getData(){

        return data;
    }

    public String getVoto(){

        return voto;
    }

    /**
     * Returns the cfu field under the credits name.
     */
    public String getCrediti(){

        return cfu;
    }

    @Override
    public String toString() {
        // Joins the four fields with " ;" between them, so a name, a date, "28" and "6" become
        // "name ;date ;28 ;6".
        return nomeEsame+" ;"+data+" ;"+voto+" ;"+cfu;
    }
}
