/*
 * Pairs a SigninfoBean holding three digest strings (md5, sha and sha256) with an
 * AppVersionUpdateBean.VersionBean. Both are plain references set and read through accessors, and
 * each is null until its setter is called.
 */
package com.velnovel.fengyouhui.bean.homebean;

public class SignInfoBean {


    private SigninfoBean signinfo;
    private AppVersionUpdateBean.VersionBean version;

    public SigninfoBean getSigninfo() {
        return signinfo;
    }

    public AppVersionUpdateBean.VersionBean getVersion() {
        return version;
    }

    public void setSigninfo(SigninfoBean signinfo) {
        this.signinfo = signinfo;
    }

    public void setVersion(AppVersionUpdateBean.VersionBean version) {
        this.version = version;
    }

    /**
     * The name differs from the outer SignInfoBean only in letter case. The three strings are
     * stored as given, with no hashing or format check done here.
     */
    public static class SigninfoBean {

        private String md5;
        private String sha;
        private String sha256;

        public String getMd5() {
            return md5;
        }

        public String getSha() {
            return sha;
        }

        public String getSha256() {
            return sha256;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSha(String sha) {
            this.sha = sha;
        }

        public void setSha256(String sha256) {
            this.sha256 = sha256;
        }
    }

}
