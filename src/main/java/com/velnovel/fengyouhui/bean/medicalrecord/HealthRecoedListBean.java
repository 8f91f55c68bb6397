/*
 * Wraps a result_status string and one ResultInfoBean with two lists. The elements of
 * informationPortalList each hold one string, arg_1, and the element type of casesList declares no
 * fields. ResultInfoBean extends GetVerifyCodeBean and so also carries whatever that class
 * declares.
 */
package com.velnovel.fengyouhui.bean.medicalrecord;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class HealthRecoedListBean implements Serializable {
    private String result_status;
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
        private List<InformationPortalListBean> informationPortalList;
        private List<CasesListBean> casesList;

        /**
         * Returns the stored list itself, which is null if never set.
         */
        public List<InformationPortalListBean> getInformationPortalList() {
            return informationPortalList;
        }

        public void setInformationPortalList(List<InformationPortalListBean> informationPortalList) {
            this.informationPortalList = informationPortalList;
        }

        public List<CasesListBean> getCasesList() {
            return casesList;
        }

        public void setCasesList(List<CasesListBean> casesList) {
            this.casesList = casesList;
        }

        public static class InformationPortalListBean implements Serializable {
            private String arg_1;

            public String getArg_1() {
                return arg_1;
            }

            public void setArg_1(String arg_1) {
                this.arg_1 = arg_1;
            }
        }

        /**
         * Declares no fields, so an element of casesList holds no data of its own; only the number
         * of elements in the list carries information.
         */
        public static class CasesListBean implements Serializable {
        }
    }
}
