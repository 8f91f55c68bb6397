/*
 * The outer class holds no state and only nests InterestTopicBean.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;

public class FindInterestTopicBean implements Serializable {
    /**
     * Declares no members of its own, so it behaves exactly as IllnessTopicBean.
     */
    public static class InterestTopicBean extends IllnessTopicBean {
    }
}
