/*
 * Adds a BloodSugar list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class BloodSugarResult extends ResultStatus{

    public List<BloodSugar> result_info;
}
