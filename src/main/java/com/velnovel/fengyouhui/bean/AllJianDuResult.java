/*
 * Adds a Ugc list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class AllJianDuResult extends ResultStatus{

    public List<Ugc> result_info;

}
