/*
 * Serializable two-level tree: the top holds a list of ProvinceBean, each province holds a name, a
 * select flag and a list of ChildBean, and each child holds a name plus select and
 * currentLocateCity flags. Accessors only read or replace fields; no method keeps the flags of a
 * province and its children in step, so callers must set each one.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable {
    private List<ProvinceBean> data;

    public List<ProvinceBean> getData() {
        return data;
    }

    public void setData(List<ProvinceBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and serialized without an AreaBean instance.
     */
    public static class ProvinceBean implements Serializable {
        private String name;
        private boolean select;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements Serializable {
            private String name;
            private boolean select;
            /**
             * Defaults to false like select; nothing here limits how many children have it set.
             */
            private boolean currentLocateCity;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isCurrentLocateCity() {
                return currentLocateCity;
            }

            public void setCurrentLocateCity(boolean currentLocateCity) {
                this.currentLocateCity = currentLocateCity;
            }
        }
    }
}
