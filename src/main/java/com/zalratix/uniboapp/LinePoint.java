package com.zalratix.uniboapp;

/**
 * A point of a Line, with the name of the exam it stands for.
 */
public class LinePoint {

    private float x;
    private float y;
    private String nome;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
