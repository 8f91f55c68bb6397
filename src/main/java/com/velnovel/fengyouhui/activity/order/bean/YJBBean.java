/*
 * Holds four URL strings (auth, clause, consent and notice), each with a plain getter and setter
 * and no checks or defaults, so a field that is never set stays null.
 */
package com.velnovel.fengyouhui.activity.order.bean;

public class YJBBean {

    /**
     * Field and accessor names keep their underscores as they stand; a change to one name has to
     * be matched in its getter and setter.
     */
    private String auth_url;

    private String clause_url;

    private String consent_url;

    private String notice_url;

    public String getAuth_url() {
        return auth_url;
    }

    public String getClause_url() {
        return clause_url;
    }

    public String getConsent_url() {
        return consent_url;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public void setClause_url(String clause_url) {
        this.clause_url = clause_url;
    }

    public void setConsent_url(String consent_url) {
        this.consent_url = consent_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }
}
