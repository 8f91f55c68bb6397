/*
 * Extends ResultStatus with a list of SubscriptionInfo entries, each an id, a name and an
 * is_choice string.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class SubscriptionResult extends ResultStatus {
    public List<SubscriptionInfo> result_info;

    /**
     * A non-static inner class, so creating one needs an enclosing SubscriptionResult instance.
     */
    public class SubscriptionInfo {
        public String id;
        public String name;
        public String is_choice; // 是否选中
    }
}
