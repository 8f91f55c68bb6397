/*
 * Groups the BloodSugar readings of one day under a date string, together with one extra string
 * field.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class BloodSugarEveryday {

    public String dailyDate;
    public String grpoupconcat;
    public List<BloodSugar> bloodSugarList;

    public BloodSugarEveryday(String dailyDate) {
        this.dailyDate = dailyDate;
    }

    public BloodSugarEveryday() {
    }
}
