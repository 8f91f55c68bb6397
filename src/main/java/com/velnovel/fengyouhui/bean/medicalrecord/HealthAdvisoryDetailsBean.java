/*
 * Wraps a result_status string and a list of ResultInfoBean sections. Each section has a name, a
 * type and a list of ContentBean name/details pairs. Every getter returns the stored object
 * itself, and any level can be absent, so code walking the three levels must null-check each list.
 */
package com.velnovel.fengyouhui.bean.medicalrecord;

import java.io.Serializable;
import java.util.List;

public class HealthAdvisoryDetailsBean implements Serializable {
    private String result_status;
    private List<ResultInfoBean> result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * Returns the bean's own list, not a copy, so changes made through it are seen by every holder
     * of this bean.
     */
    public List<ResultInfoBean> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<ResultInfoBean> result_info) {
        this.result_info = result_info;
    }

    public static class ResultInfoBean implements Serializable {
        private String name;
        private String type;
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * A name and its details text, both plain strings stored as given.
         */
        public static class ContentBean implements Serializable {
            private String name;
            private String details;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }
        }
    }
}
