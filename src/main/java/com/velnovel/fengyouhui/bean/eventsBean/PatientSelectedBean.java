/*
 * Pairs a patient's name with a string patientId. There is no no-argument constructor, so both
 * values are supplied at creation, and the setters can replace them later.
 */
package com.velnovel.fengyouhui.bean.eventsBean;

public class PatientSelectedBean {
    private String name;
    private String patientId;

    public PatientSelectedBean(String name, String patientId) {
        this.name = name;
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
