package com.zalratix.uniboapp;

/**
 * One sector of a PieGraph: its colour, title, current value and the value it animates to.
 */
public class PieSlice {

    private int color;
    private String title;
    private float value;
    private float goalValue;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(float goalValue) {
        this.goalValue = goalValue;
    }
}
