/*
 * Holds the data both chart views draw. max scales every value to the plot height, xValues and
 * points line up by index, and the target fields feed the dashed lines.
 */
package com.velnovel.fengyouhui.views.chat;

import com.velnovel.fengyouhui.bean.BloodSugarTarget;

import java.util.ArrayList;

public class ChatData {
    /**
     * Both views divide by this value when scaling points and target lines.
     */
    public int max;

    public ArrayList<String> xValues = new ArrayList<>();

    public ArrayList<Point> points = new ArrayList<>();

    public BloodSugarTarget bloodSugarTarget;

    public int uricTarget;

    public void setMax(int max) {
        this.max = max;
    }

    public void addX(String x) {
        xValues.add(x);
    }

    public void addPoints(Point point) {
        points.add(point);
    }

    public void setUricTarget(int uricTarget) {
        this.uricTarget = uricTarget;
    }

    public void setBloodSugarTarget(BloodSugarTarget bloodSugarTarget) {
        this.bloodSugarTarget = bloodSugarTarget;
    }
}
