/*
 * Splits topics into two lists: checked topics, and unchecked groups that each carry their own
 * topic list. Both element kinds reuse IllnessTopicBean's fields. getSize() is the only method
 * with logic; the rest are plain accessors, and the nested CheckedBean and InterestTopicListBean
 * add nothing to IllnessTopicBean.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;
import java.util.List;

public class FindInterestTopicGroupBean implements Serializable {

    private List<CheckedBean> checked;
    private List<UncheckedBean> unchecked;

    public List<CheckedBean> getChecked() {
        return checked;
    }

    /**
     * Adds the two outer list sizes and treats a null list as 0. Nested interestTopicList entries
     * are not counted, so 2 unchecked groups holding 5 topics each plus 3 checked topics give 5,
     * not 13.
     */
    public int getSize() {
        int size = 0;

        if (unchecked != null)
            size += unchecked.size();
        if (checked != null)
            size += checked.size();

        return size;
    }

    public List<UncheckedBean> getUnchecked() {
        return unchecked;
    }

    public void setChecked(List<CheckedBean> checked) {
        this.checked = checked;
    }

    public void setUnchecked(List<UncheckedBean> unchecked) {
        this.unchecked = unchecked;
    }

    public static class CheckedBean extends IllnessTopicBean{

    }

    /**
     * One group of topics, identified by group_id and ordered by group_sort_index; its topics sit
     * in interestTopicList, which stays null if never set.
     */
    public static class UncheckedBean implements Serializable {

        private int group_id;
        private String group_name;
        private int group_sort_index;
        private List<InterestTopicListBean> interestTopicList;

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getGroup_sort_index() {
            return group_sort_index;
        }

        public List<InterestTopicListBean> getInterestTopicList() {
            return interestTopicList;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setGroup_sort_index(int group_sort_index) {
            this.group_sort_index = group_sort_index;
        }

        public void setInterestTopicList(
                List<InterestTopicListBean> interestTopicList) {
            this.interestTopicList = interestTopicList;
        }

        public static class InterestTopicListBean extends IllnessTopicBean{

        }
    }

}
