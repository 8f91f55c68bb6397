/*
 * Adds a HotTag list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class AllTopicResult extends ResultStatus {

    public List<HotTag> result_info;

}
