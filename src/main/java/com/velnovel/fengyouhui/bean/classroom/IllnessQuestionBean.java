/*
 * Holds two Strings, note and point, and an int question_id, each with a plain getter and setter.
 */
package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;

/**
 * A question about an illness, keyed by question_id, with its note.
 */
public class IllnessQuestionBean implements Serializable {
    private String note;
    private String point;
    /**
     * question_id is an int, so a question whose id was never set reads as id 0 rather than null.
     */
    private int question_id;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
}
