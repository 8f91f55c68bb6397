/*
 * Carries a praise_rate string and an EvaluteTypeBean of grouped String values, as plain holders
 * with getters and setters and no logic. Values come back exactly as set, and evaluteType stays
 * null until setEvaluteType is called. The nested class is static, so it can be created and
 * serialized without an outer instance.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class GoodsEvaluateFixTopBean extends MallFailBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible across field changes. Altering it
     * breaks deserialization of instances already written.
     */
    private static final long serialVersionUID = 2095456638610350175L;
    private EvaluteTypeBean evaluteType;
    /**
     * This is stored as text, with no format check or numeric parsing here.
     */
    private String praise_rate;

    public EvaluteTypeBean getEvaluteType() {
        return evaluteType;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setEvaluteType(EvaluteTypeBean evaluteType) {
        this.evaluteType = evaluteType;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    /**
     * Groups fifteen String fields under five prefixes, allp, cp, hp, imgp and zp, each with a
     * count, a status and a text member. Each getter and setter pair maps one field with no
     * conversion. No serialVersionUID is declared, so the computed one changes whenever a field is
     * added.
     */
    public static class EvaluteTypeBean implements Serializable {


        /**
         * The count values are Strings, so sorting them as text puts "10" before "9", and they
         * must be parsed before summing or comparing.
         */
        private String allpcount;

        public String getAllpcount() {
            return allpcount;
        }

        public String getAllpstatus() {
            return allpstatus;
        }

        public String getAllptext() {
            return allptext;
        }

        public String getCpcount() {
            return cpcount;
        }

        public String getCpstatus() {
            return cpstatus;
        }

        public String getCptext() {
            return cptext;
        }

        public String getHpcount() {
            return hpcount;
        }

        public String getHpstatus() {
            return hpstatus;
        }

        public String getHptext() {
            return hptext;
        }

        public String getImgpcount() {
            return imgpcount;
        }

        public String getImgpstatus() {
            return imgpstatus;
        }

        public String getImgptext() {
            return imgptext;
        }

        public String getZpcount() {
            return zpcount;
        }

        public String getZpstatus() {
            return zpstatus;
        }

        public String getZptext() {
            return zptext;
        }

        public void setAllpcount(String allpcount) {
            this.allpcount = allpcount;
        }

        public void setAllpstatus(String allpstatus) {
            this.allpstatus = allpstatus;
        }

        public void setAllptext(String allptext) {
            this.allptext = allptext;
        }

        public void setCpcount(String cpcount) {
            this.cpcount = cpcount;
        }

        public void setCpstatus(String cpstatus) {
            this.cpstatus = cpstatus;
        }

        public void setCptext(String cptext) {
            this.cptext = cptext;
        }

        public void setHpcount(String hpcount) {
            this.hpcount = hpcount;
        }

        public void setHpstatus(String hpstatus) {
            this.hpstatus = hpstatus;
        }

        public void setHptext(String hptext) {
            this.hptext = hptext;
        }

        public void setImgpcount(String imgpcount) {
            this.imgpcount = imgpcount;
        }

        public void setImgpstatus(String imgpstatus) {
            this.imgpstatus = imgpstatus;
        }

        public void setImgptext(String imgptext) {
            this.imgptext = imgptext;
        }

        public void setZpcount(String zpcount) {
            this.zpcount = zpcount;
        }

        public void setZpstatus(String zpstatus) {
            this.zpstatus = zpstatus;
        }

        public void setZptext(String zptext) {
            this.zptext = zptext;
        }

        /**
         * These fields are declared below the accessors that use them. Java resolves field
         * references regardless of declaration order, so moving them has no effect.
         */
        private String allpstatus;
        private String allptext;
        private String cpcount;
        private String cpstatus;
        private String cptext;
        private String hpcount;
        private String hpstatus;
        private String hptext;
        private String imgpcount;
        private String imgpstatus;
        private String imgptext;
        private String zpcount;
        private String zpstatus;
        private String zptext;


    }
}
