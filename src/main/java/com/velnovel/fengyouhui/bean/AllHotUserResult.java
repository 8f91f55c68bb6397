/*
 * Adds a HotUser list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class AllHotUserResult extends ResultStatus {

    public List<HotUser> result_info;

}
