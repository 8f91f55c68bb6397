/*
 * Serializable bean tree for one screen's data: user info, a sign flag, a clinical flag and path,
 * an order list and a list of tools. The nested static classes hold each part, and all but
 * AccountInfoBean implement Serializable, so the whole tree stored in CenterBean can be serialized
 * as long as the runtime list types are serializable too. The accessors only read and write the
 * fields, with no checks or copies. Missing values keep Java defaults: null for objects and
 * strings, 0 for ints and false for booleans.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized earlier then fail to deserialize. The same
 * holds for each serializable nested class.
 */
public class CenterBean implements Serializable {

    private UserInfoBean userInfo;
    private boolean sign;
    private boolean clinicalFlag;
    private String clinicalPath;
    /**
     * OrderList must stay Serializable, or serializing CenterBean throws NotSerializableException.
     */
    private OrderList orderList;
    /**
     * The list instance must itself be serializable, as ArrayList is, for the bean to serialize.
     */
    private List<ToolListBean> toolList;

    public String getClinicalPath() {
        return clinicalPath;
    }

    public OrderList getOrderList() {
        return orderList;
    }

    /**
     * Returns the stored list itself, so callers that change it change this bean.
     */
    public List<ToolListBean> getToolList() {
        return toolList;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Boolean getters use the is prefix, following JavaBean naming.
     */
    public boolean isClinicalFlag() {
        return clinicalFlag;
    }

    public boolean isSign() {
        return sign;
    }

    public void setClinicalFlag(boolean clinicalFlag) {
        this.clinicalFlag = clinicalFlag;
    }

    public void setClinicalPath(String clinicalPath) {
        this.clinicalPath = clinicalPath;
    }

    public void setOrderList(OrderList orderList) {
        this.orderList = orderList;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setToolList(List<ToolListBean> toolList) {
        this.toolList = toolList;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holds one int amount with a getter and setter; unlike the other nested classes it does not
     * implement Serializable.
     */
    public static class AccountInfoBean {

        private int totalYybAmount;

        public int getTotalYybAmount() {
            return totalYybAmount;
        }

        public void setTotalYybAmount(int totalYybAmount) {
            this.totalYybAmount = totalYybAmount;
        }
    }

    /**
     * Static nested class, so it holds no reference to a CenterBean and can be built on its own;
     * it pairs a url string with a list of UserOrder entries.
     */
    public static class OrderList implements Serializable {

        private String orderListUrl;
        /**
         * UserOrder is Serializable too, which keeps this list serializable as part of CenterBean.
         */
        private List<UserOrder> userOrder;

        public String getOrderListUrl() {
            return orderListUrl;
        }

        public List<UserOrder> getUserOrder() {
            return userOrder;
        }

        public void setOrderListUrl(String orderListUrl) {
            this.orderListUrl = orderListUrl;
        }

        public void setUserOrder(List<UserOrder> userOrder) {
            this.userOrder = userOrder;
        }

        /**
         * One order entry: a url string and two ints, count and status, both 0 when unset.
         */
        public static class UserOrder implements Serializable {

            private String skipUrl;
            private int orderCount;
            private int orderStatus;

            public int getOrderCount() {
                return orderCount;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }
        }
    }

    /**
     * One tool entry; touristsState, change, count, defaultFlag and toolId are ints and read as 0
     * when unset, so 0 cannot be told apart from a missing value.
     */
    public static class ToolListBean implements Serializable {

        private String toolIcon;
        private int touristsState;
        private String subtitle;
        private String skipPage;
        private int change;
        private String toolName;
        private int count;
        private int defaultFlag;
        private String skipUrl;
        private int toolId;


        public int getChange() {
            return change;
        }

        public int getCount() {
            return count;
        }

        public int getDefaultFlag() {
            return defaultFlag;
        }

        public String getSkipPage() {
            return skipPage;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getToolIcon() {
            return toolIcon;
        }

        public int getToolId() {
            return toolId;
        }

        public String getToolName() {
            return toolName;
        }

        public int getTouristsState() {
            return touristsState;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDefaultFlag(int defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public void setSkipPage(String skipPage) {
            this.skipPage = skipPage;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setToolIcon(String toolIcon) {
            this.toolIcon = toolIcon;
        }

        public void setToolId(int toolId) {
            this.toolId = toolId;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public void setTouristsState(int touristsState) {
            this.touristsState = touristsState;
        }
    }

    /**
     * User data with url strings, counts, two binding flags, a nickname, a signature, a phone
     * string and a patient user id; as with the other nested classes the accessors only store and
     * return values.
     */
    public static class UserInfoBean implements Serializable {

        private String addressUrl;
        /**
         * Both flags default to false and are read through isBindTelBoolean and isBindWxBoolean.
         */
        private boolean bindTelBoolean;
        private boolean bindWxBoolean;
        private String cardBagSkipUrl;
        private String cardBagText;
        /**
         * Numeric counts default to 0 when absent, which is the same as a real count of zero.
         */
        private int couponNum;
        private String couponNumUrl;
        private String equitiesSkipUrl;
        private String headImgUrl;
        private String healthRecordsUrl;
        private String insuranceUrl;
        private int myServerUnreadNum;
        private String myServerUrl;
        private String nickName;
        /**
         * Stored as an int, so the id must fit in the int range.
         */
        private int patientUserId;
        private int personalEquities;
        private String signature;
        private int totalYybAmount;
        private String userTel;
        private String yybUrl;

        public String getAddressUrl() {
            return addressUrl;
        }

        public String getCardBagSkipUrl() {
            return cardBagSkipUrl;
        }

        public String getCardBagText() {
            return cardBagText;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public String getCouponNumUrl() {
            return couponNumUrl;
        }

        public String getEquitiesSkipUrl() {
            return equitiesSkipUrl;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getHealthRecordsUrl() {
            return healthRecordsUrl;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public int getMyServerUnreadNum() {
            return myServerUnreadNum;
        }

        public String getMyServerUrl() {
            return myServerUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public int getPersonalEquities() {
            return personalEquities;
        }

        public String getSignature() {
            return signature;
        }

        public int getTotalYybAmount() {
            return totalYybAmount;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getYybUrl() {
            return yybUrl;
        }

        public boolean isBindTelBoolean() {
            return bindTelBoolean;
        }

        public boolean isBindWxBoolean() {
            return bindWxBoolean;
        }

        public void setAddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
        }

        public void setBindTelBoolean(boolean bindTelBoolean) {
            this.bindTelBoolean = bindTelBoolean;
        }

        public void setBindWxBoolean(boolean bindWxBoolean) {
            this.bindWxBoolean = bindWxBoolean;
        }

        public void setCardBagSkipUrl(String cardBagSkipUrl) {
            this.cardBagSkipUrl = cardBagSkipUrl;
        }

        public void setCardBagText(String cardBagText) {
            this.cardBagText = cardBagText;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        public void setCouponNumUrl(String couponNumUrl) {
            this.couponNumUrl = couponNumUrl;
        }

        public void setEquitiesSkipUrl(String equitiesSkipUrl) {
            this.equitiesSkipUrl = equitiesSkipUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setHealthRecordsUrl(String healthRecordsUrl) {
            this.healthRecordsUrl = healthRecordsUrl;
        }

        public void setInsuranceUrl(String insuranceUrl) {
            this.insuranceUrl = insuranceUrl;
        }

        public void setMyServerUnreadNum(int myServerUnreadNum) {
            this.myServerUnreadNum = myServerUnreadNum;
        }

        public void setMyServerUrl(String myServerUrl) {
            this.myServerUrl = myServerUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public void setPersonalEquities(int personalEquities) {
            this.personalEquities = personalEquities;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTotalYybAmount(int totalYybAmount) {
            this.totalYybAmount = totalYybAmount;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public void setYybUrl(String yybUrl) {
            this.yybUrl = yybUrl;
        }
    }
}
