/*
 * Serializable filter group with a parameter_name, a display title and a list of OptionBean
 * choices; each option has a name, a value, an int sortFlag and two booleans, select and
 * choice_sort. Selection state lives in each option, so code that wants a single choice must clear
 * the other options' select flags itself.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class DoctorFilterBean implements Serializable {
    private String parameter_name;
    private String title;
    private List<OptionBean> option;

    public String getParameter_name() {
        return parameter_name;
    }

    public void setParameter_name(String parameter_name) {
        this.parameter_name = parameter_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    /**
     * Static nested class, usable without a DoctorFilterBean instance.
     */
    public static class OptionBean implements Serializable {
        private String name;
        private String value;
        /**
         * Int, defaulting to 0; no method here reads it, so its meaning rests with callers.
         */
        private int sortFlag;
        private boolean select;
        /**
         * Boolean kept apart from sortFlag; setting one does not change the other.
         */
        private boolean choice_sort;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getSortFlag() {
            return sortFlag;
        }

        public void setSortFlag(int sortFlag) {
            this.sortFlag = sortFlag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isChoice_sort() {
            return choice_sort;
        }

        public void setChoice_sort(boolean choice_sort) {
            this.choice_sort = choice_sort;
        }
    }
}
