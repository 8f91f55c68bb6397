/*
 * Holds an asset count, a URL and a list of ServerPackageBean entries, all set and read directly.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.List;

public class DoctorPackagesBean {

    /**
     * assetsNum : 0
     * useUrl :
     * packages : []
     */


    private int assetsNum;
    private String useUrl;
    /**
     * Can arrive empty, as in the sample. assetsNum is set separately and is not derived from this
     * list's size.
     */
    private List<ServerPackageBean> packages;

    public int getAssetsNum() {
        return assetsNum;
    }

    public List<ServerPackageBean> getPackages() {
        return packages;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public void setAssetsNum(int assetsNum) {
        this.assetsNum = assetsNum;
    }

    public void setPackages(List<ServerPackageBean> packages) {
        this.packages = packages;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }
}
