package com.zalratix.uniboapp;

import java.util.ArrayList;

/**
 * The points of one line of a LineGraph, in drawing order, and its colour.
 */
public class Line {

    private final ArrayList<LinePoint> points = new ArrayList<LinePoint>();
    private int color;

    public void addPoint(LinePoint point) {
        points.add(point);
    }

    public LinePoint getPoint(int index) {
        return points.get(index);
    }

    public ArrayList<LinePoint> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
