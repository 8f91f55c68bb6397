/*
 * Serializable container of five lists, each with its own element type, held in private fields
 * behind getters and setters. Four element types are declared below as static nested classes,
 * while the banner list reuses YYBHomeBean1.BannersBeanX.BannersBean. A list that was never set is
 * null rather than empty.
 */
package com.velnovel.fengyouhui.bean.expertbean;

import com.velnovel.fengyouhui.bean.yybhomebean.YYBHomeBean1;

import java.io.Serializable;
import java.util.List;

public class ExpertMedicalOfficerHomeBean implements Serializable {

    /**
     * No list field is initialised, so callers must null-check before iterating any of the five
     * getters' results.
     */
    private List<AllRecommendDepartmentsBean> allRecommendDepartments;
    /**
     * The element type comes from YYBHomeBean1, so its fields and its serializability depend on
     * that class rather than on anything here.
     */
    private List<YYBHomeBean1.BannersBeanX.BannersBean> banners;
    private List<RecommendFamousListBean> recommendFamousList;
    private List<RecommendTagsBean> recommendTags;
    private List<RecordsBean> records;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean. Likewise each setter keeps the caller's list object.
     */
    public List<AllRecommendDepartmentsBean> getAllRecommendDepartments() {
        return allRecommendDepartments;
    }

    public List<YYBHomeBean1.BannersBeanX.BannersBean> getBanners() {
        return banners;
    }

    public List<RecommendFamousListBean> getRecommendFamousList() {
        return recommendFamousList;
    }

    public List<RecommendTagsBean> getRecommendTags() {
        return recommendTags;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setAllRecommendDepartments(List<AllRecommendDepartmentsBean> allRecommendDepartments) {
        this.allRecommendDepartments = allRecommendDepartments;
    }

    public void setBanners(List<YYBHomeBean1.BannersBeanX.BannersBean> banners) {
        this.banners = banners;
    }

    public void setRecommendFamousList(List<RecommendFamousListBean> recommendFamousList) {
        this.recommendFamousList = recommendFamousList;
    }

    public void setRecommendTags(List<RecommendTagsBean> recommendTags) {
        this.recommendTags = recommendTags;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Department entry with an int id, an image string, a name and a selection flag. Because
     * isSelect uses the is prefix, its accessors are isSelect() and setSelect.
     */
    public static class AllRecommendDepartmentsBean implements Serializable {

        private int id;
        private String image;
        private String name;
        /**
         * Defaults to false, and nothing in this class ties it to other entries. Several entries
         * in one list may therefore be true at once unless callers clear the others.
         */
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Same fields as RecordsBean except for hospitalLevel. The two types share no supertype, so
     * one cannot be passed where the other is expected, and converting between them means copying
     * field by field.
     */
    public static class RecommendFamousListBean implements Serializable {

        /**
         * Renaming deparmentName would change both its accessor names and the key any field-based
         * mapper uses, so it must match the data source exactly.
         */
        private String deparmentName;
        private String feedback;
        private String goodAt;
        private String headPortrait;
        private String hospitalName;
        private int id;
        private String name;
        private String professionalName;
        /**
         * serveNum is an int while serveSpeed is a String, so only the count can be compared or
         * summed without parsing.
         */
        private int serveNum;
        private String serveSpeed;

        public String getDeparmentName() {
            return deparmentName;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalName() {
            return professionalName;
        }

        public int getServeNum() {
            return serveNum;
        }

        public String getServeSpeed() {
            return serveSpeed;
        }

        public void setDeparmentName(String deparmentName) {
            this.deparmentName = deparmentName;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalName(String professionalName) {
            this.professionalName = professionalName;
        }

        public void setServeNum(int serveNum) {
            this.serveNum = serveNum;
        }

        public void setServeSpeed(String serveSpeed) {
            this.serveSpeed = serveSpeed;
        }
    }

    /**
     * Minimal id and name pair. Its id is an int, unlike the String id in
     * ExpertMedicalOfficerHothitBean, so values moving between the two need conversion.
     */
    public static class RecommendTagsBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Carries every RecommendFamousListBean field plus hospitalLevel, so copying in that direction
     * leaves hospitalLevel at 0 unless it is set separately.
     */
    public static class RecordsBean implements Serializable {

        private String deparmentName;
        private String feedback;
        private String goodAt;
        private String headPortrait;
        /**
         * An int that reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int hospitalLevel;
        private String hospitalName;
        private int id;
        private String name;
        private String professionalName;
        private int serveNum;
        private String serveSpeed;

        public String getDeparmentName() {
            return deparmentName;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public int getHospitalLevel() {
            return hospitalLevel;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalName() {
            return professionalName;
        }

        public int getServeNum() {
            return serveNum;
        }

        public String getServeSpeed() {
            return serveSpeed;
        }

        public void setDeparmentName(String deparmentName) {
            this.deparmentName = deparmentName;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setHospitalLevel(int hospitalLevel) {
            this.hospitalLevel = hospitalLevel;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalName(String professionalName) {
            this.professionalName = professionalName;
        }

        public void setServeNum(int serveNum) {
            this.serveNum = serveNum;
        }

        public void setServeSpeed(String serveSpeed) {
            this.serveSpeed = serveSpeed;
        }
    }
}
