/*
 * Holds the outcome of picking a patient inside a package: the package or item id, a bind status,
 * order links, the package's member list and, for team packages, usage per member. It is a flat
 * holder with plain accessors. It does not implement Serializable, unlike most beans beside it.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientOrderBean;

import java.util.List;

/*
 * 功能：套餐内选择患者成功后的结果
 * ************************************/
public class PatientSelectorRetruanBean {

    /**
     * archives : [{"assetsNum":2,"attestationStatus":2,"idCard":"","isVipUser":0,"patientId":113163,"patientName":"","patientRel":2,"patientRelName":"配偶","patientSex":0,"userTel":""},{"assetsNum":2,"assetsOrderId":1611,"attestationStatus":3,"idCard":"","isVipUser":0,"patientId":186342,"patientName":"","patientRel":10,"patientRelName":"孩子","patientSex":0,"userTel":""},{"assetsNum":-1,"attestationStatus":1,"idCard":"","isVipUser":0,"patientId":195337,"patientName":"","patientRel":99,"patientRelName":"其他","patientSex":0,"userTel":""}]
     * assetsNum : null
     * orderMpUrl : null
     * orderUrl :
     * packBindStatus : 2
     * packageId : 39
     * patientId : 0
     * patientItemRes : [{"patientId":186342,"patientName":"","patientRel":10,"patientRelName":"孩子","patientNum":2,"usedNum":0,"residueNum":2,"itemId":10,"itemName":"心内科图文问诊","itemImg":null,"itemChancePriceId":39,"itemChancePrice":0},{"patientId":195337,"patientName":"","patientRel":99,"patientRelName":"其他","patientNum":-1,"usedNum":0,"residueNum":-1,"itemId":10,"itemName":"心内科图文问诊","itemImg":null,"itemChancePriceId":39,"itemChancePrice":0}]
     */
    private int packageId /* 具体到某个项目的此值会覆盖套餐ID */;//套航ID或者项目ID
    /**
     * A plain int. Any value outside the codes named in its comment passes through unchecked.
     */
    private int packBindStatus/* =2邀请 3绑定 */;//勾选框选择状态
    /**
     * assetsNum and orderMpUrl are declared as Object and are null in the sample. Test with
     * instanceof before casting, because the declared type fixes nothing about the runtime value.
     */
    private Object assetsNum/*资产数量*/;//资产数量
    private String orderUrl /*订单地址*/;//订单地址
    private Object orderMpUrl/*订单分享地址*/;//订单分享地址
    /**
     * In the sample, archives has three members but patientItemRes only two. The lists are not
     * index-aligned, so join them by patientId.
     */
    private List<PatientItemBean> archives/*套餐下所有成员*/;//成员列表
    private int patientId/* =0有效 */;//已选择的患者ID
    private List<PatientOrderBean> patientItemRes /* 套餐使用情况列表 （该列表只针对团队套餐开放） */;//套餐使用情况列表

    public List<PatientItemBean> getArchives() {
        return archives;
    }

    public Object getAssetsNum() {
        return assetsNum;
    }

    public Object getOrderMpUrl() {
        return orderMpUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public int getPackBindStatus() {
        return packBindStatus;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPatientId() {
        return patientId;
    }

    public List<PatientOrderBean> getPatientItemRes() {
        return patientItemRes;
    }

    public void setArchives(List<PatientItemBean> archives) {
        this.archives = archives;
    }

    public void setAssetsNum(Object assetsNum) {
        this.assetsNum = assetsNum;
    }

    public void setOrderMpUrl(Object orderMpUrl) {
        this.orderMpUrl = orderMpUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setPackBindStatus(int packBindStatus) {
        this.packBindStatus = packBindStatus;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPatientItemRes(List<PatientOrderBean> patientItemRes) {
        this.patientItemRes = patientItemRes;
    }
}
