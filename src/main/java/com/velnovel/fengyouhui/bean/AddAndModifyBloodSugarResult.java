/*
 * Public-field holder for an id, three text fields and a list of BloodSugar readings.
 */
package com.velnovel.fengyouhui.bean;

import java.util.ArrayList;

public class AddAndModifyBloodSugarResult {

    public String bloodSugarId;
    public String copywriter;
    public String tiltle;
    public String botton;
    public ArrayList<BloodSugar> veryDay;


}
