/*
 * Pairs top and bottom tip texts with one nested ConsultationBean for an order view.
 */
package com.velnovel.fengyouhui.bean.consultation;

public class ConsultationOrderBean {
    /*headTip	顶部提示
    bottomTip	底部提示
    consultation	问诊信息*/
    private String headTip;
    private String bottomTip;
    /**
     * Stored by reference, so edits made through getConsultation() change the same object this
     * holder keeps.
     */
    private ConsultationBean consultation;

    public String getHeadTip() {
        return headTip;
    }

    public void setHeadTip(String headTip) {
        this.headTip = headTip;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public ConsultationBean getConsultation() {
        return consultation;
    }

    public void setConsultation(ConsultationBean consultation) {
        this.consultation = consultation;
    }
}
