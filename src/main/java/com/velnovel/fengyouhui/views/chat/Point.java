/*
 * One reading on the chart. canvasX and canvasY are rewritten on each draw and read by touch
 * hit-tests, and isChoose marks the selected dot.
 */
package com.velnovel.fengyouhui.views.chat;

public class Point {
    public double value;//真实值
    public int canvasX;
    public int canvasY;
    public boolean isChoose = false;
    public String color;

    public Point(double value, boolean isChoose) {
        this.value = value;
        this.isChoose = isChoose;
    }

    public Point(double value, String color, boolean isChoose) {
        this.value = value;
        this.isChoose = isChoose;
        this.color = color;
    }
}
