/*
 * Holds a status string and a nested result whose list elements each carry a chiefComplaintId,
 * several strings and a list of image URL strings. Fields are public and also have getters and
 * setters, so they can be changed either way with no checks. None of the three classes declares a
 * serialVersionUID, so Java derives one from each structure, and any field change makes data
 * serialized earlier unreadable.
 */
package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;
import java.util.List;

public class HistoryIllnessListBean implements Serializable{


    /**
     * result_status : 4
     */

    public String result_status;
    public ResultInfoBean result_info;

    /**
     * result_status is a String even though the sample shows 4, so comparisons must be made
     * against text such as "4", not against an int.
     */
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

    /**
     * Holds only the list; the keys sampled just below are the fields of each
     * ChiefComplaintListBean element.
     */
    public static class ResultInfoBean implements Serializable {
        /**
         * chiefComplaintId : 18516
         * sickDescribe :
         * sickImgUrl : []
         * sickInfo : bqze
         * sickZxTime : 2017-02-04 17:27
         * zxType : 2
         */

        public List<ChiefComplaintListBean> chiefComplaintList;

        public List<ChiefComplaintListBean> getChiefComplaintList() {
            return chiefComplaintList;
        }

        public void setChiefComplaintList(List<ChiefComplaintListBean> chiefComplaintList) {
            this.chiefComplaintList = chiefComplaintList;
        }

        public static class ChiefComplaintListBean implements Serializable {
            public int chiefComplaintId;
            public String sickDescribe;
            public String sickInfo;
            /**
             * Kept as text in the sample's minute-precision form and never parsed here, so
             * ordering or arithmetic on it needs parsing first.
             */
            public String sickZxTime;
            /**
             * A String even though the sample value is numeric (2), so compare it as text.
             */
            public String zxType;
            /**
             * Can be empty, as in the sample, so callers must handle an empty list as well as
             * null.
             */
            public List<String> sickImgUrl;

            public int getChiefComplaintId() {
                return chiefComplaintId;
            }

            public void setChiefComplaintId(int chiefComplaintId) {
                this.chiefComplaintId = chiefComplaintId;
            }

            public String getSickDescribe() {
                return sickDescribe;
            }

            public void setSickDescribe(String sickDescribe) {
                this.sickDescribe = sickDescribe;
            }

            public String getSickInfo() {
                return sickInfo;
            }

            public void setSickInfo(String sickInfo) {
                this.sickInfo = sickInfo;
            }

            public String getSickZxTime() {
                return sickZxTime;
            }

            public void setSickZxTime(String sickZxTime) {
                this.sickZxTime = sickZxTime;
            }

            public String getZxType() {
                return zxType;
            }

            public void setZxType(String zxType) {
                this.zxType = zxType;
            }

            public List<String> getSickImgUrl() {
                return sickImgUrl;
            }

            public void setSickImgUrl(List<String> sickImgUrl) {
                this.sickImgUrl = sickImgUrl;
            }
        }
    }
}
