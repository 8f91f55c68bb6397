/*
 * Wraps a result_status string and one ResultInfoBean that holds string fields such as tel, idCard
 * and address, int measurements and status codes, and two lists of id/name options. ResultInfoBean
 * extends GetVerifyCodeBean and so also carries whatever that class declares. Java serialization
 * writes those inherited fields only if GetVerifyCodeBean is itself Serializable. Accessors only
 * read or write one field; nothing here validates a value or keeps the int status codes in step
 * with the matching text fields.
 */
package com.velnovel.fengyouhui.bean.medicalrecord;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class HealthBaseMessageListBean implements Serializable {
    private String result_status;
    /**
     * A single object rather than a list; it is null when absent from the input.
     */
    private ResultInfoBean result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public static class ResultInfoBean extends GetVerifyCodeBean implements Serializable {
        private int count;
        /**
         * maritalStatus (int) and marital (String) are stored separately, as are fertilityStatus
         * and fertility; changing one never updates its partner.
         */
        private int maritalStatus;
        private int fertilityStatus;
        private String marital;
        private String fertility;
        /**
         * tel is a String, so leading zeros and symbols are kept exactly as given.
         */
        private String tel;
        private int sex;
        /**
         * height and weight are int, so they hold whole numbers only.
         */
        private int height;
        private int weight;
        /**
         * attestationStatus reads 0 when never set, which looks the same as an explicit 0.
         */
        private int attestationStatus;
        private String inquirerName;
        private String idCard;
        private String address;
        private List<MarriageListBean> marriageList;
        /**
         * fertilityList reuses MarriageListBean as its element type. Both lists share one id/name
         * shape, so a change to that class affects both.
         */
        private List<MarriageListBean> fertilityList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public int getFertilityStatus() {
            return fertilityStatus;
        }

        public void setFertilityStatus(int fertilityStatus) {
            this.fertilityStatus = fertilityStatus;
        }

        public String getMarital() {
            return marital;
        }

        public void setMarital(String marital) {
            this.marital = marital;
        }

        public String getFertility() {
            return fertility;
        }

        public void setFertility(String fertility) {
            this.fertility = fertility;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getAttestationStatus() {
            return attestationStatus;
        }

        public void setAttestationStatus(int attestationStatus) {
            this.attestationStatus = attestationStatus;
        }

        public String getInquirerName() {
            return inquirerName;
        }

        public void setInquirerName(String inquirerName) {
            this.inquirerName = inquirerName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<MarriageListBean> getMarriageList() {
            return marriageList;
        }

        /**
         * Stores the given list reference directly, so later changes to the caller's list show up
         * here.
         */
        public void setMarriageList(List<MarriageListBean> marriageList) {
            this.marriageList = marriageList;
        }

        public List<MarriageListBean> getFertilityList() {
            return fertilityList;
        }

        public void setFertilityList(List<MarriageListBean> fertilityList) {
            this.fertilityList = fertilityList;
        }

        /**
         * An id/name pair. The id is an int and reads 0 when absent.
         */
        public static class MarriageListBean implements Serializable {
            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
