/*
 * Carries the response for viewing a patient's case record: the base record, body data, uric-acid
 * readings, a description block, and the option lists a form needs for drinking, smoking,
 * relation, onset time, complications and family history. It extends ErrorInfoBean, so whatever
 * that class declares travels alongside these fields. Values are stored exactly as received.
 * Nothing here derives uric_flag, matches the record's flags to option ids or sorts the tag lists,
 * so callers do those joins.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientInfoBean.ResultInfoBean.DescribeBean;
import com.velnovel.fengyouhui.bean.doctor.PatientInfoBean.ResultInfoBean.IllnessTimeBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBean.ResultInfoBean.SickRelBean;

import java.io.Serializable;
import java.util.List;

/*
 * 功能：查看病历的bean
 * ************************************/
public class PatientRecordIndexBean extends ErrorInfoBean implements Serializable {

    private static final long serialVersionUID = -4540889243949915894L;
    /**
     * body : {"height":"130.0","weight":"120.0","heart":"114","highDiastolicBlood":"100","highSystolicBlood":"110"}
     * is_record : true
     * patient_record : {"user_name":"","birthday":"1990-01-01","drink_flag":"1","drink_flag_name":"不饮酒","drug_allergy":"过敏药物备注啊","id":"","id_card":"","illness_list":[{"introduce":"糖尿病是一组以高血糖为特征的代谢性疾病。高血糖则是由于胰岛素分泌缺陷或其生物作用发生障碍（胰岛素抵抗），或两","paradetialname":"糖尿病","illness_id":1}],"illness_time":"2018-07-12","inquirer_id":100102,"sex":0,"sick_rel":"1","sick_rel_name":"本人","smoking":"2","smoking_name":"原来吸烟，已戒"}
     * check_list_count : 0
     * describe : {"diseaseDescription":"报告内容","diseaseDemo":"说明内容问诊进度描述","hisChiefComplaintCount":1}
     * uric_vlaue : 211
     * target_vlaue : 200
     * uric_flag : true
     * p_drink : [{"id":"1","name":"不饮酒"},{"id":"2","name":"饮酒"}]
     * p_smoking : [{"id":"1","name":"已戒烟或从不吸烟"},{"id":"2","name":"原来吸烟，已戒"},{"id":"3","name":"持续吸烟"}]
     * sick_rel : [{"illness_id":"2","introduce":"服药后病情有好转","paradetialname":"好转"},{"illness_id":"3","introduce":"用药没有作用","paradetialname":"没变化"},{"illness_id":"4","introduce":"症状无好转迹象或越来越重","paradetialname":"加重"}]
     * illness_time : [{"illness_id":"1","introduce":"几小时内出现症状","paradetialname":"小时内"},{"illness_id":"2","introduce":"1天内出现症状","paradetialname":"1天内"},{"illness_id":"3","introduce":"2-3天前出现症状","paradetialname":"2-3天前"},{"illness_id":"4","introduce":"一周前出现症状","paradetialname":"一周前"},{"illness_id":"5","introduce":"一个月前出现症状","paradetialname":"一月前"},{"illness_id":"6","introduce":"一年前出现症状","paradetialname":"一年前"},{"illness_id":"7","introduce":"一年以上出现症状","paradetialname":"一年以上"}]
     * complication : [{"tagId":4,"tagName":"不清楚","tagSort":0},{"tagId":5,"tagName":"无","tagSort":1},{"tagId":6,"tagName":"急性心肌梗塞","tagSort":3},{"tagId":7,"tagName":"心绞痛","tagSort":4},{"tagId":8,"tagName":"心肾综合症","tagSort":5},{"tagId":9,"tagName":"肺栓塞","tagSort":6},{"tagId":10,"tagName":"心源性休克","tagSort":7},{"tagId":11,"tagName":"中风","tagSort":7},{"tagId":12,"tagName":"动脉粥样硬化","tagSort":8},{"tagId":13,"tagName":"骨质疏松","tagSort":9}]
     * family_history : [{"tagId":14,"tagName":"不清楚","tagSort":0},{"tagId":15,"tagName":"无","tagSort":1},{"tagId":16,"tagName":"高血压","tagSort":2},{"tagId":17,"tagName":"冠状动脉粥样硬化性心脏病","tagSort":3},{"tagId":18,"tagName":"高尿酸血症","tagSort":34},{"tagId":19,"tagName":"脑血管意外","tagSort":5}]
     */
    private PatientRecordBaseInfoBean patient_record;//基本信息
    /**
     * Both readings are Strings (200 and 211 in the sample). Compare them only after parsing: as
     * text, "99".compareTo("200") is positive even though 99 is smaller.
     */
    private String target_vlaue;//靶基值
    private String uric_vlaue;//尿酸值
    private PatientBodyBean body;//体征数据
    /**
     * Set independently of patient_record; nothing here keeps the flag and the record consistent.
     */
    private boolean is_record;//是否有病例
    /**
     * Typed with PatientInfoBean's nested DescribeBean. Its accessors are named getDescribeBean
     * and setDescribeBean, so tools that map JavaBeans properties see describeBean, while the
     * field itself is describe.
     */
    private DescribeBean describe;
    private int check_list_count;//查看辅助检查（暂时没用）
    /**
     * Stored as received, not computed from uric_vlaue and target_vlaue. In the sample, 211
     * against 200 comes with true.
     */
    private boolean uric_flag;//尿酸过高
    /**
     * p_drink and p_smoking share DrinkOrSmokeBean and hold the choices that
     * patient_record.drink_flag and smoking refer to. For example, drink_flag "1" picks the
     * p_drink entry with id "1".
     */
    private List<DrinkOrSmokeBean> p_drink;//饮酒状态
    private List<DrinkOrSmokeBean> p_smoking;//吸烟状态
    /**
     * illness_time reuses the nested type from PatientInfoBean and sick_rel that of
     * PatientRecordBean, so editing those types affects this response too.
     */
    private List<SickRelBean> sick_rel;//患者关系
    private List<IllnessTimeBean> illness_time;//发病时间
    /**
     * complication and family_history share one tag type. tagSort is not unique in the sample
     * (tagId 10 and 11 both have 7). A stable sort such as Collections.sort keeps tied tags in
     * input order.
     */
    private List<ComplicationOrFamilyHistoryBean> complication;//合并症
    private List<ComplicationOrFamilyHistoryBean> family_history;//家族史

    /**
     * Leaves every field at its default: null for objects and lists, 0 for ints, false for
     * booleans.
     */
    public PatientRecordIndexBean() {
    }

    public PatientBodyBean getBody() {
        return body;
    }

    public int getCheck_list_count() {
        return check_list_count;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this bean.
     */
    public List<ComplicationOrFamilyHistoryBean> getComplication() {
        return complication;
    }

    public DescribeBean getDescribeBean() {
        return describe;
    }

    public List<ComplicationOrFamilyHistoryBean> getFamily_history() {
        return family_history;
    }

    public List<IllnessTimeBean> getIllness_time() {
        return illness_time;
    }

    public List<DrinkOrSmokeBean> getP_drink() {
        return p_drink;
    }

    public List<DrinkOrSmokeBean> getP_smoking() {
        return p_smoking;
    }

    public PatientRecordBaseInfoBean getPatient_record() {
        return patient_record;
    }

    public List<SickRelBean> getSick_rel() {
        return sick_rel;
    }

    public String getTarget_vlaue() {
        return target_vlaue;
    }

    public String getUric_vlaue() {
        return uric_vlaue;
    }

    /**
     * The getter is named isIs_record because the field already starts with is. Under JavaBeans
     * naming, the property reads as is_record.
     */
    public boolean isIs_record() {
        return is_record;
    }

    public boolean isUric_flag() {
        return uric_flag;
    }

    public void setBody(PatientBodyBean body) {
        this.body = body;
    }

    public void setCheck_list_count(int check_list_count) {
        this.check_list_count = check_list_count;
    }

    public void setComplication(List<ComplicationOrFamilyHistoryBean> complication) {
        this.complication = complication;
    }

    public void setDescribeBean(DescribeBean describe) {
        this.describe = describe;
    }

    public void setFamily_history(List<ComplicationOrFamilyHistoryBean> family_history) {
        this.family_history = family_history;
    }

    public void setIllness_time(List<IllnessTimeBean> illness_time) {
        this.illness_time = illness_time;
    }

    public void setIs_record(boolean is_record) {
        this.is_record = is_record;
    }

    public void setP_drink(List<DrinkOrSmokeBean> p_drink) {
        this.p_drink = p_drink;
    }

    public void setP_smoking(List<DrinkOrSmokeBean> p_smoking) {
        this.p_smoking = p_smoking;
    }

    public void setPatient_record(PatientRecordBaseInfoBean patient_record) {
        this.patient_record = patient_record;
    }

    public void setSick_rel(List<SickRelBean> sick_rel) {
        this.sick_rel = sick_rel;
    }

    public void setTarget_vlaue(String target_vlaue) {
        this.target_vlaue = target_vlaue;
    }

    public void setUric_flag(boolean uric_flag) {
        this.uric_flag = uric_flag;
    }

    public void setUric_vlaue(String uric_vlaue) {
        this.uric_vlaue = uric_vlaue;
    }

    /**
     * Static accessor for the serialization constant declared in this class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
