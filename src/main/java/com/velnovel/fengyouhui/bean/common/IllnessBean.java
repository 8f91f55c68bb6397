/*
 * Holds an illnessName and a list of nested IllnessCollectionBean entries, each with its own icon,
 * illnessName, int illnessId and String illnessManageId. The outer and inner illnessName are
 * separate fields and never copied between each other.
 */
package com.velnovel.fengyouhui.bean.common;

import java.io.Serializable;
import java.util.List;

public class IllnessBean implements Serializable {
    private String illnessName;
    private List<IllnessCollectionBean> illnessCollection;

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public List<IllnessCollectionBean> getIllnessCollection() {
        return illnessCollection;
    }

    public void setIllnessCollection(List<IllnessCollectionBean> illnessCollection) {
        this.illnessCollection = illnessCollection;
    }

    /**
     * Static nested, so an entry can exist and be serialized without an outer IllnessBean; the
     * list holding the entries is null until setIllnessCollection is called.
     */
    public static class IllnessCollectionBean implements Serializable {
        private String illnessIcon;
        private String illnessName;
        private int illnessId;
        /**
         * illnessId is an int and illnessManageId a String. The two ids are kept apart, and
         * neither is derived from the other.
         */
        private String illnessManageId;

        public String getIllnessIcon() {
            return illnessIcon;
        }

        public void setIllnessIcon(String illnessIcon) {
            this.illnessIcon = illnessIcon;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }

        public int getIllnessId() {
            return illnessId;
        }

        public void setIllnessId(int illnessId) {
            this.illnessId = illnessId;
        }

        public String getIllnessManageId() {
            return illnessManageId;
        }

        public void setIllnessManageId(String illnessManageId) {
            this.illnessManageId = illnessManageId;
        }
    }
}
