/*
 * Response holder for operating guidance. A status string wraps a nested object with two strings,
 * video and operating, each null when never set.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;

public class OperatingVideoBean implements Serializable {


    private static final long serialVersionUID = -7548987566479105241L;

    private ResultInfoBean result_info;
    private String result_status;

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public static class ResultInfoBean {

        private String video;
        private String operating;

        public String getOperating() {
            return operating;
        }

        public String getVideo() {
            return video;
        }

        public void setOperating(String operating) {
            this.operating = operating;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
