/*
 * Adds a BloodSugarEveryday list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class BloodSugarEverydayResult extends ResultStatus {
    public List<BloodSugarEveryday> result_info;
}
