/*
 * Serializable record of one body measurement: id and measure_time strings, int height and weight,
 * a double bmi, an int bmi_type and a bmi_text string. The class stores whatever it is given and
 * never computes bmi from height and weight.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class PatientBodyBean implements Serializable {
    private String id;
    private String measure_time;
    private String bmi_text;
    /**
     * Whole numbers only; any fraction must be dropped or rounded before setHeight or setWeight is
     * called.
     */
    private int height;
    private int weight;
    private int bmi_type;
    /**
     * Double, so fractional values such as 22.5 keep their decimals.
     */
    private double bmi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getBmi_text() {
        return bmi_text;
    }

    public void setBmi_text(String bmi_text) {
        this.bmi_text = bmi_text;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBmi_type() {
        return bmi_type;
    }

    public void setBmi_type(int bmi_type) {
        this.bmi_type = bmi_type;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
