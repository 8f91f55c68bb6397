/*
 * Holds the basic case-record facts of one patient: identity, sex, lifestyle flags with their
 * display names, allergy notes and a list of illnesses. Each flag field (drink_flag, smoking,
 * sick_rel) travels with a separate name field. Both halves have plain setters of their own, so
 * nothing keeps a code and its label in step.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/*
 * 功能：患者基本信息
 * ************************************/
public class PatientRecordBaseInfoBean implements Serializable {

    private static final long serialVersionUID = -7302691107724249675L;
    private int attestation_status;//认证状态
    private String birthday;//生日
    /**
     * In the PatientRecordIndexBean sample, drink_flag "1" carries the same label as the p_drink
     * option whose id is "1". The flag therefore lines up with an option id.
     */
    private String drink_flag;//饮酒flag
    private String drink_flag_name;//饮酒情况
    private String drug_allergy;//过敏内容
    /**
     * id is a String while inquirer_id is a long. The sample sends id as an empty string, so a
     * caller testing for a missing id must treat "" as well as null.
     */
    private String id;//病例id
    private String id_card;//身份证号
    /**
     * Stores the list reference as given, with no copy. It is null until set, so check it before
     * iterating.
     */
    private List<StandardDepartmentOrIllnessBean> illness_list;//患者所患疾病list
    private String illness_time;//发病时间
    private long inquirer_id;//患者id
    /**
     * Per its comment this field uses 0 and 1, while the comment on PatientInfoBean.UserBean lists
     * 1 and 2 for sex. Values need mapping when moved between the two beans.
     */
    private int sex; //0：男 1：女
    private String sick_rel;//患者关系flag
    private String sick_rel_name;//患者关系
    /**
     * In the sample, smoking "2" matches the p_smoking entry whose id is "2", and that entry's
     * name equals smoking_name.
     */
    private String smoking;//吸烟flag
    private String smoking_name;//吸烟情况
    private String user_name;//患者姓名

    public int getAttestation_status() {
        return attestation_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDrink_flag() {
        return drink_flag;
    }

    public String getDrink_flag_name() {
        return drink_flag_name;
    }

    public String getDrug_allergy() {
        return drug_allergy;
    }

    public String getId() {
        return id;
    }

    public String getId_card() {
        return id_card;
    }

    public List<StandardDepartmentOrIllnessBean> getIllness_list() {
        return illness_list;
    }

    public String getIllness_time() {
        return illness_time;
    }

    public long getInquirer_id() {
        return inquirer_id;
    }

    public int getSex() {
        return sex;
    }

    public String getSick_rel() {
        return sick_rel;
    }

    public String getSick_rel_name() {
        return sick_rel_name;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getSmoking_name() {
        return smoking_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAttestation_status(int attestation_status) {
        this.attestation_status = attestation_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDrink_flag(String drink_flag) {
        this.drink_flag = drink_flag;
    }

    public void setDrink_flag_name(String drink_flag_name) {
        this.drink_flag_name = drink_flag_name;
    }

    public void setDrug_allergy(String drug_allergy) {
        this.drug_allergy = drug_allergy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIllness_list(List<StandardDepartmentOrIllnessBean> illness_list) {
        this.illness_list = illness_list;
    }

    public void setIllness_time(String illness_time) {
        this.illness_time = illness_time;
    }

    public void setInquirer_id(long inquirer_id) {
        this.inquirer_id = inquirer_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSick_rel(String sick_rel) {
        this.sick_rel = sick_rel;
    }

    public void setSick_rel_name(String sick_rel_name) {
        this.sick_rel_name = sick_rel_name;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public void setSmoking_name(String smoking_name) {
        this.smoking_name = smoking_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
