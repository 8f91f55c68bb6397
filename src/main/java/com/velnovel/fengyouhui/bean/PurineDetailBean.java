/*
 * Carries the full record for one purine-table food, each value behind a plain getter and setter
 * pair. It holds an error code and message, plus name, alternate name, image URL, nutrient
 * figures, purine value and relevance grade. No method does more than read or assign its own
 * field, so nothing here checks, converts or orders the values. It is Serializable with a fixed
 * serialVersionUID, so a serialized copy can be read back while the field set stays compatible.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class PurineDetailBean implements Serializable {
    /**
     * Pinned rather than computed from the class shape, so adding methods does not make older
     * serialized copies unreadable.
     */
    private static final long serialVersionUID = -9116728660778767249L;
    private String error_code;
    private String error_msg;
    /**
     * Nutrient figures and the other details are held as strings, so callers must parse them
     * before any arithmetic; a null stays null through every getter.
     */
    private String purine_abstract, purine_another_name, purine_carbohydrate, purine_dietary_fiber;
    private String purine_fat, purine_heat, purine_img_url, purine_name, purine_protein;
    private String purine_relevance_grade, purine_value;
    /**
     * The only numeric field, while Purine_list keeps the same id as a String; an id that was
     * never set reads as 0.
     */
    private int purine_id;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getPurine_abstract() {
        return purine_abstract;
    }

    public String getPurine_another_name() {
        return purine_another_name;
    }

    public String getPurine_carbohydrate() {
        return purine_carbohydrate;
    }

    public String getPurine_dietary_fiber() {
        return purine_dietary_fiber;
    }

    public String getPurine_fat() {
        return purine_fat;
    }

    public String getPurine_heat() {
        return purine_heat;
    }

    public int getPurine_id() {
        return purine_id;
    }

    public String getPurine_img_url() {
        return purine_img_url;
    }

    public String getPurine_name() {
        return purine_name;
    }

    public String getPurine_protein() {
        return purine_protein;
    }

    public String getPurine_relevance_grade() {
        return purine_relevance_grade;
    }

    public String getPurine_value() {
        return purine_value;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setPurine_abstract(String purine_abstract) {
        this.purine_abstract = purine_abstract;
    }

    public void setPurine_another_name(String purine_another_name) {
        this.purine_another_name = purine_another_name;
    }

    public void setPurine_carbohydrate(String purine_carbohydrate) {
        this.purine_carbohydrate = purine_carbohydrate;
    }

    public void setPurine_dietary_fiber(String purine_dietary_fiber) {
        this.purine_dietary_fiber = purine_dietary_fiber;
    }

    public void setPurine_fat(String purine_fat) {
        this.purine_fat = purine_fat;
    }

    public void setPurine_heat(String purine_heat) {
        this.purine_heat = purine_heat;
    }

    public void setPurine_id(int purine_id) {
        this.purine_id = purine_id;
    }

    public void setPurine_img_url(String purine_img_url) {
        this.purine_img_url = purine_img_url;
    }

    public void setPurine_name(String purine_name) {
        this.purine_name = purine_name;
    }

    public void setPurine_protein(String purine_protein) {
        this.purine_protein = purine_protein;
    }

    public void setPurine_relevance_grade(String purine_relevance_grade) {
        this.purine_relevance_grade = purine_relevance_grade;
    }

    public void setPurine_value(String purine_value) {
        this.purine_value = purine_value;
    }

}
