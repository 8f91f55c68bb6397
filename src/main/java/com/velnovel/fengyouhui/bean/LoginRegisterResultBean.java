/*
 * Groups a nested UserInfoBean with a FindInterestTopicGroupBean topic list. Callers read userInfo
 * for the patient identifiers and token, and topicList for the topics. Both are null until set.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import java.io.Serializable;

public class LoginRegisterResultBean implements Serializable {
    private UserInfoBean userInfo;
    /**
     * Serializing this bean also serializes topicList, so FindInterestTopicGroupBean must be
     * Serializable as well.
     */
    private FindInterestTopicGroupBean topicList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public FindInterestTopicGroupBean getTopicList() {
        return topicList;
    }

    public void setTopicList(FindInterestTopicGroupBean topicList) {
        this.topicList = topicList;
    }

    /**
     * Declared static, so an instance needs no enclosing LoginRegisterResultBean and can be
     * created and serialized on its own. All five fields are Strings, the ids and the type
     * included.
     */
    public static class UserInfoBean implements Serializable {
        private String patientUserId;
        private String globalUserCode;
        private String patientUserType;
        private String sourceType;
        /**
         * This token is separate from the token field in Result_info, and nothing in this class
         * links the two.
         */
        private String token;

        public String getPatientUserId() {
            return patientUserId;
        }

        public void setPatientUserId(String patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getGlobalUserCode() {
            return globalUserCode;
        }

        public void setGlobalUserCode(String globalUserCode) {
            this.globalUserCode = globalUserCode;
        }

        public String getPatientUserType() {
            return patientUserType;
        }

        public void setPatientUserType(String patientUserType) {
            this.patientUserType = patientUserType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
