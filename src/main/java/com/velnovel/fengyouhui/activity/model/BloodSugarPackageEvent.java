/*
 * Holds one DynamicBloodSugarPackageData passed to the constructor; the class has no getter, so
 * other code cannot read it back.
 */
package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;

public class BloodSugarPackageEvent {
    private DynamicBloodSugarPackageData bloodSugarPackage;

    public BloodSugarPackageEvent(DynamicBloodSugarPackageData bloodSugarPackage) {
        this.bloodSugarPackage = bloodSugarPackage;
    }
}
