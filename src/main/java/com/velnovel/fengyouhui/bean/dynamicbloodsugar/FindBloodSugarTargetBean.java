/*
 * Response holder for a blood sugar target query. It pairs a status string with a nested object
 * holding three numeric targets: fasting, postprandial and a general blood sugar value.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;

public class FindBloodSugarTargetBean implements Serializable {

    private static final long serialVersionUID = 4735140442676351394L;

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

    /**
     * The fields are primitive doubles, so a target never set reads as 0.0 rather than null.
     * Callers cannot tell a missing target from a zero one.
     */
    public static class ResultInfoBean {

        private double fastingBloodSugar;
        private double postprandialBloodGlucose;
        private double bloodSugar;

        public double getBloodSugar() {
            return bloodSugar;
        }

        public double getFastingBloodSugar() {
            return fastingBloodSugar;
        }

        public double getPostprandialBloodGlucose() {
            return postprandialBloodGlucose;
        }

        public void setBloodSugar(double bloodSugar) {
            this.bloodSugar = bloodSugar;
        }

        public void setFastingBloodSugar(double fastingBloodSugar) {
            this.fastingBloodSugar = fastingBloodSugar;
        }

        public void setPostprandialBloodGlucose(double postprandialBloodGlucose) {
            this.postprandialBloodGlucose = postprandialBloodGlucose;
        }
    }
}
